/*
 * Response bean for one page of lover messages: loversListResult holds the rows and hasMore tells
 * the activity whether another page exists. The nested classes are non-static inner classes, so
 * each instance refers to its enclosing object. Each level implements Serializable, so rows can be
 * placed in Intent extras.
 */
package com.elvavan.cnmeach.love;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

public class LoverMessageResp extends BaseResponse implements Serializable{

    private static final long serialVersionUID = 2074548255L;
    public List<LoversListResult> loversListResult;
    public boolean hasMore;

    public class LoversListResult implements Serializable{
        private static final long serialVersionUID = 2074548255L;

        public String                id;
        public String                request_id;
        public String                gift_id;
        public long                  createtime;
        /**
         * String code: "0" to "4" choose the adapter's row layout, and "5" on the first row marks
         * an empty result.
         */
        public String                requestState;
        public String                content;
        public String                requestContent;
        public LoversReqUser         loversReqUser;
        /**
         * Filled into up to seven avatar slots when requestState is "0"; shine decides whether
         * each avatar is dimmed.
         */
        public List<Small_avatarList> small_avatarList;
        public int                   loverCount;
        public class LoversReqUser implements Serializable {
            private static final long serialVersionUID = 2074548255L;
            public String username;
            public String nick;
            public String sex;
            public String small_avatar;
            public String age;
            public String birthday;
        }

        public class Small_avatarList implements Serializable {
            private static final long serialVersionUID = 2074548255L;
            public String small_avatar;
            public boolean shine;
        }
    }
}

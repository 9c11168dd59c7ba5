/*
 * Response for confession details: the base response plus a list of ResultDetails, each a
 * confession with sender and receiver usernames, a gift id kept as a string, the message, request
 * and lover counts, a state number and the other user's profile in LoverUser.
 */
package com.elvavan.cnmeach.love;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

public class LoverDetailsResp extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 75358197L;


    public List<ResultDetails> resultDetails;

    public class ResultDetails implements Serializable {

        private static final long serialVersionUID = 75358197L;

        public String fromUsername;
        public String gift_id;
        public String content;
        public String id;
        public int loverCount;
        public int requestNumber;
        public LoverUser loverUser;
        public String toUsername;
        /**
         * LoverDetailsFragment reads 0 as undecided, 1 as rejected and 2 as accepted.
         */
        public int state;
        public long createtime;

        public class LoverUser implements Serializable {
            private static final long serialVersionUID = 75358197L;

            public String age;
            public String nick;
            public String username;
            public String sex;
            public String sign;
            public String small_avatar;
            public String birthday;

        }

    }
}

/*
 * Reply to the personal record request. growUpList carries one page of entries in growUpResult,
 * plus hasMore, which the activity uses to decide whether the next reply is accepted. The nested
 * classes are non-static inner classes, so serializing an entry also serializes its enclosing list
 * and response.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

public class RosePersonalResp extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 1861291552L;
    public GrowUpList growUpList;

    public class GrowUpList implements Serializable {

        private static final long serialVersionUID = 1861291552L;
        public List<GrowUpResult> growUpResult;
        public boolean hasMore;

        public class GrowUpResult implements Serializable {

            private static final long serialVersionUID = 1861291552L;
            public String context;
            public long createtime;
            public String dy_type;
            public int id;
            public String username;
            public int rose_exp;
            public int state;
            public String qiPaoId;
            public String expContext;
            public String fromUsername;
            public String roseId;
            public RoseUser roseUser;

            /**
             * Adds nothing to RoseUserBaseResp; the adapter reads its nick.
             */
            public class RoseUser extends RoseUserBaseResp {

            }
        }
    }


}

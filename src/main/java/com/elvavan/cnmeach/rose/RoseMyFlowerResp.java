/*
 * Response model for the raised-rose list: a list of per-rose entries, each Serializable so one
 * can be passed between screens as an intent extra.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

public class RoseMyFlowerResp extends BaseResponse implements Serializable {

    public List<RosePickMsgResult> rosePickMsgResult;
    private static final long serialVersionUID = 636851458L;

    public class RosePickMsgResult implements Serializable {

        private static final long serialVersionUID = 636851458L;

        public int level;//玫瑰等级
        public int rose_exp;//玫瑰经验
        public String id;
        public String username;
        public String roseId;
        public String roseType;//颜色
        /**
         * Summed across all entries to give flowerNum after a gift.
         */
        public int pickCount;
        public int state;
        public long updatetime;
        public long createtime;
        public String toUsername;
    }
}

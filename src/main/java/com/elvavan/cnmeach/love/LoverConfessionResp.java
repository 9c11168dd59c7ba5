/*
 * Response body for the confession-statement request: the inherited base response plus a list of
 * statements, each with text, id, source, a status number and a creation time.
 */
package com.elvavan.cnmeach.love;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

public class LoverConfessionResp extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 1523967363L;


    public List<ResultLoverStatement> resultLoverStatement;


    public class ResultLoverStatement implements Serializable {
        private static final long serialVersionUID = 1523967363L;

        public String content;
        public int id;
        public String provenience;
        public int statu;
        public long createtime;
    }
}

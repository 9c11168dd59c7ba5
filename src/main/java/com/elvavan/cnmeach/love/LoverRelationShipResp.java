/*
 * Serializable response bean extending BaseResponse that carries one nested CheckResult, whose
 * public fields hold a lovers flag, an id, statuLate and lateUsername.
 */
package com.elvavan.cnmeach.love;

import java.io.Serializable;

import net.jalvovia.bean.BaseResponse;

public class LoverRelationShipResp extends BaseResponse implements Serializable{

    private static final long serialVersionUID = 433410689L;
    public CheckResult checkResult;

    public class CheckResult implements Serializable{
        private static final long serialVersionUID = 1829453738L;
        public int     statuLate;
        public boolean lovers;
        public String  id;
        public String lateUsername;
    }
}

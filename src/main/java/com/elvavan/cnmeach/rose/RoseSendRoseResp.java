/*
 * Response to a rose send, adding an int result to BaseResponse and a nested record describing the
 * gift given.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;

import net.jalvovia.bean.BaseResponse;

public class RoseSendRoseResp extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 575466917l;

    public int result;
    public GiveGiftResult giveGiftResult;

    /**
     * Being a non-static inner class, each instance holds a reference to its enclosing
     * RoseSendRoseResp, and it reuses the same serialVersionUID value.
     */
    public class GiveGiftResult implements Serializable {
        private static final long serialVersionUID = 575466917l;
        public String name;
        public String icon;
        public String loveMoney;
        public String props_type;
        public String money_type;
        public int effective;
        public long id;

    }

}

/*
 * Adds a single MsgUserResult payload to the base response fields, exposed through one getter and
 * setter.
 */
package net.jalvovia.bean.time.msg;

import net.jalvovia.bean.BaseResponse;

public class MomentMsgResponse extends BaseResponse {
    private MsgUserResult result_userMSG;

    public MsgUserResult getResult_userMSG() {
        return result_userMSG;
    }

    public void setResult_userMSG(MsgUserResult result_userMSG) {
        this.result_userMSG = result_userMSG;
    }
}

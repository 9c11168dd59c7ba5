/*
 * Adds a GuardInfoResult payload to the base response; unlike the sibling responses, its field is
 * package-private rather than private.
 */
package net.jalvovia.bean.time.msg;

import net.jalvovia.bean.BaseResponse;

public class MyGuardMsgResponse extends BaseResponse {
    GuardInfoResult guardInfoResult;

    public GuardInfoResult getGuardInfoResult() {
        return guardInfoResult;
    }

    public void setGuardInfoResult(GuardInfoResult guardInfoResult) {
        this.guardInfoResult = guardInfoResult;
    }
}

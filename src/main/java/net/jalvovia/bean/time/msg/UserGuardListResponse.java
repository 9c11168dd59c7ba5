/*
 * Adds a GuardResult payload, holding the guard list and a MyGuard entry, to the base response
 * fields.
 */
package net.jalvovia.bean.time.msg;

import net.jalvovia.bean.BaseResponse;

public class UserGuardListResponse extends BaseResponse {
    private GuardResult guardResult;

    public GuardResult getGuardResult() {
        return guardResult;
    }

    public void setGuardResult(GuardResult guardResult) {
        this.guardResult = guardResult;
    }
}

/*
 * Response type that adds one MomentResult, named result, to the fields of BaseResponse, with
 * plain accessors.
 */
package com.elvavan.cnmeach.moment.detail;

import net.jalvovia.bean.BaseResponse;
import net.jalvovia.bean.time.MomentResult;

public class MomentDetailResponse extends BaseResponse {

    private MomentResult result;

    public MomentResult getResult() {
        return result;
    }

    public void setResult(MomentResult result) {
        this.result = result;
    }
}

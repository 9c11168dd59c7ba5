/*
 * Response bean extending BaseResponse that carries one NewMomentResult under result_NewMoment,
 * with a plain getter and setter.
 */
package com.elvavan.cnmeach.moment.home;

import net.jalvovia.bean.BaseResponse;

public class NewMomentResponse extends BaseResponse {

    NewMomentResult result_NewMoment;

    public NewMomentResult getResult_NewMoment() {
        return result_NewMoment;
    }

    public void setResult_NewMoment(NewMomentResult result_NewMoment) {
        this.result_NewMoment = result_NewMoment;
    }
}

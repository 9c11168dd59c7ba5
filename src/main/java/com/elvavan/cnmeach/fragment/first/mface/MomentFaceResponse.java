/*
 * Response type extending BaseResponse with one extra field that carries the moment face result,
 * holding its version and face list.
 */
package com.elvavan.cnmeach.fragment.first.mface;

import net.jalvovia.bean.BaseResponse;

public class MomentFaceResponse extends BaseResponse {
    private MomentFaceResult result_momentFace;

    public MomentFaceResult getResult_momentFace() {
        return result_momentFace;
    }

    public void setResult_momentFace(MomentFaceResult result_momentFace) {
        this.result_momentFace = result_momentFace;
    }
}

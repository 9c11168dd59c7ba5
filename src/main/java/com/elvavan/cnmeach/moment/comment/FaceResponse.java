package com.elvavan.cnmeach.moment.comment;

import net.jalvovia.bean.BaseResponse;

/**
 * Reply of add_facetomoment: result "1" when the face was added, else it was taken back.
 */
public class FaceResponse extends BaseResponse {

    /**
     * Kept as text; compare with "1", not as a number.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

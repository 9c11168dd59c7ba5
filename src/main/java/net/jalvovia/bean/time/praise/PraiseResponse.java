/*
 * Extends the common BaseResponse fields with a praise result. The field has package access, so
 * same-package code can set it without the setter.
 */
package net.jalvovia.bean.time.praise;

import net.jalvovia.bean.BaseResponse;

/**
 * 点赞 服务器响应实体类
 * 
 * 
 */
public class PraiseResponse extends BaseResponse {

    PraiseFaceResult result_face;

    public PraiseFaceResult getResult_face() {
        return result_face;
    }

    public void setResult_face(PraiseFaceResult result_face) {
        this.result_face = result_face;
    }
}

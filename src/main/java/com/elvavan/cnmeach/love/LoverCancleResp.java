/*
 * Serializable response payload adding a result string and an isLatePart string to BaseResponse.
 */
package com.elvavan.cnmeach.love;

import java.io.Serializable;

import net.jalvovia.bean.BaseResponse;

public class LoverCancleResp extends BaseResponse implements Serializable {
    
    private static final long serialVersionUID = 1636743788L;
    
    public String result;
    public String isLatePart;
}

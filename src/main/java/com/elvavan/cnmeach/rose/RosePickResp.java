/*
 * Holds a single result string alongside the BaseResponse fields.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;

import net.jalvovia.bean.BaseResponse;

public class RosePickResp extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 1402497313L;
    public String result;

}

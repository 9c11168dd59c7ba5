/*
 * Response bean that carries a single string result on top of the base response fields.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;

import net.jalvovia.bean.BaseResponse;

public class RoseBoolExpResp extends BaseResponse implements Serializable{
	private static final long serialVersionUID = 1402497913L;
	public String result;
}

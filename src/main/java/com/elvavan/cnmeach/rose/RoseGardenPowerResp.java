/*
 * Response bean whose result carries two integers, a power count and a power experience value,
 * alongside the base response fields.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;

import net.jalvovia.bean.BaseResponse;

public class RoseGardenPowerResp extends BaseResponse implements  Serializable {
	private static final long serialVersionUID = 307783222L;
	public Result result;

	public class Result implements Serializable{
		private static final long serialVersionUID = 1941861772L;
		public int powerCount;
		public int powerExp;
	}

}

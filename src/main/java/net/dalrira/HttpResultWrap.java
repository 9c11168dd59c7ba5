/*
 * Serializable base for HTTP results, carrying a result code and an ordersign that subclasses
 * reach directly as a protected field.
 */
package net.dalrira;

import java.io.Serializable;

public class HttpResultWrap implements Serializable {

	private static final long serialVersionUID = -3498981987799174708L;

	public static final int RESULT_OK = 200;

	/**
	 * Starts at 0, not RESULT_OK, so an unset result never reads as 200.
	 */
	private int resultCode = 0;
	
	protected String ordersign ;

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getResultCode() {
		return resultCode;
	}
	
	public String getOrdersign() {
		return ordersign;
	}

	public void setOrdersign(String ordersign) {
		this.ordersign = ordersign;
	}

	@Override
	public String toString() {
		return "HttpResultWrap [resultCode=" + resultCode + "]";
	}

}

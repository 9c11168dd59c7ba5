/*
 * Serializable result of buying a recommended background: silver amount, background id and error
 * code, all ints defaulting to 0, with plain accessors and no logic.
 */
package net.dalrira;

import java.io.Serializable;

public class BuyPersonRecommendedBackground implements Serializable {

	private static final long serialVersionUID = -6544983525699610228L;
	private int silver=0;
	private int backgroundId=0;
	/**
	 * Because 0 is also the default, an unset result can't be told apart from an error code of 0.
	 */
	private int errorCode=0;
	
	
	public int getSilver() {
		return silver;
	}
	public void setSilver(int silver) {
		this.silver = silver;
	}
	public int getBackgroundId() {
		return backgroundId;
	}
	public void setBackgroundId(int backgroundId) {
		this.backgroundId = backgroundId;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}	

}

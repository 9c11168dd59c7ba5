/*
 * Serializable result of a check: a pass flag that is false by default, and an int error code that
 * is 0 by default.
 */
package net.dalrira;

import java.io.Serializable;

public class ProtectVertifyInfo implements Serializable {
	private static final long serialVersionUID = 7236744985707768482L;
	private boolean Pass;
	private int errorCode;

	public boolean isPass() {
		return Pass;
	}

	public void setPass(boolean pass) {
		Pass = pass;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}

/*
 * Holds a reply to a Qiniu upload token request: an int code, a message and the token String. The
 * fields are filled and read through plain accessors, and the code reads 0 until set.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * Qiniu upload token reply.
 */
public class QiniuInfo implements Serializable {

	private int code;
	private String msg;
	private String token;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}

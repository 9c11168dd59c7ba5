package com.elvavan.netty.msg;

/**
 * The "body" of a Netty JSON message; subType names the message (login, ping, LoversMsg ...).
 */
public class BaseBody {
	/**
	 * The field name is the "subType" key of the JSON, so renaming it changes what is sent.
	 */
	private String subType;

	public BaseBody(String subType) {
		this.subType = subType;
	}

	public String getSubType() {
		return subType;
	}
}

package com.elvavan.netty.msg;

/**
 * A message sent on the Netty channel as JSON: {"to":..,"type":..,"body":{"subType":..}}.
 */
public class BaseMsg<T extends BaseBody> {
	/**
	 * The names body, to and type are the JSON keys; renaming one changes the message on the wire.
	 */
	private T body;
	private String to;
	private String type;

	public BaseMsg(T body, String to, String type) {
		this.body = body;
		this.to = to;
		this.type = type;
	}

	public T getBody() {
		return body;
	}

	public String getTo() {
		return to;
	}

	public String getType() {
		return type;
	}
}

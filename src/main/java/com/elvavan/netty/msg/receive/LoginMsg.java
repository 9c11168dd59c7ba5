package com.elvavan.netty.msg.receive;

/**
 * A received Netty message; its receipt is sent back with from, to and result set.
 */
public class LoginMsg {
	private String id;
	private String from;
	private String to;
	private String type;
	/**
	 * The id and type fields have no setters and come from the received JSON; from, to and result
	 * are set before the receipt is sent back.
	 */
	private String result;

	public String getId() {
		return id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getType() {
		return type;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}

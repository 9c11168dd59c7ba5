package com.elvavan.netty.msg.receive;

import com.elvavan.netty.msg.LoverBody;
/**
 * A received Netty message with a lover body; its receipt is sent back as LoginMsg's.
 */
public class LoverMsg extends LoginMsg {
	/**
	 * Holds the body key of the received JSON; the receipt fields are inherited from LoginMsg.
	 */
	private LoverBody body;

	public LoverBody getBody() {
		return body;
	}
}

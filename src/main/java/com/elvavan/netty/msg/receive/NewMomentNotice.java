package com.elvavan.netty.msg.receive;

/**
 * Notice that friends posted new moments (subType newMoments).
 */
public class NewMomentNotice {
	/**
	 * Only the type key is mapped; this class holds no other field of the notice.
	 */
	private String type;

	public String getType() {
		return type;
	}
}

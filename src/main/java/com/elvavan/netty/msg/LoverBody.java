package com.elvavan.netty.msg;

/**
 * Body of a lovers message: its text, the sender's avatar and the state of the relation
 * (0..4).
 */
public class LoverBody extends BaseBody {
	/**
	 * There are no setters, so these fields are only filled from parsed JSON.
	 */
	private String content;
	private String userAvatar;
	private int state;

	public LoverBody(String subType) {
		super(subType);
	}

	public String getContent() {
		return content;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public int getState() {
		return state;
	}
}

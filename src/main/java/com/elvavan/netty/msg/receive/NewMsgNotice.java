package com.elvavan.netty.msg.receive;

/**
 * Notice of new moment messages (subType momentNotice); the body carries their number and an avatar.
 */
public class NewMsgNotice {
	private String type;
	private Body body;

	public String getType() {
		return type;
	}

	public Body getBody() {
		return body;
	}

	public static class Body {
		private String subType;
		/**
		 * This is a String, not a number, so callers must parse it and cope with an empty or
		 * non-numeric value.
		 */
		private String momentNumbers;
		private String avatar;

		public String getSubType() {
			return subType;
		}

		public String getMomentNumbers() {
			return momentNumbers;
		}

		public String getAvatar() {
			return avatar;
		}
	}
}

/*
 * Serializable record of one user's jid, nick and avatar strings, each null until its setter runs,
 * with no validation in any accessor.
 */
package net.dalrira;

import java.io.Serializable;

public class MarrySendGiftInfo implements Serializable {

	private static final long serialVersionUID = 3805033232866404211L;
	
	private String userJid;
	private String userNick;
	private String userAvatar;
	
	
	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getUserJid() {
		return userJid;
	}

	public void setUserJid(String userJid) {
		this.userJid = userJid;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

}

/*
 * Serializable record of one user in a mass query: jid, nick, avatar and an int status, each with
 * a plain getter and setter.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * Short info of one user of a mass query.
 */
public class mulUserInfo implements Serializable {

	private String jid;
	private String nick;
	private String avatar;
	/**
	 * Stored as received, with no defined values or checks here; an unset status reads as 0.
	 */
	private int status;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}

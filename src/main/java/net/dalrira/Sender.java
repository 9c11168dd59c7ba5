/*
 * Holds who sent a received gift: a jid, nick and avatar, a count and a long time.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * Who sent a received gift.
 */
public class Sender implements Serializable {

	private String jid;
	private String nick;
	private String avatar;
	/**
	 * count is a String while time is a long, so numeric use of count needs parsing by the caller,
	 * and a null count throws NumberFormatException in Integer.parseInt.
	 */
	private String count;
	private long time;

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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}

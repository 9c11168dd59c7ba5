/*
 * Stores one activity notice as plain properties, with null strings and date and a state of 0
 * until set. Setters keep values unchanged.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * An activity notice received as a message (type 15) and kept in the local database.
 */
public class Activities implements Serializable {

	private String title;
	private String uri;
	private String jid;
	/**
	 * setDate keeps the caller's Date object and getDate returns that same object, so mutating it
	 * afterwards changes this notice's date too.
	 */
	private java.util.Date date;
	private int state;
	private String messageId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public java.util.Date getDate() {
		return date;
	}

	public void setDate(java.util.Date date) {
		this.date = date;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

}

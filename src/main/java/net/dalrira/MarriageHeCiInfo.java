/*
 * Serializable pair of strings, fromNick and content, with plain accessors; neither has a default,
 * so both are null until set.
 */
package net.dalrira;

import java.io.Serializable;

public class MarriageHeCiInfo implements Serializable {

	private static final long serialVersionUID = -3745969459224422684L;
	
	private String fromNick;
	private String content;
	
	
	
	public String getFromNick() {
		return fromNick;
	}

	public void setFromNick(String fromNick) {
		this.fromNick = fromNick;
	}



	public String getContent() {
		return content;
	}



	public void setContent(String content) {
		this.content = content;
	}



    
}

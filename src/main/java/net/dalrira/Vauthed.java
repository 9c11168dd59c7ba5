/*
 * Serializable holder of a user's video identification: an int index and a URL string, each with a
 * plain getter and setter.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * Video identification of a user.
 */
public class Vauthed implements Serializable {

	private int index;
	private String url;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

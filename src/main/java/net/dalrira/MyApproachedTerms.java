/*
 * Holds one saved chat phrase: a long id, which reads 0 until set, and its body text.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A saved common chat phrase.
 */
public class MyApproachedTerms implements Serializable {

	private long id;
	private String body;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

}

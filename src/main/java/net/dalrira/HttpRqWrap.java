package net.dalrira;

import java.io.Serializable;

/**
 * Base of the request wrappers that HttpDataHelper sends: the account and its token.
 */
public class HttpRqWrap implements Serializable {

	/**
	 * A fixed id lets serialized wrappers read back after compatible changes to this class.
	 */
	private static final long serialVersionUID = 3174658922640167451L;

	/**
	 * Starts empty rather than null, though the setters may still store null.
	 */
	private String username = "";

	private String token = "";

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}

/*
 * Holds one account's sign-in data as plain properties with no checks. The strings stay null and
 * loginType stays 0 until set, and the object can be written out through Java serialization.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A saved sign-in account.
 */
public class Account implements Serializable {

	private String username;
	private String password;
	private String token;
	private String customName;
	/**
	 * A bare int with no constants in this class naming its values.
	 */
	private int loginType;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

}

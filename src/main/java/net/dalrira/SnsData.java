/*
 * Holds the content of one share to a social site. It carries a message, a picture link, a link,
 * an app name, a caption and a description. It also holds a token and a user name and password
 * pair. Every field is a String returned exactly as it was set.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * Content of a share to a social site.
 */
public class SnsData implements Serializable {

	private String twitterUser;
	private String twitterPwd;
	private String message;
	private String picUrl;
	/**
	 * token is kept apart from the user and password fields, and nothing here picks which of them
	 * a share uses.
	 */
	private String token;
	/**
	 * link, picUrl and the text fields pass through unchanged; no URL or length checks happen
	 * here.
	 */
	private String link;
	private String appName;
	private String caption;
	private String description;

	public String getTwitterUser() {
		return twitterUser;
	}

	public void setTwitterUser(String twitterUser) {
		this.twitterUser = twitterUser;
	}

	public String getTwitterPwd() {
		return twitterPwd;
	}

	public void setTwitterPwd(String twitterPwd) {
		this.twitterPwd = twitterPwd;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}

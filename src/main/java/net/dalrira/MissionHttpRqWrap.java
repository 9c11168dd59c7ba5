/*
 * Adds version and language Strings to the username and token that HttpRqWrap supplies, forming
 * one request for the activity list.
 */
package net.dalrira;

/**
 * A request of the activity list.
 */
public class MissionHttpRqWrap extends HttpRqWrap {

	private String version;
	private String language;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

}

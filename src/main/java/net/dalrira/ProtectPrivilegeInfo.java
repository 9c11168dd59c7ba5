/*
 * Holds one love protect privilege for display: an icon link, a title and a description. Each is a
 * String stored and returned unchanged.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A love protect privilege.
 */
public class ProtectPrivilegeInfo implements Serializable {

	private String iconUrl;
	private String title;
	private String desc;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}

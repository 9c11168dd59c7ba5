/*
 * Stores each value unchanged with no validation. id, icon, name, description and redirect stay
 * null, and status stays 0, until a setter runs.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * What activities and missions share: id, icon, name, description, status and the page it opens.
 */
public class BaseForReward implements Serializable {

	private String id;
	private String icon;
	private String name;
	private String description;
	/**
	 * A bare int with no named values here, and 0 is both the default and a value a setter may
	 * store, so an unset status cannot be told apart from a set 0.
	 */
	private int status;
	private String redirect;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

}

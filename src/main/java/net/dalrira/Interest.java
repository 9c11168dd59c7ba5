/*
 * Holds one interest of a user: an id, an interest_name field and a separate name field, plus a
 * checked flag. Each field maps onto one getter and one setter.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * One interest (hobby) of a user.
 */
public class Interest implements Serializable {

	/**
	 * The String fields start null and checked starts false until their setters are called.
	 */
	private String interest_id;
	private String interest_name;
	private String name;
	private boolean checked;

	public String getInterest_id() {
		return interest_id;
	}

	public void setInterest_id(String interest_id) {
		this.interest_id = interest_id;
	}

	public String getInterest_name() {
		return interest_name;
	}

	public void setInterest_name(String interest_name) {
		this.interest_name = interest_name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}

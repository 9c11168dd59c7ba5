/*
 * Holds one entry of a user's life record as a description and a time. Both are kept as Strings
 * with plain accessors.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * One entry of the user's life record.
 */
public class MeachLife implements Serializable {

	private String desc;
	private String time;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}

/*
 * Holds new-item markers for tasks or honours: a type String plus isNew and isGrant ints, both 0
 * until set.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * New task / honour badge counts.
 */
public class TaskAndMedalNewMsg implements Serializable {

	private String type;
	private int isNew;
	private int isGrant;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public int getIsGrant() {
		return isGrant;
	}

	public void setIsGrant(int isGrant) {
		this.isGrant = isGrant;
	}

}

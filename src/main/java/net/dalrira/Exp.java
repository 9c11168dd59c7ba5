/*
 * Holds a level label plus the current and next experience figures for a level bar. The fields are
 * plain values, set and read through accessors without checks.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * Experience of the level bar.
 */
public class Exp implements Serializable {

	private String level;
	private int cur;
	private int next;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getCur() {
		return cur;
	}

	public void setCur(int cur) {
		this.cur = cur;
	}

	public int getNext() {
		return next;
	}

	public void setNext(int next) {
		this.next = next;
	}

}

package net.dalrira;

import java.io.Serializable;

/**
 * The wealth (gold) level of a user and the gap to the next.
 */
public class GoldInfo implements Serializable {

	private String type;
	private int level;
	/**
	 * gap reads 0 until set, which looks the same as a real gap of zero.
	 */
	private int gap;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

}

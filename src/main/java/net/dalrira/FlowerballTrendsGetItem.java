/*
 * Holds one flower-ball trend as a long time and a description. The class has no setters, so both
 * values are fixed by the constructor.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * One flower-ball trend: when and what.
 */
public class FlowerballTrendsGetItem implements Serializable {

	private long time;
	private String desc;

	public FlowerballTrendsGetItem(long time, String desc) {
		this.time = time;
		this.desc = desc;
	}

	public long getTime() {
		return time;
	}

	public String getDesc() {
		return desc;
	}
}

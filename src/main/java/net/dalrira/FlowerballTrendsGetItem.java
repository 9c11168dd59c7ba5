package net.dalrira;

import java.io.Serializable;

/**
 * One flower-ball trend: when and what.
 */
public class FlowerballTrendsGetItem implements Serializable {

	private String time;
	private String desc;

	public FlowerballTrendsGetItem(String time, String desc) {
		this.time = time;
		this.desc = desc;
	}

	public String getTime() {
		return time;
	}

	public String getDesc() {
		return desc;
	}
}

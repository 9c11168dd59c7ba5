/*
 * Serializable holder for four award counters kept as strings, with no parsing or arithmetic, so
 * numeric checks are left to callers.
 */
package net.dalrira;

import java.io.Serializable;

public class Award implements Serializable {
	private static final long serialVersionUID = 1L;
	private String count;
	private String needcount;
	private String rewarded;
	private String rewarding;

	public void setCount(String count) {
		this.count = count;
	}

	public String getCount() {
		return count;
	}

	/**
	 * The accessor names use NeedCount while the field is needcount, so bean-based tools see the
	 * property as needCount.
	 */
	public void setNeedCount(String needcount) {
		this.needcount = needcount;
	}

	public String getNeedCount() {
		return needcount;
	}

	public void setRewarded(String rewarded) {
		this.rewarded = rewarded;
	}

	public String getRewarded() {
		return rewarded;
	}

	public void setRewarding(String rewarding) {
		this.rewarding = rewarding;
	}

	public String getRewarding() {
		return rewarding;
	}
}

/*
 * Stores the numbers of one guard price as given: a base gold amount, a count, a gold amount and
 * two times values. Nothing here computes gold from basegold and num; every field is 0 until set.
 */
package net.dalrira;

import java.io.Serializable;

public class GuardPrice	implements Serializable {
	private long basegold;
	private int num;

	private long gold;
	private int times1;
	private int times2;

	public long getBasegold() {
		return basegold;
	}

	public void setBasegold(long basegold) {
		this.basegold = basegold;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public int getTimes1() {
		return times1;
	}

	public void setTimes1(int times1) {
		this.times1 = times1;
	}

	public int getTimes2() {
		return times2;
	}

	public void setTimes2(int times2) {
		this.times2 = times2;
	}

}

/*
 * Holds one love protect stone: its id, an int amount and a locked flag that starts false.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A love protect stone.
 */
public class Stone implements Serializable {

	private String stoneId;
	private int amount;
	private boolean locked;

	public String getStoneId() {
		return stoneId;
	}

	public void setStoneId(String stoneId) {
		this.stoneId = stoneId;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

}

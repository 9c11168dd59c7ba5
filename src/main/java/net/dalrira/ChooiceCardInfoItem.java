/*
 * Pairs a card number, 0 until set, with its reward text. Both are stored unchanged by their
 * setters.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * One card of the swipe-card game.
 */
public class ChooiceCardInfoItem implements Serializable {

	private int number;
	private String reward;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

}

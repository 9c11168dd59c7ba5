/*
 * Holds one game result as plain properties: gift data and the winner's identity as strings, three
 * honour and intimacy figures as ints that stay 0 until set, and a customPk flag that defaults to
 * false. Setters store their arguments unchanged, so no range or consistency is enforced.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A love ball game result carried by a chat message.
 */
public class Ball implements Serializable {

	private String giftId;
	private String giftImage;
	private String giftName;
	private int honorBonus;
	private int honorPoints;
	private int intimacyBonus;
	/**
	 * Kept as text rather than a number, so any arithmetic on it needs parsing first and handling
	 * of text that does not parse.
	 */
	private String money;
	private String winnerId;
	private String winnerName;
	private boolean customPk;

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getGiftImage() {
		return giftImage;
	}

	public void setGiftImage(String giftImage) {
		this.giftImage = giftImage;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public int getHonorBonus() {
		return honorBonus;
	}

	public void setHonorBonus(int honorBonus) {
		this.honorBonus = honorBonus;
	}

	public int getHonorPoints() {
		return honorPoints;
	}

	public void setHonorPoints(int honorPoints) {
		this.honorPoints = honorPoints;
	}

	public int getIntimacyBonus() {
		return intimacyBonus;
	}

	public void setIntimacyBonus(int intimacyBonus) {
		this.intimacyBonus = intimacyBonus;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getWinnerId() {
		return winnerId;
	}

	public void setWinnerId(String winnerId) {
		this.winnerId = winnerId;
	}

	public String getWinnerName() {
		return winnerName;
	}

	public void setWinnerName(String winnerName) {
		this.winnerName = winnerName;
	}

	public boolean isCustomPk() {
		return customPk;
	}

	public void setCustomPk(boolean customPk) {
		this.customPk = customPk;
	}

}

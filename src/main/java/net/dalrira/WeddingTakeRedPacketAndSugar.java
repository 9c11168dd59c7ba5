/*
 * Serializable result holding a gift id, gold and jindou counts, and a tips string.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingTakeRedPacketAndSugar implements Serializable{
	private static final long serialVersionUID = -6134491998178896349L;
	private String giftId;
	/**
	 * gold and jindou are ints that default to 0, unlike the String amounts in the gift-sending
	 * classes.
	 */
	private int gold;
	private int jindou;
	private String tips;
	
	public String getGiftId() {
		return giftId;
	}
	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}
	public int getGold() {
		return gold;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public int getJindou() {
		return jindou;
	}
	public void setJindou(int jindou) {
		this.jindou = jindou;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
}

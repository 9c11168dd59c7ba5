/*
 * Serializable holder for one gift's name, gold flag, price strings and cd value; it only stores
 * what callers set.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingGiftInfoDetails implements Serializable{
	private static final long serialVersionUID = 7629548272607498200L;
	private String giftName;
	private boolean isGold;
	private String giftPrice;
	/**
	 * plazaprice starts as "", so getPlazaprice returns "" until set, while the other String
	 * getters return null.
	 */
	private String plazaprice="";
	private String cd;
	
	public String getGiftName() {
		return giftName;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	public boolean isGold() {
		return isGold;
	}
	public void setGold(boolean isGold) {
		this.isGold = isGold;
	}
	public String getGiftPrice() {
		return giftPrice;
	}
	public void setGiftPrice(String giftPrice) {
		this.giftPrice = giftPrice;
	}
	public String getPlazaprice() {
		return plazaprice;
	}
	public void setPlazaprice(String plazaprice) {
		this.plazaprice = plazaprice;
	}
	public String getCd() {
		return cd;
	}
	public void setCd(String cd) {
		this.cd = cd;
	}
}

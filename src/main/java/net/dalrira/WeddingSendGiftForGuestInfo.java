/*
 * Serializable record of a gift name with its sender's jid, nick and avatar, gold and jindou
 * values, and a set flag; it only stores what callers set.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingSendGiftForGuestInfo implements Serializable{
	private static final long serialVersionUID = 1088912577562904661L;
	private String giftName;
	private String fromJid;
	private String fromNick;
	private String fromAvatar;
	/**
	 * gold and jindou are Strings, so no numeric check happens here, unlike the int amounts in
	 * WeddingTakeRedPacketAndSugar.
	 */
	private String gold;
	private String jindou;
	/**
	 * set defaults to false; its accessors are isSet and setSet.
	 */
	private boolean set;
	
	public String getGold() {
		return gold;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public String getJindou() {
		return jindou;
	}
	public void setJindou(String jindou) {
		this.jindou = jindou;
	}
	public String getGiftName() {
		return giftName;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	public String getFromJid() {
		return fromJid;
	}
	public void setFromJid(String fromJid) {
		this.fromJid = fromJid;
	}
	public String getFromNick() {
		return fromNick;
	}
	public void setFromNick(String fromNick) {
		this.fromNick = fromNick;
	}
	public String getFromAvatar() {
		return fromAvatar;
	}
	public void setFromAvatar(String fromAvatar) {
		this.fromAvatar = fromAvatar;
	}
	public boolean isSet() {
		return set;
	}
	public void setSet(boolean set) {
		this.set = set;
	}
}

/*
 * Serializable data for a love-home page: both partners' jid, nick and avatar, wedding days and
 * message count as strings, an isMore flag and a list of LoveMsgDetails. Each member is a plain
 * field with a getter and setter and no checks.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class LoveHomeInfo implements Serializable{
	private static final long serialVersionUID = 2612129558353020437L;
	
	private String husbandJid;
	private String husbandNick;
	private String husbandAvatar;
	private String wifeJid;
	private String wifeNick;
	private String wifeAvatar;
	
	/**
	 * weddingDays and loveMsgNum are text, so counting on them needs a parse first.
	 */
	private String weddingDays;
	private String loveMsgNum;
	
	private boolean isMore;
	/**
	 * No initialiser, so the getter returns null until a list is set.
	 */
	private ArrayList<LoveMsgDetails> loveMsgDetailList;

	/**
	 * Leaves every field at its default, false or null.
	 */
	public LoveHomeInfo() {}
	
	public String getHusbandJid() {
		return husbandJid;
	}
	
	public void setHusbandJid(String husbandJid) {
		this.husbandJid = husbandJid;
	}

	public String getHusbandNick() {
		return husbandNick;
	}

	public void setHusbandNick(String husbandNick) {
		this.husbandNick = husbandNick;
	}

	public String getHusbandAvatar() {
		return husbandAvatar;
	}

	public void setHusbandAvatar(String husbandAvatar) {
		this.husbandAvatar = husbandAvatar;
	}

	public String getWifeJid() {
		return wifeJid;
	}

	public void setWifeJid(String wifeJid) {
		this.wifeJid = wifeJid;
	}

	public String getWifeNick() {
		return wifeNick;
	}

	public void setWifeNick(String wifeNick) {
		this.wifeNick = wifeNick;
	}

	public String getWifeAvatar() {
		return wifeAvatar;
	}

	public void setWifeAvatar(String wifeAvatar) {
		this.wifeAvatar = wifeAvatar;
	}

	public String getWeddingDays() {
		return weddingDays;
	}

	public void setWeddingDays(String weddingDays) {
		this.weddingDays = weddingDays;
	}

	public String getLoveMsgNum() {
		return loveMsgNum;
	}

	public void setLoveMsgNum(String loveMsgNum) {
		this.loveMsgNum = loveMsgNum;
	}

	public boolean isMore() {
		return isMore;
	}

	public void setMore(boolean isMore) {
		this.isMore = isMore;
	}

	public ArrayList<LoveMsgDetails> getLoveMsgDetailList() {
		return loveMsgDetailList;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setLoveMsgDetailList(ArrayList<LoveMsgDetails> loveMsgDetailList) {
		this.loveMsgDetailList = loveMsgDetailList;
	}

}

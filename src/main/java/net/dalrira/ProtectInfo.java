/*
 * Holds a user's love protect state: the user and protector jids, a day count, a level, a rank and
 * a list of description texts.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Love protect state of a user.
 */
public class ProtectInfo implements Serializable {

	private String jid;
	private String protector;
	private int days;
	private int level;
	private int rank;
	/**
	 * descTexts is a raw ArrayList, so its element type is unchecked and readers must cast what
	 * they take out. It starts empty, but setDescTexts can replace it with null, after which
	 * getDescTexts returns null.
	 */
	private ArrayList descTexts = new ArrayList();

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getProtector() {
		return protector;
	}

	public void setProtector(String protector) {
		this.protector = protector;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public ArrayList getDescTexts() {
		return descTexts;
	}

	public void setDescTexts(ArrayList descTexts) {
		this.descTexts = descTexts;
	}

}

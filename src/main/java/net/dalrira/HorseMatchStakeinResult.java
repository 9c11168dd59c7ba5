/*
 * Mutable holder for a horse-match stake result: the picked horse as an int, the stake as a long,
 * the match id, gold and jindou as strings, and a list of Horse entries. Setters store values as
 * given with no checks.
 */
package net.dalrira;

import java.util.ArrayList;

public class HorseMatchStakeinResult {
	private int myhorse;
	private long stake;
	/**
	 * Starts as an empty list, so the getter returns non-null unless setHorseDetail(null) is
	 * called.
	 */
	private ArrayList<Horse> horseDetail = new ArrayList<Horse>();
	private String matchid;
	private String gold;
	private String jindou; // 金豆金额

	public String getMatchid() {
		return matchid;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public int getMyhorse() {
		return myhorse;
	}

	public void setMyhorse(int myhorse) {
		this.myhorse = myhorse;
	}

	public ArrayList<Horse> getHorseDetail() {
		return horseDetail;
	}

	public void setHorseDetail(ArrayList<Horse> horseDetail) {
		this.horseDetail = horseDetail;
	}

	public long getStake() {
		return stake;
	}

	public void setStake(long stake) {
		this.stake = stake;
	}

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

}

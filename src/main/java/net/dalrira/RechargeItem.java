/*
 * Serializable price entry: gold and rmb amounts as strings, plus id, icon and award text behind
 * getters and setters. A public chargeType starts as "", while the other fields start as null.
 */
package net.dalrira;

import java.io.Serializable;

public class RechargeItem implements Serializable {

	private static final long serialVersionUID = 7405022598839676319L;

	/**
	 * The amounts are strings, so sums or comparisons need the caller to parse them first.
	 */
	private String gold;
	private String rmb;
	private String id;
	private String icon;
	private String awarddesc;
	public String chargeType="";
	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getRmb() {
		return rmb;
	}

	public void setRmb(String rmb) {
		this.rmb = rmb;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAwarddesc() {
		return awarddesc;
	}

	public void setAwarddesc(String awarddesc) {
		this.awarddesc = awarddesc;
	}

}

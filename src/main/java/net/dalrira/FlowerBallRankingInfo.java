/*
 * One ranking board: the current user's value and rank as strings, plus the list of ranked
 * entries.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class FlowerBallRankingInfo implements Serializable {

	private static final long serialVersionUID = -4561771727912672488L;
	private String myval;
	private String rank;
	/**
	 * No constructor sets items, so it is null until setItems runs and must be checked before
	 * iterating. The list is stored by reference, so later changes by the caller show here.
	 */
	private ArrayList<FlowerBallRankingItem> items;
	
	public FlowerBallRankingInfo(){}
	
	public FlowerBallRankingInfo(String myval, String rank) {
		super();
		this.myval = myval;
		this.rank = rank;
	}
	public String getMyval() {
		return myval;
	}
	public void setMyval(String myval) {
		this.myval = myval;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public ArrayList<FlowerBallRankingItem> getItems() {
		return items;
	}
	public void setItems(ArrayList<FlowerBallRankingItem> items) {
		this.items = items;
	}
	@Override
	public String toString() {
		return "FlowerBallRankingInfo [myval=" + myval + ", rank=" + rank
				+ ", items=" + items + "]";
	}
	
	
}

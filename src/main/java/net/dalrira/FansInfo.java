/*
 * Holds one page of a fans ranking: the item list, a flag for further pages, a protect flag, a
 * gold amount and a rank. The item list starts empty, but setItems can replace it with null.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of the fans ranking.
 */
public class FansInfo implements Serializable {

	private ArrayList<FansItem> items = new ArrayList<>();
	/**
	 * more and isprotect are boxed Booleans that start null, so unboxing either before it is set
	 * throws NullPointerException.
	 */
	private Boolean more;
	private Boolean isprotect;
	private int gold;
	private int rank;

	public ArrayList<FansItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<FansItem> items) {
		this.items = items;
	}

	public Boolean isMore() {
		return more;
	}

	public void setMore(Boolean more) {
		this.more = more;
	}

	public Boolean getIsprotect() {
		return isprotect;
	}

	public void setIsprotect(Boolean isprotect) {
		this.isprotect = isprotect;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

}

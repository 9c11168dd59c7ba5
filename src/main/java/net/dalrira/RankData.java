/*
 * Holds one ranking list: its type, ranking, area and scope as Strings, a flag for more entries,
 * and the list of RankingUser rows.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A ranking list.
 */
public class RankData implements Serializable {

	private String type;
	private String ranking;
	private String area;
	private String scope;
	/**
	 * more is a primitive boolean, unlike the boxed flag in FansInfo, so it reads false until set
	 * and never null.
	 */
	private boolean more;
	/**
	 * rankUsers starts as an empty list, so callers can append to it before any set. setRankUsers
	 * replaces the list object, and passing null makes getRankUsers return null.
	 */
	private ArrayList<RankingUser> rankUsers = new ArrayList<>();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public ArrayList<RankingUser> getRankUsers() {
		return rankUsers;
	}

	public void setRankUsers(ArrayList<RankingUser> rankUsers) {
		this.rankUsers = rankUsers;
	}

}

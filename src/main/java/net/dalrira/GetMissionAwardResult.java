/*
 * Adds the award amounts from a mission to the HttpResultWrap result. Each amount is kept as a
 * string and is null until set.
 */
package net.dalrira;

import java.util.ArrayList;

public class GetMissionAwardResult extends HttpResultWrap {
	private static final long serialVersionUID = -1L;
	private String jindou;
	private String gold;
	private String exp;
	private String glamour;
	
	/**
	 * Public field with no accessor and no initializer, so it is null unless a caller assigns it
	 * directly.
	 */
	public ArrayList<User> userList;
	
	public void setJindou(String jindou) {
		this.jindou = jindou;
	}
	public String getJindou() {
		return jindou;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public String getGold() {
		return gold;
	}
	public void setExp(String exp) {
		this.exp = exp;
	}
	public String getExp() {
		return exp;
	}
	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}
	public String getGlamour() {
		return glamour;
	}	
}

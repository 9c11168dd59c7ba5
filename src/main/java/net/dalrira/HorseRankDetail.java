/*
 * Extends User with ranking data for one listed entry: a text clrank, an int rank, a text
 * winjindou and several int level values. Every member is a private field behind a plain getter
 * and setter with no validation; ints start at 0 and strings at null until set.
 */
package net.dalrira;

public class HorseRankDetail extends User {
	
	private static final long serialVersionUID = 6841611388616994661L;

	/**
	 * Kept apart from the int rank; setting one never updates the other.
	 */
	private String clrank; // 魅力值排名
	
	private int rank;	//请以rank排名字段为准。
	
	/**
	 * Held as text, so no numeric check happens on set.
	 */
	private String winjindou;
	
	public String getWinjindou() {
		return winjindou;
	}

	public void setWinjindou(String winjindou) {
		this.winjindou = winjindou;
	}

	private int famouslevel; // 0普通用户 1表示名流

	private int vauthed; // 0未认证 1认证用户

	private int viplevel; // VIP等级

	private int meililevel; // 魅力等级 值全站排名

	private int areameililevel; // 魅力等级 值地区排名

	private int nvshenlevel; // 女神等级 值全站排名

	private int areanvshenlevel; // 女神等级 值地区排名

	public String getClrank() {
		return clrank;
	}

	public void setClrank(String clrank) {
		this.clrank = clrank;
	}

	/**
	 * Returns the stored int unchanged; 0 means it was never set or was set to 0.
	 */
	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getFamouslevel() {
		return famouslevel;
	}

	public void setFamouslevel(int famouslevel) {
		this.famouslevel = famouslevel;
	}

	public int getVauthed() {
		return vauthed;
	}

	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public int getViplevel() {
		return viplevel;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

	public int getMeililevel() {
		return meililevel;
	}

	public void setMeililevel(int meililevel) {
		this.meililevel = meililevel;
	}

	public int getAreameililevel() {
		return areameililevel;
	}

	public void setAreameililevel(int areameililevel) {
		this.areameililevel = areameililevel;
	}

	public int getNvshenlevel() {
		return nvshenlevel;
	}

	public void setNvshenlevel(int nvshenlevel) {
		this.nvshenlevel = nvshenlevel;
	}

	public int getAreanvshenlevel() {
		return areanvshenlevel;
	}

	public void setAreanvshenlevel(int areanvshenlevel) {
		this.areanvshenlevel = areanvshenlevel;
	}
}

/*
 * Serializable profile summary of one friend: username, nick, sex, hotdegree and avatar strings,
 * int nvshen and meili levels with area variants, and string famouslevel, viplevel and vauthed.
 * The accessors only store and return values.
 */
package net.dalrira;

import java.io.Serializable;

public class MaxIntimateFriend implements Serializable {

	private static final long serialVersionUID = 5385201522278983328L;
	private String username;
	private String nick;
	private String sex;
	private String hotdegree;
	private String avatar;
	/**
	 * The four int levels default to 0 and every string field to null on a fresh instance.
	 */
	private int nvshenlevel;
	private int areaNvshenLevel;
	
	private int meililevel;
	private int areameililevel;
	
	/**
	 * famouslevel, viplevel and vauthed are strings here, while MasterAndApprenticeInformation
	 * keeps the same-named values as ints, so moving data between the two needs parsing or
	 * formatting.
	 */
	private String famouslevel;
	
	private String viplevel;
	private String vauthed;
	
	public void setVauthed(String vauthed) {
		this.vauthed = vauthed;
	}
	public String getVauthed() {
		return vauthed;
	}
	public String getFamouslevel() {
		return famouslevel;
	}
	public void setFamouslevel(String famouslevel) {
		this.famouslevel = famouslevel;
	}
	public String getViplevel() {
		return viplevel;
	}
	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getHotdegree() {
		return hotdegree;
	}
	public void setHotdegree(String hotdegree) {
		this.hotdegree = hotdegree;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getNvshenlevel() {
		return nvshenlevel;
	}
	public void setNvshenlevel(int nvshenlevel) {
		this.nvshenlevel = nvshenlevel;
	}
	public int getAreaNvshenLevel() {
		return areaNvshenLevel;
	}
	public void setAreaNvshenLevel(int areaNvshenLevel) {
		this.areaNvshenLevel = areaNvshenLevel;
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
	
	
}

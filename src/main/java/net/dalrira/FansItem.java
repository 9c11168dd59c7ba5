/*
 * Serializable record of one fan's profile and level fields. Every field is a String that stays
 * null until its setter runs. No setter checks or converts its value, so numeric fields such as
 * gold or goldlevel must be parsed by whoever reads them.
 */
package net.dalrira;

import java.io.Serializable;

public class FansItem implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier unreadable by this class.
	 */
	private static final long serialVersionUID = 1063021284776828074L;
    private String username;
    private String goldlevel;
    private String goldlevelname;
    private String nick;
    private String vauthed;
    private String sex;
    private String avatar;
    private String gold;
    private String viplevel;
    
	/**
	 * Static accessor that returns the serialization constant and touches no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getGoldlevel() {
		return goldlevel;
	}
	public void setGoldlevel(String goldlevel) {
		this.goldlevel = goldlevel;
	}
	public String getGoldlevelname() {
		return goldlevelname;
	}
	public void setGoldlevelname(String goldlevelname) {
		this.goldlevelname = goldlevelname;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getVauthed() {
		return vauthed;
	}
	public void setVauthed(String vauthed) {
		this.vauthed = vauthed;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getGold() {
		return gold;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public String getViplevel() {
		return viplevel;
	}
	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}
    
}

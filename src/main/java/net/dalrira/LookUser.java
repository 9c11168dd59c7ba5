/*
 * Holds the profile summary of one user shown in the look, nearby and interested lists. Every
 * value, including age, distance and the various levels, is stored as a String, so numeric use
 * needs parsing by the caller. Each accessor reads or writes one field with no checks, and unset
 * fields stay null.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A user of the look / nearby / interested lists.
 */
public class LookUser implements Serializable {

	/**
	 * jid is stored exactly as given; this class checks neither its format nor whether it is
	 * empty.
	 */
	private String jid;
	private String nick;
	/**
	 * sex and gender are two separate fields with separate accessors, so setting one leaves the
	 * other unchanged.
	 */
	private String sex;
	private String gender;
	private String avatar;
	/**
	 * age is text, so Integer.parseInt on a null or non-numeric value throws
	 * NumberFormatException.
	 */
	private String age;
	private String zodiac;
	private String sign;
	/**
	 * distance is text, so sorting by it as a String puts "10" before "9"; compare parsed numbers
	 * instead.
	 */
	private String distance;
	/**
	 * vipLevel, starLevel and wealthLevel are held apart from level and famousLevel, and no
	 * accessor derives one from another.
	 */
	private String vipLevel;
	private String starLevel;
	private String wealthLevel;
	/**
	 * wealthLevelName is stored on its own and is not updated when setWealthLevel changes
	 * wealthLevel.
	 */
	private String wealthLevelName;
	private String level;
	private String info;
	private String description;
	private String onlineState;
	private String city;
	private String vauth;
	private String shen;
	/**
	 * vip is separate from vipLevel, so setting one leaves the other as it was.
	 */
	private String vip;
	private String famousLevel;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getZodiac() {
		return zodiac;
	}

	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	public String getWealthLevel() {
		return wealthLevel;
	}

	public void setWealthLevel(String wealthLevel) {
		this.wealthLevel = wealthLevel;
	}

	public String getWealthLevelName() {
		return wealthLevelName;
	}

	public void setWealthLevelName(String wealthLevelName) {
		this.wealthLevelName = wealthLevelName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOnlineState() {
		return onlineState;
	}

	public void setOnlineState(String onlineState) {
		this.onlineState = onlineState;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getVauth() {
		return vauth;
	}

	public void setVauth(String vauth) {
		this.vauth = vauth;
	}

	public String getShen() {
		return shen;
	}

	public void setShen(String shen) {
		this.shen = shen;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getFamousLevel() {
		return famousLevel;
	}

	public void setFamousLevel(String famousLevel) {
		this.famousLevel = famousLevel;
	}

}

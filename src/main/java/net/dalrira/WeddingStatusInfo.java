/*
 * Serializable snapshot of a wedding: the viewer's role, each partner's jid, nick, voice, dress,
 * introduction, vow and avatar, numeric dress, ring and step values, and the compere, animation
 * and sound strings. It holds state only: every setter stores its value unchecked, and no getter
 * computes anything.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingStatusInfo implements Serializable {
	/**
	 * A fixed serialVersionUID of 1L keeps older serialized copies loadable while the fields
	 * change compatibly; changing the value makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The field is named MyRole with a capital letter, so setMyRole assigns it without this,
	 * relying on the parameter name differing in case.
	 */
	private String MyRole;
	private String wifeJid;
	private String husbandJid;
	/**
	 * dressId, ringId and step are ints that read 0 when never set, while every String field reads
	 * null.
	 */
	private int dressId;
	private int ringId;
	private String husbandVoice;
	private String wifeVoice;
	private String husbandNick;
	private String wifeNick;
	private int step;
	private String husbandDress;// 新郎服饰
	private String wifeDress;// 新娘服饰
	private String husbandIntroduce;// 新郎介绍
	private String wifeIntroduce;// 新娘介绍
	private String husbandSwear;// 新郎誓言
	private String wifeSwear;// 新娘誓言
	private String husbandAvatar;// 新郎头像
	private String wifeAvatar;// 新娘头像
	/**
	 * The intro, compere, animation and sound strings are plain values with no checks; the class
	 * never reads them itself.
	 */
	private String startCompere;
	private String introHusband;
	private String introWife;
	private String introHusbandCom;
	private String introWifeCom;

	private String compere;
	private String animationId;
	private String soundId;

	public int getStep() {
		return step;
	}

	/**
	 * Any int is accepted as the step; no range is enforced here.
	 */
	public void setStep(int step) {
		this.step = step;
	}

	public String getAnimationId() {
		return animationId;
	}

	public void setAnimationId(String animationId) {
		this.animationId = animationId;
	}

	public String getSoundId() {
		return soundId;
	}

	public void setSoundId(String soundId) {
		this.soundId = soundId;
	}

	public String getHusbandDress() {
		return husbandDress;
	}

	public void setHusbandDress(String husbandDress) {
		this.husbandDress = husbandDress;
	}

	public String getHusbandIntroduce() {
		return husbandIntroduce;
	}

	public void setHusbandIntroduce(String husbandIntroduce) {
		this.husbandIntroduce = husbandIntroduce;
	}

	public String getWifeDress() {
		return wifeDress;
	}

	public void setWifeDress(String wifeDress) {
		this.wifeDress = wifeDress;
	}

	public String getWifeIntroduce() {
		return wifeIntroduce;
	}

	public void setWifeIntroduce(String wifeIntroduce) {
		this.wifeIntroduce = wifeIntroduce;
	}

	public int getRingId() {
		return ringId;
	}

	public void setRingId(int ringId) {
		// No check is made that the ring id exists or is positive.
		this.ringId = ringId;
	}

	public String getCompere() {
		return compere;
	}

	public void setCompere(String compere) {
		this.compere = compere;
	}

	public String getHusbandSwear() {
		return husbandSwear;
	}

	public void setHusbandSwear(String husbandSwear) {
		this.husbandSwear = husbandSwear;
	}

	public String getWifeSwear() {
		return wifeSwear;
	}

	public void setWifeSwear(String wifeSwear) {
		this.wifeSwear = wifeSwear;
	}

	public String getHusbandAvatar() {
		return husbandAvatar;
	}

	public void setHusbandAvatar(String husbandAvatar) {
		this.husbandAvatar = husbandAvatar;
	}

	public String getWifeAvatar() {
		return wifeAvatar;
	}

	public void setWifeAvatar(String wifeAvatar) {
		this.wifeAvatar = wifeAvatar;
	}

	public String getMyRole() {
		return MyRole;
	}

	public void setMyRole(String myRole) {
		// Like every setter in this class, this stores the value as given, null included.
		MyRole = myRole;
	}

	public String getHusbandJid() {
		return husbandJid;
	}

	public void setHusbandJid(String husbandJid) {
		this.husbandJid = husbandJid;
	}

	public String getWifeJid() {
		return wifeJid;
	}

	public void setWifeJid(String wifeJid) {
		this.wifeJid = wifeJid;
	}

	public int getDressId() {
		return dressId;
	}

	public void setDressId(int dressId) {
		this.dressId = dressId;
	}

	public String getHusbandNick() {
		return husbandNick;
	}

	public void setHusbandNick(String husbandNick) {
		this.husbandNick = husbandNick;
	}

	public String getWifeNick() {
		return wifeNick;
	}

	public void setWifeNick(String wifeNick) {
		this.wifeNick = wifeNick;
	}

	public String getWifeVoice() {
		return wifeVoice;
	}

	public void setWifeVoice(String wifeVoice) {
		this.wifeVoice = wifeVoice;
	}

	public String getHusbandVoice() {
		return husbandVoice;
	}

	public void setHusbandVoice(String husbandVoice) {
		this.husbandVoice = husbandVoice;
	}

	public String getStartCompere() {
		return startCompere;
	}

	public void setStartCompere(String startCompere) {
		this.startCompere = startCompere;
	}
	
	public String getIntroHusbandCom() {
		return introHusbandCom;
	}

	public void setIntroHusbandCom(String introHusbandCom) {
		this.introHusbandCom = introHusbandCom;
	}

	public String getIntroHusband() {
		return introHusband;
	}

	public void setIntroHusband(String introHusband) {
		this.introHusband = introHusband;
	}

	public String getIntroWifeCom() {
		return introWifeCom;
	}

	public void setIntroWifeCom(String introWifeCom) {
		this.introWifeCom = introWifeCom;
	}

	public String getIntroWife() {
		return introWife;
	}

	/**
	 * Passing null clears the value; the getter then returns null.
	 */
	public void setIntroWife(String introWife) {
		this.introWife = introWife;
	}
	
}

/*
 * Serializable state for joining a wedding: both partners' jid, nick and avatar, ids for marriage,
 * wedding style, dress and ring, a myActor string, an int step, swear texts and voice entries,
 * compere lines, a FastData effects list and a background int. Every member is a private field
 * behind a plain getter and setter with no checks, so the class only carries data between whatever
 * fills it and whatever reads it.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class JoinWeddingInfo implements Serializable {
	private static final long serialVersionUID = 8849729774604323522L;
	
	/**
	 * The husband and wife groups mirror each other, three strings each, and nothing here checks
	 * that they are filled together.
	 */
	private String  husbandJid;
	private String  husbandNick;
	private String  husbandAvatar;
	private String  wifeJid;
	private String  wifeNick;
	private String  wifeAvatar;
	/**
	 * marryId and myActor are free text; no set of allowed values is enforced.
	 */
	private String  marryId;
	private String  myActor;
	/**
	 * step defaults to 0 before setStep, so 0 cannot be told apart from an unset value.
	 */
	private int  step;
	/**
	 * guestsNum is a string, not an int, so any arithmetic on it needs a parse first.
	 */
	private String  guestsNum;
	/**
	 * The style, dress and ring ids are ints defaulting to 0 until set.
	 */
	private int  weddingStyleId;
	private int  dressId;
	private int  ringId;	//金戒指，银戒指等
	/**
	 * Text and voice swear fields are separate strings per partner; setting one leaves the others
	 * as they were.
	 */
	private String  husband_txt_swear;
	private String  wife_txt_swear;
	private String  husband_voice_swear;
	private String  wife_voice_swear;
	/**
	 * The compere and introduce strings are independent; none falls back to another when null.
	 */
	private String  compereStart;
	private String  compereIntroHusband;
	private String  introduceHusband;
	private String  compereIntroWife;
	private String  introduceWife;
	private String  shiYanCompere;
	private String  ringCompere;
	
	/**
	 * Starts as an empty list, so getEffects returns non-null unless setEffects(null) is called.
	 */
	private ArrayList<FastData> effects = new ArrayList<FastData>();
	private int backPic; // 结婚背景

	public String getHusbandJid() {
		return husbandJid;
	}

	public void setHusbandJid(String husbandJid) {
		this.husbandJid = husbandJid;
	}

	public String getHusbandNick() {
		return husbandNick;
	}

	public void setHusbandNick(String husbandNick) {
		this.husbandNick = husbandNick;
	}

	public String getHusbandAvatar() {
		return husbandAvatar;
	}

	public void setHusbandAvatar(String husbandAvatar) {
		this.husbandAvatar = husbandAvatar;
	}

	public String getWifeJid() {
		return wifeJid;
	}

	public void setWifeJid(String wifeJid) {
		this.wifeJid = wifeJid;
	}

	public String getWifeNick() {
		return wifeNick;
	}

	public void setWifeNick(String wifeNick) {
		this.wifeNick = wifeNick;
	}

	public String getWifeAvatar() {
		return wifeAvatar;
	}

	public void setWifeAvatar(String wifeAvatar) {
		this.wifeAvatar = wifeAvatar;
	}

	public String getMarryId() {
		return marryId;
	}

	public void setMarryId(String marryId) {
		this.marryId = marryId;
	}

	public String getMyActor() {
		return myActor;
	}

	public void setMyActor(String myActor) {
		this.myActor = myActor;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public String getGuestsNum() {
		return guestsNum;
	}

	public void setGuestsNum(String guestsNum) {
		this.guestsNum = guestsNum;
	}

	public int getWeddingStyleId() {
		return weddingStyleId;
	}

	public void setWeddingStyleId(int weddingStyleId) {
		this.weddingStyleId = weddingStyleId;
	}

	public int getDressId() {
		return dressId;
	}

	public void setDressId(int dressId) {
		this.dressId = dressId;
	}

	public int getRingId() {
		return ringId;
	}

	public void setRingId(int ringId) {
		this.ringId = ringId;
	}

	public String getHusband_txt_swear() {
		return husband_txt_swear;
	}

	public void setHusband_txt_swear(String husband_txt_swear) {
		this.husband_txt_swear = husband_txt_swear;
	}

	public String getWife_txt_swear() {
		return wife_txt_swear;
	}

	public void setWife_txt_swear(String wife_txt_swear) {
		this.wife_txt_swear = wife_txt_swear;
	}

	public String getHusband_voice_swear() {
		return husband_voice_swear;
	}

	public void setHusband_voice_swear(String husband_voice_swear) {
		this.husband_voice_swear = husband_voice_swear;
	}

	public String getWife_voice_swear() {
		return wife_voice_swear;
	}

	public void setWife_voice_swear(String wife_voice_swear) {
		this.wife_voice_swear = wife_voice_swear;
	}

	public String getCompereStart() {
		return compereStart;
	}

	public void setCompereStart(String compereStart) {
		this.compereStart = compereStart;
	}

	public String getCompereIntroHusband() {
		return compereIntroHusband;
	}

	public void setCompereIntroHusband(String compereIntroHusband) {
		this.compereIntroHusband = compereIntroHusband;
	}

	public String getIntroduceHusband() {
		return introduceHusband;
	}

	public void setIntroduceHusband(String introduceHusband) {
		this.introduceHusband = introduceHusband;
	}

	public String getCompereIntroWife() {
		return compereIntroWife;
	}

	public void setCompereIntroWife(String compereIntroWife) {
		this.compereIntroWife = compereIntroWife;
	}

	public String getIntroduceWife() {
		return introduceWife;
	}

	public void setIntroduceWife(String introduceWife) {
		this.introduceWife = introduceWife;
	}

	public String getShiYanCompere() {
		return shiYanCompere;
	}

	public void setShiYanCompere(String shiYanCompere) {
		this.shiYanCompere = shiYanCompere;
	}

	public String getRingCompere() {
		return ringCompere;
	}

	public void setRingCompere(String ringCompere) {
		this.ringCompere = ringCompere;
	}

	public ArrayList<FastData> getEffects() {
		return effects;
	}

	/**
	 * Stores the given list reference, so later changes to the caller's list show up here.
	 */
	public void setEffects(ArrayList<FastData> effects) {
		this.effects = effects;
	}

	public int getBackPic() {
		return backPic;
	}

	/**
	 * Takes any int; no range check is made.
	 */
	public void setBackPic(int backPic) {
		this.backPic = backPic;
	}
}

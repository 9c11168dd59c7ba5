/*
 * Gathers a couple's marriage record into one serializable bean: each partner's jid, nick and
 * avatar, a level with its name and current and target values, day counts and dates, two lists,
 * state flags, four MarryProps items, counters and the divorce progress code. Nothing here
 * computes or checks values; each setter copies its argument in and each getter hands it back.
 * Consistency between fields, such as a level and its name, is left to whatever code fills the
 * object.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class MarryInfo implements Serializable {

	private static final long serialVersionUID = -2476554737317354851L;
	/**
	 * 丈夫jid
	 */
	private String husbandJid;
	/**
	 * 丈夫昵称
	 */
	private String husbandNick;
	/**
	 * 丈夫头像id
	 */
	private String husbandAvatar;
	/**
	 * 妻子jid
	 */
	private String wifeJid;
	/**
	 * 妻子昵称
	 */
	private String wifeNick;
	/**
	 * 妻子头像id
	 */
	private String wifeAvatar;
	/**
	 * 等级
	 */
	private int loveLevel;
	/**
	 * 等级名称
	 */
	private String loveName;
	/**
	 * 当前值
	 */
	private String loveCurrentNum;
	/**
	 * 升级值
	 */
	private String loveTargetNum;
	/**
	 * 婚姻天数
	 */
	private String weddingDays;
	/**
	 * 伴侣jid
	 */
	private String loverJid;
	/**
	 * 结婚时间
	 */
	private String wedtime;
	/**
	 * 礼物信息
	 */
	private ArrayList<MarryGiftInfo> giftInfoList;
	/**
	 * 婚姻动态
	 */
	private ArrayList<MarryDynamic> marryDynamicList;
	/**
	 * 婚姻id
	 */
	private String marryId;
	/**
	 * 婚姻状态
	 */
	private int state;
	/**
	 * 婚礼日期
	 */
	private String weddate;
	/**
	 * 1 婚礼进行中   0 要么是单身，要么是结婚没举办
	 */
	private boolean enter = false;
	/**
	 * 是否接受邀请
	 */
	private boolean invited = false;
	
    /**
     * These four MarryProps fields have no defaults and start null, so readers must handle a prop
     * that was never set.
     */
    private MarryProps style;    //装修
    private MarryProps robe;    // 浴袍
    private MarryProps back;    // 背景
    private MarryProps ring;    // 即将升级戒指
    /**
     * leaf and send are ints defaulting to 0, while the love progress values are strings, so
     * arithmetic on those needs parsing first.
     */
    private int leaf;       // 目前竹叶数
    private int send;       // 剩余送假数
    private String applicant;   // 申请人
    
    /**
     * A new instance starts at 0, and setDivorceStatus accepts any int with no range check.
     */
    private int divorceStatus;   //离婚申请进度  0预置，1首次离婚申请待回应（3天内），2第二次离婚申请待回应（7天内），3首次离婚申请过期，4第二次离婚申请过期，5成功离婚
    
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
	public int getLoveLevel() {
		return loveLevel;
	}
	public void setLoveLevel(int loveLevel) {
		this.loveLevel = loveLevel;
	}
	public String getLoveName() {
		return loveName;
	}
	public void setLoveName(String loveName) {
		this.loveName = loveName;
	}
	/**
	 * Returned as text; to show progress, for example current 30 against target 100 as 30%, a
	 * caller must parse both strings itself.
	 */
	public String getLoveCurrentNum() {
		return loveCurrentNum;
	}
	public void setLoveCurrentNum(String loveCurrentNum) {
		this.loveCurrentNum = loveCurrentNum;
	}
	public String getLoveTargetNum() {
		return loveTargetNum;
	}
	public void setLoveTargetNum(String loveTargetNum) {
		this.loveTargetNum = loveTargetNum;
	}
	public String getWeddingDays() {
		return weddingDays;
	}
	public void setWeddingDays(String weddingDays) {
		this.weddingDays = weddingDays;
	}
	/**
	 * Returns the stored list itself, or null when it was never set; unlike the timeline list in
	 * MasterAndApprenticeInformation, there is no lazy creation.
	 */
	public ArrayList<MarryGiftInfo> getGiftInfoList() {
		return giftInfoList;
	}
	/**
	 * Keeps the caller's list reference, so later additions to that list appear here too.
	 */
	public void setGiftInfoList(ArrayList<MarryGiftInfo> giftInfoList) {
		this.giftInfoList = giftInfoList;
	}
	public ArrayList<MarryDynamic> getMarryDynamicList() {
		return marryDynamicList;
	}
	public void setMarryDynamicList(ArrayList<MarryDynamic> marryDynamicList) {
		this.marryDynamicList = marryDynamicList;
	}
	
	public String getMarryId() {
		return marryId;
	}
	public void setMarryId(String marryId) {
		this.marryId = marryId;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getWeddate() {
		return weddate;
	}
	public void setWeddate(String weddate) {
		this.weddate = weddate;
	}
	/**
	 * enter and invited default to false, so an instance built without these setters reads as no
	 * wedding in progress and no invitation accepted.
	 */
	public boolean isEnter() {
		return enter;
	}
	public void setEnter(boolean enter) {
		this.enter = enter;
	}
	public boolean isInvited() {
		return invited;
	}
	public void setInvited(boolean invited) {
		this.invited = invited;
	}
	public MarryProps getStyle() {
		return style;
	}
	public void setStyle(MarryProps style) {
		this.style = style;
	}
	public MarryProps getRobe() {
		return robe;
	}
	public void setRobe(MarryProps robe) {
		this.robe = robe;
	}
	public MarryProps getBack() {
		return back;
	}
	public void setBack(MarryProps back) {
		this.back = back;
	}
	public MarryProps getRing() {
		return ring;
	}
	public void setRing(MarryProps ring) {
		this.ring = ring;
	}
	public int getLeaf() {
		return leaf;
	}
	public void setLeaf(int leaf) {
		this.leaf = leaf;
	}
	public int getSend() {
		return send;
	}
	public void setSend(int send) {
		this.send = send;
	}
	public String getApplicant() {
		return applicant;
	}
	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}
    /**
     * wedtime and weddate are separate strings with their own setters; nothing here links them or
     * parses either as a date.
     */
    public String getWedtime() {
		return wedtime;
	}
	public void setWedtime(String wedtime) {
		this.wedtime = wedtime;
	}
	public String getLoverJid() {
		return loverJid;
	}
	public void setLoverJid(String loverJid) {
		this.loverJid = loverJid;
	}
	public int getDivorceStatus() {
		return divorceStatus;
	}
	public void setDivorceStatus(int divorceStatus) {
		this.divorceStatus = divorceStatus;
	}
}

/*
 * Holds one person's relationship data (marriage, gem, protection and master/apprentice links) as
 * a Serializable bean filled through setters and read through getters. Only two accessors do more
 * than copy a value: setMasterJid strips the resource part after "/", and getIntimate creates its
 * Intimate on first use. The two User lists start empty and are handed out by reference, so
 * callers who edit them change this object.
 */
package net.dalrira;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
*
* @Description: 和人物相关的关系实体包括 宝石 婚姻 师徒等
 */
public class Relation implements Serializable{

	/**
	 * Java serialization checks this value on read, so changing it makes previously serialized
	 * Relation objects fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 9143433359033416610L;
	private String jid;
	private int marStatus;//婚姻状态
	private String loverJid;
	private String loverAvatar;
	private int stoneLevel;//宝石等级(默认为0)
	private int stoneStatus;
	private String stoneId;
	private int qinmiRank;
	
	
	private String marryId;
	private String  loverActor ;//副本地图
	private int marryLevel;
	private String color,applicant,desc;//applicant: 求婚人的jid
	
	private boolean  otherProtect;
	private boolean mineProtect;
	
	private int level;//求婚 离婚 时 使用 用户等级
	private boolean protectThis =false;//是否被守护
	/**
	 * Starts as an empty list rather than null, so getProtectorList can be iterated without a null
	 * check unless setProtectorList has stored null.
	 */
	private ArrayList<User> protectorList =new ArrayList<User>() ;//守护者列表
	private int protectDays;
	
	
	/***师徒**/
	private String masterJid,masterNickname,masterAvatar,masterOrg,masterBirthDay,masterHalloffame,masterSex;
	/**
	 * masterVauthed starts at -1 while the other two start at 0, so an object whose setter was
	 * never called reports -1 for it.
	 */
	private int masterStarState =0,masterViplevel=0,masterVauthed=-1;
	/**
	 * Empty by default like protectorList, and getApprentice returns this very list, so callers
	 * who add apprentices through it modify this Relation.
	 */
	private List<User> apprentice=new ArrayList<User>();
	private long days;
	
	public int getMarStatus() {
		return marStatus;
	}
	public void setMarStatus(int marStatus) {
		this.marStatus = marStatus;
	}
	public String getLoverJid() {
		return loverJid;
	}
	public void setLoverJid(String loverJid) {
		this.loverJid = loverJid;
	}
	public String getLoverAvatar() {
		return loverAvatar;
	}
	public void setLoverAvatar(String loverAvatar) {
		this.loverAvatar = loverAvatar;
	}
	public int getStoneLevel() {
		return stoneLevel;
	}
	public void setStoneLevel(int stoneLevel) {
		this.stoneLevel = stoneLevel;
	}
	public int getStoneStatus() {
		return stoneStatus;
	}
	public void setStoneStatus(int stoneStatus) {
		this.stoneStatus = stoneStatus;
	}
	public int getQinmiRank() {
		return qinmiRank;
	}
	public void setQinmiRank(int qinmiRank) {
		this.qinmiRank = qinmiRank;
	}
	public String getStoneId() {
		return stoneId;
	}
	public void setStoneId(String stoneId) {
		this.stoneId = stoneId;
	}
	public String getMarryId() {
		return marryId;
	}
	public void setMarryId(String marryId) {
		this.marryId = marryId;
	}
	public boolean isProtectThis() {
		return protectThis;
	}
	public void setProtectThis(boolean protectThis) {
		this.protectThis = protectThis;
	}
	public String getApplicant() {
		return applicant;
	}
	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}
	public int getMarryLevel() {
		return marryLevel;
	}
	public void setMarryLevel(int marryLevel) {
		this.marryLevel = marryLevel;
	}
	public String getLoverActor() {
		return loverActor;
	}
	public void setLoverActor(String loverActor) {
		this.loverActor = loverActor;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public ArrayList<User> getProtectorList() {
		return protectorList;
	}
	/**
	 * Stores the given reference as is; passing null makes getProtectorList return null.
	 */
	public void setProtectorList(ArrayList<User> protectorList) {
		this.protectorList = protectorList;
	}
	public int getProtectDays() {
		return protectDays;
	}
	public void setProtectDays(int protectDays) {
		this.protectDays = protectDays;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public boolean isMineProtect() {
		return mineProtect;
	}
	public void setMineProtect(boolean mineProtect) {
		this.mineProtect = mineProtect;
	}
	public boolean isOtherProtect() {
		return otherProtect;
	}
	public void setOtherProtect(boolean otherProtect) {
		this.otherProtect = otherProtect;
	}
	public String getMasterJid() {
		return masterJid;
	}
	/**
	 * Stores the value, then cuts everything from the first "/" on: "alice@host/phone" becomes
	 * "alice@host", and a value without "/" is kept whole. Null and empty strings skip the trim
	 * and are stored unchanged. The parameter is named jid, but only masterJid is written; the jid
	 * field is untouched.
	 */
	public void setMasterJid(String jid) {
		this.masterJid = jid;
		// 去掉jid中的资源部分
		if(!TextUtils.isEmpty(masterJid)){
			int pos = masterJid.indexOf("/");
			if(pos != -1){
				masterJid = masterJid.substring(0,pos);
			}
		}
	}

	public String getMasterNickname() {
		return masterNickname;
	}
	public void setMasterNickname(String masterNickname) {
		this.masterNickname = masterNickname;
	}
	public String getMasterAvatar() {
		return masterAvatar;
	}
	public void setMasterAvatar(String masterAvatar) {
		this.masterAvatar = masterAvatar;
	}
	public String getMasterOrg() {
		return masterOrg;
	}
	public void setMasterOrg(String masterOrg) {
		this.masterOrg = masterOrg;
	}
	public String getMasterBirthDay() {
		return masterBirthDay;
	}
	public void setMasterBirthDay(String masterBirthDay) {
		this.masterBirthDay = masterBirthDay;
	}
	public String getMasterHalloffame() {
		return masterHalloffame;
	}
	public void setMasterHalloffame(String masterHalloffame) {
		this.masterHalloffame = masterHalloffame;
	}
	public int getMasterViplevel() {
		return masterViplevel;
	}
	public void setMasterViplevel(int masterViplevel) {
		this.masterViplevel = masterViplevel;
	}
	public int getMasterVauthed() {
		return masterVauthed;
	}
	public void setMasterVauthed(int masterVauthed) {
		this.masterVauthed = masterVauthed;
	}
	public void setMasterSex(String masterSex) {
		this.masterSex = masterSex;
	}
	public String getMasterSex() {
		return masterSex;
	}
	public void setMasterStarState(int masterStarState) {
		this.masterStarState = masterStarState;
	}
	public int getMasterStarState() {
		return masterStarState;
	}
	/**
	 * Creates an Intimate on the first call and keeps it, so this never returns null and repeated
	 * calls return the same instance; after setIntimate(null) the next call creates a fresh one.
	 */
	public Intimate getIntimate() {
		if(intimate == null){
			intimate = new Intimate();
		}
		return intimate;
	}
	public void setIntimate(Intimate intimate) {
		this.intimate = intimate;
	}
	/**
	 * Stays null until getIntimate or setIntimate assigns it; serializing a Relation that holds a
	 * non-null one succeeds only if Intimate is itself Serializable.
	 */
	private Intimate intimate;
	
	public String getJid() {
		return jid;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public List<User> getApprentice() {
		return apprentice;
	}
	/**
	 * Replaces the list reference; null is accepted and is then returned by getApprentice.
	 */
	public void setApprentice(List<User> apprentice) {
		this.apprentice = apprentice;
	}
	public long getDays() {
		return days;
	}
	public void setDays(long days) {
		this.days = days;
	}
	
}

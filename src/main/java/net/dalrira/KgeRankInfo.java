/*
 * Serializable result for a Kge ranking page: a list of KgeRankForDetailsInfo entries, an isMore
 * flag, and the current user's own row spread over my* fields plus level values. Every member is a
 * plain field behind a getter and setter with no checks.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class KgeRankInfo implements Serializable {
	private static final long serialVersionUID = -7964436422970821339L;
	private boolean isMore;
	/**
	 * Has no initialiser, so the getter returns null until setKgeRankForDetailsInfoList is called.
	 */
	private ArrayList<KgeRankForDetailsInfo> kgeRankForDetailsInfoList;

	/**
	 * myJid alone starts null; the other my* strings start as empty strings.
	 */
	private String myJid;
	private String myNick = "";
	private String myAvatar = "";
	/**
	 * myScore and myRank are strings, so any numeric sort or compare needs a parse first.
	 */
	private String myScore = "";
	private String myRank = "";
	private String myOrgId = "";
	private String myOrgName = "";
	/**
	 * The level ints all start at 0 until set.
	 */
	private int famousLevel = 0;
	private int vauthed = 0;
	private int vipLevel = 0;
	/**
	 * Defaults to true, so a freshly built object reads as the mine-null case until
	 * setMineNull(false).
	 */
	private boolean isMineNull = true;//判断是否这个人是否在KTV排行榜上
	
	private int meiliLevel = 0; // 魅力等级
	private int areaMeiliLevel = 0; //魅力榜地区排名
	private int nvshenLevel = 0; //女神等级
	private int areaNvshenLevel = 0; //女神地区排名

	public KgeRankInfo() {
	}

	public boolean isMore() {
		return isMore;
	}

	/**
	 * isMore defaults to false, as no initialiser sets it.
	 */
	public void setMore(boolean isMore) {
		this.isMore = isMore;
	}

	public ArrayList<KgeRankForDetailsInfo> getKgeRankForDetailsInfoList() {
		return kgeRankForDetailsInfoList;
	}

	public void setKgeRankForDetailsInfoList(
			ArrayList<KgeRankForDetailsInfo> kgeRankForDetailsInfoList) {
		// Stores the caller's list reference; later changes to that list show through the getter.
		this.kgeRankForDetailsInfoList = kgeRankForDetailsInfoList;
	}

	public String getMyJid() {
		return myJid;
	}

	public void setMyJid(String myJid) {
		this.myJid = myJid;
	}

	public String getMyNick() {
		return myNick;
	}

	public void setMyNick(String myNick) {
		this.myNick = myNick;
	}

	public String getMyAvatar() {
		return myAvatar;
	}

	public void setMyAvatar(String myAvatar) {
		this.myAvatar = myAvatar;
	}

	public String getMyScore() {
		return myScore;
	}

	public void setMyScore(String myScore) {
		this.myScore = myScore;
	}

	public String getMyRank() {
		return myRank;
	}

	public void setMyRank(String myRank) {
		this.myRank = myRank;
	}

	public String getMyOrgId() {
		return myOrgId;
	}

	public void setMyOrgId(String myOrgId) {
		this.myOrgId = myOrgId;
	}

	public String getMyOrgName() {
		return myOrgName;
	}

	public void setMyOrgName(String myOrgName) {
		this.myOrgName = myOrgName;
	}

	public int getFamousLevel() {
		return famousLevel;
	}

	public void setFamousLevel(int famousLevel) {
		this.famousLevel = famousLevel;
	}

	public int getVauthed() {
		return vauthed;
	}

	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
	
	public boolean isMineNull() {
		return isMineNull;
	}
	
	public void setMineNull(boolean isMineNull) {
		this.isMineNull = isMineNull;
	}

	/**
	 * meiliLevel and areaMeiliLevel are separate ints; setting one leaves the other unchanged.
	 */
	public int getMeiliLevel() {
		return meiliLevel;
	}

	public void setMeiliLevel(int meiliLevel) {
		this.meiliLevel = meiliLevel;
	}

	public int getAreaMeiliLevel() {
		return areaMeiliLevel;
	}

	public void setAreaMeiliLevel(int areaMeiliLevel) {
		this.areaMeiliLevel = areaMeiliLevel;
	}

	public int getNvshenLevel() {
		return nvshenLevel;
	}

	public void setNvshenLevel(int nvshenLevel) {
		this.nvshenLevel = nvshenLevel;
	}

	public int getAreaNvshenLevel() {
		return areaNvshenLevel;
	}

	public void setAreaNvshenLevel(int areaNvshenLevel) {
		this.areaNvshenLevel = areaNvshenLevel;
	}

}

/*
 * Serializable model of an Intimate record: type, level, tache values, a Fellow list and several
 * string flags. Plain getters and setters hold the raw strings, and three boolean helpers
 * interpret action, isaddnew and isModinfo. isAgree relies on Android TextUtils and isAddNewMember
 * on NumericUtils, so the class depends on both.
 */
package net.dalrira;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Intimate implements Serializable {
	private static final long serialVersionUID = -6672525317842596378L;
	/**
	 * jid and id start as empty strings, while every other string field starts null.
	 */
	private String jid = "";
	private String type;// A1:结拜 T1:拜把子 M1:结婚
	private String totempic;
	private String id = "";
	private String name;
	private String status;
	private String level;
	private String levelName;
	private String tache;
	private String upTache;
	
	private String action;// 同意，拒绝，取消申请等

	/**
	 * Starts empty, but setFellows stores whatever list it is given, including null.
	 */
	private ArrayList<Fellow> fellows = new ArrayList<Fellow>();

	private String errorCode;
	private String launch;

	private String callName;
	private String isaddnew;
	private String isModinfo;
	/**
	 * An int, unlike the string flags isaddnew and isModinfo, so it defaults to 0.
	 */
	private int isMeJoin;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTotempic() {
		return totempic;
	}

	public void setTotempic(String totempic) {
		this.totempic = totempic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<Fellow> getFellows() {
		return fellows;
	}

	public void setFellows(ArrayList<Fellow> fellows) {
		this.fellows = fellows;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getTache() {
		return tache;
	}

	public void setTache(String tache) {
		this.tache = tache;
	}

	public String getUpTache() {
		return upTache;
	}

	public void setUpTache(String upTache) {
		this.upTache = upTache;
	}

	public String getLaunch() {
		return launch;
	}

	public void setLaunch(String launch) {
		this.launch = launch;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * TextUtils.equals handles null, so a null action returns false; matching is exact and
	 * case-sensitive, so "Agree" also gives false.
	 */
	public boolean isAgree() {
		return TextUtils.equals(this.action, "agree");
	}

	public void setCallName(String callName) {
		this.callName = callName;
	}

	public String getCallName() {
		return callName;
	}

	public String getIsaddnew() {
		return isaddnew;
	}

	public void setIsaddnew(String isaddnew) {
		this.isaddnew = isaddnew;
	}

	public int getIsMeJoin() {
		return isMeJoin;
	}

	public void setIsMeJoin(int isMeJoin) {
		this.isMeJoin = isMeJoin;
	}
	
	/**
	 * Returns true only when NumericUtils.parseInt yields 1 for isaddnew: "1" gives true, "2"
	 * gives false, and a result of 0, the default passed in, gives false before the second parse
	 * runs.
	 */
	public boolean isAddNewMember(){
		return NumericUtils.parseInt(isaddnew, 0)!=0?NumericUtils.parseInt(isaddnew, 0)==1:false;
	}

	public String getIsModinfo() {
		return isModinfo;
	}

	/**
	 * True only for the exact string "1"; null, "01" or " 1" give false, unlike the numeric parse
	 * in isAddNewMember.
	 */
	public boolean isModinfo(){
		return "1".equals(isModinfo);
	}
	
	public void setIsModinfo(String isModinfo) {
		this.isModinfo = isModinfo;
	}
	
}

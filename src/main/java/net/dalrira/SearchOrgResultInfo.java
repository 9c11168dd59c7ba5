/*
 * Serializable bean for one guild search result: id, icons, name and its color, weekly
 * contribution, level, level title and member counts, each set and read through a plain
 * getter/setter pair.
 */
package net.dalrira;

import java.io.Serializable;

public class SearchOrgResultInfo implements Serializable {
	
	private static final long serialVersionUID = 6797824745630295941L;

	/**
	 * No field has an initializer, so every getter returns null, or 0 for orgLevel, until its
	 * setter runs.
	 */
	private String orgId;
	private String orgSmallLog;// 公会小图标
	private String orgLargeLog;//公会大图标
	private String orgName;//公会名称
	private String orgNameColor;//公会名字颜色
	private String orgWeekGp;//公会周贡献
	/**
	 * The only numeric field; the member counts and weekly contribution are kept as strings, so
	 * comparing or summing them needs parsing first.
	 */
	private int orgLevel;//公会等级
	private String orgLevelTitle;//公会等级称号
	private String orgCurnum;//公会当前人数
	private String orgMaxNum;// 公会最大人数
	
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getOrgSmallLog() {
		return orgSmallLog;
	}
	public void setOrgSmallLog(String orgSmallLog) {
		this.orgSmallLog = orgSmallLog;
	}
	public String getOrgLargeLog() {
		return orgLargeLog;
	}
	public void setOrgLargeLog(String orgLargeLog) {
		this.orgLargeLog = orgLargeLog;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getOrgNameColor() {
		return orgNameColor;
	}
	public void setOrgNameColor(String orgNameColor) {
		this.orgNameColor = orgNameColor;
	}
	public String getOrgWeekGp() {
		return orgWeekGp;
	}
	public void setOrgWeekGp(String orgWeekGp) {
		this.orgWeekGp = orgWeekGp;
	}
	public int getOrgLevel() {
		return orgLevel;
	}
	public void setOrgLevel(int orgLevel) {
		this.orgLevel = orgLevel;
	}
	public String getOrgLevelTitle() {
		return orgLevelTitle;
	}
	public void setOrgLevelTitle(String orgLevelTitle) {
		this.orgLevelTitle = orgLevelTitle;
	}
	public String getOrgCurnum() {
		return orgCurnum;
	}
	public void setOrgCurnum(String orgCurnum) {
		this.orgCurnum = orgCurnum;
	}
	public String getOrgMaxNum() {
		return orgMaxNum;
	}
	public void setOrgMaxNum(String orgMaxNum) {
		this.orgMaxNum = orgMaxNum;
	}
	
	
	
}

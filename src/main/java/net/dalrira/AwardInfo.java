/*
 * Serializable bundle of reward numbers: base, grade, today and limit values for silver and
 * glamour, a day count, and a VIP flag, percent and level, all plain ints or a boolean with
 * getters and setters and no arithmetic.
 */
package net.dalrira;

import java.io.Serializable;

public class AwardInfo implements Serializable{

	private static final long serialVersionUID = -1930475057830753427L;
	/**
	 * Every int defaults to 0 until set, which looks the same as a real zero.
	 */
	private int baseSeliver;
	private int gradeSeliver;
	private int baseGlamour;
	private int gradeGlamour;
	private int todaySeliver;
	/**
	 * The accessors are isVip and setVip, so bean-based tools see the property as vip, not isVip.
	 */
	private boolean isVip;
	private int vipPercent;
	/**
	 * Nothing here relates today values to their limits; a today value above its limit is stored
	 * as given.
	 */
	private int limitSeliver;
	private int limitGlamour;
	private int todayGlamour;
	private int keepDays;
	private int vipLevel;
	//美丽度加成（赞助的人数)
	public int meiLiPercent = 0;	
	
	
	public int getKeepDays() {
		return keepDays;
	}
	public void setKeepDays(int keepDays) {
		this.keepDays = keepDays;
	}
	public int getBaseSeliver() {
		return baseSeliver;
	}
	public void setBaseSeliver(int baseSeliver) {
		this.baseSeliver = baseSeliver;
	}
	public int getGradeSeliver() {
		return gradeSeliver;
	}
	public void setGradeSeliver(int gradeSeliver) {
		this.gradeSeliver = gradeSeliver;
	}
	public int getBaseGlamour() {
		return baseGlamour;
	}
	public void setBaseGlamour(int baseGlamour) {
		this.baseGlamour = baseGlamour;
	}
	public int getGradeGlamour() {
		return gradeGlamour;
	}
	public void setGradeGlamour(int gradeGlamour) {
		this.gradeGlamour = gradeGlamour;
	}
	public int getTodaySeliver() {
		return todaySeliver;
	}
	public void setTodaySeliver(int todaySeliver) {
		this.todaySeliver = todaySeliver;
	}
	public int getVipPercent() {
		return vipPercent;
	}
	public void setVipPercent(int vipPercent) {
		this.vipPercent = vipPercent;
	}
	public int getLimitSeliver() {
		return limitSeliver;
	}
	public void setLimitSeliver(int limitSeliver) {
		this.limitSeliver = limitSeliver;
	}
	public int getLimitGlamour() {
		return limitGlamour;
	}
	public void setLimitGlamour(int limitGlamour) {
		this.limitGlamour = limitGlamour;
	}
	public int getTodayGlamour() {
		return todayGlamour;
	}
	public void setTodayGlamour(int todayGlamour) {
		this.todayGlamour = todayGlamour;
	}
	public int getVipLevel() {
		return vipLevel;
	}
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
	public boolean isVip() {
		return isVip;
	}
	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}
	
	

}

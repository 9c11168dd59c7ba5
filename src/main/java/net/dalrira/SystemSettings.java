/*
 * Serializable holder for the user's notification and privacy settings: sound, vibration, picture
 * and distance display, background music, silent period and its times, GPS, cache cleaning,
 * do-not-disturb, shielding, new-voice and visit-record options. Each value is a plain
 * getter/setter pair; the only derived value is isInBlockStranger, which reads the do-not-disturb
 * string.
 */
package net.dalrira;

import java.io.Serializable;

public class SystemSettings implements Serializable{
	/**
	 * 系统基本设置
	 */
	private static final long serialVersionUID = 7001924279362640229L;
	/**
	 * Most boolean flags default to true; only isSilentPeriodEnable and isShield start false.
	 */
	private boolean isRingOn = true;
	private boolean isVibrateOn = true;
	private boolean isShowPic = true;
	private boolean isShowDis = true;
	private boolean isBgmOn = true;
	private boolean isSilentPeriodEnable = false;
	private boolean isNeedEnableGpsModule =true;
	private boolean isNeedCleanCache = true;
	/**
	 * Held as a string that starts at "0"; isInBlockStranger treats exactly "2" as blocking
	 * strangers, and the setter stores any value untouched.
	 */
	private String isInDndState = "0";
	/**
	 * Both stay null until set; they are stored as given, with no format check and no ordering
	 * check between start and end.
	 */
	private String silentStartTime = null,silentEndTime = null;
	
	private boolean isShield = false;  //接收屏蔽
	
	private boolean isSendShowShield =true;
	
	private boolean isStrangerShowShield = true;
	
	private boolean isNewvoice = true;

	private boolean isVisit = true;  //查看我的浏览记录
	
	public void setRingState(boolean state){
		isRingOn = state;
	}
	
	public boolean isRingOn(){
		return isRingOn;
	}
	
	public void setVibrateState(boolean state){
		isVibrateOn = state;
	}
	
	public boolean isVibrateOn(){
		return isVibrateOn;
	}
	
	public void setShowPicState(boolean state){
		isShowPic = state;
	}
	
	public boolean isShowPic(){
		return isShowPic;
	}
	
	public void setShowDistanceState(boolean state) {
		isShowDis = state;
	}
	public boolean isShowDistance() {
		return isShowDis;
	}

	/**
	 * Only toggles the flag; the start and end times are kept separately and stay set when the
	 * period is switched off.
	 */
	public void setSilentPeriodState(boolean state) {
		isSilentPeriodEnable = state;		
	}
	
	public boolean isSilentPeriodOn() {
		return isSilentPeriodEnable;		
	}
	public void setEnableGpsState(boolean state){
		isNeedEnableGpsModule = state;
	}
	public boolean  isNeedEnableGpsModule() {
		return isNeedEnableGpsModule;
	}
	
	public void setNeedCleanCache(boolean state){
		isNeedCleanCache = state;
	}
	public boolean isNeedCleanCache(){
		return isNeedCleanCache;
	}

	public void setBgmState(boolean s) {
		isBgmOn = s;		
	}
	
	public boolean isBgmOn() {
		return isBgmOn;
	}

	/**
	 * Accepts any string, null included.
	 */
	public void setIsInDndState(String isInDndState) {
		this.isInDndState = isInDndState;
	}

	public String getIsInDndState() {
		return isInDndState;
	}

	public void setStartTime(String t) {
		silentStartTime = t;		
	}
	
	public String getStartTime(){
		return silentStartTime;
	}
	
	public void setEndTime(String t){
		silentEndTime = t;
	}
	
	public String getEndTime(){
		return silentEndTime;
	}

	/**
	 * @return the isShield
	 */
	public boolean isShield() {
		return isShield;
	}

	/**
	 * @param isShield the isShield to set
	 */
	public void setShield(boolean isShield) {
		this.isShield = isShield;
	}

	/**
	 * @return the isSendShowShield
	 */
	public boolean isSendShowShield() {
		return isSendShowShield;
	}

	/**
	 * @param isSendShowShield the isSendShowShield to set
	 */
	public void setSendShowShield(boolean isSendShowShield) {
		this.isSendShowShield = isSendShowShield;
	}

	/**
	 * @return the isStrangerShowShield
	 */
	public boolean isStrangerShowShield() {
		return isStrangerShowShield;
	}

	/**
	 * @param isStrangerShowShield the isStrangerShowShield to set
	 */
	public void setStrangerShowShield(boolean isStrangerShowShield) {
		this.isStrangerShowShield = isStrangerShowShield;
	}

	/**
	 * Compares with "2".equals(...), so a null state returns false instead of throwing; "0", "1"
	 * or " 2" also return false.
	 */
	public boolean isInBlockStranger(){
		return "2".equals(isInDndState);
	}

	/**
	 * @return the isNewvoice
	 */
	public boolean isNewvoice() {		
		return isNewvoice;
	}

	/**
	 * @param isNewvoice the isNewvoice to set
	 */
	public void setNewvoice(boolean isNewvoice) {
		this.isNewvoice = isNewvoice;
	}
	public void setVisit(boolean isVisit) {
		this.isVisit = isVisit;
	}
	public boolean isVisit() {		
		return isVisit;
	}
}

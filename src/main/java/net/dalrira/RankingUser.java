/*
 * Serializable ranking entry for one user: identity, avatar and sex strings, gift and point
 * totals, several level ints, support counts and show connection fields. Most strings start as ""
 * instead of null, but showHost, showPort, showRoomId and guardGold start as null. isMale is the
 * only method that derives a value.
 */
package net.dalrira;

import java.io.Serializable;

public class RankingUser implements Serializable{
	private static final long serialVersionUID = 915052397940513954L;
	private String jid="";
	private String nick="";
	private String sex="";
	private String avatar="";
	private String gaveGifts="";
	private String gavePoint="";
	private String gotGifts="";
	private String gotPoint="";
	/**
	 * These fields are public but also have getters and setters; the port is kept as a string, so
	 * a caller that needs a number must parse it.
	 */
	public String showHost;
	public String showPort;
	public String showRoomId;
	private String popularity="";  //人气值
	private String totalcost="";  //总积分消费值
	/**
	 * vipLevel, wealthLevel and vauthed start at -1, while explevel, famousLevel and shenLevel
	 * start at 0, so the two groups have different unset values.
	 */
	private int vipLevel=-1; //vip等级
	private int wealthLevel=-1; //富豪等级
	private int vauthed=-1;
	private String glamour="";
	private int explevel;
	private int famousLevel;    //知名度
	/**
	 * Public with no accessor, so it is read and written directly; it starts at 0.
	 */
	public int age;
	private int shenLevel;
	private long totalsup;//被总支持度
	private long weeksup;//被周支持度
	/**
	 * guardGold has no initializer, so getGuardGold returns null until it is set.
	 */
	private String guardGold;
	
	public int getWealthLevel() {
		return wealthLevel;
	}
	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}
	public void setJid(String jid){
		this.jid = jid;
	}
	public String getJid(){
		return this.jid;
	}
	public void setNick(String nick){
		this.nick = nick;
	}
	public String getNick(){
		return this.nick;
	}
	public void setSex(String sex){
		this.sex = sex;
	}
	public String getSex(){
		return this.sex;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getAvatar(){
		return this.avatar;
	}
	
	public void setGaveGifts(String g){
		this.gaveGifts = g;
	}
	public String getGaveGifts(){
		return this.gaveGifts;
	}
	/**
	 * The bean property name here is gavePoints, plural, while the field is gavePoint; gotPoints
	 * and gotPoint differ in the same way.
	 */
	public void setGavePoints(String p){
		this.gavePoint = p;
	}
	public String getGavePoints(){
		return this.gavePoint;
	}
	
	public void setTotalcost(String totalcost){
		this.totalcost = totalcost;
	}
	public String getTotalcost(){
		return totalcost;
	}
	
	public void setGotGifts(String g){
		this.gotGifts = g;
	}
	public String getGotGifts(){
		return this.gotGifts;
	}
	public void setGotPoints(String p){
		this.gotPoint = p;
	}
	public String getGotPoints(){
		return this.gotPoint;
	}
	
	public void setPopularity(String p){
		this.popularity = p;
	}
	public String getPopularity(){
		return this.popularity;
	}
	
	public void setVipLevel(int vipLevel){
		this.vipLevel = vipLevel;
	}
	public int getVipLevel(){
		return vipLevel;
	}
	
	public void setVauthed(int vauthed){
		this.vauthed = vauthed;
	}
	public int getVauthed(){
		return vauthed;
	}
	
	public String getGlamour() {
		return glamour;
	}
	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}
	public int getExplevel() {
		return explevel;
	}
	public void setExplevel(int explevel) {
		this.explevel = explevel;
	}
	public int getFamousLevel() {
		return famousLevel;
	}
	public void setFamousLevel(int famousLevel) {
		this.famousLevel = famousLevel;
	}
	public int getShenLevel() {
		return shenLevel;
	}
	public void setShenLevel(int shenLevel) {
		this.shenLevel = shenLevel;
	}
	/**
	 * Both support counts are longs that start at 0.
	 */
	public long getTotalsup() {
		return totalsup;
	}
	public void setTotalsup(long totalsup) {
		this.totalsup = totalsup;
	}
	public long getWeeksup() {
		return weeksup;
	}
	public void setWeeksup(long weeksup) {
		this.weeksup = weeksup;
	}
	/**
	 * Case-sensitive match: "male" gives true, while "Male", "", null or any other value gives
	 * false; putting the literal first keeps a null sex from throwing.
	 */
	public boolean isMale(){
		return "male".equals(this.sex);
	}
	public String getShowRoomId() {
		return showRoomId;
	}
	public void setShowRoomId(String showRoomId) {
		this.showRoomId = showRoomId;
	}
	public String getShowHost() {
		return showHost;
	}
	public void setShowHost(String showHost) {
		this.showHost = showHost;
	}
	public String getShowPort() {
		return showPort;
	}
	public void setShowPort(String showPort) {
		this.showPort = showPort;
	}
	public String getGuardGold() {
		return guardGold;
	}
	public void setGuardGold(String guardGold) {
		this.guardGold = guardGold;
	}
	
	

}

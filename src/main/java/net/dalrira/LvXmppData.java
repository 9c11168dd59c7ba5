/*
 * Carries a user's login and device context as one serializable bean: account name and password,
 * device identifiers, lac and cellid, two latitude and longitude pairs, network type and a
 * DeviceInfo. Every string field starts as an empty string, so a fresh instance returns no null
 * strings until a setter stores one. Only setBssid filters its input.
 */
package net.dalrira;

import java.io.Serializable;

public class LvXmppData  implements Serializable {

	private static final long serialVersionUID = -8332166632968251030L;
	private String userName = "";       //用户账号    
	private String passWord = "";       //密码  
	private String imei = "";           //设备ID
	private String bssid = "";          //设备mac地址
	private String lac = "";            //基站
	private String cellid = "";         //基站
	private String lat = "";            //纬度
	private String lng = "";            //经度
	private String clat = "";           //纬度
	private String clng = "";           //经度
	private String netType = "";        //用户网络连接类型
	private DeviceInfo info;
	
	public LvXmppData(){
		
	}
	
    /**
     * Sets every string field except bssid, which keeps its empty default, and leaves info null;
     * the parameter cLat is stored in clat.
     */
    public LvXmppData(String userName, String passWord, String imei,
			String lac, String cellid, String lat, String lng,String cLat, 
			String clng, String netType) { 
    	
		this.userName = userName;
		this.passWord = passWord;
		this.imei = imei;
		this.lac = lac;
		this.cellid = cellid;
		this.lat = lat;
		this.lng = lng;
		this.clat = cLat;
		this.clng = clng;
		this.netType = netType;
		
	}
	
	public void setUserName(String name){
		this.userName = name;
	}
	

	public String getUserName(){
		return userName;
	}
	
	public void setPassWord(String pwd){
		this.passWord = pwd;
	}
	
	public String getPassWord(){
		return passWord;
	}
	
	public void setImei(String imei){
		this.imei = imei;
	}
	
	public String getImei(){
		return imei;
	}
	
	/**
	 * Ignores null, so bssid always stays a string, empty by default; every other setter here
	 * stores null as given.
	 */
	public void setBssid(String bssid){
		if(bssid != null){
			this.bssid = bssid;
		}
	}
	
	public String getBssid(){
		return bssid;
	}
	
	public void setLac(String lac){
		this.lac = lac;
	}
	
	public String getLac(){
		return lac;
	}
	
	public void setCellid(String cellid){
		this.cellid = cellid;
	}
	
	public String getCellid(){
		return cellid;
	}
	
	public void setLat(String lat){
		this.lat = lat;
	}
	
	public String getLat(){
		return lat;
	}
	
	public void setLng(String lng){
		this.lng = lng;
	}
	
	public String getLng(){
		return lng;
	}
	
	public void setClat(String clat){
		this.clat = clat;
	}
	
	public String getClat(){
		return clat;
	}
	
	public void setClng(String clng){
		this.clng = clng;
	}
	
	public String getClng(){
		return clng;
	}
	
	public void setNetType(String netType){
		this.netType = netType;
	}
	
	public String getNetType(){
		return netType;
	}
	
	/**
	 * The accessors for the info field are named after its type, DeviceInfo, not after the field.
	 */
	public void setDeviceInfo(DeviceInfo info){
		this.info = info;
	}
	
	public DeviceInfo getDeviceInfo(){
		return info;
	}
}

/*
 * Request wrapper holding location data: username, lac, cellid, lat, lng, the CDMA coordinates and
 * bssid. Each coordinate setter ignores values that StringUtil.isEmpty flags, so the "0" defaults
 * survive until a real value arrives.
 */
package net.dalrira;

import com.elvavan.cnmeach.util.StringUtil;

public class UploadLbsInfoHttpWrap extends HttpRqWrap {

	private static final long serialVersionUID = 7603791781784833966L;

	private String username = "";
	private String lac = "0";
	private String cellid = "0";
	private String lat = "0";
	private String lng = "0";
	private String cdmaLat = "0";
	private String cdmaLon = "0";
	private String bssid = "";
	
	public void setLac(String lac){
		if(!StringUtil.isEmpty(lac)){
			this.lac = lac;
		}
	}
	public String getLac(){
		return lac;
	}
	
	public void setCellid(String Cellid){
		if(!StringUtil.isEmpty(Cellid)){
			this.cellid = Cellid;
		}
	}
	
	public String getCellid(){
		return cellid;
	}
	
	public void setLat(String lat){
		if(!StringUtil.isEmpty(lat)){
			this.lat = lat;
		}
	}
	public String getLat(){
		return lat;
	}
	
	public void setLng(String lng){
		if(!StringUtil.isEmpty(lng)){
			this.lng = lng;
		}
	}
	public String getLng(){
		return lng;
	}
	/**
	 * Stores into cdmaLon; the matching getter is getCdmaLng.
	 */
	public void setCdmaLng(String lng){
		if(!StringUtil.isEmpty(lng)){
			this.cdmaLon = lng;
		}
	}
	
	public String getCdmaLng(){
		return cdmaLon;
	}
	public void setCdmaLat(String lat){
		if(!StringUtil.isEmpty(lat)){
			this.cdmaLat = lat;
		}
	}
	
	public String getCdmaLat(){
		return cdmaLat;
	}
	public void setBssid(String bssid){
		// Only null is ignored here, so an empty string does replace the current value.
		if(bssid != null){
			this.bssid = bssid;
		}
	}
	public String getBssid(){
		return bssid;
	}
	
	/**
	 * Overrides HttpRqWrap's accessors so the name is kept in this class's own username field.
	 */
	@Override
	public void setUsername(String username){
		this.username = username;
	}
	
	@Override
	public String getUsername(){
		return username;
	}
}

/*
 * Setters replace null with "" for lat and lng and with a new ServerInfo for serverInfo, so getLat
 * and getLng never return null.
 */
package net.dalrira;

/**
 * Holds locally shared configuration values (location and server info)
 * without any business logic.
 */
public class LocalConfigure {
	private String lat = "";
	private String lng = "";

	/**
	 * Has no initialiser, so getServerInfo returns null until setServerInfo runs.
	 */
	private ServerInfo serverInfo;

	public void setLat(String lat) {
		this.lat = lat;
		if (this.lat == null) {
			this.lat = "";
		}
	}

	public String getLat() {
		return lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
		if (this.lng == null) {
			this.lng = "";
		}
	}

	public String getLng() {
		return lng;
	}

	public void setServerInfo(ServerInfo serverInfo) {
		this.serverInfo = serverInfo;
		if (this.serverInfo == null) {
			this.serverInfo = new ServerInfo();
		}
	}

	public ServerInfo getServerInfo() {
		return this.serverInfo;
	}

}

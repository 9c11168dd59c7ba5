/*
 * Collects device identifiers and screen size as strings, each starting empty. The four identifier
 * setters ignore input that StringUtil.isEmpty reports as empty, so an earlier value survives a
 * later empty one. The two screen setters store whatever they are given.
 */
package net.dalrira;

import com.elvavan.cnmeach.util.StringUtil;

public class DeviceInfo {
    private String imei;
    private String mac;
    private String androidId;
    private String uuid;
    private String screenHeight;
    private String screeWidth;

    public DeviceInfo() {
	imei = "";
	mac = "";
	androidId = "";
	uuid = "";
	screenHeight = "";
	screeWidth = "";
    }

    /**
     * For example, after a real IMEI is stored, a second call with input that StringUtil.isEmpty
     * rejects keeps the first IMEI.
     */
    public void setImei(String s) {
	if (!StringUtil.isEmpty(s)) {
	    this.imei = s;
	}

    }

    public String getImei() {
	return this.imei;
    }

    public void setMac(String s) {
	if (!StringUtil.isEmpty(s)) {
	    this.mac = s;
	}

    }

    public String getMac() {
	return this.mac;
    }

    public void setAndroidId(String id) {
	if (!StringUtil.isEmpty(id)) {
	    this.androidId = id;
	}

    }

    public String getAndroidId() {
	return this.androidId;
    }

    public void setUuid(String id) {
	if (!StringUtil.isEmpty(id)) {
	    this.uuid = id;
	}
    }

    public String getUuid() {
	return this.uuid;
    }

    /**
     * Unlike the identifier setters, this has no emptiness check and always overwrites, even with
     * null.
     */
    public void setScreenHeight(String screenHeight) {
	this.screenHeight = screenHeight;
    }

    /**
     * The field is named screeWidth, and getScreeWidth uses the same spelling.
     */
    public void setScreeWidth(String screeWidth) {
	this.screeWidth = screeWidth;
    }

    public String getScreenHeight() {
	return this.screenHeight;
    }

    public String getScreeWidth() {
	return this.screeWidth;
    }
}

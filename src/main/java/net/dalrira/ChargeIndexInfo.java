/*
 * Holds wallet-home data as plain properties. vip, vipLevel and vipExpired are independent, so
 * nothing keeps the level or expiry consistent with the flag.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The wallet home: VIP state and banners.
 */
public class ChargeIndexInfo implements Serializable {

	private boolean vip;
	private int vipLevel;
	private long vipExpired;
	/**
	 * Starts empty. setAdInfos stores the given list itself, and passing null makes getAdInfos
	 * return null.
	 */
	private ArrayList<AdInfo> adInfos = new ArrayList<>();

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public long getVipExpired() {
		return vipExpired;
	}

	public void setVipExpired(long vipExpired) {
		this.vipExpired = vipExpired;
	}

	public ArrayList<AdInfo> getAdInfos() {
		return adInfos;
	}

	public void setAdInfos(ArrayList<AdInfo> adInfos) {
		this.adInfos = adInfos;
	}

}

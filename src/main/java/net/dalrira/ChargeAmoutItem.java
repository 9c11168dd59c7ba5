/*
 * Pairs a list of RechargeItem with a list of AdInfo; both are null until set, and the setters
 * keep the given list references, so later changes to those lists show through the getters.
 */
package net.dalrira;

import java.util.ArrayList;

public class ChargeAmoutItem {
	private ArrayList<RechargeItem> crgItems;
	private ArrayList<AdInfo> addInfos;
	
	public ArrayList<RechargeItem> getCrgItems() {
		return crgItems;
	}
	public void setCrgItems(ArrayList<RechargeItem> crgItems) {
		this.crgItems = crgItems;
	}
	public ArrayList<AdInfo> getAddInfos() {
		return addInfos;
	}
	public void setAddInfos(ArrayList<AdInfo> addInfos) {
		this.addInfos = addInfos;
	}
	
	
}

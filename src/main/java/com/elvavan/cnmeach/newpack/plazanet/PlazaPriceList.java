/*
 * Serializable holder of plaza price values with built-in defaults; all are strings except the two
 * long counters njd and tjd.
 */
package com.elvavan.cnmeach.newpack.plazanet;

import java.io.Serializable;

public class PlazaPriceList implements Serializable{

	/**
	 * Fixed so that saved or sent instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 7091731458293723411L;

	/**
	 * Sets only the first four prices; field initializers run before this body, so voice stays
	 * "5000", othernjd stays "200", and njd and tjd stay 0.
	 */
	public PlazaPriceList(String normal, String color, String topmost,
			String colorandtop) {
		super();
		this.normal = normal;
		this.color = color;
		this.topmost = topmost;
		this.colorandtop = colorandtop;
	}

	private String normal = "20";
	private String color = "100";
	private String topmost = "500";
	private String colorandtop = "600";
	private long njd = 0;
	private long tjd = 0;
	private String voice = "5000";
	private String othernjd = "200";
	
	public PlazaPriceList() {
		super();
	}
	
	public String getNormal() {
		return normal;
	}
	public void setNormal(String normal) {
		this.normal = normal;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getTopmost() {
		return topmost;
	}
	public void setTopmost(String topmost) {
		this.topmost = topmost;
	}
	public String getColorandtop() {
		return colorandtop;
	}
	public void setColorandtop(String colorandtop) {
		this.colorandtop = colorandtop;
	}
	public long getNjd() {
		return njd;
	}
	public void setNjd(long njd) {
		this.njd = njd;
	}

	public long getTjd() {
		return tjd;
	}

	public void setTjd(long tjd) {
		this.tjd = tjd;
	}
	
	public void setVoice(String voice){
		this.voice = voice;
	}
	
	public String getVoice(){
		return this.voice;
	}
	
	public void setOthernjd(String othernjd){
		this.othernjd = othernjd;
	}
	
	public String getOthernjd(){
		return this.othernjd;
	}
	
	@Override
	public String toString(){
        // Prints the four prices and the two counters; voice and othernjd are not included.
        return "PlazaPriceList [normal=" + normal + ", color=" + color + ", topmost=" + topmost + ", colorandtop=" + colorandtop + ", njd=" + njd + ", tjd=" + tjd + "]";
    }
}

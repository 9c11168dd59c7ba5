/*
 * Serializable bean of three string values, gold, jindou and viplevel, each null until set; it
 * declares no serialVersionUID, so the JVM computes one from the class shape.
 */
package net.dalrira;

import java.io.Serializable;

public class UserAttr implements Serializable {
	private String gold;
	private String jindou;
	private String viplevel;
	public String getGold() {
		return gold;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public String getJindou() {
		return jindou;
	}
	public void setJindou(String jindou) {
		this.jindou = jindou;
	}
	public String getViplevel() {
		return viplevel;
	}
	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}
	
	
}

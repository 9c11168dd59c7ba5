/*
 * Serializable record of a gift name, gold and jindou values, a rainId, and the sender's jid and
 * nick; it only stores what callers set.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingSendGiftForHusbandAndWifeInfo implements Serializable{
	private static final long serialVersionUID = 1468120720373907718L;
	/**
	 * Amounts are Strings, so any text is accepted, including null.
	 */
	private String gold;
	private String jindou;
	/**
	 * rainId is kept as given; nothing here checks or generates it.
	 */
	private String rainId;
	private String giftName;
	private String fromJid;
	private String fromNick;
	
	public String getGiftName() {
		return giftName;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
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
	public String getRainId() {
		return rainId;
	}
	public void setRainId(String rainId) {
		this.rainId = rainId;
	}
	public String getFromJid() {
		return fromJid;
	}
	public void setFromJid(String fromJid) {
		this.fromJid = fromJid;
	}
	public String getFromNick() {
		return fromNick;
	}
	public void setFromNick(String fromNick) {
		this.fromNick = fromNick;
	}
}

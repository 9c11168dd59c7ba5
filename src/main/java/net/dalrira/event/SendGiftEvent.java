/*
 * Pairs a Gifts object with a jid and a money-type string; the constructor sets all three, and
 * setters can replace them later.
 */
package net.dalrira.event;

import net.dalrira.Gifts;

public class SendGiftEvent {
	private Gifts gifts;
	private String jid;
	private String moneytype;
	
	public SendGiftEvent(Gifts gifts, String jid, String moneytype) {
		super();
		// The Gifts object is stored by reference, so later changes to it show through getGifts.
		this.gifts = gifts;
		this.jid = jid;
		this.moneytype = moneytype;
	}
	
	public Gifts getGifts() {
		return gifts;
	}
	public void setGifts(Gifts gifts) {
		this.gifts = gifts;
	}
	public String getJid() {
		return jid;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public String getMoneytype() {
		return moneytype;
	}
	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}
}

/*
 * Serializable holder for two agreement flags, a finish flag and a to string.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingYesIDoInfo implements Serializable {
	private static final long serialVersionUID = 1618272947929630295L;
	/**
	 * All three booleans start false, so an unset instance reads as neither side agreed and not
	 * finished.
	 */
	private boolean husbandIsAgree;
	private boolean wifeIsAgree;
	private boolean finish;
	/**
	 * to stays null until setTo is called.
	 */
	private String to;

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public boolean isHusbandIsAgree() {
		return husbandIsAgree;
	}

	public void setHusbandIsAgree(boolean husbandIsAgree) {
		this.husbandIsAgree = husbandIsAgree;
	}

	public boolean isWifeIsAgree() {
		return wifeIsAgree;
	}

	public void setWifeIsAgree(boolean wifeIsAgree) {
		this.wifeIsAgree = wifeIsAgree;
	}

	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}
}

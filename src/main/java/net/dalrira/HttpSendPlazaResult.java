/*
 * Adds a gold string to the base result; toString appends it after the base text, which shows only
 * resultCode.
 */
package net.dalrira;

public class HttpSendPlazaResult extends HttpResultWrap {

	private static final long serialVersionUID = 7043824493368270135L;

	private String gold;

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getGold() {
		return gold;
	}

	@Override
	public String toString() {
		return super.toString() + ",HttpSendPlazaResult [gold=" + gold + "]";
	}

}

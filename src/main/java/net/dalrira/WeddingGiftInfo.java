/*
 * Serializable pair of WeddingGiftInfoDetails lists, coupleList and guestList, each null until
 * set; setters store the caller's list and getters return that same object, so changes are shared.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class WeddingGiftInfo implements Serializable {

	private static final long serialVersionUID = 7629548272607498200L;

	private ArrayList<WeddingGiftInfoDetails> coupleList;

	private ArrayList<WeddingGiftInfoDetails> guestList;

	public ArrayList<WeddingGiftInfoDetails> getCoupleList() {
		return coupleList;
	}

	public void setCoupleList(ArrayList<WeddingGiftInfoDetails> coupleList) {
		this.coupleList = coupleList;
	}

	public ArrayList<WeddingGiftInfoDetails> getGuestList() {
		return guestList;
	}

	public void setGuestList(ArrayList<WeddingGiftInfoDetails> guestList) {
		this.guestList = guestList;
	}

}

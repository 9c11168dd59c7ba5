package net.dalrira;

import java.io.Serializable;

/**
 * A flower invitation package: how many and its price text.
 */
public class FlowerInfo implements Serializable {

	private int count;
	/**
	 * Price is held as a String, unlike count, which is an int.
	 */
	private String price;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}

/*
 * Serializable record for one gift entry: five private fields with getter and setter pairs, one
 * public name field, and a toString that prints all six.
 */
package net.dalrira;

import java.io.Serializable;

public class PointsGood implements Serializable {
	private static final long serialVersionUID = -721508621238499810L;
	private int gift_id;
	private String gift_picurl;
	private int gift_points;
	private int gift_sales;
	private String gift_redirect;
	/**
	 * Public and without accessors, unlike the other gift fields, so it is read and written
	 * directly; toString still includes it.
	 */
	public String gift_name;
	public int getGift_id() {
		return gift_id;
	}
	public void setGift_id(int gift_id) {
		this.gift_id = gift_id;
	}
	public String getGift_picurl() {
		return gift_picurl;
	}
	public void setGift_picurl(String gift_picurl) {
		this.gift_picurl = gift_picurl;
	}
	public int getGift_points() {
		return gift_points;
	}
	public void setGift_points(int gift_points) {
		this.gift_points = gift_points;
	}
	public int getGift_sales() {
		return gift_sales;
	}
	public void setGift_sales(int gift_sales) {
		this.gift_sales = gift_sales;
	}
	public String getGift_redirect() {
		return gift_redirect;
	}
	public void setGift_redirect(String gift_redirect) {
		this.gift_redirect = gift_redirect;
	}
	/**
	 * Prints the fields in declaration order, and null strings appear as "null".
	 */
	@Override
	public String toString() {
		return "PointsGood [gift_id=" + gift_id + ", gift_picurl=" + gift_picurl + ", gift_points=" + gift_points + ", gift_sales=" + gift_sales + ", gift_redirect=" + gift_redirect + ", gift_name=" + gift_name + "]";
	}
	
	
}

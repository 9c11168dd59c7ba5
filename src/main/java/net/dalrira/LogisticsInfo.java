/*
 * Holds a delivery address for an exchanged gift as three Strings: recipient name, phone and
 * address. Each is read and written through one accessor without validation, so any may be null.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * Delivery address of a gift exchanged for an object.
 */
public class LogisticsInfo implements Serializable {

	private String name;
	private String phone;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}

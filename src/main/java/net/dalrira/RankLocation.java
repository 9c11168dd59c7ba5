/*
 * Holds the user's ranking region as province, city and area Strings. Each accessor copies one
 * reference in or out with no checks, so unset parts read null.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * The ranking region of the user.
 */
public class RankLocation implements Serializable {

	private String province;
	private String city;
	private String area;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

}

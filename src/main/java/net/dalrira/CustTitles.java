/*
 * Holds a custom title as six string fields, each null until set and stored unchanged, including
 * two separate file ids, fileid and fileid2.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A custom title shown on a profile.
 */
public class CustTitles implements Serializable {

	private String fileid;
	private String fileid2;
	private String name;
	private String url;
	/**
	 * number and plaza are text here, unlike the int plaza of AreaTitle, so code moving values
	 * between the two must parse or format them.
	 */
	private String number;
	private String plaza;

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getFileid2() {
		return fileid2;
	}

	public void setFileid2(String fileid2) {
		this.fileid2 = fileid2;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPlaza() {
		return plaza;
	}

	public void setPlaza(String plaza) {
		this.plaza = plaza;
	}

}

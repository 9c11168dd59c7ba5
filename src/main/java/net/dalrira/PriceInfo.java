/*
 * Holds one price option, such as a VIP or love protect package. It carries ids and display texts,
 * a type and an index, RMB and dollar amounts, an extra amount with its type, a duration and a
 * selection flag. Fields map straight to accessors.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A price option (VIP, love protect).
 */
public class PriceInfo implements Serializable {

	private String id;
	private String desc;
	private String hotflag;
	private String pic;
	/**
	 * add_noney and add_noneytype are set separately, and nothing here keeps them consistent with
	 * each other.
	 */
	private String add_noneytype;
	private int type;
	private int add_noney;
	private int index;
	/**
	 * rmb and dollar are separate ints with no conversion between them, so each must be filled on
	 * its own.
	 */
	private int rmb;
	private int dollar;
	/**
	 * duration is a long whose unit this class does not fix.
	 */
	private long duration;
	/**
	 * selected starts false and changes only through setSelected.
	 */
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getHotflag() {
		return hotflag;
	}

	public void setHotflag(String hotflag) {
		this.hotflag = hotflag;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAdd_noneytype() {
		return add_noneytype;
	}

	public void setAdd_noneytype(String add_noneytype) {
		this.add_noneytype = add_noneytype;
	}

	public int getAdd_noney() {
		return add_noney;
	}

	public void setAdd_noney(int add_noney) {
		this.add_noney = add_noney;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getRmb() {
		return rmb;
	}

	public void setRmb(int rmb) {
		this.rmb = rmb;
	}

	public int getDollar() {
		return dollar;
	}

	public void setDollar(int dollar) {
		this.dollar = dollar;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}

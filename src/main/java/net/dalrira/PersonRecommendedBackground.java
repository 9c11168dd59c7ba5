/*
 * Describes one recommended background: small and large file ids, a silver amount, a display name,
 * an int id, and purchased and new flags.
 */
package net.dalrira;

import java.io.Serializable;

public class PersonRecommendedBackground implements Serializable {
	private static final long serialVersionUID = -5667470475933945620L;
	/**
	 * The strings default to null, while silver and id default to 0 and both flags to false. An
	 * instance that has not been filled in therefore reads as having 0 silver, not purchased and
	 * not new.
	 */
	private String fileid = null;
	private String largeFileid = null;
	private int silver = 0;
	private boolean isPurchased = false;
	private boolean isNew = false;
	private String name = null;
	private int id = 0;
	public String getFileid() {
		return fileid;
	}
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	public String getLargeFileid() {
		return largeFileid;
	}
	public void setLargeFileid(String largeFileid) {
		this.largeFileid = largeFileid;
	}
	public int getSilver() {
		return silver;
	}
	public void setSilver(int silver) {
		this.silver = silver;
	}
	public boolean isPurchased() {
		return isPurchased;
	}
	public void setPurchased(boolean isPurchased) {
		this.isPurchased = isPurchased;
	}
	public boolean isNew() {
		return isNew;
	}
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}

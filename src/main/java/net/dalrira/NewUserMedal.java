/*
 * Holds one medal of the honours list. It carries ids and display texts, normal and gray image
 * links, int status and grant values, a float progress, a condition count, experience, a type and
 * three long timestamps. Every accessor passes one field through unchanged, so meanings and units
 * come from whoever fills it. Unset Strings stay null and numbers stay 0.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A medal of the new honours list.
 */
public class NewUserMedal implements Serializable {

	private String honorId;
	private String username;
	private String name;
	private String descript;
	private String imgUrl;
	/**
	 * grayImg is a second image link kept beside imgUrl; nothing in this class chooses between
	 * them.
	 */
	private String grayImg;
	/**
	 * status and isGrant are ints rather than booleans, so any value the filler stores is kept as
	 * is.
	 */
	private int status;
	private int isGrant;
	/**
	 * process is a float, so progress can be fractional; nothing here clamps it to a range.
	 */
	private float process;
	private int conditions;
	private int exp;
	private int type;
	/**
	 * createTime, ligtenTime and updateTime are longs whose unit and epoch this class does not
	 * fix.
	 */
	private long createTime;
	private long ligtenTime;
	private long updateTime;

	public String getHonorId() {
		return honorId;
	}

	public void setHonorId(String honorId) {
		this.honorId = honorId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getGrayImg() {
		return grayImg;
	}

	public void setGrayImg(String grayImg) {
		this.grayImg = grayImg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsGrant() {
		return isGrant;
	}

	public void setIsGrant(int isGrant) {
		this.isGrant = isGrant;
	}

	public float getProcess() {
		return process;
	}

	public void setProcess(float process) {
		this.process = process;
	}

	public int getConditions() {
		return conditions;
	}

	public void setConditions(int conditions) {
		this.conditions = conditions;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public long getLigtenTime() {
		return ligtenTime;
	}

	public void setLigtenTime(long ligtenTime) {
		this.ligtenTime = ligtenTime;
	}

}

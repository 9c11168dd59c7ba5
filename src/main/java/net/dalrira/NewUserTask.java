/*
 * Holds one task of the task list. It carries ids, name, owner username, description, image and
 * redirect links and an update time. It also holds int type, status and completion values and four
 * reward amounts. Accessors read or write single fields without checks; unset Strings are null and
 * ints 0.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A task of the new task list.
 */
public class NewUserTask implements Serializable {

	private String taskId;
	private String taskName;
	private String username;
	private String descript;
	private String imgUrl;
	/**
	 * redirectUrl is stored as given; nothing here parses or checks it.
	 */
	private String redirectUrl;
	/**
	 * updateTime is a String here, unlike the long timestamps in NewUserMedal, so callers parse it
	 * themselves.
	 */
	private String updateTime;
	private int taskType;
	private int status;
	/**
	 * iscompleted is an int held beside status; the class keeps both and derives neither from the
	 * other.
	 */
	private int iscompleted;
	/**
	 * The four reward fields are independent ints, and each reads 0 until its setter is called.
	 */
	private int rewardCorn;
	private int rewardExp;
	private int rewardPopular;
	private int rewardYuanbao;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public int getIscompleted() {
		return iscompleted;
	}

	public void setIscompleted(int iscompleted) {
		this.iscompleted = iscompleted;
	}

	public int getRewardCorn() {
		return rewardCorn;
	}

	public void setRewardCorn(int rewardCorn) {
		this.rewardCorn = rewardCorn;
	}

	public int getRewardExp() {
		return rewardExp;
	}

	public void setRewardExp(int rewardExp) {
		this.rewardExp = rewardExp;
	}

	public int getRewardPopular() {
		return rewardPopular;
	}

	public void setRewardPopular(int rewardPopular) {
		this.rewardPopular = rewardPopular;
	}

	public int getRewardYuanbao() {
		return rewardYuanbao;
	}

	public void setRewardYuanbao(int rewardYuanbao) {
		this.rewardYuanbao = rewardYuanbao;
	}

}

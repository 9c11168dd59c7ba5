/*
 * Serializable bean carrying one task entry: names of the task, its type and its step, integer
 * counts complete, unDone and receive, reward amounts, a status, a task id and a free-text desc.
 * Every private field has a plain getter and setter with no checks, while desc is a public field
 * with no accessors. toString prints every field, desc included, in one line.
 */
package net.dalrira;

import java.io.Serializable;

public class TaskMenuInfo implements Serializable {

	/**
	 * Fixed so instances serialized earlier still deserialize; changing it, or changing the fields
	 * incompatibly, makes old serialized data fail to load.
	 */
	private static final long serialVersionUID = -1755817106615450161L;

	private String taskName;
	private String taskTypeName;
	private String stepTitle;
	private String stepName;
	private int complete;
	private int unDone;
	private int receive;
	/**
	 * The amounts gold through exp, and medal, start at 0, the same as Java's default for int.
	 */
	private int gold = 0;
	private int jindou = 0;
	private int glamour = 0;
	private int exp = 0;
	private int status;
	private int medal = 0;
	private int taskId;

	/**
	 * Starts as an empty string rather than null, so toString prints desc='' when nothing was set,
	 * while the unset string fields print 'null'.
	 */
	public String desc = "";

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskTypeName() {
		return taskTypeName;
	}

	public void setTaskTypeName(String taskTypeName) {
		this.taskTypeName = taskTypeName;
	}

	public String getStepTitle() {
		return stepTitle;
	}

	public void setStepTitle(String stepTitle) {
		this.stepTitle = stepTitle;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public int getComplete() {
		return complete;
	}

	public void setComplete(int complete) {
		this.complete = complete;
	}

	public int getUnDone() {
		return unDone;
	}

	public void setUnDone(int unDone) {
		this.unDone = unDone;
	}

	public int getReceive() {
		return receive;
	}

	public void setReceive(int receive) {
		this.receive = receive;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getJindou() {
		return jindou;
	}

	public void setJindou(int jindou) {
		this.jindou = jindou;
	}

	public int getGlamour() {
		return glamour;
	}

	public void setGlamour(int glamour) {
		this.glamour = glamour;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getMedal() {
		return medal;
	}

	public void setMedal(int medal) {
		this.medal = medal;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	@Override
	public String toString() {
		return "TaskMenuInfo{" +
				"taskName='" + taskName + '\'' +
				", taskTypeName='" + taskTypeName + '\'' +
				", stepTitle='" + stepTitle + '\'' +
				", stepName='" + stepName + '\'' +
				", complete=" + complete +
				", unDone=" + unDone +
				", receive=" + receive +
				", gold=" + gold +
				", jindou=" + jindou +
				", glamour=" + glamour +
				", exp=" + exp +
				", status=" + status +
				", medal=" + medal +
				", taskId=" + taskId +
				", desc='" + desc + '\'' +
				'}';
	}
}

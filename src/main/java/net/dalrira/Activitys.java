/*
 * Serializable record of an activity's text fields, each a public String with a matching getter
 * and setter; nothing parses or checks them, so the date-like fields (begindate, deadline,
 * dateline, now) hold whatever text was set and stay null until then.
 */
package net.dalrira;

import java.io.Serializable;

public class Activitys extends BaseForReward implements Serializable {
	/**
	 * Java serialization compares this value on read, so changing it stops older serialized copies
	 * from loading.
	 */
	private static final long serialVersionUID = 1L;
	public String deadline;
	public String condition;
	public String content;
	public String begindate;
	public String dateline;
	public String now;

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getCondition() {
		return condition;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}

	public String getBegindate() {
		return begindate;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getDateline() {
		return dateline;
	}

	public void setNow(String now) {
		this.now = now;
	}

	public String getNow() {
		return now;
	}
}

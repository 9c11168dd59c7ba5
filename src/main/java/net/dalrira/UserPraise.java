/*
 * Serializable record of one praise entry, with text, counts, reward strings, sender ids, an
 * avatar, a time and a star state. Identity rests on sid alone: equals and hashCode both use it,
 * so in a HashSet or as a HashMap key two entries with the same sid count as one.
 */
package net.dalrira;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class UserPraise implements Serializable {

	private static final long serialVersionUID = 2738092088453281668L;

	private String id = "";
	private String text = "";
	private String count = "";
	private String needcount;
	private String rewarded;
	private String rewarding;
	/**
	 * Must stay non-null: hashCode calls sid.hashCode() and equals calls sid.equals, so after
	 * setSid(null) they throw NullPointerException.
	 */
	private String sid = "";
	private String jid = "";
	private String avatar = "";
	private String appraise = "";
	private Date time = new Date();
	private String halloffame;
	
	private long praiseSecond = 0;
	
	private int starState = 0;
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setText(String text) {
		// TextUtils.isEmpty is true for null and "", so such input keeps the previous text, which
		// starts as "".
		if (!TextUtils.isEmpty(text)) {
			this.text = text;
		}
	}

	public String getText() {
		return text;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCount() {
		return count;
	}

	public String getNeedcount() {
		return needcount;
	}

	public void setNeedcount(String needcount) {
		this.needcount = needcount;
	}

	public String getRewarded() {
		return rewarded;
	}

	public void setRewarded(String rewarded) {
		this.rewarded = rewarded;
	}

	public String getRewarding() {
		return rewarding;
	}

	public void setRewarding(String rewarding) {
		this.rewarding = rewarding;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Date getTime() {
		return time;
	}

	@Override
	public int hashCode() {
		return sid.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (o != null) {
			if (this == o) {
				return true;
			} else if (o instanceof UserPraise) {
				// Equality compares the sid values themselves.
				if (this.sid.equals(((UserPraise) o).sid)) {
					return true;
				} else {
					return false;
				}
			}
		}

		return false;
	}

	public void setHalloffame(String halloffame) {
		this.halloffame = halloffame;
	}

	public String getHalloffame() {
		return halloffame;
	}

	public void setPraiseSecond(long praiseSecond) {
		this.praiseSecond = praiseSecond;
	}

	public long getPraiseSecond() {
		// Zero means unset: the first read stores the current time in whole seconds, e.g. 5,250 ms
		// gives 5, and later reads return that same value until setPraiseSecond changes it.
		if(praiseSecond == 0){
			praiseSecond = System.currentTimeMillis()/1000;
		}
		return praiseSecond;
	}

	public void setStarState(int starState) {
		this.starState = starState;
	}

	public int getStarState() {
		return starState;
	}

	
	
	
}

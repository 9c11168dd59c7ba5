/*
 * Holds a user's VIP state: current and next points, a level, an end time, added points, a file id
 * and a list of VipShow entries.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * VIP state of the user.
 */
public class UserVip implements Serializable {

	private int point;
	/**
	 * point and nextPoint are stored apart, and no method here computes the gap. For example, 300
	 * and 500 leave a gap of 200 that callers must work out themselves.
	 */
	private int nextPoint;
	private int level;
	/**
	 * endTime is a long whose unit this class does not fix.
	 */
	private long endTime;
	private int addPoint;
	private String filedId;
	/**
	 * shows starts as an empty list; setShows replaces it and can set it to null.
	 */
	private ArrayList<VipShow> shows = new ArrayList<>();

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getNextPoint() {
		return nextPoint;
	}

	public void setNextPoint(int nextPoint) {
		this.nextPoint = nextPoint;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getAddPoint() {
		return addPoint;
	}

	public void setAddPoint(int addPoint) {
		this.addPoint = addPoint;
	}

	public String getFiledId() {
		return filedId;
	}

	public void setFiledId(String filedId) {
		this.filedId = filedId;
	}

	public ArrayList<VipShow> getShows() {
		return shows;
	}

	public void setShows(ArrayList<VipShow> shows) {
		this.shows = shows;
	}

}

/*
 * Adds an activity list to the HttpResultWrap result. The list starts empty, not null, but
 * setActivitysList stores whatever it is given, null included.
 */
package net.dalrira;

import java.util.ArrayList;

public class GetActivitysResult extends HttpResultWrap {
	private static final long serialVersionUID = -1L;

	private ArrayList<Activitys> activity = new ArrayList<Activitys>();
	
	public void setActivitysList(ArrayList<Activitys> list) {
		activity = list;
	}
	public ArrayList<Activitys> getActivitysList() {
		return activity;
	}
}

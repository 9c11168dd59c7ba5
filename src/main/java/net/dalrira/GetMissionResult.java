/*
 * Adds a mission list to the HttpResultWrap result. The list starts empty, and setMissionList
 * stores the given list by reference.
 */
package net.dalrira;

import java.util.ArrayList;

public class GetMissionResult extends HttpResultWrap {
	private static final long serialVersionUID = -1L;

	private ArrayList<Mission> missions = new ArrayList<Mission>();
	
	public void setMissionList(ArrayList<Mission> list) {
		missions = list;
	}
	public ArrayList<Mission> getMissionList() {
		return missions;
	}
}

/*
 * Wraps a single ApprenticeStatus value for the user's master and apprentice state. It stays null
 * until setMyApprenticeStatus stores one.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * The user's master / apprentice state.
 */
public class MyMasterAndApprenticeStatus implements Serializable {

	private ApprenticeStatus myApprenticeStatus;

	public ApprenticeStatus getMyApprenticeStatus() {
		return myApprenticeStatus;
	}

	public void setMyApprenticeStatus(ApprenticeStatus myApprenticeStatus) {
		this.myApprenticeStatus = myApprenticeStatus;
	}
}

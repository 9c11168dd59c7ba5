package com.elvavan.cnmeach.datingmatches.business;

import com.elvavan.cnmeach.datingmatches.pojo.DatingProfile;

public class DatingMatches {
	private static String TAG = DatingMatches.class.getSimpleName();
	
	protected boolean isExistDatingProfile = false;
	
	protected DatingProfile myDatingProfile = null;
	
	protected static DatingMatches instance;
	
	protected DatingMatches() {
	}
	
	public static DatingMatches getInstance(){
		if (instance == null) {
			instance = new DatingMatches();
		}
		
		return instance;
	}
	
	public static void releaseInstance() {
		instance = null;
	}
	
	public boolean isExistDatingProfile() {
		return isExistDatingProfile;
	}

	public void setIsExistDatingProfile(boolean isExistDatingProfile) {
		this.isExistDatingProfile = isExistDatingProfile;
	}
	
	public boolean isProflieEmpty() {
		return myDatingProfile == null;
	}
	
	public DatingProfile getMyDatingProfile() {
		return myDatingProfile;
	}

	public void setMyDatingProfile(DatingProfile myDatingProfile) {
		this.myDatingProfile = myDatingProfile;
	}
	
}

/*
 * Listens for ActivityManager lifecycle events and tracks the activity last created or resumed,
 * plus whether it is currently between resume and pause; all other events are ignored.
 */
package com.elvavan.cnmeach.newpack.image.util;

import com.elvavan.cnmeach.activity.base.BActivity;

public class ActivityLifeCycleController implements ActivityManager.ActivityLifeCycleListener{
	
	private final String TAG = "ActivityLifeCycleController";
	
	private static ActivityLifeCycleController instance;
	
	private BActivity curActvity;
	private boolean isActivityOn = false;
	
	public ActivityLifeCycleController(){
		
	}
	
	public static ActivityLifeCycleController getInstance(){
		if(instance == null){
			instance = new ActivityLifeCycleController();
		}
		return instance;
	}
	
	public BActivity getCurActivity(){
		return curActvity;
	}
	
	public boolean isCurActivityOn(){
		return isActivityOn;
	}

	@Override
	public void onActivityCreate(BActivity actvity) {
		// Also set on create, so getCurActivity can return an activity that has not yet resumed.
		curActvity = actvity;
	}

	@Override
	public void onActivityStart(BActivity actvity) {
	}

	@Override
	public void onActivityResume(BActivity actvity) {
		isActivityOn = true;
		curActvity = actvity;
	}

	@Override
	public void onActivityPause(BActivity actvity) {
		// Only the flag is cleared; curActvity still points at the paused activity.
		isActivityOn = false;
	}

	@Override
	public void onActivityStop(BActivity actvity) {
		
	}

	@Override
	public void onActivityFinish(BActivity actvity) {
	}

	@Override
	public void onActivityDestroy(BActivity actvity) {
		
	}

}

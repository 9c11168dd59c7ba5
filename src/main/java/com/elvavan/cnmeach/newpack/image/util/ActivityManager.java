/*
 * Holds app-wide activity state in a singleton created on first call: a static stack of
 * BaseActivity instances managed by addActivity and deleteActivity, and one static lifecycle
 * listener. Activities report each lifecycle step through notifyLifeCycleStateChanged, which
 * forwards it to the listener. On RESUME it also records the top and current activity, which
 * isActivityOnTop and getCurrentActivity read.
 */
package com.elvavan.cnmeach.newpack.image.util;

import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;

import java.util.Stack;

public class ActivityManager {
	
	public enum ActivityLifeCycleState{
		CREATE,START,RESUME,PAUSE,STOP,FINISH,DESTROY
	}
	
	private final String TAG = "ActivityManager";
	
	private BaseActivity curActivity;

	/** The last resumed activity of either base pair; curActivity keeps the last of the new base. */
	private BActivity topActivity;
	
	public static ActivityManager instance;
	
	public ActivityManager(){
		
	}
	
	public static ActivityManager getActivityManager(){
		if(instance == null){
			instance = new ActivityManager();
		}
		return instance;
	}
	
	public BaseActivity getCurrentActivity(){
		return curActivity;
	}
	
	public ActivityLifeCycleState getCurrentActivityState(){
		return curActivity.getActivityState();
	}
	
	/**
	 * Compares with equals against the last resumed activity; a null argument throws
	 * IllegalArgumentException.
	 */
	public boolean isActivityOnTop(final BActivity activity){
		if(activity == null){
			throw new IllegalArgumentException("your activity is null!" );
		}
		boolean onTop = false;
		if(topActivity.equals(activity)){
			onTop = true;
		}
		return onTop;
	}
	
	/**
	 * A null name gives false; otherwise the name is compared with the name field of the last
	 * resumed activity.
	 */
	public boolean isActivityOnTop(final String name){
		boolean onTop = false;
		if(name == null){
		}else{
			if(name.equals(topActivity.name)){
				onTop = true;
			}
		}
		return onTop;
	}
	
	/**
	 * The shared stack is created on the first add; the same activity can be added more than once.
	 */
	public void addActivity(BaseActivity activity) {
		if (activityStack == null) {
			activityStack = new Stack<BaseActivity>();
		}
		activityStack.add(activity);
	}

	public void deleteActivity(BaseActivity a) {
		if (a != null) {
			// The activity is finished before it is removed from the stack; null is ignored.
			a.finish();
			activityStack.remove(a);
		}
	}
	
	public static Stack<BaseActivity> activityStack;
	
	/**
	 * Static, so one listener serves every ActivityManager instance; each call to the setter
	 * replaces the previous listener.
	 */
	private static ActivityLifeCycleListener mListener;
	
	public interface ActivityLifeCycleListener{
		public void onActivityCreate(BActivity actvity);
		public void onActivityStart(BActivity actvity);
		public void onActivityResume(BActivity actvity);
		public void onActivityPause(BActivity actvity);
		public void onActivityStop(BActivity actvity);
		public void onActivityFinish(BActivity actvity);
		public void onActivityDestroy(BActivity actvity);
	}
	
	public void setActivityLifeCycleListener(ActivityLifeCycleListener listener){
		mListener = listener;
	}
	
	public ActivityLifeCycleListener getActivityLifeCycleListener(){
		return mListener;
	}
	
	public void notifyLifeCycleStateChanged(ActivityLifeCycleState state,BActivity actvity){
		if(mListener != null){
			switch (state) {
			case CREATE:
				mListener.onActivityCreate(actvity);
				break;
			case START:
				mListener.onActivityStart(actvity);
				break;
			case RESUME:
				mListener.onActivityResume(actvity);
				// These updates sit inside the listener check, so when no listener is set, the top
				// and current activity are not recorded.
				topActivity = actvity;
				if (actvity instanceof BaseActivity) curActivity = (BaseActivity) actvity;
				break;
			case PAUSE:
				mListener.onActivityPause(actvity);
				break;
			case STOP:
				mListener.onActivityStop(actvity);
				break;
			case FINISH:
				mListener.onActivityFinish(actvity);
				break;
			case DESTROY:
				mListener.onActivityDestroy(actvity);
				break;
			default:
				break;
			}
		}
	}
}

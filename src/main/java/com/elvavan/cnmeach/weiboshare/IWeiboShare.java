/*
 * Common contract for the share back ends that WeiboShareFactory builds: callers authorize, share
 * text with a local image file or an image URL, and get results through Callback, whose onSuccess
 * and onFailed receive one of the ACTION_ constants.
 */
package com.elvavan.cnmeach.weiboshare;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import net.dalrira.User;

public interface IWeiboShare {
	
	final public static int ACTION_AUTHORIZE = 1;
	
	final public static int ACTION_FOLLOW = 2;
	
	final public static int ACTION_SHARE = 3;
	
	public interface Callback {
		
		public void onFailed(int action);
		
		public void onSuccess(int action);
		
		public void onGetFriends(ArrayList<User> users);
		
		public void onStartShare();
	}

	public void authorize(Activity activity, Callback callback);
	
	public void share(Activity activity, String content, String imageFile, boolean isAddMeach, Callback callback);
	
	public void shareWithImageUrl(Activity activity, String content, String imageUrl, boolean isAddMeach, Callback callback);
	
	public void getFriends(Activity activity, Callback callback);
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
}

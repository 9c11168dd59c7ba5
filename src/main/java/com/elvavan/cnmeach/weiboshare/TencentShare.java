/*
 * Shares to Qzone through the ITencent wrapper. share and shareWithImageUrl store the request in
 * fields, get a fresh ITencent, and either share at once or start authorization; the auth
 * callbacks onAuthSuccess and doComplete then resume through doShare, which works only from those
 * stored fields. doShare reports ACTION_FOLLOW when asked, then uploads a local image file or
 * falls back to doNormalShare, which builds a link share bundle and posts it on a worker thread.
 * Results reach the caller's Callback through qqIUiListener and uploadImageCallback.
 */
package com.elvavan.cnmeach.weiboshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tencent.ITencent;

public class TencentShare implements IWeiboShare, ITencent.OnAuthEventListener {
	
	private static final String TAG = "TencentShare";
	
	/**
	 * Static and replaced on every share call. authorize(Activity, Callback) sets it when no
	 * share call has set it yet.
	 */
	private static ITencent mTencent;
	
	private boolean mShareFlag;
	private Activity mActivity;
	private IWeiboShare.Callback mCallback;
	private String mContent;
	private String mImageFile;
	private boolean mIsAddMeach;
	/**
	 * mIsShare and mIsAddMeach are one-shot flags: doShare clears each one before acting, so a
	 * later auth callback that runs doShare again repeats neither the share nor the follow report.
	 */
	private boolean mIsShare;
	/**
	 * Chooses the link path in doShare and lets doNormalShare use mImageUrl as the target URL.
	 */
	private boolean mShareWithImageUrl = false;
	private String mImageUrl = "http://www.baibu.com";
	private boolean mReceiverRegistered = false;
	
	/**
	 * 获取当前的 ITencent 对象
	 */
	public static ITencent getSinaWeibo() {
		return mTencent;
	}

	/**
	 * Reuses the static ITencent if one exists; when it already satisfies its conditions, the
	 * callback gets ACTION_AUTHORIZE at once, otherwise the activity and callback are stored for
	 * the auth flow, whose success runs doShare with whatever flags are set.
	 */
	@Override
	public void authorize(Activity activity, Callback callback) {
		if (mTencent == null) {
			mTencent = ThirdPartFactory.getTencentInstance(activity);
		}
		if (! mTencent.satisfyConditions()) {
			mShareFlag = false;	// 如果发现未认证，修改标志
			mActivity = activity;
			mCallback = callback;
			authorize();
		} else {
			if (callback != null) {
				callback.onSuccess(IWeiboShare.ACTION_AUTHORIZE);
			}
		}
	}

	/**
	 * Every argument is stored first, because the authorization path resumes later through doShare
	 * using only these fields; each call replaces the static ITencent with a new one.
	 */
	@Override
	public void share(Activity activity, String content, String imageFile, boolean isAddMeach, Callback callback) {
		mActivity = activity;
		mContent = content;
		mImageFile = imageFile;
		mIsAddMeach = isAddMeach;
		mIsShare = true;
		mCallback = callback;
		mShareWithImageUrl = false;
		
		mTencent = ThirdPartFactory.getTencentInstance(mActivity);
		if (! mTencent.satisfyConditions()) {
			mShareFlag = true;	// 如果发现未认证，修改标志
			authorize();
		} else {
			doShare();
		}
	}
	
	@Override
	public void shareWithImageUrl(Activity activity, String content, String imageUrl, boolean isAddMeach, Callback callback) {
		mActivity = activity;
		mContent = content;
		mIsAddMeach = isAddMeach;
		mIsShare = true;
		mCallback = callback;
		mShareWithImageUrl = true;
		mImageUrl = imageUrl;
		mTencent = ThirdPartFactory.getTencentInstance(mActivity);
		if (! mTencent.satisfyConditions()) {
			mShareFlag = true;	// 如果发现未认证，修改标志
			authorize();
		} else {
			doShare();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public void getFriends(Activity activity, Callback callback) {
	}

    private ITencent.OnAuthEventListener othCallback = new ITencent.OnAuthEventListener() {
        @Override
        public void onAuthSuccess() {

        }

        @Override
        public void onAuthFailed(int errCode, String summary) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void doComplete(JSONObject response, Object state) {

        }


    };

	/**
	 * Serves the image upload and is reused by qqIUiListener for Qzone share results: a response
	 * with ret 0 reports ACTION_SHARE success, and any other ret value reports nothing.
	 */
	private ITencent.OnAuthEventListener uploadImageCallback = new ITencent.OnAuthEventListener() {

		
		@Override
		public void onCancel() {
			
		}

		@Override
		public void onAuthSuccess() {
			
		}

		@Override
		public void onAuthFailed(int errCode, String summary) {
		    // Any failure in the image upload falls back to a plain link share.
		    doNormalShare();
		}

		@Override
		public void doComplete(JSONObject response, Object state) {
	        int ret;
	        try {
	            // A missing or non-integer ret throws JSONException, which is only printed, so the
	            // caller gets no callback.
	            ret = response.getInt("ret");
	            if(ret == 0){
					if (mCallback != null) {
						mCallback.onSuccess(IWeiboShare.ACTION_SHARE);
					}
	            }
	        } catch (JSONException e1) {

	            e1.printStackTrace();
	        } 
			
		}
	};
	
	/**
	 * OAuth2.0认证
	 */
	private void authorize() {
		// Registers this object both as the auth event listener and as the listener of the auth
		// call, so its onAuthSuccess and doComplete can each resume the share.
		mTencent.setOnAuthEventListener(this);
		mTencent.auth(mActivity, "all", this);
	}

	/**
	 * 分享图文
	 */
	private void doShare() {
		// Conditions are checked again because doShare is also reached from the auth callbacks.
		if (mTencent.satisfyConditions()) {
			// runOnUiThread runs the callback at once when already on the UI thread and queues it
			// otherwise, so onStartShare may arrive after the upload has started.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (mCallback != null) {
						mCallback.onStartShare();
					}
				}
			});
			try {
				if (mIsAddMeach) {
					mIsAddMeach = false;
					if (mCallback != null) {
						mCallback.onSuccess(IWeiboShare.ACTION_FOLLOW);
					}
				}
				if (mIsShare) {
					mIsShare = false;
					// 有本地图片时上传图片，否则分享链接
					if (mShareWithImageUrl || StringUtil.isEmpty(mImageFile)) {
						doNormalShare();
					} else {
						boolean fileExist = false;
						try {
							File file = new File(mImageFile);
							fileExist = file.exists();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A path that does not exist, or whose check throws, falls back to the
						// link share.
						if (fileExist) {
							String finalContent = mContent+" ";
							Bundle params = new Bundle();  
					        params.putString("photodesc", finalContent);
							mTencent.uploadImage(mActivity, mImageFile, params, uploadImageCallback);
						} else {
							doNormalShare();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// When conditions fail here, both the share and the follow report are re-armed before
			// authorizing again, so onAuthSuccess repeats the whole sequence.
			mShareFlag = true;
			mIsShare = true;
			mIsAddMeach = true; // 如果出现授权那么分享和添加都要操作
			authorize();
		}
	}
	
	private void doNormalShare() {
	    // Builds the req_type 1 bundle for shareToQzone with the app name as title, the content
	    // plus a space as summary, the target URL and a fixed image link; the later
	    // putStringArrayList replaces the string under the same imageUrl key, so the bundle
	    // carries a one-element list.
	    String finalContent = mContent + " ";
	    String targetUrl = "http://m.app.example/";
		ALLog.i("----do normal QQ share : " + targetUrl);
		String imageUrl = "";
		// The target URL becomes mImageUrl only when sharing with an image URL.
		if (mShareWithImageUrl && !TextUtils.isEmpty(mImageUrl)) {
			targetUrl = mImageUrl;
		}

        imageUrl = "http://m.app.example/img/share.jpg";
		ALLog.i("----imageUrl : " + imageUrl);
		
		Bundle paramsfi = new Bundle();
		paramsfi.putString("photodesc", finalContent);
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);


        params.putString("title", App.ctx.getString(R.string.xla_app_name));
		params.putString("summary", finalContent);
		params.putString("targetUrl", targetUrl);
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
        params.putString("imageUrl", imageUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		
        doShareToQzone(params);
	}
	
	/**
	 * mActivity is captured before the thread starts, so a later share call that replaces the
	 * field does not change the target activity; the share call itself runs off the calling
	 * thread.
	 */
	private void doShareToQzone (final Bundle params) {
		final Activity activity = mActivity;
		new Thread(new Runnable() {
		    public void run() {
		    	mTencent.getTencent().shareToQzone(activity, params, qqIUiListener);
		    }
		}).start();
	}
	
	/**
	 * onError reports ACTION_SHARE failure, onComplete passes the result to
	 * uploadImageCallback.doComplete, and a cancel tells the caller nothing.
	 */
	private IUiListener qqIUiListener = new IUiListener() {

        @Override
        public void onCancel() {
        	ALLog.d("onCancel ============================");
        }

        @Override
        public void onError(UiError error) {
        	ALLog.d("onError ============================");
	        if (mCallback != null) {
	        	mCallback.onFailed(IWeiboShare.ACTION_SHARE);
	        }
        }

		@Override
        public void onComplete(Object obj) {
        	ALLog.d("onComplete ============================");
			uploadImageCallback.doComplete((JSONObject) obj, null);
        }
	};
	
	/**
	 * A cancelled or failed authorization leaves the request stored and tells the caller nothing.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onAuthSuccess() {
		doShare(); // 分享和添加
	}

	@Override
	public void onAuthFailed(int errCode, String summary) {
	}

	/**
	 * The auth response is judged by its ret code: 0 resumes the share, and each of the four
	 * listed codes clears the stored access token, runs doShare again and then reports
	 * ACTION_SHARE failure; a JSONException is only printed.
	 */
	@Override
	public void doComplete(JSONObject response, Object state) {
        int ret;
        try {
            ret = response.getInt("ret");
            if(ret == 0){
                doShare();
            }
            if (ret == 100013 || ret == 100014 || ret == 100015 || ret == 100016){
                mTencent.setAccessToken("", "");
                doShare();
				if (mCallback != null) {
					mCallback.onFailed(IWeiboShare.ACTION_SHARE);
				}
            }
        } catch (JSONException e1) {

            e1.printStackTrace();
        } 
	}
	
}

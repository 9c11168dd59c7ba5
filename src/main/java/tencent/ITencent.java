/*
 * Wraps the QQ connect SDK for one activity. It restores a saved token at construction, runs login
 * or re-authorization, and offers user-info lookup, picture upload to an album and sharing to
 * QZone. Auth results flow through BaseUiListener, which stores the openid and token in fields and
 * persists them with AccessTokenKeeper as an absolute expiry in milliseconds. API replies go
 * through AlbumListListener or BaseApiListener, which pass ret 0 to the caller's listener and may
 * start reAuth on ret 100030. Remote pictures are downloaded first, and the upload shares the path
 * and pendingUpload fields with the download listener.
 */
package tencent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadListener;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadManager;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.newpack.view.cacheimage.Md5;
import com.elvavan.cnmeach.util.StringUtil;
import com.talrera.lib.utils.ALLog;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.qzone.Albums;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.utils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import sina.AccessTokenKeeper;

public class ITencent {

	/**
	 * 引导进入图片选择
	 */
	public static final int REQUEST_PICK_PICTURE = 1001;

	/*** 用来存储获取到的Token ***/
	private Tencent mTencent;

	/*** 用来请求获取Access Token的授权 ***/
	private QQAuth mQQAuth;

	private Activity mActivity;

	/**
	 * Always replaced in the constructor, which rejects a null or empty ID.
	 */
	private String mAppid = "YOUR_QQ_APP_ID";

	/** 逗号分隔的请求权限功能名 ***/
	private String mScope = "get_user_info,get_user_profile,add_share,"
			+ "add_topic,list_album,upload_pic,add_album";

	/**
	 * Filled by BaseUiListener.onComplete or setAccessToken, and stays null until one of them
	 * runs, even when the constructor restored a saved session into mTencent.
	 */
	private String mAccessToken;

	private String mOpenId;

	/**
	 * Also overwritten by every BaseUiListener constructor, so it holds the listener of the most
	 * recent login or auth call; AlbumListListener reports to it when it re-authorizes.
	 */
	private OnAuthEventListener mListener;

	private static final String TAG = "ITencent";

	private static final String CALLBACK = "auth://tauth.qq.com/";

	/**
	 * A null scope keeps the default list. The saved token is restored into mTencent only if the
	 * expiry, openid and token are all non-empty.
	 */
	public ITencent(Activity activity, String mAppid, String mScope) {
		if (mAppid == null || "".equalsIgnoreCase(mAppid)) {
			throw new IllegalArgumentException(
					"You must specify your application ID when instantiating "
							+ "a Tencent object. See README for details.");
		}
		this.mAppid = mAppid;
		this.mActivity = activity;
		if (mScope != null) {
			this.mScope = mScope;
		}

		// 将保存的的Access Token和openID读出
		String expires_in = (String) AccessTokenKeeper
				.readTencentAccessToken(activity).get("expires_in");

		String openid = (String) AccessTokenKeeper
				.readTencentAccessToken(activity).get("openid");
		String access_token = (String) AccessTokenKeeper
				.readTencentAccessToken(activity).get("access_token");

		mTencent = Tencent.createInstance(mAppid, activity
				.getApplicationContext());
		// 获取QQAuth实例，用于判断后面登陆时是否过期
		mQQAuth = QQAuth.createInstance(mAppid, activity
				.getApplicationContext());

		if (!StringUtil.isEmpty(expires_in) && !StringUtil.isEmpty(openid)
				&& !StringUtil.isEmpty(access_token)) {
			
			// The stored expires_in is an absolute time in milliseconds, so delta is the seconds
			// left: if it was saved as now plus 7,776,000,000 ms, delta is 7,776,000 right after
			// saving. A non-numeric stored value throws NumberFormatException out of the
			// constructor.
			long delta = (Long.parseLong(expires_in) - System
					.currentTimeMillis()) / 1000;
			
			// 判断是不是超时了，超时了就重新登录一下
			if (delta <= 0) {
				// mListener is still null at this point, so the BaseUiListener built by auth
				// reports to no listener and sets mListener to null.
				this.auth(mActivity, this.mScope, mListener);
			} else {
				mTencent.setOpenId(openid);
				// setAccessToken takes the remaining lifetime in seconds as a string, recomputed
				// here from the current clock.
				mTencent.setAccessToken(access_token, String
						.valueOf((Long.parseLong(expires_in) - System
								.currentTimeMillis()) / 1000));
			}
		}

	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public String getOpenId() {
		return mOpenId;
	}

	/**
	 * Only sets the local fields; the session held by mTencent is not changed.
	 */
	public void setAccessToken(String mAccessToken, String mOpenId) {
		this.mAccessToken = mAccessToken;
		this.mOpenId = mOpenId;
	}

	public void setOnAuthEventListener(OnAuthEventListener listener) {
		this.mListener = listener;
	}

	public Tencent getTencent() {
		return mTencent;
	}

	/**
	 * 判断登陆是否完成
	 * 
	 * @return true 已经登陆过了；false 没有登录过
	 */
	public boolean satisfyConditions() {

		// Checks the session of the Tencent instance, while ready() checks the separate QQAuth
		// instance.
		return mTencent.isSessionValid();
	}

	public void auth(Activity activity, String scope,
			OnAuthEventListener listener) {
		this.mTencent.reAuth(activity, scope, new BaseUiListener(listener));
	}

	/**
	 * 执行授权的回调事件
	 * 
	 * @param requestCode
	 * 
	 * @param resultCode
	 * 
	 * @param data
	 * 
	 */

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (mTencent != null) {
			// Forwarded so the SDK can deliver login and reAuth results to the BaseUiListener it
			// was given.
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void logout(Activity activity) {
	}

	/**
	 * 登陆
	 * 
	 * @param activity
	 * 
	 * @param scop
	 * @param listener
	 * 
	 */

	public void login(Activity activity, String scop,
			OnAuthEventListener listener) {
		mTencent.login(activity, scop, new BaseUiListener(listener));
	}

	/**
	 * Shared between downloadPicture and the download listener, and overwritten by each call of
	 * either.
	 */
	String path = "";

	/** An upload that waits for its picture's download to finish. */
	private Runnable pendingUpload;

	public String downloadPicture(String url) {

		// The file name is the Md5 of the URL, so the same URL maps to the same cached file and a
		// later call finds it without downloading.
		path = App.ICON_PATH + "/" + Md5.encode(url);
		
		if (new File(path).exists()){
			return path;
		} else {
			// 下载图片完成后，会回调自定义监听，在监听里更新路径
			ALHttpDownloadManager.startDownload(mActivity, url, App.ICON_PATH,
					Md5.encode(url), alHttpDownloadListener); 
			// Returns the expected path at once, before the file exists, so callers must check for
			// the file, as uploadImage does.
			return path;
		}
	}

	ALHttpDownloadListener alHttpDownloadListener = new ALHttpDownloadListener() {

		@Override
		public void onDownloadFinish(ALHttpDownloadTask info) {
			// Updates the shared path field once the download finishes; this does not change a
			// value already returned by downloadPicture. An upload that waited for it runs now.
			path = info.getFilePath();
			// Cleared before running, because the retried uploadImage may set pendingUpload again
			// if the file is still absent.
			if (pendingUpload != null) {
				Runnable upload = pendingUpload;
				pendingUpload = null;
				upload.run();
			}
		}

		@Override
		public void onPreDownload(String task) {

		}

		@Override
		public void onUpdateProcess(ALHttpDownloadTask info) {

		}

		@Override
		public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode,
				String errorMsg, ALHttpDownloadTask info) {
			// A failed download drops the waiting upload without calling its listener.
			pendingUpload = null;
		}

	};

	public interface Callback {
		void onSuccess(Object result);

		void onError(int status, String error);
	}

	/**
	 * doComplete receives the JSON reply of requests that return ret 0 and of user-info lookups.
	 */
	public interface OnAuthEventListener {

		void onCancel();

		void doComplete(JSONObject response, Object state);

		void onAuthSuccess();

		void onAuthFailed(int errCode, String errorMessage);

	}

	private class BaseUiListener implements IUiListener {

		private OnAuthEventListener listener = null;

		public BaseUiListener(OnAuthEventListener listener) {
			this.listener = listener;
			// Replaces the outer listener, so a later reAuth from AlbumListListener reports to the
			// latest caller.
			ITencent.this.mListener = listener;
		}

		public void onCancel() {
			ALLog.e("auth cancel");
			if (null != listener)
				listener.onCancel();
		}

		@Override
		public void onError(UiError e) {
			ALLog.e("onError:" + "code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);
			// onAuthFailed receives errorDetail, not errorMessage, as its message.
			if (null != listener)
				listener.onAuthFailed(e.errorCode, e.errorDetail);
		}

		@Override
		public void onComplete(Object response) {
			ALLog.d("auth complete");

			JSONObject jsonObj;
			try {
				// A missing expires_in gives an empty string from optString, so parseLong below
				// throws. That exception and a response that is not a JSONObject are caught and
				// printed, and onAuthSuccess is not called.
				jsonObj = (JSONObject) response;

				mOpenId = jsonObj.optString("openid");
				mAccessToken = jsonObj.optString("access_token");
				String expires_in = jsonObj.optString("expires_in");

				Log.i(TAG, String.format(
						"openid: %s, expires_in : %s",
						mOpenId, expires_in));

				// 将有效期换算为到期时间戳后保存
				expires_in = String.valueOf(System.currentTimeMillis()
						+ Long.parseLong(expires_in) * 1000);

				// Persists the absolute expiry that the constructor later turns back into seconds
				// remaining; for an expires_in of 7776000 this stores the current millis plus
				// 7,776,000,000.
				AccessTokenKeeper.keepTencentAccessToken(mActivity,
						mAccessToken, expires_in, mOpenId);

				if (null != listener) {
					listener.onAuthSuccess();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取用户信息
	 * 
	 * @param activity
	 * 
	 * @param scope
	 * 
	 * @param needReAuth
	 * 
	 * @return
	 */
	private UserInfo mUserInfo;

	public boolean getUserInfo(final Activity activity, final String scope,
			final boolean needReAuth, final OnAuthEventListener authListener) {
		// Returns false only when the session is invalid. When ready() fails it shows a toast and
		// still returns true without sending a request.
		if (!satisfyConditions())
			return false;

		if (ready()) {

			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {
					ALLog.d("UiError " + e.toString());
				}

				@Override
				public void onComplete(Object response) {
					ALLog.d("onComplete " + response.toString());
					// authListener must be non-null here. Errors and cancel are only logged and
					// never reach it.
					authListener.doComplete((JSONObject) response, null);
				}

				@Override
				public void onCancel() {
					ALLog.d("onCancel ");
				}
			};

			mUserInfo = new UserInfo(activity, mQQAuth.getQQToken());

			mUserInfo.getUserInfo(listener);
		}

		return true;
	}

	private boolean ready() {

		if (mQQAuth == null) {
			return false;
		}
		// A valid QQAuth session is not enough on its own; the token must also carry an openid.
		boolean ready = mQQAuth.isSessionValid()
				&& mQQAuth.getQQToken().getOpenId() != null;
		if (!ready)
			Toast.makeText(App.ctx, "login and get openId first, please!",
					Toast.LENGTH_SHORT).show();
		return ready;
	}

	public boolean uploadImage(final Activity activity, final String imagePath,
			final Bundle bundle, final OnAuthEventListener listener) {

		if (!satisfyConditions())
			return false;
		String photoPath;
		if (imagePath.startsWith("http://")) {
			 photoPath = downloadPicture(imagePath);
			 // On a cache miss the upload is stored as pendingUpload and retried from
			 // onDownloadFinish. Only one upload waits at a time, a later call replaces it, and
			 // true is returned before any upload happens.
			 if (!new File(photoPath).exists()) {
				 // The download has only just started: the upload runs once it finishes.
				 pendingUpload = new Runnable() {
					 public void run() {
						 uploadImage(activity, imagePath, bundle, listener);
					 }
				 };
				 return true;
			 }
		} else {
			 photoPath = imagePath;
		}
		String title = "QQ登陆SDK：UploadPic测试" + new Date();
		String latitude = "0";
		String longitude = "0";

		// bundle must be non-null; a missing photodesc gives null.
		String photodesc = bundle.getString("photodesc");
		Albums mAlbums = new Albums(activity, mQQAuth.getQQToken());
		
		
		// The result is handled by AlbumListListener with the upload_pic scope and
		// re-authorization enabled.
		mAlbums.uploadPicture(photoPath, photodesc, null, latitude, longitude,
				new AlbumListListener("upload_pic", true, activity, listener));
		return true;
	}

	public boolean shareQZone(final Activity activity, String title,
			String url, Map<String, String> map, final OnAuthEventListener listener) {
		
		// Title and url are checked before the session, so empty values throw even when the user
		// is not logged in.
		if( null == title ||  null == url || "".equals(title) || "".equals(url))
			throw new IllegalArgumentException("title and url can't be null or \"\".");
		
		if (!satisfyConditions()){
			return false;
		}

		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("url", url);
		if (map != null) {
			for (String key : map.keySet()) {
				String value = map.get(key);
				// The condition holds exactly when value is null, so null entries are skipped and
				// empty strings are still added. Map keys named title or url replace the values
				// set above.
				if(value == null && !"".equals(value)){
					continue;
				}
				params.putString(key, value);
			}
		}

		// Runs asynchronously. The result arrives in BaseApiListener, and the method returns true
		// as soon as the request is started.
		mTencent.requestAsync("GRAPH_ADD_SHARE", params,
				"POST", new BaseApiListener(activity, "add_share",
						true, listener), null);

		return true;
	}

	/**
	 * Handles ret the same way as BaseApiListener, but for the IUiListener callback that the album
	 * API uses. On reAuth it reports to the outer mListener rather than to its own listener.
	 */
	private class AlbumListListener extends BaseUIListener {

		private String mScope = "all";

		private Boolean mNeedReAuth = false;

		private Activity mActivity;
		OnAuthEventListener listener;

		public AlbumListListener(String scope, boolean needReAuth,
				Activity activity, OnAuthEventListener listener) {
			super(activity);
			mScope = scope;
			mNeedReAuth = needReAuth;
			mActivity = activity;
			this.listener = listener;
		}

		protected void doComplete(JSONObject response, Object state) {
			try {
				// A reply with no ret throws JSONException, which is logged. Any ret other than 0
				// and 100030 is dropped without a callback.
				int ret = response.getInt("ret");
				if (ret == 100030) {
					if (mNeedReAuth) {
						Runnable r = new Runnable() {
							public void run() {
								mTencent.reAuth(mActivity, mScope,
										new BaseUiListener(ITencent.this.mListener));
							}
						};
						// reAuth is started on the activity's UI thread.
						mActivity.runOnUiThread(r);
					}
				} else if (ret == 0) {
					listener.doComplete(response, state);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ALLog.e(response.toString());
			}
		}

		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response, null);
		}
	}

	/**
	 * Listener for requestAsync calls. Only onComplete acts, and the exception callbacks are
	 * empty, so network and HTTP failures are not passed to the caller's listener.
	 */
	private class BaseApiListener implements IRequestListener {

		private String mScope = "all";

		private Boolean mNeedReAuth = false;

		private Activity activity = null;

		private OnAuthEventListener mListener = null;

		public BaseApiListener(Activity activity, String scope,
				boolean needReAuth, OnAuthEventListener listener) {
			this.activity = activity;
			this.mScope = scope;
			this.mNeedReAuth = needReAuth;
			this.mListener = listener;
		}

		protected void doComplete(JSONObject response, Object state) {
			try {
				int ret = response.getInt("ret");
				if (ret == 100030) {
					if (mNeedReAuth) {
						Runnable r = new Runnable() {
							public void run() {
								mTencent.reAuth(activity, mScope,
										new BaseUiListener(mListener));
							}
						};
						activity.runOnUiThread(r);
					}
				} else if (ret == 0) {
					// Passes successful replies on with the state it was given, which onComplete
					// always sets to null.
					mListener.doComplete(response, state);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ALLog.e(response.toString());
			}
		}

		@Override
		public void onComplete(JSONObject response) {
			doComplete(response, null);
		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e) {

		}

		@Override
		public void onHttpStatusException(HttpUtils.HttpStatusException e) {

		}

		@Override
		public void onIOException(IOException e) {

		}

		@Override
		public void onJSONException(JSONException e) {

		}

		@Override
		public void onMalformedURLException(MalformedURLException e) {

		}

		@Override
		public void onNetworkUnavailableException(
				HttpUtils.NetworkUnavailableException e) {

		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e) {

		}

		@Override
		public void onUnknowException(Exception e) {

		}

	}

}

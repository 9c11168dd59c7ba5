/*
 * Shows a bottom popup of share targets over an activity and sends the stored content to Weibo,
 * WeChat, QQ or Qzone through their SDKs, or to in-app chat by broadcast. show() must run first,
 * because it stores the title, summary, image URL and target URL that every share path reads. The
 * share paths write defaults for empty values back into those fields. The WeChat and Tencent SDK
 * objects are created on first use, and other registered callbacks are cleared before this
 * object's own are installed. When the Tencent session is invalid, reAuth runs first and
 * uiListener re-runs the pending share; user-facing results go through handler.
 */
package com.elvavan.cnmeach.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.activity.BaseActivity;
import com.elvavan.cnmeach.callback.TecentAuthorCallBack;
import com.elvavan.cnmeach.callback.WBAuthorCallBack;
import com.elvavan.cnmeach.weiboshare.IWeiboShare;
import com.elvavan.cnmeach.weiboshare.ThirdPartFactory;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.User;

import org.json.JSONException;
import org.json.JSONObject;

import sina.AccessTokenKeeper;

import wxapi.WeiXin;

public class ShareUtil implements OnClickListener, TecentAuthorCallBack,
		WBAuthorCallBack {

	/**
	 * Used as the target URL for QQ and Qzone shares when none was given.
	 */
	private static String siteUrl = "http://m.shareapp.example/";
	WeiXin weixinApi;
	Tencent tencent;

	/**
	 * Set when a Tencent share found an invalid session and started reAuth. uiListener.onComplete
	 * reads it to tell an auth result, which re-runs the share, from a share result, which posts
	 * message 103.
	 */
	boolean needReauth;

	private PopupWindow sharePopup;
	private View cancelButton;
	private View weiboButton;
	private View wechatFriendButton;
	private View wechatTimelineButton;
	private View qzoneButton;
	private View qqButton;
	private View chatButton;
	private int shareMode;

	String title;
	String summary;
	String imageUrl;
	String targetUrl;
	BaseActivity activity;

	/**
	 * Records which Tencent share was last started, so that uiListener retries the same one.
	 */
	boolean qzoneMode = false;

	private IWeiboShareAPI weiboApi;

	/**
	 * The Weibo API is read from the activity's weiboShareApi field once, here. A null activity is
	 * rejected at once instead of failing later.
	 */
	public ShareUtil(BaseActivity activity) {

		if (activity == null) {
			throw new IllegalArgumentException("the ctx not allowed null");
		}

		this.activity = activity;
		this.weiboApi = activity.weiboShareApi;
	}

	/**
	 * Runs setup only on first use. clearCallbacks also sets WeiXin.shareCallback to null, so the
	 * assignment after it must stay last, or WeChat results would not reach weiboCallback.
	 */
	private void ensureWeixin() {
		if (weixinApi == null) {
			clearCallbacks();
			weixinApi = ThirdPartFactory.getWeiXinInstance();
			WeiXin.shareCallback = weiboCallback;
		}
	}

	/**
	 * Registers this object as the activity's Tencent auth callback, so the activity forwards
	 * results to onMyActivityResult, which passes them to the SDK.
	 */
	private void ensureTencent() {
		if (tencent == null) {
			clearCallbacks();
			tencent = ThirdPartFactory.getTencentInstance(activity).getTencent();
			activity.setTencentAuthCallback(this);
		}
	}

	private void clearCallbacks() {
		activity.setWbAuthCallback(null);
		activity.setTencentAuthCallback(null);
		WeiXin.shareCallback = null;
	}

	/**
	 * Each call builds a new popup and rebinds every button, storing the arguments for the share
	 * methods to read.
	 */
	public void show(String title, String summary, String imageUrl,
			String targetUrl, int shareMode) {

		// Without the window's decor view the popup has no anchor. An empty summary leaves nothing to share,
		// so the call is ignored.
		if (activity == null || activity.getWindow().getDecorView() == null
				|| TextUtils.isEmpty(summary)) {
			// Invalid param
			return;
		}

		this.title = title;
		this.summary = summary;
		this.imageUrl = imageUrl;
		this.targetUrl = targetUrl;
		this.shareMode = shareMode;

		// Inflated with no parent, so sizing comes from the MATCH_PARENT width and WRAP_CONTENT
		// height given to the popup.
		View contentView = App.layoutinflater.inflate(R.layout.share_popup, null);
		sharePopup = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		sharePopup.setContentView(contentView);
		sharePopup.setFocusable(true);
		sharePopup.setTouchable(true);
		sharePopup.setAnimationStyle(R.style.share_popup_animation);

		cancelButton = contentView.findViewById(R.id.cancel_button);
		weiboButton = contentView.findViewById(R.id.weibo_button);
		wechatFriendButton = contentView.findViewById(R.id.wechat_friend_button);
		wechatTimelineButton = contentView
				.findViewById(R.id.wechat_timeline_button);
		qzoneButton = contentView.findViewById(R.id.qzone_button);
		qqButton = contentView.findViewById(R.id.qq_button);
		chatButton = contentView.findViewById(R.id.duanlienai_button);

		cancelButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		wechatTimelineButton.setOnClickListener(this);
		wechatFriendButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);

		sharePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The popup is dismissed after every tap, including cancel and unknown ids. Shares that start
	 * threads are not waited for.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.weibo_button:
			shareToWeibo();
			break;
		case R.id.wechat_friend_button:
			shareToWechatFriend();
			break;
		case R.id.wechat_timeline_button:
			shareToWechatTimeline();
			break;
		case R.id.qq_button:
			shareToChat();
			break;
		case R.id.duanlienai_button:
			shareToQQ();
			break;
		case R.id.qzone_button:
			shareToQzone();
			break;
		default:
			break;
		}
		dismissPopup();
	}

	private TextObject newTextObject(String text) {
		TextObject textObject = new TextObject();
		textObject.text = text;
		return textObject;
	}

	/**
	 * Treats uri as a local file path. BitmapFactory.decodeFile returns null when it cannot decode
	 * the file.
	 */
	private ImageObject newImageObject(String uri) {
		ImageObject imageObject = new ImageObject();
		Bitmap bmp = BitmapFactory.decodeFile(uri);
		imageObject.setImageObject(bmp);
		return imageObject;
	}

	/**
	 * Builds a multi-message from the optional text and image parts, stamps the request with the
	 * current time in milliseconds as its transaction id, and sends it with the stored access
	 * token. Only onComplete acts: it stores the returned token through AccessTokenKeeper, so
	 * later sends reuse it.
	 */
	private void sendWeibo(Activity activity, boolean hasText,
			boolean hasImage, String text, String imageUri) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		if (hasText)
			weiboMessage.textObject = newTextObject(text);
		if (hasImage)
			weiboMessage.imageObject = newImageObject(imageUri);

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
				"http://m.shareapp.example",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog," + "invitation_write");
		Oauth2AccessToken accessToken = AccessTokenKeeper
				.readAccessToken(activity);
		// Stays empty when no token has been stored yet.
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		weiboApi.sendRequest(activity, request, authInfo, token,
				new WeiboAuthListener() {

					@Override
					public void onWeiboException(WeiboException e) {
					}

					@Override
					public void onComplete(Bundle bundle) {
						Oauth2AccessToken newToken = Oauth2AccessToken
								.parseAccessToken(bundle);
						AccessTokenKeeper.writeAccessToken(activity, newToken);
					}

					@Override
					public void onCancel() {
					}
				});
	}

	// my weibo share
	private void shareToWeibo() {
		// Always sends both text and image. An empty imageUrl is replaced by the logo URL and
		// written back to the field, so later shares from this popup reuse it.
		if (StringUtil.isEmpty(imageUrl)) {
			imageUrl = WeiboShareUtil.getMeachLogoImageUrl();
		}
		sendWeibo(activity, true, true, summary, imageUrl);
	}

	// wechat friend
	private void shareToWechatFriend() {
		// The SDK call runs on a new thread and reads the fields when it runs, not when it is
		// scheduled.
		ensureWeixin();
		new Thread(new Runnable() {

			@Override
			public void run() {
				weixinApi.shareToFriend(title, summary, imageUrl, targetUrl, 150,
						150);
			}
		}).start();
	}

	// wechat timeline
	private void shareToWechatTimeline() {
		ensureWeixin();
		new Thread(new Runnable() {

			@Override
			public void run() {
				weixinApi.shareToTimeline(title, summary, imageUrl, targetUrl,
						150, 150);
			}
		}).start();
	}

	// qzone
	final void shareToQzone() {
		// qzoneMode is set before the session check, so that a retry from uiListener comes back
		// here. With an invalid session, only reAuth runs now, and the share itself happens later
		// from uiListener.
		ensureTencent();
		qzoneMode = true;
		if (!tencent.isSessionValid()) {
			reAuth();
			needReauth = true;

		} else {
			final Bundle bundle = new Bundle();
			if (TextUtils.isEmpty(imageUrl)) {
				imageUrl = WeiboShareUtil.getMeachLogoImageUrl();
			}
			// Example: title "" with summary "Hi" sends "Hi" as both title and summary.
			if (TextUtils.isEmpty(title)) {
				title = summary;
			}
			if (TextUtils.isEmpty(targetUrl)) {
				targetUrl = siteUrl;
			}
			// Qzone takes a list of image URLs, and this list holds the single stored one.
			ArrayList<String> imageList = new ArrayList<String>();
			imageList.add(imageUrl);
			bundle.putInt("req_type", 1);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			// 内容地址
			bundle.putString("targetUrl", targetUrl);
			bundle.putStringArrayList("imageUrl", imageList);

			// The Tencent share call is made from a new thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					tencent.shareToQzone(activity, bundle, uiListener);
				}
			}).start();
		}
	}

	// qq
	final void shareToQQ() {
		// Follows the same flow as shareToQzone, but passes a single image URL string and adds the
		// app name from resources.
		ensureTencent();
		qzoneMode = false;
		if (!tencent.isSessionValid()) {
			reAuth();
			needReauth = true;

		} else {
			final Bundle bundle = new Bundle();
			if (TextUtils.isEmpty(imageUrl)) {
				imageUrl = WeiboShareUtil.getMeachLogoImageUrl();
			}
			if (TextUtils.isEmpty(title)) {
				title = summary;
			}
			if (TextUtils.isEmpty(targetUrl)) {
				targetUrl = siteUrl;
			}
			bundle.putInt("req_type", 1);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			// 内容地址
			bundle.putString("targetUrl", targetUrl);
			bundle.putString("imageUrl", imageUrl);
			// 应用名称
			bundle.putString("appName", activity.getString(R.string.share_app_name));
			new Thread(new Runnable() {

				@Override
				public void run() {
					tencent.shareToQQ(activity, bundle, uiListener);
				}
			}).start();
		}
	}

	/**
	 * Requests the "all" scope. The result arrives at uiListener, where needReauth decides what
	 * happens next.
	 */
	private void reAuth() {
		tencent.reAuth(activity, "all", uiListener);
	}

	/**
	 * Shared by reAuth, shareToQzone and shareToQQ. onError re-runs whichever share qzoneMode
	 * names.
	 */
	IUiListener uiListener = new IUiListener() {

		@Override
		public void onCancel() {
		}

		@Override
		public void onError(UiError error) {
			if (qzoneMode) {
				shareToQzone();
			} else {
				shareToQQ();
			}
		}

		@Override
		public void onComplete(Object response) {
			// Acts only when "ret" is 0. A pending reauth clears the flag and re-runs the share,
			// and any other success posts 103. A non-zero ret does nothing, and a response without
			// "ret" is caught and printed.
			JSONObject jsonResponse = (JSONObject) response;
			try {
				int ret = jsonResponse.getInt("ret");
				if (ret == 0) {
					if (needReauth) {
						needReauth = false;
						if (qzoneMode) {
							shareToQzone();
						} else {
							shareToQQ();
						}

					} else {
						needReauth = false;
						Message msg = new Message();
						msg.what = 103;
						handler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Created without a Looper, so it is bound to the thread that constructs this object. 100 and
	 * 101 show an alert with the share_error text, 102 toasts share_not_installed, and 103 toasts
	 * the share_failed string.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:// share err
				String message = activity.getString(R.string.share_error)
						+ ": "
						+ activity.getString(R.string.share_suffix);
				activity.showAlertDialog(message, "");
				break;
			case 101:// share failed
				int errcode = msg.arg1;
				String errmsg = activity.getString(R.string.share_error);
				activity.showAlertDialog(errmsg, "");
				break;
			case 102:
				MyToastUtil.getInstance()
						.showToastOnCenter(activity.getString(R.string.share_not_installed));
				break;
			case 103:// success
				MyToastUtil.getInstance().showToastOnCenter(activity.getString(R.string.share_failed));
				break;
			}
		}
	};

	/**
	 * Relies on tencent being set. The activity gets this callback only in ensureTencent, which
	 * creates tencent first.
	 */
	@Override
	public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
		tencent.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Without a login it only shows a toast. Otherwise it sets App.isSharingToChat, shows progress
	 * and broadcasts Events.SHARE_TO_CHAT with the summary wrapped in a white font tag.
	 */
	private void shareToChat() {

		if (!App.isLogined()) {
			MyToastUtil.getInstance().showToastOnCenter(
					activity.getString(R.string.share_error));
		} else {
			App.isSharingToChat = true;
			activity.showProgress();
			Intent intent = new Intent();
			intent.setAction(Events.SHARE_TO_CHAT);
			intent.putExtra("color", "white");
			String body = "<font  color='white'>" + summary + "</font>";
			intent.putExtra("body", body);
			activity.sendBroadcast(intent);
		}
	}

	/**
	 * Installed as WeiXin.shareCallback by ensureWeixin. Only onSuccess with error code 3 does
	 * anything, posting message 103 to handler.
	 */
	private IWeiboShare.Callback weiboCallback = new IWeiboShare.Callback() {

		@Override
		public void onStartShare() {
		}

		@Override
		public void onGetFriends(ArrayList<User> users) {
		}

		@Override
		public void onSuccess(int errorCode) {
			if (errorCode == 3) {
				Message msg = new Message();
				msg.what = 103;
				handler.sendMessage(msg);
			}
		}

		@Override
		public void onFailed(int errorCode) {
		}

	};

	/**
	 * Checks for null, so it is harmless when show() has not created a popup.
	 */
	private void dismissPopup(){
		if(sharePopup != null){
			sharePopup.dismiss();
		}
	}
}

/*
 * Shows a list of people to invite and sends each one an invite, choosing the source from the type
 * extra: phone contacts loaded by the contacts manager, or Weibo friends fetched with the Sina API
 * after authorization. The activity and its inner adapter share one users list, and the adapter is
 * refreshed after each load. Clicking a row needs an invite account (id plus token), which is
 * requested by broadcast in onLoadState and stored in onInviteCodeResult. A click made before that
 * account exists is parked and replayed there. The refresh receiver is registered in onBindViews
 * and unregistered through onRegisterListeners when the activity finishes.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.Color;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.util.android.ALContactsManager;
import com.elvavan.cnmeach.newpack.util.android.ALContactsManager.LoadLocalContactCallback;
import com.elvavan.cnmeach.newpack.util.android.TelePhoneUtils;
import com.elvavan.cnmeach.newpack.view.InviteUserItem;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.weiboshare.IWeiboShare.Callback;
import com.elvavan.cnmeach.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import sina.AccessTokenKeeper;
import sina.MySinaWeibo;
import sina.MySinaWeibo.OnWeiboAuthListener;

/**
 * Implements the contacts-load callback and the Weibo share callback so both results come straight
 * back to this activity.
 */
public class InviteUserActivity extends TitleBarActivity implements
		LoadLocalContactCallback, Callback {
	/**
	 * Used both to register the activity and to scope bitmap-cache trimming to this page.
	 */
	private final String pageName = "InviteUserActivity";
	public static final String EXTRA_USER_TYPE = "type";
	public static final int TYPE_PHONE = 1;
	public static final int TYPE_WEIBO = 2;
	/**
	 * No list source is loaded for this type in onPhotoChanged, so its list only changes if
	 * another path fills users.
	 */
	public static final int TYPE_INVITE_CODE = 3;

	/**
	 * This same instance is handed to the adapter in initList, so items added here appear after
	 * notifyDataSetChanged without rebinding.
	 */
	ArrayList users = new ArrayList();

	/**
	 * Falls back to TYPE_PHONE when the extra is missing, see onPrepareData.
	 */
	int userType = TYPE_PHONE;

	InviteUserAdapter adapter;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		App.registerActivity(this, pageName);

		// Order matters: the type must be read before the title is chosen and the list source is
		// picked, and the adapter must exist before any load result calls notifyDataSetChanged.
		onPrepareData();
		onViewAttached(null);
		onPhotoChanged();
		onBindViews();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onStart() {

		super.onStart();

		// Runs on every start, so the invite account is requested again each time the page becomes
		// visible while logged in.
		onLoadState();
	}

	@Override
	protected void onStop() {

		super.onStop();
		App.getApplication(this).getBitmapCache().trimMemory(false, pageName);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		App.getApplication(this).getBitmapCache().trimMemory(true, pageName);
	}

	@Override
	public void finish() {

		super.finish();
		// Both finish paths unregister the receiver; the try/catch in onRegisterListeners absorbs
		// a second unregister.
		onRegisterListeners();

		cancelDelayedMessages();
	}

	@Override
	public void finishActivity() {

		super.finishActivity();
		onRegisterListeners();

		cancelDelayedMessages();
	}

	@Override
	protected void onPrepareData() {

		super.onPrepareData();
		userType = getIntent().getIntExtra(EXTRA_USER_TYPE, TYPE_PHONE);
	}

	@Override
	protected void onViewAttached(View parent) {

		super.onViewAttached(parent);

		setSlideMode(SligConfig.NON);
		setRightHidden(true);
		setRightUsesImage(false);
		addCustomLeftView(R.layout.back_image_button);

		setupList();
		setupTitle();
	}

	@Override
	protected void onLoadState() {

		super.onLoadState();
		if (App.isLogined()) {
			showProgress();
			// The progress shown here is hidden by refreshReceiver, onInviteCodeResult or onError.
			Intent fetchIntent = new Intent(Events.ACTION_REQUEST_INVITE_ACCOUNT);
			sendBroadcast(fetchIntent);
		}
	}

	private void setupList() {
		initList();
	}

	@Override
	protected void onAfterStart() {

		super.onAfterStart();
	}

	@Override
	protected void onPhotoChanged() {
		super.onPhotoChanged();
		// Created before loading because loadWeiboFriends may call authorize, and onActivityResult
		// forwards results to this object.
		sinaWeibo = new MySinaWeibo(InviteUserActivity.this);
		showProgress();
		switch (userType) {
		case TYPE_PHONE:
			// The activity is passed as both context and callback; the result arrives in
			// onLoadFinish.
			ALContactsManager.getLocalContactsManager().loadLocalContacts(this, this);
			break;
		case TYPE_WEIBO:
			loadWeiboFriends();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (sinaWeibo != null) {
			sinaWeibo.handleActivityResult(requestCode, resultCode, data);
		}
	}

	// 开始获取
	private void loadWeiboFriends() {
		Oauth2AccessToken ac = AccessTokenKeeper.readAccessToken(this);
		// A stored valid token skips authorization; otherwise only onTokenReceived continues to
		// the fetch, while cancel and failure just log and leave the progress shown.
		if (ac.isSessionValid()) {
			fetchWeiboFriends(ac);
		} else {
			sinaWeibo.authorize(new OnWeiboAuthListener() {

				@Override
				public void onAuthCancelled() {
					ALlog.logDebug("Weibo--授权取消");
				}

				@Override
				public void onTokenReceived(Oauth2AccessToken accessToken) {
					fetchWeiboFriends(accessToken);
				}

				@Override
				public void onAuthFailed() {
					ALlog.logDebug("Weibo--授权失败");
				}

				@Override
				public void onAuthSuccess(com.sina.weibo.sdk.openapi.models.User user) {
					ALlog.logDebug("Weibo--授权成功");
				}
			});
		}
	}

	private void fetchWeiboFriends(Oauth2AccessToken accessToken) {
		usersApi = new UsersAPI(this, "YOUR_SINA_APP_KEY", accessToken);
		String uid = accessToken.getUid();

		usersApi.getUserFriends(uid, new RequestListener() {

			@Override
			public void onComplete(String response) {
				ALlog.logDebug("Weibo--" + response);
				try {
					JSONObject json = new JSONObject(response);
					// If the response has no "users" array, optJSONArray gives null,
					// array.length() throws, the catch swallows it and the adapter is refreshed
					// with the list unchanged.
					JSONArray array = json.optJSONArray("users");
					for (int i = 0; i < array.length(); i++) {
						User user = new User();
						user.setId(array.getJSONObject(i).optString("id"));
						user.setNick(array.getJSONObject(i).optString(
								"screen_name"));
						user.setSmall_avatar(array.getJSONObject(i).optString(
								"profile_image_url"));

						// Friends are appended to the existing list rather than replacing it.
						users.add(user);
					}
				} catch (Exception e) {

				}

				// The adapter already holds this list, so setUsers keeps the same reference.
				adapter.setUsers(users);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onWeiboException(WeiboException e) {
				ALlog.logDebug("WeiboExc--" + e.toString());
			}
		});
	}

	@Override
	protected void onBindViews() {
		super.onBindViews();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.ACTION_INVITE_ACCOUNT_REFRESH);
		registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void onRegisterListeners() {

		super.onRegisterListeners();
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; it is caught here so a repeat call does not crash.
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupTitle() {
		// The phone title is the default, covering TYPE_PHONE and any unknown type.
		String title = getString(R.string.title_invite_from_phone);
		switch (userType) {
		case TYPE_WEIBO:
			title = getString(R.string.title_invite_from_weibo);
			break;
		case TYPE_INVITE_CODE:
			title = getString(R.string.title_invite_from_invite_code);
			break;
		default:
			break;
		}
		setTitle2(title);
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.list_main);
		listView.setOnItemClickListener(itemClickListener);
		listView.setCacheColorHint(Color.TRANSPARENT);
		// 新建并配置列表适配器
		adapter = new InviteUserAdapter(this, this, users);
		listView.setAdapter(adapter);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long rowID) {
			handleItemClick(position);
		}
	};

	private void handleItemClick(int position) {
		// Without an account the click is remembered and the account re-requested; e.g. tapping
		// row 3 stores pendingPosition 3, and onInviteCodeResult later calls handleItemClick(3).
		if (!hasAccount()) {
			pendingInvite = true;
			pendingPosition = position;
			onLoadState();
			MyToastUtil.getInstance().showToastOnCenter(getString(R.string.invite_wait));
			return;
		} 

		// -1 is the reset value of pendingPosition, so a replay with no stored row stops here.
		if (position == -1) {
			return;
		}
		User user = null;
		// Rows are read from users directly because the adapter's getItem returns null.
		user = (User) users.get(position);

		if (user == null) {
			return;
		}
		switch (userType) {
		case TYPE_PHONE:
			sendSmsInvite(user);
			break;
		case TYPE_WEIBO:
			shareWeiboMessage(user);
			break;
		case TYPE_INVITE_CODE:
			shareToChannel(user);
			break;
		default:
			break;

		}

	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			hideProgress();
			// Any refresh broadcast while no account is stored triggers another request, so
			// requests repeat until onInviteCodeResult fills both fields.
			if (!hasAccount()) {
				onLoadState();
			}
		}
	};

	private void sendSmsInvite(User user) {
		String shareTitle = getString(R.string.send_weibo_invite_message);

		shareTitle = shareTitle + "http://m.invite.example/";

		TelePhoneUtils.sendSms(this, user.getPhone(), shareTitle);
		// Clearing the account after each SMS forces the next click to fetch a new account first.
		accountId = "";
		accountToken = "";
	}

	@Override
	public void onWeiboShareCallback() {
		super.onWeiboShareCallback();
		ALlog.logDebug("Weibo--回调到了没，擦！");
		MyToastUtil.getInstance()
				.showCustomToastOnCenter(getString(R.string.send_invite_success_message));
	}

	private TextObject createTextObject(String shareContent) {
		TextObject textObject = new TextObject();
		textObject.text = shareContent;
		return textObject;
	}

	private ImageObject createImageObject(String url) {
		ImageObject imageObject = new ImageObject();
		Bitmap bitmap = null;
		// An http address is not downloaded; the bundled drawable is used, and any other string is
		// decoded as a local file path.
		if (url != null && url.startsWith("http://")) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.hudong_gongxiang_appbiaozhi);
		} else {
			bitmap = BitmapFactory.decodeFile(url);
		}
		imageObject.setImageObject(bitmap);
		return imageObject;
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Weibo share results arrive as a new intent and are reported back through this activity's
		// Callback methods.
		weiboShareApi.handleWeiboResponse(intent, this);
	}

	private void shareWeiboMessage(User user) {
		String shareTitle = getString(R.string.send_weibo_invite_message);
		shareTitle = shareTitle + "http://m.invite.example/";

		shareTitle = shareTitle + user.getAtNick();
		WeiboMultiMessage weibomsg = new WeiboMultiMessage();
		weibomsg.textObject = createTextObject(shareTitle);
		weibomsg.imageObject = createImageObject(getString(R.string
				.weibo_default_image));
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time serves as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weibomsg;
		weiboShareApi.sendRequest(this, request);
	}

	private void shareToChannel(User user) {
		ShareContentParam p = new ShareContentParam();
		p.mShareType = 9;
		p.isShareUrl = false;
		// Only the caller's own vcard jid is used; the clicked user does not affect the shared
		// content.
		p.bareJid = stripDomain(App.myVcard
				.getJid());

		shareToSimple(4, p, WeiboShareUtil.getMeachLogoImageUrl());
	}

	/**
	 * Entry point that passes the list type as the extra read in onPrepareData.
	 */
	public static void start(BaseActivity activity, int type) {
		Intent intent = new Intent(activity, InviteUserActivity.class);
		intent.putExtra(EXTRA_USER_TYPE, type);
		activity.startActivityWithTransition(intent);
	}

	@Override
	public void onFailed(int requestId) {

	}

	@Override
	public void onLoadFinish(ArrayList roomCat) {
		// Contacts replace the whole list, unlike the Weibo path, which appends.
		users.clear();
		users.addAll(roomCat);
		// The handler was created with the activity on the main thread, so the adapter refresh
		// runs there whatever thread delivers the contacts.
		updateHandler.sendEmptyMessage(0);
	}

	private Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			hideProgress();
			adapter.notifyDataSetChanged();

		}
	};

	@Override
	public void onSuccess(int action) {

	}

	@Override
	public void onStartShare() {

	}

	@Override
	public void onGetFriends(ArrayList<User> friends) {

	}

	private MySinaWeibo sinaWeibo;
	private UsersAPI usersApi;

	private String accountId = "";
	private String accountToken = "";
	private boolean pendingInvite = false;
	private int pendingPosition = -1;

	@Override
	public void onError() {
		hideProgress();
	}

	/**
	 * Both the id and the token must be non-empty; either one empty counts as no account.
	 */
	final boolean hasAccount() {
		return ((!TextUtils.isEmpty(accountId)) && (!TextUtils
				.isEmpty(accountToken)));
	}

	@Override
	public void onInviteCodeResult(ALXmppEvent packet) {
		super.onInviteCodeResult(packet);
		hideProgress();
		// strData1 holds the account id and strData2 the token, matching what hasAccount checks.
		accountId = packet.getStrData1();
		accountToken = packet.getStrData2();

		// 账号就绪后继续处理之前等待的邀请
		if (pendingInvite) {
			// The flag is cleared before replaying so the replayed click cannot park itself again
			// through this path.
			pendingInvite = false;
			handleItemClick(pendingPosition);
			pendingPosition = -1;
		}

	}

	/**
	 * Reads the activity's userType to decide whether avatars are shown; getItem and getItemId
	 * return fixed placeholders.
	 */
	class InviteUserAdapter extends BaseAdapter {
		private ArrayList users;
		final InviteUserActivity activity;
		private BaseActivity context;

		public InviteUserAdapter(InviteUserActivity activity, BaseActivity context,
				ArrayList roomList) {
			this.activity = activity;
			this.users = roomList;
			this.context = context;
		}

		public void setUsers(ArrayList users) {
			this.users = users;
		}

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/*
		 * 生成视图
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InviteUserItem userInfoItem = null;
			// Recycled rows are reused as InviteUserItem, so this adapter's rows must all be of
			// that view type.
			if (convertView == null) {
				userInfoItem = new InviteUserItem(this.context);
			} else {
				userInfoItem = (InviteUserItem) convertView;
			}
			bindItem(userInfoItem, position);
			return userInfoItem;
		}

		private void bindItem(InviteUserItem view, int position) {

			User user = (User) users.get(position);
			// A recycled row still holds the previous person's data, so it is cleared before
			// binding; avatars are only loaded for Weibo friends, which are the only ones given an
			// avatar URL.
			view.clear();
			view.setName(user.getNick());
			if (activity.userType == TYPE_WEIBO) {
				view.loadAvatar(user.getSmall_avatar());
			}
		}
	}

}

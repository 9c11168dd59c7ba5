/*
 * Shows an invite screen whose six rows send an invite code by SMS or WeChat, share a captured
 * image to social targets, open contact invites, or copy an invite link. Invite code and link come
 * back through onInviteCodeResult after a broadcast request, and the share text and link arrive
 * through shareReceiver. A send that finds no invite data is parked in pendingSend and replayed
 * when the code arrives. Image sharing runs as one job at a time: capture and save the view, then
 * report to shareHandler, which opens the share target.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.caltenor.view.tableview.ALBasicListItem;
import com.caltenor.view.tableview.ALTableView;
import com.caltenor.view.tableview.ALTableView.ALTableViewClickListener;
import com.caltenor.view.tableview.ViewItem;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.util.Picture_Util;
import com.elvavan.cnmeach.newpack.util.android.TelePhoneUtils;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.weiboshare.WeiXinShare;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil.SaveImageCallback;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil.WeiboShareMenuItem;

import java.util.ArrayList;

import net.jalvovia.get.parser.base.BaseHttpInfoCallback;
import net.jalvovia.get.parser.base.BaseHttpManager;
import net.dalrira.Events;
import net.dalrira.MissionInfo;
import net.dalrira.TaskMenuInfo;
import net.dalrira.VersionConfig;
import net.calnovan.ALXmppEvent;

public class InviteFriendsActivity extends TitleBarActivity implements
		View.OnClickListener, ALTableViewClickListener, BaseHttpInfoCallback {

	/**
	 * Row position to row type, filled in the same order rows are added in buildMenuItems, so
	 * position 0 maps to typeOne and position 5 to typeSix.
	 */
	private ArrayList itemTypes = new ArrayList();
	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final int typeThree = 3;
	private final int typeFour = 4;
	private final int typeFive = 5;
	private final int typeSix = 6;
	private final int typeEleven = 11;
	private final int typeTwelve = 12;
	private final int typeThirteen = 13;

	private ALTableView tableView;
	private ALBasicListItem firstItem;
	private ALBasicListItem secondItem;
	private ALBasicListItem thirdItem;
	private ALBasicListItem fourthItem;
	private ALBasicListItem fifthItem;
	private ALBasicListItem sixthItem;

	private int selectedType;
	EditText linkEditText;

	/**
	 * Set by startShare and cleared only in shareHandler, so a second tap during image capture is
	 * ignored.
	 */
	boolean requestInProgress = false;

	private String inviteCode = "";
	private String inviteLink = "";
	private String contactPhone;
	/**
	 * Set when an invite is asked for before the code and link are known; onInviteCodeResult
	 * resets it and replays the send with contactPhone and pendingUseWeixin.
	 */
	private boolean pendingSend = false;
	private boolean pendingUseWeixin = false;
	private BaseHttpManager httpManager;
	private MissionInfo missionInfo = new MissionInfo();
	String imagePath = "";
	String shareLink;
	private String shareUrl;
	private String fallbackTitle;
	private final int defaultTypeOne = 1;
	private final int defaultTypeTwo = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpManager = new BaseHttpManager(this);
		initLayout(null);
		setSlideFinishEnabled(true);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void initLayout(View parent) {
		super.onViewAttached(parent);
		App.registerActivity(this, this.getClass().getSimpleName());
		setSlideMode(SligConfig.NON);
		addCustomLeftView(R.layout.comm_back_layout);
		setTitleRes(R.string.invite_invite_friends);
		setRightUsesImage(false);
		setRightHidden(true);
		setLeftClickListener(this);
		setupViews();
		// Receiver registration in onBindViews runs before broadcastTaskTxt below, so the
		// share-text reply has a receiver waiting.
		loadTaskData();
		onBindViews();

		// 隐藏任务文案
		broadcastTaskTxt(false);
	}

	@Override
	protected void onBindViews() {
		super.onBindViews();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
		// From API 33 on, the receiver is registered as not exported, so only broadcasts from this
		// app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(shareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(shareReceiver, filter);
		}
	}

	/**
	 * All three requests are skipped when there is no network; responses come back through this
	 * activity, passed to the manager as its callback.
	 */
	private void loadTaskData() {
		if (App.isNetAviable()) {
			httpManager.doGetMethod(VersionConfig.REWARD_MISSION_DETAIL_URL);
			httpManager.doGetMethod(VersionConfig.REWARD_MISSION_URL + "/task/main");
			httpManager.doGetMethod(VersionConfig.REWARD_MISSION_URL + "/task/daily_list");
		}
	}

	private void setupViews() {
		tableView = (ALTableView) this.findViewById(R.id.table_view);
		findViewById(R.id.btnRule).setOnClickListener(this);
		linkEditText = (EditText) findViewById(R.id.linkEditText);
		// The same fixed address is stored on the user's vcard as the invite link.
		linkEditText.setText("http://m.app.example/");
		App.myVcard.inviteUrl = "http://m.app.example/";
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(this.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				linkEditText.getWindowToken(), 0);
		linkEditText.setInputType(InputType.TYPE_NULL);
		linkEditText.setFilters(new InputFilter[] { new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Rejects every edit: an insert returns "" so nothing is added, and a deletion
				// (empty source) returns the replaced span, so deleting 3 chars puts those 3 chars
				// back. The field stays read-only but still selectable.
				if (source.length() < 1)
					return dest.subSequence(dstart, dend);
				return "";
			}
		} });
		linkEditText.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				InviteFriendsActivity.copyToClipboard(linkEditText.getText()
						.toString(), getBaseContext());
				MyToastUtil.getInstance().showToastOnCenter(
						getResources().getString(R.string.msg_copy_success));
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
		buildMenuItems();
	}

	/**
	 * 复制文本到剪贴板
	 * 
	 * @param text
	 */
	public static void copyToClipboard(String text, Context context) {
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Text is trimmed before copying, so surrounding spaces from the field are dropped.
		cm.setText(text.trim());
	}

	@Override
	public void onClick(int position) {
		// Maps the tapped row to its type; typeTwo, typeThree and typeFive are turned into share
		// types 13, 11 and 12 for shareWeiboByType.
		int whichCase = (Integer) itemTypes.get(position);
		switch (whichCase) {
		case typeOne:
			sendInvite(null, true);
			break;
		case typeTwo:
			selectedType = typeThirteen;
			startShare(selectedType);
			break;
		case typeThree:
			selectedType = typeEleven;
			startShare(selectedType);
			break;
		case typeFour:
			InviteUserActivity.start(this, 2);
			break;
		case typeFive:
			selectedType = typeTwelve;
			startShare(selectedType);
			break;
		case typeSix:
			copyToClipboard(linkEditText.getText().toString(), getBaseContext());
			break;
		default:
			break;
		}

	}

	@Override
	protected void onContactResult(String name, String phoneNumber) {
		// An empty or null number is ignored, so nothing is sent when the contact has no phone.
		if (!TextUtils.isEmpty(phoneNumber)) {
			contactPhone = phoneNumber;
			sendInvite(contactPhone, false);
		}
	}

	@Override
	public void onInviteCodeResult(ALXmppEvent event) {
		super.onInviteCodeResult(event);
		hideProgress();
		// Code and link are single use: sendInvite clears them after each send, so every later
		// invite needs a fresh request.
		inviteCode = event.getStrData1();
		inviteLink = event.getStrData2();
		if (pendingSend) {
			pendingSend = false;
			sendInvite(contactPhone, pendingUseWeixin);
		}
	}

	@Override
	public void onClick(View view) {

		Intent intent = null;
		switch (view.getId()) {
		case R.id.btnRule:
			intent = new Intent(InviteFriendsActivity.this,
					InviteFriendsRuleActivity.class);
			break;
		default:
			// Any other view, such as the custom left back view, closes the screen.
			this.finish();
			break;
		}
		if (intent != null) {
			this.startActivityWithTransition(intent);
		}

	}

	private void broadcastTaskTxt(boolean isTaskTxt) {
		Intent intent = new Intent(Events.ACTION_REQUEST_TASK_SHARE_TEXT);
		// Asks for the share text; the answer comes back as NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT
		// to shareReceiver.
		intent.putExtra("isTaskTxt", isTaskTxt);
		sendBroadcast(intent);
	}

	private void buildMenuItems() {
		tableView.removeAllItems();
		itemTypes.clear();
		tableView.setClickListener(this);

		firstItem = new ALBasicListItem(this);
		firstItem.title.setTextColor(getResources().getColor(
				R.color.font_black_common));
		firstItem.image.setBackgroundResource(R.drawable.img_invite_friend_invite);
		firstItem.title.setText(R.string.invite_invite_friend);
		ViewItem viewItem_one = new ViewItem(firstItem);
		tableView.addViewItem(viewItem_one);
		itemTypes.add(typeOne);

		secondItem = new ALBasicListItem(this);
		secondItem.title.setTextColor(getResources().getColor(
				R.color.font_black_common));
		secondItem.image
				.setBackgroundResource(R.drawable.img_invite_friend_weixin);
		secondItem.title.setText(R.string.invite_invite_friend_weixin);
		ViewItem viewItem_one_2 = new ViewItem(secondItem);
		tableView.addViewItem(viewItem_one_2);
		itemTypes.add(typeTwo);

		thirdItem = new ALBasicListItem(this);
		thirdItem.title.setTextColor(getResources().getColor(
				R.color.font_black_common));
		thirdItem.image.setBackgroundResource(R.drawable.img_invite_friend_weibo);
		thirdItem.title.setText(R.string.invite_invite_friend_weibo);
		ViewItem viewItem_one_3 = new ViewItem(thirdItem);
		tableView.addViewItem(viewItem_one_3);
		itemTypes.add(typeThree);

		fourthItem = new ALBasicListItem(this);
		fourthItem.title.setTextColor(getResources().getColor(
				R.color.font_black_common));
		fourthItem.image
				.setBackgroundResource(R.drawable.img_invite_friend_contacts);
		fourthItem.title.setText(R.string.invite_invite_friend_contacts);
		ViewItem viewItem_two = new ViewItem(fourthItem);
		tableView.addViewItem(viewItem_two);
		itemTypes.add(typeFour);

		fifthItem = new ALBasicListItem(this);
		fifthItem.title.setTextColor(getResources().getColor(
				R.color.font_black_common));
		fifthItem.image.setBackgroundResource(R.drawable.img_invite_friend_sms);
		fifthItem.title.setText(R.string.invite_invite_friend_sms);
		ViewItem viewItem_three = new ViewItem(fifthItem);
		tableView.addViewItem(viewItem_three);
		itemTypes.add(typeFive);

		sixthItem = new ALBasicListItem(this);
		sixthItem.title.setTextColor(getResources().getColor(
				R.color.font_black_common));
		sixthItem.image.setBackgroundResource(R.drawable.img_invite_friend_copy);
		sixthItem.title.setText(R.string.invite_invite_friend_txt);
		ViewItem viewItem_four = new ViewItem(sixthItem);
		tableView.addViewItem(viewItem_four);
		itemTypes.add(typeSix);
		tableView.commit();
	}

	private boolean hasInviteData() {
		return !TextUtils.isEmpty(inviteCode) && !TextUtils.isEmpty(inviteLink);
	}

	private void sendInvite(String phoneNumber, boolean useWeixin) {
		// Without both code and link the send is deferred, and a request goes out; the toast shows
		// even when requestInviteInfo skips the request for lack of network, and pendingSend then
		// stays set.
		if (!hasInviteData()) {
			pendingSend = true;
			pendingUseWeixin = useWeixin;
			MyToastUtil.getInstance().showToastOnCenter(getString(R.string.invite_data_loading));
			requestInviteInfo();
		} else {
			String shareText = "";
			// Text set by shareReceiver wins; otherwise the template string is used as is, since
			// format gets no arguments.
			if (TextUtils.isEmpty(App.inviteShareText)){
				//默认文案
				shareText = String.format(getString(R.string.invite_text_invite_template));
			} else {
				shareText = App.inviteShareText;
			}
			
			// SMS goes to phoneNumber; the WeChat path ignores the number and sends the text with
			// the invite link.
			if (!useWeixin) {
				TelePhoneUtils.sendSms(this, phoneNumber, shareText);
			} else {
				WeiXinShare.shareToWeixinNormal(this, shareText, inviteLink);
			}
			inviteCode = "";
			inviteLink = "";
		}
	}

	private void requestInviteInfo() {
		if (App.isNetAviable()) {
			// Progress is hidden again in onInviteCodeResult when the code arrives.
			showProgress();
			sendBroadcast(new Intent(Events.REQUEST_INVITE_CODE));
		}
	}

	private void startShare(int selectedType) {
		if (requestInProgress == false) {
			requestInProgress = true;
			// The progress dialog cannot be dismissed, so the user waits until shareHandler hides
			// it.
			setProgressCancelable(false);
			showProgress();
			prepareShareImage(selectedType);
		}
	}

	private void prepareShareImage(final int type) {
		// Posting to a handler on the current thread runs the capture after the current click
		// handling returns.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				Picture_Util pictureUtil = new Picture_Util();
				// Captures the img_share view as a bitmap; both save callbacks release the helper
				// and recycle the bitmap before signaling.
				Bitmap bitmap = pictureUtil
						.captureView(InviteFriendsActivity.this,
								R.id.img_share);

				WeiboShareUtil.saveImage(App.IMAGE_PATH, bitmap,
						new SaveImageCallback() {

							@Override
							public void onSaved(String imagePath) {
								InviteFriendsActivity.this.imagePath = imagePath;
								pictureUtil.release();
								bitmap.recycle();
								Bundle bundle = new Bundle();
								bundle.putInt("type", type);
								Message msg = new Message();
								msg.setData(bundle);
								// what 1 carries the share type in the bundle; failure sends what
								// 2 with no data.
								msg.what = 1;
								shareHandler.sendMessage(msg);
							}

							@Override
							public void onFailed() {
								pictureUtil.release();
								bitmap.recycle();
								shareHandler.sendEmptyMessage(2);
							}
						});
			}
		});
	}

	Handler shareHandler = new Handler() {

		// Both outcomes clear requestInProgress and hide progress, so a new share can start even
		// after a failed save.
		public void handleMessage(android.os.Message msg) {
			requestInProgress = false;
			hideProgress();
			switch (msg.what) {
			case 1:
				int type = msg.getData().getInt("type");
				shareWeiboByType(type);
				break;
			case 2:
				MyToastUtil.getInstance().showToastOnCenter(
						getString(R.string.take_image_for_sharing_failed));
				break;
			default:
				break;
			}
		};
	};

	private void shareWeiboByType(int selectedType) {
		App.isNewInvateTask = true;
		ArrayList<WeiboShareMenuItem> list = WeiboShareUtil.getDefaultShareMenuItem(this);
		ShareContentParam param = new ShareContentParam();
		param.mShareType = 11;
		// Mission share text is preferred; fallbackTitle is used when it is empty.
		if (!TextUtils.isEmpty(missionInfo.share)) {
			param.shareContent = missionInfo.share;
		} else {
			param.shareContent = fallbackTitle;
		}
		// Picks a target from the default share menu by position: type 11 uses entry 0 with the
		// saved image path, type 12 entry 1 with no link, type 13 entry 3 with shareLink from
		// shareReceiver.
		int targetIdx = 0;
		String link = "";
		switch (selectedType) {
		case typeEleven:
			targetIdx = list.get(0).shareTo;
			link = imagePath;
			break;
		case typeTwelve:
			targetIdx = list.get(1).shareTo;
			break;
		case typeThirteen:
			targetIdx = list.get(3).shareTo;
			link = shareLink;
			break;
		}
		// An unknown selectedType leaves targetIdx 0 and an empty link.
		shareTo(targetIdx, param, false, false, shareUrl, link);
	}

	@Override
	public void onGetTaskMenu(TaskMenuInfo home, TaskMenuInfo fate,
			TaskMenuInfo facefloat, TaskMenuInfo treedetail, int code) {
		// Only a 200 result updates missionInfo; the tree-detail task id is stored both as int and
		// as string, with its completion as a string.
		if (code == 200) {
			missionInfo.setId(treedetail.getTaskId());
			missionInfo.setTask_id(treedetail.getTaskId() + "");
			missionInfo.setTask_progress(treedetail.getComplete() + "");
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Unregisters shareReceiver when the screen closes.
		onRegisterListeners();
	}

	@Override
	protected void onRegisterListeners() {
		super.onRegisterListeners();
		// Unregistering a receiver that is not registered throws, for instance when finish runs
		// twice; the exception is logged and dropped.
		try {
			unregisterReceiver(shareReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver shareReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;
			String intentName = intent.getAction();
			// Progress is hidden for any received intent, before the action is checked.
			hideProgress();
			if (intentName.equals(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT)) {
				// A missing code extra reads as 0 and is treated as success.
				int code = intent.getIntExtra("code", 0);
				if (code == 0) {
					ALlog.logDebug("成功拿到分享的文案咯");
					// Stored globally, so sendInvite on any later send uses this text instead of
					// the template.
					App.inviteShareText = intent.getStringExtra("text");
					shareLink = intent.getStringExtra("link");
				}
			}
		}
	};

	@Override
	public void onWeiboShareCallback() {
		super.onWeiboShareCallback();
		ALlog.logDebug("Weibo--回调到了没，擦！");
		// Each callback shows the canceled message.
		MyToastUtil.getInstance().showToastOnCenter(
				InviteFriendsActivity.this
						.getString(R.string.weibo_share_canceled));
	}
}

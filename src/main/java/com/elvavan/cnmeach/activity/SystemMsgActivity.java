/*
 * Shows the user's system notices from the local database in a pull-to-refresh list on the only
 * page of a ViewPager, and routes taps on notice items to other screens through a Handler.
 * onCreate builds the views and registers two broadcast receivers. The first onStart loads the
 * first page through showNoticeContent and updateData. Pull-to-refresh, incoming broadcasts and
 * deletions then change rootList and groupList in place, and systemMessageOffset counts the rows
 * loaded so far. finish and myNoTranstionFinish mark system messages read in the database and
 * unregister both receivers.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.Color;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.BuyInvitationAdapter;
import com.elvavan.cnmeach.adapter.NewNoticeAdapter;
import com.elvavan.cnmeach.adapter.RankAdapter;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.newpack.util.ShowGiftPopWindowsUtil;
import com.elvavan.cnmeach.newpack.util.WebViewManager;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.AdsWallManager;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.ImageWorkerParams;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.view.PullToRefreshBase;
import com.elvavan.cnmeach.view.PullToRefreshListView;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.elvavan.platform.share.SParams;
import com.elvavan.xiaolianai.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.FlowerInfo;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

import org.greenrobot.eventbus.EventBus;

public class SystemMsgActivity extends TitleBarActivity implements PlatformActionListener {

	/**
	 * Page-size constant; loadSystemMessage compares the size of each fetched batch with it.
	 */
	public static final int REQUEST_COUNT = 20;
	private static final String TAG = "SystemMsgActivity";

	/**
	 * Action codes passed to showAlertDialog as dtype; together with IS_READ_ALL_SYSTEM_NOTICE (4)
	 * they choose which branch the confirm button runs.
	 */
	private static final int DELETE_SYSTEM_NOTICE_TYPE_ALL = 0,
			DELETE_SYSTEM_NOTICE_TYPE_ONE = 1;

	private ViewPager vPager;
	private List<View> listViews;
	private RankAdapter offlineAdapter;
	/**
	 * Static, so every instance's initView reassigns them to that instance's own views.
	 */
	private static TextView offline_msg_text, notice_text;
	private RelativeLayout offline_msg_btn, notice_btn;
	private ImageView offline_msg_bottom_line;
	/**
	 * Leave and gift message lists, newest first; the insert methods use cList and eList to skip
	 * messages they already hold.
	 */
	private ArrayList<net.dalrira.Message> cList = new ArrayList<net.dalrira.Message>(),
			eList = new ArrayList<net.dalrira.Message>();
	private PopupWindow pop;
	/** Notice View */
	private ImageView  notice_bottom_line;

	/** Notice Content */
	private PullToRefreshListView mExpandableListView;
	private ListView mListView;
	private LinearLayout notice_no_notice;
	/**
	 * Group lists for leave and gift messages; each entry added at index 0 gets a matching
	 * one-element child list at index 0 of the child list.
	 */
	ArrayList<net.dalrira.Message> leaveGroupList = new ArrayList<net.dalrira.Message>(),
			evaluateGroupList = new ArrayList<net.dalrira.Message>();
	ArrayList<ArrayList<net.dalrira.Message>> leaveChildList = new ArrayList<ArrayList<net.dalrira.Message>>(),
			evaluateChildList = new ArrayList<ArrayList<net.dalrira.Message>>();
	/**
	 * Every system message loaded from the database or received by broadcast; updateData may
	 * replace this list object with the database result.
	 */
	ArrayList<net.dalrira.Message> rootList = new ArrayList<net.dalrira.Message>();
	/**
	 * The list the NewNoticeAdapter holds; it is only ever changed in place so the adapter keeps
	 * seeing the same object.
	 */
	ArrayList<net.dalrira.Message> groupList = new ArrayList<net.dalrira.Message>();
	/**
	 * Per-message child lists; shown code only clears them and removes from them.
	 */
	ArrayList<ArrayList<net.dalrira.Message>> childList = new ArrayList<ArrayList<net.dalrira.Message>>();
	/**
	 * Third dialog action: marks every system notice as read.
	 */
	private static final int IS_READ_ALL_SYSTEM_NOTICE = 4;

	private NewNoticeAdapter mSystemNoticeAdapter = null;
	/**
	 * Picks the tab colors applied on the first onStart; either tab button sets it back to false.
	 */
	private boolean isNotice = false;

	int type;
	/**
	 * Value of the "msg_type" extra; 14 and 6 each choose a different tab state in onStart.
	 */
	private int contact = 0;
	/**
	 * Makes the broadcast and first load in onStart run once per instance, not on every return
	 * from another screen.
	 */
	private boolean isInited = false;
	/**
	 * Backing data for mAdapter, which showRecordPopWindow hands to the purchase popup.
	 */
	private ArrayList<FlowerInfo> invitations = new ArrayList<FlowerInfo>();
	private BuyInvitationAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.offline_msg);
		setCenterTextViewMessage(R.string.string_system_nice);
		setFinishActivityRequest(true);
		hideRightButton(false);

		isNotice = getIntent().getBooleanExtra("isNotice", false);
		isNotice = true;
		initView();

		// Both receivers are registered here and unregistered in finish and myNoTranstionFinish,
		// which is why those paths catch exceptions.
		intiRecevier();
		resbroadcastReceiver();

		// The same fixed id is cleared again in both finish paths.
		cleanNotificationRecord(-2073947357);

		enableSlidFinish(false);
		// Looked up after the content view is set, so findViewById can reach the inflated layout.
		sharePopWindowView = findViewById(R.id.parent);
	}

	@Override
	protected void onStart() {
		// First-start-only work: unread-jid broadcast, initial load and tab coloring.
		if (!isInited) {
			isInited = true;

			// Sent before the list loads, so the request for user info goes out first.
			sendbroadcast();

			if (!isNotice) {
				vPager.setCurrentItem(0);
				offline_msg_text.setTextColor(getResources().getColor(
						R.color.common_ff7573));
				offline_msg_bottom_line.setBackgroundColor(getResources()
						.getColor(R.color.common_ff7573));
				notice_text.setTextColor(getResources().getColor(
						R.color.common_7f7f7f));

				notice_bottom_line.setBackgroundColor(getResources().getColor(
						R.color.common_c5c5c5));
			} else {
				// Loads the first page of notices before the tabs are recolored below.
				showNoticeContent();

				vPager.setCurrentItem(1);
				offline_msg_text.setTextColor(getResources().getColor(
						R.color.common_7f7f7f));
				offline_msg_bottom_line.setBackgroundColor(getResources()
						.getColor(R.color.common_c5c5c5));
				notice_text.setTextColor(getResources().getColor(
						R.color.common_ff7573));

				notice_bottom_line.setBackgroundColor(getResources().getColor(
						R.color.common_ff7573));
			}

			// Defaults to 0, which leaves the tab state chosen above.
			contact = getIntent().getIntExtra("msg_type", 0);

			// Code 14 highlights only the notice tab and greys the offline tab.
			if (contact == 14) {
				vPager.setCurrentItem(1);
				offline_msg_text.setTextColor(getResources().getColor(
						R.color.common_c5c5c5));
				offline_msg_bottom_line.setBackgroundColor(getResources()
						.getColor(R.color.common_c5c5c5));
				notice_text.setTextColor(getResources().getColor(
						R.color.common_ff7573));

				notice_bottom_line.setBackgroundColor(getResources().getColor(
						R.color.common_ff7573));
			}else if (contact == 6){
				showNoticeContent();
				vPager.setCurrentItem(2);
				offline_msg_text.setTextColor(getResources().getColor(
						R.color.common_c5c5c5));
				offline_msg_bottom_line.setBackgroundColor(getResources()
						.getColor(R.color.common_c5c5c5));
				notice_text.setTextColor(getResources().getColor(
						R.color.common_c5c5c5));

				notice_bottom_line.setBackgroundColor(getResources().getColor(
						R.color.common_c5c5c5));
			}

		}

		super.onStart();
		// isDataReceive comes from the base class. isNotice is false only after a tab button was
		// clicked, so only then does a later onStart refresh the list.
		if (isDataReceive)
			if (!isNotice)
				if (mSystemNoticeAdapter != null) {
					mSystemNoticeAdapter.notifyDataSetChanged();
				}
	}


	/**
	 * Of the three actions registered for this receiver, only ACTION_PLAZA_PUBLISH has a branch.
	 * It reports a share result only while App.isSharePlazaOffView is set, and clears the flag so
	 * a later publish broadcast shows no toast.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Events.ACTION_PLAZA_PUBLISH.equals(action)) {
				boolean isSuc = intent.getBooleanExtra("isSuc", false);
				if (App.isSharePlazaOffView) {
					dismissLoadingProgress();
					App.isSharePlazaOffView = false;
					if (isSuc) {
						MyToastUtil.getInstance().showToastOnCenter(
								getString(R.string.share_success));
					} else {
						MyToastUtil.getInstance().showToastOnCenter(
								getString(R.string.string_share_fail));
					}
				} 
			}
		}
	};

	private void resbroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_MUL_USER_INFO_RESULT);
		filter.addAction(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);
		filter.addAction(Events.ACTION_PLAZA_PUBLISH);
		registerReceiver(receiver, filter);
	}

	/**
	 * Stores the popup in pop; the list inside it is mAdapter, built over invitations in initView.
	 */
	private void showRecordPopWindow() {
		pop = ShowGiftPopWindowsUtil.getInstance().showBuyLuckHeartView(this, vPager, getString(R.string.string_buy_invitation), mAdapter);
	}

	/**
	 * Broadcasts one jid per unread message so user info can be fetched for them. A message with a
	 * null jid logs an error and adds the previous message's jid again, or the initial value if it
	 * is the first. For example, jids a, null, b give the list a, a, b.
	 */
	private void sendbroadcast() {
		Intent intent = new Intent(Events.ACTION_REQUEST_GET_MUL_USER_INFO_LIST);
		ArrayList<net.dalrira.Message> tempList = App.dbUtil.loadUnreadMessageList();
		ArrayList<String> jidList = new ArrayList<String>();
		String jid = "";
		if (tempList.size() > 0) {
			for (net.dalrira.Message msg : tempList) {
				if (msg.getJid() == null) {
					Log.e("TAG", "坏了");
				} else {
					jid = msg.getJid();
				}
				jidList.add(jid);
			}
		}
		intent.putExtra("list", jidList);
		sendBroadcast(intent);
	}

	/**
	 * Marks system messages read in the database and flags the "system" task before the activity
	 * closes. Unregistering a receiver that is no longer registered throws
	 * IllegalArgumentException. The catch covers a second call, for example after sendInvitation
	 * or postGotoFaxianFragment already called finish.
	 */
	@Override
	public void finish() {
		cleanNotificationRecord(-2073947357);
		App.dbUtil.updateSystemMessageByType();
		ChatHistoryManager.setDatingTaskUnreadMsg("system", true);
		super.finish();
		try {
			unregisterReceiver(mBroadcastReceiver);
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same cleanup as finish, for the base class's finish variant without a transition.
	 */
	@Override
	public void myNoTranstionFinish() {
		cleanNotificationRecord(-2073947357);
		App.dbUtil.updateSystemMessageByType();
		ChatHistoryManager.setDatingTaskUnreadMsg("system", true);
		super.myNoTranstionFinish();
		try {
			unregisterReceiver(mBroadcastReceiver);
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
	}

	@Override
	protected void onDestroy() {
		// Drops the adapter reference once the activity is destroyed; the bitmap cache is trimmed
		// with true here and with false in onStop, both tagged with this screen's name.
		super.onDestroy();
		if (mSystemNoticeAdapter != null) {
			mSystemNoticeAdapter = null;
		}
		App.getApplication(this).getBitmapCache()
				.trimMemory(true, "SystemMsgActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		App.getApplication(this).getBitmapCache()
				.trimMemory(false, "SystemMsgActivity");
	}

	/**
	 * init tab views
	 */
	private void initView() {
		// Looks up the tab views, builds a pager whose only page is the notice list, and creates
		// the popup's adapter.
		offline_msg_bottom_line = (ImageView) findViewById(R.id.offline_msg_bottom_line);
		notice_bottom_line = (ImageView) findViewById(R.id.notice_bottom_line);
		offline_msg_btn = (RelativeLayout) findViewById(R.id.offline_msg_btn);
		offline_msg_text = (TextView) findViewById(R.id.offline_msg_text);
		notice_btn = (RelativeLayout) findViewById(R.id.notice_btn);
		notice_text = (TextView) findViewById(R.id.notice_text);
		// performClick plays the click sound when sound effects are enabled, and onPageSelected
		// calls performClick on these buttons, so a swipe would make a click sound without this.
		notice_btn.setSoundEffectsEnabled(false);
		offline_msg_btn.setSoundEffectsEnabled(false);

		offline_msg_btn.setOnClickListener(onClickListener);
		notice_btn.setOnClickListener(onClickListener);

		vPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		// The notice list is the only page added, so the pager adapter reports a single page.
		listViews.add(getNoticeView());

		offlineAdapter = new RankAdapter(listViews);
		vPager.setAdapter(offlineAdapter);

		mAdapter = new BuyInvitationAdapter(invitations, null);
	}

	/**
	 * Inflates the notice page without a parent and wires its list. initSystemAdapter must run
	 * after mListView is assigned, because it sets the adapter on that list.
	 */
	private View getNoticeView() {
		View view = App.layoutinflater.inflate(R.layout.notice_msg_page, null);

		mExpandableListView = (PullToRefreshListView) view.findViewById(R.id.system_notice_expandlist);

		mListView = mExpandableListView.getRefreshableView();

		mListView.setDivider(null);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setOnItemLongClickListener(onItemLongClickListener);
		notice_no_notice = (LinearLayout) view
				.findViewById(R.id.no_system_notice);
		// A pull on the list loads the next older page of notices and puts it in front of the
		// list.
		mExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadSystemMessage();
			}
		});

		initSystemAdapter();

		return view;
	}

	/**
	 * doShare passes this activity as the share listener; these three callbacks take no action.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {

	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {

	}

	@Override
	public void onCancel(Platform platform, int action) {

	}

	/**
	 * changeHeadIcon(false, false, true) sets both tab texts grey, because its third flag is not
	 * read. isNoticeContentInit is set before loading, so insertNewSystemMessage accepts
	 * broadcasts from now on.
	 */
	private void showNoticeContent() {
		changeHeadIcon(false, false, true);
		isNoticeContentInit = true;
		initData();
	}

	/**
	 * whether the notice content has been loaded
	 */
	private boolean isNoticeContentInit = false;

	private void initData() {
		updateData();
	}
	
	/** long click on a system notice asks whether to delete it */
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		// Rows with id -1 are skipped; for the others the position indexes groupList. Returning
		// true consumes the long press, so no item click follows.
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int postion, long ItemId) {
			if (ItemId != -1) {
				// The groupList lookup and the dialog setup run while holding the list's monitor.
				synchronized (groupList) {
					net.dalrira.Message date = groupList
							.get(postion);
					// 系统通知
					if (date != null) {

						showAlertDialog(DELETE_SYSTEM_NOTICE_TYPE_ONE,
								R.string.setting_system_delete_one_dialog_msg,
								date);
					}
				}
			}
			return true;
		}
	};

	/** tab buttons switch the pager page */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.offline_msg_btn:
				UmengUtils.markEvent(SystemMsgActivity.this, "VIEW_OFFLINE_MSG",
						null, null);
				isNotice = false;
				offline_msg_text.setTextColor(getResources().getColor(
						R.color.common_ff7573));
				offline_msg_bottom_line.setBackgroundColor(getResources()
						.getColor(R.color.common_ff7573));
				notice_text.setTextColor(getResources().getColor(
						R.color.common_7f7f7f));

				notice_bottom_line.setBackgroundColor(getResources().getColor(
						R.color.common_c5c5c5));
				vPager.setCurrentItem(0);
				break;
			case R.id.notice_btn:
				
				UmengUtils.markEvent(SystemMsgActivity.this, "VIEW_SYSTEM_MSG",
						null, null);
				isNotice = false;

				offline_msg_text.setTextColor(getResources().getColor(
						R.color.common_7f7f7f));
				offline_msg_bottom_line.setBackgroundColor(getResources()
						.getColor(R.color.common_c5c5c5));
				notice_text.setTextColor(getResources().getColor(
						R.color.common_ff7573));

				notice_bottom_line.setBackgroundColor(getResources().getColor(
						R.color.common_ff7573));
				vPager.setCurrentItem(1);
				break;

			}
		}

	};

	/**
	 * NewNoticeAdapter gets this handler in initSystemAdapter and sends item actions to it.
	 * msg.what picks the action and msg.obj carries an Intent with its extras. Cases that set
	 * isSetClass retarget that same Intent with setClass, and it is started once after the switch.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			boolean isSetClass = false;
			Intent intent = null;
			if(msg.obj!=null){
				intent = (Intent) msg.obj;
			}
			switch (msg.what) {
			// Refreshes the left-side new-message count and flags the "system" task as having
			// unread messages.
			case 3: {
				refreshLeftNewNum(null);
				ChatHistoryManager.setDatingTaskUnreadMsg("system", true);
				break;
			}
			case 100: {
				// Opens the given URL; whether a token is attached comes from the extra, default
				// false. Case 103 below always attaches one and also passes a title.
				String webUrl = intent.getStringExtra("url");
				boolean isNeedToken = intent.getBooleanExtra("isNeedToken", false);
				WebViewManager.getInstance().gotoSpecUrlActivity(SystemMsgActivity.this, null, webUrl, isNeedToken);
				break;
			}
			case 103: {
				String url = intent.getStringExtra("url");
				String title = intent.getStringExtra("title");
				WebViewManager.getInstance().gotoSpecUrlActivity(SystemMsgActivity.this, title, url, true);
				break;
			}
			// Opens the wallet with the "toPoint" flag; 106 and 318 open it without that flag.
			case 104: {
				isSetClass = true;
				intent.setClass(SystemMsgActivity.this, MyWallet.class);
				intent.putExtra("toPoint", true);
				break;
			}
			case 106: {
				isSetClass = true;
				intent.setClass(SystemMsgActivity.this, MyWallet.class);

				break;
			}
			case 309: {
				// Builds a message carrying only the id, deletes that row from the database,
				// removes it from the lists, then lets updateData refresh the view or show the
				// empty state.
				String msgId = intent.getStringExtra("msgId");
				net.dalrira.Message mMsg = new net.dalrira.Message();
				mMsg.setMsgId(msgId);
				App.dbUtil.deleteSystemMsgById(mMsg.getMsgId());
				removeSystemMessage(mMsg);
				updateData();
				break;
			}
			// Both codes forward the marriage id and the yes/no answer to sendAgreeDivorce.
			case 311:
			case 312: {
				String marryId = intent.getStringExtra("marryId");
				String yes_or_no = intent.getStringExtra("yes_or_no");

				sendAgreeDivorce(marryId, yes_or_no);

				break;
			}
			// For the current user's own jid, App.myVcard is passed; for anyone else, a User that
			// holds only the jid.
			case 101: {

				String jid = intent.getStringExtra("jid");
				if (jid.equals(App.myVcard.getJid())) {
					intent.putExtra("user", App.myVcard);
					intent.setClass(SystemMsgActivity.this,
							HomepageActivity.class);
				} else {
					User user = new User();
					user.setJid(jid);
					intent.putExtra("user", user);
					intent.setClass(SystemMsgActivity.this,
							HomepageActivity.class);
				}
				isSetClass = true;

				break;
			}
			// 327 and 143 build a fresh Intent, so they don't need msg.obj.
			case 327: {
				Intent i = new Intent(SystemMsgActivity.this,
						VipCenterActivity.class);
				startMyActivity(i);
				break;

			}
			case 143: {
				Intent i = new Intent(SystemMsgActivity.this,
						VauthActivity.class);
				startMyActivity(i);
				break;

			}
			// 122 and 124 both open the gift screen for the given user and differ only in the
			// analytics event name.
			case 122: {

				User user = (User) intent.getSerializableExtra("user");
				Intent i = new Intent(SystemMsgActivity.this,
						SendGiftActivity.class);
				i.putExtra("user", user);
				startMyActivity(i);
				UmengUtils.markEvent(SystemMsgActivity.this,
						"NOTICE_PRESENT_GIFT_IN_RETURN", null, null);
				break;

			}
			case 124: {

				User user = (User) intent.getSerializableExtra("user");
				Intent i = new Intent(SystemMsgActivity.this,
						SendGiftActivity.class);
				i.putExtra("user", user);
				startMyActivity(i);
				UmengUtils.markEvent(SystemMsgActivity.this,
						"NOTICE_CLICK_SEND_BIRTHDAY_GIFT", null, null);
				break;

			}
			// Codes 105, 140 and 130 all end in postGotoMeachFragment.
			case 105: {
				int type = intent.getIntExtra("type", -1);
				postGotoMeachFragment(type);
				break;
			}

			case 318: {
				isSetClass = true;
				intent.setClass(SystemMsgActivity.this, MyWallet.class);
				break;
			}
			
			case 123:{
				MedalActivity.showMedals(SystemMsgActivity.this, App.myVcard);
				break;
			}
			case 140:
				postGotoMeachFragment(0);
				break;
			case 130:
				postGotoMeachFragment(1);
				break;
			case 330: {
				User mUser = (User) intent.getSerializableExtra("user");
				sendInvitation(mUser);
				break;
			}

			case 324: {
				String shareTxt = intent.getStringExtra("shareTxt");

				break;
			}
			case 325: {
				// After a third-party login sets the flag, a one-button dialog is shown; otherwise
				// the change-password screen is opened.
				if (!App.isThreeLoginSet) {
					isSetClass = true;
					intent.setClass(SystemMsgActivity.this, ChanagePwd.class);
				} else {
					AlertDialogCreator mDialogCreator = AlertDialogCreator
							.createOneButtonNormalDialog(
									SystemMsgActivity.this, false);
					mDialogCreator
							.setMessage(getString(R.string.string_you_have_set_pwd));

					mDialogCreator
							.setTitle(getString(R.string.dialog_title_wating));
					mDialogCreator.showDialog();
				}
				break;
			}
			case 326: {
				isSetClass = true;
				intent.setClass(SystemMsgActivity.this, TaskActivity.class);

				break;
			}
			case 322: {
				// Reads the vendor from msg.obj and opens that vendor's ads wall.
				Intent ads = (Intent) msg.obj;
				String vendor = ads.getStringExtra("vendor");
				AdsWallManager.getInstance().gotoSpecAdsWall(vendor);
				break;
			}
			case 128:
				String http = intent.getStringExtra("url");
				WebViewManager.getInstance().gotoEventWeb(SystemMsgActivity.this, http, null);
				break;

			// For the user's own jid, this sets otherProtect on the shared App.myVcard relation
			// before passing it on. For another user, only jid and sex are forwarded.
			case 301: {
				isSetClass = true;
				String mJid = intent.getStringExtra("jid");
				String sex = intent.getStringExtra("sex");
				if (mJid.equals(App.myVcard.getJid())) {
					intent.setClass(SystemMsgActivity.this,
							GuardRelationAct.class);
					App.myVcard.getRelation().setOtherProtect(true);
					intent.putExtra("u", App.myVcard);
				} else {
					intent.setClass(SystemMsgActivity.this,
							GuardRelationAct.class);
					intent.putExtra("jid", mJid);
					intent.putExtra("sex", sex);
				}
				break;
			}

			case 304: {
				isSetClass = true;
				intent.setClass(SystemMsgActivity.this, GuardRelationAct.class);
				intent.putExtra("u", App.myVcard);
				intent.putExtra("isShowProtectOther", true);
				break;
			}

			// A bare user holding the jid, with protectThis set, is handed to OpenProtectActivity.
			case 302: {
				String mmJid = intent.getStringExtra("jid");
				User mUser = new User();
				mUser.setJid(mmJid);
				mUser.getRelation().setProtectThis(true);

				OpenProtectActivity.openingProtect(SystemMsgActivity.this,
						mUser);

				break;
			}
			// Posts a navigation event and closes this screen.
			case 204: {
				postGotoFaxianFragment(0);
				break;
			}
			// The text is URL-decoded as UTF-8, so "a%20b" and "a+b" both become "a b". If
			// decoding throws, for example on a null text, the raw extra is used instead.
			case 144: {
				Intent goto_intent = (Intent) msg.obj;
				String shareUrl = goto_intent.getStringExtra("url");
				String text = goto_intent.getStringExtra("text");
				String weixinTo = goto_intent.getStringExtra("to");
				try {
					text = URLDecoder.decode(text, "UTF-8");
				} catch (Exception e) {
					text = goto_intent.getStringExtra("text");
				}
				doShare(text, shareUrl, weixinTo);
				break;
			}
			case 205: {
				isSetClass = true;
				intent.setClass(SystemMsgActivity.this, SwipeCardActivityBefore.class);
				break;
			}
			default:
				break;
			}
			// One launch point for every case that retargeted the incoming Intent.
			if (isSetClass) {
				startMyActivity(intent);
			}
		}
	};

	/**
	 * For a user who has blacklisted the current user, only a dialog is shown. Otherwise it finds
	 * or creates and stores a dating record for the user's jid and opens the chat.
	 */
	private void sendInvitation(User mUser) {
		if (mUser.isBlackMe) {
			AlertDialogCreator dialogCreator = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			dialogCreator.setMessage(getString(R.string.TxtDatingFailForBlack));
			dialogCreator.showDialog();
			
		}else {

			DateRecords d = ChatHistoryManager.getDatingRecordFromTaskList(mUser
					.getJid());
			if (d == null) {
				d = createDate(mUser);
				ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(
						d);
			}
			if (d != null) {
				boolean isChatActivity = false;
				// App.myActivities is read as a stack with this activity on top, so the entry at
				// len - 2 sits just below it; len > 1 keeps that index valid. For example, with
				// len 3 it checks index 1.
				int len = App.myActivities.size();
				if (len > 1) {
					BActivity b = App.myActivities.get(len - 2);
					if (b != null
							&& b.name.equals(ChatActivity.class.getSimpleName())) {
						isChatActivity = true;
					}
				}
				// If the screen below is already a chat, finishing returns to it instead of
				// opening a second chat on top.
				if (isChatActivity) {
					finish();
				} else {
					Intent i = new Intent(this, ChatActivity.class);
					i.putExtra("info", d);
					startActivity(i);
				}
			}
			
		
		}

	}

	/**
	 * Copies the user's profile fields into a new dating record stamped with the current time.
	 */
	private DateRecords createDate(User user) {
		DateRecords date = new DateRecords();
		Random rm = new Random();
		// nextInt(4) yields 0 to 3, stored as the text "0" to "3".
		date.setScene("" + rm.nextInt(4));
		date.setCreateType(DateRecords.CREATE_NORMAL);
		date.setJid(user.getJid());
		date.setNick(user.getNick());
		date.setImageFileId(user.getThumbAvatar());
		date.setSex(user.getSex());
		date.setViplevel("" + user.getViplevel());
		// The int is stored as text first, then replaced: vauthed 0 stays "0", vauthed 1 becomes
		// "true".
		date.setVauthed(user.getVauthed() + "");
		if (user.getVauthed() == 1) {
			date.setVauthed("true");
		}
		/** is friend */
		date.setIsfriend(user.getIsfriend());
		date.setGlobalGlmour(user.getGlobalGlmour());
		date.setGlobalGreet(user.getGlobalGreet());
		date.setAreaGlobalGlmour(user.getAreaGlobalGlmour());
		date.setAreaGlobalGreet(user.getAreaGlobalGreet());
		date.setHalloffame(user.getHalloffame());
		// 星标数据
		date.setStarState(user.getStarState());
		date.setDateTime(System.currentTimeMillis());
		return date;

	}

	/**
	 * Reads the database only when systemMessageOffset is 0. A non-empty result sets the offset to
	 * the row count, appends the rows to groupList, shows the list and scrolls to the end. An
	 * empty result shows the empty view and deletes the "system" chat-history entry. With a
	 * non-zero offset it only refreshes the adapter. For example, deleting the last notice drops
	 * the offset from 1 to 0, so this call queries again and shows the empty state.
	 */
	private void updateData() {
		if (systemMessageOffset == 0) {
			rootList = App.dbUtil.getSystemMsgList(systemMessageOffset);
			if (rootList != null && rootList.size() > 0) {
				systemMessageOffset = rootList.size();
				groupList.addAll(rootList);
				mExpandableListView.setVisibility(View.VISIBLE);
				notice_no_notice.setVisibility(View.GONE);
				mSystemNoticeAdapter.notifyDataSetChanged();
				mListView.setSelection(groupList.size());
			} else {

				mExpandableListView.setVisibility(View.GONE);
				notice_no_notice.setVisibility(View.VISIBLE);

				DateRecords date = new DateRecords();
				date.setJid("system");
				date.setCreateType(DateRecords.CREATE_BY_SYSTEM);
				ChatHistoryManager.getChatHistoryManager()
						.deleteChatHistoryItem(date);

			}
		} else {
			if (mSystemNoticeAdapter != null)
				mSystemNoticeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The adapter holds groupList itself, so any in-place change to it plus notifyDataSetChanged
	 * updates the list on screen.
	 */
	private void initSystemAdapter() {
		mSystemNoticeAdapter = new NewNoticeAdapter(SystemMsgActivity.this,
				groupList, App.layoutinflater, mHandler);
		mSystemNoticeAdapter.mType = NewNoticeAdapter.NoticeType.TYPE_SYSTEM;
		mListView.setAdapter(mSystemNoticeAdapter);
	}

	/**
	 * Clears the lists in place, which keeps the adapter's reference to groupList valid.
	 */
	private void cleanData() {
		if (rootList == null || groupList == null || childList == null)
			return;
		rootList.clear();
		groupList.clear();
		childList.clear();
	}

	private void intiRecevier() {
		IntentFilter broIntentFilter = new IntentFilter();
		broIntentFilter.addAction(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE);
		broIntentFilter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		registerReceiver(mBroadcastReceiver, broIntentFilter);
	}

	/** broadcast receiver */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			net.dalrira.Message msg = (net.dalrira.Message) intent.getSerializableExtra("msg");
			if (action.equals(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE)) {
				insertNewSystemMessage(msg);
				ChatHistoryManager.setDatingTaskUnreadMsg("system", true);
			} else if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)) {
				if (msg != null) {
					String type = App.dbUtil.getLeaveMessageTypeById(msg
							.getMsgId());
					if ("gift".equals(type)) {
						insertNewPraiseMessage(msg);
					} else {
						insertNewLeaveMessage(msg);
					}
				}
			}
		}
	};

	/**
	 * Confirms a notice action with the older AlertDialogUtil or the newer AlertDialogCreator,
	 * depending on App.isUseNewDialog. Confirming deletes all notices, deletes one, or marks all
	 * as read, then calls updateData.
	 */
	private void showAlertDialog(final int dtype, int msg,
			final net.dalrira.Message message) {
		if (!App.isUseNewDialog) {
			final AlertDialogUtil dialog = new AlertDialogUtil(this, true,
					false, getString(R.string.home_dialog_title),
					getString(msg));
			dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					dialog.dismissDialog();
					if (dtype == DELETE_SYSTEM_NOTICE_TYPE_ALL) {
						UmengUtils.markEvent(SystemMsgActivity.this,
								"DELETE_SYSTEM_MSG", new String[] { "动作" },
								new String[] { "全部" });
						App.dbUtil.deleteAllSystemMsg();
						// The offset is reset before the lists are cleared, so the following
						// updateData queries the now-empty table and shows the empty view.
						systemMessageOffset = 0;
						cleanData();
					} else if (dtype == DELETE_SYSTEM_NOTICE_TYPE_ONE) {
						UmengUtils.markEvent(SystemMsgActivity.this,
								"DELETE_SYSTEM_MSG", new String[] { "动作" },
								new String[] { "单条" });
						App.dbUtil.deleteSystemMsgById(message.getMsgId());
						removeSystemMessage(message);
					} else if (dtype == IS_READ_ALL_SYSTEM_NOTICE) {
						App.dbUtil.updateSystemMessageByType();
						ChatHistoryManager.setDatingTaskUnreadMsg("system", true);
					}
					ChatHistoryManager.setDatingTaskUnreadMsg("system", true);
					updateData();
				}
			});
			dialog.setPostiveButtonName(getString(R.string.yes));
			dialog.setNegativeButtonName(getString(R.string.no));
			dialog.setNegativeButtonListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					dialog.dismissDialog();
				}
			});
			dialog.showDialog();
		} else {
			final AlertDialogCreator mDialogCreator = AlertDialogCreator
					.createTwoButtonNormalDialog(SystemMsgActivity.this, false);
			mDialogCreator.setTitle(getString(R.string.home_dialog_title));
			mDialogCreator.setMessage(getString(msg));
			// In the two-button dialog the left key confirms. The mark-read branch here also
			// updates the in-memory read flags, so the open list redraws as read.
			mDialogCreator.setLeftKeyListener(new AlOnClickListener() {

				@Override
				public void onClick() {
					mDialogCreator.dismissDialog();
					if (dtype == DELETE_SYSTEM_NOTICE_TYPE_ALL) {
						UmengUtils.markEvent(SystemMsgActivity.this,
								"DELETE_SYSTEM_MSG", new String[] { "动作" },
								new String[] { "全部" });
						App.dbUtil.deleteAllSystemMsg();
						systemMessageOffset = 0;
						                
						cleanData();
					} else if (dtype == DELETE_SYSTEM_NOTICE_TYPE_ONE) {
						UmengUtils.markEvent(SystemMsgActivity.this,
								"DELETE_SYSTEM_MSG", new String[] { "动作" },
								new String[] { "单条" });
						App.dbUtil.deleteSystemMsgById(message.getMsgId());
						removeSystemMessage(message);
					}else if (dtype == IS_READ_ALL_SYSTEM_NOTICE) {
						//将所有未读置为已读的消息
						App.dbUtil.updateSystemMessageByType();
						updateAllSystemMessageToReaded();
						ChatHistoryManager.setDatingTaskUnreadMsg("system", true);
					}
					updateData();
				}
			});
			mDialogCreator.showDialog();
		}
	}

	/**
	 * Resets both tab texts to the normal color and highlights the selected
	 * one
	 * 
	 * @param isMsg
	 *            : highlight the offline message tab
	 * @param isNoc
	 *            : highlight the notice tab
	 * @param isEvaluate
	 *            : not used
	 */
	public void changeHeadIcon(boolean isMsg, boolean isNoc, boolean isEvaluate) {
		offline_msg_text.setTextColor(getResources()
				.getColor(R.color.common_7f7f7f));
		notice_text.setTextColor(getResources().getColor(R.color.common_7f7f7f));
		if (isMsg) {
			offline_msg_text.setTextColor(getResources().getColor(
					R.color.common_ff7573));
		} else if (isNoc) {
			notice_text.setTextColor(getResources().getColor(
					R.color.common_ff7573));
		}
	}

	@Override
	protected void onResume() {
		// Installs a new listener on every resume, replacing the previous one.
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
		super.onResume();
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// Passes a swipe to the matching tab button, so colors and analytics match a tap;
			// other positions are ignored.
			if (position == 0) {
				offline_msg_btn.performClick();
			} else if (position == 1) {
				notice_btn.performClick();
			}
		}

	}

	@Override
	public void iwCallback(ImageWorkerParams params) {

	}

	/**
	 * Shares through the default menu items with share type 10. The "to" value goes into the image
	 * URL field, and this activity receives the platform callbacks.
	 */
	private void doShare(String text, String url, String weixinTo) {
		ArrayList<WeiboShareUtil.WeiboShareMenuItem> menus = WeiboShareUtil
				.getDefaultShareMenuItem(this);
		SParams param = new SParams();
		param.mShareType = 10;
		param.setText(text);
		param.setImageUrl(weixinTo);
		super.shareDirect(menus, param, this);
	}

	/**
	 * insert a new coming leave message into the local leave message lists
	 * 
	 * @param msg
	 *            : comming leave message
	 */
	private synchronized void insertNewLeaveMessage(net.dalrira.Message msg) {
		if (!cList.contains(msg)) {
			cList.add(0, msg);
			leaveGroupList.add(0, msg);
			ArrayList<net.dalrira.Message> childs = new ArrayList<net.dalrira.Message>();
			childs.add(msg);
			leaveChildList.add(0, childs);
		}
	}

	/** system message item's offset used to load more system message */
	private int systemMessageOffset = 0;

	/** is system message data loading */
	private boolean isLoadingSystemMessage = false;

	/**
	 * load more system message on pull to refresh, starting at
	 * systemMessageOffset, and put it in front of the list
	 */
	private synchronized void loadSystemMessage() {
		if (!isLoadingSystemMessage) {
			isLoadingSystemMessage = true;
			new AsyncTask<String, String, ArrayList<net.dalrira.Message>>() {
				@Override
				protected ArrayList<net.dalrira.Message> doInBackground(String... params) {
					ArrayList<net.dalrira.Message> tmp = App.dbUtil
							.getSystemMsgList(systemMessageOffset);
					systemMessageOffset += tmp.size();
					rootList.addAll(tmp);
					return tmp;
				}

				@Override
				protected void onPostExecute(ArrayList<net.dalrira.Message> s) {
					super.onPostExecute(s);
					// A null or empty batch leaves the list as it is; the flag reset and the end
					// of the refresh animation run either way.
					if (s != null && s.size() > 0) {
						groupList.addAll(0, s);
						if (mSystemNoticeAdapter != null)
							mSystemNoticeAdapter.notifyDataSetChanged();
						if (s.size() < REQUEST_COUNT) {
						}
					}
					isLoadingSystemMessage = false;
					mExpandableListView.onRefreshComplete();
				}
			}.execute("");
		}
	}

	/**
	 * insert new coming system message into the list once the notice content
	 * has been loaded
	 * 
	 * @param msg
	 *            : comming system message
	 */
	private void insertNewSystemMessage(net.dalrira.Message msg) {
		// Ignored until showNoticeContent has run. A new message goes to the end of the list,
		// matching the scroll-to-end in updateData, and the offset rises by one so the next page
		// query skips it; for example, from 20 to 21.
		if (isNoticeContentInit && !rootList.contains(msg)) {
			rootList.add(msg);
			groupList.add(msg);
			if (mSystemNoticeAdapter != null)
				mSystemNoticeAdapter.notifyDataSetChanged();
			systemMessageOffset++;
			mExpandableListView.setVisibility(View.VISIBLE);
			notice_no_notice.setVisibility(View.GONE);
		}
	}

	/**
	 * remove system message from the local lists and refresh the list
	 * 
	 * @param msg
	 *            : system message to remove
	 */
	private void removeSystemMessage(net.dalrira.Message msg) {
		// A null message is ignored. childList.remove finds an equal one-element list, because
		// ArrayList equality compares elements. Lowering the offset keeps it equal to the number
		// of rows loaded.
		if (msg != null) {
			rootList.remove(msg);
			groupList.remove(msg);
			ArrayList<net.dalrira.Message> childs = new ArrayList<net.dalrira.Message>();
			childs.add(msg);
			childList.remove(childs);
			if (mSystemNoticeAdapter != null)
				mSystemNoticeAdapter.notifyDataSetChanged();
			systemMessageOffset--;
		}
	}
	
	/**
	 * 将系统消息所有未读改为已读
	 */
	private void updateAllSystemMessageToReaded() {
		// Sets the displayed flag on every message in memory, so the list redraws them as read
		// without a reload.
		if (groupList.size() > 0) {
			for (net.dalrira.Message message : groupList) {
				message.setDisplayed(true);
			}
			if (mSystemNoticeAdapter != null) {
				mSystemNoticeAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * insert new coming gift leave message into the local praise message lists
	 * 
	 * @param msg
	 *            : comming gift message
	 */
	private void insertNewPraiseMessage(net.dalrira.Message msg) {
		// Mirrors insertNewLeaveMessage for gift messages, using eList to skip messages it already
		// holds.
		if (!eList.contains(msg)) {
			eList.add(0, msg);
			evaluateGroupList.add(0, msg);
			ArrayList<net.dalrira.Message> childs = new ArrayList<net.dalrira.Message>();
			childs.add(msg);
			evaluateChildList.add(0, childs);
		}

	}

	/**
	 * Forwards the answer as a broadcast request; the "yes_or_no" extra is renamed "yesOrNo".
	 */
	private void sendAgreeDivorce(String marryId, String yesOrNo) {
		Intent i = new Intent(Events.ACTION_REQUEST_RESPONSE_DIVORCE);
		i.putExtra("marryId", marryId);
		i.putExtra("yesOrNo", yesOrNo);
		sendBroadcast(i);
	}

	private void postGotoMeachFragment(int type) {
		// Opens HotRankActivity and, unlike postGotoFaxianFragment, keeps this screen open.
		Intent intent = new Intent(this, HotRankActivity.class);
		startActivity(intent);
	}

	private void postGotoFaxianFragment(int type) {
		// Posts the event with the type on the default EventBus, then finishes, which also runs
		// the read-marking cleanup in finish.
		ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GOTO_FAXIAN_FRAGMENT);
		event.setIntData(type);
		EventBus.getDefault().post(event);
		finish();
	}
}

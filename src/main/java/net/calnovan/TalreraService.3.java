package net.calnovan;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.util.ACache;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.elvavan.platform.share.SParams;
import com.elvavan.xiaolianai.R;
import com.talrera.TalreraLibManager;
import com.talrera.lib.utils.ALLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import net.dalrira.Account;
import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.GoogleChargeHttpResultWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.dalrira.HttpResultWrap;
import net.dalrira.MissionAwardHttpRqWrap;
import net.dalrira.RechargeInfo;

import org.greenrobot.eventbus.EventBus;

public class TalreraService extends Service implements XmppEventsListener,
		LocationListener {
	
	public static XmppAdapter adapter = null;
	public static TalreraService instance;

	// package name
	private static String packageName = "";

	// activity manager
	private static ActivityManager activityManager;

	public static boolean isNeedShowDialog = false;

	private String total_fee = "";

	private String ordersign;

	private String sessionId;

	private boolean isGetDispServerInfo = false;

	private Handler mHandler;

	private DialogParam tmpUnreadCountParm;

	private Runnable showUnReadCountTask;

	public static AudioManager audioManager = (AudioManager) App.ctx
			.getSystemService(Context.AUDIO_SERVICE);

	private static SensorManager sm = (SensorManager) App.ctx
			.getSystemService(Context.SENSOR_SERVICE);

	private SensorEventListener audioSensorEventListener;

	private ArrayList<DialogParam> pendingDialogList = new ArrayList<DialogParam>();

	public static DateRecords tmpNoticeUser = null;

	public static int noticeId = -1;

	private NotificationManager notificationManager;

	private BroadcastReceiver iReceiver;

	private DatingMatchesBroadcastReceiver datingMatchesReceiver;

	private ACache mAcache;

	public interface FastDatingTimerCallback {
		void onFastDatingTimerChanged(int minutes, int secs);

		void onFastDatingTimerTimeout();
	}

	public static String getUsbPort() {
		return TalreraLibManager.getTalreraLibManager().getHomePage();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		EventBus.getDefault().register(this);
		mAcache = ACache.get(TalreraService.this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ALLog.d("ServiceTest  PoaPao TalreraService onStartCommand");
		// instance is set on every start command, not in onCreate, so it stays null until the
		// first start arrives.
		instance = this;
		initService();

		packageName = getPackageName();
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// The service is not restarted after being killed; instance and the statics are only set
		// again on an explicit start.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		try {
			// If the first unregister throws, the second is skipped because both share one try
			// block.
			unregisterReceiver(iReceiver);
			unregisterReceiver(datingMatchesReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// mFileObserverList is never assigned in this class, so this loop needs it to be set
		// elsewhere before destroy.
		for (SDCardListener mSDCardListener : mFileObserverList) {
			mSDCardListener.stopWatching();
		}
		super.onDestroy();
		// Destroying the service also closes every activity and clears the static instance.
		App.killAllActivities();
		instance = null;
		ALLog.d("ServiceTest  PoaPao TalreraService onDestroy");
	}

	private void destroyAudioSensorChangeListener() {
		// Unregisters the proximity listener and returns audio to normal mode; call it after
		// initAudioSensorChangeListener.
		sm.unregisterListener(audioSensorEventListener);
		// 关闭耳机模式
		audioManager.setMode(AudioManager.MODE_NORMAL);
	}

	private void initAudioSensorChangeListener() {
		// 注册音频传感器监听器
		sm.registerListener(audioSensorEventListener,
				sm.getDefaultSensor(Sensor.TYPE_PROXIMITY),
				SensorManager.SENSOR_DELAY_UI);
	}

	private FastDatingTimerCallback fastDatingTimerCallback;

	private boolean isFastDatingTimerStarted;

	private Runnable mUpdateFastDatingTimeTask;

	private Handler mFastDtingHandler;

	public void registerFastDatingTimerCallback(
			FastDatingTimerCallback _fastDatingTimerCallback) {
		this.fastDatingTimerCallback = _fastDatingTimerCallback;
	}

	public void unregisterFastDatingTimerCallback() {
		this.fastDatingTimerCallback = null;
	}

	public synchronized void startFastDatingTimer() {
		// The timer only starts when the tick is nonzero, and the tick is then reset to
		// FAST_DATING_START_TIME, so a tick of 0 blocks every later start.
		if (!isFastDatingTimerStarted && App.mFastDatingTick != 0) {
			App.mFastDatingTick = App.FAST_DATING_START_TIME;
			isFastDatingTimerStarted = true;
			// mFastDtingHandler is only created in stopFastDatingTimer, so stop must run at least
			// once before start or this call throws.
			mFastDtingHandler.postDelayed(mUpdateFastDatingTimeTask, 1 * 1000);
		}
	}

	/**
	 * Cancels any pending tick and always leaves a new Handler bound to the calling thread's
	 * looper, ready for the next start.
	 */
	public synchronized void stopFastDatingTimer() {
		isFastDatingTimerStarted = false;
		if (mFastDtingHandler != null) {
			mFastDtingHandler.removeCallbacks(mUpdateFastDatingTimeTask);
			mFastDtingHandler = null;
		}
		mFastDtingHandler = new Handler();
	}

	public synchronized boolean isFastDatingTimerStarted() {
		return this.isFastDatingTimerStarted;
	}

	private void updateLeftMenu() {
		BaseActivity cur = com.elvavan.cnmeach.newpack.image.util.ActivityManager
				.getActivityManager().getCurrentActivity();
		// The boom broadcast goes out unless the fast dating screen is in front, including when no
		// activity is current.
		if (cur == null || !cur.name.equals("NewFastDatingActivity")) {
			Intent i = new Intent(Events.NOTIFY_UI_LOVE_BALL_BOOM);
			sendBroadcast(i);
		}
	}

	private synchronized void setSessionId(String _sessionId) {
		sessionId = _sessionId;
	}

	private synchronized String getSessionId() {
		return sessionId;
	}

	private void cleanReconnectRequest() {
		mHandler.removeMessages(1000);
	}

	private void clearLocalBakDeleteAppointmentRecode(
			final ArrayList<String> remoteJidList) {
		new Thread() {
			public void run() {
				// The list is read on a background thread, so the caller must not change it
				// afterwards.
				ArrayList<String> tmp = remoteJidList;
				for (String jid : tmp) {
					App.dbUtil.deleteDelHisRecordByJid(jid);
				}
			};
		}.start();
	}

	class SDCardListener extends FileObserver {
		private String mAbsolutePath;

		public SDCardListener(String path, int mask) {
			super(path, mask);
		}

		public SDCardListener(String path) {
			// Only this constructor records the path; the two-argument one leaves mAbsolutePath
			// null.
			super(path);
			this.mAbsolutePath = path;
		}

		@Override
		public void onEvent(int event, String path) {
			// Masks off flag bits outside ALL_EVENTS (such as IN_ISDIR) so a create on a directory
			// still matches CREATE.
			int temp = event & FileObserver.ALL_EVENTS;
			switch (temp) {
			case FileObserver.CREATE:
				// A low-space toast is shown on each file created while free space is below
				// MIN_CACHE_COUNT, so a burst of creates shows one toast per file.
				if (getAvailaleSize() < MIN_CACHE_COUNT) {
					MyToastUtil
							.getInstance()
							.showToastOnCenter(
									getString(R.string.string_storage_full));
				}
				break;

			default:
				break;
			}
		}
	}

	private List<SDCardListener> mFileObserverList;

	private void checkUnUploadRechargeInfo() {
		ArrayList<RechargeInfo> list = App.dbUtil.loadRechargeRecords();
		// Each stored recharge record is uploaded again through the XMPP adapter; the records are
		// not deleted here.
		if (list.size() > 0) {
			for (RechargeInfo info : list) {
				adapter.xmppUploadRechargeInfo(info.getType(),
						info.getOrderNumber(), info.getProductId());
			}
		}
	}

	private void getRechargeCoin(final String orderId, final boolean repeat,
			int repeatTag) {
		final int repeatCount = repeatTag;
		GoogleChargeHttpRqWrap data = new GoogleChargeHttpRqWrap();
		data.setToken(App.myAccount.getToken());
		data.setUsername(App.myVcard.getJid());
		data.setOrderId(orderId);
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {

			@Override
			public void onSuccess(HttpResultWrap data) {
				GoogleChargeHttpResultWrap result = (GoogleChargeHttpResultWrap) data;
				if (data.getResultCode() == 1) { // 成功并且删除
					App.dbUtil.deletRechargeRecordByOrderId(orderId);
				} else if (data.getResultCode() == 0) { // pending时每5秒轮询一次
					// repeatCount counts down by one per retry and retrying stops once it goes
					// below zero, so a starting tag of N allows up to N+1 further requests while
					// the result stays pending.
					if (repeatCount >= 0 && repeat) {
						// The 5 second wait runs on a fresh thread so the callback thread is not
						// blocked; each pending round starts another thread.
						Thread recharge = new Thread() {
							public void run() {
								try {
									Thread.sleep(5000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								getRechargeCoin(orderId, repeat, repeatCount - 1);
							}
						};
						recharge.start();
					}
				}
				// This runs for every result code, including the pending one, but
				// parseChargeResult only maps 1 and 3 to actions.
				parseChargeResult(result.getResultCode(), result.getCardstatus());
			}

			@Override
			public void onError(Exception e) {

			}

			@Override
			public void onSuccess(Bundle data) {

			}

		};
		HttpDataAsynHelper.requestRechargeStatus(data, callback);
	}

	private void getMyCoin(final int payType, String productId,
			final String orderId, final boolean repeat, String receipt,
			String chargeType, String orderName) {
		GoogleChargeHttpRqWrap data = new GoogleChargeHttpRqWrap();
		data.setToken(App.myAccount.getToken());
		data.setUsername(App.myVcard.getJid());
		data.setProductId(productId);
		data.setOrderId(orderId);
		data.setReceive(receipt);
		data.setChargetpe(chargeType);
		data.setTotalFee(total_fee);
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
			@Override
			public void onSuccess(HttpResultWrap data) {

				// Only code 200 saves the order sign and goes on; every other result is ignored.
				if (data.getResultCode() == 200) { // 成功
					ordersign = data.getOrdersign();
					handleGetUploadRechargeInfoSuccessEvent(payType);
				}
			}

			@Override
			public void onSuccess(Bundle data) {

			}

			@Override
			public void onError(Exception e) {

			}
		};
		// Only pay types 2 and 5 send a request; type 2 also sets the order name as the subject.
		switch (payType) {
		case 2:
			data.setSubject(orderName);
			HttpDataAsynHelper.requestUploadAlipayOrder(data, callback);
			break;
		case 5:
			HttpDataAsynHelper.requestUploadWeixinOrder(data, callback);
			break;
		default:
			break;
		}
	}

	private void parseChargeResult(int type, String error) {
		Intent data = new Intent();
		switch (type) {
		case 1:
			data.setAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
			ALLog.d("充值成功！得到金币");

			break;
		case 3: // 充值失败
			data.setAction(Events.NOTIFY_UI_RECHARGE_FAIL);
			int cardStuts = -1;
			try {
				// A status that does not parse as an integer falls back to -1 before the error
				// text is looked up.
				cardStuts = Integer.parseInt(error);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			data.putExtra("error", getRechargErroMessage(cardStuts));
			break;
		default:
			break;
		}
		// For codes other than 1 and 3 the intent has no action, and it is still broadcast.
		sendBroadcast(data);
	}

	private void cleanLocalData() {
		// The logoff flag is written to both the database and preferences before the account is
		// replaced.
		App.isUserLogoff = true;

		App.dbUtil.saveSystemSetting(App.isUserLogoff);
		App.settings.edit().putBoolean("isUserLogoff", App.isUserLogoff)
				.commit();

		// Only the username survives; the new Account clears every other field before it is saved.
		String tmp = App.myAccount.getUsername();
		App.myAccount = new Account();
		App.myAccount.setUsername(tmp);
		App.dbUtil.saveMyAccount(App.myAccount);

		App.dbUtil.deleteAllSecretaryMsg();
	}

	private synchronized void reconnect(boolean isSystem,
			final String username, final String pwd, String callingName,
			final boolean loginNow) {
		ALLog.d("Receive  callingName=" + callingName);
		if (isSystem && isGetDispServerInfo) {
			// With isGetDispServerInfo set, a system reconnect queues message 1000 for 30 seconds
			// later; cleanReconnectRequest removes that message.
			mHandler.sendEmptyMessageDelayed(1000, 30 * 1000);
		}
		// A login state of 0 triggers a fresh connect; any other state only clears the connection
		// here.
		if (adapter.xmppCheckLoginState() == 0) {
			handleUIConnectXmppRequest(username, pwd, isSystem);
		} else {
			adapter.xmppCleanConnection();
		}
	}

	private void dismissNewInvitaionNotice() {
	}

	private void showWeiboSharePopWindow(final ArrayList<WeiboShareUtil.WeiboShareMenuItem> menuSize, final SParams param) {
		
		if(param == null){
			return;
		}
		// The share popup is attached to the newest activity in the list, and only if it is a
		// BaseActivity.
		int lenth = App.myActivities.size();
		if (lenth > 0) {
			BActivity bb = App.myActivities.get(lenth - 1);
			if (bb instanceof BaseActivity) {
				BaseActivity b = (BaseActivity) bb;
				if (b != null) {
					b.shareDirect(menuSize, param, new PlatformActionListener() {
						
						@Override
						public void onError(Platform platform, int action, Throwable throwable) {
							
						}
						
						@Override
						public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
							
						}
						
						@Override
						public void onCancel(Platform platform, int action) {
							
						}
					});

				}
			}
		}
	}

	private void showUserOnlineNotice(final DialogParam c) {
	}

	private void notifyActivtyGetUserGender() {
		int lenth = App.myActivities.size();
		if (lenth > 0) {
			for (int i = 0; i < lenth; i++) {
				BActivity bb = App.myActivities.get(i);
				if (bb instanceof BaseActivity) {
					BaseActivity b = (BaseActivity) bb;
					if (b != null) {
						b.onGetUserGender();
					}
				}
			}
		}
	}

	private void gotoChatMainActivity(DateRecords d) {
		if (d != null) {
			int lenth = App.myActivities.size();
			if (lenth > 0) {
				BActivity bb = App.myActivities.get(lenth - 1);
				if (bb instanceof BaseActivity) {
					BaseActivity b = (BaseActivity) bb;
					// Skips navigation when the top activity is already the chat screen.
					if (b != null && !b.name.equals("ChatActivity")) {
						b.gotoChatMain(d);
					}
				}
			}
		}
	}

	private void handleUIGetAwardsRequest(String Intent_Action, String awardID) {
		MissionAwardHttpRqWrap data = getMissionAwardHttpRqWrap(Intent_Action,
				awardID);
		getMissionAward(data);
	}

	private void handleUIGetAwardsRequest(boolean isNormal, boolean xmission,
			String matchid) {
		MissionAwardHttpRqWrap data = getMissionAwardHttpRqWrap(isNormal,
				matchid);
		data.setXmission(xmission);
		getNewMissionAward(data);
	}

	private void getMissionAward(String type, String taskid, String activityid) {
		Intent awardIntent = new Intent(
				Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);
		awardIntent.putExtra("type", type);
		awardIntent.putExtra("id", taskid);
		sendBroadcast(awardIntent);
	}

	private void processCheckDatingAward() {
		// Stops the pending dating award check (message 10086) once no dating tasks are left.
		if (App.getMydatingTaskSize() <= 0) {
			mHandler.removeMessages(10086);
		}
	}

	private String getSystemGiveReason(int reason, String admireGold,
			Gifts loveGift) {
		// Unknown reason codes give an empty string.
		String returnString = "";
		switch (reason) {
		case 0:
			String receiveMsg = App.myVcard.getNick()
					+ getString(R.string.string_login_msg1)
					+ admireGold
					+ getString(R.string.string_login_msg2);
			returnString = "+" + admireGold
					+ getString(R.string.string_login_msg3);
			break;
		case 2:
			// admireGold must be a decimal integer here or parseInt throws; a value of 0 takes the
			// negative branch and gives "-0".
			int renum = Integer.parseInt(admireGold);
			if (renum > 0) {
				// Half the reward uses integer division, e.g. 15 gives 7.
				int halfGold = Integer.parseInt(admireGold) / 2;
				String upLoadPhotoNoticeMsg = getString(R.string.string_upload_icon_msg)

						+ halfGold
						+ getString(R.string.string_upload_icon_msg1)
						+ admireGold
						+ getString(R.string.string_upload_icon_msg2);
				returnString = "+" + admireGold
						+ getString(R.string.string_upload_icon_msg3);
			} else {
				renum = renum * (-1);
				String delUpLoadPhotoNoticeMsg = getString(R.string.string_delete_icon_msg)

						+ renum + getString(R.string.silver_ingots);
				returnString = "-" + renum
						+ getString(R.string.string_delete_icon_msg1);
			}
			break;
		case 3:
			String soundMsg = getString(R.string.string_sound_msg)
					+ admireGold + getString(R.string.silver_ingots);
			returnString = "+" + admireGold
					+ getString(R.string.string_sound_msg1);
			break;
		case 6:
			returnString = admireGold + " "
					+ getString(R.string.deduct_leave_message);
			break;
		case 10005:
			returnString = "+" + admireGold
					+ getString(R.string.string_sina_weibo_reward_msg);
			break;
		case 10006:
			returnString = "+" + admireGold
					+ getString(R.string.string_sina_weibo_share_reward_msg);
			break;
		case 10007:
			returnString = "+" + admireGold
					+ getString(R.string.string_facebook_reward_msg);
			break;
		case 10008:
			returnString = "+" + admireGold
					+ getString(R.string.string_facebook_share_reward_msg);
			break;
		case 10009:
			returnString = "+" + admireGold
					+ getString(R.string.string_twitte_reward_msg);
			break;
		case 10010:
			returnString = "+" + admireGold
					+ getString(R.string.string_twitte_share_reward_msg);
			break;
		case 10012:
			returnString = "+" + admireGold
					+ getString(R.string.string_tencent_reward_msg);
			break;
		case 10013:
			returnString = "+" + admireGold
					+ getString(R.string.string_tencent_share_reward_msg);
			break;
		case 10016:
			returnString = "+" + admireGold
					+ getString(R.string.string_tencent_share_reward_msg);
			break;
		case 30000:
			getString(R.string.string_evaluation_reward_msg);
			returnString = "+" + admireGold
					+ getString(R.string.string_evaluation_reward_msg);
			break;
		case 40001:
			getString(R.string.string_sina_weibo_reward_msg);
			returnString = "+" + admireGold
					+ getString(R.string.string_sina_weibo_reward_msg);
			break;
		case 40002:
			getString(R.string.string_sina_weibo_share_reward_msg);
			returnString = "+" + admireGold
					+ getString(R.string.string_sina_weibo_share_reward_msg);
			break;
		case 40003:
			getString(R.string.string_facebook_reward_msg);
			returnString = "+" + admireGold
					+ getString(R.string.string_facebook_reward_msg);
			break;
		case 40004:
			getString(R.string.string_facebook_share_reward_msg);
			returnString = "+" + admireGold
					+ getString(R.string.string_facebook_share_reward_msg);
			break;
		case 40005:
			getString(R.string.string_twitte_reward_msg);
			returnString = "+" + admireGold
					+ getString(R.string.string_twitte_reward_msg);
			break;
		case 40006:
			getString(R.string.string_twitte_share_reward_msg);
			returnString = "+" + admireGold
					+ getString(R.string.string_twitte_share_reward_msg);
			break;
		case 40007:
			returnString = "+" + admireGold
					+ getString(R.string.string_today_reward_msg);
			break;
		case 40011:
			// As in case 2, 0 or a negative value takes the "-" text with the sign removed, e.g.
			// -20 gives "-20".
			int aim = Integer.parseInt(admireGold);
			if (aim > 0) {
				returnString = "+" + admireGold
						+ getString(R.string.string_record_msg1);
			} else {
				aim = aim * (-1);
				returnString = "-" + aim
						+ getString(R.string.string_record_msg2);
			}
			break;
		case 40015:
			returnString = "+" + admireGold
					+ getString(R.string.string_tencent_share_reward_msg);
			break;
		default:
			break;
		}
		return returnString;
	}

	private String getInvitFailReason(int reason) {
		// Codes other than 402, 403 and 404 give an empty string.
		String returnString = "";
		switch (reason) {
		case 402:
			returnString = getString(R.string.string_friend_info_invite_fail_dating_with_you);
			break;
		case 403:
			returnString = getString(R.string.string_friend_info_invite_fail_set_dnd);
			break;
		case 404:
			returnString = getString(R.string.string_appointment_failure_msg);
			break;
		default:
			break;
		}
		return returnString;

	}

	private void showNewChatMessageNotice(String remoteJid, String body) {
		if (App.sysSettings.isInBlockStranger()
				&& App.dbUtil.getFavoriteForMyByJid(remoteJid) == null) {
			// 如果拒绝陌生人消息，且对方不在收藏中，则直接丢弃
			return;
		}

		DateRecords d = null;
		String userName = null;
		int unReadMsgCount = 0;
		if (!TextUtils.isEmpty(remoteJid)) {
			unReadMsgCount = App.dbUtil
					.getUnreadMessageCountByJid(remoteJid);
			d = ChatHistoryManager.getDatingRecordFromTaskList(remoteJid);
			if (d != null) {
				userName = d.getNick();
			}
		}
		// Nothing is shown for an unknown contact, or when both the nick and the body are empty.
		if (d == null || (TextUtils.isEmpty(userName) && TextUtils.isEmpty(body))) {
			return;
		}
		DialogParam m = new DialogParam();
		m.setDateRecord(d);
		m.setNewMessageBody(userName + ": " + body);
		m.setDialogStyle(9);

		showDialog(m);

		// The sound plays only in the background; in the foreground the dialog is the only cue.
		if (!isOnForeground()) {
			playNotifycation(R.raw.msg);
		}
		// Once more than 9 messages are unread, the same DialogParam is reused with a summary text
		// and shown 2 seconds later; posting again first removes the older pending task, so a
		// burst yields a single summary.
		if (unReadMsgCount > 9) {
			m.setNewMessageBody(getString(R.string.TxtUnReadMsgAlert,
					"" + unReadMsgCount));
			tmpUnreadCountParm = m;
			mHandler.removeCallbacks(showUnReadCountTask);
			mHandler.postDelayed(showUnReadCountTask, 2000);
		}
	}

	private void showNotifycationOnStatusBar(int notifyId, String content,
			boolean isMessage, DialogParam dialogParam) {
		if (!isOnForeground()) {
			Notification notification = new Notification.Builder(
					getApplicationContext()).setTicker(content)
					.setSmallIcon(cn.sh.R.drawable.ic_launcher)
					.setContentText(content).build();
			// Only one status bar notice is kept: earlier ones are cancelled and noticeId records
			// the new one.
			cancelAllNotifycation();
			noticeId = notifyId;

			Iterator<DialogParam> iterator = pendingDialogList.iterator();
			while (iterator.hasNext()) {
				DialogParam d = iterator.next();
				// Only style 3 dialogs stay queued; every other pending dialog is dropped.
				if (d.getDialogStyle() != 3) {
					iterator.remove();
				}
			}
			tmpNoticeUser = null;
			// After that filter only style 3 entries are left, so this style 6 check can never
			// match.
			if (pendingDialogList.size() > 0 && pendingDialogList.get(0).getDialogStyle() == 6) {
				pendingDialogList.remove(0);
			}
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			if (!isInMuteTime()) {
				if (App.sysSettings.isRingOn()) {
					if (!isMessage) {
						// These notify IDs pick the sound: the first two use the gift sound, the
						// third the event sound, and any other non-message ID uses msg_recv.
						if (notifyId == -2073947344
								|| notifyId == -2073947354) {
							ALLog.e("--------------- // 收到礼物，用收到礼物的铃声");
							notification.sound = Uri
									.parse("android.resource://"
											+ getPackageName()
											+ "/raw/gift_receive");
						} else if (notifyId == -2073947353) {
							notification.sound = Uri
									.parse("android.resource://"
											+ getPackageName()
											+ "/raw/new_event");
						} else {
							notification.sound = Uri
									.parse("android.resource://"
											+ getPackageName()
											+ "/raw/msg_recv");
						}

					} else {
						notification.sound = Uri.parse("android.resource://"
								+ getPackageName() + "/raw/msg");
					}
				}

				if (App.sysSettings.isVibrateOn()) {
					// Pattern of 300 ms wait, then 100 ms vibrate.
					notification.vibrate = new long[] { 300, 100 };
				}
			}

			Intent intent = getLastActivity();
			// 收到礼物后，对方发的消息或者对方的约会，通知栏消息
			intent = getNotificationPendingIntent(notifyId, dialogParam);
			// When no target is built for this notice, the notice opens the last activity and sets
			// the flag so the dialog is shown there.
			if (intent == null) {
				intent = getLastActivity();
				isNeedShowDialog = true;
			}
			if (intent == null) {
				isNeedShowDialog = false;
			} else {
				// Request code 1 is shared with FLAG_UPDATE_CURRENT, so each new notice replaces
				// the extras of the previous pending intent.
				PendingIntent contentIntent = PendingIntent.getActivity(this,
						1, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = contentIntent;
				notificationManager.notify(notifyId, notification);
			}
		}
	}

}

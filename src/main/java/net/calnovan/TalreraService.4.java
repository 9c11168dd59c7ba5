package net.calnovan;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.Html;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.AnimationActivity;
import com.elvavan.cnmeach.activity.DialogOperationActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.NoticeMsgActivity;
import com.elvavan.cnmeach.activity.SecretaryActivity;
import com.elvavan.cnmeach.activity.SystemMsgActivity;
import com.elvavan.cnmeach.activity.TaskActivity;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.newpack.util.alutils.AlAccountManager;
import com.elvavan.cnmeach.newpack.util.android.AndroidUtils;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import net.dalrira.AccountManager;
import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Events;
import net.dalrira.LvXmppData;
import net.dalrira.Message;

public class TalreraService extends Service implements XmppEventsListener, LocationListener {
	public static XmppAdapter adapter = null;
	private static ActivityManager activityManager;
	private NotificationManager notificationManager;
	private Vibrator mVibrator;

	private static String packageName = "";
	private MediaPlayer mediaPlayer;

	public static int dialogState = -1;
	public static boolean isNeedShowDialog = false;

	private static ALXmppEventHandler xmppEventHandler = new ALXmppEventHandler();

	public static DateRecords tmpNoticeUser = null;
	public static DateRecords tmpGiftTimerNoticeUser = null;

	private static boolean isInited = false;

	private long startTime;

	private Geocoder geocoder = null;
	private LvXmppData data = null;
	private TelephonyManager mTelephonyManager;
	private WifiManager mWifiManager;
	private GsmCellLocation mGsmCellLocation;

	private Handler mHandler;
	private CdmaCellLocation mCdmaCellLocation;
	
	private ArrayList<DialogParam> pendingDialogList = new ArrayList<DialogParam>();

	private boolean going2ChatMain = false;

	private DateRecords tmpDateRecords;
	
	private ConnectivityManager mConnectivityManager;
	private LocationManager mLocationManager;

	private DatingMatchesBroadcastReceiver datingMatchesReceiver;

	private Intent getNotificationPendingIntent(int notificationType,DialogParam param) {
		Intent intent = null;
		switch (notificationType) {
		case -2073947357:
			intent = new Intent(this, SystemMsgActivity.class);
			intent.putExtra("isNotice", true);
			intent.putExtra("msg_type", 6);
			break;

		case -2073947354:
			Message message = param.getMessage();
			intent = new Intent(this, SystemMsgActivity.class);
			if(message != null){
				if (message.getGifts() != null) {
					intent.putExtra("msg_type", 14);
				} else {
					intent.putExtra("msg_type", 10);
				}
			}

			tmpNoticeUser = param.getDateRecord();
			// A chat screen is opened only when the sender is already in the dating task list;
			// otherwise the SystemMsgActivity intent built above is kept.
			if (tmpNoticeUser != null&& ChatHistoryManager.getDatingRecordFromTaskList(tmpNoticeUser.getJid()) != null) {
				intent = new Intent(this, ChatActivity.class);
				intent.putExtra("info", param.getDateRecord());
			}
			// This flag replaces any flags set earlier, including on the ChatActivity intent,
			// which only gets CLEAR_TOP.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			break;

		// These types start the chat screen directly and return null, so the caller gets no intent
		// to wrap.
		case -2073947355:
		case -2073947353:
			tmpNoticeUser = param.getDateRecord();
			ChatActivity.openChatOutActivity(this, param.getDateRecord());
			break;

		case -2073947343:
			message = param.getMessage();
			intent = new Intent(this, SystemMsgActivity.class);
			if(message != null){
				if (message.getGifts() != null) {
					intent.putExtra("msg_type", 14);
				} else {
					intent.putExtra("msg_type", 10);
				}
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;		
		// Type -2073947324 deliberately yields no intent, so its notification opens nothing.
		case -2073947324:
			break;

		case -2073947338:
			tmpGiftTimerNoticeUser = param.getDateRecord();
			if (tmpGiftTimerNoticeUser != null
					&& ChatHistoryManager
							.getDatingRecordFromTaskList(tmpGiftTimerNoticeUser
									.getJid()) != null) {
				intent = new Intent(this, ChatActivity.class);
				intent.putExtra("info", param.getDateRecord());
			}
			break;
		case -2073947337:
			tmpGiftTimerNoticeUser = param.getDateRecord();
			if (tmpGiftTimerNoticeUser != null
					&& ChatHistoryManager
							.getDatingRecordFromTaskList(tmpGiftTimerNoticeUser
									.getJid()) != null) {
				intent = new Intent(this, ChatActivity.class);
				intent.putExtra("info", param.getDateRecord());
			}
			break;
			
		case -2073947320:
			if (App.isLogEnable()) {
				ALLog.d("任务完成提示");
			}
			break;
		case -2073947321:
			intent = new Intent(this, NoticeMsgActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case -2073947322:
			intent = new Intent(this, SecretaryActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case -2073947341:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + param.getApkPath()),
					"application/vnd.android.package-archive");
			break;
		case -2073947312:
			// A null message here throws; this case relies on the caller always attaching one.
			String type = param.getMessage().getPush_type_url();
			if ("task_list".equals(type)) {
				intent = new Intent(this, TaskActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} else {
				intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			break;
			
		}
		return intent;

	}

	private void cancelNotifycation(int type) {
		notificationManager.cancel(type);
	}

	private void cancelAllNotifycation() {
		notificationManager.cancelAll();
	}

	/**
	 * The field holds only the latest player. A second call before the first finishes overwrites
	 * it, and the earlier player's callbacks then stop and release the newer one.
	 */
	private synchronized void playSound(int type) {
		mediaPlayer = MediaPlayer.create(App.ctx, type);
		if (mediaPlayer != null) {
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (mediaPlayer != null) {
								mediaPlayer.stop();
								mediaPlayer.release();
								mediaPlayer = null;
							}
						}
					});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					if (mediaPlayer != null) {
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
					}
					// Returning false lets MediaPlayer also invoke the completion listener, whose
					// null check keeps the release from running twice.
					return false;
				}
			});
			mediaPlayer.start();
		}

	}

	private synchronized void playNotifycation(int type) {
		if (!isInMuteTime()) {
			if (App.sysSettings.isRingOn()) {
				playSound(type);
			}

			if (App.sysSettings.isVibrateOn()) {
				// The pattern waits 300 ms and then vibrates for 100 ms; a repeat index of -1
				// plays it once.
				long[] ll = { 300, 100 };
				mVibrator.vibrate(ll, -1);
			}
		}
	}

	
	/**
	 * Only the base activity of the top task is checked, so the app counts as foreground when its
	 * task is frontmost, whatever activity sits on top of it.
	 */
	public static boolean isOnForeground() {
	    List<ActivityManager.RunningTaskInfo> rts = activityManager.getRunningTasks(1);
			if (rts == null) {
				return false;
			}
			if (rts != null && rts.size() > 0) {
				try {
					String topActivity = rts.get(0).baseActivity.getPackageName();
					if (packageName.equals(topActivity)) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		return false;
	}

	/**
	 * The recent task list is scanned only when one of the five running tasks belongs to this
	 * package. Any recent task of the package matches first; the id match is the fallback for
	 * entries from other packages.
	 */
	public static Intent getLastActivity(){
		List<ActivityManager.RecentTaskInfo> rti = activityManager.getRecentTasks(10, 0);
		List<ActivityManager.RunningTaskInfo> rts = activityManager.getRunningTasks(5);
		
		int i = -1;
		
		if (rts != null && rts.size() > 0) {
			for(int j = 0; j < rts.size(); j++){
				if (rts != null && rts.size() > 0) {
					try {
						String topActivity = rts.get(j).baseActivity.getPackageName();
						if (packageName.equals(topActivity)) {
							i = rts.get(j).id;
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		
		if(i != -1 && rti != null && rti.size() > 0){
			for(int j = 0;j < rti.size();j++){
				// getComponent() can be null for an intent that has only an action, which would
				// throw here.
				if(rti.get(j).baseIntent.getComponent().getPackageName().equals(packageName)){
					return rti.get(j).baseIntent;
				}else{
					if(rti.get(j).id == i){
						return rti.get(j).baseIntent;
					}
				}
			}
		}
		
		return null;
	}
	
	private boolean isInMuteTime() {
		boolean isIn = false;
		if (App.sysSettings.isSilentPeriodOn()) {
			String startTime = App.sysSettings.getStartTime();
			String endTime = App.sysSettings.getEndTime();

			Date date = new Date(System.currentTimeMillis());
			// Only the hour part before the first ':' is used, so "22:30" counts as 22 and minutes
			// are ignored; a value with no ':' makes indexOf return -1 and substring throws.
			startTime = startTime.substring(0, startTime.indexOf(":"));
			endTime = endTime.substring(0, endTime.indexOf(":"));

			int now = date.getHours();
			int start = Integer.parseInt(startTime);
			int end = Integer.parseInt(endTime);

			// Equal start and end hours are treated as a full-day mute, so the silent period
			// always applies when both are the same hour.
			if (start == end) {
				isIn = true;
			} else if (start < end) {
				if ((now >= start) && (now < end)) {
					isIn = true;
				} else {
					isIn = false;
				}
			} else {
				// period wraps past midnight: muted from start until end
				if ((now < start) && (now >= end)) {
					isIn = false;
				} else {
					isIn = true;
				}
			}
		}
		return isIn;
	}

	private void loadChatHistory() {

		// The lock keeps concurrent callers from loading history twice. History is loaded only
		// while the list is empty, so an existing in-memory list is never overwritten.
		synchronized (App.myDatingTask) {
			if (App.myDatingTask.size() == 0) {
				List<DateRecords> list = App.dbUtil.loadAllChatHistory();
				App.myDatingTask.addAll(list);
			}
		}
	}

	
	/**
	 * Guarded by the static isInited flag, so setup runs once per process even if the service is
	 * created again.
	 */
	private synchronized void initService() {
			if (!isInited) {
				// The flag is set before setup, so a failure part way through is not retried on a
				// later call.
				isInited = true;
	
				ALLog.d("service start");
				
				loadChatHistory();
		
				App.myVcard = AccountManager.loadMyVcard();
	
				data = new LvXmppData();
	
				mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				adapter = new XmppAdapter(this, xmppEventHandler);
				adapter.setDownloadUrl(App.downLoadUrl);
				adapter.setModel(Build.MODEL);
				adapter.setOs("android");
				adapter.setSdkVersion(Build.VERSION.RELEASE);
				adapter.setclientVersion(App.curVersion);
				adapter.setLanguage(java.util.Locale.getDefault()
						.getLanguage()
						+ "-"
						+ java.util.Locale.getDefault().getCountry());

				mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				if (mTelephonyManager != null)
				{
					try
					{
						// getCellLocation returns either a GSM or a CDMA location, so the wrong
						// cast throws and is caught; only the one that fits is kept.
						mGsmCellLocation = (GsmCellLocation)mTelephonyManager.getCellLocation();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					if (null == mGsmCellLocation)
					{
						try
						{
							mCdmaCellLocation = (CdmaCellLocation)mTelephonyManager.getCellLocation();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}

				mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				geocoder = new Geocoder(getApplicationContext());
	
				notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				
				mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	
				registerIntentReceiver();

				// datingMatchesReceiver is expected to be created by registerIntentReceiver; if it
				// is still null this line throws.
				registerReceiver(datingMatchesReceiver, datingMatchesReceiver.createIntentFilter());
				getCurrentBssid();
	
				startLocationService();
				setPhoneStateListener();
			}
		
	}
	
	private void getSystemReward(String msg) {
		// Only a non-empty message is used, and the animation shows only while the app is in the
		// foreground.
		if (!"".equals(msg)) {
			if (isOnForeground()) {
				playSystemGoldAnimation(msg);
			}
		}
	}

	private void playSystemGoldAnimation(String msg) {
		Intent anim = new Intent(this, AnimationActivity.class);
		anim.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		anim.putExtra("type", 0);
		anim.putExtra("msg", msg);
		startActivity(anim);
	}

	/**
	 * Styles that are not listed return an empty string.
	 */
	private String getNotificationMessage(int notificationType,
			DialogParam param) {
		String message = "";
		switch (notificationType) {
		case 0:
			message = param.getGift().getNick() + getString(R.string.string_send_user_msg)
					+ param.getGift().getName();
			break;
		case 1:
			message = param.getDateRecord().getNick()
					+ getString(R.string.string_invitation_msg1);
			break;
		case 2:
			message = param.getPraiseContent();
			break;
		case 3:
			message = getString(R.string.string_new_lottery_chanel_msg);
			break;
		case 4:
			message = getString(R.string.string_new_lottery_chanel_msg);
			break;
		case 5:
			message = getString(R.string.string_new_lottery_chanel_msg);
			break;
		case 6:
			message = param.getDateRecord().getNick()
					+ getString(R.string.string_online_user_msg);
			break;
		case 7:
			message = getString(R.string.string_kick_user_msg)
					+ param.getDateRecord().getNick()
					+ getString(R.string.string_kick_msg)
					+ param.getScene();
			break;
		case 8:
			message = param.getmSystemNotice();
			break;
		case 13:
			message = getString(R.string.notify_update_success_and_reinstall);
			break;
		case 16:
			message = getString(R.string.string_receive_game_invite_notify);
			break;
		case 26:
			message = param
					.getMessage().getBody();
			break;
		}
		return message;
	}

	private void showDialog(DialogParam dialogParam) {
		if (isNeedShowDialog(dialogParam.getDialogStyle())) {
			// Only one dialog is shown at a time: while dialogState holds a style other than -1 or
			// another UI dialog is open, later dialogs wait in pendingDialogList.
			if (dialogState == -1 && App.isUIDialogShowing == false) {
				// Style 0 shows no activity and plays no sound, yet it still sets dialogState
				// below, so later dialogs are queued until dialogState is reset to -1.
				if (dialogParam.getDialogStyle() != 0) {
					Intent intent = new Intent(this, DialogOperationActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("style", dialogParam.getDialogStyle());
					intent.putExtra("param", dialogParam);
					startActivity(intent);
					playNotifycation(R.raw.msg_recv);
				}
				dialogState = dialogParam.getDialogStyle();
			} else {
				// put into pending list
				pendingDialogList.add(dialogParam);
			}
		} else {
			String message = getNotificationMessage(
					dialogParam.getDialogStyle(), dialogParam);
			
			// The raw text is kept so that a failing HTML conversion falls back to the unconverted
			// message rather than an empty one.
			String tmp = message;
			
			try {
				message = Html.fromHtml(message).toString();
			} catch (Exception e) {
				e.printStackTrace();
				message = tmp;
			}

			if (dialogParam.getDialogStyle() == 1) {
				showNotifycationOnStatusBar(-2073947356,
						message, false, dialogParam);
			} else if (dialogParam.getDialogStyle() == 8) {
				showNotifycationOnStatusBar(-2073947357,
						message, false, null);
			} else if (dialogParam.getDialogStyle() == 9) {
				showNotifycationOnStatusBar(-2073947355,
						dialogParam.getNewMessageBody(), false, dialogParam);
			} else if (dialogParam.getDialogStyle() == 21) {
					showNotifycationOnStatusBar(-2073947322,
							App.ctx
									.getString(R.string.string_secretary_new_message_title),
							false, dialogParam);
			} else if (dialogParam.getDialogStyle() == 25) {
				showNotifycationOnStatusBar(-2073947323,
						App.ctx
								.getString(R.string.TxtLoverNotice),
								false, dialogParam);
			} else if (dialogParam.getDialogStyle() == 11){
				ALLog.e("--------------- // 收到礼物或者评价");
				showNotifycationOnStatusBar(-2073947354,
						dialogParam.getMessage().getBody(),
								false, dialogParam);
			} else if (dialogParam.getDialogStyle() == 10){
				showNotifycationOnStatusBar(-2073947353,
						dialogParam.getDateRecord().getNick()+ getString(R.string.string_come_in_date),
								false, dialogParam);
			}else if(dialogParam.getDialogStyle() == 12){
				String newMessage;
				// When the subject already holds the sender's nick, it is used as it is so the
				// nick does not appear twice.
				if (!StringUtil.isEmpty(dialogParam.getMessage().getSubject())) {
					if (!dialogParam.getMessage().getSubject()
							.contains(dialogParam.getMessage().getFromNick())) {
						newMessage = dialogParam.getMessage().getFromNick()
								+ dialogParam.getMessage().getSubject();
					} else
						newMessage = dialogParam.getMessage().getSubject();
				} else {
					newMessage = dialogParam.getMessage()
							.getFromNick()
							+ getString(R.string.string_new_leave_message);
				}
				showNotifycationOnStatusBar(-2073947343,
						newMessage, false, dialogParam);
			} else if(dialogParam.getDialogStyle() == 22){
				showNotifycationOnStatusBar(-2073947321,
						getString(R.string.string_notice_msg), false, dialogParam);
			} else if(dialogParam.getDialogStyle() == 23){
				showNotifycationOnStatusBar(-2073947320,
						getString(R.string.string_notice_msg), false, dialogParam);
			} else if(dialogParam.getDialogStyle() == 18) {
				String newMessage;
				if (!StringUtil.isEmpty(dialogParam.getMessage().getSubject())) {
					if (!dialogParam.getMessage().getSubject()
							.contains(dialogParam.getMessage().getFromNick())) {
						newMessage = dialogParam.getMessage().getFromNick()
								+ dialogParam.getMessage().getSubject();
					} else
						newMessage = dialogParam.getMessage().getSubject();
				} else {
					newMessage = "暂时的测试消息 ";
				}
				showNotifycationOnStatusBar(-2073947324,newMessage,false,dialogParam);	
				
			} else if(dialogParam.getDialogStyle() == 13) {
				showNotifycationOnStatusBar(-2073947341,
						message, false, dialogParam);
			} else if (dialogParam.getDialogStyle() == 26) {
				// Any pending message 32 is removed before the new notification is posted and one
				// is queued again 5000 ms later, so a burst of style-26 pushes leaves only one
				// delayed message, 5 s after the last one.
				mHandler.removeMessages(32);
				showNotifycationOnStatusBar(-2073947312,
						message, false, dialogParam);
				mHandler.sendEmptyMessageDelayed(32, 5000);
			} else {
				showNotifycationOnStatusBar(-2073947357,
						message, false, null);
			}
		}
	}

	/**
	 * Only styles 0 and 3 go through the dialog path; every other style becomes a status bar
	 * notification in showDialog.
	 */
	private boolean isNeedShowDialog(int notificationType) {
		boolean isNeedShowDialog = false;
		switch (notificationType) {
		case 0:
		case 3:
			isNeedShowDialog = true;
			break;
		default:
			isNeedShowDialog = false;
			break;
		}

		return isNeedShowDialog;
	}
	
	//获取MAC地址，wifi
	private String getWifiMac() {
		String wifiAdress = null;
		if (mWifiManager != null) {
			// The return value is unused; the MAC address comes from AndroidUtils.
			mWifiManager.getConnectionInfo();
			wifiAdress = AndroidUtils.getWifiMacAddress();
		}
		if (StringUtil.isEmpty(wifiAdress)) {
			wifiAdress = "";
		}

		return wifiAdress;
	}
	
	private String getAndroidId() {
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        if (StringUtil.isEmpty(androidId)) {
			androidId = "";
		}

        return androidId;
	}
	
	private String getDeviceUuid() {
		String ret = App.mInstallation.id(App.ctx);
		// An account trace stored under the USB port key wins over the installation id, so the id
		// stays the same once it has been recorded. The id is written only when no trace exists
		// yet.
		if (TextUtils.isEmpty(AlAccountManager.checkAccountTrace(getUsbPort()))) {
			AlAccountManager.makeAccountTrace(getUsbPort(), ret);
		} else {
			ret = AlAccountManager.checkAccountTrace(getUsbPort());
		}


		if (ret == null) {
			ret = "";
		}
        return ret;
	}

	/**
	 * Both GSM getters return an empty string when no GSM location was obtained, so callers never
	 * get null.
	 */
	public String getCellid(){
		if(null != mGsmCellLocation){
			return String.valueOf(mGsmCellLocation.getCid());	
		}
		else{
			return "";
		}
		
	}
	
	public String getLac(){
		if(null != mGsmCellLocation){
			return String.valueOf(mGsmCellLocation.getLac());
		}
		else{
			return "";
		}
		
	}
	
	/**
	 * The CDMA fields are filled only when no GSM location was found, so at most one pair of
	 * getters returns values.
	 */
	public String getCdmaLng(){
		if(null != mCdmaCellLocation){
			return String.valueOf(mCdmaCellLocation.getBaseStationLongitude());	
		}
		else{
			return "";
		}
		
	}
	
	public String getCdmaLat(){
		if(null != mCdmaCellLocation){
			return String.valueOf(mCdmaCellLocation.getBaseStationLatitude());	
		}
		else{
			return "";
		}
		
	}
	
	private void handleChatMainInitCompleteEvent() {
		going2ChatMain = false;

		// The session id is cleared when it matches the open chat screen's session, so receivers
		// of the broadcast can tell the chat room was already entered.
		if (tmpDateRecords != null) {
			if (ChatActivity.getInstance() != null
					&& ChatActivity.getInstance().user != null
					&& ChatActivity.getInstance().user.getSessionId() != null
					&& ChatActivity.getInstance().user.getSessionId().length() > 0
					&& tmpDateRecords.getSessionId() != null
					&& tmpDateRecords.getSessionId().equals(
							ChatActivity.getInstance().user.getSessionId())) {
				tmpDateRecords.setSessionId(null);
			}

			Intent intent = new Intent();
			intent.setAction(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS);
			intent.putExtra("info", tmpDateRecords);
			sendBroadcast(intent);

			// Cleared after broadcasting so the same record is not announced twice.
			tmpDateRecords = null;
		}

	}

}

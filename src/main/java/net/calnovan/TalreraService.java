package net.calnovan;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.plazanet.PlazaPriceList;
import com.elvavan.cnmeach.newpack.plazanet.Tweet;
import com.elvavan.cnmeach.newpack.util.ACache;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.netty.NettyHelper;
import com.elvavan.xiaolianai.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.GetMissionAwardResult;
import net.dalrira.GoldAwardHttpRqWrap;
import net.dalrira.LvXmppData;
import net.dalrira.Message;
import net.dalrira.Prop;
import net.dalrira.UserVip;

public class TalreraService extends Service implements XmppEventsListener, LocationListener {
	/**
	 * TWEET_COUNT and MIN_CACHE_COUNT are public, so other classes can read them; MIN_CACHE_COUNT
	 * is also not final, so they can change it.
	 */
	public static final int TWEET_COUNT = 80;

	private static final String TAG = "TalreraService";

	private static ActivityManager activityManager;

	/**
	 * A static reference to the running service, so code outside the service can reach it without
	 * binding. It is not set in the code shown here.
	 */
	public static TalreraService instance;

	public static XmppAdapter adapter = null;

	private static String packageName = "";

	public static int dialogState = -1;

	public static boolean isNeedShowDialog = false;

	public static boolean isCancelNotificationTimerThreader = false;

	private static boolean isUIRequestEnterChatroom = false;

	private static boolean isDatingActivityHided = false;

	/**
	 * This is a shared static Vector. Each call on it is synchronized, but a sequence of calls,
	 * such as check-then-add or iterating, still needs a lock held around it.
	 */
	public static Vector<Tweet> tweets = new Vector<Tweet>();

	public static int lastid = -1;

	public static int reqtype = 0;

	public static int MIN_CACHE_COUNT = 1;

	public static List<String> mOrgBackground = new ArrayList<String>();

	private static ALXmppEventHandler xmppEventHandler = new ALXmppEventHandler();

	/**
	 * Both managers are looked up from App.ctx while the class is being initialized, so App.ctx
	 * must already be set before TalreraService is first touched.
	 */
	public static AudioManager audioManager = (AudioManager) App.ctx
			.getSystemService(Context.AUDIO_SERVICE);

	private static SensorManager sm = (SensorManager) App.ctx
			.getSystemService(Context.SENSOR_SERVICE);

	public static DateRecords tmpNoticeUser = null;

	public static int noticeId = -1;

	public static DateRecords tmpGiftTimerNoticeUser = null;

	private static boolean isInited = false;

	private GetMissionAwardResult awardResult;
	private ACache mAcache;
	private ActivityCallBack mActivityCallBack;
	private CdmaCellLocation mCdmaCellLocation;
	private ConnectivityManager mConnectivityManager;
	private GsmCellLocation mGsmCellLocation;
	private LocationManager mLocationManager;
	private TelephonyManager mTelephonyManager;
	private UserVip mUserVip;
	private Vibrator mVibrator;
	private WifiManager mWifiManager;
	private NettyHelper nettyHelper;
	private NotificationManager notificationManager;
	private String ordersign;
	private ArrayList<Prop> propslist;
	private String sessionId;
	private String theGol;
	private DateRecords tmpDateRecords;
	private c2sPingThread c2sThread = new c2sPingThread();
	private boolean isGetDispServerInfo = false;
	private boolean isC2TreadRunning = false;
	private boolean isNoNetworkConnection = false;
	private Geocoder geocoder = null;
	private int tmpRechargeType = -1;
	private String tmpProductId = "";
	private String tmpOrderId = "";
	private String total_fee = "";
	private LvXmppData data = null;
	private String lat = "";
	private String lng = "";
	private String wifiBssid = "";
	private String curGiftVersion = null;
	private String curPropsVersion = null;
	private String curForbiddentVersion = null;
	private int restOfTheTime = 0;
	private String tmpCustomName = "";
	private String tmpJid = "";
	private String tmpPwd = "";
	private int tmpThirdPartType = -1;
	private String tmpThirdPartUid = "";
	private String tmpRegisterInvitecode = "";
	private String tmpThird_part_unionid = "";
	private boolean going2ChatMain = false;
	private ArrayList<DialogParam> pendingDialogList = new ArrayList<DialogParam>();
	private boolean isCheckingVersionUpdate = false;
	private boolean isNeedDestroyCurrentActivity = false;
	private boolean isUpdateVcard = false;
	/**
	 * These final ints are not initialized in their declarations, so the constructor must assign
	 * every one of them or the class won't compile. They act as message codes and timeouts for the
	 * handlers.
	 */
	private final int RECONNECT_TO_IM_SERVER;
	private final int NOTIFIY_ACTIVITY_GET_USER_GENDER;
	private final int SHOW_RECEIVE_NEW_INVITATION;
	private final int SHOW_RECEIVE_SYSTEM_GIVE_GOLD;
	private final int SHOW_RECEIVE_SYSTEM_GIVE_VIP;
	private final int SHOW_USER_REJECT_INVITATION_TOAST;
	private final int SHOW_LAST_INVITATION_IS_WAITING_TOAST;
	private final int SHOW_INVITE_FAIL;
	private final int SHOW_KICK_OUT_BY_USER;
	private final int DISMISS_USER_ONLINE_NOTICE;
	private final int SHOW_ACCOUNT_CONFLICT_NOTICE;
	private final int DISMISS_RECEIVE_GIFT_NOTICE;
	private final int DISMISS_USER_ENTER_EXIT_CHATROOM_NOTICE;
	private final int DISMISS_NEW_INVITATION_NOTICE;
	private final int DISMISS_KICKED_NOTICE;
	private final int SHOW_CONNECTION_STATE_CHANGE_MESSAGE;
	private final int SHOW_NEW_INVITATION_WITH_POPWINDOW;
	private final int SEND_C2S_PING_REQUEST_TO_SERVER;
	private final int SHOW_ENTER_CHATROOM_ERROR;
	private final int SHOW_SYSTEM_NOTICE_WITH_POPWINDOW;
	private final int SHOW_NEW_DATING_TASK_NOTICE_WITH_POPWINDOW;
	private final int SHOW_NEW_MESSAGE_NOTICE_WITH_POPWINDOW;
	private final int SHOW_NEW_MISSION_AWARD_ERROR_613;
	private final int DISMISS_CURRENT_NOTICE;
	private final int GOTO_CHATMAIN_ACTIVITY;
	private final int DISMISS_POPWINDOW_NOTICE;
	private final int DISMISS_NEW_MESSAGE_NOTICE_ON_STATUS_BAR;
	private final int SHOW_NEW_DATING_TASK_NOTICE_IN_CHATMAIN;
	private final int DISMISS_RECEIVE_PRAISE_NOTICE;
	private final int SHOW_NEW_GIFT_AND_PRAISE_NOTICE_WITH_POPWINDOW;
	private final int SHOW_USER_ONLINE_NOTICE;
	private final int DISMISS_MY_PUSH_NOTICE;
	private final int STOP_MATCH_TASK;
	private final int CHECK_DATING_AWARD;
	private final int SYSTEM_NOTICE_TIME_OUT;
	private final int LOGIN_IM_SERVER_TIME_OUT;
	private final int DATING_EVERYDAY_AWARD_TIMEOUT;
	private final int RECONNECT_PERIOD;
	private final int DISMISS_CURRENT_NOTICE_TIMEOUT;
	private ArrayList<Message> msgList;
	private GoldAwardHttpRqWrap tmpAwardRequest;
	private boolean isReconnecting;
	private ArrayList<DateRecords> inviteingList;
	public PlazaPriceList mPlazaPriceList;
	private boolean isLoginWithId;
	private int loginFailCount;
	private final int MAX_UNREAD_COUNT;
	private final int SHOW_NEW_MISSION_AWARD_ERROR_621_or_622;
	private final int SHOW_NEW_MISSION_AWARD_ERROR_623;
	private final int SHOW_NEW_MISSION_AWARD_ERROR_624;
	private final int LOGIN_ERROR_TOAST;
	private boolean isShowErrorTag;
	private final int CONNECT_FAIL;
	private SensorEventListener audioSensorEventListener;
	private final int FAST_DATING_TIME_OUT;
	private final int UPDATE_FAST_DATING_TIMER_PERIOD;
	private FastDatingTimerCallback fastDatingTimerCallback;
	private boolean isFastDatingTimerStarted;
	private Runnable mUpdateFastDatingTimeTask;
	private Handler mFastDtingHandler;
	private Handler mHandler;
	private DialogParam tmpUnreadCountParm;
	private Runnable showUnReadCountTask;
	private MediaPlayer mediaPlayer;
	private PhoneStateListener phoneStateListener;
	private String curNetworkType;
	private String oldNetworkType;
	private BroadcastReceiver iReceiver;
	private BroadcastReceiver wifiReceiver;
	private final long KEEP_ALIVE_INTERVAL;
	private final long WAIT_FOR_SEVER_PING_RESPONSE;
	private long startTime;
	private DateRecords onLineUser;
	private DateRecords acceptMyInvitationUser;

	/**
	 * Sends the fast-dating countdown to a listener as minutes and seconds, then signals once when
	 * the timer runs out.
	 */
	public interface FastDatingTimerCallback {
		void onFastDatingTimerChanged(int minute, int second);

		void onFastDatingTimerTimeout();
	}

	/**
	 * Watches a directory for new files and shows a storage-full toast when free space falls below
	 * MIN_CACHE_COUNT. onEvent runs on the FileObserver's own thread, not the main thread.
	 */
	class SDCardListener extends FileObserver {

		private String mAbsolutePath;

		/**
		 * This constructor leaves mAbsolutePath null; only the single-argument constructor records
		 * the path.
		 */
		public SDCardListener(String path, int mask) {
			super(path, mask);
		}

		/**
		 * Watches the path with FileObserver's default mask, which is ALL_EVENTS, and keeps the
		 * path in mAbsolutePath.
		 */
		public SDCardListener(String path) {
			super(path);
			mAbsolutePath = path;
		}

		@Override
		public void onEvent(int event, String path) {

			// Keep only the bits in ALL_EVENTS, so flag bits the observer may add outside that
			// mask can't stop the CREATE case from matching.
			event &= FileObserver.ALL_EVENTS;

			switch (event) {

			// Only file creation is checked; all other events fall through the switch and do
			// nothing.
			case FileObserver.CREATE:
				// Warn when free storage drops below the minimum after a file is created
				if (getAvailaleSize() < MIN_CACHE_COUNT) {
					MyToastUtil
							.getInstance()
							.showToastOnCenter(
									getString(R.string.string_storage_full));
				}
				break;

			}

		}

	}

	/**
	 * Lets the current activity be told when a version update is found.
	 */
	public interface ActivityCallBack {
		void versionUpdate();
	}

	/**
	 * Receives requests to get or save the dating profile.
	 */
	private class DatingMatchesBroadcastReceiver extends BroadcastReceiver {

		/**
		 * The action strings here must match the ones tested in onReceive; an action that is added
		 * here but not handled there is received and then ignored.
		 */
		public IntentFilter createIntentFilter() {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter
					.addAction("talrera_molove_cn_action_request_dating_profile");
			intentFilter
					.addAction("talrera_molove_cn_action_request_save_dating_profile");

			return intentFilter;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A broadcast without an action is ignored, and so is any action other than the two
			// registered ones.
			if (action != null) {
				if (action.equals("talrera_molove_cn_action_request_dating_profile")) {
					handleRequestGetDatingProfile(intent);
				} else if (action
						.equals("talrera_molove_cn_action_request_save_dating_profile")) {
					handleRequestSaveDatingProfile(intent);
				}
			}
		}
	}

	private DatingMatchesBroadcastReceiver datingMatchesReceiver;

	private List<SDCardListener> mFileObserverList;

	private ArrayList<Message> pushMsgList;
}

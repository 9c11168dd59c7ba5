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
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.telephony.CellLocation;
import com.elvavan.cnmeach.love.LoveRequest;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.newpack.util.animation.AnimationUtils;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.elvavan.platform.share.SParams;
import java.io.IOException;
import java.util.Date;
import net.dalrira.Activities;
import net.dalrira.AdvanceSearchCondition;
import net.dalrira.ChatFace;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.LogisticsInfo;
import net.dalrira.RankData;
import net.dalrira.SnsData;
import net.dalrira.UPPayInfo;
import net.dalrira.User;
import android.app.Notification;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.talrera.TalreraLibManager;
import com.talrera.lib.utils.ALLog;
import java.util.HashMap;
import java.util.Iterator;
import net.dalrira.Account;
import net.dalrira.GoogleChargeHttpResultWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.dalrira.HttpResultWrap;
import net.dalrira.MissionAwardHttpRqWrap;
import net.dalrira.RechargeInfo;
import org.greenrobot.eventbus.EventBus;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import com.elvavan.cnmeach.activity.AnimationActivity;
import com.elvavan.cnmeach.activity.DialogOperationActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.NoticeMsgActivity;
import com.elvavan.cnmeach.activity.SecretaryActivity;
import com.elvavan.cnmeach.activity.SystemMsgActivity;
import com.elvavan.cnmeach.activity.TaskActivity;
import com.elvavan.cnmeach.newpack.util.alutils.AlAccountManager;
import com.elvavan.cnmeach.newpack.util.android.AndroidUtils;
import java.util.Locale;
import net.dalrira.AccountManager;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import android.Manifest.permission;
import android.location.Location;
import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Criteria;
import net.dalrira.DeviceInfo;
import net.dalrira.HttpRqWrap;
import net.dalrira.MyDateRecordDataWrap;
import android.net.NetworkInfo;
import com.elvavan.cnmeach.util.LogUtil;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import io.bugtags.agent.instrumentation.HttpInstrumentation;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import net.dalrira.HttpSendGiftResult;
import net.dalrira.SendGiftHttpRqWrap;
import net.dalrira.event.SendGiftEvent;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import com.elvavan.cnmeach.activity.PageLogin;
import com.elvavan.cnmeach.newpack.android.ALSplashManager;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import java.util.Random;
import net.jalvovia.config.UrlConstant;
import net.dalrira.ServerInfo;
import net.dalrira.VersionConfig;
import com.elvavan.cnmeach.msg.chat.util.ChatBoardUtil;
import net.dalrira.Photo;
import net.dalrira.RankingUser;
import net.dalrira.SystemSettings;
import net.dalrira.UserPraise;
import com.elvavan.cnmeach.rose.RoseGardenRequest;
import com.elvavan.cnmeach.newpack.android.ALSdcardUtils;
import com.elvavan.cnmeach.newpack.util.android.ALFileManager;
import com.elvavan.cnmeach.newpack.util.audio.record.ALAudioRecordManager;
import com.elvavan.cnmeach.newpack.util.voicesig.VoiceSigManager;
import java.security.SecureRandom;
import net.dalrira.ConsumePackage;
import net.dalrira.FreeGoldPackage;
import net.dalrira.GiftCategory;
import net.dalrira.Interest;
import net.dalrira.Voiceintro;
import net.dalrira.ConsumptionRecords;
import net.dalrira.Job;
import net.dalrira.MyUpdatedInfo;
import net.dalrira.SceneBackgroundResource;
import net.dalrira.SceneInfo;
import net.dalrira.mulUserInfo;
import net.dalrira.GetSystemAwardResult;
import net.dalrira.LuckHeart;
import net.dalrira.UploadLbsInfoHttpWrap;
import android.os.StatFs;
import android.view.View;
import com.elvavan.cnmeach.activity.SystemSetting;
import com.elvavan.cnmeach.datingmatches.business.DatingMatches;
import com.elvavan.cnmeach.datingmatches.pojo.DatingProfile;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import net.dalrira.ApprenticeStatus;
import net.dalrira.AttentionSetting;
import net.dalrira.AwardInfo;
import net.dalrira.ChooiceCardInfo;
import net.dalrira.MainPageActivityVote;
import net.dalrira.MyMasterAndApprenticeStatus;
import net.dalrira.RankLocation;
import android.util.Log;
import com.elvavan.cnmeach.util.SpConfig;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import net.jalvovia.get.parser.base.HttpUrlConnectionUtils;
import net.dalrira.QiniuInfo;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service to process xmpp requests and events
 * 
 *
 * Background service that handles incoming XMPP events and posts broadcasts, notices and dialogs.
 *
 * Android service that implements XMPP event and location listener callbacks. Its handlers mostly
 * turn each result into a broadcast Intent whose action is an Events constant, so UI screens only
 * see data through those broadcasts.
 *
 * Android service that receives XMPP and location callbacks and passes them on: most results are
 * rebroadcast as Intents for the UI, and some are also written to App-wide state, settings or the
 * local database first.
 */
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
	 * binding. It is set in onStartCommand and cleared in onDestroy.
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
	private LocationManager mLocationManager = null;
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
	private final int RECONNECT_TO_IM_SERVER = 1000;
	private final int NOTIFIY_ACTIVITY_GET_USER_GENDER = 1861;
	private final int SHOW_RECEIVE_NEW_INVITATION = 0;
	private final int SHOW_RECEIVE_SYSTEM_GIVE_GOLD = 1;
	private final int SHOW_RECEIVE_SYSTEM_GIVE_VIP = 2;
	private final int SHOW_USER_REJECT_INVITATION_TOAST = 4;
	private final int SHOW_LAST_INVITATION_IS_WAITING_TOAST = 5;
	private final int SHOW_INVITE_FAIL = 6;
	private final int SHOW_KICK_OUT_BY_USER = 7;
	private final int DISMISS_USER_ONLINE_NOTICE = 8;
	private final int SHOW_ACCOUNT_CONFLICT_NOTICE = 9;
	private final int DISMISS_RECEIVE_GIFT_NOTICE = 10;
	private final int DISMISS_USER_ENTER_EXIT_CHATROOM_NOTICE = 11;
	private final int DISMISS_NEW_INVITATION_NOTICE = 12;
	private final int DISMISS_KICKED_NOTICE = 13;
	private final int SHOW_CONNECTION_STATE_CHANGE_MESSAGE = 14;
	private final int SHOW_NEW_INVITATION_WITH_POPWINDOW = 15;
	private final int SEND_C2S_PING_REQUEST_TO_SERVER = 16;
	private final int SHOW_ENTER_CHATROOM_ERROR = 17;
	private final int SHOW_SYSTEM_NOTICE_WITH_POPWINDOW = 18;
	private final int SHOW_NEW_DATING_TASK_NOTICE_WITH_POPWINDOW = 20;
	private final int SHOW_NEW_MESSAGE_NOTICE_WITH_POPWINDOW = 21;
	private final int SHOW_NEW_MISSION_AWARD_ERROR_613 = 31;
	private final int DISMISS_CURRENT_NOTICE = 50;
	private final int GOTO_CHATMAIN_ACTIVITY = 22;
	private final int DISMISS_POPWINDOW_NOTICE = 23;
	private final int DISMISS_NEW_MESSAGE_NOTICE_ON_STATUS_BAR = 24;
	private final int SHOW_NEW_DATING_TASK_NOTICE_IN_CHATMAIN = 25;
	private final int DISMISS_RECEIVE_PRAISE_NOTICE = 26;
	private final int SHOW_NEW_GIFT_AND_PRAISE_NOTICE_WITH_POPWINDOW = 27;
	private final int SHOW_USER_ONLINE_NOTICE = 28;
	private final int DISMISS_MY_PUSH_NOTICE = 32;
	private final int STOP_MATCH_TASK = 41;
	private final int CHECK_DATING_AWARD = 10086;
    /**
     * Timeouts in milliseconds: 5 s for system notices, 30 s for IM login, 10 minutes for the
     * daily dating award, 3 s between reconnects and 2 s for dismissing the current notice.
     */

	private final int SYSTEM_NOTICE_TIME_OUT = 5000;
	private final int LOGIN_IM_SERVER_TIME_OUT = 30000;
	private final int DATING_EVERYDAY_AWARD_TIMEOUT = 10*60*1000;
	private final int RECONNECT_PERIOD = 3000;
	private final int DISMISS_CURRENT_NOTICE_TIMEOUT = 2000;
	private ArrayList<Message> msgList = new ArrayList<Message>();
	private GoldAwardHttpRqWrap tmpAwardRequest = null;
	private boolean isReconnecting = false;
	private ArrayList<DateRecords> inviteingList = new ArrayList<DateRecords>();
	public PlazaPriceList mPlazaPriceList = new PlazaPriceList();
	private boolean isLoginWithId = false;
	private int loginFailCount = 0;
    /**
     * The upper limit for the unread count.
     */

	private final int MAX_UNREAD_COUNT = 9;
	private final int SHOW_NEW_MISSION_AWARD_ERROR_621_or_622 = 77;
	private final int SHOW_NEW_MISSION_AWARD_ERROR_623 = 78;
	private final int SHOW_NEW_MISSION_AWARD_ERROR_624 = 79;
	private final int LOGIN_ERROR_TOAST = 77777;
	private boolean isShowErrorTag = false;
	private final int CONNECT_FAIL = 77778;
    /**
     * Routes audio by proximity. While App.isRingModeEnable is set, a near reading (values[0]
     * below 1.0) switches to in-call mode with the speaker off, and a far reading switches back to
     * normal mode with the speaker on. With ring mode off, audio always goes to in-call mode with
     * the speaker off, whatever the distance.
     */

	private SensorEventListener audioSensorEventListener = new SensorEventListener(){
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        public void onSensorChanged(SensorEvent event) {
            float its[] = event.values;
            // Only proximity events are acted on. Other sensor types registered on this listener
            // are ignored.
            if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                try{
                    if(App.isRingModeEnable){
                        if (its[0] < 1.0) {
                            audioManager.setMode(AudioManager.MODE_IN_CALL);
                            audioManager.setSpeakerphoneOn(false);
                        }else{
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                            audioManager.setSpeakerphoneOn(true);
                        }
                    }else{
                        audioManager.setMode(AudioManager.MODE_IN_CALL);
                        audioManager.setSpeakerphoneOn(false);
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    };
    /**
     * The fast dating countdown ends when the tick reaches this value.
     */

	private final int FAST_DATING_TIME_OUT = 0;
	private final int UPDATE_FAST_DATING_TIMER_PERIOD = 1000;
	private FastDatingTimerCallback fastDatingTimerCallback = null;
	private boolean isFastDatingTimerStarted = false;
    /**
     * Ticks a countdown once per UPDATE_FAST_DATING_TIMER_PERIOD (1000 ms) on mFastDtingHandler,
     * using the shared counter App.mFastDatingTick. Only an exact match with FAST_DATING_TIME_OUT
     * (0) ends it, so the counter has to reach 0 by single decrements.
     */

	private Runnable mUpdateFastDatingTimeTask = new Runnable() {
        public void run() {
            // On timeout the callback is told first, then the left menu is refreshed, then the
            // timer is stopped. The runnable is not re-posted on this path, so the chain ends
            // here.
            if (App.mFastDatingTick == FAST_DATING_TIME_OUT) {
                if (fastDatingTimerCallback != null) {
                    fastDatingTimerCallback.onFastDatingTimerTimeout();
                }

                updateLeftMenu();
                stopFastDatingTimer();
            } else {
                if (fastDatingTimerCallback != null) {
                    // The second argument is the elapsed share as an integer percentage. For
                    // example, with a start time of 60 and a tick of 45, (60 - 45) * 100 / 60 =
                    // 25. Integer division truncates, so a tick of 59 gives 1 rather than 1.67.
                    // The first callback after a start reports 0 when the tick still equals the
                    // start time.
                    fastDatingTimerCallback.onFastDatingTimerChanged(App.mFastDatingTick, (App.FAST_DATING_START_TIME - App.mFastDatingTick) * 100 / App.FAST_DATING_START_TIME);
                }

                // The decrement comes after the callback, so listeners see the value before this
                // second passes. The runnable then re-posts itself, which keeps exactly one
                // pending run per timer.
                App.mFastDatingTick--;
                mFastDtingHandler.postDelayed(this, (long) UPDATE_FAST_DATING_TIMER_PERIOD);
            }
        }
    };
	private Handler mFastDtingHandler = new Handler();
    /**
     * Main-thread dispatcher for the what codes declared above. msg.obj and arg1 are read
     * differently per code, so a sender has to supply the type each case casts to. A DateRecords
     * is expected for invitation, kick-out and chat-main codes, a String for gold and
     * connection-state codes, and a DialogParam for user-online.
     */

	private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case RECONNECT_TO_IM_SERVER: {
                    // Any earlier queued reconnect is cleared before a new one is sent, so
                    // repeated RECONNECT_TO_IM_SERVER messages do not stack requests.
                    cleanReconnectRequest();
                    sendReconnectRequest(true);
                } break;
                case SHOW_RECEIVE_NEW_INVITATION: {
                    DateRecords d = (DateRecords) msg.obj;
                    MyToastUtil.getInstance().showToastOnTop(d.getNick()+getString(R.string.string_invitation_msg));
                } break;
                case SHOW_RECEIVE_SYSTEM_GIVE_GOLD: {
                    String gold = (String) msg.obj;
                    // arg1 carries the reason code and obj carries the gold amount as a String.
                    // Both go into the reason text shown as the reward.
                    String content = getSystemGiveReason(msg.arg1, gold, null);
                    getSystemReward(content);
                } break;
                case SHOW_RECEIVE_SYSTEM_GIVE_VIP: {
                    Gifts vipCard = (Gifts) msg.obj;
                } break;
                case SHOW_USER_REJECT_INVITATION_TOAST: {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_reject_invitation_toast_msg));
                } break;
                case SHOW_LAST_INVITATION_IS_WAITING_TOAST: {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_last_invitaion_is_waiting_toast_msg));
                } break;
                case SHOW_KICK_OUT_BY_USER: {
                    DateRecords u = (DateRecords) msg.obj;
                    MyToastUtil.getInstance().showToastOnCenter(u.getNick()+getString(R.string.string_kick_out_by_user_msg)+u.getScene());
                } break;
                case SHOW_ACCOUNT_CONFLICT_NOTICE: {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_account_conflict_notice_msg));

                } break;
                case DISMISS_USER_ONLINE_NOTICE: {
                    // Dismissal clears the shared dialog flag and the remembered online user
                    // before the notification is cancelled.
                    isNeedShowDialog = false;
                    onLineUser = null;
                    cancelNotifycation(-2073947342);
                    
                    // drop the pending user-online dialog (style 6) if it is next in the queue
                    if(pendingDialogList.size()>0){
                    	DialogParam firstParam = pendingDialogList.get(0);
                    	if(firstParam.getDialogStyle() == 6){
                    		pendingDialogList.remove(0);
                    	}
                    }
                } break;
                case SHOW_USER_ONLINE_NOTICE: {
                	
                	showUserOnlineNotice((DialogParam)msg.obj);
                } break;
                case DISMISS_RECEIVE_GIFT_NOTICE: {
                    isNeedShowDialog = false;
                    cancelNotifycation(-2073947344);
                } break;
                case DISMISS_USER_ENTER_EXIT_CHATROOM_NOTICE: {
                    isNeedShowDialog = false;
                    cancelNotifycation(-2073947352);

                } break;
                case DISMISS_RECEIVE_PRAISE_NOTICE: {
                    isNeedShowDialog = false;
                    cancelNotifycation(R.layout.receive_new_priase);

                } break;
                case DISMISS_NEW_INVITATION_NOTICE: {
                	
                	isNeedShowDialog = false;
                	dismissNewInvitaionNotice();
                	cancelAllNotifycation(); 
                } break;
                case DISMISS_KICKED_NOTICE: {
                    isNeedShowDialog = false;
                    cancelNotifycation(-2073947351);
                } break;
                case STOP_MATCH_TASK: {
                } break;
                case SHOW_CONNECTION_STATE_CHANGE_MESSAGE: {
                    String state = (String)msg.obj;
                    MyToastUtil.getInstance().showToastOnCenter(state);
                } break;
                case SHOW_INVITE_FAIL: {
                	
                	MyToastUtil.getInstance().showToastOnCenter(getInvitFailReason(msg.arg1));
                   
                } break;
                case SHOW_NEW_INVITATION_WITH_POPWINDOW: {
                	
                } break;
                // The delay for the next ping step travels in arg1 as seconds, and the step chain
                // is fixed: 30 sends a ping and schedules the next step in 30 s with arg1 15; 15
                // sends a ping and schedules the next in 15 s with arg1 0; 0 sends nothing and
                // hands over to the reconnect handling. Starting at 30 gives two pings, at t and
                // t+30 s, then the reconnect step at t+45 s unless that queued message is removed
                // before it fires.
                case SEND_C2S_PING_REQUEST_TO_SERVER: {
                	int next_timeout = msg.arg1;
                	// Zero ends the chain. No ping goes out here and nothing further is scheduled,
                	// so reconnect handling owns the next step.
                	if(next_timeout == 0){
                		handleC2SThreadReconnectRequest();
                	}else{
                		
                		// The ping carries the latest cell and location values held by the
                		// service. lat, lng and wifiBssid start as empty strings and are sent as
                		// they are until something fills them.
                		adapter.xmppSendC2SPingRequest(getLac(), getCellid(),lat,lng,wifiBssid);
                		android.os.Message msg1 = mHandler.obtainMessage(SEND_C2S_PING_REQUEST_TO_SERVER);
                		// Only 30 leads to 15. Any other nonzero value, including 15 itself, leads
                		// to 0, so a chain can never hold more than two pings.
                		if(next_timeout == 30){
                			msg1.arg1 = 15;
                		}else{
                			msg1.arg1 = 0;
                		}
                		// arg1 is in seconds and sendMessageDelayed takes milliseconds, hence the
                		// factor of 1000. For example, 30 becomes a 30000 ms delay.
                		mHandler.sendMessageDelayed(msg1,next_timeout*1000);
                	}
                } break;
                case SHOW_ENTER_CHATROOM_ERROR: {
                	
                } break;
                case SHOW_NEW_DATING_TASK_NOTICE_WITH_POPWINDOW: {
                	
                } break;
                case SHOW_NEW_MESSAGE_NOTICE_WITH_POPWINDOW: {
                } break;
                case SHOW_NEW_MISSION_AWARD_ERROR_613:
                	String message613 = getString(R.string.string_have_get_task_reward2);
                	String second613 = "";
                	// awardResult must already be set before this code is sent. When users are
                	// listed, one line per user is built in the form "jid nick" followed by a
                	// newline, and the limit text is appended to the title.
                	if(awardResult.userList!=null && awardResult.userList.size()>0){
                		message613 = message613 + getString(R.string.TxtTakeRewardImeiUUidLimit);
                		for(User user613 : awardResult.userList){
                			String m613 = user613.getJid() + " " + user613.getNick();
                			second613 = second613 + m613 + "\n";
                		}
                	}

					// The dialog is shown on whatever activity ActivityManager reports as current,
					// so one has to exist at this moment.
					com.elvavan.cnmeach.newpack.image.util.ActivityManager.getActivityManager().getCurrentActivity().showOneButtonNoticeDialog(message613, second613);
					break;

                case SHOW_NEW_MISSION_AWARD_ERROR_621_or_622:
                	String message621 = getString(R.string.string_have_get_task_reward1);
                	String second621 = "";
                	if(awardResult.userList!=null && awardResult.userList.size()>0){
                		message621 = message621 + getString(R.string.TxtTakeRewardImeiUUidLimit);
                		for(User user621 : awardResult.userList){
                			String m621 = user621.getJid() + " " + user621.getNick();
                			second621 = second621 + m621 + "\n";
                		}
                	}
					com.elvavan.cnmeach.newpack.image.util.ActivityManager.getActivityManager().getCurrentActivity().showOneButtonNoticeDialog(message621,second621);
                	break;
                case SHOW_NEW_MISSION_AWARD_ERROR_623:
                	String message623 = getString(R.string.string_have_get_task_reward3);
					com.elvavan.cnmeach.newpack.image.util.ActivityManager.getActivityManager().getCurrentActivity().showOneButtonNoticeDialog(message623, "");
                	break;
                case SHOW_NEW_MISSION_AWARD_ERROR_624:
                	String message624 = getString(R.string.string_have_get_task_reward4);
					com.elvavan.cnmeach.newpack.image.util.ActivityManager.getActivityManager().getCurrentActivity().showOneButtonNoticeDialog(message624, "");
                	break;
                
                case LOGIN_ERROR_TOAST:{
                	// Only flips the flag on the first occurrence. Later LOGIN_ERROR_TOAST
                	// messages leave it at true.
                	if(!isShowErrorTag){
                		isShowErrorTag = true;
                	}

                }break;
                
                case CONNECT_FAIL:{
                	// The failure details travel in the message Bundle under the keys "msg",
                	// "conflictSid" and "errorCode". An absent errorCode reads as 0.
                	Bundle data = msg.getData();
                	String failMsg = data.getString("msg");
                	String conflictSid = data.getString("conflictSid");
                	int errorCode = data.getInt("errorCode");
                	handleConnectFailEvent(failMsg,conflictSid,errorCode);
                }break;
                case DISMISS_MY_PUSH_NOTICE:{
                	cancelNotifycation(-2073947312);
                	// Each dismissal takes the oldest queued push message and shows it as a style
                	// 26 dialog, so queued pushes come out one at a time in arrival order.
                	if(pushMsgList!=null && pushMsgList.size() > 0){
                		Message msgPush = pushMsgList.remove(0);
               		  DialogParam p = new DialogParam();
					  p.setMessage(msgPush);
					  p.setDialogStyle(26);
					  showDialog(p);
                	}
                }
                
                break;
                case DISMISS_NEW_MESSAGE_NOTICE_ON_STATUS_BAR: {
		            cancelNotifycation(R.string.chat_main_call_services);
                } break;
                case SHOW_NEW_DATING_TASK_NOTICE_IN_CHATMAIN: {
                	DateRecords q = (DateRecords)msg.obj;
        			// Skipped when the record is null or has an empty jid. If the open chat is
        			// with the same jid, only the new-event sound is played.
        			if(q!=null && !StringUtil.isEmpty(q.getJid())){
	        			if(ChatActivity.getInstance()!=null && ChatActivity.getInstance().user != null && q.getJid().equals(ChatActivity.getInstance().user.getJid())){
	        				playNotifycation(R.raw.new_event);
	        			}else{
						    // For other users a style 10 DialogParam is built.
						    DialogParam m = new DialogParam();
		                    m.setDateRecord(q);
		                    m.setDialogStyle(10);
	        			}
        			}
                }break;
                case GOTO_CHATMAIN_ACTIVITY: {
                    DateRecords date = (DateRecords) msg.obj;
                    gotoChatMainActivity(date);
                } break;
                case NOTIFIY_ACTIVITY_GET_USER_GENDER: {
                	notifyActivtyGetUserGender();
                }break;
                case CHECK_DATING_AWARD:{
                	processCheckDatingAward();
                }break;
                // arg1 is the notification id to cancel. The case then continues into default,
                // which does nothing more.
                case DISMISS_CURRENT_NOTICE:{
                	cancelNotifycation(msg.arg1);
                }
                default:
                    break;
            }
        }
    };
	/**
	 * Holds the parameter that showUnReadCountTask passes to showDialog. It is read when the task
	 * runs, not when it is posted, so the value at run time is the one shown.
	 */

	private DialogParam tmpUnreadCountParm = null;
	private Runnable showUnReadCountTask = new Runnable(){

		@Override
		public void run() {
			showDialog(tmpUnreadCountParm);				
		}
    	
    };
	private MediaPlayer mediaPlayer = null;
    /**
     * Reports cell position changes through uploadLbsInfo. GSM phones send the LAC and cell id
     * taken from the event and use the getCdma* helpers for the base-station coordinates. Every
     * other phone type is treated as CDMA, sending getLac() and getCellid() along with the
     * base-station latitude and longitude from the event.
     */

	private PhoneStateListener phoneStateListener = new PhoneStateListener(){
        @Override
        public void onCellLocationChanged(CellLocation location) {
            super.onCellLocationChanged(location);
            try {

                if (mTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                	try {
	                    // The cast depends on the event type matching the phone type. A mismatch
	                    // throws ClassCastException, which the inner catch prints, and no upload
	                    // happens for that event.
	                    GsmCellLocation mLocation = (GsmCellLocation) location;
	                    uploadLbsInfo(lat, lng, "" + mLocation.getLac(), "" + mLocation.getCid(),getCdmaLat(),getCdmaLng());
                	} catch (Exception e) {
						e.printStackTrace();
					}
                   
                } else {
                	try {
	                    CdmaCellLocation mLocation = (CdmaCellLocation) location;
	                    uploadLbsInfo(lat, lng, getLac(), getCellid(), "" +  mLocation.getBaseStationLatitude(),"" +  mLocation.getBaseStationLongitude());
                	} catch (Exception e) {
						e.printStackTrace();
					}
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // All three call states put the shared audio manager back into normal mode. This
            // undoes any in-call routing the proximity listener set for voice playback.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // 空闲状态
                    TalreraService.audioManager.setMode(AudioManager.MODE_NORMAL);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                	// 如果在动画播放
                	AnimationUtils.stopAnimation();
                    // 响铃状态
                    TalreraService.audioManager.setMode(AudioManager.MODE_NORMAL);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 摘机状态,至少有个电话活动，该电话可以是拨打或通话
                    TalreraService.audioManager.setMode(AudioManager.MODE_NORMAL);
                	break;
                default:
                    break;
            }
        }
    };
	private String curNetworkType = "";
	private String oldNetworkType = "";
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

    /**
     * Registers nothing itself. The constructor only builds the receivers and sets starting
     * values, so receiver registration and the start of the keep-alive happen elsewhere in the
     * lifecycle.
     */
    public TalreraService() {
        iReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored. Every later branch compares against a
            // non-null action.
            if (action == null) {
                return;
            }
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                handleUINetworkChangeEvent(intent);
            }else if (action.equalsIgnoreCase(Events.ACTION_STOP_APPLICATION)) {
                if(nettyHelper!= null){
                    nettyHelper.unbindNetty();
                }
			} else if (action.equalsIgnoreCase(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
            	
            	invokeRingerModeChangedAction(intent);
            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
            	
            	handleTimeTickTickChanged(intent);
            } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            	
            	handleLocaleChangeEvent();
            
            } else if (action.equals(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER)) {

                String path = intent.getStringExtra("path");
                String name = intent.getStringExtra("name");
                
                handleUIUploadPictureRequest(path, name);

            } else if (action.equals(Events.ACTION_REQUEST_DELET_ICON_FROM_MEDIA_SERVER)) {
                String fileid = intent.getStringExtra("fileid");
                
                handleUIDeletePictureFromMediaServerRequest(fileid);
                
            } else if (action.equals(Events.ACTION_REQUEST_DOWNLOAD_ICON_FROM_MEDIA_SERVER)) {
                
            	String fileid = intent.getStringExtra("fileid");
                String path = intent.getStringExtra("path");
                String type = intent.getStringExtra("type");
                String viewId = intent.getStringExtra("viewid");
                boolean isIcon = intent.getBooleanExtra("isIcon", true);

                handleUIDownloadPictureFromMediaServerRequest(path, fileid, type, viewId,isIcon);
               
            } else if (action.equals(Events.ACTION_REQUEST_SET_PRIVACY_STATUS)) {

            	boolean showPic = intent.getBooleanExtra("showPic", true);
                boolean showDis = intent.getBooleanExtra("showDis", true);
                boolean showStrangerpic = intent.getBooleanExtra("showStrangerpic", true);
                boolean showNewVoice = intent.getBooleanExtra("showNewVoice", true);
                boolean isVisit = intent.getBooleanExtra("isVisit", true);

                handleUISetPrivacyStatusRequest(showPic, showDis, showStrangerpic, showNewVoice,isVisit);
                
            } else if (action.equals(Events.ACTION_REQUEST_GET_PRIVACY_STATUS)) {
                handleUIGetPrivacyStatusRequest();
                
            } else if (action.equals(Events.ACTION_REQUEST_GET_PRIVILEGE_STATUS)) {
                
            	handleUIGetPrivilegeStatusRequest();
            
            } else if (action.equals(Events.ACTION_REQUEST_SEND_MESSAGE)) {
                Message msg = (Message) intent.getSerializableExtra("msg");
                
                handleUISendMessageRequest(msg);
                
            } else if (action.equals(Events.ACTION_REQUEST_TO_UPDATE_MY_VOICE_INTRODUCE_MESSAGE)) {
                Message msg = (Message) intent.getSerializableExtra("msg");
                
                handleUISendMessageRequest(msg);
                
            } else if (action.equals(Events.ACTION_REQUEST_SEND_MESSAGE_RECEIPT)) {
            	String to = intent.getStringExtra("to");
            	String id = intent.getStringExtra("id");
                
            	handleUISendMessageBackRequeset(to, id);
            
            } else if (action.equals(Events.ACTION_DOWNLOAD_ATTACHMENT)) {
            	
            	String fileid = intent.getStringExtra("fileid");
                String path = intent.getStringExtra("path");
                String viewId = intent.getStringExtra("viewid");
                
                handleUIDownloadAttachmentRequest(fileid, viewId, path);
                
            }else if(action.equals(Events.ACTION_CONNECT_TO_XMPP_SERVER)){
            	
            	// Reconnects with the stored account name and password, so App.myAccount must
            	// already be populated when this broadcast arrives.
            	reconnect(true, App.myAccount.getUsername(),App.myAccount.getPassword(),"ACTION_CONNECT_TO_XMPP_SERVER",false);
            	
            } else if (action.equals(Events.ACTION_UPLOAD_MY_PHONE_CONTACTS)) {
                
            	ArrayList<String> list = intent.getStringArrayListExtra("contacts");
                
                handleUIUploadPhoneContactsRequest(list);
                
            } else if (action.equals(Events.ACTION_SUBSCRIBE_PRESENCE)) {
                
            	String jid = intent.getStringExtra("jid");
                
                handleUISubscribeRequest(jid);
                
            } else if (action.equals(Events.ACTION_UNSUBSCRIBE_PRESENCE)) {
            	
                String jid = intent.getStringExtra("jid");
                
                handleUIUnsubscribeRequest(jid);
                
            } else if (action.equals(Events.ACTION_REQUEST_THE_LIST_OF_LOCAL_PEOPLE)) {

            	String gender = intent.getStringExtra("gender");
                String startIndex = intent.getStringExtra("startIndex");
                String endIndex = intent.getStringExtra("endIndex");
                
                handleUIGetLocalPeopleRequest(gender, startIndex, endIndex);
                
            } else if (action.equals(Events.ACTION_REQUEST_ENTER_CHATROOM)) {
            	
            	int mode = intent.getIntExtra("mode", 2);
                String scene = intent.getStringExtra("scene");
                String desk = intent.getStringExtra("desk");
                boolean vipMode = intent.getBooleanExtra("vip", false);

                // The enter-room request takes the VIP flag as the string "1" or "0". An absent
                // mode extra defaults to 2.
                handleUIEnterChatRoomRequest(mode, scene, desk, vipMode?"1":"0");
                
            }else if (action.equals(Events.ACTION_REQUEST_EXIT_CHATROOM)) {
            	
                String desk = intent.getStringExtra("desk");
                String scene = intent.getStringExtra("scene");
                String jid = intent.getStringExtra("jid");
                
                handleUIExitChatRoomRequest(scene,desk,jid);
                
            }else if(action.equals(Events.ACTION_REQUEST_FINISH_ALL_CHAT_TASK)) {
            	
            	handleUIFinishAllChatTaskRequest();
            
            }else if (action.equals(Events.ACTION_REQUEST_THE_USER_LIST_OF_CURRENT_SCENE)) {

            	boolean first = intent.getBooleanExtra("first", false);
            	String startIndex = intent.getStringExtra("startIndex");
            	String endIndex = intent.getStringExtra("endIndex");
                
            	handleUIGetCurrentSceneUserListRequest(first,startIndex,endIndex);
            
            }else if (action.equals(Events.ACTION_REQUEST_THE_RESOURCE_OF_CURRENT_SCENE)) {

                String scene = intent.getStringExtra("scene");
                
                handleUIGetBackgroundResourceRequest(scene);
            
            }else if (action.equals(Events.ACTION_REQUEST_THE_INFOMATION_OF_CURRENT_SCENE)) {
            	
                String scene = intent.getStringExtra("scene");
                
                handleUIGetSceneInfomationRequest(scene);
            }else if (action.equals(Events.ACTION_REQUEST_GET_ALL_SCENE_INFOMATION)) {
                
                handleUIGetAllSceneInfomationRequest();
            }else if (action.equals(Events.ACTION_REQUEST_SET_NEW_DND_STATE)) {
            	
            	String state = intent.getStringExtra("state");
                
                handleUISetDndStateRequest(state);
            
            }else if(action.equals(Events.ACTION_REQUEST_INVITE_USER_TO_CHAT)) {
            	// A fresh invite clears the hidden-dating flag that
            	// NOTIFY_SERVER_INVITING_ACTIVITY_HIDED sets. A missing postscript is sent as an
            	// empty string.
            	isDatingActivityHided = false;
                String jid = intent.getStringExtra("jid");
                String postscript = intent.getStringExtra("postscript");
                if(postscript==null){
                	postscript = "";
                }
                
                handleUIInviteUserToChatRequest(jid, postscript);
            
            }else if(action.equals(Events.ACTION_REQUEST_CANCEL_INVITE_USER_TO_CHAT)) {

                String jid = intent.getStringExtra("jid");
                
                handleUICancelInviteUserToChatRequest(jid);
            
            }else if(action.equals(Events.ACTION_REQUEST_ACCEPT_INVITATION)) {

                String jid = intent.getStringExtra("jid");
                
                handleUIAcceptInvitationRequest(jid);
            
            }else if(action.equals(Events.ACTION_REQUEST_REJECT_INVITATION)) {

                String jid = intent.getStringExtra("jid");
                
                handleUIRejectInvitationRequest(jid);
            
            }else if(action.equals(Events.ACTION_REQUEST_BIND_CUSTOM_ACCOUNT)) {

                String name = intent.getStringExtra("name");
                String pwd = intent.getStringExtra("pwd");
                
                handleUIBindCustomAccountRequest(name, pwd);
            
            }else if(action.equals(Events.ACTION_REQUEST_CHECK_EMAIL_VALIDATION)) {

            	String email = intent.getStringExtra("email");
                
            	handleUICheckEmailValidationRequest(email);
            	
            }else if(action.equals(Events.ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT)) {
            	
            	handleUIUnbindCustomAccountRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_CHANGE_PASSWORD)) {

            	String pwd = intent.getStringExtra("pwd");
            	String orgPwd = intent.getStringExtra("orgPwd");
                
            	handleUIChangePasswordRequest(orgPwd, pwd);
            	
            }else if(action.equals(Events.ACTION_REQUEST_REGISTER_NEW_ACCOUNT)) {

            	int login_type = intent.getIntExtra("login_type", -1);
            	String third_part_uid = intent.getStringExtra("third_part_uid");
            	String register_invitecode = intent.getStringExtra("register_invitecode");
            	String phone = intent.getStringExtra("phone");
            	String verifyCode = intent.getStringExtra("verifycode");
            	String third_part_unionid = intent.getStringExtra("third_part_unionid");

            	handleUIRegisterNewAccount(login_type, third_part_uid,register_invitecode,phone,verifyCode,third_part_unionid);

            }else if(action.equals(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT)){

            	String name = intent.getStringExtra("name");
            	String pwd = intent.getStringExtra("pwd");
                
            	handleUILoginWithCustomAccountRequest(name,pwd);

            }else if(action.equals(Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION)) {
            	
            	handleUIUploadMyInfoRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_MY_ALL_DATE_RECORDS)) {

            	boolean isFirst = intent.getBooleanExtra("first", true);
            	boolean byHot = intent.getBooleanExtra("byHot", false);
            	String page = intent.getStringExtra("page");
            	
            	handleUIRequestMyAllDateRecordsRequest(isFirst,byHot,page);
            
            }else if(action.equals(Events.ACTION_REQUEST_DATE_DETAIL_WITH_SPECIFIED_USER)) {
            	
            	String jid = intent.getStringExtra("jid");
            	handleUIGetDateRecordsWithSpecifiedUserRequest(jid);
            	
            }else if(action.equals(Events.ACTION_REQUEST_GET_USER_INFOMATION)) {
            	
            	String jid = intent.getStringExtra("jid");
            	// A null jid marks this as a request about the own card, recorded in isUpdateVcard
            	// before the request goes out.
            	if(jid == null){
            		isUpdateVcard = true;
            	}
                handleUIGetUserInfomationRequest(jid);
                
            }else if(action.equals(Events.ACTION_REQUEST_KICKOUT_USER)) {

            	String jid = intent.getStringExtra("jid");
            	handleUIKickoutUserRequest(jid);
            	
            }else if(action.equals(Events.ACTION_REQUEST_MY_GIFT_LIST)) {
            	
            	handleUIGetMyGiftListRequest(null);
            	
            }else if(action.equals(Events.ACTION_REQUEST_GET_CURRENT_GIFT_LIST)){
			    
			    handleUIGetCurGiftListRequest();
			
			}else if(action.equals(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER)){
            	
            	String id = intent.getStringExtra("id");
                String jid = intent.getStringExtra("jid");
                boolean notice = intent.getBooleanExtra("notice", false);
                String intimate = intent.getStringExtra("intimate");
                String fileid = intent.getStringExtra("fileid");
                String txt = intent.getStringExtra("txt");
                String voclen = intent.getStringExtra("voclen");
                String roomId = intent.getStringExtra("roomId");
                String giftNum = intent.getStringExtra("giftNum");
                
            	handleUIGiveGiftsRequest(jid,id,notice,intimate,fileid,txt,voclen,roomId,giftNum);
            	
            }else if(action.equals(Events.ACTION_REQUEST_CHECK_GIFTS_EXCHANGE_RATE)){
            	
            	String id = intent.getStringExtra("id");
                String count = intent.getStringExtra("count");
                
                handleUICheckGiftsExchangeRateRequest(id,count);
            	
            }else if(action.equals(Events.ACTION_REQUEST_USE_GIFTS)){
            	
            	String id = intent.getStringExtra("id");
                String count = intent.getStringExtra("count");
                
                handleUIUseGiftRequest(id, count);
            	
            }else if(action.equals(Events.ACTION_REQUEST_GIFT_EXCHANGE_FOR_GOLD)){

                String id = intent.getStringExtra("id");
                String count = intent.getStringExtra("count");
                
                handleUIGiftExchangeForGoldRequest(id, count);
            	
            }else if(action.equals(Events.ACTION_REQUEST_GIFT_EXCHANGE_FOR_OBJECT)){
        
            	String id = intent.getStringExtra("id");
                String count = intent.getStringExtra("count");
                LogisticsInfo info = (LogisticsInfo) intent.getSerializableExtra("info");
            	
            	handleUIGiftExchangeForObjectRequest(id,count,info);
            	
            }else if(action.equals(Events.ACTION_REQUEST_DOWNLOAD_GIFT_PICTURE)){

                String fileid = intent.getStringExtra("fileid");
                String path = intent.getStringExtra("path");
                String viewId = intent.getStringExtra("viewid");
                
                handleUIDownloadPictureRequest(path, fileid, viewId);
                
            }else if(action.equals(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST)){
            	
            	handleUIGetRechargePackageRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_FREE_GOLD_PACKAGE_LIST)){
            	
            	handleUIGetFreeGoldPackageRequets();
            	
            }else if(action.equals(Events.ACTION_REQUEST_UPLOAD_RECHARGE_INFO)){
            	int type = intent.getIntExtra("type", -1);
            	String order = intent.getStringExtra("order");
            	String productId = intent.getStringExtra("productid");
            	String receive = intent.getStringExtra("receive");
            	String subject = intent.getStringExtra("subject_ali");
            	String chargetype = intent.getStringExtra("chargetype");
                // The recharge type, product, order and fee are kept in fields before the upload
                // request. This lets later handling refer back to the order being paid.
                total_fee = intent.getStringExtra("total_fee");
            	tmpRechargeType = type;
            	tmpProductId = productId;
            	tmpOrderId = order;
                System.out.println("--------tmpOrderId:"+tmpOrderId);
            	handleUIUploadRechargeInfoRequest(type,order,productId,receive,chargetype, subject);
            	
            }else if(action.equals(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS)){

            	String order = intent.getStringExtra("order");
               
            	// The order may be null here. The call asks with a flag of true and a count of 10.
            	getRechargeCoin(order, true, 10);//order可能为空
            	
            }else if(action.equals(Events.ACTION_REQUEST_MY_CONSUMPTION_RECORDS)) {

            	String type = intent.getStringExtra("type");
                int startIndex = intent.getIntExtra("startIndex", 0);
                int endIndex = intent.getIntExtra("endIndex", 0);
                boolean isYuanbao = intent.getBooleanExtra("yuanbao", false);
            	
            	handleUIGetMyConsumptionRecordsRequest(isYuanbao, type, startIndex, endIndex);
            	
            }else if(action.equals(Events.ACTION_REQUEST_DELETE_MY_CONSUMPTION_RECORDS)){
            	
            	boolean isYuanbao = intent.getBooleanExtra("yuanbao", false);
            	
            	handleUIDeleteMyConsumptionRecordsRequest(isYuanbao);
            	
            }else if(action.equals(Events.ACTION_REQUEST_GET_MY_PRIVILEGE_STATE)){
            	
            	handleUIGetMyPrivilegeStateRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_VIP_PACKAGE_LIST)) {
            	
            	handleUIGetVipPackageRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_BUY_VIP_PACKAGE)){
            	
            	String id = intent.getStringExtra("id");
            	
            	handleUIBuyVipPackageRequest(id);
            	
            }else if(action.equals(Events.ACTION_REQUEST_KICKOUT_PACKAGE_LIST)){

            	handleUIGetKickoutPackageRequest();
            
            }else if(action.equals(Events.ACTION_REQUEST_BUY_KICKPACKAGE_PACKAGE)){

            	String id = intent.getStringExtra("id");
            	
            	handleUIBuyKickoutPackageRequest(id);
            
            }else if(action.equals(Events.ACTION_REQUEST_ADVERTISE_PACKAGE_LIST)){

            	handleUIGetAdvertisePackageRequest();
            
            }else if(action.equals(Events.ACTION_REQUEST_BUY_ADVERTISE_PACKAGE)){

            	String id = intent.getStringExtra("id");
            	
            	handleUIBuyAdvertisePackageRequest(id);
            
            }else if(action.equals(Events.ACTION_REQUEST_GET_POPULAR_USERS_LIST)){
            	
            	handleUIGetPopularUsersRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_SUBSCRIPTION_PACKAGE_LIST)){
            	
            	handleUIGetSubscriptionPackageRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_BUY_SUBSCRIPTION_PACKAGE)){
            	
            	String id = intent.getStringExtra("id");
            	
            	handleUIBuySubcriptionPackageRequest(id);
            	
            }else if(action.equals(Events.ACTION_REQUEST_RECOMMEND_SUBSCRIBE_LIST)){
            	
            	handleUIGetRecommendSubscribeListRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_SUBSCRIBE_USER)){
            	
            	String jid = intent.getStringExtra("jid");
            	
            	handleUISubscribeUserRequest(jid);
            	
            }else if(action.equals(Events.ACTION_REQUEST_UNSUBSCRIBE_USER)){
            	
            	String jid = intent.getStringExtra("jid");
            	
            	handleUIUnSubscribeUserRequest(jid);
            	
            }else if(action.equals(Events.ACTION_REQUEST_SEND_FEEDBACK_MESSAGE)){
            	
            	String comment = intent.getStringExtra("comment");
            	String email = intent.getStringExtra("email");
            	
            	handleUISendFeedbackMessageRequest(comment,email);
            	
            }else if(action.equals(Events.ACTION_REQUEST_REPORT_USER)){
            	
            	String jid = intent.getStringExtra("jid");
                String reason = intent.getStringExtra("reason");
                String comment = intent.getStringExtra("comment");
                String msgid = intent.getStringExtra("msgid");
                String msgtype = intent.getStringExtra("msgtype");
                boolean forshow = intent.getBooleanExtra("forshow", false);
            	
            	handleUIReportUserRequest(jid,reason,comment,forshow,msgid,msgtype);
            	
            }else if(action.equals(Events.ACTION_REQUEST_PRAISE_USER)){
            
            	String jid = intent.getStringExtra("jid");
                String id = intent.getStringExtra("id");
                String name = intent.getStringExtra("name");
            	
            	handleUIPraiseUserRequest(jid,id,name);
            	
            }else if(action.equals(Events.ACTION_REQUEST_GET_USER_PRAISE_LIST)){

            	String jid = intent.getStringExtra("jid");
                String startIndex = intent.getStringExtra("startIndex");
                String endIndex = intent.getStringExtra("endIndex");
            	
            	handleUIGetUserPraiseListRequest(jid,startIndex,endIndex);
            	
            }else if (action.equals(Events.ACTION_REQUEST_LOTTERY_DRAW)) {
            	
            	handleUILotteryRequest();
            	
            } else if (action.equals(Events.NOTIFY_SERVICE_DIALOG_DISMISS)) {
            	DialogParam p = (DialogParam)intent.getSerializableExtra("param");
            	handleDialogDismissEvent(p);
            	
            }else if (action.equals(Events.NOTIFY_SERVICE_NEED_SHOW_ALERT_DIALOG)) {
            	boolean uiDialogDismiss = intent.getBooleanExtra("uiDialogDismiss", false);
            	handleShowUnreadDialogRequest(uiDialogDismiss);
            	
            } else if (action.equals(Events.ACTION_REQUEST_COMMIT_INTRODUCTOR)) {
            } else if (action.equals(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE)) {
            	handleUICheckVersionUpdateRequest();
            	
            } else if (action.equals(Events.ACTION_REQUEST_GET_WEIBO_REWARD)) {

            	boolean isFriend = intent.getBooleanExtra("isFriend", true);
            	boolean isSina = intent.getBooleanExtra("isTwitter", true);
                SnsData data = (SnsData) intent.getSerializableExtra("SnsData");
                
            	handleUIGetWeiboRewardRequest(isFriend,isSina,data);
            	
            }else if(action.equals(Events.NOTIFY_SERVICE_CHATMAIN_INIT_COMPLETE)){
            	handleChatMainInitCompleteEvent();
            	
            }else if(action.equals(Events.ACTION_REQUEST_GET_MY_FAVORITE_LIST)){

            	String version = intent.getStringExtra("version");
            	int count = intent.getIntExtra("count", 0);
                
                handleUIGetMyFavoriteListRequest(version, count);
                
            }else if(action.equals(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST)){
            	
            	String jid = intent.getStringExtra("jid");
            	
            	handleUIAddUserToMyFavoriteListRequest(jid);
            	
            }else if(action.equals(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST)){
            	
            	String jid = intent.getStringExtra("jid");
            	
            	handleUIDeleteUserFromMyFavoriteListRequest(jid);
            	
            }else if(action.equals(Events.ACTION_REQUEST_SEARCH_USER)){
            	
            	String key = intent.getStringExtra("key");
            	String type = intent.getStringExtra("type");
            	String start = intent.getStringExtra("start");
            	String end = intent.getStringExtra("end");
            	AdvanceSearchCondition condition = (AdvanceSearchCondition) intent.getSerializableExtra("condition");
            	
            	handleUISearchUserRequest(condition, type, key, start, end);
            	
            }else if(action.equals(Events.ACTION_REQUEST_USER_GIFT_LIST)){
            	
            	String jid = intent.getStringExtra("jid");
            	
            	handleUIGetUserGiftsListRequest(jid);

            }else if(action.equals(Events.ACTION_REQUEST_CHANGE_MY_TYPING_STATE)){

            	String jid = intent.getStringExtra("jid");
            	boolean on = intent.getBooleanExtra("state", false);
            	
            	handleUIChangeTypingStateRequest(jid, on);
            	
            }else if(action.equals(Events.ACTION_REQUEST_CLEAR_MY_SNAPPSHOT)){
            	
            	handleUIClearSnapshotRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_GET_USER_INTEREST_LIST)){
            	
            	handleUIGetUserInterestListRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_CHANGE_USER_STATE)){
            	String param = intent.getStringExtra("param");
            	handleUIChangeUserState(param);
            	
            }else if(action.equals(Events.ACTION_REQUEST_THIRD_PART_LOGIN)){
            	int third_part_type = intent.getIntExtra("third_part_type",-1);
            	String third_part_uid = intent.getStringExtra("third_part_uid");
            	String register_invitecode = intent.getStringExtra("register_invitecode");
            	String third_part_unionid = intent.getStringExtra("third_part_unionid");
            	handleUIRequestThridPartLogin(third_part_type, third_part_uid, register_invitecode, third_part_unionid);

            }else if(action.equals(Events.ACTION_REQUEST_GET_TO_ME_FAVORITE_LIST)){

            	String version = intent.getStringExtra("version");
            	int count = intent.getIntExtra("count", 0);
                
                handleUIGetToMeFavoriteList(version, count);
                
            }else if(action.equals(Events.ACTION_REQUEST_DELETE_TO_ME_FAVORITE)){
            	
            	String id = intent.getStringExtra("id");
            	String jid = intent.getStringExtra("jid");
            	
            	handleUIDeleteToMeFavorite(id, jid);
            	
            }else if(action.equals(Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE)){
            	
            	String fileName = intent.getStringExtra("fileName");
            	String fileUrl = intent.getStringExtra("fileUrl");
            	String viewId = intent.getStringExtra("viewId");
            	String audioLen = intent.getStringExtra("len");
            	boolean isNeedScore = intent.getBooleanExtra("isNeedScore", true);
            	
            	handleUIRequestVoiceSetScore(fileName, fileUrl, viewId, audioLen,isNeedScore);

            }else if(action.equals(Events.ACTION_REQUEST_SAVE_VOICE_FILE)){

            	handleUIRequestSaveVoiceFile();
            	
            }else if(action.equals(Events.ACTION_REQUEST_DELETE_VOICE_FILE)){

            	handleUIRequestDeleteVoiceFile();
            	
            }else if(action.equals(Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE)){

            	String fileUrl = intent.getStringExtra("fileUrl");
            	String filePath = intent.getStringExtra("filePath");
            	
            	handleUIRequestDownloadVoiceFile(fileUrl,filePath);
            	
            }else if(action.equals(Events.ACTION_REQUEST_SEND_OFFLINE_MESSAGE)){

            	Message msg = (Message) intent.getSerializableExtra("msg");
            	
            	handleUISendOfflineMessageRequest(msg);
            	
            }else if(action.equals(Events.ACTION_REQUEST_ADD_USER_BLACK_LIST)){

            	String jid = intent.getStringExtra("jid");
            	
            	handleUIRequestAddUserBlackList(jid);
            	
            }else if(action.equals(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST)){

            	String jid = intent.getStringExtra("jid");

            	handleUIRquestDelUserBlackList(jid);

            }else if(action.equals(Events.ACTION_REQUEST_GET_USER_BLACK_LIST)){

            	String start = intent.getStringExtra("start");
            	String count = intent.getStringExtra("count");

            	handleUIRequestUserBlackList(start,count);

            }else if(action.equals(Events.ACTION_REQUEST_SET_DEL_SPECIAL)){
            	String jid = intent.getStringExtra("jid");
            	adapter.requestDelSpcial(jid);

            }else if(action.equals(Events.ACTION_REQUEST_GET_RECOMMEND_DATE_USER_LIST)){

            	handleUIGetRecommendDateUserRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_MY_POINTS)){

            	handleUIRequestMyPoints();
            	
            }else if(action.equals(Events.ACTION_REQUEST_TRANSFER_POINTS)){

            	String uid = intent.getStringExtra("uid");
            	// An absent points extra transfers 0.
            	long points = intent.getLongExtra("points", 0l);
            	
            	handleUIRequestTransferPoints(uid,points);
            	
            }else if(action.equals(Events.ACTION_REQUEST_MY_POINTS_HISTORY)){

            	int startIndex = intent.getIntExtra("startIndex", 0);
            	int endIndex = intent.getIntExtra("endIndex", 0);
            	
            	handleUIRequestMyPointsHistory(startIndex,endIndex);
            	
            }else if(action.equals(Events.ACTION_REQUEST_CLEAR_MY_POINTS_HISTORY)){

            	handleUIRequestClearMyPointsHistory();
            	
            }else if(action.equals(Events.ACTION_REQUEST_GET_MUL_USER_INFO_LIST)){

            	ArrayList<String> list = (ArrayList<String>) intent.getSerializableExtra("list");
            	
            	handleUIGetMulUserInfoListRequest(list);
            	
            }else if(action.equals(Events.ACTION_REQUEST_GET_JOB_LIST)){

            	handleUIGetJobListRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_GET_COMMON_TIPS)){

            	handleUIGeTipsRequest(true);
           
            }else if(action.equals(Events.ACTION_REQUEST_GET_STRIKE_TIPS)){

            	handleUIGeTipsRequest(false);
            	
            }else if(action.equals(Events.ACTION_REQUEST_ENTER_AVENTURE_ROOM)){

            	handleUIEnterAventureRoomRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_EXIT_AVENTURE_ROOM)){
            	
            	handleUIExitAventureRoomRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_GET_AVENTURE_USER)){

            	handleUIAventureUserRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_DELETE_DATE_RECORDS)){
            	String jid = intent.getStringExtra("jid");
            	ArrayList<String> array = (ArrayList<String>) intent.getSerializableExtra("list");
            	boolean isEndAll = intent.getBooleanExtra("isEndAll", false);
            	
            	// Only the list and the end-all flag are passed on. The jid extra read just above
            	// does not reach the request.
            	handleUIDeleteDateRecordRequest(array,isEndAll);

            }else if(action.equals(Events.ACTION_REQUEST_DISCONNECT_FROM_SERVER)){

            	adapter.xmppDisconnect();
            	     	
            }else if(action.equals(Events.ACTION_REQUEST_GET_RANKING_LIST)){

            	int type = intent.getIntExtra("type", 0);
            	String start = intent.getStringExtra("start");
            	String end = intent.getStringExtra("end");
            	
            	handleUIGetRankingListRequest(type,start,end);
            	
            }else if(action.equals(Events.ACTION_NOTIFY_SERVER_SHARE_RESULT)){
            	
            	String type = intent.getStringExtra("type");
            	// A share result without a type earns no mission award. With a type, it reports
            	// the "finishtask" award.
            	if(type!=null){
	            	getMissionAward("finishtask", type, "");
            	}

            }else if(action.equals(Events.ACTION_REQUEST_GET_USER_EXTRA_INFOMATION)){
            	
            	String jid = intent.getStringExtra("jid");
            	adapter.xmppRequestUserExtraInfo(jid);
            	
            }else if(action.equals(Events.ACTION_REQUEST_CHECK_MY_APPOINMENTS)){
            	
            	adapter.xmppCheckMyAppoinments();
            	
            }else if(action.equals(Events.NOTIFY_UI_NEW_DATING_TASK_ARRIVED)){
            	
            	DateRecords d = (DateRecords)intent.getSerializableExtra("task");
            	
            	handleNewDatingTaskArrivedEvent(d);
            	
            	
            }else if(action.equals(Events.ACTION_REQUEST_SHOW_SHARE_DIALOG)){
            	
            	ArrayList<WeiboShareUtil.WeiboShareMenuItem> menus = (ArrayList<WeiboShareUtil.WeiboShareMenuItem>)intent.getSerializableExtra("menus");
            	SParams param = (SParams)intent.getParcelableExtra("content");
            	
            	showWeiboSharePopWindow(menus, param);
            	
            	
            	
            }else if(action.equals(Events.NOTIFY_UI_LOGIN_SUCCESS)){
            	App.dbUtil.saveUserLoginHistory(App.myVcard.getJid(), "-1", "");
            	int count = App.dbUtil.getUserHistoryCountByJidAndScene(App.myVcard.getJid(), "-1");
            	// Every third recorded login from the third onward, for example 3, 6 and 9, asks
            	// for the free gold package list and clears isSetGoldShare. Any other count sets
            	// isSetGoldShare and clears isShowGoldShare. The history row is saved before
            	// counting, so the current login is included.
            	if(count>2&&(count%3==0)){
            		Intent i = new Intent(Events.ACTION_REQUEST_FREE_GOLD_PACKAGE_LIST);
            		sendBroadcast(i);
            		App.isSetGoldShare = false;
            	}else{
            		
            		App.isSetGoldShare = true;
            		App.isShowGoldShare = false;
            	}
            	
 
            }else if(action.equals(Events.NOTIFY_UI_GET_MY_ACTIVITY_RESULT)){
            	Activities activities = (Activities) intent.getSerializableExtra("activities");
            	// A received activity is stamped with the own indexed jid, the current time and
            	// state 0 before it is saved. Listeners are told to refresh only after the save.
            	if(activities!=null){
            		String jid = StringUtils.getindexJid(App.myVcard.getJid());
            		activities.setJid(jid);
            		activities.setDate(new Date(System.currentTimeMillis()));
            		activities.setState(0);
            		App.dbUtil.saveMyActivityInfo(activities);
            		
            		Intent i = new Intent(Events.NOTIFY_UI_REFUSH_ACTIVITY_INFO);
                	sendBroadcast(i);
            	}

			}else if(action.equals(Events.NOTIFY_SERVER_INVITING_ACTIVITY_HIDED)){
            	
				isDatingActivityHided = true;
			}else if(action.equals(Events.ACTION_REQUEST_GET_PROPS_MALL_LIST)){
				
				handleUIGetPropsMallListRequest();
				
			}else if(action.equals(Events.ACTION_REQUEST_GET_CURRENT_BUY_PROPS_INFO)){
				String props = intent.getStringExtra("props");
				handleUIGetCurrentBuyPropsInfoRequest(props);
				
			}else if(action.equals(Events.ACTION_REQUEST_GET_MY_PROPS_LIST)){
				
				handleUIGetMyPropsRequest();
				
			}else if(action.equals(Events.ACTION_REQUEST_GET_PURCHASE_INFO_LIST)){
            	
            	handleUIGetPurchaseInfoListRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_DELETE_PURCHASE_INFO)){
            	
            	handleUIDeletePurchaseInfoListRequest();
            	
            }else if(action.equals(Events.ACTION_REQUEST_V_AUTHETICATION)){
            
            	String url = intent.getStringExtra("url");
            	String smallurl = intent.getStringExtra("smallurl");
            	String index = intent.getStringExtra("index");
            	String selectPhotoFileid = intent.getStringExtra("selectPhotoFileid");
            	handleRequestVAuthetication(url,smallurl,index,selectPhotoFileid);
            	
            }else if(action.equals(Events.ACTION_REQUEST_CANCEL_V_AUTHETICATION)){
            		
            	handleRequestCancelVAuthetication();
            	
            }else if(action.equals(Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO)){
            	
            	String giftId = intent.getStringExtra("giftid");
            	String jid = intent.getStringExtra("jid");
            	handleRequestReceiveGiftDetailInfo(giftId,jid);
            
            }else if(action.equals(Events.ACTION_REQUEST_V_AUTHETICATION_STATE)){
                
            	handleRequestVAutheticationState();
            	
            }else if(action.equals(Events.ACTION_REQUEST_DELETE_PRAISE)){
            	
            	String sid = intent.getStringExtra("sid");
            	handleUIDeletePraiseRequest(sid);
            
            }else if(action.equals(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS)){
            
            	String type = intent.getStringExtra("type");
            	String id = intent.getStringExtra("id");
            	boolean isNew = intent.getBooleanExtra("isNew", false);
            	boolean isNormal = intent.getBooleanExtra("isNormal", false);
            	boolean isXmission = intent.getBooleanExtra("isXmission", false);
            	if(isNew){
                	handleUIGetAwardsRequest(isNormal,isXmission,id);
            	}else{
                	handleUIGetAwardsRequest(type,id);
            	}

            }else if(action.equals(Events.ACTION_REQUEST_EFFECTIVE_PROP)){
            	
            	String prop_type = intent.getStringExtra("proptype");
            	String prop = intent.getStringExtra("prop");
            	handleUIEffectiveProp(prop_type, prop);
            	
            }else if(action.equals(Events.NOTIFY_SERVICE_APK_DOWNLOAD_COMPLETED)){
            	
            	String path = intent.getStringExtra("path");
            	boolean result = intent.getBooleanExtra("result", false);
            	
            	handleApkDownloadResult(result,path);
            	
            }else if(action.equals(Events.ACTION_REQUEST_SEND_TIMEOUT)){
            	
            }else if(action.equals(Events.ACTION_NOTIFY_GIFT_TIMER_OVER)){
            	// The status bar notice for an expired gift timer is posted only when ChatActivity
            	// is not on top or the app is in the background. It also needs the message's jid
            	// to match a dating record in the task list.
            	if(!com.elvavan.cnmeach.newpack.image.util.ActivityManager.getActivityManager().isActivityOnTop("ChatActivity") || !isOnForeground()){
                	Message message = (Message) intent.getSerializableExtra("message");
                	DateRecords user = ChatHistoryManager.getDatingRecordFromTaskList(message.getJid());
                	if(user!=null){
            			String show = message.getBody();
            			DialogParam m = new DialogParam();
            			m.setDateRecord(user);
            			
            			showNotifycationOnStatusBar(-2073947337, show, false, m);
                	}
            	}
            	
            }else if(action.equals(Events.ACTION_REQUEST_SET_NOTE_NAME)){
            	
            	User u = (User)intent.getSerializableExtra("user");
            	
            	handleSetNoteName(u);
            }else if(action.equals(Events.ACTION_REQUEST_SEARCH_FAVORITE_LIST)){
            	int type = intent.getIntExtra("type", 0);
            	String keyword = intent.getStringExtra("keyword");
            	handleUISearchMyFavoriteListRequest(type,keyword);
            }else if(action.equals(Events.ACTION_REQUEST_GET_MEDAL_LIST)){
            	String jid = intent.getStringExtra("jid");
            	adapter.xmppGetHonorsList(jid);
            	
            }else if(action.equals(Events.ACTION_REQUEST_ACTIVE_MEDAL)){
            	String id = intent.getStringExtra("id");
            	String level = intent.getStringExtra("level");
            	adapter.xmppActiveHonor(id,level);
            }else if(action.equals(Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT)){
            	String id = intent.getStringExtra("id");
            	adapter.xmppCheckLimitGiftInfo(id);
            	
            }else if(action.equals(Events.ACTION_REQUEST_FLOWERBALL_TRENDS_EXIT)){
            	
            	adapter.xmppSetFlowerBallTrendsExit();
            }else if(action.equals(Events.ACTION_REQUEST_BIND_SINA_WEIBO)){
            	User serializableExtra = (User)intent.getSerializableExtra("sinaUser");
            	String sinaUid = intent.getStringExtra("sinaUid");
            	String sinaNick = intent.getStringExtra("sinaNick");
            	handleUIGetUserBindWeiboStatusRequest(sinaUid, sinaNick);
            	
            }else if(action.equals(Events.ACTION_REQUEST_UNBIND_SINA_WEIBO)){
            	
            	handleUIGetUserUnBindWeiboStatusRequest();
            }else if(action.equals(Events.ACTION_REQUEST_DATING_SCENE)){
            	// The dating scene request sends the screen size as "widthxheight", for example
            	// "720x1280".
            	String size = App.screen_width + "x" + App.screen_height;
            	try {
					adapter.setDatingSceneReq(size);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }else if(action.equals(Events.ACTION_REQUEST_GET_DATING_SCENE)){
            	String id = intent.getStringExtra("id");
            	try {
					adapter.setBuyDatingSceneReq(id);
				} catch (IOException e) {
				}
            }else if(action.equals(Events.ACTION_REQUEST_CHAT_FACE)){
            	try {
					adapter.getDatingChatFaceReq();
				} catch (IOException e) {
				}
            }else if(action.equals(Events.ACTION_SEEND_NEW_CHAT_FACE)){
            	try {
            		ChatFace chatFace = (ChatFace) intent.getSerializableExtra("chatFace");
            		String to_jid = intent.getStringExtra("to_jid");
					adapter.sendNewChatFaceReq(chatFace,to_jid);
				} catch (IOException e) {
				}
            	
            }else if(action.equals(Events.ACTION_REQUEST_MYSELF_LOCATION)){
            	adapter.xmppRequestMySelfLocation();
            }else if(action.equals(Events.ACTION_REQUEST_SET_RANK_LOCATION)){
            	String province = intent.getStringExtra("province");
            	String city = intent.getStringExtra("cityName");
            	// The province extra is read but an empty string is sent in its place. Only the
            	// city reaches the request.
            	adapter.xmppRequestSetRankLocation("",city);
            }else if(action.equals(Events.ACTION_REQUEST_ZONE_TOTAL_RANK_LIST)){
            	
            	RankData data = (RankData) intent.getSerializableExtra("rankData");
            	String start = intent.getStringExtra("start");
            	String end = intent.getStringExtra("end");
            	handleUIZoneTotlaRank(data, App.myAccount.getUsername(), start, end);
            }else if(action.equals(Events.ACTION_REQUEST_LOCATION_ALL)){
            	adapter.xmppRequestLocationAll();
            }else if(action.equals(Events.ACTION_REQUEST_CITY_LOCATION)){
            	String city = intent.getStringExtra("cityName");
            	adapter.xmppRequestCityLocation(city);
            }else if(action.equals(Events.ACTION_REQUEST_UPPAY_UPLOAD_RECHARGE_INFO)){
            	UPPayInfo upPayInfo = (UPPayInfo) intent.getSerializableExtra("upPayInfo");
            	handleUppayUploadRechargeInfoRequest(upPayInfo);
            }else if(action.equals(Events.ACTION_REQUEST_CHECK_CODE_REGISTER_INFO)){
            	String vitedateCode = intent.getStringExtra("code");
            	handleCheckCodeInfoRequest(vitedateCode);
            }else if(action.equals(Events.ACTION_REQUEST_LUCK_HEART_PRICE)){
            	adapter.xmppRequestLuckHeartPriceList();
            }else if(action.equals(Events.ACTION_REQUEST_LOTTERYING)){
            	adapter.xmppRequestLotterying();
            }else if(action.equals(Events.ACTION_REQUEST_ACTIVITY_VOTE)){
            	String eventUrl = intent.getStringExtra("eventurl");
            	String jid = intent.getStringExtra("jid");
            	adapter.xmppRequestActivityVote(eventUrl,jid);
            }else if(action.equals(Events.ACTION_REQUEST_GET_USER_PHOTO_LIST)){
            	String jid = intent.getStringExtra("jid");
            	adapter.xmppRequestGetUserPhoto(jid);
            }else if(action.equals(Events.ACTION_REQUEST_UPLOAD_MY_PHOTOS)){
            	adapter.xmppModifyMyPhotos(App.myVcard);
            }else if(action.equals(Events.ACTION_REQUEST_SET_MY_BIRTHDAY)){
            	// The numeric argument selects which profile field is sent. Birthday, nick and
            	// signature changes are also passed to LoveRequest.notifyUserData under the keys
            	// "birthday", "nick" and "sign".
            	adapter.xmppModifyMyInfo(App.myVcard,0);
            	LoveRequest.notifyUserData(App.myVcard.getIdFromJid(), "birthday", App.myVcard.getBirtyday());
            }else if(action.equals(Events.ACTION_REQUEST_SET_MY_MARRIAGE)){
            	adapter.xmppModifyMyInfo(App.myVcard,1);
            }else if(action.equals(Events.ACTION_REQUEST_SET_MY_NICK)){
            	adapter.xmppModifyMyInfo(App.myVcard,2);
            	LoveRequest.notifyUserData(App.myVcard.getIdFromJid(), "nick", App.myVcard.getNick());
            }else if(action.equals(Events.ACTION_REQUEST_SET_MY_JOB)){
            	adapter.xmppModifyMyInfo(App.myVcard,3);
            }else if(action.equals(Events.ACTION_REQUEST_SET_MY_SIGNATURE)){
            	adapter.xmppModifyMyInfo(App.myVcard,4);
            	LoveRequest.notifyUserData(App.myVcard.getIdFromJid(), "sign", App.myVcard.getSignature());
            }else if(action.equals(Events.ACTION_REQUEST_SET_MY_INTERST)){
            	adapter.xmppModifyMyInfo(App.myVcard,5);
            }else if(action.equals(Events.ACTION_REQUEST_SET_MY_BACKGROUND)){
            	adapter.xmppModifyMyInfo(App.myVcard,6);
            }else if(action.equals(Events.ACTION_REQUEST_SET_MY_REGION)){
            	adapter.xmppModifyMyInfo(App.myVcard,7);
            }else if(action.equals(Events.ACTION_REQUEST_SET_MY_HEIGHT)){
            	// A height change sends two updates, field 9 first and then field 8.
            	adapter.xmppModifyMyInfo(App.myVcard,9);
            	adapter.xmppModifyMyInfo(App.myVcard,8);
            }else if(Events.ACTION_REQUEST_TO_CHOOICE_CARD.equals(action)){
            	String cardIndex = intent.getStringExtra("cardIndex");
            	adapter.xmppRequestChooiceCard(cardIndex);
            }else if(Events.ACTION_REQUEST_TO_JOIN_CHOOICE_CARD.equals(action)){
            	adapter.xmppRequestJoinChooiceCard();
            }else if(Events.ACTION_REQUEST_TO_EXIT_CHOOICE_CARD.equals(action)){
            	adapter.xmppRequestExitChooiceCard();
            }else if(action.equals(Events.NOTIFY_UI_PLAZA_AUDIO_START_PLAY)){
            	// Plaza audio and chat-main music both register the proximity listener when they
            	// start and remove it when they stop. Starts and stops need to pair, or the
            	// routing stays active.
            	initAudioSensorChangeListener();
            }else if(action.equals(Events.NOTIFY_UI_PLAZA_AUDIO_STOP_PLAY)){
            	destroyAudioSensorChangeListener();
            }else if(action.equals(Events.NOTIFY_UI_CHAT_MAIN_START_MUSIC_PLAY)){
            	initAudioSensorChangeListener();
            }else if(action.equals(Events.NOTIFY_UI_CHAT_MAIN_STOP_MUSIC_PLAY)){
            	destroyAudioSensorChangeListener();
            } else if(action.equals(Events.ACTION_REQUEST_CUSTOM_GIFT_BACKGROUND_ID)){
            	String giftid = intent.getStringExtra("id");
            	adapter.xmppRequestCustomGiftBackground(giftid);
            } else if(action.equals(Events.ACTION_REQUEST_PHOTOS_NOT_CAN_WRITE_AND_DELETE_CACHE)){
            	// The first time photos fail to be written, the flag is turned off and the cache
            	// cleanup dialog is offered, with the flag defaulting to true. Every later time
            	// only a toast is shown.
            	if(App.settings.getBoolean(getString(R.string.sp_key_write_photos_failed), true)){
            		App.settings.edit().putBoolean(getString(R.string.sp_key_write_photos_failed), false).commit();
                	showCleanFileCacheDialog();
            	} else {
            		MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_photos_cache_is_insufficient));
            	}

            } else if(action.equals(Events.ACTION_REQUEST_EDIT_PERSON_INTRO)){
            	String postscript = intent.getStringExtra("postscript");
            	adapter.xmppRequestEditPersonIntro(postscript);
            } else if (Events.ACTION_REQUEST_TASK_SHARE_TEXT.equals(action)) {
				boolean isTaskTxt = intent.getBooleanExtra("isTaskTxt", true);
				adapter.xmppRequestTaskShareDucument(isTaskTxt);
			}else if(action.equals(Events.ACTION_REQUEST_ROOM_SHARE_TEXT)){
            	String shareType = intent.getStringExtra("platapp");
            	adapter.xmppRequestRoomShareText(shareType);
            	
            	
            } else if(Events.ACTION_REQUEST_PROTECT_PRICE_LIST.equals(action)){
            	int level = intent.getIntExtra("level", 0);
            	adapter.xmppRequestProtectPriceList(level);
            }else if(Events.ACTION_REQUEST_LIKE_PEOPLE_OF_LOOK.equals(action)){
            	String start = intent.getStringExtra("start");
            	String end = intent.getStringExtra("end");
            	String sex = intent.getStringExtra("sex");
            	adapter.xmppRequestLikePeople(start, end, sex);
            }else if(Events.ACTION_REQUEST_NEW_PEOPLE.equals(action)){//微新鲜
            	String start = intent.getStringExtra("start");
            	String end = intent.getStringExtra("end");
            	String sex = intent.getStringExtra("sex");
            	adapter.xmppRequestNewPeople(start, end, sex);
            }else if(Events.ACTION_REQUEST_NEW_PEOPLE.equals(action)){
            	String jid = intent.getStringExtra("jid");
            	adapter.xmppRequestMyAttentionSetting(jid);
            }else if(Events.ACTION_REQUEST_MY_ATTENTION.equals(action)){//我的关注列表 
            	String jid = intent.getStringExtra("jid");
            	adapter.xmppRequestMyAttentionSetting(jid);
            }else if(Events.ACTION_REQUEST_GET_VERIFICATION.equals(action)){
            	handleUIGetVerificationImage();
            }else if(Events.ACTION_REQUEST_CHECK_VERIFICATION.equals(action)){
            	String email = intent.getStringExtra("email");
            	String verification = intent.getStringExtra("verification");
            	handleUICheckVerification(email, verification);
            }else if(Events.ACTION_REQUEST_LOGIN_AWARD.equals(action)){
            	adapter.xmppRequestGetLoginAward();
            }else if(Events.ACTION_REQUEST_INIT_SECRETARY.equals(action)){
            	handlerInitSecretary();
            }else if(Events.ACTIONI_REQUEST_RANK_DATA.equals(action)){
            	String start = intent.getStringExtra("start");
            	String end = intent.getStringExtra("end");
            	RankData data = (RankData) intent.getSerializableExtra("data");
            	adapter.xmppGetRankData(data, start, end);
            }else if(Events.ACTION_REQUEST_TO_GET_HOME_DATA.equals(action)){
            	adapter.xmppGetHomeData();
            }else if(Events.ACTIONI_REQUEST_CHAT_SEND_FREE_FLOWER.equals(action)){
            	String jid = intent.getStringExtra("jid");
            	String id = intent.getStringExtra("id");
            	handleChatSendFreeFlower(jid,id);
    		}else if(Events.ACTION_REQUEST_TO_GET_VAUTH_LIST.equals(action)){
    			String filter = "";
    			String start = intent.getStringExtra("start");
    			String count = intent.getStringExtra("count");
    			adapter.xmppGetVauthList(filter, start, count);
    		}else if(Events.ACTION_REQUEST_TO_GET_FAXIAN_NEAR_DATA.equals(action)){
    			String sex = intent.getStringExtra("gender");
    			String start = intent.getStringExtra("start");
    			String end = intent.getStringExtra("end");
    			String time = intent.getStringExtra("time");
    			
    			adapter.xmppGetFaxianNearData(sex, start, end, time);
    		}else if(action.equals(Events.ACTION_REQUEST_TO_GET_ALL_RANK_TOP3_DATA)){
    			adapter.xmppGetRankTop3Data();
    		}else if(action.equals("talrera_molove_cn_notify_ui_upload_avatar_success")){
    			String largeAvatar = intent.getStringExtra("largeAvatar");
    			String smallAvatar = intent.getStringExtra("smallAvatar");
    			String picIndex = intent.getStringExtra("picIndex");
    			adapter.xmppUploadAvatar(largeAvatar, smallAvatar, picIndex);
    		}else if(action.equals(Events.NOTIFY_UI_TO_DO_LOGIN_PROCESS)){
    			
    			adapter.xmppDoLoginProcess();
    		}else if(action.equals(Events.ACTION_REQUEST_HONORS_NEW_LIST)){
            	String jid = intent.getStringExtra("jid");
            	adapter.xmppGetUserMedals(jid);
    		}else if(action.equals(Events.ACTION_REQUEST_PRIVILEGE_LIST)){
            	String jid = intent.getStringExtra("jid");
            	adapter.xmppGetPrivileges(jid);
    		}else if(action.equals(Events.ACTION_REQUEST_TO_GRANT_HONOR)){
    			String medalId = intent.getStringExtra("medal_id");
    			adapter.xmppGrantUserMedal(medalId);
    		}else if(action.equals(Events.ACTION_REQUEST_TASK_NEW_LIST)){
    			
    			adapter.xmppGetUserTaskList();
    		}else if(action.equals(Events.ACTION_REQUEST_TO_GET_TASK)){
    			String taskId = intent.getStringExtra("task_id");
        		adapter.xmppGetNewTask(taskId);
    		}else if(action.equals(Events.ACTION_REQUEST_TO_UPDATE_TASK)){
    			String taskId = intent.getStringExtra("task_id");
        		adapter.xmppUpdateNewTask(taskId);
    		}else if(action.equals(Events.ACTION_REQUEST_TO_GET_MY_VIP)){
    			adapter.xmppGetMyVip();
    		}else if(action.equals(Events.ACTION_REQUEST_GET_FANS_LIST)){
    			String username = intent.getStringExtra("username");
    			int start = intent.getIntExtra("start", 0);
    			int len = intent.getIntExtra("len", 0);
    			adapter.xmppGetFansList(username, start, len);
    		} else if (action.equals(Events.ACTION_REQUEST_PROTECT_PRICE_LIST_NEW)) {
    			int level = intent.getIntExtra("level", 0);
    			adapter.xmppRequestProtectPriceList(level);
			}else if(action.equals(Events.ACTION_REQUEST_GET_VIP_PRICE_LIST)){
				adapter.xmppGetVipPriceList();
			}else if(action.equals(Events.ACTION_REQUEST_TO_UPDATE_HONOR)){
				String honorId = intent.getStringExtra("honor_id");
				adapter.xmppHonorUpdate(honorId);
			}
        }
        };
        // Any broadcast this receiver gets is treated as a finished Wi-Fi scan, without checking
        // the action.
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                parseWifiScanResult();
            }
        };
        // The keep-alive interval is 180000 ms (3 minutes), and a server ping response is waited
        // for up to 60000 ms (1 minute).
        KEEP_ALIVE_INTERVAL = 180000L;
        WAIT_FOR_SEVER_PING_RESPONSE = 60000L;
        startTime = 0L;
        onLineUser = null;
        acceptMyInvitationUser = null;
        datingMatchesReceiver = new DatingMatchesBroadcastReceiver();
        // The queues start empty. DISMISS_MY_PUSH_NOTICE takes from pushMsgList from the front.
        mFileObserverList = new ArrayList<>();
        pushMsgList = new ArrayList<>();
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
		isInited = false;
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
		mHandler.removeMessages(RECONNECT_TO_IM_SERVER);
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
			mHandler.sendEmptyMessageDelayed(RECONNECT_TO_IM_SERVER, 30 * 1000);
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
			mHandler.removeMessages(CHECK_DATING_AWARD);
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
	 * Guarded by the static isInited flag, so setup runs once per service instance; onDestroy
	 * clears the flag so a service created again sets itself up.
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

				// datingMatchesReceiver is created in the constructor.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(datingMatchesReceiver, datingMatchesReceiver.createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(datingMatchesReceiver, datingMatchesReceiver.createIntentFilter(), Events.PERMISSION_INTERNAL_BROADCAST, null);
				}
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
				mHandler.removeMessages(DISMISS_MY_PUSH_NOTICE);
				showNotifycationOnStatusBar(-2073947312,
						message, false, dialogParam);
				mHandler.sendEmptyMessageDelayed(DISMISS_MY_PUSH_NOTICE, 5000);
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

    private void registerIntentReceiver() {

        IntentFilter inf = new IntentFilter();
        inf.addAction(Events.ACTION_STOP_APPLICATION);
        inf.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        inf.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        inf.addAction(Intent.ACTION_LOCALE_CHANGED);
        inf.addAction(Events.ACTION_REQUEST_SEND_MESSAGE);
        inf.addAction(Events.ACTION_REQUEST_SEND_MESSAGE_RECEIPT);
        inf.addAction(Events.ACTION_DOWNLOAD_ATTACHMENT);
        inf.addAction(Events.ACTION_CONNECT_TO_XMPP_SERVER);
        inf.addAction(Events.ACTION_UPLOAD_MY_PHONE_CONTACTS);
        inf.addAction(Events.ACTION_SUBSCRIBE_PRESENCE);
        inf.addAction(Events.ACTION_UNSUBSCRIBE_PRESENCE);
        inf.addAction(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT);
        inf.addAction(Events.ACTION_REQUEST_THE_LIST_OF_LOCAL_PEOPLE);
        inf.addAction(Events.ACTION_REQUEST_ENTER_CHATROOM);
        inf.addAction(Events.ACTION_REQUEST_EXIT_CHATROOM);
        inf.addAction(Events.ACTION_REQUEST_FINISH_ALL_CHAT_TASK);

        inf.addAction(Events.ACTION_REQUEST_THE_USER_LIST_OF_CURRENT_SCENE);

        inf.addAction(Events.ACTION_REQUEST_THE_RESOURCE_OF_CURRENT_SCENE);

        inf.addAction(Events.ACTION_REQUEST_THE_INFOMATION_OF_CURRENT_SCENE);

        inf.addAction(Events.ACTION_REQUEST_GET_ALL_SCENE_INFOMATION);

        inf.addAction(Events.ACTION_REQUEST_SET_NEW_DND_STATE);
        inf.addAction(Events.ACTION_REQUEST_INVITE_USER_TO_CHAT);
        inf.addAction(Events.ACTION_REQUEST_ACCEPT_INVITATION);
        inf.addAction(Events.ACTION_REQUEST_CANCEL_INVITE_USER_TO_CHAT);
        inf.addAction(Events.ACTION_REQUEST_REJECT_INVITATION);
        inf.addAction(Events.ACTION_REQUEST_BIND_CUSTOM_ACCOUNT);
        inf.addAction(Events.ACTION_REQUEST_CHECK_EMAIL_VALIDATION);
        inf.addAction(Events.ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT);
        inf.addAction(Events.ACTION_REQUEST_CHANGE_PASSWORD);
        inf.addAction(Events.ACTION_REQUEST_REGISTER_NEW_ACCOUNT);
        inf.addAction(Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION);
        inf.addAction(Events.ACTION_REQUEST_MY_ALL_DATE_RECORDS);
        inf.addAction(Events.ACTION_REQUEST_DATE_DETAIL_WITH_SPECIFIED_USER);
        inf.addAction(Events.ACTION_REQUEST_GET_USER_INFOMATION);
        inf.addAction(Events.ACTION_REQUEST_KICKOUT_USER);
        inf.addAction(Events.ACTION_REQUEST_SEND_FEEDBACK_MESSAGE);
        inf.addAction(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_FREE_GOLD_PACKAGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_UPLOAD_RECHARGE_INFO);
        inf.addAction(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
        inf.addAction(Events.ACTION_REQUEST_MY_CONSUMPTION_RECORDS);
        inf.addAction(Events.ACTION_REQUEST_DELETE_MY_CONSUMPTION_RECORDS);
        inf.addAction(Events.ACTION_REQUEST_GET_MY_PRIVILEGE_STATE);
        inf.addAction(Events.ACTION_REQUEST_VIP_PACKAGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_BUY_VIP_PACKAGE);
        inf.addAction(Events.ACTION_REQUEST_KICKOUT_PACKAGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_BUY_KICKPACKAGE_PACKAGE);
        inf.addAction(Events.ACTION_REQUEST_ADVERTISE_PACKAGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_BUY_ADVERTISE_PACKAGE);
        inf.addAction(Events.ACTION_REQUEST_GET_POPULAR_USERS_LIST);
        inf.addAction(Events.ACTION_REQUEST_SUBSCRIPTION_PACKAGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_BUY_SUBSCRIPTION_PACKAGE);
        inf.addAction(Events.ACTION_REQUEST_RECOMMEND_SUBSCRIBE_LIST);
        inf.addAction(Events.ACTION_REQUEST_SUBSCRIBE_USER);
        inf.addAction(Events.ACTION_REQUEST_UNSUBSCRIBE_USER);
        inf.addAction(Events.ACTION_REQUEST_MY_GIFT_LIST);
        inf.addAction(Events.ACTION_REQUEST_GET_CURRENT_GIFT_LIST);
        inf.addAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
        inf.addAction(Events.ACTION_REQUEST_CHECK_GIFTS_EXCHANGE_RATE);
        inf.addAction(Events.ACTION_REQUEST_USE_GIFTS);
        inf.addAction(Events.ACTION_REQUEST_GIFT_EXCHANGE_FOR_GOLD);
        inf.addAction(Events.ACTION_REQUEST_GIFT_EXCHANGE_FOR_OBJECT);
        inf.addAction(Events.ACTION_REQUEST_DOWNLOAD_GIFT_PICTURE);
        inf.addAction(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
        inf.addAction(Events.ACTION_REQUEST_DELET_ICON_FROM_MEDIA_SERVER);
        inf.addAction(Events.ACTION_REQUEST_DOWNLOAD_ICON_FROM_MEDIA_SERVER);
        inf.addAction(Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
        inf.addAction(Events.ACTION_REQUEST_GET_PRIVACY_STATUS);
        inf.addAction(Events.ACTION_REQUEST_GET_PRIVILEGE_STATUS);
        inf.addAction(Events.ACTION_REQUEST_REPORT_USER);
        inf.addAction(Events.ACTION_REQUEST_PRAISE_USER);
        inf.addAction(Events.ACTION_REQUEST_GET_USER_PRAISE_LIST);
        inf.addAction(Events.ACTION_REQUEST_LOTTERY_DRAW);
        inf.addAction(Events.NOTIFY_SERVICE_DIALOG_DISMISS);
        inf.addAction(Events.NOTIFY_SERVICE_NEED_SHOW_ALERT_DIALOG);
        inf.addAction(Events.ACTION_REQUEST_COMMIT_INTRODUCTOR);
        inf.addAction(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE);

        inf.addAction(Events.ACTION_REQUEST_GET_WEIBO_REWARD);

        inf.addAction(Events.NOTIFY_SERVICE_CHATMAIN_INIT_COMPLETE);

        inf.addAction(Events.ACTION_REQUEST_GET_MY_FAVORITE_LIST);
        inf.addAction(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
        inf.addAction(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
        inf.addAction(Events.ACTION_REQUEST_SEARCH_USER);
        inf.addAction(Events.ACTION_REQUEST_USER_GIFT_LIST);
        inf.addAction(Events.ACTION_REQUEST_CHANGE_MY_TYPING_STATE);
        inf.addAction(Events.ACTION_REQUEST_CLEAR_MY_SNAPPSHOT);

        inf.addAction(Events.ACTION_REQUEST_GET_USER_INTEREST_LIST);
        inf.addAction(Events.ACTION_REQUEST_CHANGE_USER_STATE);

        inf.addAction(Events.ACTION_REQUEST_SEND_OFFLINE_MESSAGE);

        inf.addAction(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
        inf.addAction(Events.ACTION_REQUEST_GET_TO_ME_FAVORITE_LIST);
        inf.addAction(Events.ACTION_REQUEST_DELETE_TO_ME_FAVORITE);

        inf.addAction(Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE);
        inf.addAction(Events.ACTION_REQUEST_SAVE_VOICE_FILE);
        inf.addAction(Events.ACTION_REQUEST_DELETE_VOICE_FILE);
        inf.addAction(Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);

        inf.addAction(Events.ACTION_REQUEST_ADD_USER_BLACK_LIST);
        inf.addAction(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
        inf.addAction(Events.ACTION_REQUEST_GET_USER_BLACK_LIST);

        inf.addAction(Events.ACTION_REQUEST_GET_RECOMMEND_DATE_USER_LIST);

        inf.addAction(Events.ACTION_REQUEST_MY_POINTS);
        inf.addAction(Events.ACTION_REQUEST_TRANSFER_POINTS);
        inf.addAction(Events.ACTION_REQUEST_MY_POINTS_HISTORY);
        inf.addAction(Events.ACTION_REQUEST_CLEAR_MY_POINTS_HISTORY);

        inf.addAction(Events.ACTION_REQUEST_GET_MUL_USER_INFO_LIST);

        inf.addAction(Events.ACTION_REQUEST_GET_JOB_LIST);

        inf.addAction(Events.ACTION_REQUEST_GET_COMMON_TIPS);
        inf.addAction(Events.ACTION_REQUEST_GET_STRIKE_TIPS);

        inf.addAction(Events.ACTION_REQUEST_ENTER_AVENTURE_ROOM);
        inf.addAction(Events.ACTION_REQUEST_EXIT_AVENTURE_ROOM);
        inf.addAction(Events.ACTION_REQUEST_GET_AVENTURE_USER);

        inf.addAction(Events.ACTION_REQUEST_DELETE_DATE_RECORDS);

        inf.addAction(Events.ACTION_REQUEST_DISCONNECT_FROM_SERVER);

        inf.addAction(Events.ACTION_REQUEST_GET_RANKING_LIST);

        inf.addAction(Events.ACTION_NOTIFY_SERVER_SHARE_RESULT);

        inf.addAction(Events.ACTION_REQUEST_GET_USER_EXTRA_INFOMATION);

        inf.addAction(Events.NOTIFY_UI_NEW_DATING_TASK_ARRIVED);

        inf.addAction(Events.ACTION_REQUEST_CHECK_MY_APPOINMENTS);

        inf.addAction(Events.ACTION_REQUEST_SHOW_SHARE_DIALOG);

        inf.addAction(Events.NOTIFY_UI_LOGIN_SUCCESS);
        inf.addAction(Events.NOTIFY_UI_GET_MY_ACTIVITY_RESULT);
        inf.addAction(Events.NOTIFY_SERVER_INVITING_ACTIVITY_HIDED);

        inf.addAction(Events.ACTION_REQUEST_GET_PROPS_MALL_LIST);
        inf.addAction(Events.ACTION_REQUEST_GET_CURRENT_BUY_PROPS_INFO);
        inf.addAction(Events.ACTION_REQUEST_GET_MY_PROPS_LIST);
        inf.addAction(Events.ACTION_REQUEST_GET_PURCHASE_INFO_LIST);
        inf.addAction(Events.ACTION_REQUEST_DELETE_PURCHASE_INFO);

        inf.addAction(Events.ACTION_REQUEST_V_AUTHETICATION);
        inf.addAction(Events.ACTION_REQUEST_CANCEL_V_AUTHETICATION);
        inf.addAction(Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO);
        inf.addAction(Events.ACTION_REQUEST_V_AUTHETICATION_STATE);
        inf.addAction(Events.ACTION_REQUEST_DELETE_PRAISE);

        inf.addAction(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);

        inf.addAction(Events.ACTION_PLAZA_PUBLISH);

        inf.addAction(Events.ACTION_REQUEST_EFFECTIVE_PROP);

        inf.addAction(Events.NOTIFY_SERVICE_APK_DOWNLOAD_COMPLETED);

        inf.addAction(Events.ACTION_REQEUST_SEND_TIME_GIFT);

        inf.addAction(Events.ACTION_REQUEST_SEND_TIMEOUT);

        inf.addAction(Events.ACTION_NOTIFY_GIFT_TIMER_OVER);

        inf.addAction(Events.ACTION_REQUEST_SET_NOTE_NAME);

        inf.addAction(Events.ACTION_REQUEST_GET_MEDAL_LIST);

        inf.addAction(Events.ACTION_REQUEST_ACTIVE_MEDAL);

        inf.addAction(Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);

        inf.addAction(Events.ACTION_REQUEST_FLOWERBALL_TRENDS_EXIT);

        inf.addAction(Events.ACTION_REQUEST_BIND_SINA_WEIBO);

        inf.addAction(Events.ACTION_REQUEST_UNBIND_SINA_WEIBO);

        inf.addAction(Events.ACTION_REQUEST_SET_ADD_SPECIAL);

        inf.addAction(Events.ACTION_REQUEST_SET_DEL_SPECIAL);

        inf.addAction(Events.ACTION_REQUEST_DATING_SCENE);

        inf.addAction(Events.ACTION_REQUEST_GET_DATING_SCENE);

        inf.addAction(Events.ACTION_REQUEST_CHAT_FACE);

        inf.addAction(Events.ACTION_SEEND_NEW_CHAT_FACE);

        inf.addAction(Events.ACTION_REQUEST_MYSELF_LOCATION);
        inf.addAction(Events.ACTION_REQUEST_SET_RANK_LOCATION);
        inf.addAction(Events.ACTION_REQUEST_ZONE_TOTAL_RANK_LIST);
        inf.addAction(Events.ACTION_REQUEST_LOCATION_ALL);
        inf.addAction(Events.ACTION_REQUEST_CITY_LOCATION);
        inf.addAction(Events.ACTION_REQUEST_UPPAY_UPLOAD_RECHARGE_INFO);
        inf.addAction(Events.ACTION_REQUEST_CHECK_CODE_REGISTER_INFO);

        inf.addAction(Events.ACTION_REQUEST_LUCK_HEART_PRICE);

        inf.addAction(Events.ACTION_REQUEST_LOTTERYING);

        inf.addAction(Events.ACTION_REQUEST_ACTIVITY_VOTE);

        inf.addAction(Events.ACTION_REQUEST_PLAZA_SEND_FLOWER);

        inf.addAction(Events.ACTION_REQUEST_GET_PERSON_RECOMMEND_BACKGROUND);
        inf.addAction(Events.ACTION_REQUEST_BUY_PERSON_RECOMMEND_BACKGROUND);
        inf.addAction(Events.ACTION_REQUEST_GET_MY_INTICATE_FRIENDS_LIST);
        inf.addAction(Events.ACTION_REQUEST_GET_USER_PHOTO_LIST);

        inf.addAction(Events.ACTION_REQUEST_UPLOAD_MY_PHOTOS);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_BIRTHDAY);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_MARRIAGE);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_NICK);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_JOB);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_SIGNATURE);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_INTERST);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_BACKGROUND);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_REGION);
        inf.addAction(Events.ACTION_REQUEST_SET_MY_HEIGHT);
        inf.addAction(Events.ACTION_REQUEST_TO_CHOOICE_CARD);
        inf.addAction(Events.ACTION_REQUEST_TO_JOIN_CHOOICE_CARD);
        inf.addAction(Events.ACTION_REQUEST_TO_EXIT_CHOOICE_CARD);
        inf.addAction(Events.NOTIFY_UI_PLAZA_AUDIO_START_PLAY);
        inf.addAction(Events.NOTIFY_UI_PLAZA_AUDIO_STOP_PLAY);
        inf.addAction(Events.NOTIFY_UI_CHAT_MAIN_START_MUSIC_PLAY);
        inf.addAction(Events.NOTIFY_UI_CHAT_MAIN_STOP_MUSIC_PLAY);

        inf.addAction(Events.ACTION_REQUEST_CUSTOM_GIFT_BACKGROUND_ID);

        inf.addAction(Events.ACTION_REQUEST_PHOTOS_NOT_CAN_WRITE_AND_DELETE_CACHE);

        inf.addAction(Events.ACTION_REQUEST_EDIT_PERSON_INTRO);

        inf.addAction(Events.ACTION_REQUEST_TASK_SHARE_TEXT);
        inf.addAction(Events.ACTION_REQUEST_ROOM_SHARE_TEXT);

        inf.addAction(Events.ACTION_REQUEST_PROTECT_PRICE_LIST);


        inf.addAction(Events.ACTION_REQUEST_LIKE_PEOPLE_OF_LOOK);
        inf.addAction(Events.ACTION_REQUEST_NEW_PEOPLE);
        inf.addAction(Events.ACTION_REQUEST_NEW_PEOPLE);
        inf.addAction(Events.ACTION_REQUEST_MY_ATTENTION);
        inf.addAction(Events.ACTION_REQUEST_GET_VERIFICATION);
        inf.addAction(Events.ACTION_REQUEST_CHECK_VERIFICATION);
        inf.addAction(Events.ACTION_REQUEST_LOGIN_AWARD);
        inf.addAction(Events.ACTION_REQUEST_INIT_SECRETARY);
        inf.addAction(Events.ACTIONI_REQUEST_RANK_DATA);
        inf.addAction(Events.ACTION_REQUEST_TO_GET_HOME_DATA);
        inf.addAction(Events.ACTIONI_REQUEST_CHAT_SEND_FREE_FLOWER);
        inf.addAction(Events.ACTION_REQUEST_TO_GET_VAUTH_LIST);
        inf.addAction(Events.ACTION_REQUEST_TO_GET_FAXIAN_NEAR_DATA);
        inf.addAction(Events.ACTION_REQUEST_TO_GET_ALL_RANK_TOP3_DATA);
        inf.addAction("talrera_molove_cn_notify_ui_upload_avatar_success");
        inf.addAction(Events.NOTIFY_UI_TO_DO_LOGIN_PROCESS);
        inf.addAction(Events.ACTION_REQUEST_TO_UPDATE_MY_VOICE_INTRODUCE_MESSAGE);

        inf.addAction(Events.ACTION_REQUEST_HONORS_NEW_LIST);
        inf.addAction(Events.ACTION_REQUEST_PRIVILEGE_LIST);
        inf.addAction(Events.ACTION_REQUEST_TO_GRANT_HONOR);
        inf.addAction(Events.ACTION_REQUEST_TASK_NEW_LIST);
        inf.addAction(Events.ACTION_REQUEST_TO_GET_TASK);
        inf.addAction(Events.ACTION_REQUEST_TO_UPDATE_TASK);

        inf.addAction(Events.ACTION_REQUEST_TO_GET_MY_VIP);
        inf.addAction(Events.ACTION_REQUEST_GET_FANS_LIST);
        inf.addAction(Events.ACTION_REQUEST_PROTECT_PRICE_LIST_NEW);
        inf.addAction(Events.ACTION_REQUEST_GET_VIP_PRICE_LIST);
        inf.addAction(Events.ACTION_REQUEST_TO_UPDATE_HONOR);
        inf.addAction(Events.ACTION_REQUEST_SEARCH_FAVORITE_LIST);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(iReceiver, inf, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(iReceiver, inf, Events.PERMISSION_INTERNAL_BROADCAST, null);
        }
    }

    public void startLocationService() {
        if (mLocationManager != null) {
            startGpsLocationListener(LocationManager.NETWORK_PROVIDER, this);
            startGpsLocationListener(LocationManager.GPS_PROVIDER, this);
            startGpsLocationListener(LocationManager.PASSIVE_PROVIDER, this);

            if (!mLocationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && App.sysSettings.isNeedEnableGpsModule()) {
                App.isNeedEnableGpsModule = true;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && (checkSelfPermission(permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
                    || checkSelfPermission(permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED
                    )) {
                // Prefer the last GPS fix, then the network fix, then the saved coordinates
                Location location = mLocationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    Location location1 = mLocationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    if(location1 == null){
                        lat = App.mConfigure.getLat();
                        lng = App.mConfigure.getLng();
                    }else{

                        lat = location1.getLatitude() + "";
                        lng = location1.getLongitude() + "";
                    }
                } else {

                    lat = location.getLatitude() + "";
                    lng = location.getLongitude() + "";
                }

            }

        }
    }


    private void startGpsLocationListener(String key, LocationListener listener) {
        Criteria cri = new Criteria();
        cri.setCostAllowed(true);
        cri.setAccuracy(Criteria.ACCURACY_FINE);
        cri.setPowerRequirement(Criteria.POWER_LOW);
        cri.setBearingRequired(false);
        cri.setAltitudeRequired(false);
        if (null != mLocationManager) {
            // Updates are requested only on API 23 and above, and only when fine or coarse
            // location is granted. Below API 23 no listener is ever registered here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED) {
                    try {
                        // A minTime of 0 lets updates arrive as often as the provider likes. The
                        // minDistance of 1000 metres means the device must move at least a
                        // kilometre between updates.
                        mLocationManager.requestLocationUpdates(key, 0, 1000, listener);
                    } catch (Exception e) {
                        // Provider errors are swallowed, so a missing or disabled provider just
                        // leaves lat/lng at their last values.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void stopLocationService(LocationListener listener) {
        if (null != mLocationManager) {
            // This mirrors the guard in startGpsLocationListener, so removal is attempted only
            // where registration could have happened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED) {
                    mLocationManager.removeUpdates(listener);
                }
            }
        }
    }


    private void setPhoneStateListener() {
        try {
            // Cell location and call state changes both go to the same phoneStateListener.
            mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CELL_LOCATION
                    | PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so two login requests cannot fill the shared data object at the same time. The
     * server info must be fetched before any login is tried. When it has not been fetched yet,
     * this call only starts that fetch and does not log in.
     */
    private synchronized void handleUIConnectXmppRequest(String username, String pwd, boolean autoLogin) {
        // With no network the id-login flag is cleared, so a later request goes back to the
        // email/id check.
        if (isNoNetworkConnection) {
            isLoginWithId = false;
            return;
        }
        if (isGetDispServerInfo) {
            // An auto-login after the user logged off, unless it is an id login, cancels the
            // pending reconnect instead of logging in.
            if (autoLogin && App.isUserLogoff && !isLoginWithId) {
                cleanReconnectRequest();
            } else {
                // Both username and password must be non-empty. Otherwise the request is dropped
                // silently.
                if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(pwd)) {
                    // Drops any queued handler message 1000 so it does not fire while this login
                    // is in progress.
                    mHandler.removeMessages(RECONNECT_TO_IM_SERVER);
                    data.setUserName(username);
                    data.setPassWord(pwd);
                    data.setLac(getLac());
                    data.setCellid(getCellid());
                    data.setLat(lat);
                    data.setLng(lng);
                    data.setClat(getCdmaLat());
                    data.setClng(getCdmaLng());
                    data.setNetType(curNetworkType);
                    data.setImei(AndroidUtils.getIMEI(this));
                    data.setBssid(wifiBssid);

                    DeviceInfo di = new DeviceInfo();
                    di.setImei(AndroidUtils.getIMEI(this));
                    di.setMac(getWifiMac());
                    di.setAndroidId(getAndroidId());
                    di.setUuid(getDeviceUuid());
                    di.setScreenHeight(App.screen_height + "");
                    di.setScreeWidth(App.screen_width + "");

                    data.setDeviceInfo(di);
                    // Sends the gift, props and forbidden-list versions held in App along with the
                    // login.
                    adapter.xmppLogin(data, autoLogin, App.giftVersion, App.propsVersion, App.forbiddentVersio);
                }
            }
        } else {
            ALLog.d("Receive  首先连接分发器");
            adapter.httpGetServerInfo(App.mVersionConfig.host1, AndroidUtils.getIMEI(this), true);
        }
    }

    private void handleUISendMessageRequest(Message msg) {
        if (msg == null) {
            return;
        }
        msg.setDisplayed(true);
        String body = msg.getBody();
        if (!TextUtils.isEmpty(body)) {
            // Strips the quick-reply marker text from the body before it is sent or stored.
            body = body.replace(getString(R.string.string_chat_from_fast), "");
            msg.setBody(body);
        }
        // Message types listed first are sent directly. Types 1, 3, 36 and 37 carry a file and go
        // through the upload-token thread instead. Any other type is not sent at all.
        switch (msg.getType()) {
            case Message.TEXT_MSG:
            case Message.POSITION_MSG:
            case Message.CONTACT_MSG:
            case Message.AUDIO_FACE_MSG:
            case Message.GAME_PROP:
            case Message.DOWN_LOAD_FACE:
            case Message.LOVE_CHAT_MSG:
            case Message.LOCATION_MSG:
                adapter.xmppSendMessage(msg);
                break;
            case Message.AUDIO_MSG:
            case Message.IMAGE_MSG:
            case Message.PHOTO_MSG:
            case Message.INTRODECE_AUDIO_MSG:
                // these types are sent once an upload token has been fetched
                GetQiniuTokenThread _qiniuGetTokenTask = new GetQiniuTokenThread(msg);
                _qiniuGetTokenTask.start();
                break;
            default:
                break;
        }
        if (msg.getTo() != null && msg.getTo().length() > 0) {
            String jid = msg.getTo();
            if (jid.indexOf('/') != -1) {
                jid = jid.substring(0, jid.indexOf("/"));
            }
            // The record is looked up by the full recipient string, including any resource part.
            DateRecords a = ChatHistoryManager.getDatingRecordFromTaskList(msg.getTo());
            if (a != null && msg != null) {
                // Stamps the dating record with this message's time and reorders the task list, so
                // this chat moves by last-message time.
                a.setLastMsgTime(msg.getTime().getTime());
                ChatHistoryManager.reorderDatingTaskByLastMsg(a, msg);
            }
        }
    }

    private void handleUISendMessageBackRequeset(String from, String m) {

    }

    private void handleUIDownloadAttachmentRequest(String fileId, String viewId, String fileName) {
        adapter.httpMediaServerHandler(6, fileName, null,
                fileId, null, viewId, fileId);
    }

    private void handleUIUploadPhoneContactsRequest(ArrayList<String> userIdList) {

    }

    private void handleUISubscribeRequest(String to) {
        if (to == null || to.length() == 0) {
            return;
        }
    }

    private void handleUIUnsubscribeRequest(String to) {
        if (to == null || to.length() == 0) {
            return;
        }
    }

    private void handleUIGetLocalPeopleRequest(String gender, String offset, String count) {
        // A null gender means no gender filter, "all".
        gender = (gender == null) ? "all" : gender;
        adapter.xmppGetUsersNearBy(gender, offset, count);
    }

    /**
     * Static and synchronized so any screen can call it. Room type 0 enters by name and gender, 1
     * by jid, 2 with the "1" flag, and 3 by name and jid. Any other value is ignored, but the
     * request flags are still set.
     */
    public synchronized static void handleUIEnterChatRoomRequest(int enterRoomType, String name, String jid, String gender) {
        App.isUICancelEnterChatroomRequest = false;
        if (adapter != null) {
            isUIRequestEnterChatroom = true;
            isDatingActivityHided = false;
            switch (enterRoomType) {
                case 0:
                    adapter.xmppEnterChatRoom(name, null,  gender, null,false);
                    break;
                case 1:
                    adapter.xmppEnterChatRoom(null, jid, null, null,false);
                    break;
                case 2:
                    adapter.xmppEnterChatRoom(null, null, null, "1",false);
                    break;
                case 3:
                    adapter.xmppEnterChatRoom(name, jid, null,null,false);
                    break;
                default:
                    break;
            }
        }
    }

    public static void handlerUIEnterChatRoomRequestWithJid(String jid) {
        if (adapter != null) {
            isUIRequestEnterChatroom = true;
            adapter.enterChatRoomWithJid(jid);
        }
    }

    public static void handlerUIEnterChatRoomRequestWithJidInFastDatingMode(String jid) {
        if (adapter != null) {
            isUIRequestEnterChatroom = true;
            adapter.enterChatRoomWithJid(jid, true);
        }
    }

    private void handleUIExitChatRoomRequest(String name, String jidAndGender, String fastJid) {
        // The local dating task is removed before the server is told, so the UI no longer lists
        // the room even if the exit call fails.
        DateRecords d = new DateRecords(fastJid);
        App.removeDatingTask(d);
        adapter.xmppExitChatRoom(name, jidAndGender, fastJid);
    }

    private void handleUIFinishAllChatTaskRequest() {
        App.removeAllDatingTask();
        adapter.xmppEndAllDatingTask();
    }

    private void handleUIGetCurrentSceneUserListRequest(boolean needMaleAndSystemMsg, String mFragmentIndex, String mPageCount) {
        adapter.xmppGetChatRoomUsers(needMaleAndSystemMsg, mFragmentIndex, mPageCount);
    }

    private void handleUIGetBackgroundResourceRequest(String version) {
        adapter.xmppGetChatRoomBgList(version);
    }

    private void handleUIGetSceneInfomationRequest(String jid) {
        adapter.xmppGetChatRoomInfo(jid);
    }

    private void handleUIGetAllSceneInfomationRequest() {
        adapter.xmppGetAllSceneInfo();
    }

    private void handleUISetDndStateRequest(String toJid) {
        adapter.xmppSetDndEnable(toJid);
    }

    private void handleUIInviteUserToChatRequest(String userJid, String userName) {
        adapter.xmppInvite(userJid, userName);
    }

    private void handleUICancelInviteUserToChatRequest(String userJid) {
        adapter.xmppCancelInvite(userJid);
    }

    private void handleUIAcceptInvitationRequest(String appointId) {
        adapter.xmppAcceptInvitation(appointId);
    }

    private void handleUIRejectInvitationRequest(String appointId) {
        adapter.xmppRefuseInvitation(appointId);
    }

    private void handleUIKickoutUserRequest(String jidAndGender) {
        adapter.xmppKickoutSomeone(jidAndGender);
    }

    private void handleUIBindCustomAccountRequest(String customAccout, String customPwd) {
        tmpCustomName = customAccout;
        tmpPwd = customPwd;
        adapter.xmppBindCustomAccount(customAccout, customPwd);
    }

    private void handleUICheckEmailValidationRequest(String email) {
        adapter.httpCheckEmailValid(email);
    }

    private void handleUIGetVerificationImage() {
        adapter.httPGetVerificationImage();
    }

    private void handleUICheckVerification(String email, String varification) {
        adapter.httpCheckVerification(email, varification);
    }
    private void handleUIUnbindCustomAccountRequest() {
        // Clears the session and resets the fast-dating countdown to its start value before
        // disconnecting, so the next account starts fresh.
        setSessionId(null);
        stopFastDatingTimer();
        App.mFastDatingTick = App.FAST_DATING_START_TIME;
        adapter.xmppDisconnect();
    }

    private void handleUIChangePasswordRequest(String oldPwd, String newPwd) {
        tmpPwd = newPwd;
        adapter.xmppChangePassWord(oldPwd, newPwd);
    }
    //注册新用户
    private void handleUIRegisterNewAccount(final int _thirdPartType, final String thirdPartUid, String registerInvitecode, String phone, String code, String third_part_unionid) {
        // For third-party type 1 the uid and unionid are not remembered. Values left from an
        // earlier registration stay in place.
        if (_thirdPartType != 1) {
            tmpThirdPartType = _thirdPartType;
            tmpThirdPartUid = thirdPartUid;
            tmpThird_part_unionid = third_part_unionid;
        }

        tmpRegisterInvitecode = registerInvitecode;
        DeviceInfo di = new DeviceInfo();
        di.setImei(AndroidUtils.getIMEI(this));
        di.setMac(getWifiMac());
        di.setAndroidId(getAndroidId());
        di.setUuid(getDeviceUuid());
        di.setScreenHeight(App.screen_height + "");
        di.setScreeWidth(App.screen_width + "");
        adapter.xmppRegister(di, AndroidUtils.getIMEI(this), App.myVcard.getIntroductor(), App.myVcard, _thirdPartType, thirdPartUid, registerInvitecode, phone, code, third_part_unionid);
    }

    private void handleUILoginWithCustomAccountRequest(String customAccout, String customPwd) {
        tmpCustomName = customAccout;
        tmpPwd = customPwd;
        // A name that is not an email address is treated as an id login.
        isLoginWithId = StringUtil.checkEmail(tmpCustomName) ? false : true;
        reconnect(isLoginWithId, tmpCustomName, tmpPwd, "handleUILoginWithCustomAccountRequest",false);
    }

    private void handleUIUploadMyInfoRequest() {
        // The card is marked unsynchronized and saved locally first, so the change survives even
        // if the server update does not complete.
        App.myVcard.setSynchronized(false);
        AccountManager.saveMyVcard(App.myVcard);
        adapter.xmppModifyMyInfo(App.myVcard);
    }

    private void handleUIRequestMyAllDateRecordsRequest(boolean isOtherAppointment, boolean desc, String target_jid) {
        HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
            @Override
            public void onSuccess(HttpResultWrap data) {
                MyDateRecordDataWrap data_ = (MyDateRecordDataWrap) data;
            }

            @Override
            public void onSuccess(Bundle data) {
            }

            @Override
            public void onError(Exception e) {
            }
        };

        HttpRqWrap req = new HttpRqWrap();
        req.setUsername(App.myVcard.getJid());
        req.setToken(App.myAccount.getToken());
        HttpDataAsynHelper.requestGetMyDateRecord(req, callback);
    }

    private void handleUIGetDateRecordsWithSpecifiedUserRequest(String jid) {
        adapter.xmppGetMyAppointments("", jid, false, "", null);
    }

    private void handleUIGetUserInfomationRequest(String jid) {
        adapter.xmppRequestUserInfo(jid);
    }

    public void handleUIGetUserBindWeiboStatusRequest(String unionId, String userName) {
        adapter.xmppRequestBindUserSinaWeiboStatus(unionId, userName);
    }

    public void handleUIGetUserUnBindWeiboStatusRequest() {
        adapter.xmppRequestUnBindUserSinaWeiboStatus();
    }

    private void handleUISendFeedbackMessageRequest(String msg, String email) {
        adapter.xmppSendFeedBack(msg, email);
        // The log upload runs on its own thread so the feedback request does not wait for it.
        new Thread() {
            public void run() {
                uploadLocALLog();
            }
        }.start();
    }

    private void handleUIUploadPictureRequest(final String path, String fileName) {
        final Message msg = new Message();
        msg.setFilePath(path);
        msg.setFileName(fileName);
        // Type 36 routes this picture through the same upload-token path as chat attachments.
        msg.setType(Message.PHOTO_MSG);
        GetQiniuTokenThread _qiniuGetTokenTask = new GetQiniuTokenThread(msg);

        _qiniuGetTokenTask.start();
    }

    private void handleUIDeletePictureFromMediaServerRequest(String url) {
        adapter.httpMediaServerHandler(1, null, null, url, null, null, url);
    }

    private void handleUIDownloadPictureFromMediaServerRequest(String filePath, String url, String width, String height, boolean isIcon) {
        // Mode 2 fetches an icon and mode 4 a full picture. The other arguments are the same for
        // both.
        if (isIcon) {
            adapter.httpMediaServerHandler(2, filePath, null, url, width, height, url);
        } else {
            adapter.httpMediaServerHandler(4, filePath, null, url, width, height, url);
        }
    }

    private void handleUISetPrivacyStatusRequest(boolean isShowPicOnline, boolean isAcceptMobileFinder, boolean isAcceptStrangerPhoto,
            boolean isAcceptMessage, boolean isShowOnlyFriendsGifts) {
        adapter.xmppSetPrivacyStatus(isShowPicOnline, isAcceptMobileFinder, isAcceptStrangerPhoto, isAcceptMessage, isShowOnlyFriendsGifts);
    }

    private void handleUIGetPrivacyStatusRequest() {
        adapter.xmppGetPrivacyStatus();
    }

    private void handleUIGetPrivilegeStatusRequest() {
        adapter.xmppGetPrivilegeStatus();
    }

    private void handleUIReportUserRequest(String fromJid, String type, String from, boolean isMessageReport, String msgTime, String msgBody) {
        adapter.xmppReportUser(fromJid, type, from, isMessageReport, msgTime, msgBody);
    }

    private void handleUIPraiseUserRequest(String userJid, String messageTime, String giftPrice) {
        adapter.xmppPraiseUser(userJid, messageTime, giftPrice);
    }


    private void handleUIGetUserPraiseListRequest(String jid, String index, String count) {
        if (jid == null) {
            // A null jid means the current user, built as username@serverName.
            jid = App.myAccount.getUsername() + "@" + adapter.getServerName();
        }
        adapter.xmppGetUserPraiseList(jid, index, count);
    }

    private void handleUIDeletePraiseRequest(String giftId) {
        adapter.xmppDeletePraise(giftId);
    }

    private void handleUILotteryRequest() {
        adapter.xmppLotteryDraw();
    }

    private void handleWatingInvitationResponseDialogDismissEvent(DialogParam d) {

    }

    private void handleReceiveGiftDialogDismissEvent(DialogParam d) {
        ALLog.e("====================处理收到礼物对话框关闭事件");
        // Key 102 on a gift dialog discards every queued gift dialog, style 0, not just this one.
        if (d.getKeyPressed() == 102) {
            if (pendingDialogList.size() > 0) {
                Iterator<DialogParam> iter = pendingDialogList.iterator();
                while (iter.hasNext()) {
                    DialogParam u = iter.next();
                    if (u.getDialogStyle() == 0) {
                        iter.remove();
                    }
                }
            }
        }
    }

    private void handleOnlineNoticeDialogDismissEvent(DialogParam d) {
        // Key 102 clears the remembered online user. Queued online notices, style 6, for the same
        // jid are removed whichever key was pressed.
        if (d.getKeyPressed() == 102) {
            onLineUser = null;
        }
        if (pendingDialogList.size() > 0) {
            Iterator<DialogParam> iter = pendingDialogList.iterator();
            while (iter.hasNext()) {
                DialogParam u = iter.next();
                if (u.getDialogStyle() == 6) {
                    if (d.getDateRecord().getJid().equals(u.getDateRecord().getJid())) {
                        iter.remove();
                    }
                }
            }
        }
    }

    private void handleNewInvitationDialogDismissEvent(DialogParam p) {
        try {
            switch (p.getKeyPressed()) {
                // Key 101 removes queued invitations, style 1, from the same jid. Entries with a
                // null dialog or record are kept, and any exception is only logged.
                case 101:
                    Iterator<DialogParam> iterator = pendingDialogList.iterator();
                    while (iterator.hasNext()) {
                        DialogParam d = iterator.next();
                        if (null != d && d.getDialogStyle() == 1 && null != p.getDateRecord() && null != d.getDateRecord()) {
                            if (d.getDateRecord().getJid().equals(p.getDateRecord().getJid())) {
                                iterator.remove();
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleDialogDismissEvent(DialogParam p) {
        if (p != null) {
            switch (p.getDialogStyle()) {
                case 1:
                    handleNewInvitationDialogDismissEvent(p);
                    break;
                case 0:
                    handleReceiveGiftDialogDismissEvent(p);
                    break;
                case 6:
                    handleOnlineNoticeDialogDismissEvent(p);
                    break;
                case 5:
                    handleWatingInvitationResponseDialogDismissEvent(p);
                    break;
                default:
                    break;
            }
        }
        // -1 marks that no dialog is showing. Only then is the head of the queue shown and
        // removed.
        dialogState = -1;
        if (pendingDialogList.size() > 0) {
            p = pendingDialogList.get(0);
            showDialog(p);
            // The queue size is read again after showDialog, before index 0 is removed.
            if (pendingDialogList.size() > 0) {
                pendingDialogList.remove(0);
            }
        }
    }

    private void handleShowUnreadDialogRequest(boolean isShowImmediately) {
        // A deferred request clears isNeedShowDialog. An immediate one leaves it as it was.
        if (!isShowImmediately) {
            isNeedShowDialog = false;
        }

        // Only acts when no dialog is showing. The head entry is removed before it is dispatched,
        // so it is never retried.
        if (dialogState == -1 && pendingDialogList.size() > 0) {
            DialogParam p = pendingDialogList.get(0);
            pendingDialogList.remove(0);
            switch (p.getDialogStyle()) {
                case 9:
                    handleShowNewMessage(p);
                    break;
                case 10:
                    handleShowNewDatingTask(p);
                    break;
                case 11:
                    // Case 11 falls through into default, which does nothing further.
                    handleShowNewGiftAndPraise(p);
                default:
                    break;
            }
        }
    }

    private void handleShowNewMessage(DialogParam p) {
        DateRecords d = p.getDateRecord();
        if (ChatHistoryManager.getDatingRecordFromTaskList(d.getJid()) != null) {
            ChatActivity.openChatOutActivity(this, p.getDateRecord());
        }
    }

    private void handleShowNewDatingTask(DialogParam p) {
        DateRecords d = p.getDateRecord();
        if (ChatHistoryManager.getDatingRecordFromTaskList(d.getJid()) != null) {
            ChatActivity.openChatOutActivity(this, p.getDateRecord());
        }
    }

    private void handleShowNewGiftAndPraise(DialogParam p) {
        DateRecords d = p.getDateRecord();
        if (ChatHistoryManager.getDatingRecordFromTaskList(d.getJid()) != null) {
            ChatActivity.openChatOutActivity(this, p.getDateRecord());
        } else {
            Intent intent = new Intent(this, SystemMsgActivity.class);
            // NEW_TASK is required to start an activity from a Service context. CLEAR_TOP reuses
            // an existing system message screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void handleUICheckVersionUpdateRequest() {
        // Only one server-info fetch for the update check is started while this flag stays true.
        if (!isCheckingVersionUpdate) {
            ALLog.d("Receive  怎么还连分发器");
            isCheckingVersionUpdate = true;
            adapter.httpGetServerInfo(App.mVersionConfig.host1, AndroidUtils.getIMEI(this), true);
        }
    }

    private void handleUIGetWeiboRewardRequest(boolean isRetweetMicroBlog, boolean isSharedByWeiboWeixin, SnsData data) {
        adapter.xmppGetWeiboReward(isRetweetMicroBlog, isSharedByWeiboWeixin, data);
    }

    private void handleUIGetMyFavoriteListRequest(String mFavoriteListVersion, int mFavoriteListPageIndex) {
    }

    private void handleUISearchMyFavoriteListRequest(int searchType, String keyword) {
        adapter.xmppSearchMyFavoriteList(searchType, keyword);
    }

    private void handleUIAddUserToMyFavoriteListRequest(String userFullJid) {
        adapter.xmppFavoriteOperation(true, userFullJid);
    }

    private void handleUIDeleteUserFromMyFavoriteListRequest(String userFullJid) {
        adapter.xmppFavoriteOperation(false, userFullJid);
    }

    private void handleUISearchUserRequest(AdvanceSearchCondition condition, String searchType, String keywords, String offset, String count) {
        searchType = (searchType == null) ? "uid" : searchType;
        adapter.xmppSearchUser(condition, searchType, keywords, offset, count);
    }

    private void handleUIGetUserGiftsListRequest(String userFullJid) {
        if (userFullJid != null) {
            adapter.xmppGetMyGifts(userFullJid);
        }
    }

    private void handleUIChangeTypingStateRequest(String jid, boolean onOrOff) {
        if (jid != null) {
            adapter.xmppSendMyTypingState(onOrOff, jid);
        }
    }

    private void handleUIClearSnapshotRequest() {
        adapter.xmppCleanSceneSnapshot();
    }

    private void handleUIGetUserInterestListRequest() {
        adapter.xmppGetUserInterestList();
    }

    private void handleUIChangeUserState(String newState) {
        adapter.xmppChangeUserState(newState);
    }

    private void handleApkDownloadResult(boolean isSuccess, String filePath) {
        if (isSuccess && !TextUtils.isEmpty(filePath)) {
            Intent loCallAPPintent = new Intent(Intent.ACTION_VIEW);
            loCallAPPintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loCallAPPintent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            startActivity(loCallAPPintent);
        }
    }

	private void handleUISendOfflineMessageRequest(Message msg) {
		if (msg != null) {
			msg.setDisplayed(true);
			msgList.add(msg);
			adapter.xmppSendOfflineMessage(msg);
		}
	}

	private void handleUIRequestThridPartLogin(int third_part_type, String third_part_uid, String invitecode, String third_part_unionid) {
		if (third_part_type != -1) {
			adapter.xmppRequestThridPartLogin(third_part_type, third_part_uid, invitecode, third_part_unionid);
		}
	}

	private void handleUIGetToMeFavoriteList(String version, int count) {
	}

	private void handleUIDeleteToMeFavorite(String id, String jid) {
		adapter.xmppDeleteToMeFavorite(id, jid);
	}

	// ------------------voice----------------------------
	private void handleUIRequestVoiceSetScore(String fileName, String fileUrl,
			String viewId,String audio_len,boolean isNeednum) {
		adapter.httpMediaServerAudioHandler(1, fileUrl, fileName, null,null,viewId,null,audio_len,isNeednum);
	}

	public void handleUIRequestSaveVoiceFile() {
		adapter.xmppSaveVoiceFile();
	}

	public void handleUIRequestDeleteVoiceFile() {
		adapter.xmppDeleteVoiceFile();
	}

	public void handleUIRequestDownloadVoiceFile(String fileReceive, String fileName){		
		adapter.httpMediaServerAudioHandler(2, fileName, null, null, null,null,fileReceive,"",false);
	}

	public void handleUIRequestAddUserBlackList(String jid) {
		adapter.xmpppAddUserBlackList(jid);
	}

	public void handleUIRquestDelUserBlackList(String jid) {
		adapter.xmppDelUserBlackList(jid);
	}

	public void handleUIRequestUserBlackList(String start, String count) {
		adapter.xmppUserBlackList(start, count);
	}

	public void handleUIGetRecommendDateUserRequest() {
		adapter.xmppGetRecommendDateUser();
	}
	
	public void handleUIRequestMyPoints(){
		adapter.xmppMyPoints();
	}
	
	public void handleUIRequestTransferPoints(String phoneNum, long points){
		adapter.xmppRequestTransferPoints(phoneNum, points);
	}

	public void handleUIRequestMyPointsHistory(int start, int end){
		adapter.xmppMyPointsHistory(start, end);
	}

	public void handleUIRequestClearMyPointsHistory(){
		adapter.xmppClearMyPointsHistory();
	}
	
	
	/**
	 * A null list only prints a stack trace and still reaches the adapter; an empty list returns
	 * without a request.
	 */
	private void handleUIGetMulUserInfoListRequest(ArrayList<String> jids) {
		try {
			if(jids.size() <= 0){
				return;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		adapter.xmppGetMulUserInfoList(jids);
	}

	private void handleUIGetJobListRequest() {
		adapter.xmppGetProfessionalList();
	}

	private void handleUIGeTipsRequest(boolean isCommonUser) {
		if (isCommonUser) {
			adapter.xmppGetCommonTips();
		} else {
			adapter.xmppGetStrikeTips();
		}
	}

	private void handleUIEnterAventureRoomRequest() {
		adapter.xmppEnterAventureRoom();
	}

	private void handleUIExitAventureRoomRequest() {
		adapter.xmppExitAventureRoom();
	}

	private void handleUIAventureUserRequest() {
		adapter.xmppFindAventure();
	}

	private void handleUIDeleteDateRecordRequest(ArrayList<String> datelist, boolean isAll) {
		adapter.xmppDeletMyAppointments(datelist, isAll);
	}

	private synchronized void handleUIGetRankingListRequest(int code, String source, String topeoNumber) {
		adapter.xmppGetRankingList(code, source, topeoNumber);
	}

	/**
	 * Acts only on the first call after a reconnect: the flag is cleared, and a user still in the
	 * invite list is treated as accepted, entered into the chat room and removed from the list.
	 */
	private void handleNewDatingTaskArrivedEvent(DateRecords user) {
		if (isReconnecting) {
			isReconnecting = false;
			if (inviteingList.contains(user)) {
				Intent i = new Intent(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION);
				i.putExtra("user", user);
				sendBroadcast(i);
				
				isUIRequestEnterChatroom = true;
				handleGetEnterChatRoomResultEvent(0, 0, user);
				try {
					inviteingList.remove(user);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void handleUIGetPropsMallListRequest() {
		adapter.xmppGetPropsMallListRequest();
	}

	private void handleUIGetCurrentBuyPropsInfoRequest(String props) {
		adapter.xmppGetCurrentBuyPropsInfoRequest(props);
	}

	private void handleUIGetMyPropsRequest() {
		adapter.xmppGetMyPropsRequest();
	}

	private void handleUIGetPurchaseInfoListRequest() {
		adapter.xmppGetPurchaseInfoListRequest();
	}

	private void handleUIDeletePurchaseInfoListRequest() {
		adapter.xmppDeletePurchaseInfoListRequest();
	}

	private void handleRequestReceiveGiftDetailInfo(String propId, String time) {
		ALLog.e("====================处理UI获取我收到的礼物详情");
		adapter.xmppRequestReceiveGiftDetailInfo(propId, time);
	}
	
	private void handleUIEffectiveProp(String jid,String type){
		adapter.xmppRequestEffectiveProp(jid, type);
	}


	/**
	 * Zips the local recording file and posts it as a multipart upload tagged with the account
	 * username; returns true only when the server answers 200.
	 */
	private boolean uploadLocALLog() {
		HttpURLConnection con = null;
		BufferedReader reader = null;
		String url = "http://203.0.113.10:8888/ttmedia/save.php?";

		// 将vmd文件打包成zip，上传zip文件
		String localFileName = LogUtil.pathName + "log.zip";

		ZipOutputStream zip=null;
		try {
			// The zip is written to the same path that localFileName names, so the two strings
			// must stay in step.
			zip=new ZipOutputStream(new FileOutputStream(LogUtil.pathName+"log.zip"));
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			return false;
		}
		try {
			// The relative path is also the entry name inside the zip, so the archive holds
			// "/AndroidRec.vmd" with its leading slash.
			TalreraService.ZipFiles(LogUtil.pathName, "/AndroidRec.vmd", zip);
		} catch (Exception e2) {
			e2.printStackTrace();
			return false;
		}

		try {
			// The zip must be finished and closed before the file is measured and read, or the
			// uploaded archive would be truncated.
			zip.finish();
			zip.close();
		} catch (IOException e2) {
			e2.printStackTrace();
			return false;
		}

		try {
			URLEncoder.encode("/AndroidRec.vmd","UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		url = url+"type=log&userid="+App.myAccount.getUsername()+"&platform=Android&suffix=zip";

		try {
			con = (HttpURLConnection) HttpInstrumentation.openConnection((new URL(url)).openConnection());
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			// Keep-alive is turned off for the whole process, not just this connection.
			System.setProperty("http.keepAlive", "false");
			String newLine = "\r\n";
			String baseBoundary = "-----------------------------748270674536";
			con.setRequestProperty("Content-type", "multipart/form-data; boundary=" + baseBoundary);

			File file = new File(localFileName);

			if (file.exists()) {
				long fileSize = file.length();
				long totalCount = 0;
				if (fileSize > 0) {
					// The multipart body is written only for a non-empty zip; an empty or missing
					// file falls through to disconnect and return false without sending anything.
					OutputStream os = con.getOutputStream();

					//read file
					FileInputStream fis = new FileInputStream(file);

					int count;
					// The part's leading separator has two more dashes than the boundary declared
					// in the Content-type header, as multipart framing requires; changing one
					// without the other breaks the request.
					String msg = "-------------------------------748270674536"+newLine+"Content-Disposition: form-data; name=\"attach\"; filename=\"AndroidRec.vmd\""+newLine+"Content-Type: unknown/unknown"+newLine+newLine;
					byte[] msgBuf = msg.getBytes();
					os.write(msgBuf);
					
					// 复用请求头的缓冲区读取文件内容
					while ((count = fis.read(msgBuf)) != -1) {
						os.write(msgBuf, 0, count);
						os.flush();
						totalCount += count;

					}
					// The closing separator is the opening one followed by "--", which ends the
					// multipart body.
					msg = newLine+"-------------------------------748270674536--";
					msgBuf = msg.getBytes();
					
					os.write(msgBuf);

					fis.close();
					os.close();
					
					// Only HTTP 200 counts as an upload; any response body is read and then
					// ignored, because both branches below return true.
					final int responseCode = con.getResponseCode();
					if (HttpURLConnection.HTTP_OK == responseCode) {
						StringBuffer sb = new StringBuffer();
						reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
						String retLine = null;
						while ((retLine = reader.readLine()) != null) {
							sb.append(retLine);
						}
						con.disconnect();
						// return OK
						if (  sb.toString().equals("ok") ) {
							return true;
						}
						return true;
					}
				}
				con.disconnect();
				return false;
			}
			con.disconnect();

		} catch (SocketTimeoutException e) {
			con.disconnect();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			con.disconnect();
			return false;
		}
		return false;
	}

	/**
	 * 压缩文件和文件夹
	 *
	 * @param rootPath
	 *            根目录
	 * @param filePath
	 *            相对于根目录的文件或文件夹路径, 也作为Zip中的条目名
	 * @param zipOutputSteam
	 *            写入的Zip输出流
	 * @throws Exception
	 */
	private static void ZipFiles(String rootPath,String filePath,ZipOutputStream zipOutputSteam) throws Exception {
		if(zipOutputSteam == null)
			return;
		File file = new File(rootPath+filePath);
		if (file.isFile()) {
			ZipEntry zipEntry = new ZipEntry(filePath);
			FileInputStream inputStream = new FileInputStream(file);
			zipOutputSteam.putNextEntry(zipEntry);
			int len;
			byte[] buffer = new byte[4096];
			while((len=inputStream.read(buffer)) != -1) {
				zipOutputSteam.write(buffer, 0, len);
			}
			zipOutputSteam.closeEntry();
		}
		else {
			// File.list() returns null for a path that is neither a file nor a readable directory,
			// so a missing path throws here.
			String fileList[] = file.list();
			// 如果没有子文件, 则添加进去即可
			if (fileList.length <= 0) {
				ZipEntry zipEntry = new ZipEntry(filePath+File.separator);
				zipOutputSteam.putNextEntry(zipEntry);
				zipOutputSteam.closeEntry();
			}
			// 如果有子文件, 遍历子文件
			for (int i = 0; i < fileList.length; i++) {
				ZipFiles(rootPath,filePath + File.separator + fileList[i], zipOutputSteam);
			}
		}
	}

	private void handleUIGetMyGiftListRequest(String jid) {
		adapter.xmppGetMyGifts(jid);
	}

	private void handleUIGetCurGiftListRequest() {
		adapter.xmppCheckGiftVersion();
	}

	/**
	 * Announces the gift as in progress before the HTTP request, then on reply sends success or
	 * failure to the UI and posts a SendGiftEvent with the server's result code.
	 */
	private void handleUIGiveGiftsRequest(final String jid, final String id,
			final boolean notice, String intimate, String fileid, String txt, String voclen, final String roomId, final String giftNum) {
		
		final Gifts gift = App.dbUtil.loadCurGiftById(id);
		Intent intent = new Intent();
		intent.setAction(Events.NOTIFY_UI_GIVING_GIFTS);
		intent.putExtra("jid", jid);
		intent.putExtra("gift", gift);
		sendBroadcast(intent);
		
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
			
			@Override
			public void onSuccess(Bundle data) {
				
			}
			
			@Override
			public void onError(Exception e) {
				
			}

			@Override
			public void onSuccess(HttpResultWrap data) {
				Intent i = new Intent();
				Gifts g = gift;
				HttpSendGiftResult result = (HttpSendGiftResult) data; 
				String moneyType = "";
				// Only code 200 tells the XMPP side to deliver the gift; any other code is passed
				// on to the UI as "code".
				if (data.getResultCode() == 200) {
					adapter.xmppGiveGift(jid, id, notice);

					i.setAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
					// The gift may be missing from the local database; a stub carrying just the id
					// is sent so receivers still get a Gifts object.
					if (g == null) {
						g = new Gifts();
						g.setId(id);
					}
					g.setCost(result.getGold());
					i.putExtra("moneytype", result.getMoneyType());
					moneyType = result.getMoneyType();
					// Only gold payments trigger a VIP refresh and store the returned gold in
					// theGol.
					if (moneyType != null && moneyType.equals("gold")) {
						Intent vipIntent = new Intent(
								Events.ACTION_REQUEST_TO_GET_MY_VIP);
						sendBroadcast(vipIntent);
						theGol = result.getGold();
					}
				} else {
					i.setAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
					i.putExtra("code", data.getResultCode());
				}
				
				i.putExtra("jid", jid);
				i.putExtra("gift", g);
				sendBroadcast(i);
				
				EventUtil<SendGiftEvent> util = new EventUtil<SendGiftEvent>();
				SendGiftEvent giftEvent = new SendGiftEvent(g,jid,moneyType);
				util.with(giftEvent, data.getResultCode(), EventType.CHAT_KEYBOARD_SEND_GIFT);

				
			}
		};
		
		SendGiftHttpRqWrap data = new SendGiftHttpRqWrap();
		data.setFrom(App.myVcard.getJid());
		data.setTo(jid);
		data.setToken(App.myAccount.getToken());
		data.setPropId(id);
		data.setNotice(notice);
		// Optional fields are set only when non-empty, leaving them unset in the request
		// otherwise.
		if(!TextUtils.isEmpty(fileid)){
			data.setFileid(fileid);
		}
		if(!TextUtils.isEmpty(txt)){
			data.setTxt(txt);
		}
		if(!TextUtils.isEmpty(intimate)){
			data.setIntimate(intimate);
		}
		if(!TextUtils.isEmpty(voclen)){
			data.setVoclen(voclen);
		}
		
		if( !TextUtils.isEmpty(roomId)) {
			data.roomId = roomId;
		}

		if( !TextUtils.isEmpty(giftNum)) {
			data.giftNum = giftNum;
		}

		HttpDataAsynHelper.requestSendGift(data, callback);
	}
	
	/**
	 * 聊天室当前用户赠送免费鲜花
	 * 
	 * @param id
	 */
	private void handleChatSendFreeFlower(final String jid, final String id) {
		
		final Gifts gift = App.dbUtil.loadCurGiftById(id);
		
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
			
			@Override
			public void onSuccess(HttpResultWrap data) {
				// The reply is handed to mHandler so the broadcasts run on the handler's thread.
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						Intent i = new Intent();
						Gifts g = gift;
						HttpSendGiftResult result = (HttpSendGiftResult) data; 

						if (data.getResultCode() == 200) {
							adapter.xmppGiveGift(jid, id, false);
							
							i.setAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
							if (g == null) {
								g = new Gifts();
								g.setId(id);
							}
							g.setCost(result.getGold());
							String moneyType = result.getMoneyType();
							i.putExtra("moneytype", moneyType);
							
							Intent intent = new Intent();
							intent.setAction(Events.NOTIFY_UI_GIVING_GIFTS);
							intent.putExtra("jid", jid);
							intent.putExtra("gift", gift);
							sendBroadcast(intent);
							
						} else {
							i.setAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
							i.putExtra("code", data.getResultCode());
						}
						
						i.putExtra("jid", jid);
						i.putExtra("gift", g);
						sendBroadcast(i);
					}
				});
			
			}
			
			@Override
			public void onSuccess(Bundle data) {
				
			}
			
			@Override
			public void onError(Exception e) {
				
			}
		};
		
		SendGiftHttpRqWrap data = new SendGiftHttpRqWrap();
		data.setFrom(App.myVcard.getJid());
		data.setTo(jid);
		data.setToken(App.myAccount.getToken());
		data.setPropId(id);
		data.setFree(true);
		
		HttpDataAsynHelper.requestSendGift(data, callback);
	}

	private void handleUICheckGiftsExchangeRateRequest(String id, String count) {
		adapter.xmppCheckGiftInfo(id, count);
	}

	private void handleUIUseGiftRequest(String id, String count) {
		adapter.xmppConsumeGift(1, id, count, null);
	}

	private void handleUIGiftExchangeForGoldRequest(String id, String count) {
		adapter.xmppConsumeGift(0, id, count, null);
	}

	private void handleUIGiftExchangeForObjectRequest(String id, String count,
			LogisticsInfo info) {
		adapter.xmppConsumeGift(2, id, count, info);
	}

	private void handleUIDownloadPictureRequest(String name, String bytes,
			String thumb_widths) {
		adapter.httpMediaServerHandler(5, name, null, bytes, null, thumb_widths, bytes);
	}

	private void handleUIGetRechargePackageRequest() {
		adapter.xmppGetGoldPackage();
	}

	private void handleUIGetFreeGoldPackageRequets() {
		adapter.xmppGetFreeGoldPackage();
	}

	private void handleUIUploadRechargeInfoRequest(int type, String transId,
			String gold, String price, String gold_num, String origin) {
		// The type and transaction arguments are ignored; the stored tmpRechargeType, tmpProductId
		// and tmpOrderId are used instead.
		getMyCoin(tmpRechargeType, tmpProductId, tmpOrderId, false,  price, gold_num, origin);
	}

	private void handleUppayUploadRechargeInfoRequest(UPPayInfo upPayInfo) {

		HttpDataAsynHelper.requestUPPayList(upPayInfo, new HttpDataAsynHelper.Callback() {

			@Override
			public void onSuccess(Bundle data) {

				UPPayInfo uppinfo = (UPPayInfo) data.getSerializable("result");
				Intent i = new Intent(Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO);
				i.putExtra("uppinfo", uppinfo);
				sendBroadcast(i);
			}

			@Override
			public void onError(Exception e) {

			}

			@Override
			public void onSuccess(HttpResultWrap data) {
				
			}

		});

	}

	private void handleCheckCodeInfoRequest(String code) {
		adapter.httpCheckInviteCode(code);
	}

	private void handleUIGetMyConsumptionRecordsRequest(boolean isYuanbao,
			String start, int maxresults, int totalCount) {
		adapter.xmppGetMyConsumptionRecords(isYuanbao, start, maxresults, totalCount);
	}

	private void handleUIDeleteMyConsumptionRecordsRequest(boolean isYuanbao) {
		adapter.xmppDeletMyConsumptionRecords(isYuanbao);
	}

	private void handleUIGetMyPrivilegeStateRequest(){
		adapter.xmppGetMyPrivilegeState();
	}
	
	private void handleUIGetVipPackageRequest(){
		adapter.xmppGetVipPackage();
	}
	
	private void handleUIBuyVipPackageRequest(String id){
		adapter.xmppBuyVip(id);
	}
	
	private void handleUIGetKickoutPackageRequest(){
		adapter.xmppGetKickoutPackage();
	}
	
	private void handleUIBuyKickoutPackageRequest(String id){
		adapter.xmppBuyKickoutPackage(id);
	}
	
	private void handleUIGetAdvertisePackageRequest(){
		adapter.xmppGetAdvertisePackage();
	}
	
	private void handleUIBuyAdvertisePackageRequest(String id){
		adapter.xmppBuyAdvertise(id);
	}
	
	private void handleUIGetPopularUsersRequest() {
		adapter.xmppGetAdvertisePeople();
	}

	private void handleUIGetSubscriptionPackageRequest(){
		adapter.xmppGetPresencePackage();
	}
	
	private void handleUIBuySubcriptionPackageRequest(String id){
		adapter.xmppBuyPresence(id);
	}
	
	private void handleUIGetMySubscriptionRequest(){
		adapter.xmppGetSubscritionList("0");
	}
	
	private void handleUIGetRecommendSubscribeListRequest(){
		adapter.xmppGetSubRecommendList();
	}
	
	private void handleUISubscribeUserRequest(String subUserJid){
		adapter.xmppSubscribePeople(subUserJid);
	}
	
	private void handleUIUnSubscribeUserRequest(String subUserJid){
		adapter.xmppUnSubscribePeople(subUserJid);
	}

	private void handleLocaleChangeEvent() {
		adapter.setLanguage(Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry());
	}

	// *********************** time tick checking timer **********************************
	private void handleTimeTickTickChanged(Intent i) {
		// Calendar is read twice, so hour and minute can come from different instants right at a
		// minute boundary.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int min = Calendar.getInstance().get(Calendar.MINUTE);

		// Runs on the 00:00 tick: the fast-dating countdown is reset and its timer restarted, but
		// only for a logged-in user.
		if (hour == 0 && min == 0) {
			App.mFastDatingTick = App.FAST_DATING_START_TIME;
			instance.stopFastDatingTimer();
			if (App.isLogined()) {
				instance.startFastDatingTimer();
			}
		}
	}

	/**
	 * Losing connectivity clears both network types, so the next connection of any type counts as
	 * a change and triggers a reconnect.
	 */
	private synchronized void handleUINetworkChangeEvent(Intent intent) {
		if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
				false)) {
			// no connection
			curNetworkType = "";
			oldNetworkType = "";
			isNoNetworkConnection = true;
			App.isNetWorkAviable = false;
			mOrgBackground.clear();
			Intent i = new Intent(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE);
			sendBroadcast(i);

			// Pending gift timers on every dating task are dropped on disconnect, so none resume
			// with stale state.
			if (App.myDatingTask.size() > 0) {
				for (int k = 0; k < App.myDatingTask.size(); k++) {
					DateRecords d = App.myDatingTask.get(k);
					d.isGiftTimerRequest = false;
					d.isGiftTimerWait = false;
					d.mGifts = null;
				}
			}

		} else {
			// connected
			App.isNetWorkAviable = true;
			isNoNetworkConnection = false;
			NetworkInfo mActiveNetInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mActiveNetInfo != null) {
				// 获取当前网络种类 暂定这样 WIFI or 其他
				curNetworkType = mActiveNetInfo.getTypeName();
				// A reconnect happens only when the network type name differs from the last one
				// seen; repeated broadcasts for the same type do nothing.
				if (!curNetworkType.equals(oldNetworkType)) {
					// 网络发生改变
					oldNetworkType = curNetworkType;
					// WiFi details are recorded before reconnecting.
					if (mActiveNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						// 记录下WiFi信息
						getCurrentBssid();
					}
					reconnect(true, App.myAccount.getUsername(), App.myAccount.getPassword(),"handleUINetworkChangeEvent",false);
					Intent networkIntent = new Intent(Events.NOTIFY_UI_NETWORK_AVAILABLE);
					sendBroadcast(networkIntent);
				}
			}
		}
	}

	private synchronized void handleUIZoneTotlaRank(RankData data, String username, String start, String end) {
    	HttpDataAsynHelper.requestRankList(data, username, start, end, new HttpDataAsynHelper.Callback() {
			
			@Override
			public void onSuccess(HttpResultWrap wrap) {
				
			}
			
			@Override
			public void onSuccess(Bundle data) {
				RankData rank = (RankData) data.getSerializable("result");
				Intent intent = new Intent(Events.NOTIFY_UI_ZONE_TOTAL_RANK_LIST);
				intent.putExtra("list", rank);
				sendBroadcast(intent);
			}
			
			@Override
			public void onError(Exception e) {
				
			}
		});
    }

	private void invokeRingerModeChangedAction(Intent intent) {
		int mode = intent.getIntExtra("android.media.EXTRA_RINGER_MODE",
				AudioManager.RINGER_MODE_NORMAL);
		switch (mode) {
		case AudioManager.RINGER_MODE_NORMAL:
			App.isRingModeEnable = true;
			break;
		case AudioManager.RINGER_MODE_SILENT:
		// Any mode other than normal, including vibrate, turns ringing off.
		default:
			App.isRingModeEnable = false;
			break;
		}
		try {
			if (!App.isRingModeEnable) {
				// With ringing off, audio is routed as an in-call stream with the speaker off;
				// setting failures are only logged.
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				audioManager.setSpeakerphoneOn(false);
			} else {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setSpeakerphoneOn(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCurrNetworkType() {
		return curNetworkType;
	}
	
	private void registerWifiScanResultReceiver() {
		registerReceiver(wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}
	
	private void parseWifiScanResult() {
    	if(mWifiManager != null) {
    		try {
    			// The receiver is removed before results are read, so each scan delivers one
    			// upload; a failed unregister is logged and ignored.
    			unregisterReceiver(wifiReceiver);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		List<ScanResult> lstScanResults = mWifiManager.getScanResults();
    		if(lstScanResults != null && lstScanResults.size() > 0) {
    			int size = lstScanResults.size();
    			StringBuffer wifiBssids = new StringBuffer();
    			for(int i=0; i<size; i++) {
    				ScanResult info = lstScanResults.get(i);
    				if(info != null) {
    					wifiBssids.append(info.BSSID);
    					wifiBssids.append(',');
    				}
    			}
    			// Drops the trailing comma; the list is non-empty here, so at least one character
    			// exists, e.g. "a,b," becomes "a,b". If every entry was null the buffer is empty
    			// and this throws.
    			wifiBssids.deleteCharAt(wifiBssids.length() - 1);
    			wifiBssid = wifiBssids.toString();
    			uploadLbsInfo(lat, lng, getLac(), getCellid(), getCdmaLat(), getCdmaLng());
    		}
    	}
    }
    
    private void startScanWifiAp() {
    	// The receiver is registered before startScan so a quick result broadcast is not missed;
    	// the startScan result is not acted on.
    	if(mWifiManager != null && mWifiManager.isWifiEnabled()) {
	    	registerWifiScanResultReceiver();
    		if(mWifiManager.startScan()) {
    		}
    	}
    }

    private void getCurrentBssid() {
    	if(mWifiManager != null && mWifiManager.isWifiEnabled()) {
    		WifiInfo mInfo = mWifiManager.getConnectionInfo();
    		if(mInfo != null) {
    			wifiBssid = mInfo.getBSSID();
    		}
    	}
    }

	private void handleC2SThreadReconnectRequest() {
		// Reconnect requests are ignored while there is no network connection.
		if (isNoNetworkConnection) {
			return;
		}
		reconnect(true, App.myAccount.getUsername(),
				App.myAccount.getPassword(), "handleC2SThreadReconnectRequest",
				false);

	}


	// 发登录请求
	private synchronized void sendReconnectRequest(final boolean loginNow) {
		// The wait runs on a fresh thread, so this method returns at once; synchronized covers
		// only starting the thread, not the sleep or the reconnect.
		new Thread() {
			@Override
			public void run() {

				// Used when the server info lacks delaymin or delaymax or either fails to parse,
				// since both fall back to -1.
				long sleepTime = 3000L; // 默认值！

				int min = NumericUtils.parseInt(
						App.mConfigure.getServerInfo().delaymin, -1);
				int max = NumericUtils.parseInt(
						App.mConfigure.getServerInfo().delaymax, -1);

				// The random spread uses nextInt(max), so max must be positive or the call throws;
				// with min 2 and max 5 the wait is 2 to 6 seconds, since nextInt returns 0 to
				// max-1 added to min before scaling by 1000.
				if (min != -1 && max != -1) {
					Random rm = new Random();
					int valueailed = rm.nextInt(max);

					sleepTime = (min + valueailed) * 1000;
				}

				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				cleanReconnectRequest();

				if (loginNow) {
					reconnect(true, App.myAccount.getUsername(),
							App.myAccount.getPassword(),
							"sendReconnectRequest", loginNow);
				} else {
					// When loginNow is false, reconnect is skipped if the adapter reports state 5
					// by the time the wait ends, so a login that finished during the sleep is not
					// repeated.
					if (adapter.xmppCheckLoginState() != 5) {
						reconnect(true, App.myAccount.getUsername(),
								App.myAccount.getPassword(),
								"sendReconnectRequest", loginNow);
					}
				}
			}
		}.start();
	}

	private synchronized void handleGetDistributorInfoEvent(ServerInfo info,
			int errCode) {
		isShowErrorTag = false;

		Intent intent = new Intent(
				Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		if (info != null) {

			App.serverInfo = info;
			VersionConfig.GAME_API = info.getGameUrl();

			UrlConstant.IP_HEAD = App.serverInfo.getJavaUrl() + "/";

			// 换开屏图片
			String splashUrl = info.getSplashUrl();

			if (!TextUtils.isEmpty(splashUrl)) {
				if (ALSplashManager.getInstance().isNeedToUpdateSplashVersion(
						info.getSplashVersion())) {
					ALSplashManager.getInstance().startDownloadSplash(
							splashUrl);
				}
			} else {
				ALSplashManager.getInstance().setSplashPath("");
			}

			//判断是否是新微博，和新的新手指引
			String newBolg = info.getNewBlog();
			String newGuide = info.getNewGuide();
			if (!TextUtils.isEmpty(newBolg)) {
				String localVersion = AccountManager.getNewBlogVersion();

				// Each new blog version raises the alerts once, then is stored so the same version
				// does not raise them again.
				if (!localVersion.equals(newBolg)) {
					App.isOfficerBlogAlert = true;
					App.isPlayMeachAlert = true;
					//保存下当前版本号
					AccountManager.saveNewBlogVersion(newBolg);
				}
			}
			if (!TextUtils.isEmpty(newGuide)) {
				String localVersion = AccountManager.getNewGuideVersion();

				if (!localVersion.equals(newGuide)) {
					App.isUseGuideAlert = true;
					App.isPlayMeachAlert = true;
					//保存下当前版本号
					AccountManager.saveNewGuideVersion(newGuide);
				}
			}

			// Runs on a manual version check, or when server info has not been received yet; later
			// automatic replies only refresh the URLs, splash and alert flags above.
			if (this.isCheckingVersionUpdate || !this.isGetDispServerInfo) {
		        ALLog.d("得到分发器响应"
		                + "\n最新版本号:" + info.getLatestVer() + "\n下载地址:"
		                + info.getNewVersionUrl() + "\n更新内容:"
		                + info.getWhatsNew() + "\nIM服务器IP:"
		                + info.getIMServerIP() + "\n\nIM服务器端口:"
		                + info.getIMSocketPort() + "\nPOC服务器IP:"
		                + info.getPocServerIp() + "\nPOC服务器控制端口:"
		                + info.getPocCtlPort() + "\nPOC服务器语音端口:"
		                + info.getPocAudioPort() + "\nPOC节点号:"
		                + info.getPocNodeId() + "\n道具列表URL:"
		                + info.getGiftListUrl() + "\n道具管理URL:"
		                + info.getGiftManageUrl());

				App.mConfigure.setServerInfo(info);
				App.dbUtil.saveLocalConfigure(App.mConfigure);

				// An empty version or the literal "unkownver" counts as no new version.
				if (info.getLatestVer().length() > 0
						&& !"unkownver".equals(info.getLatestVer())) {
					if (isCheckingVersionUpdate) {
						isCheckingVersionUpdate = false;
						intent.putExtra("result", 1);
						sendBroadcast(intent);
						
						ALLog.e("============有新版本==============");
						
						// A manual version check ends here after reporting, so it never triggers a
						// reconnect.
						return;
					} else {
						App.isNewVersionAlert = true;
						App.isSecondVersionAlert = true;
					}
				} else {
					if (isCheckingVersionUpdate) {
						isCheckingVersionUpdate = false;
						intent.putExtra("result", 0);
						
						ALLog.e("============无新版本==============");
						
						sendBroadcast(intent);
						return;
					}
				}

				// 这里要连接登录的socket

				this.isGetDispServerInfo = true;
				if (App.isUserLogoff || App.myAccount.getUsername() == null) {
				} else {

					reconnect(true, App.myAccount.getUsername(),
							App.myAccount.getPassword(),
							"handleGetDistributorInfoEvent", false);
				}
			}

		} else {
			// With no server info, a manual check reports -1; otherwise the saved configuration
			// supplies the endpoints so login can proceed.
			if (this.isCheckingVersionUpdate) {
				this.isCheckingVersionUpdate = false;
				intent.putExtra("result", -1);
				sendBroadcast(intent);
			} else {

				this.isGetDispServerInfo = true;
				App.serverInfo = App.mConfigure.getServerInfo();

				UrlConstant.IP_HEAD = App.serverInfo.getJavaUrl() + "/";

				adapter.setIMServerIP(App.serverInfo.getIMServerIP());
				adapter.setIMSocketPort(App.serverInfo.getIMSocketPort());
				adapter.setServerName(App.serverInfo.getServerName());
				adapter.setMediaServerIp(App.serverInfo.getMediaServerIp());
				adapter.setMediaServerPort(App.serverInfo.getMediaServerPort());
				adapter.setHttpPort(App.serverInfo.getHttpPort());
				adapter.ServerIp = App.serverInfo.newMediaServerIp;
				
				
				if(App.isUserLogoff || App.myAccount.getUsername()==null){
					
				}else{
					reconnect(true, App.myAccount.getUsername(),
							App.myAccount.getPassword(),
							"handleGetDistributorInfoEvent", false);
				}				
			}
		}
	}

	private void handleHttpGetUploadPicEvent(boolean isIcon, String sFileid,
			String lFileid, String path) {
		Intent cmd = new Intent();
		if (isIcon) {
			if (sFileid == null) {
				cmd.setAction(Events.NOTIFY_UI_UPLOAD_ICON_FAIL);
			} else {

				GoldAwardHttpRqWrap wrap = getGoldAwardHttpRqWrap("10002");
				// The award request is kept for later only when there is no token yet.
				if (StringUtil.isEmpty(App.myAccount.getToken())) {
					tmpAwardRequest = wrap;
				}
				
				cmd.setAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
				cmd.putExtra("sFileid", sFileid);
				cmd.putExtra("lFileid", lFileid);
				cmd.putExtra("path", path);
				// Success is sent ordered while the failure intent is built but never sent.
				sendOrderedBroadcast(cmd, null);
			}

		} else {
			if (path == null) {
				cmd.setAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL);
			} else {
				cmd.setAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS);
				cmd.putExtra("fileid", path);
			}
			sendBroadcast(cmd);
		}
	}

	public void handleHttpGetDeletePicEvent(boolean isSuccess) {
		Intent cmd = new Intent();
		if (isSuccess) {
			cmd.setAction(Events.NOTIFY_UI_DELETE_ICON_SUCCESS);
		} else {
			cmd.setAction(Events.NOTIFY_UI_DELETE_ICON_FAIL);
		}
		sendBroadcast(cmd);
	}

	/**
	 * @param type
	 *            0, 下载头像 1,下载附件 2,下载商品图片
	 * 
	 * **/
	public void handleHttpGetDownloadPicEvent(int type, String fileid,
			String path, String dlType, String viewId) {
		Intent cmd = new Intent();
		switch (type) {
		case 0:
			// Removal happens only when the fileid is empty.
			if (StringUtil.isEmpty(fileid)) {
				mOrgBackground.remove(fileid);
			}
			if (path == null) {
				cmd.setAction(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL);
				cmd.putExtra("fileid", fileid);
			} else {
				cmd.setAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
				cmd.putExtra("path", path);
				cmd.putExtra("fileid", fileid);
				cmd.putExtra("type", dlType);
				cmd.putExtra("viewid", viewId);
			}
			break;
		case 1:

			if (path == null) {
				cmd.setAction(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_FAIL);
			} else {
				cmd.setAction(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS);
				cmd.putExtra("path", path);
				cmd.putExtra("fileid", fileid);

				/* 注册已经下载的附件文件id */
				App.dbUtil.saveDownloadFileid(fileid);
				/* 更新chat表中的图片路径 */
				Message gMessage = App.dbUtil.loadMessageByFileId(fileid);
				// Assumes a message row exists for the fileid; a row whose fileid is empty is left
				// unchanged.
				if (StringUtil.isEmpty(gMessage.getFIleId())) {
				} else {

					gMessage.setFilePath(path);
					gMessage.setDisplayed(true);

					App.dbUtil.saveDateRecordMessage(gMessage);
				}
			}
			break;
		case 2:
			// This case sends its own broadcast and the shared send after the switch sends it
			// again, so receivers get each gift result twice.
			if (path == null) {
				cmd = new Intent(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL);
				sendBroadcast(cmd);
			} else {
				App.dbUtil.modifyCurGiftsById(fileid, path);
				cmd = new Intent(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
				cmd.putExtra("path", path);
				cmd.putExtra("fileid", fileid);
				cmd.putExtra("type", dlType);
				cmd.putExtra("viewid", viewId);
				sendBroadcast(cmd);
			}
			break;
		}
		sendBroadcast(cmd);
	}

	private void handleHttpDownloadAudioEvent(String fileid, String path,
			String viewId) {
		Intent intent = new Intent();
		// Success is decided by fileid, not path, so a success may carry a null path.
		if (fileid == null) {
			intent.setAction(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL);
		} else {
			intent.setAction(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_SUCCESS);
			intent.putExtra("path", path);

			intent.putExtra("viewId", viewId);
			intent.putExtra("fileid", fileid);

			/* 注册已经下载的附件文件id */
			App.dbUtil.saveDownloadFileid(fileid);
			/* 更新chat表中的图片路径 */
			Message gMessage = App.dbUtil.loadMessageByFileId(fileid);
			if (StringUtil.isEmpty(gMessage.getFIleId())) {
			} else {
				gMessage.setFilePath(path);
				gMessage.setDisplayed(true);

				App.dbUtil.saveDateRecordMessage(gMessage);
			}

			EventUtil<Message> eventUtil = new EventUtil<Message>();
			eventUtil.with(gMessage, 200,
					EventType.CHAT_AUDIO_DWON_COMPLETE);
		}
		sendBroadcast(intent);
	}

	private void handleHttpGetCheckEmailValidEvent(int result) {
		Intent cmd = new Intent(
				Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
		cmd.putExtra("result", result);
		sendBroadcast(cmd);
	}

	private void handleHttpGetVerificationImageEvent(int result, Bitmap bit) {
		Intent cmd = new Intent(Events.NOTIFY_UI_GET_VERIFICATION_RESULT);
		cmd.putExtra("result", result);
		cmd.putExtra("bit", bit);
		sendBroadcast(cmd);
	}

	private void handleHttpCheckVerificationEvent(int code, String desc) {
		Intent cmd = new Intent(Events.NOTIFY_UI_CHECK_VERIFICATION_RESULT);
		cmd.putExtra("code", code);
		cmd.putExtra("desc", desc);
		sendBroadcast(cmd);
	}

	private synchronized void handleConnectFailEvent(String msg,
			String smsessionId, int errCode) {
		isLoginWithId = false;
		// State 5 from the adapter skips all failure handling below, the same state that
		// suppresses a delayed reconnect.
		if (adapter.xmppCheckLoginState() == 5) {
			return;
		}
		isReconnecting = true;

		// 同一会话被挤下线：清空本地版本和数据并回到登录页
		if (msg.equals("conflict") && !StringUtil.isEmpty(smsessionId) && smsessionId.equals(getSessionId())) {
			// Resetting these stored versions to "0" makes the next login fetch props, gifts and
			// the forbidden list afresh.
			App.settings.edit().putString("propsVersion", "0").commit();
			App.propsVersion = "0";
			App.settings.edit().putString("giftVersion", "0").commit();
			App.giftVersion = "0";

			App.settings.edit().putString("forbiddentVersio", "0")
					.commit();
			App.forbiddentVersio = "0";

			pendingDialogList.clear();
			App.removeAllDatingTask(true);


			mHandler.sendEmptyMessage(DISMISS_NEW_INVITATION_NOTICE);

			BaseActivity.mDialog = null;
			/* 退出前清除数据 */
			cleanLocalData();
			mHandler.sendEmptyMessage(SHOW_ACCOUNT_CONFLICT_NOTICE);
			if(ChatActivity.getInstance()!=null){
				ChatActivity.getInstance().finish();
			}			
			App.killTopActivities();

			EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.XMPP_CONNECTION_LOST_EVENT));
			Intent intent = new Intent(com.elvavan.cnmeach.newpack.image.util.ActivityManager.getActivityManager().getCurrentActivity(), PageLogin.class).putExtra("isLogin", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			com.elvavan.cnmeach.newpack.image.util.ActivityManager.getActivityManager().getCurrentActivity().startActivity(intent);
			// Relies on a current activity existing; the login screen is started from it and it is
			// then finished without a transition.
			com.elvavan.cnmeach.newpack.image.util.ActivityManager.getActivityManager().getCurrentActivity().myNoTranstionFinish();
		} else {
			// A pending third-party registration is retried instead of reconnecting, and its type
			// is reset to -1 so this happens once per stored request.
			if (tmpThirdPartType != -1) {
				handleUIRegisterNewAccount(tmpThirdPartType, tmpThirdPartUid,
						tmpRegisterInvitecode, null, null,
						tmpThird_part_unionid);
				if (tmpThirdPartUid != null) {
					tmpThirdPartUid = "";
				}
				tmpThirdPartType = -1;
				return;
			}

			if (!App.isUserLogoff) {

				Intent intent = new Intent(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE);
				sendBroadcast(intent);
				
				EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.XMPP_CONNECTION_LOST_EVENT));

				if (adapter.xmppCheckLoginState() == 0) {

					// A stored jid from an earlier attempt is used once and then cleared, taking
					// priority over the saved account.
					if (tmpJid.length() > 0) {
						reconnect(true, tmpJid, tmpPwd,
								"handleConnectFailEvent", false);
						tmpJid = "";
					} else {
						if (App.myAccount.getUsername() != null) {

							loginFailCount++;
							// 连续失败三次后重新获取分发器信息
							if (loginFailCount == 3) {
								loginFailCount = 0;
								isGetDispServerInfo = false;
							}
							sendReconnectRequest(false);
						}
					}
				}
			}
		}
	}

    /**
     * Runs when the server accepts a login. It resets the failure state, finishes the XMPP login
     * and stores the session id before anything else, because the steps below send requests over
     * that session.
     */
    private void handleLoginSuccessEvent(String username, String password, String giftVersion, String propsVersion,
            ArrayList<DateRecords> list, boolean myDndState, String sid) {
        loginFailCount = 0;
        isLoginWithId = false;
        adapter.xmppDoLoginProcess();
        setSessionId(sid);

        // Drops any queued message 16 and any pending reconnect request. A successful login must
        // not be followed by a delayed reconnect that was scheduled while it was still failing.
        mHandler.removeMessages(SEND_C2S_PING_REQUEST_TO_SERVER);
        cleanReconnectRequest();

        // If a logoff was asked for while this login was in flight, the flag is consumed and the
        // fresh connection is closed. None of the account setup below runs in that case.
        if (App.isAlreadyLogoff) {
            App.isAlreadyLogoff = false;
            adapter.xmppDisconnect();
        } else {
            App.dbUtil.savePrivateAccount(username);
            // After an explicit logoff, the logoff flag is cleared in three places: the field, the
            // database and the shared preferences. They must stay in step, because each can be
            // read on the next start.
            if (App.isUserLogoff) {
                // 换了一个账号登录：重置个人资料并载入该账号的数据库
                if (!username.equals(App.myAccount.getUsername())) {
                    App.myVcard = new User();
                    App.dbUtil.loadDataBase(username);
                }
                App.isUserLogoff = false;
                App.dbUtil.saveSystemSetting(App.isUserLogoff);
                App.settings.edit().putBoolean("isUserLogoff", App.isUserLogoff).commit();
            }
            loadChatHistory();
            // A custom name that was held back during registration only becomes the shown name
            // once the login succeeds.
            if (tmpCustomName.length() > 0) {
                App.myCustomName = tmpCustomName;
                tmpCustomName = "";
            }

            // The temporary credentials are only needed until the login is confirmed, so they are
            // wiped here.
            tmpPwd = "";
            tmpJid = "";
            tmpThirdPartType = -1;
            tmpThirdPartUid = "";

            Intent intent = new Intent(Events.NOTIFY_UI_LOGIN_SUCCESS);
            sendBroadcast(intent);
            // Remembers how the user logged in, so the login screen can be filled in next time.
            // Types 56 and 57 also store the username and fix the country to +86 with the China
            // label. Type 55 keeps the country the user picked. Other types store nothing.
            switch (App.loginType) {
                case 55:
                    App.settings.edit().putInt("lastLoginType", 55).commit();
                    App.settings.edit().putString("lastLoginCountyCode", App.loginCoutryCode).commit();
                    App.settings.edit().putString("lastLoginCountyName", App.loginCoutryName).commit();
                    App.settings.edit().putBoolean("firstPhoneLogin", false).commit();
                    break;
                case 56:
                    App.settings.edit().putString("lastLoginUserId", username).commit();
                    App.settings.edit().putInt("lastLoginType", 56).commit();
                    App.settings.edit().putString("lastLoginCountyCode", "+86").commit();
                    App.settings.edit().putString("lastLoginCountyName", App.ctx.getString(R.string.string_i_am_china))
                            .commit();
                    break;
                case 57:
                    App.settings.edit().putString("lastLoginUserId", username).commit();
                    App.settings.edit().putInt("lastLoginType", 57).commit();
                    App.settings.edit().putString("lastLoginCountyCode", "+86").commit();
                    App.settings.edit().putString("lastLoginCountyName", App.ctx.getString(R.string.string_i_am_china))
                            .commit();
                    break;

            }
            // The account is saved with the credentials the server just accepted, which replace
            // any older ones.
            App.myAccount.setUsername(username);
            App.myAccount.setPassword(password);
            App.dbUtil.saveMyAccount(App.myAccount);

            // With an empty nick the profile has not been loaded yet. isUpdateVcard = false tells
            // handleGetUserInfoEvent to send presence and open the home page when the profile
            // arrives. Otherwise the home page opens now, and the profile fetch only refreshes the
            // data.
            if (App.myVcard.getNick().equals("")) {
                isUpdateVcard = false;
                handleUIGetUserInfomationRequest(null);
            } else {
                isUpdateVcard = true;
                handleUIGetUserInfomationRequest(null);
                Intent i = new Intent(Events.NOTIFY_UI_GOTO_HOME_PAGE);
                sendBroadcast(i);
                adapter.xmppSendPresence();
            }
            // Privacy settings are fetched from the server only until the user's own choice has
            // been saved locally.
            if (!AccountManager.isUserOptSave()) {
                adapter.xmppGetPrivacyStatus();
            }

            // The ping thread is started only while the flag says it is not running.
            if (!isC2TreadRunning) {
                c2sThread.setName("C2sPing Thread");
                c2sThread.start();
            }

            // Upload location, check recharge records that were not sent, and scan Wi-Fi, in that
            // order, once the session is ready.
            uploadLbsInfo(lat, lng, getLac(), getCellid(), getCdmaLat(), getCdmaLng());
            checkUnUploadRechargeInfo();
            startScanWifiAp();
        }
    }

    private void handlerInitSecretary() {
        adapter.initSecretaryMessage();
    }

    /**
     * Clears the temporary credentials and local data, closes any open chat, and sends the user
     * back to the login screen.
     */
    private void handleLoginFailEvent(String message) {
        cleanReconnectRequest();
        tmpCustomName = "";
        tmpPwd = "";
        tmpJid = "";
        tmpThirdPartType = -1;
        tmpThirdPartUid = "";

        cleanLocalData();

        if ((ChatActivity.getInstance() != null)) {
            ChatActivity.getInstance().finish();
        }

        // The login screen is not opened again when it is already showing, or when the top
        // activity is GetAccountActivity. With an empty activity stack it is always opened.
        if (!App.isInLoginActivity) {
            if (App.myActivities.size() > 0) {
                int len = App.myActivities.size();
                if (len > 0) {
                    if (!App.myActivities.get(len - 1).name.equals("GetAccountActivity")) {
                        Intent i = new Intent(this, PageLogin.class).putExtra("isLogin", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }
            } else {
                Intent i = new Intent(this, PageLogin.class).putExtra("isLogin", true);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }

        // The failure is broadcast even when no screen was opened, so that a login screen already
        // showing can display the message.
        Intent i = new Intent(Events.NOTIFY_UI_LOGIN_FAILED);
        i.putExtra("msg", message);
        sendBroadcast(i);
    }

    /**
     * The result is always broadcast. Only on success does the app disconnect and mark the user as
     * logged off. The username is kept in a fresh Account, so the login screen can show it, while
     * the password and other fields are dropped.
     */
    private void handleLogoutEvent(boolean result) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_UNBIND_CUSTOM_ACCOUNT_RESULT);
        i.putExtra("result", result);
        sendBroadcast(i);
        if (result) {
            adapter.xmppDisconnect();
            App.isUserLogoff = true;
            App.dbUtil.saveSystemSetting(App.isUserLogoff);
            App.settings.edit().putBoolean("isUserLogoff", App.isUserLogoff).commit();
            String tmp = App.myAccount.getUsername();
            App.myAccount = new Account();
            App.myAccount.setUsername(tmp);
            App.dbUtil.saveMyAccount(App.myAccount);
            Intent loginIntent = new Intent(this, PageLogin.class).putExtra("isLogin", true);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(loginIntent);
        }
    }

    private void handleGetAccountEvent(String jid, String password, String customName, int code,
            ArrayList<User> accounts) {
        // A null jid means this is only an email check result, with a code and a list of accounts.
        // A non-null jid is a newly obtained account, which is logged in right away.
        if (jid == null) {
            Intent i = new Intent(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
            i.putExtra("result", code);
            i.putExtra("accounts", accounts);
            sendBroadcast(i);
        } else {
            tmpThirdPartType = -1;
            tmpThirdPartUid = "";
            App.myVcard.setJid(jid);
            AccountManager.saveMyVcard(App.myVcard);
            // These credentials are kept only until handleLoginSuccessEvent or
            // handleLoginFailEvent clears them.
            tmpPwd = password;
            tmpJid = jid;
            Intent intent = new Intent(Events.NOTIFY_UI_REGISTER_SUCCESS);
            sendBroadcast(intent);
            // Loads that account's own database when it differs from the stored one, so data from
            // the previous account is not mixed in.
            if (!jid.equals(App.myAccount.getUsername()))// 如果切换了账号
            {
                App.dbUtil.loadDataBase(jid);
            }
            if (App.isUserLogoff) {// 如果切换了状态
                App.isUserLogoff = false;
                App.dbUtil.saveSystemSetting(App.isUserLogoff);
                App.settings.edit().putBoolean("isUserLogoff", App.isUserLogoff).commit();
            }
            // A new account starts from default system settings.
            App.sysSettings = new SystemSettings();
            AccountManager.saveSystemSettings(App.sysSettings);

            reconnect(true, jid, password, "handleGetAccountEvent", false);
        }

    }

    private void handleBindCustomAccountEvent(boolean result) {
    }

    private void handleChangePasswordEvent(int code, String newPwd) {
        Intent i = new Intent();
        // Only code 0 means success, and only then is the new password saved. Every other code is
        // passed on to the UI as a failure.
        switch (code) {
            case 0:
                i.setAction(Events.NOTIFY_UI_CHANGE_PASSWORD_SUCCESS);

                App.myAccount.setPassword(newPwd);
                App.dbUtil.saveMyAccount(App.myAccount);
                break;
            default:
                i.setAction(Events.NOTIFY_UI_CHANGE_PASSWORD_FAIL);
                i.putExtra("code", code);
                break;
        }

        sendBroadcast(i);
        // The temporary password is cleared whatever the result.
        tmpPwd = "";
    }

    private void handleGetCommitIntroductorStateEvent(boolean state) {
    }

    private void handleGetLotteryChanceEvent(String token) {
        GoldAwardHttpRqWrap data = getGoldAwardHttpRqWrap("10017");
        data.setLotteryToken(token);
        getSystemAward(data);
    }

    public void handleGetLotteryResultEvent(String gold, String giftId, String count) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_LOTTERY_DRAW_RESULT);
        i.putExtra("count", count);
        DialogParam p = new DialogParam();
        // A non-null gold means a gold prize (type 0). Otherwise giftId is looked up. A gift
        // missing from the local catalogue is shown as a bare Gifts that carries only its id.
        if (gold != null) {
            // gold
            p.setLotteryStyle(true);
            p.setCount(count);
            i.putExtra("type", 0);
        } else {
            // gift
            p.setLotteryStyle(false);
            p.setCount(count);
            Gifts g = App.dbUtil.loadCurGiftById(giftId);
            if (g == null) {
                g = new Gifts();
                g.setId(giftId);
            }
            p.setGift(g);

            i.putExtra("type", 1);
        }
        sendBroadcast(i);
        p.setDialogStyle(4);
        showDialog(p);
    }

    private void handleGetSystemGiveGoldEvent(String gold, String vip, int type) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_SYSTEM_GIVE_GOLD);
        i.putExtra("type", type);
        boolean isGold = false;

        // arg1 carries the grant type. what = 1 carries the gold amount as a String, and what = 2
        // carries the vip card as Gifts, which may be null if the card is not in the local
        // catalogue.
        android.os.Message msg = mHandler.obtainMessage();
        msg.arg1 = type;
        // Type 4 does not notify through the handler or a broadcast. It shows dialog style 3
        // instead. If the grant is a gift, one unit of it is used at once.
        if (type != 4) {
            if (vip == null) {
                // gold
                i.putExtra("isGold", true);
                i.putExtra("count", gold);
                msg.what = SHOW_RECEIVE_SYSTEM_GIVE_GOLD;
                msg.obj = gold;
                mHandler.sendMessage(msg);
            } else {
                // vip card
                Gifts g = App.dbUtil.loadCurGiftById(vip);
                if (g != null) {
                    g.setNick(getString(R.string.string_system_msg));
                }
                App.dbUtil.saveMyGift(g);
                i.putExtra("isGold", false);
                i.putExtra("vipCard", g);
                msg.what = SHOW_RECEIVE_SYSTEM_GIVE_VIP;
                msg.obj = g;
                mHandler.sendMessage(msg);
            }
            sendBroadcast(i);
        } else {
            DialogParam p = new DialogParam();
            p.setDialogStyle(3);
            if (vip == null) {
                isGold = true;
            } else {
                Gifts g = App.dbUtil.loadCurGiftById(vip);
                if (g == null) {
                    g = new Gifts();
                    g.setId(vip);
                }
                p.setGift(g);
                handleUIUseGiftRequest(g.getId(), "1");
            }
            p.setLotteryStyle(isGold);
            p.setCount(gold);
            showDialog(p);
        }
    }

    public void handleGetUserGiveGiftsEvent(Gifts g) {
        ALLog.e("======d处理好友赠送礼物事件");
        App.dbUtil.saveMyGift(g);
        ChatBoardUtil.sendGiftMessage(g, false, null, null, true);
        DialogParam p = new DialogParam();
        p.setGift(g);
        p.setDialogStyle(0);

        Intent userInfoIntent = new Intent(Events.ACTION_REQUEST_GET_USER_INFOMATION);
        sendBroadcast(userInfoIntent);
        String text = "";
        // The status bar notice is shown only in the background (showNotifycationOnStatusBar posts
        // nothing in the foreground). Message 0x0a is removed and then queued again 2000 ms later,
        // so quick repeated gifts restart a single delay rather than stacking.
        if (!isOnForeground()) {
            text = getNotificationMessage(p.getDialogStyle(), p);
            mHandler.removeMessages(DISMISS_RECEIVE_GIFT_NOTICE);
            showNotifycationOnStatusBar(-2073947344, text, false, null);
            mHandler.sendEmptyMessageDelayed(DISMISS_RECEIVE_GIFT_NOTICE, 2000);
        }
    }

    public void handleGetSetPrivacyStatusEvent() {
        Intent i = new Intent(Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS);
        sendBroadcast(i);
    }

    public void handleGetPrivacyStatusEvent(boolean isShowPhoto, boolean isShowDistance, boolean isStrangerphoto,
            boolean isNewvoice, boolean isVisit) {
        App.sysSettings.setShowDistanceState(isShowDistance);
        App.sysSettings.setShield(isStrangerphoto);
        App.sysSettings.setNewvoice(isNewvoice);
        App.sysSettings.setVisit(isVisit);

        AccountManager.saveSystemSettings(App.sysSettings);
        // Marks the settings as saved by the user. From then on, login no longer fetches the
        // privacy status.
        AccountManager.setUserOptState(true);
        Intent i = new Intent(Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS);
        sendBroadcast(i);
    }

    private void handleGetDateRecordEvent(String who, ArrayList<DateRecords> list) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_DATE_DETAILS_WITH_PEOPLE);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    private void handleGetDeleteAppointmentResultEvent(ArrayList<String> jidList) {
        Intent i = new Intent(Events.NOTIFY_UI_DELETE_DATE_RECORDS_SUCCESS);
        // A non-null list removes only those local records, and its first id goes to the UI. A
        // null list clears every locally kept deleted record.
        if (jidList != null) {
            if (jidList.size() > 0) {
                i.putExtra("id", jidList.get(0));
            }
            clearLocalBakDeleteAppointmentRecode(jidList);
        } else {
            App.dbUtil.clearDelHisRecord();
        }
        sendBroadcast(i);
    }

    private void handleGetRankingListEvent(int type, ArrayList<RankingUser> list, boolean hasMore) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_RANKING_LIST);
        i.putExtra("type", type);
        i.putExtra("list", list);
        i.putExtra("more", hasMore);
        sendBroadcast(i);
    }

    private void handleGetEndAllDatingTaskSuccessEvent() {
        App.removeAllDatingTask(true);
        App.dbUtil.clearDelDatingTask();
        Intent i = new Intent(Events.NOTIFY_UI_ALL_DATING_TASK_FINISHED);
        sendBroadcast(i);
    }

    /**
     * Runs once the login exchange is finished. It applies server versions and timers, then tells
     * the UI and EventBus listeners that the connection is up.
     */
    private void handleGetLoginprocessDoneEvent(String giftVersion, String propsVersion,
            ArrayList<DateRecords> list, String myDndState, String token, int timeLen, int datingchance,
            String forbiddenversion, int flowers) {
        App.FAST_DATING_START_TIME = timeLen;

        // The fast dating timer starts only while chances are below App.COUNT_MAX_VALUE.
        if (datingchance < App.COUNT_MAX_VALUE) {
            startFastDatingTimer();
        }

        // An empty token keeps the stored one.
        if (!TextUtils.isEmpty(token)) {
            App.myAccount.setToken(token);
        }

        App.sysSettings.setIsInDndState(myDndState);
        App.updateDatingTaskDnd(myDndState);

        AccountManager.saveSystemSettings(App.sysSettings);

        // 礼物的版本检测
        if (giftVersion != null) {
            curGiftVersion = giftVersion;
            adapter.xmppCheckGiftVersion();
        } else {
            new Thread() {
                public void run() {
                    if (App.dbUtil.getAllGiftCategory().size() == 0) {
                        adapter.xmppCheckGiftVersion();
                    } else if (App.dbUtil.checkGiftListNullColumn()) {
                        adapter.xmppCheckGiftVersion();
                    }
                };
            }.start();
        }

        if (propsVersion != null) {
            curPropsVersion = propsVersion;
            Intent i = new Intent(Events.ACTION_REQUEST_GET_PROPS_MALL_LIST);
            sendBroadcast(i);
        }

        // 禁言词版本更新
        if (forbiddenversion != null) {
            curForbiddentVersion = forbiddenversion;
            String xml = ALXmlCreator.createGetIqXml(null, XmppDomainConfigure.getALXmppDomainConfig()
                    .getDomainByNameSpace("jabber:iq:chat:forbiddenword"), "jabber:iq:chat:forbiddenword");
            ALXmlCreator.sendXmppRequest(xml);
        }

        // When there are date records, message 10086 fires after 10 * 60 * 1000 = 600000 ms, which
        // is 10 minutes.
        if (list.size() > 0) {
            mHandler.sendEmptyMessageDelayed(CHECK_DATING_AWARD, 10 * 60 * 1000); // start countdown
        }

        if (App.isLogEnable()) {
            ALLog.d("完成登录");
        }

        request360Reward();

        if (!AccountManager.isDataTransed()) {
            HttpDataAsynHelper.translateDataRequest(App.myAccount.getUsername(), App.myAccount.getToken());
        }

        if (!AccountManager.isIntimateFriend()) {
            HttpDataAsynHelper.translateIntimateFriendRequest(App.myAccount.getUsername(), App.myAccount.getToken());
        }

        // A pending award request is given the new token and jid, and then released.
        if (tmpAwardRequest != null) {
            tmpAwardRequest.setToken(token);
            tmpAwardRequest.setUsername(App.myVcard.getJid());
            tmpAwardRequest = null;
        }
        sendBroadcast(new Intent(Events.NOTIFY_UI_LOGIN_PROCCESS_DONE));
        // 通过 EventBus 通知连接已建立
        ALXmppEvent event = new ALXmppEvent();
        event.setType(ALXmppEventType.XMPP_CONNECTION_ESTABLISHED_EVENT);
        event.setIntData(flowers);
        EventBus.getDefault().post(event);

        // 重新载入禁言词
        App.forbiddentList.clear();
        App.forbiddentList.addAll(App.dbUtil.getForBiddentWords());

    }

    private void handleSendOfflineMessageSuccessEvent() {
        Intent i = new Intent(Events.NOTIFY_UI_GET_SEND_OFFLINE_MESSAGE_RESULT);
        sendBroadcast(i);
    }

    private void handleUpdateMediaServerInfoRequest(ServerInfo info) {
        // Only non-empty fields replace the stored media server address. A null info changes
        // nothing.
        if (info != null) {
            if (!StringUtil.isEmpty(info.getMediaServerIp()))
                App.serverInfo.setMediaServerIp(info.getMediaServerIp());
            if (!StringUtil.isEmpty(info.getMediaServerPort()))
                App.serverInfo.setMediaServerPort(info.getMediaServerPort());

        }
    }

    private void handleGetUserInfoEvent(int who, User info) {
        Intent i = new Intent();
        // Praise entries without text get a label from the female table, or from the male table if
        // it is not there. The text stays null if neither table has the id.
        if (info != null) {
            for (UserPraise u : info.getUserPraiseList()) {
                if (StringUtil.isEmpty(u.getText())) {
                    String s = App.femalePraise.get(u.getId());
                    if (s == null)
                        s = App.malePraise.get(u.getId());

                    u.setText(s);
                }
            }
        }
        switch (who) {
        // 查询自己的信息
            case 0:
                if (info != null) {
                    ArrayList<Photo> tmp = null;
                    // The replaced profile would lose photos that were already loaded, so the
                    // loaded flag and the photo list are carried over to the new vcard.
                    boolean isGotPhotos = App.myVcard.isGotPhotos();
                    if (isGotPhotos) {
                        tmp = App.myVcard.getPhotos();
                    }
                    App.myVcard = info;
                    App.myVcard.setGotPhotos(isGotPhotos);
                    if (tmp != null) {
                        App.myVcard.setPhotos(tmp);
                        tmp.clear();
                    }
                    App.isMale = App.myVcard.getSex().equals("male");
                    // A new NettyHelper is created and bound each time the user's own profile
                    // arrives.
                    nettyHelper = new NettyHelper(this);
                    nettyHelper.bindNetty();
                    mHandler.sendEmptyMessage(NOTIFIY_ACTIVITY_GET_USER_GENDER);

                    // This is the deferred half of the login flow: when the login left
                    // isUpdateVcard false, presence and the home page are sent here.
                    if (!isUpdateVcard) {
                        adapter.xmppSendPresence();
                        i.setAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);
                        sendBroadcast(i);
                    }
                    setMyApprenticeStatus(info.getApprenticeStatus().getStatus());

                    App.updateMyVcard();

                    i = new Intent(Events.NOTIFY_UI_GET_MY_INFOMATION);
                    sendBroadcast(i);
                }

                break;
            // 查询自己可见的好友/或者其他人的信息
            case 1:
                if (info != null) {
                    // The location is built as "province city", only when a province is given.
                    if (info.getProvince().length() > 0)
                        info.setLocation(info.getProvince() + " " + info.getCity());
                    i.setAction(Events.NOTIFY_UI_GET_USER_INFOMATION);
                    i.putExtra("user", info);
                    sendBroadcast(i);
                }
                break;
            // 自己的额外信息
            case 2:
                saveExtraInfo(2, info);
                break;
            // 对方的额外信息
            case 3:
                saveExtraInfo(3, info);
                break;
        }
    }

    /**
     * Type 2 merges the user's own extra profile fields into App.myVcard, marks it as synchronized
     * and saves it. Type 3 only passes another user's data to the UI.
     */
    private void saveExtraInfo(int type, User info) {
        Intent i = null;
        switch (type) {
            case 2:
                App.myVcard.setJob(info.getJob());
                App.myVcard.setInterests(info.getInterests());
                App.myVcard.setWeiBoIsBind(info.getWeiBoIsBind());
                App.myVcard.setWeibo_nick(info.getWeibo_nick());
                App.myVcard.setWeibo_uid(info.getWeibo_uid());
                App.myVcard.setEmail_addr(info.getEmail_addr());
                App.myVcard.setEmailIsBind(info.getEmailIsBind());
                App.myVcard.setEmail_pwd(info.getEmail_pwd());
                App.myVcard.getRelation().setMasterJid(info.getRelation().getMasterJid());
                App.myVcard.getRelation().setMasterNickname(info.getRelation().getMasterNickname());
                App.myVcard.getRelation().setMasterAvatar(info.getRelation().getMasterAvatar());
                App.myVcard.getRelation().setMasterStarState(info.getRelation().getMasterStarState());
                App.myVcard.setApprenticesCount(info.getApprenticesCount());
                App.myVcard.setApprentices(info.getApprentices());
                App.myVcard.setVoiceintro(info.getVoiceintro());
                App.myVcard.setProvince(info.getProvince());
                App.myVcard.setCity(info.getCity());
                App.myVcard.setHeight(info.getHeight());
                App.myVcard.setWeight(info.getWeight());
                App.myVcard.setMarriystatus(info.getMarriystatus());
                App.myVcard.setPosition(info.getPosition());
                App.myVcard.setExperience(info.getExperience());
                App.myVcard.setWealthExprience(info.getWealthExprience());
                App.myVcard.setHonorCount(info.getHonorCount());
                App.myVcard.setPropCount(info.getPropCount());
                App.myVcard.setConstellations(info.getConstellations());
                App.myVcard.setGoldLevels(info.getGoldLevels());
                App.myVcard.setJob(info.getJob());
                // Clears the pending profile update started at login.
                isUpdateVcard = false;
                App.myVcard.setSynchronized(true);
                AccountManager.saveMyVcard(App.myVcard);
                i = new Intent(Events.NOTIFY_UI_GET_MY_EXTRA_INFOMATION);
                App.myVcard.vauthdesc = info.vauthdesc;
                App.myVcard.weibodesc = info.weibodesc;
                App.myVcard.setEmail(info.getEmail());
                break;
            case 3:
                i = new Intent(Events.NOTIFY_UI_GET_USER_EXTRA_INFOMATION);
                i.putExtra("user", info);
                break;

        }
        sendBroadcast(i);
    }
	
	public void handleGetReportUserResultEvent(String jid) {
		onReportResult("0");
	}

	public void handleDeletePraiseResultEvent(String praiseId) {
		Intent result = new Intent(Events.NOTIFY_UI_DELETE_PRAISE_RESULT);
        result.putExtra("sid", praiseId);
        sendBroadcast(result);
	}

	private void handleGetInviteResult(String content, int code,User user) {
		Intent i = new Intent();
		if (code == 0) {
			// Only a code of 0 records the invitee; any other code leaves the list unchanged and
			// reports the failure instead.
			inviteingList.add(new DateRecords(user.getJid()));
			i.setAction(Events.NOTIFY_UI_SEND_INVITATION_SUCCESS);
		} else {
			i.setAction(Events.NOTIFY_UI_SEND_INVITATION_FAIL);
			i.putExtra("code", code);
			// The failure code rides in arg1 of handler message 6, and the same code also goes out
			// as the broadcast's "code" extra.
			android.os.Message msg = mHandler.obtainMessage(SHOW_INVITE_FAIL);
			msg.arg1 = code;
			mHandler.sendMessage(msg);
		}
		sendBroadcast(i);
	}

	public void handleGetCancelInviteResult(boolean result) {
		try {
			// Drops the most recent invite whatever the result flag says; on an empty list size()
			// - 1 is -1, and the catch swallows that exception.
			inviteingList.remove(inviteingList.size() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent i = new Intent(Events.NOTIFY_UI_CANCEL_MY_INVITATION_SUCCESS);
		sendBroadcast(i);
	}

	public void handleGetUserCancelInvitationEvent(String jid) {
		// Removing before sending keeps at most one message 12 queued when several cancellations
		// arrive close together.
		mHandler.removeMessages(DISMISS_NEW_INVITATION_NOTICE);
		mHandler.sendEmptyMessage(DISMISS_NEW_INVITATION_NOTICE);
		Intent i = new Intent(Events.NOTIFY_UI_USER_CANCEL_INVITATION);
		sendBroadcast(i);
		if(pendingDialogList.size() >0){
			int p = -1;
			for (int a = 0; a<pendingDialogList.size();a++) {
				DialogParam d = pendingDialogList.get(a);
				if(d.getDialogStyle() == 1){
					DateRecords c =  d.getDateRecord();
					// Strips the XMPP resource ("a@b/res" becomes "a@b") so it compares with the
					// bare jid stored in the record. After the first pass it has no slash, so
					// later passes leave it alone.
					if(jid.indexOf("/")!=-1){
						jid = jid.substring(0,jid.indexOf("/"));
					}
					if(c!=null && c.getJid().equals(jid)){
						p = a;
						break;
					}
				}
			}
			// Only the first pending style-1 dialog for this jid is removed; any later duplicates
			// stay in the list.
			if(p != -1 && pendingDialogList.size() > p){
				try {
					pendingDialogList.remove(p);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void handleGetAcceptInvitationResult(boolean success,
			DateRecords user, int code) {
		// Set before the outcome is checked, so a failed accept also marks the UI as having
		// requested the chat room.
		isUIRequestEnterChatroom = true;
		if (!success) {
			switch (code) {
			case 404:
				// handle cannot receive invitation.
				mHandler.sendEmptyMessage(SHOW_ENTER_CHATROOM_ERROR);
				break;
			default:
				break;
			}
		}
	}

	private void handleMessageBackEvent(String jid, String id, String state) {
		Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_MESSAGE_RECEIPT);
		i.putExtra("id", id);
		i.putExtra("msg_state", state);
		sendBroadcast(i);
		// State 3 is the same value handleNewMessageEvent stamps on incoming messages, so it marks
		// the receipt's message as delivered.
		App.dbUtil.setMessageSendStateByMsgId(id,Message.STATE_DELIVERED);
	}

	private void handleNewMessageEvent(Message message) {
		Intent sendMsgIntent = new Intent();
		String sender = message.getFrom();

		ALLog.e("================"+sender);
		String body = null;
		message.setMsgState(Message.STATE_DELIVERED);
		// Bare jid of the sender, used to look up dating records and chat notices;
		// message.getFrom() itself keeps the resource.
		if(sender.indexOf("/")!=-1){
			sender = sender.substring(0,sender.indexOf("/"));
		}
		if(message.getType() == Message.SYSTEM){
			// Dedup by message id. A repeated system message is neither shown nor saved, and the
			// intent keeps no action.
			if(!App.dbUtil.isSystemMessageExsitById(message.getMsgId())){
				DialogParam p = new DialogParam();
				// The 5000 is stored in the field and also passed to the dialog as a string time
				// left.
				restOfTheTime = 5000;
				p.setTimeLeft(""+restOfTheTime);
				p.setmSystemNotice(message.getBody());
				p.setDialogStyle(8);
				showDialog(p);
				App.dbUtil.saveSystemMsg(message);
				sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE);
				ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, DateRecords.CREATE_BY_SYSTEM, false);
			}
		}else if(message.getType() == Message.LEAVE 
				|| message.getType() == Message.VISIT	|| message.getType() == Message.SECRETARY
				|| message.getType() == Message.PROTECT_NOTICE_MSG){
			sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
			boolean saveMessage = true;
			boolean multiMessage = false;
			String datingId = null;
			Message noticeMessage = null;
			boolean inChatMain = false;
			message.setJid(sender);
			// The chat screen counts as open only if ChatActivity exists and is the top entry in
			// App.myActivities.
			int size = App.myActivities.size();
			if(size>0 && ChatActivity.getInstance() != null
					&& TextUtils.equals(ChatActivity.class.getSimpleName(), App.myActivities.get(size -1).name)){
				inChatMain = true;
			}
			boolean isDating = false;
			boolean isGift = false;
			DateRecords tmpDate = null;
			if(message.getGifts()!= null){
				//接受礼物通知的时候获取赠送者的 UserPojo
				Intent intent = new Intent(Events.ACTION_REQUEST_GET_USER_INFOMATION);
				sendBroadcast(intent);
				
				Gifts g = message.getGifts();
				// Looks up the stored gift definition by id. When there is none, g is null, no
				// notice dialog is built, and the raw incoming gift is still saved.
				g = App.dbUtil.loadCurGiftById(g.getId());
				App.dbUtil.saveMyGift(message.getGifts());
				multiMessage = true;
				message.getGifts().setNick(message.getFromNick());
				datingId =  message.getGifts().getJid();
				if(datingId !=null && datingId.indexOf("/")!=-1){
					datingId = datingId.substring(0,datingId.indexOf("/"));
				}
				if(g != null){
					noticeMessage = new Message();
					noticeMessage.copyFrom(message);
					noticeMessage.setBody(message.getFromNick() + getString(R.string.string_send_user_msg) + g.getName());
					noticeMessage.setGifts(g);
					noticeMessage.setFrom(datingId);
				}
				if (!TextUtils.isEmpty(datingId)) {
					message.setFrom(datingId);
				}
				// Gifts from someone with an open dating record are rewritten as a type-14 "leave"
				// chat message and saved as a date record, and saveMessage is cleared so the
				// generic message-record path below skips it.
				if(ChatHistoryManager.getDatingRecordFromTaskList(datingId) != null){
					isDating = true;
					saveMessage = false;
					message.realType = "leave";
					message.setType(Message.GIFT_MSG);
					message.setJid(datingId);
					message.setTo(App.myVcard.getJid());
					message.setToNick(App.myVcard.getNick());
					message.setFrom(datingId);
					message.setFromNick(message.getGifts().getNick());
					message.setDate(new Date(System.currentTimeMillis()));
					message.setDisplayed(false);
					App.dbUtil.saveDateRecordMessage(message);
					ChatHistoryManager.reorderDatingTaskByLastMsg(ChatHistoryManager.getDatingRecordFromTaskList(datingId),message);
					Gifts gift = message.getGifts();
					gift.setMsgId(message.getMsgId());
					App.dbUtil.saveMyLikeGift(gift);
					tmpDate = ChatHistoryManager.getDatingRecordFromTaskList(datingId);
					// If the chat with the giver is already on screen, the popup is dropped but
					// the gift is still stored and sent on through handleGetUserGiveGiftsEvent.
					if(inChatMain && ChatActivity.getInstance() != null
							&& ChatActivity.getInstance().user != null
							&& ChatActivity.getInstance().user.getJid().equals(datingId)){
						noticeMessage = null;
						//规则 DB 还是要继续保存，但不用弹框显示而已
						isGift = true;
					}
				}
				ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, DateRecords.CREATE_NORMAL, isGift);
				ChatHistoryManager.setDatingTaskUnreadMsg(message.getFrom(), true);
				// Puts back the gift's own jid, with its resource, after the history and unread
				// steps used the bare form.
				message.setFrom(message.getGifts().getJid());
			}
			if(isGift){
				Gifts g = message.getGifts();
				g.setMsgId(message.getMsgId());
				handleGetUserGiveGiftsEvent(g);
			}else{
				if(message.getGifts() != null){
					Intent j = new Intent(Events.NOTIFY_UI_USER_GIVE_GIFTS);
					j.putExtra("gift", message.getGifts());
					RoseGardenRequest.sendAddPower("getGift", message.getGifts().getId());
					sendBroadcast(j);
				}
			}

			if (noticeMessage != null) {
				DialogParam m = new DialogParam();
				m.setMessage(noticeMessage);
				m.setDialogStyle(11);
				m.setDateRecord(tmpDate);
				m.setToChatMain(isDating);
				//如果当前处于屏蔽陌生人模式， 且发消息的不在在收藏列表里面，则抛弃此消息
				if(!App.sysSettings.isInBlockStranger() ||
						(App.sysSettings.isInBlockStranger() && App.dbUtil.getFavoriteForMyByJid(datingId) != null)){
					showDialog(m);
					int unReadMsgCount = App.dbUtil.getUnreadMessageCountByJid(datingId);
					// Past 9 unread messages, the same DialogParam is changed to style 9 with a
					// count text, and its display is debounced by 2 seconds. Example: 12 unread
					// gives one count dialog, 2 s after the last gift.
					if(unReadMsgCount > 9){
						m.setNewMessageBody(getString(R.string.TxtUnReadMsgAlert, unReadMsgCount));
						m.setDialogStyle(9);
						tmpUnreadCountParm = m;
						mHandler.removeCallbacks(showUnReadCountTask);
						mHandler.postDelayed(showUnReadCountTask, 2000);
					}
				}

			}
			if(saveMessage && !App.dbUtil.isMessageRecordExsitById(message.getMsgId())){
				if(message.getType() == Message.VISIT){
					// Type 30 reuses the stored record id for the same sender, so the save below
					// overwrites that sender's record instead of adding a new row.
					String id = App.dbUtil.loadMessageRecordIdByFrom(message.getFrom());
					if(id != null){
						message.setMsgId(id);
					}
				}
				App.dbUtil.saveMessageRecord(message);
				DialogParam m = new DialogParam();
				if(!multiMessage){
					if(message.getType() == Message.LEAVE){
						m.setMessage(message);
						m.setDialogStyle(9);
						sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
						sendMsgIntent.putExtra("msg", message);
						sendBroadcast(sendMsgIntent);
						EventUtil eventUtil = new EventUtil<Object>();
						eventUtil.with(message, 200, EventType.CHAT_HAND_RECEIVE_MSG);

						ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, DateRecords.CREATE_NORMAL, false);
						ChatHistoryManager.setDatingTaskUnreadMsg(message.getFrom(), true);
						sender = message.getFrom();
						if(sender != null && sender.indexOf("/")!=-1){
							sender = sender.substring(0,sender.indexOf("/"));
						}
						DateRecords d = ChatHistoryManager.getDatingRecordFromTaskList(sender);
						if(d != null){
							// 显示新消息通知
							m.setDateRecord(d);
							showNewChatMessageNotice(sender, message.getBody());
						}
						// Type 10 has already broadcast itself with its own action, so it returns
						// early to avoid a second broadcast at the end.
						return;
					}else if(message.getType() == Message.SECRETARY){
						//小秘书新消息
						if (!com.elvavan.cnmeach.newpack.image.util.ActivityManager.getActivityManager().isActivityOnTop(
								SecretaryActivity.class.getSimpleName())) {
							m.setMessage(message);
							m.setDialogStyle(21);
							showDialog(m);
						}
						sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE);
						sendMsgIntent.putExtra("msg", message);
						sendBroadcast(sendMsgIntent);
						ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, DateRecords.CREATE_BY_SECETARY, false);
					}else{
						ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, DateRecords.CREATE_BY_VISIT, false);
					}
				}
				
			}
		}else if(message.getType() == Message.NOTICE_MSG){
			sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
			message.setSubject(message.getSubject());
			message.setBody(message.getBody());
			message.setFileId(message.getFromAvatar());
			message.setFromNick(message.getFromNick());
			message.setButtonList(message.getButtonList());
			
			// Inside this branch the type is always 33, so the category is always 9.
			ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, message.getType() == Message.PROTECT_NOTICE_MSG ? DateRecords.CREATE_BY_PROTECT : DateRecords.CREATE_BY_NOTICE, false);
			if(!App.dbUtil.isMessageRecordExsitById(message.getMsgId())){
				App.dbUtil.saveMessageRecord(message);
				DialogParam m = new DialogParam();
				m.setMessage(message);
				m.setDialogStyle(22);
				showDialog(m);
			}
		}else if(message.getType() == Message.PROTECTER){
			sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
			message.setSubject(message.getSubject());
			message.setBody(message.getBody());
			message.setFileId(message.getFromAvatar());
			message.setFromNick(message.getFromNick());
			message.setButtonList(message.getButtonList());
			if(!App.dbUtil.isMessageRecordExsitById(message.getMsgId())){
				App.dbUtil.saveMessageRecord(message);
				DialogParam m = new DialogParam();
				m.setMessage(message);
				m.setDialogStyle(12);
				showDialog(m);
			}
		}else if(message.getType() == Message.FAVOTITE){
			User user = message.getUser();
			if(user != null){
				int deleteType = user.getDeleteType();
				// deleteType -1 means a new follower; 0 and other values take the two removal
				// paths below. The follower path runs only once per jid, because it checks for an
				// existing favorite message.
				if(deleteType == -1){
					if(message.getJid() != null && App.dbUtil.getFavotiteMessageByJid(message.getJid()) == null){
						App.dbUtil.saveFavotiteMessage(message);
						App.dbUtil.insertFansSum(message.getFansNumber());
						sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE);
						EventUtil eventUtil = new EventUtil<Object>();
						eventUtil.with(message.getFansNumber(), 200, EventType.EVENT_GET_NEW_FAV);
						if("true".equals(user.getIsfriend())){
							App.dbUtil.deleteFavoriteListById(user.getJid());
							App.dbUtil.insertFavoriteUser(user);
							App.FAVORITE_FORMY_VERSION = message.friendsVer;
							App.settings.edit().putString("FAVORITE_FORMY_VERSION", App.FAVORITE_FORMY_VERSION).commit();
						}
						try {
							// The collecting count is a string; a non-numeric value throws,
							// leaving the vcard unchanged without breaking the rest of the
							// handling.
							int count = Integer.parseInt(App.myVcard.getCollectingnum());
							App.myVcard.setCollectingnum("" + (count + 1));
							AccountManager.saveMyVcard(App.myVcard);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(message.getJid() != null){
							// The remove before add moves the jid to the end and keeps one entry
							// per jid.
							App.newFansJid.remove(message.getJid());
							App.newFansJid.add(message.getJid());
						}
					}
				}else{
					if(deleteType == 0){
						sendMsgIntent.setAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
						App.dbUtil.insertFansSum(message.getFansNumber());
						App.dbUtil.deleteFavoriteListById(user.getJid());
						App.dbUtil.deleteFavotiteHistoryById(user.getJid());
						App.FAVORITE_FORMY_VERSION = message.friendsVer;
						App.settings.edit().putString("FAVORITE_FORMY_VERSION", App.FAVORITE_FORMY_VERSION).commit();
					}else{
						sendMsgIntent.setAction(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS);
						App.dbUtil.insertFansSum(message.getFansNumber());
						App.dbUtil.deleteFavoriteListById(user.getJid());
						App.dbUtil.deleteFavotiteHistoryById(user.getJid());
						if(user.getJid() != null){
							App.newFansJid.remove(user.getJid());
						}
					}
					sendMsgIntent.putExtra("code", 0);
					sendMsgIntent.putExtra("jid", user.getJid());
				}
				if(!StringUtil.isEmpty(user.getIsfriend())){
				}
			}
		}else if(message.getType() == Message.RECHARGE){
			// Recharge succeeds only when code is 0 and cardStatus is 0. Any other code maps
			// cardStatus to an error text.
			switch (message.getCode()) {
			case 0:
				if(message.getCardStatus() == 0){
					sendMsgIntent.setAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
				}else{
					sendMsgIntent.setAction(Events.NOTIFY_UI_RECHARGE_FAIL);
					sendMsgIntent.putExtra("error",getString(R.string.string_recharge_fail_msg));
				}
				break;
			default:
				sendMsgIntent.setAction(Events.NOTIFY_UI_RECHARGE_FAIL);
				sendMsgIntent.putExtra("error",getRechargErroMessage(message.getCardStatus()));
				break;
			}
		}else if(message.getType() == Message.ACTIVITYS){
			//活动信息
			Activities a = new Activities();
			a.setTitle(message.getTitle());
			a.setUri(message.getFIleId());
			a.setJid(StringUtils.getindexJid(App.myVcard.getJid()));
			a.setDate(new Date(System.currentTimeMillis()));
			a.setState(0);
			a.setMessageId(message.getMsgId());
			// Saves and broadcasts the activity only when no row with this message id exists yet;
			// otherwise the intent is sent without an action.
			if(!App.dbUtil.loadActivityInfoByMsgId(message.getMsgId())){
				App.dbUtil.saveMyActivityInfo(a);
				sendMsgIntent.setAction(Events.NOTIFY_UI_GET_MY_ACTIVITY_RESULT);
				sendMsgIntent.putExtra("activities", a);
			}
		}else if(message.getType() == Message.TASKCOMPLETE){
			if(!App.dbUtil.isMessageRecordExsitById(message.getMsgId())){
				DialogParam m = new DialogParam();
				m.setDialogStyle(23);
				showDialog(m);
			}
		} else {
			sendMsgIntent.setAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);

			switch (message.getType()) {
			case Message.TEXT_MSG:
				body = message.getBody();
				break;
			case Message.AUDIO_MSG:
				body = getString(R.string.string_receive_audio_msg);
				break;
			case Message.IMAGE_MSG:
				body = getString(R.string.string_receive_img_msg);
				break;
			default:
				body = message.getBody();
				break;
			}
			// Type 12 and messages with no sender are broadcast but never saved to the chat
			// history.
			if (message.getFrom() != null && message.getFrom().length() > 0 && message.getType() != Message.PUSH) {
				// avoid save packet notice twice.
				if (App.dbUtil.getRecordMessageByMsgId(message.getMsgId()) == null) {
					message.setJid(message.getFrom());
					message.setTo(App.myVcard.getJid());
					message.setToNick(App.myVcard.getNick());
					message.setFromNick(message.getFromNick());
					message.setChatFace(message.getChatFace());
					App.dbUtil.saveDateRecordMessage(message);
					ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(message, DateRecords.CREATE_NORMAL, false);
					ChatHistoryManager.setDatingTaskUnreadMsg(message.getFrom(), true);
				}
			}
			DateRecords a = ChatHistoryManager.getDatingRecordFromTaskList(sender);
			if(a != null && message.getDate() != null){
				a.setLastMsgTime(message.getDate().getTime());
			}
			ChatHistoryManager.reorderDatingTaskByLastMsg(a,message);
			ChatHistoryManager.reorderDatingTask(a, message.getDate());
			// if new message is from the user we chatting with, send this message
			// to the chatting view;
			showNewChatMessageNotice(sender, body);
			if (ChatActivity.getInstance() != null) {
				int len = App.myActivities.size();
				// Assumes myActivities is non-empty whenever ChatActivity exists; an empty list
				// would throw here.
				if (!App.myActivities.get(len - 1).name.equals("ChatActivity")) {
					if (ChatActivity.getInstance() != null
							&& ChatActivity.getInstance().user != null
							&& ChatActivity.getInstance().user.getJid().equals(
									message.getFrom())) {
						sendMsgIntent.putExtra("msg", message);
						sendBroadcast(sendMsgIntent);
						return;
					}
				} else if (isOnForeground() && ChatActivity.getInstance() != null) {
					DateRecords u = ChatActivity.getInstance().user;
					// When the active chat is with this sender, the message is delivered through
					// EventUtil and then falls through to the final broadcast as well.
					if(u != null && message.getFrom().equals(u.getJid())){
						EventUtil eventUtil = new EventUtil<Object>();
						eventUtil.with(message, 200, EventType.CHAT_HAND_RECEIVE_MSG);
					}else if(ChatHistoryManager.getDatingRecordFromTaskList(sender) == null){
						sendMsgIntent.putExtra("msg", message);
						sendBroadcast(sendMsgIntent);
						return;
					}
				} else {
					if(ChatHistoryManager.getDatingRecordFromTaskList(sender) == null){
						sendMsgIntent.putExtra("msg", message);
						sendBroadcast(sendMsgIntent);
						return;
					}
				}
			}
		}
		// Every path that does not return earlier ends here. If no branch set an action, the
		// intent goes out without one.
		sendMsgIntent.putExtra("msg", message);
		sendBroadcast(sendMsgIntent);
	}

	private String getRechargErroMessage(int erroCode) {
		String message = "";
		switch (erroCode) {
		case 1:
			message = getString(R.string.string_recharg_erro_msg);
			break;
		case 7:
			message = getString(R.string.string_recharg_erro_msg1);
			break;
		case 10000:
			message = getString(R.string.string_recharg_erro_msg9);
			break;
		case 1002:
			message = getString(R.string.string_recharg_erro_msg2);
			break;
		case 1003:
			message = getString(R.string.string_recharg_erro_msg3);
			break;
		case 1004:
			message = getString(R.string.string_recharg_erro_msg4);
			break;
		case 1006:
			message = getString(R.string.string_recharg_erro_msg5);
			break;
		case 1007:
			message = getString(R.string.string_recharg_erro_msg6);
			break;
		case 1008:
			message = getString(R.string.string_recharg_erro_msg7);
			break;
		case 1010:
			message = getString(R.string.string_recharg_erro_msg8);
			break;
		case 2005:
			message = getString(R.string.string_recharg_erro_msg10);
			break;
		case 2006:
			message = getString(R.string.string_recharg_erro_msg11);
			break;
		case 2007:
			message = getString(R.string.string_recharg_erro_msg12);
			break;
		case 2008:
			message = getString(R.string.string_recharg_erro_msg13);
			break;
		case 2009:
			message = getString(R.string.string_recharg_erro_msg14);
			break;
		case 2010:
			message = getString(R.string.string_recharg_erro_msg15);
			break;
		case 2011:
			message = getString(R.string.string_recharg_erro_msg16);
			break;
		case 2012:
			message = getString(R.string.string_recharg_erro_msg17);
			break;
		case 2013:
			message = getString(R.string.string_recharg_erro_msg18);
			break;
		case 2014:
			message = getString(R.string.string_recharg_erro_msg19);
			break;
		case 3001:
			message = getString(R.string.string_recharg_erro_msg20);
			break;
		case 3002:
			message = getString(R.string.string_recharg_erro_msg21);
			break;
		case 3003:
			message = getString(R.string.string_recharg_erro_msg22);
			break;
		case 3004:
			message = getString(R.string.string_recharg_erro_msg23);
			break;
		case 3005:
			message = getString(R.string.string_recharg_erro_msg24);
			break;
		case 3006:
			message = getString(R.string.string_recharg_erro_msg25);
			break;
		case 3007:
			message = getString(R.string.string_recharg_erro_msg26);
			break;
		case 3101:
			message = getString(R.string.string_recharg_erro_msg27);
			break;
		case 3102:
			message = getString(R.string.string_recharg_erro_msg28);
			break;
		// Any code without its own case, including 0, maps to the generic message.
		default:
			message = getString(R.string.string_recharg_erro_msg29);
			break;
		}

		return message;
	}

	private void handleGetGiftVersionEvent(final ArrayList<GiftCategory> categoryList,
			final ArrayList<Gifts> list, final String version) {
		
		Intent intent = new Intent(Events.NOTIFY_UI_GET_GIFTS_LIST);
		intent.putExtra("list", list);
		sendBroadcast(intent);

		// Database writes run on a separate thread; the UI broadcast above goes out first, so
		// receivers can get the list before it is saved.
		new Thread() {
			public void run() {
				if (list != null) {
					App.dbUtil.saveCurGiftsList(list); // 把 指定 版本的礼物列表存到 数据库
																// 方便 下次 读取
					if (TalreraService.this.curGiftVersion != null) {
						App.giftVersion = TalreraService.this.curGiftVersion;
						TalreraService.this.curGiftVersion = null;
						App.settings
								.edit()
								.putString("giftVersion",
										App.giftVersion).commit();
					}
				}

				if (categoryList != null && categoryList.size() > 0) {
					App.dbUtil.saveGiftCategory(categoryList);
				}
			};
		}.start();
	}

	private void handleGiveGiftResult(int errorCode, Gifts gift) {
	}

	private void handleGetExchangeRateEvent(Gifts gift) {
		String type = gift.getType();
		Intent intent = new Intent(Events.NOTIFY_UI_GET_GIFTS_EXCHANGE_RATE);

		intent.putExtra("gift", gift);
		sendBroadcast(intent);
		if (type.equals("use")) {

		} else if (type.equals("gold")) {

		} else if (type.equals("exchange")) {

		}
	}

	private void handgleGetGiftUseResult(int errorCode, Gifts gift) {
		String type = gift.getType();
		Intent intent = new Intent();
		switch (errorCode) {
		// Only a successful "use" marks the user as VIP and saves the vcard; other types just pick
		// the action.
		case 0:// 成功
			if (type.equals("use")) {
				intent.setAction(Events.NOTIFY_UI_USE_GIFT_SUCCESS);

				App.myVcard.setIsVip(true);

				AccountManager.saveMyVcard(App.myVcard);

			} else if (type.equals("gold")) {
				intent.setAction(Events.NOTIFY_UI_GIFT_EXCHANGE_FOR_GOLD_SUCCESS);
			} else if (type.equals("exchange")) {
				intent.setAction(Events.NOTIFY_UI_GIFT_EXCHANGE_FOR_OBJECT_SUCCESS);
			}
			break;
		case 406:
			intent.setAction(Events.NOTIFY_UI_GIFT_EXCHANGE_FOR_OBJECT_FAIL);
			break;

		// Any other code sends an intent with no action.
		default:
			break;
		}

		sendBroadcast(intent);
	}

	private void handleGetMyGiftListEvent(final ArrayList<Gifts> list) {
		new Thread() {
			@Override
			public void run() {
				// The list is saved before the flags are merged in, so the saved copy does not
				// hold the merged flags; a null list fails at this line.
				App.dbUtil.saveMyGiftsList(list);

				// The cached gift table supplies the limit, hot and mingren flags, so loaded gifts
				// lacking a match in it keep the flags they arrived with.
				for (Gifts g : list) {
					if (g != null) {
						Gifts currentGifts = App.dbUtil.loadCurGiftById(g
								.getId());
						if (currentGifts != null) {
							g.setLimit(currentGifts.isLimit());
							g.setHot(currentGifts.isHot());
							g.setMingren(currentGifts.isMingren());
						}
					}
				}

				Intent intent = new Intent(
						Events.NOTIFY_UI_GET_MY_GIFTS_LIST);
				intent.putExtra("list", list);
				sendBroadcast(intent);
			}
		}.start();

	}

	private void handleGetUserGiftsListEvent(final ArrayList<Gifts> list) {
		new Thread() {
			@Override
			public void run() {

				// The same flag merge as for my own gifts, but nothing is saved; this list only
				// feeds the broadcast.
				for (Gifts g : list) {
					if (g != null) {
						Gifts currentGifts = App.dbUtil.loadCurGiftById(g
								.getId());
						if (currentGifts != null) {
							g.setLimit(currentGifts.isLimit());
							g.setHot(currentGifts.isHot());
							g.setMingren(currentGifts.isMingren());
						}
					}
				}

				Intent intent = new Intent(
						Events.NOTIFY_UI_GET_USER_GIFTS_LIST);
				intent.putExtra("list", list);
				sendBroadcast(intent);
			}
		}.start();

	}

	private void handleGetFavoritesAddResult(int errorCode, String isFriend,
			User u, int count, String bothVer) {
		// Local count, friend entry and version change only on success; the result broadcast is
		// sent either way.
		if (errorCode == 0) {
			// The count is stored as text, e.g. 12 becomes "12".
			App.dbUtil.insertFriendsSum("" + count);
			if ("true".equals(isFriend)) {
				App.dbUtil.insertFavoriteUser(u);
			}
			App.FAVORITE_FORMY_VERSION = bothVer;
			App.settings
					.edit()
					.putString("FAVORITE_FORMY_VERSION",
							App.FAVORITE_FORMY_VERSION).commit();
		}
		Intent intent = new Intent(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
		intent.putExtra("code", errorCode);
		if (!StringUtil.isEmpty(isFriend)) {
			intent.putExtra("isfriend", isFriend);
		}
		intent.putExtra("user", u);
		sendBroadcast(intent);
	}

	private void handleGetFavoritesDeleteResult(int errorCode, String jid,
			String count, String bothVer) {
		if (errorCode == 0) {
			App.dbUtil.deleteFavoriteListById(jid);
			App.dbUtil.insertFriendsSum(count);
			App.FAVORITE_FORMY_VERSION = bothVer;
			App.settings
					.edit()
					.putString("FAVORITE_FORMY_VERSION",
							App.FAVORITE_FORMY_VERSION).commit();
		}
		Intent intent = new Intent(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
		intent.putExtra("code", errorCode);
		intent.putExtra("jid", jid);
		sendBroadcast(intent);
	}

	/**
	 * 获取个人中心的关注列表
	 * 
	 * @param list
	 *            列表
	 * @param version
	 *            版本号
	 * @param hasMore
	 *            是否还有更多
	 */
	private void handleGetMyFavoritesListEvent(
			final ArrayList<User> list, String version, final boolean hasMore, String count) {
		// The friends count is stored right away; the list broadcast runs on a new thread, so it
		// can arrive after later work on this thread.
		App.dbUtil.insertFriendsSum(count);
		new Thread() {
			@Override
			public void run() {

				Intent intent = new Intent(
						Events.NOTIFY_UI_GET_MY_FAVORITE_LIST);
				intent.putExtra("data", list);
				intent.putExtra("more", hasMore);

				sendBroadcast(intent);
			};
		}.start();
	}

	private void handleSearchMyFavoritesListEvent(final ArrayList<User> list) {
		Intent intent = new Intent(Events.NOTIFY_UI_SEARCH_FACORITE_LIST);
		intent.putExtra("list", list);
		sendBroadcast(intent);
	}

	private void handleGetSearchResult(ArrayList<User> list,
			ArrayList<String> matchZodiac, String types, boolean more) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_SEARCH_RESULT);
		intent.putExtra("list", list); // 搜索数据
		intent.putExtra("type", types); // 行为区分
		intent.putExtra("matchZodiacList", matchZodiac); // 星座
		intent.putExtra("more", more); // 是否有更多
		sendBroadcast(intent);
	}

	private void handleGetUserTypingStateChangeEvent(String jid, boolean state) {
		Intent intent = new Intent(Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE);
		intent.putExtra("state", state);
		intent.putExtra("jid", jid);
		sendBroadcast(intent);
	}

	private void handleGetUserStatusChangeEvent(String jid, int state) {
		// Only the status goes out; jid is not put in the intent.
		Intent intent = new Intent(Events.NOTIFY_UI_USER_STATUS_CHANGE);
		intent.putExtra("status", state);
		sendBroadcast(intent);
	}

	private void handleGetRecommendDateUserEvent(DateRecords user) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_RECOMMEND_DATE_USER_LIST);
		intent.putExtra("user", user);
		sendBroadcast(intent);
	}

	private void handleGetMyPointsEvent(String p) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_MY_POINTS);
		intent.putExtra("points", p);
		sendBroadcast(intent);
	}

	private void handleGetMyPointsHistoryEvent(final ArrayList<Gifts> list) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_MY_POINTS_LIST);
		intent.putExtra("list", list);
		sendBroadcast(intent);
	}

	private void handleClearMyPointsHistoryEvent() {
		Intent intent = new Intent(
				Events.NOTIFY_UI_CLEAR_MY_POINTS_LIST_RESULT);
		sendBroadcast(intent);

	}

	/**
	 * 接收用户爱好列表的Handle经理
	 */
	public void handleGetUserInterestListEvent(
			ArrayList<Interest> interestList) {
		Intent intent = new Intent(Events.NOTIFY_UI_THE_USER_INTEREST_LIST);

		intent.putExtra("list", interestList);
		sendBroadcast(intent);
	}

	/**
	 * 接收修改用户状态
	 */
	public void handleGetChangeUserStateResult(int code) {
		Intent intent = new Intent(
				Events.NOTIFY_UI_THE_CHANGE_USER_STATE_SUCCESS);
		intent.putExtra("code", code);

		sendBroadcast(intent);
	}

	/**
	 * 第三方登录的回调.
	 * 
	 * @param uid
	 * @param pwd
	 */
	public void handleThirdPartLoginResult(String uid, String pwd) {
		
		if ((uid == null) || ("".equals(uid))) {
			// 没有账号且没有密码时生成 6 位数字密码
			if (!StringUtil.isEmpty(pwd)) {
				// 保持原来的本地数据不清理
			} else {
				pwd = "";
				Random r = new SecureRandom();
				for (int i = 0; i < 6; i++) {
					// Each nextInt(10) call appends one digit 0-9, so six passes always give
					// exactly six characters, e.g. "048213"; leading zeros are kept because digits
					// are joined as text.
					pwd += r.nextInt(10);
				}
				// The loop always yields six digits, so this fallback cannot be reached as
				// written.
				if (pwd.length() < 6) {
					pwd = "123456";
				}
			}

		} else if (!uid.equals(App.myAccount.getUsername())) {

			App.dbUtil.loadDataBase(uid);
			App.myVcard = new User();

		}
		// The broadcast always carries uid and password, including an empty uid and a newly made
		// password.
		Intent intent = new Intent(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT);
		intent.putExtra("uid", uid);
		intent.putExtra("password", pwd);
		sendBroadcast(intent);
	}

	/**
	 * 获取粉丝好友列表
	 * 
	 * @param arrayList
	 * @param number
	 */
	public void handleToMeFavoitelsitEvent(final ArrayList<User> arrayList,
			String list_version, final boolean hasMore, String number) {

		// The fans count is stored before the list broadcast thread starts.
		App.dbUtil.insertFansSum(number);
		new Thread() {
			public void run() {
				Intent intent = new Intent(
						Events.NOTIFY_UI_THE_GET_TO_ME_FAVORITE_LIST);
				intent.putExtra("data", arrayList);
				intent.putExtra("more", hasMore);
				sendBroadcast(intent);
			};
		}.start();
	}

	/**
	 * 删除粉丝的关注
	 * 
	 * @param isDelete
	 */
	public void handleToMeFavoriteResult(boolean isDelete, String jid,
			String count) {
		// When nothing was deleted, nothing is stored and no broadcast is sent.
		if(isDelete){
			App.dbUtil.deleteFavoriteToListById(jid);
			App.dbUtil.insertFansSum(count);
			// 刷新UI
			Intent intent = new Intent(
					Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS);
			intent.putExtra("jid", jid);
			sendBroadcast(intent);
		}
	}

	/**
	 * 获取音采样返回的结果
	 * 
	 * @param isSaveVoiceSucc
	 * @param score
	 * @param vol
	 * @param timbre
	 * @param freq
	 * @param tone
	 * @param failure
	 */
	public void handleGetVoiceFileScoreReslut(String isSaveVoiceSucc, int score,
			int vol, int timbre, int freq, int tone, boolean failure) {
		Intent intent = new Intent();

		// The server's reply is told apart by isSaveVoiceSucc and score: "false" with score > 0 is
		// a fresh score, "delete" or "true" with score 0 is a delete or save result.
		if (isSaveVoiceSucc != null && isSaveVoiceSucc.equals("false")
				&& score > 0) {
			// 回调音采样的结果
			intent.setAction(Events.NOTIFY_UI_THE_GET_VOICE_SCORE_RESULT);
			intent.putExtra("score", score);
			intent.putExtra("vol", vol);
			intent.putExtra("timbre", timbre);
			intent.putExtra("freq", freq);
			intent.putExtra("tone", tone);
			
			// 保存 好本地声音 音采样 录音文件 path 和 本地音频文件的时长
			Voiceintro voiceSig = new Voiceintro();
			voiceSig.setVoiceFileUrl(ALAudioRecordManager
					.loadAudioPath());
			voiceSig.setVoiceFreq(freq);
			voiceSig.setVoiceScore(score);
			voiceSig.setVoiceTimbre(timbre);
			voiceSig.setVoiceTone(tone);
			voiceSig.setVoiceVol(vol);

			voiceSig.setAudioLen(ALAudioRecordManager.getAudioLen());
			
			VoiceSigManager.saveVoiceSig(voiceSig);

			// A save request goes out only if the recording file still exists on the device.
			if (ALAudioRecordManager.isLocalAudioExsit()) {
				Intent saveIntent = new Intent(
						Events.ACTION_REQUEST_SAVE_VOICE_FILE);

				sendBroadcast(saveIntent);
			}

		} else if (isSaveVoiceSucc != null && isSaveVoiceSucc.equals("delete")
				&& score == 0) {
			// 回调音采样的结果 删除成功
			intent.setAction(Events.NOTIFY_UI_THE_DELETE_VOICE_FILE_RESULT);

		} else if (isSaveVoiceSucc != null && isSaveVoiceSucc.equals("true")
				&& score == 0) {
			// 回调音采样的结果 添加成功
			intent.setAction(Events.NOTIFY_UI_THE_SAVE_VOICE_FILE_RESULT);

			// After a successful save the pending path and length are reset, so the next recording
			// starts from an empty state.
			ALAudioRecordManager.setUploadAudioState(false);

			// 存储好 sig 到 本地文件中
			VoiceSigManager.setVoiceSigToVcard(App.myVcard,
					VoiceSigManager.loadVoiceSig());

			AccountManager.saveMyVcard(App.myVcard);

			// 文件名清空
			ALAudioRecordManager.saveAudioPath("");
			ALAudioRecordManager.setAudioLen(0);

		} else if (!failure) {
			intent.setAction(Events.NOTIFY_UI_THE_GET_VOICE_SCORE_FAILURE);
			ALAudioRecordManager.setUploadAudioState(false);
		}
		sendBroadcast(intent);
	}

	/**
	 * 处理服务器返回的下载声音的路径
	 * 
	 * @param fileLocalPath
	 */
	public void handleHttpDownloadVoiceFileEvent(String fileLocalPath) {
		Intent intent = new Intent(
				Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT);

		intent.putExtra("fileLocalPath", fileLocalPath);

		sendBroadcast(intent);
	}

	/**
	 * 将需要 上传的 音采样文件 发送给 ui 通知更换
	 * 
	 * @param fileId
	 */
	public void handleUploadVoiceFileResult(String fileId, final String viewId) {
		Intent intent = new Intent(
				Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);

		intent.putExtra("fileUrl", fileId);
		intent.putExtra("viewId", viewId);
		sendBroadcast(intent);

		// 上传完成后把本地文件复制到新的文件名
		if (!TextUtils.isEmpty(ALAudioRecordManager.loadAudioPath())
				&& ALAudioRecordManager.loadAudioPath().equals(viewId)
				&& ALSdcardUtils.isExtStorageAvailable()) {

			ALLog.e("\u6e90\u6587\u4ef6" + ALAudioRecordManager.loadAudioPath()
					+ " ,fileId " + fileId);

			String newFilePath = App.getBareFileId(fileId);

			File fromFile = new File(ALAudioRecordManager
					.loadAudioPath());
			
			try {

				// A file id that already holds the audio folder prefix is used as a full path; any
				// other id is joined onto App.AUDIO_PATH with "/".
				if (!TextUtils.isEmpty(newFilePath)
						&& newFilePath.startsWith(App.AUDIO_PATH)) {

					// Copying a file onto itself is skipped when the target path equals the
					// source.
					if (!fromFile.getAbsolutePath().equals(newFilePath)) {
						ALFileManager.copy(fromFile, new File(newFilePath));
					}

				} else {

					if (!fromFile.getAbsolutePath().equals(
							App.AUDIO_PATH + "/" + newFilePath)) {
						ALFileManager.copy(fromFile, new File(
								App.AUDIO_PATH
										+ "/" + newFilePath));
					}
				}

				// From here on the stored audio path points at the name built from the file id,
				// even if no copy was needed.
				ALAudioRecordManager.saveAudioPath(newFilePath);

				ALLog.e("handleUpload fileId=" + newFilePath);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 添加黑名单
	 * 
	 * @param userjid
	 * @param errorCode
	 */
	public void handleGetAddUserBlackListResult(String userjid, String errorCode) {

		// Blocking a user also drops them from the local favorites table, whatever the error code.
		if (!StringUtil.isNull(userjid))
			App.dbUtil.deleteFavoriteListById(userjid);

		Intent intent = new Intent(
				Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT);
		intent.putExtra("jid", userjid);
		intent.putExtra("code", errorCode);
		sendBroadcast(intent);
	}

	/**
	 * 删除黑名单
	 * 
	 * @param userjid
	 */
	public void handleGetDelUserBlackListResult(String userjid) {
		Intent intent = new Intent(
				Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);
		intent.putExtra("jid", userjid);
		sendBroadcast(intent);
	}

	/**
	 * 黑名单获取结果返回
	 * 
	 * @param arrayList
	 * @param hasMore
	 */
	public void handleGetUserBlackListResult(ArrayList<User> arrayList,
			boolean hasMore) {

		Intent intent = new Intent(
				Events.NOTIFY_UI_THE_GET_USER_BLACK_LIST_RESULT);
		intent.putExtra("list", arrayList);
		intent.putExtra("hasMore", hasMore);
		sendBroadcast(intent);
	}

	/**
	 * 获取充值的数据包
	 * 
	 * @param list
	 */
	private void handleGetGoldPackageListEvent(ArrayList<ConsumePackage> list,
			String myGold, String yuanbao) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
		intent.putExtra("list", list);
		intent.putExtra("gold", myGold);
		intent.putExtra("yuanbao", yuanbao);
		// Yuanbao and gold each update and save the vcard only when non-empty, so an empty value
		// keeps the stored amount.
		if (!TextUtils.isEmpty(yuanbao)) {
			App.myVcard.setMyYuanbao(yuanbao);
			AccountManager.saveMyVcard(App.myVcard);
		}
		if (!StringUtil.isEmpty(myGold)) {
			App.myVcard.setMyGold(myGold);

			AccountManager.saveMyVcard(App.myVcard); // 保存金币钻石到用户资料表中
		}
		sendBroadcast(intent);
	}
	
	public void handleGetGoldFreePackageListEvent(ArrayList<FreeGoldPackage> list){
		if (list != null && list.size() > 0) {
			App.showSinaShare = isharebyType(list, 3); 
			App.showTencentShare = isharebyType(list, 5);

			// Whether the share entry shows is set once per process from the first non-empty list;
			// later lists still update the Sina and Tencent flags but not isShowGoldShare.
			if (! App.isSetGoldShare) {
				App.isSetGoldShare = true;
				App.isShowGoldShare = App.showSinaShare || App.showTencentShare;
			}

		} else {
			App.isShowGoldShare = false;
		}
		Intent intent = new Intent(Events.NOTIFY_UI_GET_FREE_GOLD_PACKAGE_LIST);
		intent.putExtra("list", list);
		sendBroadcast(intent);
	}

	/**
	 * True unless the first package of the given type is finished; with no package of that type
	 * the result is also true.
	 */
	public boolean isharebyType(ArrayList<FreeGoldPackage> packages, int type) {
		boolean isShare = true;
		boolean isfinished = false;

		// Only the first package matching the type counts, because of the break.
		for (FreeGoldPackage f : packages) {
			if (f.getType() == type) {
				if (f.isFinished()) {
					isfinished = true;
				}
				break;
			}
		}

		if (isfinished) {
			isShare = false;
		} else {
			isShare = true;
		}

		return isShare;
	}

	private void handleGetTwitterFriendRewardEvent(boolean success) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_WEIBO_REWARD);
		intent.putExtra("isFriend", true);
		intent.putExtra("isTwitter", true);
		intent.putExtra("result", success);
		sendBroadcast(intent);
	}

	private void handleGetTwitterShareRewardEvent(boolean success) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_WEIBO_REWARD);
		intent.putExtra("isFriend", false);
		intent.putExtra("isTwitter", true);
		intent.putExtra("result", success);
		sendBroadcast(intent);
	}

	private void handleGetFacebookFriendRewardEvent(boolean success) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_WEIBO_REWARD);
		intent.putExtra("isFriend", true);
		intent.putExtra("isTwitter", false);
		intent.putExtra("result", success);
		sendBroadcast(intent);
	}

	private void handleGetFacebookShareRewardEvent(boolean success) {
		Intent intent = new Intent(Events.NOTIFY_UI_GET_WEIBO_REWARD);
		intent.putExtra("isFriend", false);
		intent.putExtra("isTwitter", false);
		intent.putExtra("result", success);
		sendBroadcast(intent);
	}

	private void handleGetUploadRechargeInfoSuccessEvent(int isAlreadyExist) {
		Intent intent = new Intent(
				Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS);
		intent.putExtra("type", isAlreadyExist);
		// ordersign is sent as it stands and may be null if never set.
		intent.putExtra("ordersign", ordersign);
		sendBroadcast(intent);
	}

	private void handleGetUploadGooglePlayRechargeInfoEvent(RechargeInfo info) {
	         Intent intent = new Intent();
	         // A non-null info means the purchase was accepted, so its pending local record is
	         // removed by order number; null reports failure and keeps records.
	         if (info != null) {
	             intent.setAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
	             App.dbUtil.deletRechargeRecordByOrderId(info.getOrderNumber());
	         } else {
	             intent.setAction(Events.NOTIFY_UI_RECHARGE_FAIL);
	         }
	         sendBroadcast(intent);
         }

    /**
     * Groups a consumption record list into runs of adjacent entries that share year, month and
     * getDate(). The grouping only matches calendar days when the input is already sorted by time,
     * because each item is compared only with the one before it. A null or empty list still
     * broadcasts an empty outer list with recodeSize 0.
     */
    private void handleGetMyConsumptionRecordListEvent(
            ArrayList<ConsumptionRecords> list) {
        ArrayList<ArrayList<ConsumptionRecords>> allList = new ArrayList<ArrayList<ConsumptionRecords>>();
        if (list != null && list.size() > 0) {
            ArrayList<ConsumptionRecords> tmp = new ArrayList<ConsumptionRecords>();
            tmp.add(list.get(0));
            for (int j = 0; j < list.size() - 1; j++) {
                java.util.Date d1 = list.get(j).getTime();
                java.util.Date d2 = list.get(j + 1).getTime();
                // getDate() returns the day of the month, so only records on the same calendar
                // day land in the same group, and getYear() is years since 1900.
                if ((d1.getYear() == d2.getYear())
                        && (d1.getMonth() == d2.getMonth())
                        && (d1.getDate() == d2.getDate())) {
                    tmp.add(list.get(j + 1));
                } else {
                    allList.add(tmp);
                    tmp = new ArrayList<ConsumptionRecords>();
                    tmp.add(list.get(j + 1));
                }
            }
            // The last run is added after the loop, since the loop only closes a run when the date
            // changes. For example, dates A, A, B give [[A, A], [B]].
            if (tmp.size() > 0) {
                allList.add(tmp);
            }
        }

        Intent i = new Intent(Events.NOTIFY_UI_GET_MY_CONSUMPTION_RECORDS);
        i.putExtra("list", allList);
        // recodeSize is the count of raw records, not the number of day groups.
        i.putExtra("recodeSize", (list == null ? 0 : list.size()));
        sendBroadcast(i);
    }

    private void handleGetDeleteMyConsumptionRecordEvent(boolean result) {
        Intent i = new Intent(
                Events.NOTIFY_UI_GET_DELETE_MY_CONSUMPTION_RECORDS_RESULT);
        i.putExtra("result", result);
        sendBroadcast(i);
    }

    private void handleGetMyPrivilegeStateEvent(ArrayList<ConsumePackage> list) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_MY_PRIVILEGE_STATE);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    private void handleGetVipPriceResultEvent(ArrayList<ConsumePackage> list,
                                              String exipredtime, String opencount) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_VIP_PACKAGE_LIST);
        i.putExtra("list", list);
        i.putExtra("exipredtime", exipredtime);
        i.putExtra("opencount", opencount);
        sendBroadcast(i);
    }

    /**
     * Code 0 sends the success action with the package, and 405 sends the fail action. Any other
     * code still broadcasts an Intent with no action set, which no action filter will match.
     */
    private void handleGetBuyVipResultEvent(int code, ConsumePackage p) {
        Intent i = new Intent();
        switch (code) {
            case 0:
                i.setAction(Events.NOTIFY_UI_BUY_VIP_PACKAGE_SUCCESS);
                i.putExtra("detail", p);
                break;
            case 405:
                i.setAction(Events.NOTIFY_UI_BUY_VIP_PACKAGE_FAIL);
                break;
            default:
                break;
        }
        sendBroadcast(i);
    }

    private void handleGetKickPriceResultEvent(ArrayList<ConsumePackage> list,
                                               String exipredtime, String opencount) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_KICKOUT_PACKAGE_LIST);
        i.putExtra("list", list);
        i.putExtra("exipredtime", exipredtime);
        i.putExtra("opencount", opencount);
        sendBroadcast(i);
    }

    private void handleGetBuyKickPrivResultEvent(int code, ConsumePackage p) {
        Intent i = new Intent();
        switch (code) {
            case 0:
                i.setAction(Events.NOTIFY_UI_BUY_KICKOUT_PACKAGE_SUCCESS);
                i.putExtra("detail", p);
                break;
            case 405:
                i.setAction(Events.NOTIFY_UI_BUY_KICKOUT_PACKAGE_FAIL);
                break;
            default:
                break;
        }
        sendBroadcast(i);
    }

    /**
     * Unlike the purchase handlers, this one broadcasts only on 0, 404 or 405. The dating task is
     * removed only after a success broadcast.
     */
    private void handleGetKickUsersResultEvent(int result, DateRecords d) {
        Intent i = new Intent();
        switch (result) {
            case 0:
                i.setAction(Events.NOTIFY_UI_KICKOUT_USER_SUCCESS);
                sendBroadcast(i);
                App.removeDatingTask(d);
                break;
            case 404:
                i.setAction(Events.NOTIFY_UI_KICKOUT_USER_FAIL);
                i.putExtra("code", result);
                sendBroadcast(i);
                break;
            case 405:
                i.setAction(Events.NOTIFY_UI_KICKOUT_USER_FAIL);
                i.putExtra("code", result);
                sendBroadcast(i);
                break;
            default:
                break;
        }
    }

    private void handleGetAdvertisePriceResultEvent(
            ArrayList<ConsumePackage> list,
            ArrayList<ConsumePackage> myAdList, boolean myVipState,
            String opencount) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_ADVERTISE_PACKAGE_LIST);
        i.putExtra("list", list);
        i.putExtra("myAdList", myAdList);
        i.putExtra("myVipState", myVipState);
        i.putExtra("opencount", opencount);
        sendBroadcast(i);
    }

    private void handleGetBuyAdvertiseResultEvent(ConsumePackage p) {
        Intent i = new Intent();
        if (p != null) {
            i.setAction(Events.NOTIFY_UI_BUY_ADVERTISE_PACKAGE_SUCCESS);
            i.putExtra("detail", p);
        } else {
            i.setAction(Events.NOTIFY_UI_BUY_ADVERTISE_PACKAGE_FAIL);
        }
        sendBroadcast(i);
    }

    /**
     * A null list is dropped with no broadcast at all, so listeners get nothing rather than an
     * empty result.
     */
    private void handleGetAdevertisePeoplesEvent(ArrayList<DateRecords> list) {
        if (list == null) {
            return;
        }
        Intent i = new Intent(Events.NOTIFY_UI_GET_POPULAR_USER_LIST);
        i.putExtra("list", list);
        sendBroadcast(i);
        for (DateRecords d : list) {
        }

        return;
    }

    private void handleGetSubscribePriceResultEvent(
            ArrayList<ConsumePackage> list, String people, String exipredtime,
            ArrayList<ConsumePackage> mySubList, String opencount) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST);
        i.putExtra("list", list);
        i.putExtra("exipredtime", exipredtime);
        i.putExtra("people", people);
        i.putExtra("mySubList", mySubList);
        i.putExtra("opencount", opencount);
        sendBroadcast(i);
    }

    private void handleGetBuySubscribePackageResultEvent(int code,
                                                         ConsumePackage p) {
        Intent i = new Intent();
        switch (code) {
            case 0:
                i.setAction(Events.NOTIFY_UI_BUY_SUBSCRIPTION_PACKAGE_SUCCESS);
                i.putExtra("detail", p);
                break;
            case 405:
                i.setAction(Events.NOTIFY_UI_BUY_SUBSCRIPTION_PACKAGE_FAIL);
                break;
            default:
                break;
        }
        sendBroadcast(i);
    }

    /**
     * On success both favorite tables record the subscription as "to" before the UI is told. 407
     * to 409 broadcast a fail with the code, and any other code sends an action-less Intent.
     */
    private void handleBuySubscribePeopleResultEvent(int code, String jid,
                                                     String people) {
        Intent i = new Intent();
        switch (code) {
            case 0:
                App.dbUtil.updateFavoriteToMe_sub(jid, "to");
                App.dbUtil.updateFavoriteToUser_sub(jid, "to");
                i.setAction(Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS);
                i.putExtra("jid", jid);
                i.putExtra("people", people);
                break;
            case 407:
            case 408:
            case 409:
                i.setAction(Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL);
                i.putExtra("code", code);
                break;
            default:
                break;
        }
        sendBroadcast(i);
    }

    /**
     * Only success (0) clears the subscription flag locally and broadcasts; failures are silent.
     */
    private void handleGeUnSubscribePeopleResultEvent(int code, String jid) {
        switch (code) {
            case 0:
                App.dbUtil.updateFavoriteToMe_sub(jid, "");
                App.dbUtil.updateFavoriteToUser_sub(jid, "");
                Intent i = new Intent();
                i.setAction(Events.NOTIFY_UI_UNSUBSCRIBE_USER_SUCCESS);
                i.putExtra("jid", jid);
                sendBroadcast(i);
                break;
            default:
                break;
        }
    }

    private void handleGetMulUserInfoResultEvent(ArrayList<mulUserInfo> list) {
        Intent i = new Intent();
        i.setAction(Events.NOTIFY_UI_GET_MUL_USER_INFO_RESULT);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    private void handleGetMySubscribeListEvent(ArrayList<User> list,
                                               String version) {
    }

    public void handleGetRecommendSubscribeListEvent(ArrayList<User> list) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_RECOMMENT_SUBSCRIBE_LIST);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    /**
     * show must be non-null, because equals is called on it directly. Only the exact value
     * "online" counts as online, and anything else clears onLineUser.
     */
    private void handleGetPresenceEvent(String user, String show,
                                        DateRecords d) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_PRESENCE);
        if (show.equals("online")) {

            onLineUser = d;
            DialogParam p = new DialogParam();
            p.setDialogStyle(6);
            p.setDateRecord(d);
            String msg = getNotificationMessage(6, p);
            // Removing pending message 8 before re-posting it means a burst of online presences
            // leaves a single delayed message 8, fired 2000 ms after the last one.
            mHandler.removeMessages(DISMISS_USER_ONLINE_NOTICE);
            showNotifycationOnStatusBar(
                    -2073947342, msg,
                    false, null);
            mHandler.sendEmptyMessageDelayed(
                    8, 2000);
            i.putExtra("state", true);
            i.putExtra("jid", user);
        } else {
            onLineUser = null;
            i.putExtra("state", false);
            i.putExtra("jid", user);
        }
        sendBroadcast(i);
    }

    /**
     * Synchronized because it reads and writes the going2ChatMain and tmpDateRecords state shared
     * with handler messages. isUIRequestEnterChatroom is reset at the end on every path except the
     * early returns below.
     */
    private synchronized void handleGetEnterChatRoomResultEvent(int type,
                                                                int code, DateRecords d) {
        Intent i = new Intent();
        switch (code) {
            case 0:
                // Message 13 is de-duplicated so only one copy is ever queued.
                mHandler.removeMessages(DISMISS_KICKED_NOTICE);
                mHandler.sendEmptyMessage(DISMISS_KICKED_NOTICE);
                // 此处判断history用
                {
                    String jid = d.getJid();
                    if (!StringUtil.isEmpty(jid)) {
                        ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(d);
                        // This posts message 10086 delayed by 600000 ms, which is 10 minutes,
                        // after a history entry is inserted for a non-empty jid.
                        mHandler.sendEmptyMessageDelayed(CHECK_DATING_AWARD, 600000);
                        int time = AccountManager.getSuccessDateTime();
                        // The first-date flag is set only while the stored success count is 0, and
                        // the count then becomes 1. Later successes never increment it here.
                        if (time == 0) {
                            AccountManager.setFirstDateState(true);
                            AccountManager.setSuccessDateTime(time + 1);
                        }
                    }
                }
                i.setAction(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS);
                i.putExtra("info", d);
                sendBroadcast(i);

                // The success broadcast has already gone out. A pending UI cancel consumes the
                // flag and skips the navigation below, and on this path isUIRequestEnterChatroom
                // is not reset.
                if (App.isUICancelEnterChatroomRequest) {
                    App.isUICancelEnterChatroomRequest = false;
                    return;
                }

                int len = App.myActivities.size();

                if (going2ChatMain || ChatActivity.getInstance() != null) {

                    // While a chat screen launch is pending, the record is parked in
                    // tmpDateRecords and the method returns. The inner check repeats the outer
                    // one, so this branch always returns.
                    if (going2ChatMain) {
                        tmpDateRecords = d;
                        if (going2ChatMain) {
                            return;
                        }
                    }

                    // This assumes myActivities is non-empty; with len 0, get(-1) throws. If
                    // ChatActivity is on top, message 25 is re-posted after 200 ms with the
                    // record, replacing any pending one.
                    if (!App.myActivities.get(len - 1).name
                            .equals("ChatActivity")) {
                        if (d.getJid() != null && d.getJid().length() > 0) {
                            DialogParam m = new DialogParam();
                            m.setDateRecord(d);
                            m.setDialogStyle(10);
                        }
                    } else {
                        mHandler.removeMessages(SHOW_NEW_DATING_TASK_NOTICE_IN_CHATMAIN);
                        android.os.Message msg = mHandler.obtainMessage(SHOW_NEW_DATING_TASK_NOTICE_IN_CHATMAIN);
                        msg.obj = d;
                        mHandler.sendMessageDelayed(msg, 200);
                    }

                } else {
                    // going2ChatMain is set before message 22 is posted. Any success result that
                    // arrives before it is cleared is parked in tmpDateRecords instead of
                    // navigating again.
                    if (isUIRequestEnterChatroom) {
                        going2ChatMain = true;
                        android.os.Message msg = mHandler
                                .obtainMessage(GOTO_CHATMAIN_ACTIVITY);
                        msg.obj = d;
                        mHandler.sendMessage(msg);
                    } else {
                        if (d.getJid() != null && d.getJid().length() > 0) {
                            DialogParam m = new DialogParam();
                            m.setDateRecord(d);
                            m.setDialogStyle(10);
                        }
                    }

                }

                // This one-shot flag finishes the top activity only when it is neither
                // ChatActivity nor HomeActivity and a ChatActivity instance exists.
                if (isNeedDestroyCurrentActivity) {
                    isNeedDestroyCurrentActivity = false;
                    if (len > 0
                            && !App.myActivities.get(len - 1).name
                            .equals("ChatActivity")
                            && !App.myActivities.get(len - 1).name
                            .equals("HomeActivity"))
                        if (ChatActivity.getInstance() != null)
                            App.myActivities.get(len - 1).finish();
                }

                break;
            // All three failure codes broadcast the code and clear the UI cancel flag. 404 also
            // posts message 17, and 403 posts message 6 with the code in arg1.
            case 402:
            case 403:
            case 404:
                i.setAction(Events.NOTIFY_UI_ENTER_CHATROOM_FAIL);
                i.putExtra("code", code);
                sendBroadcast(i);
                App.isUICancelEnterChatroomRequest = false;
                if (code == 404) {
                    mHandler.sendEmptyMessage(SHOW_ENTER_CHATROOM_ERROR);
                    break;
                } else if (code == 403) {
                    android.os.Message msg = mHandler.obtainMessage(SHOW_INVITE_FAIL);
                    msg.arg1 = code;
                    mHandler.sendMessage(msg);
                }
                break;
            default:
                break;
        }

        isUIRequestEnterChatroom = false;

    }

    private void handleGetReceiveChatRoomUserListEvent(ArrayList<DateRecords> list, String totalUsers) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_THE_USER_LIST_OF_CHATROOM);
        i.putExtra("list", list);
        i.putExtra("totalUsers", totalUsers);
        sendBroadcast(i);
    }

    private void handleGetSceneBgListEvent(ArrayList<SceneBackgroundResource> list) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_SCENE_BACKGROUND_RESOURCE_LIST);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    public void handleGetSceneInfomationEvent(SceneInfo info) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_SCENE_INFOMATION);
        i.putExtra("info", info);
        sendBroadcast(i);
    }

    public void handleGetAllSceneInfomationEvent(ArrayList<SceneInfo> list) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_ALL_SCENE_INFOMATION);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    private void handleGetSetDndResultEvent(String result) {
        App.sysSettings.setIsInDndState(result);
        AccountManager.saveSystemSettings(App.sysSettings);
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS);
        sendBroadcast(i);
        App.updateDatingTaskDnd(result);
    }

    /**
     * Any exception from removing the record is printed and ignored, so a null inviteingList does
     * not stop the broadcast. The next enter-chatroom success is treated as UI-requested only if
     * the dating screen is not hidden.
     */
    private void handleGetUserAcceptIniteRequestEvent(DateRecords d) {
        try {
            inviteingList.remove(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isUIRequestEnterChatroom = isDatingActivityHided ? false : true;
        Intent i = new Intent(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION);
        i.putExtra("user", d);
        sendBroadcast(i);

        // dialogState 5 means a dialog is showing that this handler asks to close.
        if (dialogState == 5) {
            Intent finishDialogIntent = new Intent(Events.ACTION_REQUEST_FINISH_DIALOG);
            sendBroadcast(finishDialogIntent);
        }
    }

    private void handleGetUserRefuseInvitatiobEevent(String jid, String nick) {

        try {
            // Removal relies on DateRecords equality built from the jid alone, so the removed
            // entry is whichever one equals a record made from that jid.
            inviteingList.remove(new DateRecords(jid));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent i = new Intent(Events.NOTIFY_UI_USER_REJECT_MY_INVITATION);
        i.putExtra("nick", nick);
        sendBroadcast(i);
        if (dialogState == 5) {
            Intent finishDialogIntent = new Intent(Events.ACTION_REQUEST_FINISH_DIALOG);
            sendBroadcast(finishDialogIntent);
        }
        mHandler.sendEmptyMessage(SHOW_USER_REJECT_INVITATION_TOAST);
    }

    private void handleGetNewInvitationEvent(DateRecords d) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_NEW_DATE_INVITATION);
        i.putExtra("user", d);
        sendBroadcast(i);
    }

    private void handleGetUserListOnlineEvent(ArrayList<DateRecords> list, boolean hasMore) {
        Intent i = new Intent(
                Events.NOTIFY_UI_RECEIVE_THE_USER_LIST_OF_ONLINE);
        i.putExtra("list", list);
        i.putExtra("more", hasMore);
        sendBroadcast(i);
    }

    private void handleGetTipsEvent(ArrayList<String> list, boolean isCommon) {
        Intent i = new Intent();
        if (isCommon)
            i.setAction(Events.NOTIFY_UI_RECEIVE_THE_COMMON_TIPS);
        else
            i.setAction(Events.NOTIFY_UI_RECEIVE_THE_STRIKE_TIPS);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    private void handleGetAventureFindEvent(DateRecords d) {
        Intent i = new Intent(Events.NOTIFY_UI_RECEIVE_AVENTURE_USER);
        i.putExtra("user", d);
        sendBroadcast(i);
    }

    private void handleGetJobListEvent(ArrayList<Job> list) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_USER_JOB_LIST);
        i.putExtra("list", list);
        sendBroadcast(i);
    }

    /**
     * A null or empty list is ignored, so the cached list and the version are left unchanged. A
     * copy is cached in the field, and the parameter list is saved to the database on its own
     * thread.
     */
    private void handleGetPropsMallListResult(final ArrayList<Prop> propslist) {
        if (propslist == null || propslist.size() <= 0) {
            return;
        }
        this.propslist = new ArrayList<Prop>();
        this.propslist.addAll(propslist);
        new Thread() {
            public void run() {
                if (propslist != null && propslist.size() > 0) {
                    new Thread() {
                        public void run() {
                            super.run();
                            App.dbUtil.savePropsMallList(propslist);
                        }
                    }.start();
                    // The pending props version is promoted and persisted only after a non-empty
                    // list arrives. It is cleared once used, so a later list without a new version
                    // leaves App.propsVersion as it is. This runs off the main thread, and commit
                    // writes synchronously.
                    if (curPropsVersion != null) {
                        App.propsVersion = curPropsVersion;
                        curPropsVersion = null;
                        App.settings.edit()
                                .putString("propsVersion", App.propsVersion)
                                .commit();
                    }
                }
            }
        }.start();
    }

    private void handleGetCurrentBuyPropsInfoResult(
            ArrayList<Prop> propslist, Prop curProp, int propBuyCount,
            boolean canBuy) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_CURRENT_BUY_PROPS_INFO);
        i.putExtra("list", propslist);
        i.putExtra("curprop", curProp);
        i.putExtra("propBuyCount", propBuyCount);
        i.putExtra("canbuy", canBuy);
        sendBroadcast(i);
    }

    private void handleGetMyPropsResult(ArrayList<Prop> proplist,
                                        int propSubscribecount) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_MY_PROPS_LIST);
        i.putExtra("list", proplist);
        i.putExtra("propSubscribecount", propSubscribecount);
        sendBroadcast(i);
    }

    private void handleGetPurchaseInfoListResult(ArrayList<Prop> proplist) {
        Intent i = new Intent(Events.NOTIFY_UI_GET_PURCHASE_INFO_LIST);
        i.putExtra("list", proplist);
        sendBroadcast(i);
    }

    private void handledeletePurchaseInfoListResult(boolean bool) {
        Intent i = new Intent(Events.NOTIFY_UI_DELETE_PURCHASE_INFO_RESULT);
        i.putExtra("bool", bool);
        sendBroadcast(i);
    }

    /**
     * Only non-empty fields overwrite the cached vcard values; the jindou value is stored as
     * yuanbao. Listeners are notified both by broadcast and through EventBus, but only when info
     * is non-null.
     */
    public void handleGetMyUpdatedInfo(MyUpdatedInfo info) {
        if (info != null) {
            if (!StringUtil.isEmpty(info.getMyGold())) {
                App.myVcard.setMyGold(info.getMyGold());
            }

            if (!StringUtil.isEmpty(info.getMyJindou())) {
                App.myVcard.setMyYuanbao(info.getMyJindou());
            }

            if (!StringUtil.isEmpty(info.getMyPoint())) {
                App.myVcard.setMyPoints(info.getMyPoint());
            }

            Intent i = new Intent(Events.NOTIFY_UI_GET_MY_INFOMATION);
            sendBroadcast(i);
            EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.XMPP_UPDATE_LOCAL_MONEY_EVENT));
        }
    }

    public void handleReceiveGiftDetailInfoResult(Gifts gift) {

        ALLog.e("===============得到收到的礼物详情");
        Intent intent = new Intent(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO);
        intent.putExtra("gift", gift);
        sendBroadcast(intent);

    }

    public void handleEffectivePropResult(boolean bool) {

        Intent intent = new Intent(Events.NOTIFY_UI_EFFECTIVE_PROP_RESULT);
        intent.putExtra("bool", bool);
        sendBroadcast(intent);
    }

    /**
     * 处理，积分转账成功
     *
     * @param uid
     * @param points
     */
    public void handlePointsTransferSuccess(String uid, long points) {

        Intent intent = new Intent(Events.NOTIFY_UI_POINTS_TRANSFER_RESULT);
        intent.putExtra("success", true);
        intent.putExtra("uid", uid);
        intent.putExtra("points", points);

        sendBroadcast(intent);

    }

    /**
     * 处理，积分转账失败
     *
     * @param errCode
     */
    public void handlePointsTransferFailed(String errCode) {

        Intent intent = new Intent(Events.NOTIFY_UI_POINTS_TRANSFER_RESULT);
        intent.putExtra("success", false);
        intent.putExtra("errCode", errCode);

        sendBroadcast(intent);
    }

    /**
     * 获得奖励http请求Wrap
     *
     * @param type
     * @return
     */
    private GoldAwardHttpRqWrap getGoldAwardHttpRqWrap(String type) {

        GoldAwardHttpRqWrap data = new GoldAwardHttpRqWrap();
        data.setToken(App.myAccount.getToken());
        data.setUsername(App.myVcard.getJid());
        data.setType(type);
        if (type.equals("10002")) {
            int index = App.myVcard.getPhotos().size();
            data.setIndex(index);
        }

        return data;
    }

	private void getSystemAward(GoldAwardHttpRqWrap data) {
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
			@Override
			public void onError(Exception ex) {

			}

			@Override
			public void onSuccess(HttpResultWrap retData) {
				GetSystemAwardResult result = (GetSystemAwardResult) retData;
				parseGoldAward(result);
			}

			@Override
			public void onSuccess(Bundle retData) {

			}
		};

		 HttpDataAsynHelper.requestGoldAward(data, callback);
	}

	private void parseGoldAward(GetSystemAwardResult result) {
		// Only the first result (index 0) of a "10002" request clears the pending tmpAwardRequest,
		// and then nothing is shown or broadcast. getRequestData() is dereferenced here before the
		// null check in the else-if, so that check only guards the later branches.
		if (result.getRequestData().getType().equals("10002")
				&& result.getIndex() == 0 && tmpAwardRequest != null) {
			tmpAwardRequest = null;

		} else if (result.getRequestData() != null) {

			// Everything that can throw, such as parseInt on the gold string or type2Int, sits
			// inside this try, so a bad server value is only logged. The broadcast after the try
			// is still sent.
			try {
				int type = result.getRequestData().type2Int();
				android.os.Message msg = mHandler.obtainMessage();
				msg.what = SHOW_RECEIVE_SYSTEM_GIVE_GOLD;
				msg.arg1 = type;
				// The gold amount arrives as a string. A non-numeric or out-of-int-range value
				// throws NumberFormatException, which skips every step below it inside the try.
				int gold = Integer.parseInt(result.getGold());
				// The handler message with what 1 only goes out for a positive amount. A zero or
				// negative amount sends nothing, and the obtained message is simply not used.
				if (gold > 0) {
					msg.obj = result.getGold();
					mHandler.sendMessage(msg);
				}
				// For type "10003" the positive amount is handed on as a system gold event with
				// origin type 4. The amount is the parsed int turned back into a string, so a
				// value like "007" becomes "7".
				if (result.getRequestData().getType().equals("10003")) {
					if (gold > 0) {
						handleGetSystemGiveGoldEvent(gold + "", null, 4);
					}
				}

				// For type "10017" the raw gold string and the prop id are passed on whether the
				// amount is zero or not. goldvalue is computed but the call below does not use it.
				if (result.getRequestData().getType().equals("10017")) {
					String goldvalue = "0";
					if (StringUtil.isEmpty(result.getPropid())) {
						goldvalue = result.getGold();
					}
					handleGetSystemGiveGoldEvent(result.getGold(),
							result.getPropid(), 4);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// This runs for every non-"10002" result with request data, including ones whose
			// parsing failed above.
			Intent intent = new Intent(Events.NOTIFY_UI_RECEIVE_GOLD_AWARD);
			sendBroadcast(intent);
		}
	}

	/**
	 * Builds an award request keyed by a string type. It relies on App.myAccount and App.myVcard
	 * being set, so it is only usable after login.
	 */
	private MissionAwardHttpRqWrap getMissionAwardHttpRqWrap(String type,
			String id) {
		MissionAwardHttpRqWrap data = new MissionAwardHttpRqWrap();
		data.setToken(App.myAccount.getToken());
		data.setUsername(App.myVcard.getJid());
		data.setId(id);
		data.setType(type);
		return data;
	}

	/**
	 * This overload takes a normal flag instead of a type. The other fields are built the same way
	 * as in the string overload.
	 */
	private MissionAwardHttpRqWrap getMissionAwardHttpRqWrap(boolean isNormal,
			String id) {
		MissionAwardHttpRqWrap data = new MissionAwardHttpRqWrap();
		data.setToken(App.myAccount.getToken());
		data.setUsername(App.myVcard.getJid());
		data.setId(id);
		data.setNormal(isNormal);
		return data;
	}

	/**
	 * Errors and Bundle results are ignored. Only a HttpResultWrap success reaches
	 * parseMissionAward, and that result must be a GetMissionAwardResult or the cast throws.
	 */
	private void getMissionAward(MissionAwardHttpRqWrap data) {
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
			@Override
			public void onError(Exception ex) {

			}

			@Override
			public void onSuccess(HttpResultWrap retData) {
				GetMissionAwardResult result = (GetMissionAwardResult) retData;
				parseMissionAward(result);
			}

			@Override
			public void onSuccess(Bundle retData) {

			}
		};

		 HttpDataAsynHelper.requestMissionAward(data, callback);
	}

	/**
	 * This is the same handling as getMissionAward, but it sends the request through the
	 * requestNewMissionAward endpoint.
	 */
	private void getNewMissionAward(MissionAwardHttpRqWrap data) {
		HttpDataAsynHelper.Callback callback = new HttpDataAsynHelper.Callback() {
			@Override
			public void onError(Exception ex) {

			}

			@Override
			public void onSuccess(HttpResultWrap retData) {
				GetMissionAwardResult result = (GetMissionAwardResult) retData;
				parseMissionAward(result);
			}

			@Override
			public void onSuccess(Bundle retData) {

			}
		};

		 HttpDataAsynHelper.requestNewMissionAward(data, callback);
	}

	/**
	 * The result is kept in awardResult, so the handler messages sent below can read it.
	 */
	private void parseMissionAward(GetMissionAwardResult result) {

		this.awardResult = result;

		// Result codes 613 and 621 to 624 each map to one handler message (31, 77, 78, 79). Any
		// other code sends none, and the reward handling below runs in every case.
		if (awardResult.getResultCode() == 613) {
			mHandler.sendEmptyMessage(SHOW_NEW_MISSION_AWARD_ERROR_613);
		} else if (awardResult.getResultCode() == 621
				|| awardResult.getResultCode() == 622) {
			mHandler.sendEmptyMessage(SHOW_NEW_MISSION_AWARD_ERROR_621_or_622);
		} else if (awardResult.getResultCode() == 623) {
			mHandler.sendEmptyMessage(SHOW_NEW_MISSION_AWARD_ERROR_623);
		} else if (awardResult.getResultCode() == 624) {
			mHandler.sendEmptyMessage(SHOW_NEW_MISSION_AWARD_ERROR_624);
		}
		// When none of gold, glamour, exp or jindou is present, the task counts as completed
		// without a reward. In that case the "taskcompletecount" setting goes up by one.
		if (awardResult.getGold() == null && awardResult.getGlamour() == null
				&& awardResult.getExp() == null
				&& awardResult.getJindou() == null) {

			Intent intent = new Intent(Events.NOTIFY_UI_GET_TASKCOMPLETE_RESULT);
			sendBroadcast(intent);

			// This is a read-modify-write on shared settings with no lock. commit() writes
			// synchronously, so the new count is stored before this method returns.
			int count = App.settings.getInt("taskcompletecount", 0);
			count += 1;
			App.settings.edit().putInt("taskcompletecount", count).commit();
		} else {
			try {
				if (awardResult.getGold() != null) {
				}
				if (awardResult.getExp() != null) {
				}
				if (awardResult.getGlamour() != null) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The reward values are passed as extras under the keys "gold", "jindou", "glamour"
			// and "exp". Any of them may be null when the server omitted that reward.
			Intent intent = new Intent(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD);
			intent.putExtra("gold", awardResult.getGold());
			intent.putExtra("jindou", awardResult.getJindou());
			intent.putExtra("glamour", awardResult.getGlamour());
			intent.putExtra("exp", awardResult.getExp());
			sendBroadcast(intent);

			// A rewarded result decrements the counter, which offsets the increment from an
			// unrewarded completion. The count can go below 0, for example 0 becomes -1 when a
			// reward comes with no prior completion.
			int count = App.settings.getInt("taskcompletecount", 0);
			count -= 1;
			App.settings.edit().putInt("taskcompletecount", count).commit();

		}
	}

	/**
	 * The current wifiBssid is attached to the upload alongside the coordinates and cell data. The
	 * request is sent with a null callback, so its result is not observed here.
	 */
	public void uploadLbsInfo(String lat, String lng, String lac,
			String cellid, String clat, String clng) {
		UploadLbsInfoHttpWrap data = new UploadLbsInfoHttpWrap();
		data.setToken(App.myAccount.getToken());
		data.setUsername(App.myVcard.getJid());
		data.setLat(lat);
		data.setLng(lng);
		data.setBssid(wifiBssid);
		data.setLac(lac);
		data.setCellid(cellid);
		data.setCdmaLat(clat);
		data.setCdmaLng(clng);
		HttpDataAsynHelper.requestUploadLbsInfo(data, null);
	}

	@Override
	public void onGetDistributorInfoEvent(ServerInfo info, int errorCode) {
		// A nonzero error code is first posted to the handler as message 77777 with the code in
		// arg1. After that the info is handled the same way as on success.
		if (errorCode != 0) {
			android.os.Message msg = new android.os.Message();
			msg.what = LOGIN_ERROR_TOAST;
			msg.arg1 = errorCode;
			mHandler.sendMessage(msg);
		}
		handleGetDistributorInfoEvent(info, errorCode);
	}

	@Override
	public void onHttpGetUploadPicEvent(boolean isIcon, String sFileid,
			String lFileid, String fileKey) {
		handleHttpGetUploadPicEvent(isIcon, sFileid, lFileid, fileKey);
	}

	@Override
	public void onHttpGetDeletePicEvent(boolean result) {

		handleHttpGetDeletePicEvent(result);
	}

	@Override
	public void onHttpGetDownloadPicEvent(int size, String filePath,
			String filekey, String fileId, String szType) {

		handleHttpGetDownloadPicEvent(size, filePath, filekey, fileId, szType);
	}

	@Override
	public void onHttpGetCheckEmailValidEvent(int ret) {
		handleHttpGetCheckEmailValidEvent(ret);
	}

	@Override
	public void onHttpGetVerificationImageEvent(int ret, Bitmap bit) {
		handleHttpGetVerificationImageEvent(ret, bit);
	}

	@Override
	public void onHttpCheckVerificationEvent(int result, String error) {
		handleHttpCheckVerificationEvent(result, error);
	}

	/**
	 * The failure reason, the conflicting session id and the error code travel in a Bundle under
	 * the keys "msg", "conflictSid" and "errorCode" on message 77778.
	 */
	@Override
	public void onConnFailedEvent(String reason, String conflictSid,
			int errorCode) {
		android.os.Message msg = new android.os.Message();
		msg.what = CONNECT_FAIL;
		Bundle b = new Bundle();
		b.putString("msg", reason);
		b.putString("conflictSid", conflictSid);
		b.putInt("errorCode", errorCode);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	@Override
	public void onConnStateChange(int state) {

	}

	@Override
	public void onLoginedEvent(String sid, String token, String imServer,
			String httpServer, ArrayList<DateRecords> bannerlist,
			boolean isFirst, String nextTime) {
		handleLoginSuccessEvent(sid, token, imServer, httpServer, bannerlist,
				isFirst, nextTime);
	}

	@Override
	public void onAuthFailedEvent(String info) {
		handleLoginFailEvent(info);
	}

	@Override
	public void onGetMyAccountEvent(String errorMsg, String account,
			String pwd, int errorCode, ArrayList<User> acs) {
		handleGetAccountEvent(errorMsg, account, pwd, errorCode, acs);
	}

	@Override
	public void onLogoutEvent(boolean conflict) {
		handleLogoutEvent(conflict);
	}

	/**
	 * A ping that confirms the connection cancels any pending message 16. A ping that fails leaves
	 * it queued.
	 */
	@Override
	public void onGetPingPackageEvent(boolean isConnected) {
		if (isConnected) {
			mHandler.removeMessages(SEND_C2S_PING_REQUEST_TO_SERVER);
		}
	}

	@Override
	public void onGetPresenceEvent(String action, String jid, DateRecords d) {
		handleGetPresenceEvent(action, jid, d);
	}

	@Override
	public void onGetMessageBackEvent(String jid, String id, String type) {
		handleMessageBackEvent(jid, id, type);
	}

	@Override
	public void onReceiveNewMessageEvent(Message m) {
		handleNewMessageEvent(m);
	}

	@Override
	public void onBindCustomAccountEvent(boolean result) {
		handleBindCustomAccountEvent(result);
	}

	@Override
	public void onChangePasswordEvent(int result, String newPwd) {
		handleChangePasswordEvent(result, newPwd);
	}

	@Override
	public void onGetKickUsersResultEvent(int result, DateRecords d) {
		handleGetKickUsersResultEvent(result, d);
	}

	@Override
	public void onGetMyDateRecordListEvent(ArrayList<DateRecords> list,
			ArrayList<DateRecords> remindList,
			ArrayList<DateRecords> inviteMeList) {

	}

	@Override
	public void onResponseLuckHeartPriceList(ArrayList<LuckHeart> luckHeartList) {
		handleGetLuckHeartList(luckHeartList);
	}

	@Override
	public void onResponseBuyLuckHeart(LuckHeart luckh) {
		handleBuyLuckHeart(luckh);
	}

	@Override
	public void onGetUserInfoEvent(int result, User u) {
		handleGetUserInfoEvent(result, u);
	}

	@Override
	public void onGetDateRecordEvent(String jid, ArrayList<DateRecords> list) {
		handleGetDateRecordEvent(jid, list);
	}

	@Override
	public void onGetInviteResult(String jid, int result, User user) {
		handleGetInviteResult(jid, result, user);
	}

	@Override
	public void onGetCancelInviteResult(boolean result) {
		handleGetCancelInviteResult(result);
	}

	@Override
	public void onGetUserCancelInvitationEvent(String initor) {
		handleGetUserCancelInvitationEvent(initor);
	}

	@Override
	public void onGetAcceptInvitationResult(boolean result, DateRecords date, int sceneid) {
		handleGetAcceptInvitationResult(result, date, sceneid);
	}

	@Override
	public void onGetGiftVersionEvent(ArrayList<GiftCategory> categroylist,
			ArrayList<Gifts> g, String errorMsg) {
		handleGetGiftVersionEvent(categroylist, g, errorMsg);
	}

	@Override
	public void onGetMyGiftsListEvent(ArrayList<Gifts> list) {
		handleGetMyGiftListEvent(list);
	}

	@Override
	public void onGetUserGiftsListEvent(ArrayList<Gifts> list) {
		handleGetUserGiftsListEvent(list);
	}

	@Override
	public void onGetGiveGiftResultEvent(int result, Gifts g) {
		handleGiveGiftResult(result, g);
	}

	/**
	 * The result code is dropped here, and only the gift is passed on.
	 */
	@Override
	public void onGetExchangeRateEvent(int result, Gifts g) {
		handleGetExchangeRateEvent(g);
	}

	@Override
	public void onGetGiftUseResult(int result, Gifts g) {

		handgleGetGiftUseResult(result, g);
	}

	@Override
	public void onGetGoldPackageListEvent(ArrayList<ConsumePackage> list,
			String myGold, String myVip) {
		handleGetGoldPackageListEvent(list, myGold, myVip);
	}

	@Override
	public void onGetGoldFreePackageListEvent(ArrayList<FreeGoldPackage> list) {
		handleGetGoldFreePackageListEvent(list);
	}

	@Override
	public void onGetTwitterFriendRewardEvent(boolean isOk) {
		handleGetTwitterFriendRewardEvent(isOk);
	}

	@Override
	public void onGetTwitterShareRewardEvent(boolean isok) {
		handleGetTwitterShareRewardEvent(isok);
	}

	@Override
	public void onGetFacebookFriendRewardEvent(boolean isok) {
		handleGetFacebookFriendRewardEvent(isok);
	}

	@Override
	public void onGetFacebookShareRewardEvent(boolean isok) {
		handleGetFacebookShareRewardEvent(isok);
	}

	@Override
	public void onGetUploadGooglePlayRechargeInfoEvent(RechargeInfo info) {
		handleGetUploadGooglePlayRechargeInfoEvent(info);
	}

	@Override
	public void onGetMyConsumptionRecordListEvent(
			ArrayList<ConsumptionRecords> list) {
		handleGetMyConsumptionRecordListEvent(list);
	}

	@Override
	public void onGetDeleteMyConsumptionRecordEvent(boolean isok) {
		handleGetDeleteMyConsumptionRecordEvent(isok);
	}

	@Override
	public void onGetVipPriceResultEvent(ArrayList<ConsumePackage> list,
			String myVipTime, String myVip) {
		handleGetVipPriceResultEvent(list, myVipTime, myVip);
	}

	@Override
	public void onGetBuyVipResultEvent(int result, ConsumePackage p) {
		handleGetBuyVipResultEvent(result, p);
	}

	@Override
	public void onGetKickPriceResultEvent(ArrayList<ConsumePackage> list,
			String myKickTime, String myJindou) {
		handleGetKickPriceResultEvent(list, myKickTime, myJindou);
	}

	@Override
	public void onGetBuyKickPrivResultEvent(int result, ConsumePackage p) {
		handleGetBuyKickPrivResultEvent(result, p);
	}

	@Override
	public void onGetAdvertisePriceResultEvent(ArrayList<ConsumePackage> list,
			ArrayList<ConsumePackage> myList, boolean isAllow, String myJindou) {
		handleGetAdvertisePriceResultEvent(list, myList, isAllow, myJindou);
	}

	@Override
	public void onGetBuyAdvertiseResultEvent(ConsumePackage p) {
		handleGetBuyAdvertiseResultEvent(p);
	}

	@Override
	public void onGetSubscribePriceResultEvent(ArrayList<ConsumePackage> list,
			String myJindou, String exipretime,
			ArrayList<ConsumePackage> mylist, String subcribeTime) {
		handleGetSubscribePriceResultEvent(list, myJindou, exipretime, mylist,
				subcribeTime);
	}

	@Override
	public void onGetBuySubscribePackageResultEvent(int result, ConsumePackage p) {
		handleGetBuySubscribePackageResultEvent(result, p);
	}

	@Override
	public void onGetBuySubscribePeopleResultEvent(int result,
			String subscribeid, String maxcount) {
		handleBuySubscribePeopleResultEvent(result, subscribeid, maxcount);
	}

	@Override
	public void onGeUnSubscribePeopleResultEvent(int result, String subscribeid) {
		handleGeUnSubscribePeopleResultEvent(result, subscribeid);
	}

	@Override
	public void onGetMulUserInfoResultEvent(ArrayList<mulUserInfo> list) {
		handleGetMulUserInfoResultEvent(list);
	}

	@Override
	public void onGetMySubscribeListEvent(ArrayList<User> list, String exipretime) {
		handleGetMySubscribeListEvent(list, exipretime);
	}

	@Override
	public void onGetRecommendSubscribeListEvent(ArrayList<User> list) {
		handleGetRecommendSubscribeListEvent(list);
	}

	@Override
	public void onGetAdevertisePeoplesEvent(ArrayList<DateRecords> list) {
		handleGetAdevertisePeoplesEvent(list);
	}

	@Override
	public void OnGetUserRefuseInvitatiobEevent(String desc, String jid) {
		handleGetUserRefuseInvitatiobEevent(desc, jid);
	}

	@Override
	public void onGetEnterChatRoomResultEvent(int type, int result, DateRecords ds) {
		handleGetEnterChatRoomResultEvent(type, result, ds);
	}

	@Override
	public void onGetExitChatRoomResultEvent(DateRecords ds) {

	}

	@Override
	public void onGetReceiveChatRoomUserListEvent(ArrayList<DateRecords> list, String roomType) {
		handleGetReceiveChatRoomUserListEvent(list, roomType);
	}

	@Override
	public void onGetSceneBgListEvent(ArrayList<SceneBackgroundResource> list) {
		handleGetSceneBgListEvent(list);
	}

	@Override
	public void onGetSceneInfomationEvent(SceneInfo sceneinfo) {
		handleGetSceneInfomationEvent(sceneinfo);
	}

	@Override
	public void onGetAllSceneInfomationEvent(ArrayList<SceneInfo> list) {
		handleGetAllSceneInfomationEvent(list);
	}

	@Override
	public void onGetSetDndResultEvent(String desc) {
		handleGetSetDndResultEvent(desc);
	}

	@Override
	public void onGetUserAcceptIniteRequestEvent(DateRecords d) {
		handleGetUserAcceptIniteRequestEvent(d);
	}

	@Override
	public void onGetNewInvitationEvent(DateRecords d) {
		handleGetNewInvitationEvent(d);
	}

	@Override
	public void onGetKickoutByUserEvent(DateRecords d) {

	}

	@Override
	public void onGetLotteryChanceEvent(String times) {
		handleGetLotteryChanceEvent(times);
	}

	@Override
	public void onGetSystemGiveGoldEvent(String goldCount, String type, int originType) {
		handleGetSystemGiveGoldEvent(goldCount, type, originType);
	}

	@Override
	public void onGetUserGiveGiftsEvent(Gifts gie) {
		handleGetUserGiveGiftsEvent(gie);
	}

	@Override
	public void onGetLotteryResultEvent(String result, String gold,
			String datestring) {
		handleGetLotteryResultEvent(result, gold, datestring);
	}

	@Override
	public void onGetSetPrivacyStatusEvent() {
		handleGetSetPrivacyStatusEvent();
	}

	@Override
	public void onGetPrivacyStatusEvent(boolean showcity, boolean showcount,
			boolean allowFilter, boolean allowNearBy, boolean DisAllowComment) {
		handleGetPrivacyStatusEvent(showcity, showcount, allowFilter,
				allowNearBy, DisAllowComment);
	}

	@Override
	public void onGetReportUserResultEvent(String desc) {
		handleGetReportUserResultEvent(desc);
	}

	@Override
	public void onGetEnterIntroductorStateEvent(boolean isOnlooker) {

	}

	@Override
	public void onGetCommitIntroductorStateEvent(boolean result) {
		handleGetCommitIntroductorStateEvent(result);
	}

	@Override
	public void onGetMyPrivilegeStateEvent(ArrayList<ConsumePackage> list) {
		handleGetMyPrivilegeStateEvent(list);
	}

	@Override
	public void onGetFavoritesAddResult(int result, String jid, User u,
			int count, String version) {
		handleGetFavoritesAddResult(result, jid, u, count, version);
	}

	@Override
	public void onGetFavoritesDeleteResult(int result, String jid,
			String version, String count) {
		handleGetFavoritesDeleteResult(result, jid, version, count);
	}

	@Override
	public void onGetMyFavoritesListEvent(ArrayList<User> list, String version,
			boolean isBoth, String favoritescount) {
		handleGetMyFavoritesListEvent(list, version, isBoth, favoritescount);
	}

	@Override
	public void onSearchMyFavoritesListEvent(ArrayList<User> list) {
		handleSearchMyFavoritesListEvent(list);
	}

	@Override
	public void onGetSearchResult(ArrayList<User> list,
			ArrayList<String> seqlist, String tag, boolean more) {
		handleGetSearchResult(list, seqlist, tag, more);
	}

	@Override
	public void onGetUserTypingStateChangeEvent(String jid, boolean typing) {
		handleGetUserTypingStateChangeEvent(jid, typing);
	}

	@Override
	public void onGetUserInterestListEvent(ArrayList<Interest> list) {
		handleGetUserInterestListEvent(list);
	}

	@Override
	public void onGetChangeUserStateResult(int result) {
		handleGetChangeUserStateResult(result);
	}

	@Override
	public void onThirdPartLoginResult(String result, String password) {

		handleThirdPartLoginResult(result, password);
	}

	@Override
	public void onGetToMeFavoitelsitEvent(ArrayList<User> userlist,
			String version, boolean isBoth, String count) {

		handleToMeFavoitelsitEvent(userlist, version, isBoth, count);
	}

	@Override
	public void onDeleteToMeFavoriteResult(boolean result, String jid,
			String count) {
		handleToMeFavoriteResult(result, jid, count);
	}

	@Override
	public void onGetVoiceFileScoreResult(String Url, int vol, int beautylevel,
			int ai, int similarity, int reward, boolean isScore) {

		handleGetVoiceFileScoreReslut(Url, vol, beautylevel, ai, similarity, reward, isScore);
	}

	@Override
	public void onHttpDownloadVoiceFileEvent(String url) {

		handleHttpDownloadVoiceFileEvent(url);
	}

	@Override
	public void onUploadVoiceFileResult(String fileurl, String ogurl) {
		handleUploadVoiceFileResult(fileurl, ogurl);
	}

	@Override
	public void onGetAddUserBlackListResult(String jid, String count) {
		handleGetAddUserBlackListResult(jid, count);
	}

	@Override
	public void onGetDelUserBlackListResult(String jid) {
		handleGetDelUserBlackListResult(jid);
	}

	@Override
	public void onGetUserBlackListResult(ArrayList<User> list, boolean hasmore) {
		handleGetUserBlackListResult(list, hasmore);
	}

	@Override
	public void onGetUserStatusChangeEvent(String jid, int state) {
		handleGetUserStatusChangeEvent(jid, state);
	}

	@Override
	public void onGetRecommendDateUserEvent(DateRecords d) {
		handleGetRecommendDateUserEvent(d);
	}

	@Override
	public void onGetMyPointsEvent(String point) {
		handleGetMyPointsEvent(point);
	}

	
	@Override
	public void onGetMyPointsHistoryEvent(ArrayList<Gifts> giftslist) {
		handleGetMyPointsHistoryEvent(giftslist);
	}

	@Override
	public void onClearMyPointsHistoryEvent() {
		handleClearMyPointsHistoryEvent();
	}

	@Override
	public void onGetUserListOnlineEvent(ArrayList<DateRecords> dateRecordsList,
			boolean isForDate) {
		handleGetUserListOnlineEvent(dateRecordsList, isForDate);

	}

	@Override
	public void onGetJobListEvent(ArrayList<Job> list) {
		handleGetJobListEvent(list);

	}

	@Override
	public void onGetTipsEvent(ArrayList<String> list, boolean success) {
		handleGetTipsEvent(list, success);

	}

	@Override
	public void onGetAventureFindEvent(DateRecords dr) {
		handleGetAventureFindEvent(dr);

	}

	@Override
	public void onHttpDownloadAudioEvent(String fileId, String filePath,
			String view) {
		handleHttpDownloadAudioEvent(fileId, filePath, view);

	}

	@Override
	public void onGetDeleteAppointmentResultEvent(ArrayList<String> days) {
		handleGetDeleteAppointmentResultEvent(days);
	}

	@Override
	public void onGetRankingListEvent(int rankType, ArrayList<RankingUser> uList,
			boolean isForDate) {
		handleGetRankingListEvent(rankType, uList, isForDate);
	}

	@Override
	public void onGetEndAllDatingTaskSuccessEvent() {
		handleGetEndAllDatingTaskSuccessEvent();
	}

	@Override
	public void onGetLoginprocessDoneEvent(String currentversion,
			String currentPropsVersion, ArrayList<DateRecords> onlineusers,
			String mydndstateval, String token, int limit, int datinglevel,
			String id, int flowercount) {
		handleGetLoginprocessDoneEvent(currentversion, currentPropsVersion,
				onlineusers, mydndstateval, token, limit, datinglevel, id,
				flowercount);
	}

	@Override
	public void onSendOfflineMessageSuccessEvent() {
		handleSendOfflineMessageSuccessEvent();
	}

	@Override
	public void onUpdateMediaServerInfo(ServerInfo si) {
		handleUpdateMediaServerInfoRequest(si);
	}

	@Override
	public void onSessionIdUpdateEvent(String sessionId) {
		setSessionId(sessionId);
	}

	@Override
	public void onGetCheckDatingStateEvent(ArrayList<DateRecords> dateRecordsList) {
	}

	@Override
	public void onGetPropsMallListResult(ArrayList<Prop> propslist) {
		handleGetPropsMallListResult(propslist);
	}

	@Override
	public void onGetCurrentBuyPropsInfoResult(ArrayList<Prop> spropslist,
			Prop prop, int color, boolean iscolor) {
		handleGetCurrentBuyPropsInfoResult(spropslist, prop, color, iscolor);
	}

	@Override
	public void onGetMyPropsResult(ArrayList<Prop> proplist, int propsubscribecount) {
		handleGetMyPropsResult(proplist, propsubscribecount);
	}

	@Override
	public void onGetPurchaseInfoListResult(ArrayList<Prop> proplist) {
		handleGetPurchaseInfoListResult(proplist);
	}

	@Override
	public void ondeletePurchaseInfoListResult(boolean bool) {
		handledeletePurchaseInfoListResult(bool);
	}

	@Override
	public void onGetMyUpdatedInfo(MyUpdatedInfo myUpdatedInfo) {
		handleGetMyUpdatedInfo(myUpdatedInfo);
	}

	@Override
	public void onReceiveGiftDetailInfoResult(Gifts gift) {
		handleReceiveGiftDetailInfoResult(gift);
	}

	@Override
	public void onEffectivePropResult(boolean bool) {
		handleEffectivePropResult(bool);
	}

	@Override
	public void onPointsTransferSuccess(String toJid, long giftcount) {
		handlePointsTransferSuccess(toJid, giftcount);
	}

	@Override
	public void onPointsTransferFailed(String toJid) {
		handlePointsTransferFailed(toJid);
	}
	
	
	private void handleRequestGetDatingProfile(Intent intent) {
		adapter.handleRequestGetDatingProfile();
	}
	private void handleRequestSaveDatingProfile(Intent intent){
		// The profile is cached locally before it is sent, so the local copy holds the edit even
		// when the save fails.
		DatingProfile datingProfile=(DatingProfile) intent.getSerializableExtra("profile");
		DatingMatches.getInstance().setMyDatingProfile(datingProfile);
		adapter.handleRequestSaveDatingProfile(datingProfile);
	}
	@Override
	public void onGetMyDatingProfile(DatingProfile profile) {
		DatingMatches datingMatches=DatingMatches.getInstance();
		datingMatches.setMyDatingProfile(profile);
		Intent intent = new Intent("talrera_molove_cn_notify_ui_get_dating_profile");
		intent.putExtra("profile", profile);
		sendBroadcast(intent);
	}
	@Override
	public void onSaveDatingProfileResult(boolean successful) {
		// Marks a profile as existing whatever the value of successful; receivers get the actual
		// outcome in the "success" extra.
		DatingMatches.getInstance().setIsExistDatingProfile(true);
		Intent intent = new Intent("talrera_molove_cn_notify_ui_save_dating_profile");
		intent.putExtra("success", successful);
		sendBroadcast(intent);
	}

	// ===================以下签名认证上传/回应/命令==============================
	private void handleRequestVAuthetication(String url,String smallurl,String vavatar,String index) {
		adapter.xmppRequestVAuthetication(url, smallurl,vavatar, index);
	}

	private void handleRequestCancelVAuthetication() {
		adapter.xmppRequestCancelVAuthetication();
	}

	private void handleRequestVAutheticationState() {
		adapter.xmppRequestVAutheticationState();
	}

	@Override
	public void onVAuthetication(String url,String smallurl,String vavatar,String index) {
		handleVAuthetication(url,smallurl,vavatar,index);
	}

	@Override
	public void onVAutheticationState(int state,String smallurl,String url,String vavatar,String index) {
		handleVAutheticationState(state,smallurl,url,vavatar,index);
	}

	@Override
	public void onCancelVAutheticationState() {
		handleCancelVAuthetication();
	}

	public void handleVAuthetication(String url,String smallurl,String vavatar,String index) {
		Intent i = new Intent(Events.NOTIFY_UI_THROUGHT_V_AUTHETICATION);
		i.putExtra("url", url);
		i.putExtra("smallurl", smallurl);
		i.putExtra("vavatar", vavatar);
		i.putExtra("index", index);
		sendBroadcast(i);
	}

	public void handleVAutheticationState(int state,String smallurl,String url,String vavatar,String index) {
		// The state is saved into the stored vcard only when one is loaded; the broadcast is sent
		// either way.
		if(App.myVcard!=null){
			App.myVcard.setVauthed(state);
			AccountManager.saveMyVcard(App.myVcard);
		}
		Intent i = new Intent(Events.NOTIFY_UI_V_AUTHETICATION_STATE);
		i.putExtra("state", state);
		i.putExtra("smallurl", smallurl);
		i.putExtra("url", url);
		i.putExtra("vavatar", vavatar);
		i.putExtra("index", index);
		sendBroadcast(i);
	}

	private void handleCancelVAuthetication() {
	}

	
	@Override
	public void onLocationChanged(Location location) {
		// Updates are stopped on the first fix, so only one location is taken per request; the
		// stored and uploaded coordinates are the decimal strings of that fix.
		stopLocationService(this);
		lat = "" + location.getLatitude();
		lng = "" + location.getLongitude();
		App.mConfigure.setLat(lat);
		App.mConfigure.setLng(lng);
		// The coordinates are persisted before the upload, so they are kept even if uploadLbsInfo
		// fails.
		App.dbUtil.saveLocalConfigure(App.mConfigure);
		uploadLbsInfo(lat, lng,getLac(),getCellid(),getCdmaLat(),getCdmaLng());
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onNewLightHonorMsg() {
		App.newHonorLight = true;
	}

	public void requestPricelist() {
		adapter.sendPricelist();
	}

	@Override
	public void onJxaGetPricelist(PlazaPriceList mPlazaPriceList) {
		this.mPlazaPriceList = mPlazaPriceList;
		Intent intent = new Intent(Events.ACTION_PLAZA_RECEIVE_PRICELIST);
		sendBroadcast(intent);
	}

	public void sendPlazaExitSpecOrg() {
	}

	/**
	 * Replaces the apprentice status on App.myVcard, which must not be null here. Code 0 means the
	 * contract was ended, so the master fields are blanked on both sides.
	 */
	private void setMyApprenticeStatus(int code) {
		ApprenticeStatus as = new ApprenticeStatus(code);
		App.myVcard.setApprenticeStatus(as);
		// 如果是解约双方都置空
		if (code == 0) {
			App.myVcard.getRelation().setMasterJid("");
			App.myVcard.getRelation().setMasterNickname("");
			App.myVcard.getRelation().setMasterAvatar("");
		}
		// The shared status holder is created lazily so the first status update has somewhere to
		// go.
		if (App.myMasterAndApprenticeStatus == null)
			App.myMasterAndApprenticeStatus = new MyMasterAndApprenticeStatus();
		App.myMasterAndApprenticeStatus.setMyApprenticeStatus(as);
	}
	
	/**
	 * Returns free space in whole megabytes on the volume holding App.MOLOVE_PATH, rounded down by
	 * integer division. For example, 25600 free blocks of 4096 bytes give 104857600 bytes, which
	 * is 100 MB. Both values are widened to long before multiplying, so large volumes do not
	 * overflow int.
	 */
	public long getAvailaleSize() { 
        StatFs stat = new StatFs(App.MOLOVE_PATH);
        long blockSize = stat.getBlockSize(); 
        long availableBlocks = stat.getAvailableBlocks(); 
        return availableBlocks * blockSize / 1024 /1024; 
    } 
	
	// =============版本升级start===================
		public void setmActivityCallBack(ActivityCallBack mActivityCallBack) {
			this.mActivityCallBack = mActivityCallBack;
		}

		@Override
		public void onJxaVersionUpdate(String ver, String url, String mustupdate, String whatnew) {
			// The update info is dropped when no server info is loaded; the callback fires only
			// after the fields have been set.
			if (App.serverInfo != null) {
				App.serverInfo.setLatestVer(ver);
				App.serverInfo.setNewVersionUrl(url);
				App.serverInfo.setWhatsNew(whatnew);
				// Only the exact string "1" forces an update; null or any other value clears the
				// flag.
				if (mustupdate != null && mustupdate.equals("1")) {
					App.serverInfo.setForceUpdateState(true);
				} else {
					App.serverInfo.setForceUpdateState(false);
				}
				if (mActivityCallBack != null) {
					mActivityCallBack.versionUpdate();
				}
			}
		}

		// =============版本升级end=====================

		@Override
		public void onGetGlobalGlmourList(ArrayList<RankingUser> list, boolean isForDate) {
			Intent i = new Intent(Events.NOTIFY_UI_GET_GLOBAL_GMLOUR_LIST);
			i.putExtra("list", list);
			i.putExtra("more", isForDate);
			sendBroadcast(i);
		}

	
	/**
	 * A null user is ignored and nothing is sent.
	 */
	private void handleSetNoteName(User u){
		if(u==null)
			return;
		
		adapter.xmppSetNoteName(u);
	}
	
	@Override
	public void onReportResult(String result) {
		ALXmppEvent event = new ALXmppEvent(
				ALXmppEventType.REPORT_USER_RESULT);
		// A result that cannot be parsed as an integer is reported as 0.
		event.setResponseCode(NumericUtils.parseInt(result, 0));
		EventBus.getDefault().post(event);
	}

	@Override
	public void onSetActionAddSpcial(String jid, String version, String code) {
		// Only code "0" with a non-empty jid and version counts as success. Then the version is
		// saved and the local favorite is flagged as special focus. The result code is broadcast
		// either way, so the UI also hears about failures.
		if (!StringUtil.isEmpty(code) && !StringUtil.isEmpty(jid) && !StringUtil.isEmpty(version) && "0".equals(code)) {
			App.FAVORITE_FORMY_VERSION = version;
			// commit() writes synchronously, so the version is on disk before the database update
			// that follows.
			App.settings.edit().putString("FAVORITE_FORMY_VERSION", App.FAVORITE_FORMY_VERSION).commit();
			User user = App.dbUtil.getFavoriteForMyByJid(jid);
			if (user != null) {
				user.setSpecial_focus("1");
				App.dbUtil.updateFavoriteUser(user);
			}
		}
		Intent i = new Intent(Events.ACTION_REQUEST_RESULT_ADD_SPECIAL);
		i.putExtra("code", code);
		sendBroadcast(i);
	}

	@Override
	public void onJxaDatingChatFaceList(ArrayList<ChatFace> arrayList) {
		// Assumes a non-null list; duplicates are detected by name against the stored faces, so a
		// face already in the database is never overwritten.
		if (arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				ChatFace chatFace = arrayList.get(i);
				// only faces not stored yet are inserted
				if (App.dbUtil.getChatFaceByName(chatFace.getName()) == null) {
					App.dbUtil.insertDatingChatFace(chatFace);
				}
			}
		}
	}

	@Override
	public void onJxaReqMyselfLocation(int code, RankLocation rankLocation) {
		Intent i = new Intent(Events.NOTIFY_UI_MYSELF_LOCATION);
		i.putExtra("code", code);
		i.putExtra("rankLocation", rankLocation);
		sendBroadcast(i);
		// The Intent is broadcast even when rankLocation is null; the bound area is persisted only
		// when it is present.
		if (rankLocation != null) {
			App.settings.edit().putString("bind_erea", rankLocation.getArea()).commit();
		}
	}

	@Override
	public void onJxaRespLocationAll(int code, ArrayList<String> areaList) {
		Intent i = new Intent(Events.NOTIFY_UI_LOCATION_ALL);
		i.putExtra("code", code);
		i.putExtra("areaList", areaList);
		sendBroadcast(i);
	}

	@Override
	public void onHttpGetCheckCodeValidEvent(int result) {
		Intent i = new Intent(Events.NOTIFY_UI_CHECK_CODE_REGISTER_INFO);
		i.putExtra("result", result);
		sendBroadcast(i);
	}

	@Override
	public void onSendMessageFailedEvents(String id) {
		// Marks the message with send state 2 in the database before notifying the UI, so a screen
		// reloading on the broadcast sees the new state.
		App.dbUtil.setMessageSendStateByMsgId(id, Message.STATE_FAILED);
		Intent i = new Intent(Events.NOTIFY_UI_SEND_MESSAGE_FAILED);
		i.putExtra("id", id);
		sendBroadcast(i);
	}

	/**
	 * Lists are wrapped in a Bundle under "data", so receivers must read the "data" extra first
	 * and then the named key.
	 */
	public void handleGetLuckHeartList(ArrayList<LuckHeart> luckHeartList) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_LUCK_HEART_PRICE_SUCCESS);
		Bundle data = new Bundle();
		data.putSerializable("luckHeartList", luckHeartList);
		i.putExtra("data", data);
		sendBroadcast(i);
	}

	public void handleBuyLuckHeart(LuckHeart luckHeart) {
		Intent i = new Intent(Events.NOTIFY_UI_BUY_LUCK_HEART_SUCCESS);
		Bundle data = new Bundle();
		data.putSerializable("luckHeart", luckHeart);
		i.putExtra("data", data);
		sendBroadcast(i);
	}

	@Override
	public void onGetLotteryEntryNotice(String title, String desc) {
		Intent i = new Intent(Events.NOTIFY_UI_LOTTERY_SUCCESS);
		i.putExtra("title", title);
		i.putExtra("desc", desc);
		sendBroadcast(i);
	}

	@Override
	public void onGetActivityVoteSuccess(MainPageActivityVote vote) {
		Intent i = new Intent(Events.ACTION_REQUEST_ACTIVITY_VOTE_SUCCESS);
		Bundle data = new Bundle();
		data.putSerializable("vote", vote);
		i.putExtra("data", data);
		sendBroadcast(i);
	}

	@Override
	public void onEditPersonIntroResult(int code) {
		Intent i = new Intent(Events.NOTIFY_UI_EDIT_PERSON_INTRO_RESULT);
		i.putExtra("code", code);
		sendBroadcast(i);
	}

	@Override
	public void onGetTaskShareText(int code, String text, String link) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
		i.putExtra("code", code);
		i.putExtra("text", text);
		i.putExtra("link", link);
		sendBroadcast(i);
	}

	@Override
	public void onJxaGetLoginReward(int code, AwardInfo info) {
		// Login reward info is kept only when code is 0; other codes leave any earlier App.info in
		// place.
		if (code == 0) {
			App.info = info;
		}
	}

	@Override
	public void onGetUserPhotoList(String jid, ArrayList<Photo> list) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
		i.putExtra("list", list);
		i.putExtra("jid", jid);
		sendBroadcast(i);
	}

	@Override
	public void onSendChooiceCardResult(ChooiceCardInfo cardInfo) {
		Intent i = new Intent(Events.NOTIFY_UI_CHOOICE_CARD_RESULT);
		i.putExtra("cardInfo", cardInfo);
		sendBroadcast(i);
	}

	@Override
	public void onSendChooiceCardDynamicResult(ArrayList<ChooiceCardInfo> list) {
		Intent i = new Intent(Events.NOTIFY_UI_CHOOICE_CARD_DYNAMIC_RESULT);
		i.putExtra("list", list);
		sendBroadcast(i);
	}

	@Override
	public void onSendChooiceCardJoinResult(ChooiceCardInfo cardInfo) {
		Intent i = new Intent(Events.NOTIFY_UI_CHOOICE_CARD_JOIN_RESULT);
		i.putExtra("cardInfo", cardInfo);
		sendBroadcast(i);
	}

	@Override
	public void onGetPlazaAnimtionState(String group, String orgid, int ani) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_CHECK_PLAZA_ANIMTION_STATE);
		i.putExtra("group", group);
		i.putExtra("orgid", orgid);
		i.putExtra("ani", ani);
		sendBroadcast(i);
	}

	@Override
	public void onGetCustomGiftLists(ArrayList<Gifts> list) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_CUSTOM_GIFT_LIST);
		i.putExtra("list", list);
		sendBroadcast(i);
	}

	@Override
	public void onGetCustomGiftsDetail(Gifts gift) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_CUSTOM_GIFT_DETAIL);
		i.putExtra("gift", gift);
		sendBroadcast(i);
	}

	@Override
	public void onGetCustomGiftBackground(String giftId, String fileid) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_CUSTOM_GIFT_BACKGROUND_ID);
		i.putExtra("giftId", giftId);
		i.putExtra("fileid", fileid);
		sendBroadcast(i);
	}

	@Override
	public void onGet360RewardResult(boolean success) {
		// A successful result sets the "360reward" flag, which request360Reward checks so the
		// reward is not requested again.
		if (success) {
			App.settings.edit().putBoolean("360reward", true).commit();
		}
	}

	// requested only once, and only for installs from the 360 store
	private void request360Reward() {
		// The request is sent only when the download source is exactly "apk.360.cn", the reward
		// flag is not yet set, and an adapter exists.
		if (!TextUtils.isEmpty(App.downLoadUrl) && App.downLoadUrl.equals("apk.360.cn")
				&& !App.settings.getBoolean("360reward", false) && adapter != null) {
			adapter.xmppRequest360Reward();
		}
	}
	
	/**
	 * Shows the clean-cache dialog over whichever activity is current; cur must not be null for
	 * the dialog to attach.
	 */
	private void showCleanFileCacheDialog() {
		 String str = getResources().getString(R.string.string_photos_cache_is_insufficient);
		 final BaseActivity cur = com.elvavan.cnmeach.newpack.image.util.ActivityManager.getActivityManager().getCurrentActivity();
		 final AlertDialogUtil dialog = new AlertDialogUtil(cur,false,false, getResources().getString(R.string.string_clean_cache), str, null);
		 dialog.setRightButtonName(getString(R.string.dialog_cancel));
		 dialog.setLeftButtonName(getString(R.string.string_clean_cache));
		 dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		 dialog.setRightKeyListener(new View.OnClickListener(){
	
		 @Override
		 public void onClick(View v) {
		  dialog.dismissDialog();
		 }
		 });
		 dialog.setLeftKeyListener(new View.OnClickListener(){
		 @Override
		 public void onClick(View v) {
		        dialog.dismissDialog();
		        // The Intent is started from the Service context, so FLAG_ACTIVITY_NEW_TASK is
		        // required; without it startActivity throws.
		        Intent intent=new Intent(cur,SystemSetting.class);
		        if(intent!=null)
		            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(intent);
		 }
		 });
		 dialog.showDialog();
	}

	@Override
	public void onGetLikePeopleOfLook(ArrayList<User> userList) {
		Intent i = new Intent(Events.NOTIFY_UI_LIKE_PEOPLE_OF_LOOK_RESULT);
		i.putExtra("likePeopleList", userList);
		sendBroadcast(i);
	}
	
	@Override
	public void onGetNewPeople(ArrayList<User> userList) {
		Intent i = new Intent(Events.NOTIFY_UI_NEW_PEOPLE_RESULT);
		i.putExtra("newPeopleList", userList);
		sendBroadcast(i);
	}

	@Override
	public void onGetMyAttentionSetting(AttentionSetting attentionSetting) {
		Intent i = new Intent(Events.NOTIFY_UI_REQUEST_MY_ATTENTION_RESULT);
		i.putExtra("myAttention", attentionSetting);
		sendBroadcast(i);
	}

	/**
	 * Empty commands are ignored. The device id is the IMEI, falling back to getDeviceUuid() when
	 * the IMEI is empty, as in getUuid(). App.serverInfo must be set before this is called.
	 */
	public void processOpenStreamFunc(final String cmdXml) {
		if (!TextUtils.isEmpty(cmdXml)) {
			String imei;
			if (TextUtils.isEmpty(AndroidUtils.getIMEI(this))) {
				imei = getDeviceUuid();
			} else {
				imei = AndroidUtils.getIMEI(this);
			}
			OpenStreamUtil.getDefaultUtil()
					.startPostIq(App.serverInfo.getIMServerIP(),
							App.serverInfo.getIMSocketPort(), cmdXml, imei,
							xmppEventHandler);
		}
	}
	
	/**
	 * Returns the IMEI, or getDeviceUuid() when the IMEI is empty. getIMEI is called again on the
	 * success path.
	 */
	public String getUuid(){
		String imei;
		if (TextUtils.isEmpty(AndroidUtils.getIMEI(this))) {
			imei = getDeviceUuid();
		} else {
			imei = AndroidUtils.getIMEI(this);
		}
		return imei;
	}
	@Subscribe
	public void onEventMainThread(ALXmppEvent event)
	{
		switch (event.getType())
		{
			case XMPP_FORBIDDEN_WORD:
			{
				if (event.getResponseCode() == ALXmppEvent.RESPONSE_OK)
				{
					// The version from an earlier update notice is committed only after a
					// successful word list reply, then cleared so a later reply without a new
					// notice does not reapply it.
					if (curForbiddentVersion != null)
					{
						App.settings.edit().putString("forbiddentVersio", "0").commit();
						App.forbiddentVersio = curForbiddentVersion;
						curForbiddentVersion = null;
					}

					ArrayList<String> arrs = (ArrayList<String>) event.getData();
					// An empty or null list keeps the current words; a non-empty one replaces the
					// in-memory list wholly and is saved.
					if (arrs != null && arrs.size() > 0)
					{
						App.forbiddentList.clear();
						App.forbiddentList.addAll(arrs);
						App.dbUtil.saveForbiddentWord(arrs);
					}
				}
			}
			break;
			case XMPP_FORBIDDEN_WORD_UPDATE:
			{
				if (event.getResponseCode() == ALXmppEvent.RESPONSE_OK)
				{
					String tmp = event.getStrData1();
					if (tmp != null)
					{
						// Held until the full list arrives; the request below asks for it on the
						// forbidden-word namespace.
						curForbiddentVersion = tmp;
						String xml = ALXmlCreator.createGetIqXml(null, XmppDomainConfigure.getALXmppDomainConfig().getDomainByNameSpace("jabber:iq:chat:forbiddenword"), "jabber:iq:chat:forbiddenword");
						ALXmlCreator.sendXmppRequest(xml);
					}
				}
			}
			break;
			case XMPP_IN_BLACKLIST_NOTICE:
			{
				if (event.getResponseCode() == ALXmppEvent.RESPONSE_OK)
				{
					String jid = event.getStrData1();
					boolean isAdd = event.getBoolean();
					jid = App.getBareJid(jid);

					if (jid != null)
					{
						DateRecords d = new DateRecords(jid);
						// Only chats already recorded are updated; the record is then taken from
						// the task list, so a null there would throw on the next line.
						if (App.dbUtil.getDateRecordByJid(d.getJid()) != null)
						{
							d = ChatHistoryManager.getDatingRecordFromTaskList(d.getJid());
							d.blackme = isAdd;
							App.dbUtil.updateChatHistoryItemBlackState(d.getJid(), isAdd, d.inblacklist);
						}
					}
				}
			}
			break;
            case MY_VIP:
                ALLog.e("===================="+"vipout");
                // Runs only once per "rose_send_message" marker: the cache entry is removed before
                // the power request, so a repeated MY_VIP event sends nothing.
                if (mAcache.getAsString(SpConfig.ROSE_SEND_GIFT)!=null&&mAcache.getAsString(SpConfig.ROSE_SEND_GIFT).equals("rose_send_message")){
                    mAcache.remove(SpConfig.ROSE_SEND_GIFT);
                    ALLog.e("===================="+"vipin");
                    mUserVip = (UserVip) event.getData();
                    if (!TextUtils.isEmpty(theGol)) {
                        if (mUserVip.getLevel() > 0) {
                            // With a VIP level above zero the amount is scaled up by dividing by
                            // 0.95 and truncating, e.g. "100" becomes 105; otherwise theGol is
                            // sent as is. parseInt throws on a non-numeric theGol.
                            int i = (int) (Integer.parseInt(theGol) / 0.95);
                            ALLog.e("===================="+"vipis");
                            RoseGardenRequest.sendAddPower("giveGift", String.valueOf(i));
                        } else {
                            ALLog.e("===================="+"vipnot");
                            RoseGardenRequest.sendAddPower("giveGift", theGol);
                        }
                    }
                }

                break;
			default:
				break;
		}
	}


	@Override
	public void onGetLimitGiftRemainderCount(String id,int count) {
		Intent i = new Intent(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT);
		i.putExtra("id", id);
		i.putExtra("count", count);
		sendBroadcast(i);
	}

	@Override
	public void onBuyDatingSceneBackground(String bgId, String yinbi, int code) {
		Intent i = new Intent(Events.ACTION_RESULT_BUY_DATING_SCENE);
		i.putExtra("id", bgId);
		i.putExtra("yingbi", yinbi);
		i.putExtra("code", code);
		sendBroadcast(i);
	}

	/**
	 * 取出第一条推送消息并以对话框显示
	 * @param msgList
	 */
	public void handleGetMyPushEvent(ArrayList<Message> msgList)
	{
		if (msgList != null && msgList.size() > 0)
		{
			pushMsgList = msgList;
			// Removes the shown message from the same list kept as pushMsgList, so pushMsgList
			// always holds only the messages not yet shown.
			Message msg = msgList.remove(0);

			DialogParam p = new DialogParam();
			p.setMessage(msg);
			p.setDialogStyle(26);
			showDialog(p);
		}
	}

// =============================================================================
	//七牛
	private void uploadToQiniu(final Message msg, QiniuInfo info) {
		// the upload goes to the host that gave the token
		UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(
				new FixedZone(new String[] {adapter.getMediaServerIp() + ":" + adapter.getMediaServerPort()})).build());
		String data = msg.getFilePath();
		ALLog.e("test file path="+data);
		String key = null; // 表示由七牛服务端自动生成

		String token = info.getToken();

		uploadManager.put(data, key, token, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {
						// A null response is reported through the failure branch of
						// uploadQiniuSuccess.
						if (res == null) {
							uploadQiniuSuccess(msg, null);
						} else {
							try {
								String filekey = res.getString("key");
								// Keeps only the last path segment of the returned key, e.g.
								// "a/b/c.jpg" gives "c.jpg"; a key without a slash is used whole.
								String[] splits = filekey.split("/");
								if (splits !=null && splits.length > 0) {
									filekey = splits[splits.length - 1];
								}
								ALLog.e("七牛url="+filekey);

								uploadQiniuSuccess(msg,filekey);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				},
				null);
	}

	private void uploadQiniuSuccess(Message msg,String fileKey){
		Intent intent = new Intent();
		if(fileKey != null){
			// Types 1 and 3 are chat attachments, 36 a picture upload, 37 a voice introduction;
			// other types do nothing.
			switch (msg.getType()){
				case Message.AUDIO_MSG:
				case Message.IMAGE_MSG:
					msg.setFileId(fileKey);
					adapter.xmppSendMessage(msg);


					// The body is replaced only after the send, so the stored record carries
					// chatBody while the message sent carries the original body.
					if(!TextUtils.isEmpty(msg.chatBody)){
						msg.setBody(msg.chatBody);
					}

					App.dbUtil.saveDateRecordMessage(msg);
					EventUtil eventUtil =new EventUtil<Message>();
					eventUtil.with(msg, 200, EventType.CHAT_HAND_CHANGE_MSG);

					intent.setAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS);
					intent.putExtra("path", msg.getFilePath());
					intent.putExtra("fileid", fileKey);

					break;
				case Message.PHOTO_MSG:
					onHttpGetUploadPicEvent(true, fileKey, fileKey, msg.getFilePath());
					break;
				case Message.INTRODECE_AUDIO_MSG:
					adapter.xmppUploadMyVoiceIntroduce(msg, fileKey);
					break;
				default:
					break;
			}
		}else{
			switch (msg.getType())
			{
				case Message.AUDIO_MSG:
				case Message.IMAGE_MSG:

					intent.setAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL);
					intent.putExtra("path", msg.getFilePath());

					onSendMessageFailedEvents(msg.getMsgId());
					break;
				case Message.PHOTO_MSG:
					onHttpGetUploadPicEvent(true, null, null, null);
					break;
				default:
					break;
			}
		}

		// Sent even when no case set an action, so an intent with no action is broadcast for types
		// other than 1 and 3.
		sendBroadcast(intent);
	}

	// 设置https默认的证书与主机名验证
	private class HttpsUtils {
		public HttpsUtils() {
			SSLContext sslContext = null;
			try {
				// On any setup failure the default socket factory is left as it was; the hostname
				// verifier is set either way.
				sslContext = SSLContext.getInstance("TLS");
				trustManager = platformTrustManager();
				X509TrustManager[] xtmArray = new X509TrustManager[]{trustManager};
				sslContext.init(null, xtmArray, new SecureRandom());
			} catch (GeneralSecurityException e) {
				sslContext = null;
			}
			if (sslContext != null) {
				HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			}

			// Reinstalls the platform's own verifier, captured when this field was initialised.
			HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		}

		// 证书管理类
		private X509TrustManager trustManager;

		// 主机名验证类
		private HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

		// 取得系统默认的证书管理类
		private X509TrustManager platformTrustManager() throws GeneralSecurityException {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trusted certificates.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
			throw new GeneralSecurityException("No X509TrustManager");
		}
	}

	private class c2sPingThread extends Thread {
		@Override
		public void run() {
			isC2TreadRunning = true;
			while (true) {
				try {
					// Runs every three minutes forever; an interrupt only shortens one wait and
					// the loop carries on.
					Thread.sleep(180000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				{
					Intent i = new Intent(Events.ACTION_START_GPS_SERVICE);
					sendBroadcast(i);
				}

				if (!App.isUserLogoff)
				{
					// Pings and uploads location only in login state 5; any other state asks for a
					// reconnect instead.
					if (adapter.xmppCheckLoginState() == 5) {
						adapter.xmppSendC2SPingRequest(getLac(), getCellid(), lat,
                                lng, wifiBssid);

						uploadLbsInfo(lat, lng, getLac(), getCellid(),
                                getCdmaLat(), getCdmaLng());

						android.os.Message msg = mHandler
								.obtainMessage(SEND_C2S_PING_REQUEST_TO_SERVER);
						msg.arg1 = 30;
						// Message 16 with arg1 30 is posted one minute after each ping.
						mHandler.sendMessageDelayed(msg, 1 * 60 * 1000);
					} else {
						handleC2SThreadReconnectRequest();
					}
				}
			}
		}
	}


	private class GetQiniuTokenThread extends Thread{
		private Message msg;

		GetQiniuTokenThread(Message msg) {
			this.msg = msg;
		}
		@Override
		public void run() {
			String type = "";
			String ext = "";
			// Types 3 and 36 ask for a photo token with a jpg extension, 1 and 37 for an audio
			// token with aac; other types send empty type and ext.
			switch (msg.getType()){
				case Message.IMAGE_MSG:
					type = "photo";
					ext = "jpg";
					break;
				case Message.AUDIO_MSG:
					type = "audio";
					ext = "aac";
					break;
				case Message.PHOTO_MSG:
					type = "photo";
					ext = "jpg";
					break;
				case Message.INTRODECE_AUDIO_MSG:
					type = "audio";
					ext = "aac";
					break;
			}

			String tokenUrl = "http://" + adapter.getMediaServerIp() + ":" + adapter.getMediaServerPort() + "/public/upload_key.php?bucket=img-bucket-example&type="+type+"&ext="+ext;
			String response = HttpUrlConnectionUtils.get(tokenUrl, "");
			ALLog.i("response="+response);

			QiniuInfo qiniuInfo = new QiniuInfo();
			try {
				// A response that is not JSON or lacks "code" ends the upload silently, with no
				// failure reported for the message.
				JSONObject jsonObj = new JSONObject(response);
				int code = jsonObj.getInt("code");
				String token = jsonObj.optString("token");
				// This local shadows the field; this.msg below is still the message to upload.
				String msg = jsonObj.optString("msg");
				qiniuInfo.setCode(code);
				qiniuInfo.setToken(token);
				qiniuInfo.setMsg(msg);
				Log.i("test.............",qiniuInfo.getToken());

				uploadToQiniu(this.msg,qiniuInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

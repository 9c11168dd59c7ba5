package net.calnovan;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.love.LoveRequest;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.newpack.plazanet.PlazaPriceList;
import com.elvavan.cnmeach.newpack.util.animation.AnimationUtils;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.elvavan.netty.NettyHelper;
import com.elvavan.platform.share.SParams;
import com.elvavan.xiaolianai.R;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import net.dalrira.Activities;
import net.dalrira.AdvanceSearchCondition;
import net.dalrira.ChatFace;
import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Events;
import net.dalrira.GetMissionAwardResult;
import net.dalrira.Gifts;
import net.dalrira.GoldAwardHttpRqWrap;
import net.dalrira.LogisticsInfo;
import net.dalrira.LvXmppData;
import net.dalrira.Message;
import net.dalrira.RankData;
import net.dalrira.SnsData;
import net.dalrira.UPPayInfo;
import net.dalrira.User;

public class TalreraService extends Service implements XmppEventsListener, LocationListener{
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
    private NettyHelper nettyHelper;
    private ArrayList<Message> msgList = new ArrayList<Message>();

    private GoldAwardHttpRqWrap tmpAwardRequest = null;
    private boolean isReconnecting = false;
    private ArrayList<DateRecords> inviteingList = new ArrayList<DateRecords>();
    private TelephonyManager mTelephonyManager;

    public PlazaPriceList mPlazaPriceList = new PlazaPriceList();

    private int tmpRechargeType = -1;
    private String tmpProductId = "";
    private String tmpOrderId = "";
    private String total_fee = "";
    private boolean isLoginWithId = false;
    private int loginFailCount = 0;
    private LvXmppData data = null;
    private String lat = "";
    private String lng = "";
    private String wifiBssid = "";
    private GetMissionAwardResult awardResult;
    /**
     * The upper limit for the unread count.
     */
    private final int MAX_UNREAD_COUNT = 9;

    public static XmppAdapter adapter = null;
    public static boolean isNeedShowDialog = false;
    private static boolean isDatingActivityHided = false;
    /**
     * Shared across the whole process and fetched through App.ctx when the class loads, so App.ctx
     * must already be set before TalreraService is first touched.
     */
    public static AudioManager audioManager = (AudioManager) App.ctx.getSystemService(Context.AUDIO_SERVICE);
    private final int SHOW_NEW_MISSION_AWARD_ERROR_621_or_622 = 77;
    private final int SHOW_NEW_MISSION_AWARD_ERROR_623 = 78;
    private final int SHOW_NEW_MISSION_AWARD_ERROR_624 = 79;

    private ArrayList<DialogParam> pendingDialogList = new ArrayList<DialogParam>();
    private final int LOGIN_ERROR_TOAST = 77777;
    private boolean isShowErrorTag = false;
    private final int CONNECT_FAIL = 77778;
    private boolean isUpdateVcard = false;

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
                    Gifts obj = (Gifts) msg.obj;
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
                		Message msgPush = (Message) pushMsgList.remove(0);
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
}

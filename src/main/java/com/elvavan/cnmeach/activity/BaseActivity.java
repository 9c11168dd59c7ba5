/*
 * Base activity that the app's screens extend; it ties Android lifecycle callbacks to app-wide
 * services and runs a shared social-share flow. Each lifecycle step is reported to
 * ActivityManager, and activityName is the key for bitmap-cache trimming and for "is this screen
 * on top" checks. The screen registers with EventBus in onCreate, and incoming XMPP events are
 * routed to many overridable hooks, most of them empty here. A loading area (contentLayout) can be
 * hidden with or without an exit animation, and hiding can notify noticeListener. A share starts
 * in shareTo, which resets a set of flags; the SDK callbacks and HTTP callbacks then call
 * checkShareRewards, which shows result toasts once every flag it waits for is set.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.callback.TecentAuthorCallBack;
import com.elvavan.cnmeach.callback.WBAuthorCallBack;
import com.elvavan.cnmeach.newpack.android.ALUpdateApkManager;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.util.android.TelePhoneUtils;
import com.elvavan.cnmeach.newpack.util.android.AndroidUtils;
import com.elvavan.cnmeach.newpack.view.ALProgressDialog;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.CommonUtil;
import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.view.SlidFinishLayout;
import com.elvavan.cnmeach.weiboshare.IWeiboShare;
import com.elvavan.cnmeach.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.weiboshare.WeiXinShare;
import com.elvavan.cnmeach.weiboshare.WeiboLog;
import com.elvavan.cnmeach.weiboshare.WeiboShareFactory;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.bugtags.library.Bugtags;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import net.jalvovia.get.parser.base.BaseHttpInfoCallback;
import net.dalrira.BaseEvent;
import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Events;
import net.dalrira.HttpResultWrap;
import net.dalrira.MissionInfo;
import net.dalrira.Photo;
import net.dalrira.Relation;
import net.dalrira.TaskMenuInfo;
import net.dalrira.User;
import net.calnovan.ALXmlCreator;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.AlXmlTag;
import net.calnovan.HttpDataAsynHelper;
import net.calnovan.TalreraService;
import net.calnovan.XmppDomainConfigure;

import wxapi.WeiXin;

/**
 * Implements the Weibo response, HTTP info and service activity callbacks; most of their methods
 * are empty here, so a subclass overrides only the ones it needs.
 */
public class BaseActivity extends BActivity implements IWeiboHandler.Response, BaseHttpInfoCallback, TalreraService.ActivityCallBack {

    /**
     * Shared request code that openChatWithRecords passes to startActivityForResultDefault.
     */
    protected static int    requestCode      = 1;
    /**
     * Static flags read by restartIfNeeded on the next onStart of any BaseActivity. Both are reset
     * after a single use.
     */
    public static boolean   restartPending   = false;
    public static boolean   restartFlag      = false;
    public static DialogParam dialogParam;
    /**
     * Static and shared by all screens. onFinishActivity sets it to the finishing screen's
     * activityName, and the next screen with a different name trims that name from the bitmap
     * cache in onStart or onResume, then clears it.
     */
    private static String pendingUserName = null;
     /**
      * Per-share state that shareTo resets. checkShareRewards and checkShareFailure act only when
      * shareAwaitingResult, shareCallbackReceived and followDone are all true, and they clear
      * shareAwaitingResult so the result is handled only once.
      */
     boolean followDone;
     boolean shareCallbackReceived;
     boolean shareRewardReady;
     boolean shareSucceeded;
    private boolean shareAwaitingResult;
     boolean shareActive = false;
    private Animation exitAnimation;
    private ActivityManager.ActivityLifeCycleState lifeCycleState;
    protected BitmapDrawable backgroundDrawable;
    protected WBAuthorCallBack weiboAuthCallback;
    protected TecentAuthorCallBack tencentAuthCallback;
    protected IWeiboShare weiboShare;
    /**
     * Default of 5000 ms. defaultTimeout copies this value when the object is built, so later
     * setLoadingTimeout calls do not change defaultTimeout.
     */
    private long timeoutMillis = 5000;
    long defaultTimeout = timeoutMillis;
    /**
     * -1 means no custom exit animation, and hideContentArea then loads
     * R.anim.base_exit_transition.
     */
    private int exitAnimationRes = -1;
    private boolean needGold = false;
    private boolean followRequested = false;
    /**
     * Incremented once for each successful share result, then copied into arg2 of the messages
     * that checkShareRewards posts.
     */
    private int shareRequestId = 0;
    private String shareTarget = null;
    /**
     * Message what 0 calls onShareFinished. checkShareFailure posts it after a successful share.
     */
    private Handler shareDoneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                onShareFinished();
            }
        }
    };
    /**
     * Raw list of keys for this screen. registerKey keeps out duplicates, and onFinishActivity
     * empties it.
     */
    private ArrayList registeredKeys = new ArrayList();

    /**
     * Sends the registration step together with the device IMEI and Wi-Fi MAC. Any exception is
     * printed and swallowed, so the caller gets no failure signal.
     */
    public void sendRequestWithDeviceInfo(final String url , final String xml) {
        try {
            HttpDataAsynHelper.updateRegisterStep(url, TelePhoneUtils.getImei(this), AndroidUtils.getWifiMacAddress(), xml);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the state in lifeCycleState and forwards it, together with this screen, to
     * ActivityManager.
     */
    private void recordLifeCycle(ActivityManager.ActivityLifeCycleState create, BaseActivity baseActivity) {
        this.lifeCycleState=create;
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(create,baseActivity);
    }

    /**
     * Empty hooks in the base class; they do nothing unless a subclass overrides them.
     */
    protected void onPrepareData() {

    }

    protected void onBindViews() {

    }

    protected void onRegisterListeners() {

    }

    protected void onLoadState() {

    }

    /**
     * Key for bitmap-cache trimming and for ActivityManager on-top checks. It is empty until a
     * subclass sets it.
     */
    public String activityName = "";
    /**
     * Starts true, turns false in onStart and turns true again in onStop.
     */
    protected boolean stopped = true;
    public boolean pendingFlag = false;
    public boolean stateFlag;
    public View extraView;
    protected final String warningCode = "50108";
    public final String loginErrorCode = "50203";
    protected final String notFoundCode = "50402";
    /**
     * Set in onFinishActivity so that the onPause following finish skips trimMemory(false,
     * activityName).
     */
    protected boolean skipPauseSave = false;
    public final int networkTimeout = 20000;
    /**
     * Reacts only to what == timeoutMsgWhat (10010) and calls notifyTimeoutListener.
     * hideContentArea and cancelTimeout remove any pending message of that kind.
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == timeoutMsgWhat) {
                notifyTimeoutListener();
            }
        };
    };
    private View rootView;
    private SlidFinishLayout slidFinishLayout;
    /**
     * Loading area ll_basecontent_root, bound in bindViews. It stays null before that, and
     * hideContentArea then does nothing.
     */
    LinearLayout contentLayout;
    protected ALProgressDialog progressDialog;
    private View overlayView;
    /**
     * A final int with a constant initializer is a compile-time constant, so timeoutHandler,
     * declared above, reads 10010 even though this field comes later.
     */
    private final int timeoutMsgWhat = 10010;
    /**
     * True while an exit animation runs for a screen that is not on top. onBackPressed checks it
     * to hide the area at once.
     */
    boolean exitAnimating = false;
    /**
     * Gets onDismiss through notifyTimeoutListener when the loading area is hidden after the exit
     * animation, on back press or on a timeout message. A null value is ignored.
     */
    BaseActivity$NoticeAreaEventListener noticeListener;
    boolean active = true;
    protected BaseActivity$TimeOutListener timeOutListener;

    /**
     * The listener only acts when ActivityManager.getActivityManager().isActivityOnTop(activityName) is false. On end it hides
     * the content and notifies noticeListener.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        // The running flag is raised only when this screen is not on top, so onBackPressed reacts
        // only in that case.
        public void onAnimationStart(Animation animation) {
            if (!ActivityManager.getActivityManager().isActivityOnTop(activityName)) {
                exitAnimating = true;
            }
        }

        public void onAnimationRepeat(Animation animation) {

        }

        // Hides the area and notifies the listener only if this screen is still not on top when
        // the animation ends. Otherwise the area stays visible and the flag stays as it was.
        public void onAnimationEnd(Animation animation) {
            if (!ActivityManager.getActivityManager().isActivityOnTop(activityName)) {
                contentLayout.setVisibility(View.GONE);
                exitAnimating = false;
                notifyTimeoutListener();
            }
        }
    };
    /**
     * Handles only what 1, which hides the progress dialog; onResume posts it after 200 ms. A what
     * 0 message, posted when TalreraService.isNeedShowDialog is set, matches no case here, and
     * onDestroy removes it.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideProgress();
                    break;
            }
        }
    };
    private final int defaultTimeoutMs = 20000;
    private final int initialMode = 0;
    /**
     * onShareResult sets shareCallbackReceived and shareSucceeded, then calls checkShareRewards.
     * Only the exact value 3 counts as success, so onFailed(3) passes -3 and leaves shareSucceeded
     * false.
     */
    private IWeiboShare.Callback weiboShareCallback = new IWeiboShare.Callback() {
        // Type 3 counts as success, and each success increments shareRequestId, which is carried
        // in arg2 of the result toast messages. A failure comes in as a negative type.
        @Override
        public void onSuccess(int action) {
            onShareResult(action);
        }

        @Override
        public void onFailed(int action) {
            onShareResult(-action);
        }

        @Override
        public void onGetFriends(ArrayList<User> users) {
        }

        @Override
        public void onStartShare() {
        }

        // Trace: onSuccess(3) gives type 3, which makes shareSucceeded true and adds 1 to
        // shareRequestId. onSuccess(2) is recorded as received but not succeeded.
        public void onShareResult(int type) {
            WeiboLog.appendToFile("share result: " + type);
            shareCallbackReceived = true;
            shareSucceeded = type == 3;
            if (shareSucceeded) {
                shareRequestId++;
            }
            checkShareRewards();
        }
    };
    /**
     * Mission id for the current share, set in shareTo and broadcast by reportShareDone after a
     * one-second delay.
     */
    String shareMissionId = null;
    /**
     * The targetIdx of the last share that found an implementation. getChannelName maps it to the
     * channel tag text.
     */
    int shareChannel = -1;
    /**
     * arg1 selects the toast: 1 is the reward text and 2 is the share success text. Both are shown
     * only while App.isSendDataEnable() holds.
     */
    private Handler shareResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    if (App.isSendDataEnable()) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.share_cancelled));
                    }
                    break;
                case 2:
                    if (App.isSendDataEnable()) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.share_failed));
                    }
                    break;
            }
        }

    };
    /**
     * Created and registered in onCreate. onNewIntent hands the returned intent to it, and it
     * answers through onResponse.
     */
    public IWeiboShareAPI weiboShareApi;
    /**
     * Only the HttpResultWrap success path acts: it logs the payload and checks the share flags
     * again. The Bundle and error callbacks are ignored.
     */
    HttpDataAsynHelper.Callback httpCallback = new HttpDataAsynHelper.Callback() {
        @Override
        public void onSuccess(HttpResultWrap payload) {
            ALlog.logError("[HTTP]shareTo() return content is:" + payload);
            checkShareRewards();
        }

        @Override
        public void onSuccess(Bundle payload) {
        }

        @Override
        public void onError(Exception e) {
        }

    };

    /**
     * what 0 hides the progress dialog. cancelDelayedMessages removes any pending message of that
     * kind.
     */
    private Handler delayHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hideProgress();
                    break;
            }
        }
    };

    public BaseActivity() {
        super();
    }

    public void setWbAuthCallback(WBAuthorCallBack wbAuthCallback) {
        this.weiboAuthCallback = wbAuthCallback;
    }

    public void setTencentAuthCallback(TecentAuthorCallBack callback) {
        this.tencentAuthCallback = callback;
    }

    /**
     * slidFinishLayout must already be bound by bindViews; before that this call throws. Passing
     * null detaches the activity from the slide-to-finish layout.
     */
    public void setSlidingEnabled(boolean isEnabled) {
        if (isEnabled) {
            slidFinishLayout.setActivity(this);
        } else {
            slidFinishLayout.setActivity(null);
        }
    }

    /**
     * Registers with EventBus here and unregisters in onFinishActivity, or in onDestroy when it
     * is still registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. EventBus registration and the Weibo API come first. inflateContent runs
        // before rootView and slidFinishLayout exist, so its overlay is not attached to the
        // layout. The progress dialog is only built here, not shown, and it must exist before the
        // delayed hideProgress from onResume. bindViews needs rootView set, and initLayout runs
        // last as the subclass hook.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();

        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityManager.ActivityLifeCycleState.CREATE,this);

        inflateContent(R.layout.baseactivity_layout);
        rootView = LayoutInflater.from(this).inflate(R.layout.baseactivity_layout, null);

        setContentView(rootView);
        recordLifeCycle(ActivityManager.ActivityLifeCycleState.CREATE,this);
        showProgressDialog(false, getString(R.string.please_wait));

        bindViews();
        initLayout();
    }

    @Override
    protected void onStart() {
        // Pending restart flags are consumed before anything else. A cache entry left by a
        // finished screen with a different name is trimmed with true and then forgotten.
        restartIfNeeded();
        if (!TextUtils.isEmpty(pendingUserName) && !activityName.equals(pendingUserName)) {
            App.getApplication(this).getBitmapCache().trimMemory(true, pendingUserName);
            pendingUserName = null;
        }
        stopped = false;
        super.onStart();
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityManager.ActivityLifeCycleState.START,this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ALlog.logError("==============================================onNewIntent");
        // Passes the returned intent to the Weibo API, which reports the outcome to onResponse.
        weiboShareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Bugtags sees touch events only while App.BUG_TAG_OPEN is set. The event always reaches
        // the normal dispatch.
        if (App.BUG_TAG_OPEN) {
            Bugtags.onDispatchTouchEvent(this, event);
        }

        return super.dispatchTouchEvent(event);
    }

    protected void onAfterStart() {

    }

    protected void cancelNotification(int notificationId) {
        App.mNotificationManager.cancel(notificationId);
    }

    /**
     * setFlags replaces any flags already on the intent, so only FLAG_ACTIVITY_CLEAR_TOP remains.
     */
    protected void startActivityClearTop(Intent intent) {
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
    }

    /**
     * push_left_out is the enter animation and push_right_in the exit animation.
     */
    public void startActivityWithTransition(Intent intent) {
        startActivityClearTop(intent);
        overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode, int enterAnim, int exitAnim) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(enterAnim, exitAnim);
    }

    public void startActivityForResultDefault(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
    }

    @Override
    protected void onResume() {
        // Hides the progress dialog after 200 ms through handler. When the service instance
        // exists, it makes this screen the service's activity callback and sets the service's
        // cancel-notification flag.
        super.onResume();

        if (App.BUG_TAG_OPEN) {
            Bugtags.onResume(this);
        }

        if (!TextUtils.isEmpty(pendingUserName) && !activityName.equals(pendingUserName)) {
            App.getApplication(this).getBitmapCache().trimMemory(true, pendingUserName);
            pendingUserName = null;
        }
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityManager.ActivityLifeCycleState.RESUME,this);
        handler.sendEmptyMessageDelayed(1, 200);
        if (TalreraService.instance !=null) {
            TalreraService.instance.setmActivityCallBack(this);
            TalreraService.isCancelNotificationTimerThreader = true;
            if (TalreraService.isNeedShowDialog) {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }

    }

    @Override
    protected void onPause() {
        // Trims this screen's cache entry with false unless onFinishActivity has set
        // skipPauseSave.
        super.onPause();

        if (App.BUG_TAG_OPEN) {
            Bugtags.onPause(this);
        }
        if (!skipPauseSave) {
            App.getApplication(this).getBitmapCache().trimMemory(false, activityName);
        }
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityManager.ActivityLifeCycleState.PAUSE,this);
    }

    @Override
    protected void onDestroy() {
        // onFinishActivity may already have unregistered from EventBus, hence the check. Clearing
        // the overlay background's callback removes the drawable's reference back to the view
        // before the view is dropped.
        super.onDestroy();
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityManager.ActivityLifeCycleState.DESTROY,this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeMessages(0);

        if (overlayView != null && overlayView.getBackground() != null) {
            overlayView.getBackground().setCallback(null);
        }
        overlayView = null;
        System.gc();
    }

    @Override
    protected void onStop() {
        // The loading area is hidden without animation and without notifying noticeListener.
        stopped = true;
        super.onStop();
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityManager.ActivityLifeCycleState.STOP,this);
        hideContentArea(false, false);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While App.isRingModeEnable is false, the volume keys adjust the music stream through the service's
        // audio manager and consume the event. Otherwise they fall through to the default
        // handling.
        if (!App.isRingModeEnable) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (TalreraService.instance != null && TalreraService.audioManager != null) {
                        TalreraService.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (TalreraService.instance != null && TalreraService.audioManager != null) {
                        TalreraService.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // super.finish first, then the shared cleanup, then the right-slide transition.
        super.finish();
        onFinishActivity();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 结束界面，不播放切换动画
     */
    public void finishActivity() {
        // Same cleanup as finish without overridePendingTransition, so the system default
        // transition plays.
        super.finish();
        onFinishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result goes to every non-null share or auth handler in turn; each one decides
        // whether the request code belongs to it.
        super.onActivityResult(requestCode, resultCode, intent);
        if (weiboShare != null) {
            weiboShare.onActivityResult(requestCode, resultCode, intent);
        }
        if (weiboAuthCallback != null) {
            weiboAuthCallback.authorizeCallBack(requestCode, resultCode, intent);
        }
        if (tencentAuthCallback != null) {
            tencentAuthCallback.onMyActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    public void onBackPressed() {
        // If an exit animation is still running, the area is hidden at once and noticeListener is
        // notified before the default back handling.
        if (exitAnimating) {
            hideContentArea(false, true);
        }
        super.onBackPressed();
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Only delegates to the framework; a subclass can override it here.
        return super.registerReceiver(receiver, filter);
    }

    protected void initLayout() {

    }

    /**
     * Installs an empty scroll listener, which replaces any listener the list already had.
     */
    public void attachScrollListener(AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public static String buildServerUrl(boolean isProps) {
        String host;
        String port;

        if (App.serverInfo == null) {
            host = "203.0.113.10";
            port = "80";
        } else {
            host = App.serverInfo.getMediaServerIp();
            port = App.serverInfo.getMediaServerPort();
        }
        if (isProps) {
            return "http://" + host + ":" + port + "/MediaServer/props/" + "fileid" + "/";
        } else {
            return "http://" + host + ":" + port + "/MediaServer/photo/" + "fileid" + "/";
        }
    }

    /**
     * Needs rootView inflated first; both views come from baseactivity_layout.
     */
    private void bindViews() {
        slidFinishLayout = (SlidFinishLayout) rootView.findViewById(R.id.sf_main);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_basecontent_root);
    }

    /**
     * overlayView always keeps the last inflated view so onDestroy can release it. The view is
     * attached, and sliding turned on, only when slidFinishLayout is already bound.
     */
    public void inflateContent(int resId) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        overlayView = inflater.inflate(resId, null);
        if (overlayView != null) {
            overlayView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            if (slidFinishLayout != null) {
                slidFinishLayout.addView(overlayView);
                setSlidingEnabled(true);
            }
        }

    }

    /**
     * 隐藏内容区域
     *
     * @param exitAnimation
     *            是否播放退出动画
     * @param timeoutFinish
     *            不播放动画时，隐藏后是否通知监听者
     */
    protected void hideContentArea(boolean exitAnimation, boolean timeoutFinish) {
        // Does nothing when contentLayout is null. A pending timeout message is removed first so
        // it cannot fire after hiding. With animation, the listener does the hiding and notifying
        // at the end. Without it, the area is hidden at once and the listener is told only when
        // timeoutFinish is true.
        if (contentLayout != null) {
            timeoutHandler.removeMessages(timeoutMsgWhat);
            exitAnimating = false;
            if (exitAnimation) {
                if (exitAnimationRes != -1) {
                    this.exitAnimation = AnimationUtils.loadAnimation(this, exitAnimationRes);
                } else {
                    this.exitAnimation = AnimationUtils.loadAnimation(this, R.anim.base_exit_transition);
                }
                this.exitAnimation.setAnimationListener(animationListener);
                contentLayout.startAnimation(this.exitAnimation);
            } else {
                contentLayout.setVisibility(View.GONE);
                if (timeoutFinish) {
                    notifyTimeoutListener();
                }
            }
        }
    }

    /**
     * Time after which a shown loading area times out.
     */
    public void setLoadingTimeout(long timeout) {
        // Only stores timeoutMillis; defaultTimeout keeps its initial 5000.
        timeoutMillis = timeout;
    }

    /**
     * Puts the view into the loading area that hideContentArea hides.
     */
    public void setLoadingView(View view) {
        // Removes every current child first, so the area holds only the given view. contentLayout
        // must already be bound.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    protected void cancelTimeout() {
        timeoutHandler.removeMessages(timeoutMsgWhat);
    }

    /**
     * A missing listener is ignored.
     */
    private void notifyTimeoutListener() {
        if (noticeListener != null) {
            noticeListener.onDismiss();
        }
    }

    protected void onViewAttached(View v) {

    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        ALlog.logError("======================================= baseActivity onResponse");
        // Only codes 0 and 2 act; any other code is ignored. Code 0 goes through the shared share
        // callback as success, and code 2 shows an alert with an empty second line.
        switch (baseResponse.errCode) {
            case 0:
                onWeiboShareSuccess();
                break;
            case 2:
                showAlertDialog(getString(R.string.weibosdk_demo_toast_share_failed), "");
                break;
        }

    }

    /**
     * 微博分享成功
     */
    public void onWeiboShareSuccess(){
        // 3 is the one type that onShareResult counts as success, so this marks the current share
        // as succeeded and re-checks the share flags.
        weiboShareCallback.onSuccess(3);
    }

    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void makeInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }


    protected void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the view up twice; a missing id is skipped.
     */
    protected void hideViewById(int rid) {
        if (findViewById(rid) != null) {
            findViewById(rid).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first Photo whose isVauth() is true, else -1, and also -1 for an
     * empty list. Example: [false, true, true] gives 1. Every element must be a Photo, or the cast
     * throws.
     */
    protected int findPhotoIndex(ArrayList photos) {
        for (int i = 0; i < photos.size(); i++) {
            if (((Photo) photos.get(i)).isVauth()) {
                return i;
            }
        }
        return -1;
    }

    protected void onPhotoChanged() {

    }

    protected void onUserInfoLoaded() {

    }

    protected void onMissionLoaded() {

    }

    protected void onRelationLoaded() {

    }

    @Override
    public void onGetTaskList(ArrayList data, int pageNo, int pageSize) {

    }

    @Override
    public void onGetTaskLevelList(ArrayList items, int totalSize) {

    }

    @Override
    public void onGetTaskLevelDetail(MissionInfo mission, int missionCount) {

    }

    @Override
    public void onGetNormalTaskList(ArrayList items, int totalSize) {

    }

    @Override
    public void onGetNormalTaskDetail(MissionInfo mission, int missionCount) {

    }

    @Override
    public void onConnectFail() {

    }

    public void onSubmitDone() {

    }

    protected void onResumeData() {

    }

    /**
     * A missing view (NullPointerException) or a view that is not a TextView (ClassCastException)
     * is caught and printed, so the call fails silently.
     */
    protected void setTextById(int rid, String text) {
        try {
            ((TextView) findViewById(rid)).setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setTextResById(int viewId, int resId) {
        try {
            ((TextView) findViewById(viewId)).setText(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setTextSafe(TextView textView, String value) {
        try {
            textView.setText(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setTextResSafe(TextView textView, int value) {
        try {
            textView.setText(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB". A string it cannot parse, or a
     * missing view, is caught and printed.
     */
    public void setTextColorById(int viewId, String color) {
        try {
            ((TextView) findViewById(viewId)).setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showViewById(int rid) {
        if (findViewById(rid) != null) {
            findViewById(rid).setVisibility(View.VISIBLE);
        }
    }

    protected void goneViewById(int rid) {
        if (findViewById(rid) != null) {
            findViewById(rid).setVisibility(View.GONE);
        }
    }

    protected void invisibleViewById(int rid) {
        if (findViewById(rid) != null) {
            findViewById(rid).setVisibility(View.INVISIBLE);
        }
    }

    public void setBackgroundResById(int resId, int drawableRid) {
        if (findViewById(resId) != null) {
            findViewById(resId).setBackgroundResource(drawableRid);
        }
    }

    public void setBackgroundRes(View view, int drawableRid) {
        if (view != null) {
            view.setBackgroundResource(drawableRid);
        }
    }

    protected void makeInvisibleView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setClickListenerById(int resId, View.OnClickListener listener) {
        if (findViewById(resId) != null) {
            findViewById(resId).setOnClickListener(listener);
        }
    }

    public void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Returns early when the activity is finishing. onFinishActivity calls this after
     * super.finish(), so on that path isFinishing() is already true and neither dialog is
     * dismissed here.
     */
    public void dismissDialogs() {
        if (isFinishing()) {
            return;
        }

        if (alertDialogUtil != null) {
            alertDialogUtil.dismissDialog();
        }
        if (alertDialogCreator != null) {
            alertDialogCreator.dismissDialog();
        }
    }

    /**
     * 打开一个与聊友的聊天窗口
     */
    public void openChatWithRecords(DateRecords info) {
        // The chat screen gets the record under the key "info" and is brought forward with
        // CLEAR_TOP if it already exists.
        Intent intent = new Intent();
        intent.putExtra("info", info);
        intent.setClass(this, ChatMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivityForResultDefault(intent, BaseActivity.requestCode);
    }

    /**
     * Builds a new dialog and replaces the field without showing it. showProgress, hideProgress
     * and setProgressCancelable all assume this has run, since they dereference progressDialog.
     */
    public void showProgressDialog(boolean cancelable, String info) {
        progressDialog = new ALProgressDialog(this, cancelable, info);
    }

    public void showProgress() {
        progressDialog.showProgress();
    }

    public void hideProgress() {
        progressDialog.dismissProgress();
    }

    /**
     * Sets both the dialog's own cancelable flag and the flag of its inner dialog.
     */
    public void setProgressCancelable(boolean cancelable) {
        progressDialog.setCancelable(cancelable);
        progressDialog.setDialogCancelable(cancelable);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        App.getApplication(this).getBitmapCache().trimMemory(false, activityName);
        if (App.mVersionConfig.isShowLog()) {
            MyToastUtil.getInstance().showCenterToastOnCenter(activityName + "内存告急，开始销毁！");
        }
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * When ActivityManager.getActivityManager().isActivityOnTop(activityName) is false, the state is reloaded and onReload runs.
     * Otherwise only the save call is made.
     */
    public void onReloadRequest() {
        // The single-argument trimMemory is used for a screen that is not on top, followed by the
        // onReload hook; a screen on top gets the same two-argument call as onPause.
        if (!ActivityManager.getActivityManager().isActivityOnTop(activityName)) {
            App.getApplication(this).getBitmapCache().trimMemory(activityName);
            onReload();
        } else {
            App.getApplication(this).getBitmapCache().trimMemory(false, activityName);
        }
    }

    public void onReload() {

    }

    public void onPreload() {

    }

    public void onPostLoad() {

    }


    /**
     * The flags are static, so the first BaseActivity to start after they are set consumes them,
     * and later screens see them cleared.
     */
    private void restartIfNeeded() {
        if (restartPending) {
            restartPending = false;
            App.removeSpecActivities(this, restartFlag);
            restartFlag = false;
        }
    }

    /**
     * 记录当前界面的key
     *
     * @param key
     */
    public void registerKey(String key) {
        // A key already present is not added again, so hasKey reflects membership only, not a
        // count.
        if (!registeredKeys.contains(key)) {
            registeredKeys.add(key);
        }
    }

    public boolean hasKey(String key) {
        return registeredKeys.contains(key);
    }

    public void clearKeys() {
        registeredKeys.clear();
    }

    /**
     * Shared cleanup for finish and finishActivity. It unregisters from the app and from EventBus,
     * drops keys, tries to close dialogs, and marks skipPauseSave so the following onPause does
     * not trim. It leaves activityName in pendingUserName for the next screen to trim, reports
     * FINISH, resets the global dialog flag and hides progress, which needs progressDialog to
     * exist.
     */
    public void onFinishActivity() {
        App.unregisterActivity(BaseActivity.this);
        EventBus.getDefault().unregister(this);
        clearKeys();
        dismissDialogs();
        skipPauseSave = true;
        pendingUserName = activityName;
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityManager.ActivityLifeCycleState.FINISH,this);
        App.isUIDialogShowing = false;

        hideProgress();
    }

    /**
     * One-button dialog that cannot be cancelled by touch; context is shown as the second message
     * line.
     */
    public void showAlertDialog(String txt_tips, String context) {
        AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalDialog(BaseActivity.this, false);
        dialog.setMessage(txt_tips);
        dialog.setSecondMessage(context);
        dialog.showDialog();
    }

    protected  AlertDialogUtil alertDialogUtil;
    protected  AlertDialogCreator alertDialogCreator;

    /**
     * App.isDownloadingApk prevents a second download; it is set before the download starts. The
     * file name is the latest version string from App.serverInfo plus ".apk", so serverInfo must
     * be non-null.
     */
    protected void startApkUpdate() {
        if (App.isDownloadingApk) {
            MyToastUtil.getInstance().showToastOnCenter("正在后台下载更新");
        } else {
            App.isDownloadingApk = true;
            ALUpdateApkManager.startDownloadApk(this, App.serverInfo.getNewVersionUrl(), App.UPDATE_APK_PATH, App.serverInfo.getLatestVer() + ".apk");
        }
    }

    /**
     * Posts to the UI thread, so service callbacks on other threads can call it.
     */
    protected void showVersionUpdateDialog() {
        runOnUiThread(new ExitDialogRunnable(this));
    }

    public void onUiRefresh() {

    }

    @Override
    public void versionUpdate() {
        App.isSecondVersionAlert = true;
        showVersionUpdateDialog();
    }

    public void cancelDelayedMessages() {
        delayHandler2.removeMessages(0);
    }

    /**
     * 去掉jid中"@"及其后的部分
     */
    public String stripDomain(String jid) {
        if (TextUtils.isEmpty(jid)) {
            jid = "";
        } else if (jid.contains("@")) {
            jid = jid != null && jid.length() > 0 ? jid.substring(0, jid.indexOf("@")) : "";
        }
        return jid;
    }

    /**
     * A plain String event finishes this screen when ActivityManager.getActivityManager().isActivityOnTop(this) is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String pkg) {

        // Every BaseActivity registered with EventBus receives any posted String. Each one not on
        // top finishes, which also unregisters it through onFinishActivity.
        if (!ActivityManager.getActivityManager().isActivityOnTop(this)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ALXmppEvent xmppEvent) {
        if (App.isLogEnable()) {
            ALlog.logDebug(activityName + " receive xmpp event: " + xmppEvent.getType());
        }
        switch (xmppEvent.getType()) {
            case PERSION_TUIJIAN_BACKGROUND:
                onRecommendBackground(xmppEvent);
                break;
            case GET_CITY_IN_AREA:
                onCityInAreaResult(xmppEvent);
                break;
            case SEND_BIND_EMAIL_AGAIN:
                onBindEmailResent(xmppEvent);
                break;
            case REQUEST_INVITE_CODE:
                onInviteCodeResult(xmppEvent);
                break;
            case WEIBO_BIND:
                onWeiboBindResult(xmppEvent);
                break;
            case UN_WEIBO_BIND:
                onWeiboUnbindResult(xmppEvent);
                break;
            case BIND_EMAIL:
                onEmailBindResult(xmppEvent);
                break;
            case BIND_PHONE:
                onPhoneBindResult(xmppEvent);
                break;
            case REQUEST_XIEHOU:
                onXiehouRequestResult(xmppEvent);
                break;
            case BUY_YUEHUI_COUNT:
                onYuehuiBought(xmppEvent);
                break;
            case PICK_QUICKLY_XUEHUI_FREE_COUNT:
                onQuicklyFreePicked(xmppEvent);
                break;
            case QUICKLY_XUEHUI_COUNT:
                onQuicklyXuehuiCount(xmppEvent);
                break;
            case MY_ZUJI:
                onFootprintResult(xmppEvent);
                break;
            case ACTIVE_MEDAL:
                onMedalActivated(xmppEvent);
                break;
            case MEDAL_LIST:
                onMedalListResult(xmppEvent);
                break;
            case XMPP_UPDATE_LOCAL_GIFT_EVENT:
                onLocalGiftUpdated(xmppEvent);
                break;
            // The connection events and a few others carry no payload to their hooks.
            case XMPP_CONNECTION_ESTABLISHED_EVENT:// 连接已建立
                onXmppConnected();
                break;
            case XMPP_CONNECTION_LOST_EVENT:// 连接已断开
                onXmppDisconnected();
                break;
            case UI_EVENT_RECORDE_AUDIO_ERROR:
                onRecordAudioError();
                break;
            case XMPP_UPDATE_LOCAL_MONEY_EVENT:
                onLocalMoneyUpdated();
                break;
            case XMPP_CHARGE_INDEX_INFO:
                onChargeIndexInfo(xmppEvent);
                break;
            case XMPP_CHECK_RECHARGE_ITEMS:
                onRechargeItemsChecked(xmppEvent);
                break;
            case XMPP_GET_USER_CENTER:
                onUserCenterResult(xmppEvent);
                break;
            case XMPP_GIFT_SENDER_RANK:
                onGiftSenderRank(xmppEvent);
                break;
            case XMPP_UI_REFRESH_XIANGHU:
                onXianghuRefresh();
                break;
            case XMPP_GET_MY_HOT_RANK_INFO:
                onHotRankResult(xmppEvent);
                break;
            case XMPP_GET_MINI_VCARD:
                onMiniVcardResult(xmppEvent);
                break;
            case XMPP_NEW_XIEHOU_EVENT:
                onNewXiehou(xmppEvent);
                break;
            case XMPP_SHARE_UNLOCK_RESULT:
                onShareUnlockResult(xmppEvent);
                break;
            case XMPP_CHECK_ADS_WALL:
                onAdsWallChecked(xmppEvent);
                break;
            case XMPP_CREATE_PHONE_REGISTER_VERIFY_CODE:
                onRegisterCodeResult(xmppEvent);
                break;
            case XMPP_CREATE_PHONE_RESET_PWD_VERIFY_CODE:
                onResetCodeResult(xmppEvent);
                break;
            case XMPP_PHONE_RESET_PWD_RESULT:
                onPhoneResetResult(xmppEvent);
                break;
            case XMPP_CHECK_PHONE_EXIST:
                onPhoneExistChecked(xmppEvent);
                break;
            case XMPP_CHECK_VERIFY_CODE:
                onVerifyCodeChecked(xmppEvent);
                break;
            case XMPP_IN_BLACKLIST_NOTICE:
                onBlacklistNotice(xmppEvent);
                break;
            case RECHARGE_ALIPAY_AUTHCODE:
                onAlipayAuthCode(xmppEvent);
                break;
            case REPORT_USER_RESULT:
                onReportUserResult(xmppEvent);
                break;
            case GET_USER_HOME_RELATIVE:
                onHomeRelativeResult(xmppEvent);
                break;
            case GET_USER_BASE_INFO:
                onUserBaseInfoResult(xmppEvent);
                break;
            case GET_USER_HOME_ACHIEVEMENT:
                onHomeAchievementResult(xmppEvent);
                break;
            case GET_HOME_DATA:
                onHomeDataResult(xmppEvent);
                break;
            case GET_VAUTH_LIST:
                onVauthListResult(xmppEvent);
                break;
            case GET_INTERESTED_LIST:
                onInterestedListResult(xmppEvent);
                break;
            case GET_NEARBY_LIST:
                onNearbyListResult(xmppEvent);
                break;
            case GET_LOOK_LIST:
                onLookListResult(xmppEvent);
                break;
            case GOTO_MEACH_FRAGMENT:
                onGotoMeachFragment(xmppEvent);
                break;
            case GOTO_FAXIAN_FRAGMENT:
                onGotoFaxianFragment(xmppEvent);
                break;
            case GOTO_MESSAGE_FRAGMENT:
                onGotoMessageFragment(xmppEvent);
                break;
            case GET_HELP_VIDEO:
                onHelpVideoResult(xmppEvent);
                break;
            case XMPP_REORDER_CHAT_HISTORY:
                onChatHistoryReordered(xmppEvent);
                break;
            case GET_PIAZZA_SUPER_BROADCAST:
                onPiazzaBroadcastResult(xmppEvent);
                break;
            case GOTO_MY_FRAGMENT:
                onGotoMyFragment(xmppEvent);
                break;
            case SHOW_NEW_MESSAGE_HINT:
                onNewMessageHint(xmppEvent);
                break;
            case SHOW_LEFT:
                closeLeftPage();
                break;
            case SHOW_CENTER:
                closeCenterPage();
                break;
            case GET_KEY_ATTENTION_LIST:
                onKeyAttentionListResult(xmppEvent);
                break;
            case KEY_ATTENTION:
                onKeyAttentionResult(xmppEvent);
                break;
            case GET_GUARD_PRICE:
                onGuardPriceResult(xmppEvent);
                break;
            case SET_PROTECT:
                onProtectSetResult(xmppEvent);
                break;
            case GET_RANK_TOP3:
                onRankTop3Result(xmppEvent);
                break;
            case GET_PRESTIGE_LIST:
                onPrestigeListResult(xmppEvent);
                break;
            case GET_RANK_DATA:
                onRankDataResult(xmppEvent);
                break;
            case GET_PROTECT_RELATION:
                onProtectRelationResult(xmppEvent);
                break;
            case UPLOAD_AVATAR:
                onAvatarUploaded(xmppEvent);
                break;
            case WEIBO_SHARE_CALLBACK:
                onWeiboShareCallback();
                break;
            case GET_NEW_MEDAL:
                onNewMedalResult(xmppEvent);
                break;
            case GET_PRIVILEGE:
                onPrivilegeResult(xmppEvent);
                break;
            case GRANT_MEDAL:
                onMedalGranted(xmppEvent);
                break;
            case GET_NEW_TASK_LIST:
                onNewTaskListResult(xmppEvent);
                break;
            case GET_NEW_TASK:
                onNewTaskResult(xmppEvent);
                break;

            case TASK_AND_MEDAL_NOTICE:

                onTaskMedalNotice(xmppEvent);
                break;
            case MY_VIP:

                onMyVipResult(xmppEvent);
                break;
            case MAIN_MY:

                onMainMyResult(xmppEvent);
                break;
            default:
                break;
        }
    }

    public void onXmppConnected() {

    }

    public void onXmppDisconnected() {

    }

    public void onLocalGiftUpdated(ALXmppEvent xmppEvent) {

    }

    public void onRecordAudioError() {

    }

    public void onLocalMoneyUpdated() {

    }

    public void onChargeIndexInfo(ALXmppEvent xmppEvent) {

    }

    public void onRechargeItemsChecked(ALXmppEvent xmppEvent) {

    }

    public void onUserCenterResult(ALXmppEvent xmppEvent) {

    }

    public void onGiftSenderRank(ALXmppEvent xmppEvent) {

    }

    public void onXianghuRefresh() {

    }

    public void onHotRankResult(ALXmppEvent xmppEvent) {

    }

    public void onMiniVcardResult(ALXmppEvent xmppEvent) {

    }

    public void onNewXiehou(ALXmppEvent xmppEvent) {

    }

    public void onShareUnlockResult(ALXmppEvent xmppEvent) {

    }

    public void onAdsWallChecked(ALXmppEvent xmppEvent) {

    }

    public void onRegisterCodeResult(ALXmppEvent xmppEvent) {

    }

    public void onResetCodeResult(ALXmppEvent xmppEvent) {

    }

    public void onPhoneResetResult(ALXmppEvent xmppEvent) {

    }

    public void onPhoneExistChecked(ALXmppEvent xmppEvent) {

    }

    public void onVerifyCodeChecked(ALXmppEvent xmppEvent) {

    }

    public void onBlacklistNotice(ALXmppEvent xmppEvent) {

    }

    public void onReportUserResult(ALXmppEvent xmppEvent) {

    }

    public void onAlipayAuthCode(ALXmppEvent xmppEvent) {

    }

    public void onMedalListResult(ALXmppEvent xmppEvent) {

    }

    public void onMedalActivated(ALXmppEvent xmppEvent) {

    }

    public void onFootprintResult(ALXmppEvent xmppEvent) {

    }

    public void onQuicklyXuehuiCount(ALXmppEvent xmppEvent) {

    }

    public void onQuicklyFreePicked(ALXmppEvent xmppEvent) {

    }

    public void onYuehuiBought(ALXmppEvent xmppEvent) {

    }

    public void onXiehouRequestResult(ALXmppEvent xmppEvent) {

    }

    public void onEmailBindResult(ALXmppEvent xmppEvent) {

    }

    public void onPhoneBindResult(ALXmppEvent xmppEvent) {

    }

    public void onWeiboUnbindResult(ALXmppEvent xmppEvent) {

    }

    public void onWeiboBindResult(ALXmppEvent xmppEvent) {

    }

    public void onInviteCodeResult(ALXmppEvent xmppEvent) {

    }

    public void onBindEmailResent(ALXmppEvent xmppEvent) {

    }

    public void onCityInAreaResult(ALXmppEvent xmppEvent) {

    }

    public void onRecommendBackground(ALXmppEvent xmppEvent) {

    }

    public void onRankDataResult(ALXmppEvent xmppEvent) {

    }

    public void onProtectRelationResult(ALXmppEvent xmppEvent) {

    }

    /**
     * Only result code 0 is applied, and only when the relation belongs to the current user App.myVcard.
     */
    public void onHomeRelativeResult(ALXmppEvent xmppEvent) {
        if (xmppEvent.getResponseCode() == 0) {
            Relation relation = (Relation) xmppEvent.getData();
            if (App.myVcard.getJid().equals(relation.getJid())) {
                App.myVcard.setRelation(relation);
            }
        }
    }

    /**
     * Result code 0 only. The current user's data is copied into App.myVcard, and any other user is
     * passed to onUserLoaded.
     */
    public void onUserBaseInfoResult(ALXmppEvent xmppEvent) {
        if (xmppEvent.getResponseCode() == 0) {
            User user = (User) xmppEvent.getData();
            if (App.myVcard.isSame(user)) {
                applyUserToMe(user);
            } else {
                onUserLoaded(user);
            }
        }
    }

    public void onUserLoaded(User user) {

    }

    /**
     * Only a successful result for the current user is applied; results for other users are
     * dropped here.
     */
    public void onHomeAchievementResult(ALXmppEvent xmppEvent) {
        if (xmppEvent.getResponseCode() == 0) {
            User user = (User) xmppEvent.getData();
            if (App.myVcard.isSame(user)) {
                applyUserExtras(user);
            }
        }
    }

    public void onHomeDataResult(ALXmppEvent xmppEvent) {

    }

    public void onVauthListResult(ALXmppEvent xmppEvent) {

    }

    public void onInterestedListResult(ALXmppEvent xmppEvent) {

    }

    public void onNearbyListResult(ALXmppEvent xmppEvent) {

    }

    public void onLookListResult(ALXmppEvent xmppEvent) {

    }

    public void onGotoFaxianFragment(ALXmppEvent xmppEvent) {

    }

    public void onGotoMeachFragment(ALXmppEvent xmppEvent) {

    }

    public void onGotoMessageFragment(ALXmppEvent xmppEvent) {

    }

    public void onPiazzaBroadcastResult(ALXmppEvent xmppEvent) {

    }

    public void onNewMessageHint(ALXmppEvent xmppEvent) {

    }

    public void onKeyAttentionListResult(ALXmppEvent xmppEvent) {

    }

    public void onKeyAttentionResult(ALXmppEvent xmppEvent) {

    }

    public void onGuardPriceResult(ALXmppEvent xmppEvent) {

    }

    public void onProtectSetResult(ALXmppEvent xmppEvent) {

    }

    public void onHelpVideoResult(ALXmppEvent xmppEvent) {

    }

    public void onChatHistoryReordered(ALXmppEvent xmppEvent) {

    }

    public void onGotoMyFragment(ALXmppEvent xmppEvent) {

    }

    public void onRankTop3Result(ALXmppEvent xmppEvent) {

    }

    public void onPrestigeListResult(ALXmppEvent xmppEvent) {

    }

    public void onAvatarUploaded(ALXmppEvent xmppEvent) {

    }

    /**
     * 微博分享回调事件
     *
     */
    public void onWeiboShareCallback() {
    }

    public void onNewMedalResult(ALXmppEvent xmppEvent) {

    }

    public void onPrivilegeResult(ALXmppEvent xmppEvent) {

    }

    public void onNewTaskListResult(ALXmppEvent xmppEvent) {

    }

    public void onNewTaskResult(ALXmppEvent xmppEvent) {

    }

    public void onTaskMedalNotice(ALXmppEvent xmppEvent) {

    }

    public void onMyVipResult(ALXmppEvent xmppEvent) {

    }

    public void onMainMyResult(ALXmppEvent xmppEvent) {

    }

    public void onMedalGranted(ALXmppEvent xmppEvent) {

    }

    public void onExtraEvent(ALXmppEvent xmppEvent) {

    }

    /**
     * Copies the loaded profile field by field into the shared App.myVcard, through
     * CommonUtil.updateMyVcardBase.
     */
    private void applyUserToMe(User user) {
        CommonUtil.updateMyVcardBase(user);
    }

    /**
     * Gift and custom-appraise counts are stored as strings built with "" +, for example 7 becomes
     * "7"; the lists are stored as returned by the user object.
     */
    private void applyUserExtras(User user) {
        App.myVcard.setGiftCount("" + user.getGiftCount());
        App.myVcard.setGifts(user.getGifts());

        App.myVcard.setHonorsCount(user.getHonorsCount());
        App.myVcard.setHonors(user.getHonors());
        App.myVcard.setCustomAppraiseCount("" + user.getCustomAppraiseCount());
        App.myVcard.setUserCustomPraiseList(user.getUserCustomPraiseList());
    }

    @Override
    public void onGetTaskMenu(TaskMenuInfo title1, TaskMenuInfo title2, TaskMenuInfo title3, TaskMenuInfo title4, int index) {

    }

    @Override
    public void onGetNewGoodsList(ArrayList data, int totalSize) {

    }

    @Override
    public void onGetHotGoodsList(ArrayList data, int index) {

    }

    @Override
    public void onGetPushMsgList(ArrayList data, int totalSize) {

    }

    /**
     * Default reaction to the SHOW_LEFT event, which finishes this screen.
     */
    public void closeLeftPage() {
        finish();
    }

    public void showLeftPage() {

        // When MainActivity is on top this screen simply finishes. Otherwise SHOW_LEFT is posted,
        // and every registered BaseActivity that keeps the default closeLeftPage finishes itself.
        if (ActivityManager.getActivityManager().isActivityOnTop(MainActivity.class.getSimpleName())) {
            closeLeftPage();
        } else {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.SHOW_LEFT);
            EventBus.getDefault().post(event);
        }

    }

    public void showCenterPage() {
        // Same pattern as showLeftPage with SHOW_CENTER and closeCenterPage.
        if (ActivityManager.getActivityManager().isActivityOnTop(MainActivity.class.getSimpleName())) {
            closeCenterPage();
        } else {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.SHOW_CENTER);
            EventBus.getDefault().post(event);
        }
    }

    public void closeCenterPage() {
        finish();
    }

    /**
     * Synchronized because the share SDK callback and the HTTP callback can both call it. After a
     * succeeded share, the first step re-reports any persisted unlock request. The second step
     * runs only once per share, after the result has arrived and any follow step is done. With
     * needGold, a queued reward message pushes the result message back by 2000 ms; without it, the
     * toasts are shown directly.
     */
    private synchronized void checkShareRewards(){
        int delay = 0;
        // 分享成功后补报解锁类分享
        if (shareCallbackReceived && shareSucceeded) {
            if (App.settings.getBoolean("notifyShareUnlockPersonalBgRequest", false)) {
                reportShareDone("homepage");
            } else if (App.settings.getBoolean("notifyShareUnlockDatingSceneRequest", false)) {
                reportShareDone("appoint");
            }
        }
        if (shareAwaitingResult && shareCallbackReceived && followDone) {
            shareAwaitingResult = false;
            shareActive = false;
            if (needGold) {
                if (shareRewardReady) {
                    Message message = new Message();
                    message.arg1 = 1;
                    message.arg2 = shareRequestId;
                    shareResultHandler.sendMessage(message);
                    // Example: needGold true, shareRewardReady true and success: the arg1 1
                    // message goes at once and the arg1 2 message 2000 ms later. With
                    // shareRewardReady false the delay stays 0.
                    delay = 2000;
                } else {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.share_succeeded));
                }
                if (shareSucceeded) {
                    Message message = new Message();
                    message.arg1 = 2;
                    message.arg2 = shareRequestId;
                    shareResultHandler.sendMessageDelayed(message, delay);
                } else {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.weibosdk_demo_toast_share_failed));
                }
            } else if (shareSucceeded && shareRewardReady) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.share_failed));
            } else {
                // Reached when needGold is false and not both success and reward flags hold. The
                // follow toast appears only if a follow was requested, and the success or failure
                // toast follows it.
                if (followRequested) {
                    if (shareRewardReady) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.share_cancelled));
                    } else {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.share_succeeded));
                    }
                }
                if (shareSucceeded) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.share_failed));
                } else {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.weibosdk_demo_toast_share_failed));
                }
            }
        }
    }

    /**
     * Same gate as checkShareRewards. On success it shows a short system toast and posts what 0 so
     * onShareFinished runs on the handler's thread.
     */
    private synchronized void checkShareFailure(){
        if (shareAwaitingResult && shareCallbackReceived && followDone) {
            shareAwaitingResult = false;
            shareActive = false;
            if (shareSucceeded) {
                Toast.makeText(this, getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
                shareDoneHandler.sendEmptyMessage(0);
            } else {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.weibosdk_demo_toast_share_failed));
            }
        }
    }

    /**
     * null or empty ids are skipped, so no broadcast goes out without a mission.
     */
    private void sendTaskBroadcast(String taskId) {
        if (!TextUtils.isEmpty(taskId)) {
            Intent intent = new Intent(Events.ACTION_REQUEST_TO_UPDATE_TASK);
            intent.putExtra("task_id", taskId);
            sendBroadcast(intent);
        }
    }

    /**
     * Keys are the shareTo targetIdx values stored in shareChannel: 2 gives "weibo", 3 "qq", 4
     * "weixin". The values 0, 1 and 5, and the initial -1, give null.
     */
    private String getChannelName(int channel) {
        String name = null;
        switch (channel) {
            case 2:
                name = "weibo";
                break;
            case 3:
                name = "qq";
                break;
            case 4:
                name = "weixin";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * targetIdx picks the share implementation: 0 to 5 map to the factory types 2, 3, 4, 1, 5, 5.
     * Any other value leaves weiboShare null and the method does nothing further. The method also
     * does nothing when App.isSendDataEnable() is false.
     */
    public void shareTo(int targetIdx, final ShareContentParam param, boolean needGold, boolean needFollow, String shareMissionId, String shareUrl) {
        // param.toString() runs before any other check, so a null param throws here even when
        // sending is disabled.
        WeiboLog.appendToFile("shareTo=" + targetIdx + ",ShareContentParam=" + param.toString() + ",isNeedGold=" + needGold + ",isFollow=" + needFollow
                + ",missionId=" + shareMissionId + ",url=" + shareUrl + ",isShareUrl=" + param.isShareUrl);
        ALlog.logError("shareTo=" + targetIdx + ",ShareContentParam=" + param.toString() + ",isNeedGold=" + needGold + ",isFollow=" + needFollow
                + ",missionId=" + shareMissionId + ",url=" + shareUrl + ",isShareUrl=" + param.isShareUrl);
        boolean isSinaWeibo = false;
        // When sending is disabled, no state changes and nothing is shared.
        if (App.isSendDataEnable()) {
            followRequested = needFollow;
            this.needGold = needGold;
            this.shareMissionId = shareMissionId;
            String channelLabel;
            boolean isWeixin;
            boolean isQzone;
            // 按分享渠道选择分享实现
            switch (targetIdx) {
                case 0:
                    channelLabel = "facebook";
                    weiboShare = WeiboShareFactory.getInstance(this, 2);
                    isWeixin = false;
                    isQzone = false;
                    break;
                case 1:
                    channelLabel = "twitter";
                    weiboShare = WeiboShareFactory.getInstance(this, 3);
                    isWeixin = false;
                    isQzone = false;
                    break;
                case 2:
                    channelLabel = "新浪微博";
                    weiboShare = WeiboShareFactory.getInstance(this, 4);
                    isSinaWeibo = true;
                    isWeixin = false;
                    isQzone = false;
                    break;
                case 3:
                    channelLabel = "QQ空间";
                    weiboShare = WeiboShareFactory.getInstance(this, 1);
                    isWeixin = false;
                    isQzone = true;
                    break;
                case 4:
                    channelLabel = "微信";
                    weiboShare = WeiboShareFactory.getInstance(this, 5);
                    isWeixin = true;
                    isQzone = false;
                    break;
                case 5:
                    channelLabel = "微信";
                    weiboShare = WeiboShareFactory.getInstance(this, 5);
                    isWeixin = true;
                    isQzone = false;
                    break;
                default:
                    channelLabel = "null";
                    weiboShare = null;
                    isWeixin = false;
                    isQzone = false;
                    break;
            }
            // From here on, shareChannel, the analytics event and the share flags change only when
            // a share implementation was found.
            if (weiboShare != null) {
                shareChannel = targetIdx;
                UmengUtils.markEvent(this, "WEIBO_SHARE", new String[]{"途径", "是否关注"},
                        new String[]{channelLabel, followRequested ? "是" : "否"});
                ALlog.logDebug("-----content:" + "");
                if (!TextUtils.isEmpty(param.shareContent)) {
                    String title = param.shareContent;
                }
                String content;
                // Content choice: share types other than 9 and 1 use the app text with a fixed
                // link. Types 9 and 1 use the moment text with a link when weiXinToUrl is set
                // (fixed for Sina Weibo, shareUrl otherwise), else a formatted text with the nick
                // and either the user's home page or shareUrl. Example: type 9, no weiXinToUrl and
                // a bareJid give the nick plus the home page URL of that jid.
                if (param.mShareType != 9 && param.mShareType != 1) {
                    content = getString(R.string.share_app_text) + "http://m.sharelink.example/";
                } else if (!TextUtils.isEmpty(param.weiXinToUrl)) {
                    if (isSinaWeibo) {
                        content = getString(R.string.share_moment_text) + "http://m.sharelink.example/";
                    } else {
                        content = getString(R.string.share_moment_text) + shareUrl;
                    }
                } else if (!TextUtils.isEmpty(param.bareJid)) {
                    content = String.format(getString(R.string.share_moment_text), param.mNick, WeiboShareUtil.getUserHomePageUrl(param.bareJid));
                } else {
                    content = String.format(getString(R.string.share_moment_text), param.mNick, shareUrl);
                }
                // Type 4 appends the logo image URL only when the current user has a voice intro.
                // Type 14 replaces the content with the subject format, again using the fixed link
                // for Sina Weibo.
                if (param.mShareType == 4) {
                    if (App.myVcard.getVoiceintro() != null) {
                        content = content + WeiboShareUtil.getMeachLogoImageUrl();
                    }
                } else if (param.mShareType == 14) {
                    if (isSinaWeibo) {
                        content = String.format(getString(R.string.share_user_format), param.subject) + "http://m.sharelink.example/";
                    } else {
                        content = String.format(getString(R.string.share_user_format), param.subject) + shareUrl;
                    }
                }
                String url;
                // WeChat always shares as a URL card. For types 9 and 1 it links the user's home
                // page when a bareJid is given, else the fixed link; other types use shareUrl,
                // like every other channel.
                if (isWeixin) {
                    param.isShareUrl = true;
                    if (param.mShareType == 9 || param.mShareType == 1) {
                        url = !TextUtils.isEmpty(param.bareJid) ? WeiboShareUtil.getUserHomePageUrl(param.bareJid) : "http://m.sharelink.example/";
                    } else {
                        url = shareUrl;
                    }
                } else {
                    url = shareUrl;
                }
                // Qzone overrides the URL: the fixed link for types other than 9 and 1, or the
                // user's home page when a bareJid is given; otherwise the URL chosen above stays.
                if (isQzone) {
                    if (param.mShareType != 9 && param.mShareType != 1) {
                        url = "http://m.sharelink.example/";
                    } else if (!TextUtils.isEmpty(param.bareJid)) {
                        url = WeiboShareUtil.getUserHomePageUrl(param.bareJid);
                    }
                }
                // 重置本次分享的状态
                followDone = false;
                shareCallbackReceived = false;
                shareRewardReady = false;
                shareSucceeded = false;
                shareAwaitingResult = true;
                shareActive = true;
                followDone = !followRequested;
                shareCallbackReceived = false;
                // Types 12 and 13 persist an unlock request that checkShareRewards reports after a
                // succeeded share and that reportShareDone clears for any target other than "all".
                if (param.mShareType == 12) {
                    App.settings.edit().putBoolean("notifyShareUnlockDatingSceneRequest", true).commit();
                }
                if (param.mShareType == 13) {
                    App.settings.edit().putBoolean("notifyShareUnlockPersonalBgRequest", true).commit();
                }
                // For WeChat with a weiXinToUrl, the shared URL becomes the fixed link and
                // param.weiXinToUrl is stored in WeiXin.b.
                if (isWeixin && !TextUtils.isEmpty(param.weiXinToUrl)) {
                    url = "http://m.sharelink.example/";
                    WeiXin.b = param.weiXinToUrl;
                }
                // WeChat needs no follow step. targetIdx 5 shares to WeChat friends with a 150×150
                // size through its own WeiXinShare instance and returns early, so
                // reportShareDone("all") is not sent on that path.
                if (isWeixin) {
                    followDone = true;
                    if (targetIdx == 5) {
                        new WeiXinShare().getWeixinInstance(weiboShareCallback).sharePersonaHomeWeiXinFri(content, url, 150, 150);
                        return;
                    }
                }
                // Both calls get the shared callback, so the SDK result comes back through
                // onShareResult.
                if (param.isShareUrl) {
                    weiboShare.shareWithImageUrl(this, content, url, followRequested, weiboShareCallback);
                } else {
                    weiboShare.share(this, content, url, followRequested, weiboShareCallback);
                }
                // Reported as soon as the share starts, before the SDK result arrives.
                reportShareDone("all");
            }
        }
    }

    /**
     * Sends a share-done XMPP packet with type and channel tags. One second later it broadcasts
     * the mission id, and only a non-empty id is broadcast. Unless target is "all", it then clears
     * both unlock request flags.
     */
    public void reportShareDone(String target) {
        ArrayList tags = new ArrayList<>();
        AlXmlTag typeTag = new AlXmlTag("type");
        typeTag.setText(target);
        tags.add(typeTag);
        AlXmlTag channelTag = new AlXmlTag("channel");
        // The channel text is null for share channels that getChannelName does not map.
        channelTag.setText(getChannelName(shareChannel));
        tags.add(channelTag);
        ALXmlCreator.sendXmppRequest(ALXmlCreator.createSetIqXml(tags, XmppDomainConfigure.getALXmppDomainConfig().getDomainByNameSpace("jabber:moblove:share:done"),
                "jabber:moblove:share:done"));
        // shareMissionId is read when the runnable runs, one second later, so a new shareTo in
        // that second changes which id is broadcast.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendTaskBroadcast(shareMissionId);
            }
        }, 1000L);
        // "all" keeps the persisted unlock requests, so a later success can still report
        // "homepage" or "appoint".
        if (!"all".equals(target)) {
            App.settings.edit().putBoolean("notifyShareUnlockPersonalBgRequest", false).commit();
            App.settings.edit().putBoolean("notifyShareUnlockDatingSceneRequest", false).commit();
        }
    }

    public void onShareFinished() {
    }

    /**
     * Plain share without a gold reward, a follow step or a mission id; mImgUrl is passed as the
     * share URL.
     */
    public void shareToSimple(int type, final ShareContentParam cp, String mImgUrl) {
        shareTo(type, cp, false, false, null, mImgUrl);
    }
    /**
     * Posts to every EventBus subscriber of BaseEvent, including other screens.
     */
    protected void postBaseEvent(int type,String action,Object obj){
        BaseEvent event = new BaseEvent();
        event.setEventId(type);
        event.setEventString(action);
        event.setEventObj(obj);
        EventBus.getDefault().post(event);
    }

    public void showShareMenu(final ArrayList weiboShareMenuItems, final ShareContentParam shareParam, final boolean needGold, final boolean needFollow, final String missionId, final String shareUrl) {
        // A null or empty list shows nothing, and a null item anywhere aborts the whole menu.
        // labels has one extra slot for the cancel row. Example: 3 items give 4 labels, and index
        // 3 is cancel.
        if (weiboShareMenuItems != null && weiboShareMenuItems.size() >= 1) {
            int size = weiboShareMenuItems.size();
            String[] labels = new String[size + 1];
            for (int i = 0; i < size; i++) {
                if (weiboShareMenuItems.get(i) == null) {
                    return;
                }
                labels[i] = ((WeiboShareUtil.WeiboShareMenuItem) weiboShareMenuItems.get(i)).menuText;
            }
            // 最后一项为取消
            labels[size] = getString(R.string.menu_cancel);
            // App.isUseNewDialog chooses between the two dialog implementations. Both pass the
            // clicked item's shareTo (the old dialog through BaseActivity$ShareItemClick).
            if (!App.isUseNewDialog) {
                alertDialogUtil = new AlertDialogUtil(this, true, false, getString(R.string.share_to_title), labels);
                alertDialogUtil.setPostiveButtonName(getString(R.string.dialog_cancel));
                alertDialogUtil.setPostiveButtonListener(new BaseActivity$DismissDialogsClick(this));
                alertDialogUtil.setItemListener(new BaseActivity$ShareItemClick(this, weiboShareMenuItems, shareParam, needGold, needFollow, missionId, shareUrl));
                alertDialogUtil.showDialog();
                return;
            }
            alertDialogCreator = AlertDialogCreator.createNoButtonWithListItemDialog(this, false, labels);
            alertDialogCreator.setTitle(getString(R.string.share_to_title));
            alertDialogCreator.setItemClickListener(new AlItemOnClickListener() {
                @Override
                public void OnClick(int position) {
                    if (position < weiboShareMenuItems.size()) {
                        shareTo(((WeiboShareUtil.WeiboShareMenuItem) weiboShareMenuItems.get(position)).shareTo, shareParam, needGold, needFollow, missionId, shareUrl);
                    }
                }
            });
            alertDialogCreator.showDialog();
        }
    }

    /**
     * Unlike sendTaskBroadcast, the id is not checked, so a null or empty honorId is still
     * broadcast.
     */
    public void sendHonorBroadcast(String honorId) {
        Intent i = new Intent(Events.ACTION_REQUEST_TO_UPDATE_HONOR);
        i.putExtra("honor_id", honorId);
        sendBroadcast(i);
    }
}

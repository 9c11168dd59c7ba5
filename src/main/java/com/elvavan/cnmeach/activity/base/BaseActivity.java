/*
 * Base activity that hooks each screen into app-wide services. It inflates a shared shell layout
 * with a slide-to-finish content area and a notice strip. It reports each lifecycle step to the
 * shared ActivityManager and trims the shared bitmap cache as screens pause, finish and give way
 * to others. It registers with EventBus and fans XMPP events out by type to overridable handle*
 * hooks. A share-and-reward flow also lives here: IWeiboShare callbacks set follow/share done and
 * success flags, and baseCheckShowTip or baseTaskCheckShowTip turn those flags into toasts, reward
 * broadcasts and a task-finish request once every flag is in.
 */
package com.elvavan.cnmeach.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.callback.TecentAuthorCallBack;
import com.elvavan.cnmeach.callback.WBAuthorCallBack;
import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.listener.AnimationEndListener;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.newpack.android.ALUpdateApkManager;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadListener;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager.ActivityLifeCycleState;
import com.elvavan.cnmeach.newpack.util.android.AndroidUtils;
import com.elvavan.cnmeach.newpack.util.android.TelePhoneUtils;
import com.elvavan.cnmeach.newpack.view.ALProgressDialog;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.newpack.view.listener.ViewEventListener;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.CommonUtil;
import com.elvavan.cnmeach.util.ImageWorkerManager;
import com.elvavan.cnmeach.util.ImageWorkerParams;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.view.SlidFinishLayout;
import com.elvavan.cnmeach.weiboshare.IWeiboShare;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.elvavan.event.EventData;
import com.elvavan.platform.share.SParams;
import com.elvavan.platform.share.ShareUtil;
import com.elvavan.xiaolianai.R;
import com.bugtags.library.Bugtags;
import com.talrera.lib.utils.ALLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.jalvovia.get.parser.base.BaseHttpInfoCallback;
import net.dalrira.BaseEvent;
import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Events;
import net.dalrira.HttpResultWrap;
import net.dalrira.MissionInfo;
import net.dalrira.Photo;
import net.dalrira.PointsGood;
import net.dalrira.Relation;
import net.dalrira.TaskMenuInfo;
import net.dalrira.User;
import net.calnovan.ALXmlCreator;
import net.calnovan.ALXmppEvent;
import net.calnovan.AlXmlTag;
import net.calnovan.HttpDataAsynHelper;
import net.calnovan.TalreraService;
import net.calnovan.XmppDomainConfigure;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the image-worker, service and HTTP-info callback interfaces. Most of their methods
 * are empty here so subclasses only override what they use; the few that are not empty
 * (versionUpdate, handleUserHome*) update shared App state.
 */
public class BaseActivity extends BActivity implements
        ImageWorkerManager.ImageWorkerCallBack, TalreraService.ActivityCallBack, BaseHttpInfoCallback {

    /**
     * Root view inflated from base_layout in onCreate; initEnv finds content_layout and
     * notice_area inside it, so it must be set before initEnv runs.
     */
    private View contentView;

    public static DialogParam mDialog;
    /**
     * Reset to false by every button handler in showVersionUpdateDialog after the dialog is
     * dismissed.
     */
    public boolean isShowingDialog = false;
    /**
     * Static request shared by all instances: the next activity to reach onStart consumes it in
     * checkFinishActivityStackRequest and resets it, so it acts once.
     */
    public static boolean finishActivityStackRequest = false;
    /**
     * Passed to App.removeSpecActivities along with the request above and reset in the same step;
     * it has no effect unless finishActivityStackRequest is also true.
     */
    public static boolean clearActivityStackRequest = false;
    private Animation noticeAnimation;
    private LinearLayout noticeLayout;

    /**
     * Slide-to-finish container found by initEnv; enableSldFinish and setContentRes depend on it
     * being non-null.
     */
    private SlidFinishLayout contentLayout;

    /**
     * Read by the animation listener at animation end to tell a show animation from a hide;
     * dismissNotice sets it false before starting the hide animation.
     */
    private boolean isNoticeAreaShowing = false;
    /**
     * When true, the end of a show animation queues an auto-dismiss after mNoticeAreaShowDuration.
     */
    private boolean isAutoDismissNoticeAreaEnable = true;

    /**
     * Default time in milliseconds the notice strip stays up before auto-dismiss, 5000 ms.
     */
    private long NOTICE_AREA_SHOW_DURATION = 5000;
    private long mNoticeAreaShowDuration = NOTICE_AREA_SHOW_DURATION;
    /**
     * Custom hide animation resource; -1 means dismissNotice falls back to R.anim.activity_up.
     */
    private int mNoticeAreaDismissAnimationRes = -1;
    /**
     * Message code for noticeAreaHandler; dismissNotice removes it so a manual dismiss cancels any
     * pending auto-dismiss.
     */
    private final int DISMISS_NOTICE_AREA = 10010;
    /**
     * Receives onShow when a show animation ends and onDismiss when the strip ends up GONE.
     */
    private NoticeAreaEventListener mNoticeAreaListener;
    /**
     * View inflated by setContentRes; onDestroy detaches its background callback and drops the
     * reference so the drawable does not keep this activity alive.
     */
    private View contentViewRes;

    protected BitmapDrawable mDrawable;
    /**
     * Static across instances: onActivityFinished stores the finishing activity's name here, and
     * the next activity with a different name trims that name's bitmaps in onStart or onResume and
     * clears it.
     */
    private static String lastRecycleTag = null;
    private static final String TAG = "BaseActivity";

    // for render the progress ui

    protected AlertDialogUtil dialog;


    //用于分享成功的回调
    protected TecentAuthorCallBack mTecentAuthorCallBack;
    //新浪认证的回调
    protected WBAuthorCallBack mWbAuthorCallBack;

    /**
     * Dialog built by the newer dialog path when App.isUseNewDialog is true; dialogDismiss closes
     * it together with the older AlertDialogUtil.
     */
    protected AlertDialogCreator mDialogCreator;

    protected final String SHARE_USE_TASK_ID = "50108";

    /**
     * arg1 value meaning follow reward in baseGetGoldHandler messages; GET_SHARE_GOLD marks the
     * share reward.
     */
    private static final int GET_FOLLOW_GOLD = 1;
    private static final int GET_SHARE_GOLD = 2;
    protected IWeiboShare mWeiboShare;

    public View sharePopWindowView;

    public boolean isDataReceive;

    /**
     * True from onStop until the next onStart, so subclasses can tell whether the screen is
     * currently started.
     */
    protected boolean activityOff = true;

    /**
     * Sends the phone number, the values from TelePhoneUtils.getImei and
     * AndroidUtils.getWifiMacAddress, and the step through HttpDataAsynHelper. Any exception is
     * printed and swallowed, so the caller gets no failure signal.
     */
    public void updateRegisterStep(String phoneNumber, String step) {
        try {
            HttpDataAsynHelper.updateRegisterStep(phoneNumber, TelePhoneUtils.getImei(this), AndroidUtils.getWifiMacAddress(), step);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set true in onActivityFinished; onPause then skips its own by-name trim, because the
     * finished name is passed on in lastRecycleTag and trimmed by the next activity.
     */
    protected boolean finishRequest = false;

    /**
     * Stores the state that getActivityState returns, then forwards it to the shared
     * ActivityManager.
     */
    private void notifyActivityLifeCycleStateChanged(ActivityLifeCycleState state, BaseActivity mActivity) {
        mActivityState = state;
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(state, mActivity);
    }

    private ActivityLifeCycleState mActivityState;

    public ActivityLifeCycleState getActivityState() {
        return mActivityState;
    }

    /**
     * With destroy true, recycles the bitmap behind the view's BitmapDrawable unless it is already
     * recycled. Any other drawable type fails the cast and the exception is caught. The finally
     * block always clears the image, so the view never draws a recycled bitmap, even when
     * recycling failed.
     */
    protected void recycleBitmap(final ImageView view, boolean destroy) {
        if (view != null) {
            try {
                if (destroy && view.getDrawable() != null) {
                    Bitmap oldBitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
                    if (oldBitmap != null && !oldBitmap.isRecycled()) {
                        oldBitmap.recycle();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                view.setImageBitmap(null);
            }
        }
    }

    /**
     * Empty hook for subclasses; this class never calls it, and the same is true of the four empty
     * hooks that follow.
     */
    protected void initLastIntentData() {

    }

    protected void registerBroadcaset() {

    }

    protected void unRegisterBroadcaset() {

    }

    protected void setViewClickListener() {

    }

    protected void requestActivityData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onActivityFinished, or in onDestroy when the
        // activity is destroyed without finish().
        EventBus.getDefault().register(this);
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityLifeCycleState.CREATE, this);
        // Runs before initEnv, so contentLayout is still null here and the inflated view is only
        // kept in contentViewRes.
        setContentRes(R.layout.base_layout);

        // Inflated with no parent and then set as the window content; initEnv must come after this
        // because it looks up child views inside contentView.
        contentView = LayoutInflater.from(this).inflate(
                R.layout.base_layout, null);
        setContentView(contentView);
        notifyActivityLifeCycleStateChanged(
                ActivityLifeCycleState.CREATE, this);
        initEnv();
    }

    /**
     * Hands this activity, or null, to SlidFinishLayout to turn swipe-to-finish on or off. It
     * needs initEnv to have run first, since contentLayout is otherwise null.
     */
    public void enableSldFinish(boolean enable) {
        if (enable) {
            contentLayout.setActivity(this);
        } else {
            contentLayout.setActivity(null);
        }
    }

    @Override
    protected void onStart() {
        // Runs first so a stack-clear asked for by another screen happens before this screen
        // counts as started.
        checkFinishActivityStackRequest();
        // Example: activity A finishes and sets the tag to "A"; when B starts, B trims A's cache
        // entries with the flag true and clears the tag. If A itself comes back, the names match
        // and nothing is trimmed, so A's own bitmaps survive.
        if (!TextUtils.isEmpty(lastRecycleTag) && !name.equals(lastRecycleTag)) {
            App.getApplication(this).getBitmapCache().trimMemory(true, lastRecycleTag);
            lastRecycleTag = null;
        }
        // Cleared before super.onStart so code running from the superclass start already sees the
        // screen as on.
        activityOff = false;
        super.onStart();
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityLifeCycleState.START, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events reach Bugtags only when App.BUG_TAG_OPEN is set; dispatch always returns
        // the superclass result.
        if (App.BUG_TAG_OPEN) {
            Bugtags.onDispatchTouchEvent(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (App.BUG_TAG_OPEN) {
            Bugtags.onResume(this);
        }
        // Repeats the onStart check because the tag may have been set after this activity's
        // onStart, for example when the activity above it finished while this one was only paused.
        if (!TextUtils.isEmpty(lastRecycleTag) && !name.equals(lastRecycleTag)) {
            App.getApplication(this).getBitmapCache().trimMemory(true, lastRecycleTag);
            lastRecycleTag = null;
        }
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityLifeCycleState.RESUME, this);
        mHandler.sendEmptyMessageDelayed(1, 200);
        // Makes this activity the service's callback target, so versionUpdate and onConnectFail
        // reach the screen in front.
        if (TalreraService.instance != null) {
            TalreraService.instance.setmActivityCallBack(this);
            TalreraService.isCancelNotificationTimerThreader = true;
            if (TalreraService.isNeedShowDialog) {
                // A pending service dialog is requested one second later through mHandler message
                // 0, which broadcasts NOTIFY_SERVICE_NEED_SHOW_ALERT_DIALOG; onDestroy removes
                // this message.
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (App.BUG_TAG_OPEN) {
            Bugtags.onPause(this);
        }
        // A paused activity trims only entries under its own name with the flag false; a finishing
        // one leaves the trim to the next activity through lastRecycleTag.
        if (!finishRequest) {
            App.getApplication(this).getBitmapCache().trimMemory(false, name);
        }
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityLifeCycleState.PAUSE, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityLifeCycleState.DESTROY, this);
        // Checked first because onActivityFinished may already have unregistered this activity
        // when it finished normally.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels a pending service-dialog broadcast from onResume so it does not fire after
        // destruction.
        mHandler.removeMessages(0);
        if (contentViewRes != null && contentViewRes.getBackground() != null) {
            // Detaching the callback stops the background drawable from holding a reference to the
            // view and through it to the activity.
            contentViewRes.getBackground().setCallback(null);
        }
        contentViewRes = null;
        System.gc();
    }

    @Override
    protected void onStop() {
        // Hides the notice strip at once, with no animation and no dismiss callback, whenever the
        // screen stops.
        activityOff = true;
        super.onStop();
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityLifeCycleState.STOP, this);
        dismissNotice(false, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // When ring mode is off and the service and its AudioManager exist, the volume keys adjust
        // the music stream, with a sound and the system volume UI. The handler returns true, so
        // the superclass never sees those keys; in every other case the key goes to super.
        if (!App.isRingModeEnable) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (TalreraService.instance != null && TalreraService.audioManager != null) {
                        handled = true;
                        TalreraService.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                        return handled;
                    }
                    break;

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (TalreraService.instance != null && TalreraService.audioManager != null) {
                        handled = true;
                        TalreraService.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                        return handled;
                    }
                    break;
                default:
                    break;
            }
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public void finish() {
        // onActivityFinished runs right after the system finish and before the transition is set,
        // so cleanup happens whichever finish variant is used.
        super.finish();
        onActivityFinished();

        overridePendingTransition(R.anim.fade_out, R.anim.activity_left_to_right);
    }

    /**
     * Same cleanup as finish but with no custom transition, so the system default animation plays.
     */
    public void myNoTranstionFinish() {
        super.finish();
        onActivityFinished();
    }

    protected void startALActivity(Intent intent) {
        if (intent != null) {
            // setFlags replaces every flag already on the intent with FLAG_ACTIVITY_CLEAR_TOP. A
            // null intent still reaches startActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to each handler that is set, so each must filter by requestCode
        // itself.
        if (mWeiboShare != null) {
            mWeiboShare.onActivityResult(requestCode, resultCode, data);
        }
        if (mWbAuthorCallBack != null) {
            mWbAuthorCallBack.authorizeCallBack(requestCode, resultCode, data);
        }
        if (mTecentAuthorCallBack != null) {
            mTecentAuthorCallBack.onMyActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides a visible notice at once and fires its dismiss callback before the default back
        // handling runs.
        if (isNoticeAreaShowing) {
            dismissNotice(false, true);
        }

        super.onBackPressed();
    }

    @Override
    public Intent registerReceiver( BroadcastReceiver receiver, IntentFilter filter ) {
        return super.registerReceiver( receiver, filter );
    }

    public static String getDownloadUrl( boolean gift ) {
        return ImageDirUtil.getPicDownloadUrl( gift );
    }

    private void initEnv() {
        // Both lookups need setContentView(contentView) to have run; onCreate calls this last.
        contentLayout = (SlidFinishLayout) contentView.findViewById( R.id.content_layout );

        noticeLayout = (LinearLayout) contentView.findViewById(R.id.notice_area);

    }

    /**
     * Inflates the layout with LinearLayout MATCH_PARENT params. It is added to contentLayout, and
     * swipe-to-finish turned on, only when contentLayout exists. Each call adds another child and
     * replaces contentViewRes.
     */
    public void setContentRes(int layoutResId) {
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentViewRes = inflate.inflate(layoutResId, null);
        if (contentViewRes != null) {
            contentViewRes
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            if (contentLayout != null) {

                contentLayout.addView(contentViewRes);

                enableSldFinish( true );
            }
        }
    }

    /**
     * Cancels a fixed set of eleven notification ids through the app-wide NotificationManager;
     * quit calls it during shutdown.
     */
    public void cleanNotificationRecord() {
        App.mNotificationManager.cancel(-2073947357);
        App.mNotificationManager.cancel(-2073947356);
        App.mNotificationManager.cancel(-2073947355);
        App.mNotificationManager.cancel(-2073947354);
        App.mNotificationManager.cancel(-2073947353);
        App.mNotificationManager.cancel(-2073947352);
        App.mNotificationManager.cancel(-2073947351);
        App.mNotificationManager.cancel(-2073947344);
        App.mNotificationManager.cancel(-2073947343);
        App.mNotificationManager.cancel(-2073947342);
        App.mNotificationManager.cancel(-2073947341);
    }

    protected void cleanNotificationRecord(int id) {
        App.mNotificationManager.cancel(id);
    }

    /**
     * The transition override must follow startActivity directly to take effect; this variant
     * slides the new screen in from the right and fades the old one out.
     */
    public void startMyActivity(Intent intent) {
        startALActivity(intent);
        overridePendingTransition(R.anim.activity_right_to_left,
                R.anim.fade_out);
    }

    public void startMyActivity(Intent intent, int enterAnim, int exitAnim) {
        startALActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Starts for a result without the FLAG_ACTIVITY_CLEAR_TOP that startALActivity adds.
     */
    public void startMyActivityForResult(Intent intent, int requestCode, int enterAnim, int exitAnim) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(enterAnim, exitAnim);
    }

    public void startMyActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right_to_left,
                R.anim.fade_out);
    }

    /**
     * Cancels any queued auto-dismiss and marks the strip hidden first. With animation, the
     * animation listener later sets GONE and always sends the dismiss callback, so sendCallback
     * matters only on the immediate path. Does nothing when noticeLayout was not found.
     */
    protected void dismissNotice(boolean playAnimation, final boolean sendCallback) {
        if (noticeLayout != null) {
            noticeAreaHandler.removeMessages(DISMISS_NOTICE_AREA);
            isNoticeAreaShowing = false;
            if (playAnimation) {
                if (mNoticeAreaDismissAnimationRes != -1) {
                    noticeAnimation = AnimationUtils.loadAnimation(this,
                            mNoticeAreaDismissAnimationRes);
                } else {
                    noticeAnimation = AnimationUtils.loadAnimation(this,
                            R.anim.activity_up);
                }
                noticeAnimation.setAnimationListener(noticeAreaAnimationListener);

                noticeLayout.startAnimation(noticeAnimation);
            } else {
                noticeLayout.setVisibility(View.GONE);

                if (sendCallback) {
                    sendNoticeLayoutDismissCallback();
                }

            }
        }
    }

    private void sendNoticeLayoutDismissCallback() {
        if (mNoticeAreaListener != null) {
            mNoticeAreaListener.onDismiss();
        }
    }

    /**
     * Every message it gets starts an animated dismiss with callback; the only message queued in
     * this class is DISMISS_NOTICE_AREA.
     */
    private Handler noticeAreaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissNotice(true, true);
        }
    };

    /**
     * At animation end, isNoticeAreaShowing tells a show from a hide. After a show it calls onShow
     * and, if auto-dismiss is on, queues a dismiss after mNoticeAreaShowDuration (5000 ms by
     * default). After a hide it sets GONE and sends onDismiss.
     */
    private Animation.AnimationListener noticeAreaAnimationListener = new AnimationEndListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
            if (isNoticeAreaShowing) {
                if (mNoticeAreaListener != null) {
                    mNoticeAreaListener.onShow();
                }
                if (isAutoDismissNoticeAreaEnable) {
                    noticeAreaHandler.sendEmptyMessageDelayed(DISMISS_NOTICE_AREA,
                            mNoticeAreaShowDuration);
                }
            } else {
                noticeLayout.setVisibility(View.GONE);

                sendNoticeLayoutDismissCallback();
            }
        }
    };

    /**
     * Feeds action 3, a share, into the common callback as a success, with the same flag and tip
     * handling as a share reported by IWeiboShare.
     */
    public void updateWeiboShareSuccess() {
        baseShareCallBack.onSuccess(3);
    }

    protected void setupView( View v ) {

    }

    public void dialogDismiss() {
        // Skipped while finishing; when both dialog kinds exist, both are closed.
        if (!isFinishing()) {
            if (dialog != null) {

                dialog.dismissDialog();
            }
            if (mDialogCreator != null) {
                mDialogCreator.dismissDialog();
            }
        }
    }

    public void gotoChatMain(DateRecords d) {
        ChatActivity.openChatOutActivity(this, d);
    }

    /**
     * Returns without a dialog when the list is null, empty or has a null entry. Labels gain a
     * cancel entry at the end: 3 items give 4 labels, and index 3 is cancel. A picked index below
     * menuItem.size() is mapped to a platform by ShareUtil.getPlatformInDialog(which), so menu
     * order must match that mapping. The cancel index only dismisses.
     */
    public void shareDirect( ArrayList<WeiboShareUtil.WeiboShareMenuItem> menuItem, SParams param, PlatformActionListener listener ) {
        int count = menuItem != null ? menuItem.size() : 0;
        if (menuItem == null || count < 1) {
            return;
        } else {
            String[] items = new String[count + 1];
            for (int i = 0; i < count; i++) {
                WeiboShareUtil.WeiboShareMenuItem item = menuItem.get(i);
                if (item == null) {
                    return;
                }
                items[i] = menuItem.get(i).menuText;
            }
            items[count] = getString(R.string.string_cancel);
            // App.isUseNewDialog picks between the older AlertDialogUtil and AlertDialogCreator;
            // both paths run the same item action.
            if (!App.isUseNewDialog) {
                dialog = new AlertDialogUtil(this, true, false, getString(R.string.string_weibo_share_dialog_title), items);
                dialog.setPostiveButtonName(getString(R.string.dialog_cancel));
                dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogDismiss();
                    }
                });
                dialog.setItemListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which >= 0 && which < menuItem.size()) {
                            Platform platform = ShareUtil.getPlatformInDialog(which);
                            ShareUtil.showSingleShare(BaseActivity.this, platform, false, param, listener);
                        }
                        dialogDismiss();
                    }
                });
                dialog.showDialog();
            } else {
                mDialogCreator = AlertDialogCreator.createNoButtonWithListItemDialog(this, false, items);
                mDialogCreator.setTitle(getString(R.string.string_weibo_share_dialog_title));
                mDialogCreator.setItemClickListener(new AlItemOnClickListener() {

                    @Override
                    public void OnClick(int which) {
                        if (which >= 0 && which < menuItem.size()) {
                            Platform platform = ShareUtil.getPlatformInDialog(which);
                            ShareUtil.showSingleShare(BaseActivity.this, platform, false, param, listener);
                        }
                        dialogDismiss();
                    }
                });
                mDialogCreator.showDialog();
            }

            // Runs as soon as the dialog is shown, not after a platform is picked.
            notifyShareSuccess("all");
        }
    }

    /**
     * Sends an XMPP set IQ in the share-done namespace with a type tag and a channel tag. The
     * channel comes from getShareChannel(shareChannel), which is null unless the channel is 2, 3
     * or 4. One second later onNotifyShareSuccess runs through mHandler. Both unlock-request
     * preferences are then cleared, so baseCheckShowTip will not resend homepage or appoint.
     */
    public void notifyShareSuccess(String type) {
        ArrayList<AlXmlTag> tags = new ArrayList<AlXmlTag>();
        AlXmlTag tag = new AlXmlTag("type");
        tag.setText(type);
        tags.add(tag);

        AlXmlTag channel = new AlXmlTag("channel");
        channel.setText(getShareChannel(shareChannel));
        tags.add(channel);

        String xml = ALXmlCreator.createSetIqXml(tags, XmppDomainConfigure.getALXmppDomainConfig().getDomainByNameSpace("jabber:moblove:share:done"), "jabber:moblove:share:done");
        ALXmlCreator.sendXmppRequest(xml);

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onNotifyShareSuccess();
            }
        }, 1000);
        App.settings.edit().putBoolean("notifyShareUnlockPersonalBgRequest", false).commit();
        App.settings.edit().putBoolean("notifyShareUnlockDatingSceneRequest", false).commit();
    }

    /**
     * Empty hook called one second after notifyShareSuccess sends its request.
     */
    public void onNotifyShareSuccess() {
    }

    /**
     * Broadcasts an honor-update request with the id string chosen by the share callback, for
     * example "17" when shareChannel is 3.
     */
    public void updateHonor(String honor_id) {
        Intent intent = new Intent(Events.ACTION_REQUEST_TO_UPDATE_HONOR);
        intent.putExtra("honor_id", honor_id);
        sendBroadcast(intent);
    }

    /**
     * Message code that makes mHandler call showAbove.
     */
    public final int SHOW_ABOVE_VIEW = 20000;

    /**
     * Runs on the thread that created the activity. Message 0 broadcasts a service-dialog request
     * with uiDialogDismiss false; other codes except SHOW_ABOVE_VIEW are ignored.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Intent intent = new Intent(Events.NOTIFY_SERVICE_NEED_SHOW_ALERT_DIALOG);
                    intent.putExtra("uiDialogDismiss", false);
                    sendBroadcast(intent);
                    break;
                case SHOW_ABOVE_VIEW:
                    showAbove();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Share round state: the channel uses getShareChannel's codes (2, 3, 4, with -1 for none), and
     * a mission id of "forpointsshare" sends results straight to onShareSuccess or onShareFail
     * instead of the tip checks.
     */
    private boolean isDoingShare = false;
    private boolean mNeedGetGold = false;
    private boolean mIsFollow = false;
    private int mWeiboType = 0;
    private String mMissionId = null;
    private String shareUrl = null;
    private int shareChannel = -1;

    /**
     * Action codes: 2 is follow, 3 is share; onFailed also takes 1 to fail both at once. Flags are
     * set on the calling thread, and the tip check runs later on the UI thread.
     */
    private IWeiboShare.Callback baseShareCallBack = new IWeiboShare.Callback() {

        @Override
        public void onSuccess(int action) {

            switch (action) {
                case 2:
                    isFollowDone = true;
                    isFollowSuccess = true;

                    break;
                case 3:
                    isShareDone = true;
                    isShareSuccess = true;
                    break;

            }
            // The points-share path skips the tip gating and the honor broadcast, showing a toast
            // and calling onShareSuccess directly.
            if (mMissionId != null && mMissionId.equals("forpointsshare")) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        isDoingShare = false;
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_get_share_success));
                        onShareSuccess();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A set mission id routes to the task-completion check, and no mission id
                        // to the gold-reward check.
                        if (mMissionId != null) {
                            baseTaskCheckShowTip();
                        } else {
                            baseCheckShowTip();
                        }
                    }
                });

                // Maps the channel to an honor id: 4 gives "16", 3 gives "17", 2 gives "18", and
                // any other positive value sends "-1". This broadcast goes out at once on the
                // callback thread, before the UI-thread tip check runs.
                if (shareChannel > 0) {
                    String honor = "-1";
                    if (shareChannel == 4) {
                        honor = "16";
                    } else if (shareChannel == 3) {
                        honor = "17";
                    }
                    if (shareChannel == 2) {
                        honor = "18";
                    }
                    updateHonor(honor);
                }
            }
        }

        @Override
        public void onFailed(int action) {

            // Action 1 marks follow and share both done and failed, so a single failure report can
            // complete the round.
            switch (action) {
                case 1:
                    isFollowDone = true;
                    isShareDone = true;
                    isFollowSuccess = false;
                    isShareSuccess = false;
                    break;
                case 2:
                    isFollowDone = true;
                    isFollowSuccess = false;
                    break;
                case 3:
                    isShareDone = true;
                    isShareSuccess = false;
                    break;

            }

            if (mMissionId != null && mMissionId.equals("forpointsshare")) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        isDoingShare = false;
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_share_fail));
                        onShareFail();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mMissionId != null) {
                            baseTaskCheckShowTip();
                        } else {
                            baseCheckShowTip();
                        }
                    }
                });
            }
        }

        @Override
        public void onGetFriends(ArrayList<User> list) {
        }

        // Passes the share-start signal to onShareStart unchanged.
        @Override
        public void onStartShare() {
            onShareStart();
        };
    };

    /**
     * arg1 is the reward kind and arg2 the weibo type. Follow with type 2 gives "20042"; share
     * with type 2 gives "20042" and with type 3 gives "20005". Any other pair leaves the code
     * empty and nothing is broadcast.
     */
    private Handler baseGetGoldHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int goldType = msg.arg1;
            int weiboType = msg.arg2;
            String getGoldType = "";
            if (goldType == GET_FOLLOW_GOLD) {// 关注
                switch (weiboType) {
                    case 2:
                        getGoldType = "20042";
                        break;
                }
            } else if (goldType == GET_SHARE_GOLD) {// 分享
                switch (weiboType) {
                    case 2:
                        getGoldType = "20042";
                        break;
                    case 3:
                        getGoldType = "20005";
                        break;
                }
            }
            if (!StringUtil.isEmpty(getGoldType)) {
                Intent intent = new Intent(Events.ACTION_NOTIFY_SERVER_SHARE_RESULT);
                intent.putExtra("type", getGoldType);
                sendBroadcast(intent);
            }
        };
    };

    /**
     * The tip checks act only once isShowTip and both done flags are true, and they clear
     * isShowTip there, so each round's result is reported once.
     */
    private boolean isShowTip = false;
    private boolean isFollowDone = false;
    private boolean isFollowSuccess = false;
    private boolean isShareDone = false;
    private boolean isShareSuccess = false;

    /**
     * Synchronized so the flag test and reset happen as one step. First, a successful share
     * resends notifyShareSuccess as "homepage" or "appoint" if either unlock preference is still
     * set, and the homepage one wins.
     */
    private synchronized void baseCheckShowTip() {
        if (isShareDone && isShareSuccess) {
            if (App.settings.getBoolean("notifyShareUnlockPersonalBgRequest", false)) {
                notifyShareSuccess("homepage");
            } else if (App.settings.getBoolean("notifyShareUnlockDatingSceneRequest", false)) {
                notifyShareSuccess("appoint");
            }
        }
        if (isShowTip && isShareDone && isFollowDone) {
            isShowTip = false;
            isDoingShare = false;
            // Example: follow failed, share succeeded, type 3: a friend-fail toast appears, and
            // the share reward goes out with delay 0 as "20005". Had the follow succeeded, its
            // reward would go first and the share reward 2000 ms later, so the two broadcasts are
            // spaced apart.
            if (mNeedGetGold) {
                int delay = 0;
                if (isFollowSuccess) {
                    Message msg = new Message();
                    msg.arg1 = GET_FOLLOW_GOLD;
                    msg.arg2 = mWeiboType;
                    baseGetGoldHandler.sendMessage(msg);
                    delay += 2000;
                } else {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_add_friend_fail));
                }
                if (isShareSuccess) {
                    Message msg = new Message();
                    msg.arg1 = GET_SHARE_GOLD;
                    msg.arg2 = mWeiboType;
                    baseGetGoldHandler.sendMessageDelayed(msg, delay);
                } else {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_share_fail));
                }
            } else {
                // Without rewards, full success shows one toast. Otherwise the follow result is
                // toasted only when mIsFollow is set, and then the share result is always toasted.
                if (isShareSuccess && isFollowSuccess) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_get_share_success));
                } else {
                    if (mIsFollow) {
                        if (isFollowSuccess) {
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_get_create_friend_success));
                        } else {
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_add_friend_fail));
                        }
                    }
                    if (isShareSuccess) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_get_share_success));
                    } else {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_share_fail));
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread once a task share succeeds. It broadcasts an award request for the
     * mission, sends the finish-task request with the account's user name, token and share
     * channel, then broadcasts a task update; a null or empty mission id skips only that last
     * broadcast.
     */
    private Handler baseTaskCompleteHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Intent intent = new Intent(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);
            intent.putExtra("type", "finishtask");
            intent.putExtra("id", mMissionId);
            sendBroadcast(intent);

            String channel = getShareChannel(shareChannel);

            HttpDataAsynHelper.newFinishTaskRequest(App.myAccount.getUsername(), App.myAccount.getToken(), mMissionId, channel, finishTaskCallback);

            updateTask(mMissionId);
        };
    };

    /**
     * Only the HttpResultWrap success calls onShareSuccess; Bundle results and errors are ignored,
     * so a failed request gives the user no signal here.
     */
    private HttpDataAsynHelper.Callback finishTaskCallback = new HttpDataAsynHelper.Callback() {

        @Override
        public void onSuccess(HttpResultWrap data) {
            onShareSuccess();
        }

        @Override
        public void onSuccess(Bundle data) {

        }

        @Override
        public void onError(Exception e) {

        }
    };

    /**
     * Same gate as baseCheckShowTip but with no rewards or unlock resends. A successful share
     * shows a toast and hands off to baseTaskCompleteHandler.
     */
    private synchronized void baseTaskCheckShowTip() {
        if (isShowTip && isShareDone && isFollowDone) {
            isShowTip = false;
            isDoingShare = false;
            if (isShareSuccess) {
                Toast.makeText(this, getString(R.string.string_get_share_success), Toast.LENGTH_SHORT).show();
                baseTaskCompleteHandler.sendEmptyMessage(0);
            } else {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_share_fail));
            }
        }
    }

    private void updateTask(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(Events.ACTION_REQUEST_TO_UPDATE_TASK);
            intent.putExtra("task_id", id);
            sendBroadcast(intent);
        }
    }

    /**
     * Channel codes: 2 gives "weibo", 3 gives "qq", 4 gives "weixin"; any other value, including
     * the default -1, gives null.
     */
    private String getShareChannel(int shareChannel) {
        String channel = null;
        switch (shareChannel) {
            case 2:
                channel = "weibo";
                break;
            case 3:
                channel = "qq";
                break;
            case 4:
                channel = "weixin";
                break;
            default:
                break;
        }
        return channel;
    }

    /**
     * Timeout length in milliseconds, 20 s; the constant below is the message code used on
     * timeOutHandler.
     */
    private final int REQUEST_DATA_TIME_OUT = 20000;
    private final int SHOW_REQUEST_DATA_TIME_OUT = 0;

    /**
     * Calls the current listener first and then always shows the timeout toast, listener or not.
     */
    private Handler timeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mTimeoutListener != null) {
                mTimeoutListener.onTimeout();
            }
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.home_enter_chatroom_timeout));
        }
    };

    protected void doNewVersion() {
        // The static flag stops a second download while one is running; it is set before starting
        // and is not reset here. The file is named after the latest version plus ".apk".
        if (App.isDownloadingApk) {
            MyToastUtil.getInstance().showToastOnCenter("正在后台下载更新");
        } else {
            App.isDownloadingApk = true;
            ALUpdateApkManager.startDownloadApk(this, App.serverInfo.getNewVersionUrl(), App.UPDATE_APK_PATH, App.serverInfo.getLatestVer() + ".apk");
        }
    }

    protected void quit() {
        // Clears notifications and broadcasts the chat-task finish right away, and kills all
        // activities 500 ms later, after the broadcast has been sent.
        App.removeAllDatingTask(true);// 删除用户所有的约会

        cleanNotificationRecord();
        Intent cancelIntent = new Intent(Events.ACTION_REQUEST_FINISH_ALL_CHAT_TASK);
        App.ctx.sendBroadcast(cancelIntent);
        new android.os.Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                App.killAllActivities();
            }
        }, 500);
    }

    /**
     * Posted to the UI thread so it can be called from service callbacks such as versionUpdate. A
     * forced update shows a progress dialog on confirm and offers no decline option; a non-forced
     * update is declined through a button that either triggers message 0 or calls showLoginAward,
     * depending on App.isShowGoldShareDialog.
     */
    protected void showVersionUpdateDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!App.isUseNewDialog) {
                    dialog = new AlertDialogUtil(
                            BaseActivity.this,
                            true,
                            false,
                            getString(R.string.string_new_version_now)
                                    + App.serverInfo.getLatestVer(), App.serverInfo
                            .getWhatsNew(), null);
                    dialog.setPostiveButtonName(getString(R.string.string_update_now));
                    dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (App.serverInfo.isForceUpdate()) {
                                ALProgressDialog.createDialog(BaseActivity.this).show();
                            }

                            doNewVersion();
                            dialog.dismissDialog();
                            isShowingDialog = false;
                        }
                    });
                    if (!App.serverInfo.isForceUpdate()) {
                        dialog.setNegativeButtonListener(new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface d, int which) {
                                dialog.dismissDialog();
                                isShowingDialog = false;

                                if (App.isShowGoldShareDialog) {
                                    mHandler.sendEmptyMessage(0);
                                }
                                if (!App.isShowGoldShareDialog) {
                                    showLoginAward();
                                }
                            }
                        });

                        dialog.setNegativeButtonName(getString(R.string.string_not_update));
                    }

                    // With the older dialog, a forced update also blocks back-key cancel, so the
                    // user can only choose update.
                    if (App.serverInfo.isForceUpdate()) {
                        dialog.setCancelable(false);
                    }
                    dialog.showDialog();

                } else {
                    // With the newer dialog, a forced update uses a one-button dialog; otherwise
                    // left is update and right is decline.
                    if (App.serverInfo.isForceUpdate()) {
                        mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(BaseActivity.this, false);
                        mDialogCreator.setCentralButtonName(getString(R.string.string_update_now));
                        if (App.serverInfo.isForceUpdate()) {
                            mDialogCreator.setCancelable(false);
                        }
                        mDialogCreator.setCenterKeyListener(new AlOnClickListener() {

                            @Override
                            public void onClick() {
                                if (App.serverInfo.isForceUpdate()) {
                                    ALProgressDialog.createDialog(BaseActivity.this).show();
                                }
                                doNewVersion();
                                mDialogCreator.dismissDialog();
                                isShowingDialog = false;

                            }
                        });
                    } else {
                        mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(BaseActivity.this, false);
                        mDialogCreator.setLeftButtonName(getString(R.string.string_update_now));
                        mDialogCreator.setLeftKeyListener(new AlOnClickListener() {

                            @Override
                            public void onClick() {
                                doNewVersion();
                                mDialogCreator.dismissDialog();
                                isShowingDialog = false;

                            }
                        });

                        mDialogCreator.setRightKeyListener(new AlOnClickListener() {

                            @Override
                            public void onClick() {
                                mDialogCreator.dismissDialog();
                                isShowingDialog = false;

                                if (App.isShowGoldShareDialog) {
                                    mHandler.sendEmptyMessage(0);
                                }
                                if (!App.isShowGoldShareDialog) {
                                    showLoginAward();
                                }
                            }
                        });
                        mDialogCreator.setRightButtonName(getString(R.string.string_not_update));
                    }
                    mDialogCreator.setTitle(getString(R.string.string_new_version_now) + App.serverInfo.getLatestVer());
                    mDialogCreator.setMessage(App.serverInfo.getWhatsNew());
                    mDialogCreator.showDialog();
                }
            }
        });

    }

    /**
     * Empty hook reached when a non-forced update is declined and the gold-share dialog is not
     * pending.
     */
    public void showLoginAward() {
    }

    @Override
    public void versionUpdate() {
        // The flag is set before the dialog is built on the UI thread.
        App.isSecondVersionAlert = true;
        showVersionUpdateDialog();
    };

    public interface TimeOutListener {
        public void onTimeout();
    }

    protected TimeOutListener mTimeoutListener;

    /**
     * Cancels any pending timer first, so only one timeout is ever queued. The listener is
     * replaced, and cancelTimeoutEvent does not clear it.
     */
    public void sendTimeoutEvent(TimeOutListener timeoutListener) {
        cancelTimeoutEvent();
        timeOutHandler.sendEmptyMessageDelayed(SHOW_REQUEST_DATA_TIME_OUT, REQUEST_DATA_TIME_OUT);
        mTimeoutListener = timeoutListener;
    }

    public void cancelTimeoutEvent() {
        timeOutHandler.removeMessages(SHOW_REQUEST_DATA_TIME_OUT);
    }

    protected void showProgressBar(ProgressBar bar) {
        bar.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding the bar also cancels the timeout, so pair showProgressBar and sendTimeoutEvent with
     * this call.
     */
    protected void dismissProgressBar(ProgressBar bar) {
        bar.setVisibility(View.GONE);
        cancelTimeoutEvent();
    }

    /**
     * Returns the text before the first '@': "u1@host/res" gives "u1". Null or empty input gives
     * "", and input without '@' comes back unchanged.
     */
    public String getBareJid(String jid) {
        if (TextUtils.isEmpty(jid)) {
            jid = "";
        } else if (jid.contains("@")) {
            String bareJid = "";
            if (jid != null && jid.length() > 0) {
                int index = jid.indexOf("@");
                bareJid = jid.substring(0, index);
            }
            jid = bareJid;
        }
        return jid;
    }

    protected void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The View overload makes the view INVISIBLE, while hideView(int) below makes it GONE.
     */
    protected void hideView(View v) {
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    protected void goneView(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    protected void goneView(int res) {
        if (findViewById(res) != null) {
            findViewById(res).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first photo whose isVauth is true, or -1 when none is. The list
     * must not be null.
     */
    protected int getVauthPhotoPosition(ArrayList<Photo> list) {
        int pos = -1;
        for (int i = 0; i < list.size(); i++) {
            Photo p = list.get(i);
            if (p.isVauth()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public void onConnectFail() {
    }

    public void onGetUserGender() {

    }

    protected void loadActivityData() {
    }

    protected void updateUiByUserGender() {

    }

    protected void showView(int res) {
        if (findViewById(res) != null) {
            findViewById(res).setVisibility(View.VISIBLE);
            ;
        }
    }

    protected void hideView(int res) {
        if (findViewById(res) != null) {
            findViewById(res).setVisibility(View.GONE);
            ;
        }
    }

    protected void inVisibleView(int res) {
        if (findViewById(res) != null) {
            findViewById(res).setVisibility(View.INVISIBLE);
        }
    }

    protected void inVisibleView(View v) {
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    public void setBackgroundRes(int res, int drawable) {
        if (findViewById(res) != null) {
            findViewById(res).setBackgroundResource(drawable);
        }
    }

    public void setBackgroundRes(View view, int drawable) {
        if (view != null) {
            view.setBackgroundResource(drawable);
        }
    }

    public void setViewOnclickListener(int res, View.OnClickListener listener) {
        if (findViewById(res) != null) {
            findViewById(res).setOnClickListener(listener);
        }
    }

    public void setViewOnclickListener(View v, View.OnClickListener listener) {
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * A missing view or a view that is not a TextView throws inside the try; the error is printed
     * and the text is left as it was.
     */
    protected void showText(int res, String text) {
        try {
            TextView v = (TextView) findViewById(res);
            v.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showText(int res, int strID) {
        try {
            TextView v = (TextView) findViewById(res);
            v.setText(strID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showText(TextView v, String text) {
        try {
            v.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showText(TextView v, int strID) {
        try {
            v.setText(strID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB"; a bad string throws
     * IllegalArgumentException, which is caught and printed.
     */
    public void setTextColor(int res, String color) {
        try {
            TextView v = (TextView) findViewById(res);
            v.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextColor(int res, int color) {
        try {
            TextView v = (TextView) findViewById(res);
            v.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void iwCallback(ImageWorkerParams value) {
    }

    protected void onActivityEnterBlur() {
    }

    /**
     * On a finished download, localPath is replaced with the local file for fileid under
     * App.ICON_PATH. The other callbacks do nothing.
     */
    protected class MyALHttpDownloadListener implements ALHttpDownloadListener {

        String localPath;
        String fileid;

        public MyALHttpDownloadListener(String path, String iFileId) {
            localPath = path;
            fileid = iFileId;
        }

        @Override
        public void onUpdateProcess(ALHttpDownloadTask info) {

        }

        @Override
        public void onDownloadFinish(ALHttpDownloadTask info) {
            localPath = App.getLocalFileByFileId(App.ICON_PATH, App.getBareFileId(fileid));
        }

        @Override
        public void onPreDownload(String file) {

        }

        @Override
        public void onDownloadFail(
                ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode, String fileId,
                ALHttpDownloadTask info) {

        }

    }

    /**
     * Carries the onShow and onDismiss calls made by the notice-area code above.
     */
    public interface NoticeAreaEventListener extends ViewEventListener {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Trims this activity's entries with the flag false and then clears the image loader's
        // memory cache; the toast appears only when logging is on in the version config.
        App.getApplication(this).getBitmapCache().trimMemory(false, name);
        if (App.mVersionConfig.isShowLog()) {
            MyToastUtil.getInstance().showCenterToastOnCenter(name + "内存告急，开始销毁！");
        }
        ImageLoader.getInstance().clearMemoryCache();
    }

    public void trimMemory() {
        // An activity that is not on top trims through the name-only call; the top activity uses
        // the flag-false variant, like onPause.
        if (!ActivityManager.getActivityManager().isActivityOnTop(name)) {
            App.getApplication(this).getBitmapCache().trimMemory(name);
        } else {
            App.getApplication(this).getBitmapCache().trimMemory(false, name);
        }
    }

    public void loadBitmapDrawable() {
    }

    ;

    public void destroyBitmapDrawable() {
    }

    ;

    /**
     * Recycles on a new thread, and only if the bitmap exists and is not already recycled. Callers
     * must make sure no view draws this drawable afterwards.
     */
    public void recycleBitmap(final BitmapDrawable drawable) {
        if (drawable != null) {
            new Thread() {
                public void run() {
                    if (drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
                        drawable.getBitmap().recycle();
                        drawable.setCallback(null);
                        Runtime.getRuntime().gc();
                    }
                }

                ;
            }.start();
        }
    }

    /**
     * Consumes both static requests in one step, so the stack is cleared once per request.
     */
    private void checkFinishActivityStackRequest() {
        if (finishActivityStackRequest) {
            finishActivityStackRequest = false;
            App.removeSpecActivities(this, clearActivityStackRequest);
            clearActivityStackRequest = false;
        }
    }

    private ArrayList<String> loadedUrl = new ArrayList<String>();

    public void clearLoadedUrl() {
        loadedUrl.clear();
    }

    /**
     * Called by both finish variants. Setting finishRequest and lastRecycleTag hands this
     * activity's bitmap trim to the next activity started; FINISH is reported after this activity
     * has been unregistered from App and EventBus.
     */
    public void onActivityFinished() {
        App.unregisterActivity(this);
        EventBus.getDefault().unregister(this);
        clearLoadedUrl();
        dialogDismiss();
        finishRequest = true;
        lastRecycleTag = name;
        ActivityManager.getActivityManager().notifyLifeCycleStateChanged(ActivityLifeCycleState.FINISH, this);
        App.isUIDialogShowing=false;
        dismissLoadingProgress();
    }

    public void showOneButtonNoticeDialog(String message, String message2) {
        // The dialog is local and not stored in mDialogCreator, so dialogDismiss does not close
        // it.
        AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        dialog.setMessage(message);
        dialog.setSecondMessage(message2);
        dialog.showDialog();
    }

    /**
     * Any String posted on EventBus finishes every subscribed activity except the one on top. With
     * EventBus's default thread mode this runs on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(String str) {
        if (ActivityManager.getActivityManager().isActivityOnTop(this)) {

        } else {
            finish();
        }
    }

    /**
     * Sends each event type to its hook; types not listed are ignored. A subclass overriding a
     * non-empty hook such as handleUserHomeBase should call super to keep App.myVcard current.
     */
    @Subscribe
    public void onEventMainThread(ALXmppEvent event) {
        if (App.isLogEnable()) {
            ALLog.d(name + " receive xmpp event: " + event.getType());
        }

        switch (event.getType()) {
            case PERSION_TUIJIAN_BACKGROUND:
                handleGetPersionTuijianBg( event );
                break;
            case GET_CITY_IN_AREA:
                handleGetCityInArea( event );
                break;
            case BIND_PHONE:
                handleBindPhoneStatus( event );
                break;
            case ACTIVE_MEDAL:
                handleActiveMedalResult( event );
                break;
            case MEDAL_LIST:
                handleGetMedalList( event );
                break;
            case XMPP_UPDATE_LOCAL_GIFT_EVENT:
                handleUpdateLocalGiftEvent( event );
                break;
            case XMPP_CONNECTION_ESTABLISHED_EVENT:
                handleXmppConnectionEstablished();
                break;
            case XMPP_CONNECTION_LOST_EVENT:
                handleXmppConnectionLost();
                break;
            case UI_EVENT_RECORDE_AUDIO_ERROR:
                handleUiErrorEventForRecordAudio();
                break;
            case XMPP_UPDATE_LOCAL_MONEY_EVENT:
                handleUpdateLocalMoneyEvent();
                break;
            case XMPP_CHARGE_INDEX_INFO:
                handleChargeIndexInfo( event );
                break;
            case XMPP_CHECK_RECHARGE_ITEMS:
                handleChargeItemsInfo( event );
                break;
            case XMPP_GET_USER_CENTER:
                handleGetUserCenterInfo( event );
                break;
            case XMPP_GIFT_SENDER_RANK:
                handlerGetGiftSenderRank( event );
                break;
            case XMPP_UI_REFRESH_XIANGHU:
                handleRefreshXianghu();
                break;
            case XMPP_GET_MY_HOT_RANK_INFO:
                handleGetMyHotRankInfo( event );
                break;
            case XMPP_GET_MINI_VCARD:
                handleGetMiniVcard( event );
                break;
            case XMPP_SHARE_UNLOCK_RESULT:
                handleShareUnlock( event );
                break;
            case XMPP_CHECK_ADS_WALL:
                handleCheckAdsWallEvent( event );
                break;
            case XMPP_CREATE_PHONE_REGISTER_VERIFY_CODE:
                handleCreatePhoneRegisterVerifyCode( event );
                break;
            case XMPP_CREATE_PHONE_RESET_PWD_VERIFY_CODE:
                handleCreatePhoneResetVerifyCode( event );
                break;
            case XMPP_PHONE_RESET_PWD_RESULT:
                handleResetPhonePwdResult( event );
                break;
            case XMPP_CHECK_PHONE_EXIST:
                handleCheckPhoneExistResult( event );
                break;
            case XMPP_CHECK_VERIFY_CODE:
                handleCheckVerifyCodeResult( event );
                break;
            case XMPP_IN_BLACKLIST_NOTICE:
                handleUpdateInBlackListNotice( event );
                break;
            case RECHARGE_ALIPAY_AUTHCODE:
                handleGetAlipayAuthCode( event );
                break;
            case REPORT_USER_RESULT:
                handleReportEvent( event );
                break;
            case GET_USER_HOME_RELATIVE:
                handleUserHomeRelative( event );
                break;
            case GET_USER_BASE_INFO:
                handleUserHomeBase( event );
                break;
            case GET_USER_HOME_ACHIEVEMENT:
                handleUserHomeAchievement( event );
                break;
            case GET_HOME_DATA:
                handleHomeData( event );
                break;
            case GET_NEARBY_LIST:
                handleGetNearByList( event );
                break;
            case GOTO_MEACH_FRAGMENT:
                handleGotoMeachFragment( event );
                break;
            case GOTO_FAXIAN_FRAGMENT:
                handleGotoFaxianFragment( event );
                break;
            case GOTO_MESSAGE_FRAGMENT:
                handleGotoMessageFragment( event );
                break;
            case XMPP_REORDER_CHAT_HISTORY:
                handleRecordChatHistory( event );
                break;
            case GOTO_MY_FRAGMENT:
                handleGotoMyFragment( event );
                break;
            case SHOW_NEW_MESSAGE_HINT:
                handleShowNewMessageAnimation( event );
                break;
            case GET_GUARD_PRICE:
                handleGuardPrice( event );
                break;
            case SET_PROTECT:
                handleProtect( event );
                break;
            case GET_RANK_TOP3:
                handleGetRankTop3Data( event );
                break;
            case GET_RANK_DATA:
                handleGetRankData( event );
                break;
            case GET_PROTECT_RELATION:
                handleGetProtectRelation( event );
                break;
            case UPLOAD_AVATAR:
                handleUploadAvatar( event );
                break;
            case WEIBO_SHARE_CALLBACK:
                handleWeiboShareSuccess();
                break;
            case GET_NEW_MEDAL:
                handleGetNewMedalList( event );
                break;
            case GET_PRIVILEGE:
                handleGetPrivilegeList( event );
                break;
            case GRANT_MEDAL:
                handleGrantMedal( event );
                break;
            case GET_NEW_TASK_LIST:
                handleGetNewTaskList( event );
                break;
            case GET_NEW_TASK:
                handleGetNewTask( event );
                break;
            case TASK_AND_MEDAL_NOTICE:
                handleTaskAndMedalNewMsg( event );
                break;
            case MY_VIP:
                handleMyVip( event );
                break;
            case VIP_PRICE_LIST:
                handleVipPriceList( event );
                break;
            case MAIN_MY:
                handleMyVcard( event );
                break;
        }
    }


    /**
     * Empty default handlers for the dispatch above; subclasses override the ones they need.
     */
    public void handleXmppConnectionEstablished() {
    }

    public void handleXmppConnectionLost() {
    }

    public void handleUpdateLocalGiftEvent( ALXmppEvent event ) {
    }

    public void handleUiErrorEventForRecordAudio() {
    }

    public void handleUpdateLocalMoneyEvent() {
    }

    public void handleChargeIndexInfo( ALXmppEvent event ) {

    }

    public void handleChargeItemsInfo( ALXmppEvent event ) {

    }

    public void handleGetUserCenterInfo( ALXmppEvent event ) {

    }

    public void handlerGetGiftSenderRank( ALXmppEvent event ) {

    }

    public void handleRefreshXianghu() {

    }

    public void handleGetMyHotRankInfo( ALXmppEvent event ) {

    }

    public void handleGetMiniVcard( ALXmppEvent event ) {

    }

    public void handleShareUnlock( ALXmppEvent event ) {

    }

    public void handleCheckAdsWallEvent( ALXmppEvent event ) {

    }

    public void handleCreatePhoneRegisterVerifyCode( ALXmppEvent event ) {

    }

    public void handleCreatePhoneResetVerifyCode( ALXmppEvent event ) {

    }

    public void handleResetPhonePwdResult( ALXmppEvent event ) {

    }

    public void handleCheckPhoneExistResult( ALXmppEvent event ) {

    }

    public void handleCheckVerifyCodeResult( ALXmppEvent event ) {

    }

    public void handleUpdateInBlackListNotice( ALXmppEvent event ) {

    }

    public void handleReportEvent( ALXmppEvent event ) {

    }

    public void handleGetAlipayAuthCode( ALXmppEvent event ) {

    }

    public void handleGetMedalList( ALXmppEvent event ) {

    }

    public void handleActiveMedalResult( ALXmppEvent event ) {

    }

    public void handleBindPhoneStatus( ALXmppEvent event ) {

    }

    public void handleGetCityInArea( ALXmppEvent event ) {

    }

    public void handleGetPersionTuijianBg( ALXmppEvent event ) {
    }

    public void handleGetRankData( ALXmppEvent event ) {

    }

    public void handleGetProtectRelation( ALXmppEvent event ) {

    }

    public void handleMyVcard(ALXmppEvent event)
    {

    }
    /**
     * Stores the relation on App.myVcard only for response code 0 and only when the relation's jid
     * is the user's own.
     */
    public  void handleUserHomeRelative(ALXmppEvent event){
        if(event.getResponseCode() == 0) {
            Relation relation = (Relation) event.getData();
            if(App.myVcard.getJid().equals(relation.getJid())) {
                App.myVcard.setRelation(relation);
            }

        }
    }

    /**
     * Only a success response about the user's own account updates the shared vcard; data about
     * other users is left to subclass overrides.
     */
    public  void handleUserHomeBase(ALXmppEvent event){
        if(event.getResponseCode() == 0){
            User user = (User) event.getData();
            if(App.myVcard.isSame(user)) {//如果是自己信息，则更新
                CommonUtil.updateMyVcardBase(user);
            }


        }
    }

    public  void handleUserHomeAchievement(ALXmppEvent event){
        if(event.getResponseCode() == 0){
            User user = (User) event.getData();
            if(App.myVcard.isSame(user)) {//如果是自己信息，则更新
                updateUserAchievement( user);
            }
        }
    }
    public void handleHomeData( ALXmppEvent event ) {

    }

    public void handleGetNearByList( ALXmppEvent event ) {

    }

    public void handleGotoFaxianFragment( ALXmppEvent event ) {
    }

    public void handleGotoMeachFragment( ALXmppEvent event ) {
    }

    public void handleGotoMessageFragment( ALXmppEvent event ) {
    }

    public void handleShowNewMessageAnimation( ALXmppEvent event ) {
    }

    public void handleGuardPrice( ALXmppEvent event ) {
    }

    public void handleProtect( ALXmppEvent event ) {
    }

    public void handleRecordChatHistory( ALXmppEvent event ) {

    }

    public void handleGotoMyFragment( ALXmppEvent event ) {
    }

    public void handleGetRankTop3Data( ALXmppEvent event ) {

    }

    public void handleUploadAvatar( ALXmppEvent event ) {
    }

    public void handleWeiboShareSuccess() {
    }

    public void handleGetNewMedalList( ALXmppEvent event ) {
    }

    public void handleGetPrivilegeList( ALXmppEvent event ) {
    }

    public void handleGetNewTaskList( ALXmppEvent event ) {
    }

    public void handleGetNewTask( ALXmppEvent event ) {

    }

    public void handleTaskAndMedalNewMsg( ALXmppEvent event ) {
    }

    public void handleMyVip( ALXmppEvent event ) {

    }

    public void handleGrantMedal( ALXmppEvent event ) {

    }

    public void handleVipPriceList( ALXmppEvent event ) {

    }

    /**
     * Copies gift, honor and praise data into the shared vcard; the gift and praise counts are
     * stored as strings.
     */
    private void updateUserAchievement( User userInUIthread ) {


        App.myVcard.setGiftCount( userInUIthread.getGiftCount() + "" );
        App.myVcard.setGifts( userInUIthread.getGifts() );
        App.myVcard.setHonorsCount( userInUIthread.getHonorsCount() );
        App.myVcard.setHonors( userInUIthread.getHonors() );
        App.myVcard.setCustomAppraiseCount( userInUIthread.getCustomAppraiseCount() + "" );
        App.myVcard.setUserCustomPraiseList( userInUIthread.getUserCustomPraiseList() );

    }

    /**
     * Empty implementations of the HTTP info callbacks; subclasses that request this data override
     * them.
     */
    @Override
    public void onGetTaskMenu( TaskMenuInfo richangInfo, TaskMenuInfo dangqianInfo, TaskMenuInfo shuangjinInfo, TaskMenuInfo yaoqingInfo, int code ) {

    }

    @Override
    public void onGetNewGoodsList( ArrayList<PointsGood> goodsList, int codeNew ) {

    }

    @Override
    public void onGetHotGoodsList( ArrayList<PointsGood> goodsList, int codeNew ) {

    }

    @Override
    public void onGetPushMsgList( ArrayList<net.dalrira.Message> msgList, int code ) {

    }

    @Override
    public void onGetTaskList( ArrayList<MissionInfo> missionInfos, int type, int dailyTaskCompleteFlag ) {

    }

    @Override
    public void onGetTaskLevelList( ArrayList<MissionInfo> missionInfotsList, int code ) {

    }

    @Override
    public void onGetTaskLevelDetail( MissionInfo missionInfo, int code ) {

    }

    @Override
    public void onGetNormalTaskList( ArrayList<MissionInfo> missionInfotsList, int code ) {

    }

    @Override
    public void onGetNormalTaskDetail( MissionInfo missionInfo, int code ) {

    }

    public void showLeftView() {
        finish();

    }

    ;

    /**
     * Both branches finish this activity; the main-activity check decides only whether that
     * happens through showLeftView, which subclasses may override.
     */
    public void showLeft() {
        if (ActivityManager.getActivityManager().isActivityOnTop(MainActivity.class.getSimpleName())) {
            showLeftView();
        } else {
            finish();
        }
    }

    /**
     * Either branch calls finish(); mHandler reaches this through SHOW_ABOVE_VIEW.
     */
    public void showAbove() {
        if (ActivityManager.getActivityManager().isActivityOnTop(MainActivity.class.getSimpleName())) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * Posts a BaseEvent to the default EventBus; this class has no subscriber for BaseEvent, so
     * only other registered subscribers get it.
     */
    protected void setEventBus(int eventId, String eventString, Object object) {
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setEventId(eventId);
        baseEvent.setEventString(eventString);
        baseEvent.setEventObj(object);
        EventBus.getDefault().post(baseEvent);
    }

    @Subscribe
    public void onMessageEvent(EventData t) {

    }
}

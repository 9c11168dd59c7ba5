/*
 * A base activity that puts a subclass's layout inside a shared frame: a title bar with left and
 * right buttons, a badge, a center title, a slide-to-finish root and a notice strip that slides in
 * under the bar. In onCreate the frame is inflated and bound, and a broadcast receiver is
 * registered. Subclasses then call setConfig or the setters to shape the bar, and
 * setTitleBarActivityContentView to add their own content. The notice strip works as a small state
 * machine: a flag, an animation listener and a delayed handler message together decide when it
 * shows and hides. Activity results for photo capture, selection, cropping and contact picking are
 * turned into path or name/number callbacks that subclasses override.
 */
package com.elvavan.cnmeach.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AnimationEndListener;
import com.elvavan.cnmeach.newpack.android.AndroidMultiMediaManager;
import com.elvavan.cnmeach.newpack.android.imageProcess.ALImageProcessParams;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.android.ALFileManager;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.view.SlidFinishLayout;
import com.elvavan.xiaolianai.R;

import java.io.File;
import java.io.IOException;

import net.dalrira.BaseTitleActivityConfig;
import net.dalrira.Events;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

import org.greenrobot.eventbus.EventBus;

public class TitleBarActivity extends BaseActivity implements View.OnClickListener {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    /**
     * Holds the photo options between takePhotos and the matching activity result. Each result
     * handler clears it when done, so a result that arrives with no pending request does nothing.
     */
    private ALImageProcessParams mPhotoProcessParam;

    /**
     * Set only through setConfig. prepareShowMode reads it without a null check, so that method
     * must not run before a config is given.
     */
    private BaseTitleActivityConfig mBaseConfig;
    private ImageView iv_message_hint;

    private RelativeLayout baseTitleBarLayout;
    private LinearLayout mContentLayout;

    private View contentView;

    /**
     * Not read anywhere in this class.
     */
    protected boolean firstClass = false;

    private LinearLayout customTitleBarLayout;

    /**
     * The text button and imRightButton share the right slot. rightUseImageButton decides which
     * one is visible and which one the setters act on.
     */
    private Button rightButton;
    /** 是否需要去掉红点 */
    private boolean isEnableLeftNewNum = true;
    /**
     * Once it is cleared, nothing in this class sets it back to true, so the change lasts for the
     * life of the activity.
     */
    private boolean isEnableRightNewNum = true;

    private ImageButton imRightButton;

    private ImageView imLeftButton;

    private TextView new_num_left;
    /**
     * The badge view that broadcast-driven refreshes update. When it is null, isShowLeftNewNum
     * falls back to the built-in new_num_left.
     */
    private TextView leftNewNum;
    private TextView center_msg;

    /**
     * When false, the final back-press branch calls showLeft instead of finish.
     */
    private boolean isFinishRequest = true;

    /**
     * The root layout. enableSlidFinish passes this activity to it, or null, to turn the slide
     * gesture on or off.
     */
    private SlidFinishLayout titleBarRootLl;

    private Animation titleBarNoticeAnimation;
    /**TitleBarNotice是否正在展示*/
    private boolean isTitleBarNoticeAreaShowing = false;
    /**TitleBarNotice在指定的时间后是否需要消失，如果为false的话则只能根据onBackPressed()或onClick()来进行*/
    private boolean isAutoDismissTitleBarNoticeAreaEnable = true;
    /**模态对话框的默认展示时长*/
    private long TITLE_BAR_NOTICE_AREA_SHOW_DURATION = 5000;

    /**模态对话框实际使用的展示时长*/
    private long mNoticeAreaShowDuration = TITLE_BAR_NOTICE_AREA_SHOW_DURATION;

    /**由自定义动画产生的显示动画*/
    private int mTitleBarNoticeAreaShowAnimationRes=-1;
    /**由自定义动画产生的消失动画*/
    private int mTitleBarNoticeAreaDismissAnimationRes = -1;

    /**模态对话框的时时长到后发送消失消息*/
    private final int DISMISS_TITLE_BAR_NOTICE_AREA = 10011;

    private LinearLayout titleBarNoticeArea;

    private BaseActivity.NoticeAreaEventListener mTitleBarNoticeAreaListener;

    /**
     * Set to true by initWidget and changed by rightUseImageButton or prepareShowMode. It decides
     * whether setRightButtonBackgroug and setRightButtonClickListener act on the image button or
     * the text button.
     */
    private boolean rightUseImageButton = false;

    private boolean leftUseImageButton = false;

    protected final String TAG = getClass().getSimpleName();

    /**
     * A request code checked in onActivityResult to send a contact-picker result to
     * proccessPhoneContactsResult.
     */
    private final int REQUEST_PHONE_CONTACT = 1024;

    /**
     * Used for both directions of the notice animation. The isTitleBarNoticeAreaShowing flag, set
     * before each animation starts, tells it whether a show or a dismiss just ended.
     */
    private Animation.AnimationListener titleBarNoticeAreaAnimationListener = new AnimationEndListener() {

        /**
         * 注意：如果是Repeat的动画，该方法不会被触发
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            // The show has ended. Report it, then queue the auto-dismiss. With the default
            // duration the strip hides 5000 ms after the show animation finishes, not after it
            // starts.
            if(isTitleBarNoticeAreaShowing){
                if (mTitleBarNoticeAreaListener!=null) {
                    mTitleBarNoticeAreaListener.onShow();
                }
                if (isAutoDismissTitleBarNoticeAreaEnable) {
                    // A second show while the strip is already visible queues another message
                    // without removing the first. The earlier message can therefore end the second
                    // showing early.
                    titleBarNoticeAreaHandler.sendEmptyMessageDelayed(DISMISS_TITLE_BAR_NOTICE_AREA,
                            mNoticeAreaShowDuration);
                }
            }else{
                // The strip is hidden only after the dismiss animation ends, so the exit animation
                // stays visible until it completes.
                titleBarNoticeArea.setVisibility(View.GONE);
                if (mTitleBarNoticeAreaListener!=null) {
                    mTitleBarNoticeAreaListener.onDismiss();
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initWidget sets the content view and binds the views that the
        // receiver and updateUiByUserGender touch.
        initWidget();
        initReceiver();
        updateUiByUserGender();
    }

    /**
     * 根据当前页面情况改变Slig显示情况
     * 
     * @param sligConfig
     */
    protected void setSligConfig(SligConfig sligConfig) {
        // NON turns off both badges for good and hides the built-in left badge right away. Any
        // other value leaves the current state as it is.
        if (sligConfig == SligConfig.NON) {
            isEnableLeftNewNum = false;
            isEnableRightNewNum = false;
            isShowLeftNewNum(null, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the drawable callbacks drops the references from the backgrounds back to their
        // views when the activity is destroyed.
        if (titleBarRootLl != null && titleBarRootLl.getBackground() != null) {
            titleBarRootLl.getBackground().setCallback(null);
        }
        if (imRightButton != null && imRightButton.getBackground() != null) {
            imRightButton.getBackground().setCallback(null);
        }
        if (imLeftButton != null && imLeftButton.getBackground() != null) {
            imLeftButton.getBackground().setCallback(null);
        }
        if (contentView != null && contentView.getBackground() != null) {
            contentView.getBackground().setCallback(null);
        }
        contentView = null;
        // The receiver is registered in onCreate. The try block stops a failed or repeated
        // unregister from crashing the destroy path; such a failure is only logged.
        try {
            unregisterReceiver(titleBarReceiver);
            titleBarReceiver = null;
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initWidget() {
        // The frame layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.base_title_bar_layout);
        iv_message_hint = (ImageView) findViewById(R.id.iv_message_hint);
        titleBarRootLl = (SlidFinishLayout) findViewById(R.id.titleBarRootLl);
        baseTitleBarLayout = (RelativeLayout) findViewById(R.id.base_title_bar);
        customTitleBarLayout = (LinearLayout) findViewById(R.id.custom_title_bar);
        mContentLayout = (LinearLayout) findViewById(R.id.title_bar_content_layout);
        rightButton = (Button) findViewById(R.id.button_right);
        imRightButton = (ImageButton) findViewById(R.id.img_button_right);
        imLeftButton = (ImageView) findViewById(R.id.button_left);
        new_num_left = (TextView) findViewById(R.id.new_num_left);
        center_msg = (TextView) findViewById(R.id.center_msg);
        titleBarNoticeArea = (LinearLayout) findViewById(R.id.title_bar_notice_area);
        // Defaults to image buttons on both sides. A later setConfig can change this.
        rightUseImageButton(true);
        leftUseImageButton(true);
        setDefaultListener();
        // Passing null binds the broadcast refreshes to the built-in left badge.
        initRefreshNewNum(null, null);
        enableSlidFinish(true);
    }

    /**
     * True hands this activity to the root layout and false hands it null. What the layout does
     * with it is left to SlidFinishLayout.
     */
    public void enableSlidFinish(boolean enable) {
        if (enable) {
            titleBarRootLl.setActivity(this);
        } else {
            titleBarRootLl.setActivity(null);
        }
    }

    /**
     * Routes all three buttons to this class's onClick. Any listener set earlier through the
     * setters is replaced.
     */
    public void setDefaultListener() {
        imLeftButton.setOnClickListener(this);
        imRightButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Applies mBaseConfig to the bar. Resource fields use -1 to mean "not set". A custom title-bar
     * resource replaces the default bar, and the button, label and title settings are then
     * skipped.
     */
    private void prepareShowMode() {
        rightUseImageButton = mBaseConfig.isRightUseImageButtonRequest();
        leftUseImageButton = mBaseConfig.isleftUseImageButtonRequest();

        if (rightUseImageButton) {
            rightButton.setVisibility(View.GONE);
            imRightButton.setVisibility(View.VISIBLE);
        }
        if (leftUseImageButton) {
            imLeftButton.setVisibility(View.VISIBLE);
        }

        if (mBaseConfig.isHideTitleBarRequest()) {
            hideTitleBar();
        }

        if (mBaseConfig.getCustomTitleBarRes() != -1) {
            setCustomTitleBar(mBaseConfig.getCustomTitleBarRes());
        } else {
            // When the right button is hidden, its background, image and label settings are not
            // applied.
            if (mBaseConfig.isRightButtonHideRequest()) {
                hideRightButton(true);
            } else {
                if (mBaseConfig.getRightBtBgRes() != -1) {
                    setRightButtonBackgroug(mBaseConfig.getRightBtBgRes());
                }
                if (mBaseConfig.getRightImgBtSrc() != -1) {
                    setRightButtonImageSrc(mBaseConfig.getRightImgBtSrc());
                }
                if (!StringUtil.isEmpty(mBaseConfig.getRightBtLable())) {
                    setRightButtonName(mBaseConfig.getRightBtLable());
                }
            }

            if (mBaseConfig.isLeftButtonHideRequest()) {
                hideLeftButton(true);
            }

            TitleBarActivity.this.setCenterTextViewMessage(mBaseConfig.getTitle());
        }
        // This runs last, so it replaces any listener a subclass set before calling setConfig.
        // Custom listeners must be set after setConfig.
        setDefaultListener();
    }

    public void setFinishActivityRequest(boolean request) {
        isFinishRequest = request;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 通过config来快速配置titlebar
     * 
     * @param config
     */
    protected void setConfig(BaseTitleActivityConfig config) {
        if (config == null) {
            throw new IllegalArgumentException();
        }
        mBaseConfig = config;
        prepareShowMode();
    }

    protected void setTitleBarActivityContentView(int layoutResId) {
        // Inflating with a null parent drops the layout params of the XML root. That is why
        // MATCH_PARENT params are set by hand before the view is added. Each call appends another
        // view and keeps any earlier one.
        contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId,
                null);
        if (contentView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            contentView.setLayoutParams(params);
            mContentLayout.addView(contentView);
        }

    }

    /**
     * The inflated view is appended to the custom container and the default bar is hidden. Earlier
     * custom bars are not removed.
     */
    protected void setCustomTitleBar(int res) {
        View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(res, null);
        if (v != null) {
            customTitleBarLayout.addView(v);
            baseTitleBarLayout.setVisibility(View.GONE);
        }
    }
    protected void setCustomTitleBar(View v) {
        if (v != null) {
            customTitleBarLayout.addView(v);
            baseTitleBarLayout.setVisibility(View.GONE);
        }
    }

    public void hideTitleBar() {
        baseTitleBarLayout.setVisibility(View.GONE);
    }

    public TextView getCenterTextView() {
        return center_msg;
    }

    public void setRightButtonName(String name) {
        rightButton.setText(name);

    }

    public void setRightButtonName(int res) {
        rightButton.setText(res);

    }

    public void setCenterTextViewMessage(String msg) {
        center_msg.setText(msg);

    }

    public void setCenterTextViewMessage(int res) {
        center_msg.setText(res);

    }

    /**
     * The view that gets the background depends on the current mode. Switching modes afterwards
     * does not carry the background over.
     */
    public void setRightButtonBackgroug(int resid) {
        if (rightUseImageButton) {
            imRightButton.setBackgroundResource(resid);
        } else {
            rightButton.setBackgroundResource(resid);
        }
    }

    /**
     * Has no effect unless the left side is in image mode. Any image other than the list selector
     * also hides the left badge and turns it off for good. Setting the list selector again does
     * not turn it back on.
     */
    public void setLeftButtonImageSrc(int src) {
        if (leftUseImageButton) {
            imLeftButton.setImageResource(src);
            if (src != R.drawable.toolbar_icon_list_button_selector) {
                isShowLeftNewNum(null, false);
                isEnableLeftNewNum = false;
            }
        }
    }

    /**
     * Setting a right image always turns off the right badge, whatever the image is.
     */
    public void setRightButtonImageSrc(int src) {
        if (rightUseImageButton) {
            imRightButton.setImageResource(src);
            isEnableRightNewNum = false;
        }
    }

    /**
     * Hiding uses INVISIBLE, so the button keeps its space in the bar. Hiding also turns off the
     * left badge for good, and showing again does not restore it.
     */
    public void hideLeftButton(boolean hide) {
        if (hide) {
            if (leftUseImageButton) {
                imLeftButton.setVisibility(View.INVISIBLE);
                isShowLeftNewNum(null, false);
                isEnableLeftNewNum = false;
            }
        } else if (leftUseImageButton) {
            imLeftButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides both right views whatever the mode. Showing again makes only the view for the current
     * mode visible and leaves the right badge off.
     */
    public void hideRightButton(boolean hide) {
        if (hide) {
            imRightButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
            isEnableRightNewNum = false;
        } else {
            if (rightUseImageButton) {
                imRightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Has no effect when the left side is not in image mode. Because the left view is an
     * ImageView, a custom listener replaces the default finish-on-click.
     */
    public void setLeftButtonClickListener(View.OnClickListener listener) {
        if (leftUseImageButton) {
            imLeftButton.setOnClickListener(listener);
        }
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        if (rightUseImageButton) {
            imRightButton.setOnClickListener(listener);
        } else {
            rightButton.setOnClickListener(listener);
        }
    }

    /**
     * Text mode also turns off the right badge for good.
     */
    public void rightUseImageButton(boolean image) {
        rightUseImageButton = image;
        if (image) {
            imRightButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            imRightButton.setVisibility(View.GONE);
            isEnableRightNewNum = false;
        }
    }

    /**
     * Only records the mode and shows the left image. Passing false does not hide it.
     */
    private void leftUseImageButton(boolean image) {
        leftUseImageButton = image;
        imLeftButton.setVisibility(View.VISIBLE);
    }

    /**
     * A null listener is ignored, so a listener that has been set cannot be cleared through this
     * method.
     */
    protected void setTitleBarNoticeAreaListener(BaseActivity.NoticeAreaEventListener listener){
        if (listener!=null) {
            mTitleBarNoticeAreaListener = listener;
        }
    }

    /**模态对话框的Child*/
    protected void setTitleBarNoticeLayout(View child){
        // Replaces any earlier child. The child is given full width and wrap-content height, and a
        // tap anywhere on the strip dismisses it.
        if (titleBarNoticeArea!=null&&child!=null) {
            titleBarNoticeArea.removeAllViews();
            child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT));
            titleBarNoticeArea.addView(child);
            titleBarNoticeArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTitleBarNotice();
                }
            });
        }
    }

    /**
     * Values of zero or below are ignored. For example, 0 keeps the current duration, which is
     * 5000 ms unless it was changed.
     */
    protected void setTitleBarNoticeAreaShowDuration(long ms){
        if (ms>0) {
            mNoticeAreaShowDuration = ms;
        }
    }

    /**
     * When this is false, the strip stays until a tap, a back press or a direct call to
     * dismissTitleBarNotice.
     */
    protected void setTitleBarNoticeAreaAutoDismiss(boolean enable){
        isAutoDismissTitleBarNoticeAreaEnable = enable;
    }
    /**模态对话框的展示*/
    protected void showTitleBarNotice() {
        // The strip becomes visible before the animation starts, so the show animation plays on a
        // visible view. The flag is set first so that the shared listener treats the end of this
        // animation as a show.
        if (titleBarNoticeArea!=null) {
            titleBarNoticeArea.setVisibility(View.VISIBLE);
            isTitleBarNoticeAreaShowing = true;
            if(mTitleBarNoticeAreaShowAnimationRes != -1){
                titleBarNoticeAnimation = AnimationUtils.loadAnimation(this, mTitleBarNoticeAreaShowAnimationRes);
            }else{
                titleBarNoticeAnimation = AnimationUtils.loadAnimation(this, R.anim.custom_notice_show);
            }
            titleBarNoticeAnimation.setAnimationListener(titleBarNoticeAreaAnimationListener);
            titleBarNoticeArea.startAnimation(titleBarNoticeAnimation);
        }
    }

    /**模态对话框的离去*/
    protected void dismissTitleBarNotice() {
        // The showing flag makes repeated dismissals do nothing. Removing the queued message first
        // stops a pending auto-dismiss from firing after a manual dismiss.
        if (titleBarNoticeArea!=null&&isTitleBarNoticeAreaShowing) {
            titleBarNoticeAreaHandler.removeMessages(DISMISS_TITLE_BAR_NOTICE_AREA);
            isTitleBarNoticeAreaShowing = false;
            if(mTitleBarNoticeAreaDismissAnimationRes != -1){
                titleBarNoticeAnimation = AnimationUtils.loadAnimation(this, mTitleBarNoticeAreaDismissAnimationRes);
            }else{
                titleBarNoticeAnimation = AnimationUtils.loadAnimation(this, R.anim.custom_notice_dismiss);
            }
            titleBarNoticeAnimation.setAnimationListener(titleBarNoticeAreaAnimationListener);
            titleBarNoticeArea.startAnimation(titleBarNoticeAnimation);
        }
    }

    /**
     * Every message this handler gets triggers a dismiss. The only message queued here is the
     * auto-dismiss, and it does nothing once the strip is already hidden.
     */
    private Handler titleBarNoticeAreaHandler  = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            dismissTitleBarNotice();
        }
    };

    @Override
    public void onClick(View v) {
        // Only the left button finishes the activity by default. Right-button clicks reach here
        // and are ignored unless a subclass overrides this method.
        switch (v.getId()) {
        case R.id.button_left:
            finish();
            break;

        default:
            break;
        }

    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {

        // When MainActivity is on top, back sends the user to the home screen instead of closing
        // anything. This check runs before the notice check, so in that state a back press does
        // not dismiss a visible notice.
        if (ActivityManager.getActivityManager().isActivityOnTop(MainActivity.class.getSimpleName())) {
            Intent intent = new Intent(Intent.ACTION_MAIN);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);

            startActivity(intent);
            return;
        } else if (isTitleBarNoticeAreaShowing) {
            dismissTitleBarNotice();
        } else if (ActivityManager.getActivityManager().isActivityOnTop(MainActivity.class.getSimpleName())) {
            showAbove();
        } else if (isFinishRequest) {
            finish();
        } else {
            showLeft();
        }
    }

    @Override
    protected void quit() {
        // First asks chat tasks to finish through a broadcast. Then, after 500 ms, message 2
        // closes all activities, which gives receivers time to handle the broadcast.
        Intent intent = new Intent(Events.ACTION_REQUEST_FINISH_ALL_CHAT_TASK);
        App.ctx.sendBroadcast(intent);
        quitHandler.sendEmptyMessageDelayed(2, 500);
    }

    private Handler quitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Only what == 2 is acted on. The delayed send in quit is the only sender shown.
            switch (msg.what) {
            case 2:
                App.killAllActivities();
                break;

            default:
                break;
            }
        }

    };

    public void setLeftNewNum(TextView leftNewNum, String num) {
    }

    /**
     * A null view means the built-in left badge, which is shown only while isEnableLeftNewNum is
     * true. A non-null view is shown or hidden exactly as asked, and the enable flag is ignored.
     */
    public void isShowLeftNewNum(TextView leftNewNum, boolean is) {
        if (leftNewNum == null) {
            if (is && isEnableLeftNewNum) {
                new_num_left.setVisibility(View.VISIBLE);
            } else {
                new_num_left.setVisibility(View.GONE);
            }
        } else {
            if (is) {
                leftNewNum.setVisibility(View.VISIBLE);
            } else {
                leftNewNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The target view, or null for the built-in badge, is passed through to setLeftNewNum and
     * isShowLeftNewNum.
     */
    public void refreshLeftNewNum(TextView leftNewNum) {
        int count = 0;
        if (count > 0) {
            if(count > 9){
                setLeftNewNum(leftNewNum,"N");
            }else{
                setLeftNewNum(leftNewNum, count + "");
            }

            isShowLeftNewNum(leftNewNum, true);
        } else {
            isShowLeftNewNum(leftNewNum, false);
        }
    }

    /**
     * Refreshes the left badge first, then records the view so that later broadcast refreshes
     * reach the same view. The right view is not used.
     */
    public void initRefreshNewNum(TextView leftNewNum, TextView rightNewNum) {
        refreshLeftNewNum(leftNewNum);
        this.leftNewNum = leftNewNum;
    }

    private void initReceiver() {
        initBroadCast();
        // Only the actions added here reach onReceive. The registration lasts until onDestroy
        // unregisters it.
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE);
        intentFilter2.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
        intentFilter2.addAction(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE);
        intentFilter2.addAction(Events.ACTION_PLAZA_RECEIVE_SYSTEM_TWEET);
        intentFilter2.addAction(Events.ACTION_PAGE_OPENED);
        intentFilter2.addAction(Events.NOTIFY_UI_GET_TASKCOMPLETE_RESULT);
        intentFilter2.addAction(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD);
        intentFilter2.addAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
        intentFilter2.addAction(Events.NOTIFY_UI_NEW_INVITING_REQUEST_ARRIVED);
        intentFilter2.addAction(Events.NOTIFY_UI_NEW_INVITING_REQUEST_REMOVED);
        intentFilter2.addAction(Events.ACTION_PAGE_CLOSED);
        intentFilter2.addAction(Events.NOTIFY_UI_LOVE_BALL_BOOM);
        intentFilter2.addAction(Events.NOTIFY_UI_THE_SAVE_VOICE_FILE_RESULT);
        intentFilter2.addAction(Events.ACTION_MEMORY_LOW);
        intentFilter2.addAction(Events.NOTIFY_UI_DOWNLOAD_FINISH);
        intentFilter2.addAction(Events.NOTIFY_UI_PLAZA_AUDIO_START_PLAY);
        intentFilter2.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
        intentFilter2.addAction(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS);
        registerReceiver(titleBarReceiver, intentFilter2);
    }


    private BroadcastReceiver titleBarReceiver = null;
    private void initBroadCast() {
        // A broadcast can match both the hint block and the badge block. A new message or a
        // mission award both animates the hint and refreshes the badge.
        titleBarReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action
                        .equals(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS)
                        || action.equals(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD)
                        || action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE)) {
                    // With the default bar visible, the hint icon in the bar is animated.
                    // Otherwise the hint is posted as an EventBus event so that another part of
                    // the app can show it.
                    if (baseTitleBarLayout.getVisibility() == View.VISIBLE) {
                        DataUtils.setNewMessageHintAnim(context, iv_message_hint);
                    } else {
                        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.SHOW_NEW_MESSAGE_HINT);
                        event.setData("13");
                        EventBus.getDefault().post(event);
                    }

                }

                if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)
                        || action.equals(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE)
                        || action.equals(Events.NOTIFY_UI_GET_TASKCOMPLETE_RESULT)
                        || action.equals(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD)
                        || action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE)
                        || action.equals(Events.NOTIFY_UI_NEW_INVITING_REQUEST_ARRIVED)
                        || action.equals(Events.NOTIFY_UI_NEW_INVITING_REQUEST_REMOVED)
                        || action.equals(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT)
                        || action.equals(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS)
                        || action.equals(Events.NOTIFY_UI_LOVE_BALL_BOOM)) {
                    // The badge is refreshed only while it is enabled. Once it has been turned off
                    // through the setters or setSligConfig, these broadcasts leave it alone.
                    if (isEnableLeftNewNum) {
                        refreshLeftNewNum(leftNewNum);
                    }

                } else if (action.equals(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE)) {
                    if (isEnableLeftNewNum) {
                        refreshLeftNewNum(leftNewNum);
                    }

                } else if (action.equals(Events.ACTION_PAGE_OPENED)) {

                } else if (action.equals(Events.ACTION_PAGE_CLOSED)) {
                    // The remaining actions are sent to the empty hooks below, which subclasses
                    // override.
                    onRightClosed();
                } else if (action.equals(Events.NOTIFY_UI_THE_SAVE_VOICE_FILE_RESULT)) {
                    onSaveVoiceSigSuccess();
                } else if (action.equals(Events.ACTION_MEMORY_LOW)) {
                    trimMemory();
                } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_FINISH)) {
                    onDownloadFinish(intent);
                }
            }
        };
    }

    public void onDownloadFinish(Intent i) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
    }

    public void onRightOpened() {

    }

    public void onRightClosed() {
    }

    public void onLetfOpened() {
    }

    public void onSaveVoiceSigSuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return at once. In those cases mPhotoProcessParam is not
        // cleared and stays until the next result or the next takePhotos call.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        // Request codes 4, 5 and 6 go to the take, select and crop handlers.
        case 4:
            processOnTakePhotosResult(data);
            break;
        case 5:
            processOnSelectPhotosResult(data);
            break;
        case 6:
            processOnCropPhotosResult(data);
            break;
        case REQUEST_PHONE_CONTACT:
            proccessPhoneContactsResult(data);
            break;
        }
    }

    private void processOnTakePhotosResult(Intent result) {
        // With no pending params the result is dropped, and only the reset at the end runs.
        if (mPhotoProcessParam != null) {
            //get take photos path
            String imagePath = AndroidMultiMediaManager.getImagePath();
            // An empty path still reaches the callback, with a null file name, so a subclass can
            // react to the failure.
            if (TextUtils.isEmpty(imagePath)) {
                onGetProcessPhotosResult(imagePath, null);
                return;
            }
            if (mPhotoProcessParam.getCropRequest()) {
                mPhotoProcessParam.setImagePath(imagePath);
                // An explicit crop starts a further activity, so no callback fires now. An
                // implicit crop returns the cropped path at once, and that path goes to the
                // callback.
                if (mPhotoProcessParam.isExplicitCrop()) {
                    AndroidMultiMediaManager.dispatchCropPhotos(this,
                            mPhotoProcessParam);
                } else {
                    imagePath = AndroidMultiMediaManager
                            .cropPhotosInExplicitCrop(this, mPhotoProcessParam);
                    String fileName = getFileName(imagePath);
                    onGetProcessPhotosResult(imagePath, fileName);
                }
            } else {
                String fileName = getFileName(imagePath);
                onGetProcessPhotosResult(imagePath, fileName);
            }
        }
        // Runs on every path, including after an explicit crop has been dispatched, so the crop
        // result handler does not depend on these params.
        reSetPhotoProcessParam();
    }

    private void processOnSelectPhotosResult(Intent result) {
        Uri uri = result.getData();

        String imagePath = null;
        // Prefers the path the file manager resolves from the uri, and falls back to the raw path
        // of the uri. A null uri gives a (null, null) callback.
        if (uri != null) {
            if (ALFileManager.getFilePathByUri(uri) != null) {
                imagePath = ALFileManager.getFilePathByUri(uri);
            } else {
                imagePath = uri.getPath();
            }
            // A selection made without params resolves the path but fires no callback.
            if (mPhotoProcessParam != null) {
                if (TextUtils.isEmpty(imagePath)) {
                    onGetProcessPhotosResult(null, null);
                    return;
                }
                if (mPhotoProcessParam.getCropRequest()) {
                    mPhotoProcessParam.setImagePath(imagePath);
                    if (mPhotoProcessParam.isExplicitCrop()) {
                        AndroidMultiMediaManager.dispatchCropPhotos(this,
                                mPhotoProcessParam);
                    } else {
                        imagePath = AndroidMultiMediaManager
                                .cropPhotosInExplicitCrop(this,
                                        mPhotoProcessParam);
                        String fileName = getFileName(imagePath);
                        onGetProcessPhotosResult(imagePath, fileName);
                    }
                } else {
                    String fileName = getFileName(imagePath);
                    // A non-empty save path is joined to the file name by plain concatenation, so
                    // it must end with a separator. For example, "/x/photos/" and "b.jpg" give
                    // "/x/photos/b.jpg".
                    if (!TextUtils.isEmpty(mPhotoProcessParam.getSavePath())) {
                        File src = new File(imagePath);
                        File desDir = new File(mPhotoProcessParam.getSavePath());
                        // The target directory is created if it is missing. The result of mkdirs
                        // is not checked.
                        if (!desDir.exists()) {
                            desDir.mkdirs();
                        }
                        File des = new File(mPhotoProcessParam.getSavePath()
                                + fileName);
                        // A failed copy is only logged. The callback below still gets the
                        // save-path location even if no file was written there.
                        try {
                            ALFileManager.copyFile(src, des);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    String savePath = TextUtils.isEmpty(mPhotoProcessParam.getSavePath()) ? imagePath
                            : mPhotoProcessParam.getSavePath() + fileName;
                    onGetProcessPhotosResult(savePath, fileName);
                }
            }

        } else {
            onGetProcessPhotosResult(null, null);
        }
        reSetPhotoProcessParam();
    }

    private void processOnCropPhotosResult(Intent result) {
        // Cleared first, because the crop result carries its own output. The cropped path is read
        // from the result intent's action string.
        reSetPhotoProcessParam();
        String imagePath = null;
        String fileName = null;
        if (result != null) {
            imagePath = result.getAction();
            fileName = getFileName(imagePath);
        }
        onGetProcessPhotosResult(imagePath, fileName);
    }

    /**
     * Returns the part after the last separator, so "/a/b/c.jpg" gives "c.jpg". An empty path, or
     * one with no separator such as "c.jpg", gives null.
     */
    private String getFileName(String imagePath) {
        String fileName = null;
        if (!TextUtils.isEmpty(imagePath)) {
            int index = imagePath.lastIndexOf(File.separator);
            if (index != -1) {
                fileName = imagePath.substring(index + 1);
            }
        }
        return fileName;
    }

    /**
     * The params must be stored before the intent is dispatched, because the take-photo result
     * handler reads them when the result comes back.
     */
    protected void takePhotos(ALImageProcessParams params) {
        mPhotoProcessParam = params;
        AndroidMultiMediaManager.dispatchTakePictureIntent(this);
    }

    protected void reSetPhotoProcessParam() {
        mPhotoProcessParam = null;
    }

    protected void onGetProcessPhotosResult(String path, String fileName) {
        // for override;
    }

    protected void onGetPhoneContactsResult(String name, String number) {
        // for override;
    }

    private void proccessPhoneContactsResult(Intent data) {
        // A missing intent or uri returns without calling onGetPhoneContactsResult.
        if (data == null) {
            return;
        }
        Uri contactData = data.getData();
        if (contactData == null) {
            return;
        }
        @SuppressWarnings("deprecation")
        Cursor cursor = managedQuery(contactData, null, null, null, null);
        // Both values default to empty strings. When no row is found, the callback still fires
        // with ("", "").
        String name = "";
        String phoneNumber = "";
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
            String hasPhone = cursor.getString(cursor
                    .getColumnIndex(Phone.HAS_PHONE_NUMBER));
            String contactId = cursor.getString(cursor
                    .getColumnIndex(Phone._ID));
            // HAS_PHONE_NUMBER is compared against "1", case-insensitively, and mapped to a
            // boolean. Any other value skips the phone lookup.
            hasPhone = hasPhone.equalsIgnoreCase("1") ? "true" : "false";

            if (Boolean.parseBoolean(hasPhone)) {
                Cursor phones = getContentResolver().query(
                        Phone.CONTENT_URI,
                        null,
                        Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
                // The loop walks every number of the contact. Each one overwrites phoneNumber and
                // the activity title, so the last number returned wins.
                while (phones.moveToNext()) {
                    phoneNumber = phones.getString(phones
                            .getColumnIndex(Phone.NUMBER));
                    this.setTitle(phoneNumber);
                }
                // This cursor comes from the ContentResolver, not managedQuery, so it is closed
                // here on every API level.
                phones.close();
            }
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        }
        onGetPhoneContactsResult(name, phoneNumber);
    }

    @Override
    public void onGetUserGender() {
        super.onGetUserGender();
        // The null check covers calls that arrive before initWidget has bound the title bar.
        if (baseTitleBarLayout == null) {
            return;
        }
    }

    @Override
    public void updateUiByUserGender() {
        // Guards against calls made before the views are bound. onCreate calls this only after
        // initWidget.
        if (baseTitleBarLayout == null) {
            return;
        }
    }
}

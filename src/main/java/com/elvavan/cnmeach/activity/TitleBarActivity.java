/*
 * Provides a base activity with a shared title bar: left and right buttons that switch between
 * text and image variants, a title, a slide-to-finish container and an animated notice strip.
 * Subclasses reshape the bar through setters or a BaseTitleActivityConfig. onCreate inflates the
 * layout and caches its views, then registers a broadcast receiver. The receiver turns message,
 * hint, reload and login-failure broadcasts into hint visibility changes or calls to overridable
 * hooks. Camera, file, picker and contact results come back through onActivityResult and are
 * passed to onImageResult or onContactResult. The flags hintEnabled and rightHintEnabled, together
 * with the static App.hasNewNotice, decide whether hints may appear.
 */
package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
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
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AnimationEndListener;
import com.elvavan.cnmeach.newpack.android.AndroidMultiMediaManager;
import com.elvavan.cnmeach.newpack.android.imageProcess.ALImageProcessParams;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.android.ALFileManager;
import com.elvavan.cnmeach.newpack.util.android.keyboard.ALKeyBoardManager;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.view.SlidFinishLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

import net.dalrira.BaseTitleActivityConfig;
import net.dalrira.Events;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

/**
 * Subclasses react by overriding the empty hooks (onHintCleared, onHintRefresh, onIntentReceived,
 * onImageResult, onContactResult, onDelayedStart); clicks on the title bar's left buttons reach
 * onClick here unless a subclass replaces the listener.
 */
public class TitleBarActivity extends BaseActivity implements View.OnClickListener {
    private SlidFinishLayout slidingLayout;
    private LinearLayout rightContainer;
    RelativeLayout titleBarLayout;
    LinearLayout noticeLayout;
    private LinearLayout contentLayout2;
    private Button leftButton;
    private Button rightButton;
    private TextView secondaryTextView;
    private ImageButton rightImageButton;
    private ImageButton leftImageButton;
    ImageView hintImageView;
    private TextView titleView;
    private TextView noticeTextView;
    /**
     * Receives onShow after the enter animation ends and onDismiss after the exit animation ends;
     * while null, no callbacks fire.
     */
    BaseActivity$NoticeAreaEventListener noticeListener2;
    /**
     * Flipped before either animation starts, so the shared animation listener can tell at the end
     * whether it finished a show or a hide.
     */
    boolean noticeShown = false;
    boolean noticeAutoHide = true;
    /**
     * Starting duration in milliseconds for the auto-hide delay; setNoticeDuration replaces
     * noticeDuration only with positive values.
     */
    private long defaultNoticeDuration = 5000;
    long noticeDuration = defaultNoticeDuration;
    private LinearLayout leftContainer;
    /**
     * A value of -1 makes showNotice and hideNotice fall back to R.anim.fade and R.anim.fade_out.
     */
    private int enterAnimRes = -1;
    private int exitAnimRes = -1;
    private Animation animation;

    /**
     * What code of the delayed auto-hide message; hideNotice removes pending messages with this
     * code, so a manual hide cancels the timer.
     */
    private final int MSG_HIDE_NOTICE = 10011;
    /**
     * leftUsesImage switches the right-side pair (rightImageButton versus rightButton), and
     * rightUsesImage switches the left-side pair, as setLeftUsesImage and setRightUsesImage show.
     */
    private boolean leftUsesImage = false;
    private boolean rightUsesImage = false;

    protected final String logTag = "TitleBarActivity";
    /**
     * Decides in handleBack whether back calls finish or closeLeftPage.
     */
    private boolean finishOnBack = true;
    TextView firstHintView;
    TextView secondHintView;
    protected boolean flagO = false;
    /**
     * Request code passed by pickContact and matched in onActivityResult to route the result to
     * handleContactResult.
     */
    private final int REQUEST_PICK_CONTACT = 0x00000400;
    /**
     * Set by setImageParams before the camera is launched, read by the camera and file result
     * handlers, and cleared after they run so one request's settings don't leak into the next.
     */
    private ALImageProcessParams imageParams;
    /**
     * Only the NON mode has an effect here: it turns off both hints.
     */
    private SligConfig slideMode = SligConfig.RIGHT;
    private View customTitleView;
    /**
     * onStart runs every time the activity becomes visible; this flag makes sure onDelayedStart is
     * scheduled only on the first one.
     */
    private boolean started = false;

    /**
     * Any message that reaches this handler hides the notice; its what value is never checked, and
     * only MSG_HIDE_NOTICE is sent to it here.
     */
    Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideNotice();
        }
    };

    /**
     * Only what == 2 does anything, closing every activity through App.killAllActivities; other
     * values are ignored.
     */
    private Handler appTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    App.killAllActivities();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the receiver set up next reads titleBarLayout and the hint views, so
        // the views must be looked up first, and onResumeData returns early unless titleBarLayout
        // already exists.
        setUpTitleBar();
        setUpEventReceiver();
        onResumeData();
    }

    protected void setSlideMode(SligConfig mode) {
        this.slideMode = mode;
        // NON disables both hint flags for good and hides the notice text hint, because
        // setHintVisible with a null view targets noticeTextView.
        if (mode == SligConfig.NON) {
            hintEnabled = false;
            rightHintEnabled = false;
            setHintVisible(null, false);
            onHintShown(null, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!started) {
            started = true;
            // Runs onDelayedStart 500 ms after the first onStart, on the thread that created this
            // Handler.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    onDelayedStart();
                }
            }, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing a background drawable's callback drops its reference back to the view, so a
        // drawable that outlives the view cannot keep this destroyed activity reachable; the same
        // is done for each button and the custom title view.
        if (slidingLayout != null && slidingLayout.getBackground() != null) {
            slidingLayout.getBackground().setCallback(null);
        }

        if (rightImageButton != null && rightImageButton.getBackground() != null) {
            rightImageButton.getBackground().setCallback(null);
        }

        if (leftImageButton != null && leftImageButton.getBackground() != null) {
            leftImageButton.getBackground().setCallback(null);
        }

        if (customTitleView != null && customTitleView.getBackground() != null) {
            customTitleView.getBackground().setCallback(null);
        }

        customTitleView = null;

        // unregisterReceiver throws if the receiver was never registered; the catch lets destroy
        // finish, and eventReceiver is nulled only when unregistering succeeds.
        try {
            unregisterReceiver(eventReceiver);
            eventReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpTitleBar() {
        // Replaces the whole content with layout_title; every findViewById below and every setter
        // in this class depends on this call running first.
        setContentView(R.layout.layout_title);
        hintImageView = (ImageView) findViewById(R.id.content_hint);
        slidingLayout = (SlidFinishLayout) findViewById(R.id.id_sliding_finish_layout);
        rightContainer = (LinearLayout) findViewById(R.id.titlebar_button_right_container);
        titleBarLayout = (RelativeLayout) findViewById(R.id.titlebar);
        contentLayout2 = (LinearLayout) findViewById(R.id.titlebar_content2);
        leftContainer = (LinearLayout) findViewById(R.id.titlebar_button_left_container);
        leftButton = (Button) findViewById(R.id.titlebar_button_left);
        rightButton = (Button) findViewById(R.id.titlebar_button_right);
        rightImageButton = (ImageButton) findViewById(R.id.titlebar_button_image_right);
        leftImageButton = (ImageButton) findViewById(R.id.titlebar_button_image_left);
        noticeTextView = (TextView) findViewById(R.id.notice);
        secondaryTextView = (TextView) findViewById(R.id.titlebar_title_secondary);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);

        // Both sides start in image mode, so the image buttons show and the text buttons are GONE;
        // the back selector image does not disable the left hint, because setLeftImage only does
        // that for other drawables.
        setLeftUsesImage(true);
        setRightUsesImage(true);
        setLeftImage(R.drawable.back_selector);

        // Makes this activity the click listener of all four buttons; setHintViews with two nulls
        // hides noticeTextView (when hints are off) and calls onHintShown with no view.
        bindClickListeners();
        setHintViews((TextView) null, (TextView) null);
        // Slide-to-finish is on by default; whether it is on depends on the layout holding this
        // activity or null.
        setSlideFinishEnabled(true);
    }

    public void setSlideFinishEnabled(boolean enabled) {
        if (enabled) {
            slidingLayout.setActivity(this);
        } else {
            slidingLayout.setActivity(null);
        }
    }

    /**
     * applyConfig calls this again; any listener set earlier through setLeftClickListener or
     * setRightClickListener is replaced by this activity each time it runs.
     */
    public void bindClickListeners() {
        leftImageButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightImageButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void applyConfig() {
        // A config request only switches a side to image mode; a false value leaves that side's
        // current buttons as they are.
        leftUsesImage = config.isRightUseImageButtonRequest();
        rightUsesImage = config.isleftUseImageButtonRequest();
        if (leftUsesImage) {
            rightButton.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.VISIBLE);
        }

        if (rightUsesImage) {
            leftButton.setVisibility(View.GONE);
            leftImageButton.setVisibility(View.VISIBLE);
        }

        if (config.isHideTitleBarRequest()) {
            hideTitleBar();
        }

        // A custom title layout hides the standard bar through setTitleLayout, so the button and
        // title settings in the else branch would not be visible and are skipped.
        if (config.getCustomTitleBarRes() != -1) {
            setTitleLayout(config.getCustomTitleBarRes());
        } else {
            if (config.isRightButtonHideRequest()) {
                setRightHidden(true);
            } else {
                // -1 resource ids and empty labels mean "keep the default", so only values the
                // config actually supplies are applied.
                if (config.getRightBtBgRes() != -1)
                    setRightBackground(config.getRightBtBgRes());
                if (config.getRightImgBtSrc() != -1)
                    setRightImage(config.getRightImgBtSrc());
                if (!StringUtil.isEmpty(config.getRightBtLable()))
                    setRightButtonText(config.getRightBtLable());
            }

            if (config.isLeftButtonHideRequest()) {
                setLeftHidden(true);
            } else {
                if (config.getLeftBtBgRes() != -1)
                    setLeftBackground(config.getLeftBtBgRes());
                if (!StringUtil.isEmpty(config.getLeftBtLable()))
                    setLeftButtonText(config.getLeftBtLable());
            }

            // Always applied when there is no custom layout, even if the config title is null or
            // empty.
            setTitle2(config.getTitle());
        }

        bindClickListeners();
    }

    public void setFinishOnBack(boolean z) {
        this.finishOnBack = z;
    }

    protected void setConfig(BaseTitleActivityConfig config) {
        // applyConfig reads config right away, so a null is rejected here instead of failing deep
        // inside that method.
        if (config == null) {
            throw new IllegalArgumentException();
        }

        this.config = config;
        applyConfig();
    }

    protected void addCustomLeftView(int id) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout params of the XML root, so MATCH_PARENT
        // params are set by hand; the view is kept in customTitleView so onDestroy can clear its
        // background callback.
        customTitleView = mInflater.inflate(id, null);
        if (customTitleView != null) {
            customTitleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            leftContainer.addView(customTitleView);
        }
    }

    protected void setTitleLayout(int id) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call adds one more view to contentLayout2 without removing earlier ones, and hides
        // the standard bar whenever inflation returns a view.
        View view = mInflater.inflate(id, null);
        if (view != null) {
            contentLayout2.addView(view);
            titleBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setTitleLayout but for a view the caller has already built; a null view leaves the
     * standard bar visible.
     */
    protected void addTitleView(View titleView) {
        if (titleView != null) {
            contentLayout2.addView(titleView);
            titleBarLayout.setVisibility(View.GONE);
        }
    }

    public void hideTitleBar() {
        titleBarLayout.setVisibility(View.GONE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setTitle2(String title) {
        titleView.setText(title);
    }

    public void setTitleRes(int resId) {
        titleView.setText(resId);
    }

    public void setLeftBackground(int resId) {
        if (leftUsesImage) {
            leftImageButton.setBackgroundResource(resId);
        } else {
            leftButton.setBackgroundResource(resId);
        }
    }

    /**
     * Sets the background on whichever right button is active, which leftUsesImage decides.
     */
    public void setRightBackground(int resId) {
        if (leftUsesImage) {
            rightImageButton.setBackgroundResource(resId);
        } else {
            rightButton.setBackgroundResource(resId);
        }
    }

    public void setLeftImage(int resId) {
        // Has no effect unless the left side is in image mode. Any drawable other than
        // back_selector hides the notice hint and turns hintEnabled off; setting back_selector
        // again does not turn it back on.
        if (rightUsesImage) {
            leftImageButton.setImageResource(resId);
            if (resId != R.drawable.back_selector) {
                setHintVisible(null, false);
                hintEnabled = false;
            }
        }
    }

    public void setRightImage(int resId) {
        // Has no effect unless the right side is in image mode; a custom right image also turns
        // off the second hint for good, so system-message broadcasts stop showing it.
        if (leftUsesImage) {
            rightImageButton.setImageResource(resId);
            onHintShown(null, false);
            rightHintEnabled = false;
        }
    }

    public void setLeftHidden(boolean hidden) {
        // INVISIBLE keeps the button's layout space. Hiding the image variant also turns off the
        // left hint, and showing it later does not restore hintEnabled.
        if (hidden) {
            if (rightUsesImage) {
                leftImageButton.setVisibility(View.INVISIBLE);
                setHintVisible(null, false);
                hintEnabled = false;
            } else {
                leftButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if (rightUsesImage) {
                leftImageButton.setVisibility(View.VISIBLE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setRightHidden(boolean hidden) {
        // Hides both right buttons whatever the mode is, but showing again only brings back the
        // one for the current mode.
        if (hidden) {
            rightImageButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
            onHintShown(null, false);
            rightHintEnabled = false;
        } else {
            if (leftUsesImage) {
                rightImageButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces this activity as the listener, so the default finish or closeLeftPage handling in
     * onClick stops for that button until bindClickListeners runs again.
     */
    public void setLeftClickListener(View.OnClickListener lis) {
        if (rightUsesImage) {
            leftImageButton.setOnClickListener(lis);
        } else {
            leftButton.setOnClickListener(lis);
        }
    }

    public void setRightClickListener(View.OnClickListener lis) {
        if (leftUsesImage) {
            rightImageButton.setOnClickListener(lis);
        } else {
            rightButton.setOnClickListener(lis);
        }
    }

    /**
     * Text mode on the right side also calls onHintShown with no view and turns rightHintEnabled
     * off, which does not come back when image mode is restored.
     */
    public void setLeftUsesImage(boolean left) {
        this.leftUsesImage = left;
        if (left) {
            rightImageButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightImageButton.setVisibility(View.GONE);
            onHintShown(null, false);
            rightHintEnabled = false;
        }
    }

    /**
     * Text mode on the left side hides the notice text hint and turns hintEnabled off for good.
     */
    public void setRightUsesImage(boolean right) {
        this.rightUsesImage = right;
        if (right) {
            leftImageButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftImageButton.setVisibility(View.GONE);
            setHintVisible(null, false);
            hintEnabled = false;
        }
    }

    protected void setNoticeListener(BaseActivity$NoticeAreaEventListener l) {
        // A null argument is ignored, so a listener cannot be cleared once it is set.
        if (l != null) {
            noticeListener2 = l;
        }
    }

    protected void setNoticeView(View v) {
        // Replaces whatever the strip held before; tapping anywhere on the strip hides the notice
        // before its timer runs out.
        if (noticeLayout != null && v != null) {
            noticeLayout.removeAllViews();
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            noticeLayout.addView(v);
            noticeLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideNotice();
                }
            });
        }
    }

    protected void setNoticeDuration(long d) {
        // Zero or negative values are ignored and the previous duration stays.
        if (d > 0)
            noticeDuration = d;
    }

    protected void setNoticeAutoHide(boolean autoHide) {
        this.noticeAutoHide = autoHide;
    }

    protected void showNotice() {
        // noticeShown is not checked first, so calling this while the notice is already shown
        // replays the enter animation, and the listener then queues another hide message.
        if (noticeLayout != null) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeShown = true;
            if (enterAnimRes != -1) {
                animation = AnimationUtils.loadAnimation(this, enterAnimRes);
            } else {
                animation = AnimationUtils.loadAnimation(this, R.anim.fade);
            }
            // Whether onShow or onDismiss fires is decided when the animation ends, from
            // noticeShown.
            animation.setAnimationListener(animationListener2);
            noticeLayout.startAnimation(animation);
        }

    }

    protected void hideNotice() {
        // Does nothing unless the notice is shown. The pending auto-hide is removed so the timer
        // cannot run a second hide, and noticeShown is cleared before the animation so the
        // listener takes the dismiss path.
        if (noticeLayout != null && noticeShown) {
            hideHandler.removeMessages(MSG_HIDE_NOTICE);
            noticeShown = false;
            if (exitAnimRes != -1) {
                animation = AnimationUtils.loadAnimation(this, exitAnimRes);
            } else {
                animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            }
            animation.setAnimationListener(animationListener2);
            noticeLayout.startAnimation(animation);
        }
    }

    /**
     * One listener serves both animations. Example with the defaults: showNotice fades in, onShow
     * fires and a hide message is queued for 5000 ms; then hideNotice fades out, the layout goes
     * GONE and onDismiss fires.
     */
    private Animation.AnimationListener animationListener2 = new AnimationEndListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            if (noticeShown) {
                if (noticeListener2 != null)
                    noticeListener2.onShow();
                if (noticeAutoHide) {
                    hideHandler.sendEmptyMessageDelayed(MSG_HIDE_NOTICE, noticeDuration);
                }
            } else {
                noticeLayout.setVisibility(View.GONE);
                if (noticeListener2 != null)
                    noticeListener2.onDismiss();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the left buttons have cases; clicks on the right buttons arrive here but do nothing
        // unless a subclass swaps the listener.
        switch (v.getId()) {

            case R.id.titlebar_button_left:
                finish();
                break;

            case R.id.titlebar_button_image_left:
                // The image back button calls closeLeftPage instead of finish and also dismisses
                // the soft keyboard.
                closeLeftPage();
                ALKeyBoardManager.dismissKeyBoard(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through handleBack so subclasses can override one method for both the hardware
        // back key and their own calls.
        handleBack();
    }

    protected void handleBack() {
        // When ActivityManager reports MainActivity on top, back opens the home screen instead of
        // finishing, so the task stays alive. Otherwise a visible notice takes the back press and
        // is hidden first, and only then does finishOnBack choose between finish and
        // closeLeftPage.
        if (ActivityManager.getActivityManager().isActivityOnTop(MainActivity.class.getSimpleName())) {
            // A MAIN intent with the HOME category and FLAG_ACTIVITY_NEW_TASK brings up the
            // launcher from outside the current task.
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeIntent.addCategory("android.intent.category.HOME");
            startActivity(homeIntent);
        } else if (noticeShown) {
            hideNotice();
        } else if (ActivityManager.getActivityManager().isActivityOnTop(MainActivity.class.getSimpleName())) {
            showCenterPage();
        } else if (finishOnBack) {
            finish();
        } else {
            closeLeftPage();
        }
    }

    public void setHintText(TextView textView, String string) {
        // A null target means the notice text view of the title layout.
        if (textView == null) {
            noticeTextView.setText(string);
        } else {
            textView.setText(string);
        }
    }

    public void setHintVisible(TextView textView, boolean visible) {
        // For the notice view, showing also requires hintEnabled; an explicit TextView ignores the
        // flag, so callers such as the receiver check it themselves.
        if (textView == null) {
            if (visible && hintEnabled) {
                noticeTextView.setVisibility(View.VISIBLE);
            } else {
                noticeTextView.setVisibility(View.GONE);
            }
        } else {
            if (visible) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty hook: subclasses decide how a hint view looks when shown or hidden.
     */
    public void onHintShown(TextView textView, boolean visible) {
    }

    public void hideHint(TextView textView) {
        setHintVisible(textView, false);
    }

    public void setupHint(TextView textView) {
        // Passes the static App.hasNewNotice, shared by every activity, on to onHintShown.
        if (App.hasNewNotice) {
            onHintShown(textView, true);
        } else {
            onHintShown(textView, false);
        }
    }

    public void setHintViews(TextView view1, TextView view2) {
        // Hides the first view and sets up the second from App.hasNewNotice; both may be null, and
        // they are stored for the receiver to use later.
        hideHint(view1);
        setupHint(view2);

        firstHintView = view1;
        secondHintView = view2;
    }

    /**
     * hintEnabled guards the first hint, which lights for new chats and social events;
     * rightHintEnabled guards the second hint, which shows system notices. Once false, nothing
     * here sets either back to true.
     */
    boolean hintEnabled = true;
    boolean rightHintEnabled = true;

    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private BroadcastReceiver eventReceiver = null;

    /**
     * Only the actions added to this filter reach the receiver.
     */
    private void setUpEventReceiver() {
        createEventReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE);
        filter.addAction(Events.ACTION_NEW_FOLLOWER);

        filter.addAction(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE);
        filter.addAction(Events.ACTION_NOTICE_CHANGED);

        filter.addAction(Events.NOTIFY_UI_USER_GIVE_GIFTS);
        filter.addAction(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE);

        filter.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
        filter.addAction(Events.ACTION_NEW_COMMENT);

        filter.addAction(Events.ACTION_NEW_REPLY);
        filter.addAction(Events.ACTION_NEW_PRAISE);
        filter.addAction(Events.NOTIFY_UI_NEW_INVITING_REQUEST_ARRIVED);

        filter.addAction(Events.ACTION_HINT_CLEARED);
        filter.addAction(Events.ACTION_NEW_GROUP_MESSAGE);

        filter.addAction(Events.ACTION_HINT_REFRESH);

        filter.addAction(Events.ACTION_RELOAD);
        filter.addAction(Events.ACTION_CUSTOM_EVENT);

        filter.addAction(Events.ACTION_DATA_CHANGED);
        filter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);

        filter.addAction(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD);
        filter.addAction(Events.NOTIFY_UI_GET_TASKCOMPLETE_RESULT);

        // It stays registered from onCreate to onDestroy, so hints are updated even while the
        // activity is stopped.
        registerReceiver(eventReceiver, filter);
    }

    private void createEventReceiver() {
        eventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // This block stands apart from the if/else chain below, so
                // NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS and
                // NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE run both it and the first branch of the
                // chain.
                if (action.equals(Events.ACTION_NEW_MESSAGE_HINT) || action.equals(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS) ||
                        action.equals(Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE)) {

                    // With the title bar visible, the hint is drawn on hintImageView; with it
                    // hidden, an ALXmppEvent is posted on the default EventBus so that some other
                    // subscriber can show the hint.
                    if (titleBarLayout.getVisibility() == View.VISIBLE) {
                        DataUtils.showNewMessageHint(context, hintImageView);
                    } else {
                        ALXmppEvent alEvent = new ALXmppEvent(ALXmppEventType.SHOW_NEW_MESSAGE_HINT);
                        alEvent.setData((Object) "13");
                        EventBus.getDefault().post(alEvent);
                    }
                }

                if (action.equals(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE)
                        || action.equals(Events.ACTION_NEW_FOLLOWER)
                        || action.equals(Events.NOTIFY_UI_USER_GIVE_GIFTS)
                        || action.equals(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS)
                        || action.equals(Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE)

                        || action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)
                        || action.equals(Events.ACTION_NEW_REPLY)
                        || action.equals(Events.ACTION_NEW_PRAISE)
                        || action.equals(Events.NOTIFY_UI_NEW_INVITING_REQUEST_ARRIVED)
                        || action.equals(Events.ACTION_NEW_COMMENT)

                        || action.equals(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD)
                        || action.equals(Events.NOTIFY_UI_GET_TASKCOMPLETE_RESULT)
                        || action.equals(Events.ACTION_NEW_GROUP_MESSAGE)) {

                    // Lights the first hint view, which may be null and then falls back to
                    // noticeTextView.
                    if (hintEnabled) {
                        setHintVisible(firstHintView, true);
                    }

                } else if (action.equals(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE)) {
                    if (rightHintEnabled) {
                        // Sets the shared static flag, so other activities that call setupHint
                        // later also see the new notice.
                        App.hasNewNotice = true;
                        setupHint(secondHintView);
                    }
                } else if (action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE)) {
                    if (hintEnabled) {
                        setHintVisible(firstHintView, true);
                    }

                    // Reads the Serializable "msg" extra; only a message of type NOTICE_MSG also
                    // raises the second hint, and a missing extra skips that part.
                    net.dalrira.Message message = (net.dalrira.Message) intent.getSerializableExtra("msg");
                    if (message != null && message.getType() == net.dalrira.Message.NOTICE_MSG) {
                        if (rightHintEnabled) {
                            App.hasNewNotice = true;
                            setupHint(secondHintView);
                        }
                    }
                } else if (action.equals(Events.ACTION_NOTICE_CHANGED)) {
                } else if (action.equals(Events.ACTION_HINT_CLEARED)) {
                    // pendingReload is reset before the hook runs, so onHintCleared sees it
                    // already false.
                    pendingReload = false;
                    onHintCleared();
                } else if (action.equals(Events.ACTION_HINT_REFRESH)) {
                    onHintRefresh();
                } else if (action.equals(Events.ACTION_RELOAD)) {
                    onReloadRequest();
                } else if (action.equals(Events.ACTION_CUSTOM_EVENT)) {
                    onIntentReceived(intent);
                } else if (action.equals(Events.NOTIFY_UI_LOGIN_FAILED)) {
                    // The "code" extra chooses the toast text; see showErrorToast.
                    showErrorToast(intent);
                }
            }
        };
    }

    boolean pendingReload = false;
    private BaseTitleActivityConfig config;
    private boolean initialized = false;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
    }

    public void onHintCleared() {

    }

    public void onHintRefresh() {
    }

    /**
     * Lets the user pick a contact through ACTION_PICK; the result comes back to onActivityResult
     * with REQUEST_PICK_CONTACT.
     */
    protected void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results skip every handler, so imageParams from that request stays
        // set until the next setImageParams or clearImageParams.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request codes 4, 5 and 6 lead to the camera, file and picker handlers.
                case 4:
                    handleCameraResult(data);
                    break;
                case 5:
                    handleFileResult(data);
                    break;
                case 6:
                    handlePickResult(data);
                    break;
                case REQUEST_PICK_CONTACT:
                    handleContactResult(data);
                    break;
            }
        }
    }

    private void handleCameraResult(Intent data) {
        if (imageParams != null) {
            // The captured image path comes from AndroidMultiMediaManager, not from the result
            // intent; an empty path is reported through onImageResult.
            String path = AndroidMultiMediaManager.getImagePath();
            if (TextUtils.isEmpty(path)) {
                onImageResult(path, null);
                return;
            }

            // With cropping requested, an explicit crop is started and reports nothing here, while
            // an implicit crop returns the new path right away. Without cropping, the captured
            // path is reported as is.
            if (imageParams.getCropRequest()) {
                imageParams.setImagePath(path);

                if (imageParams.isExplicitCrop()) {
                    AndroidMultiMediaManager.dispatchCropPhotos(this, imageParams);
                } else {
                    path = AndroidMultiMediaManager.cropPhotosInExplicitCrop(this, imageParams);
                    String filePath = getFileName(path);
                    onImageResult(path, filePath);
                }
            } else {
                String filePath = getFileName(path);
                onImageResult(path, filePath);
            }
        }

        // Reached even when imageParams was null, in which case nothing is reported.
        clearImageParams();
    }

    private void handleFileResult(Intent data) {
        // data is dereferenced at once, so this handler expects a non-null result intent.
        Uri uri = data.getData();
        String path = null;
        if (uri != null) {
            // Prefers the path that ALFileManager resolves for the uri and falls back to the uri's
            // raw path.
            if (ALFileManager.getFilePathByUri(uri) != null) {
                path = ALFileManager.getFilePathByUri(uri);
            } else {
                path = uri.getPath();
            }

            if (imageParams != null) {
                if (TextUtils.isEmpty(path)) {
                    onImageResult(null, null);
                    return;
                }

                if (imageParams.getCropRequest()) {
                    imageParams.setImagePath(path);
                    if (imageParams.isExplicitCrop()) {
                        AndroidMultiMediaManager.dispatchCropPhotos(this, imageParams);
                    } else {
                        path = AndroidMultiMediaManager
                                .cropPhotosInExplicitCrop(this, imageParams);
                        String filePath = getFileName(path);
                        onImageResult(path, filePath);
                    }
                } else {
                    // When a save path is set, the file is copied there and that copy is reported.
                    // The save path is joined directly with the name, so it needs a trailing
                    // separator: "/x/" and "/a/b.jpg" give "/x/b.jpg". A failed copy is only
                    // logged and the new path is still reported.
                    String fileName = getFileName(path);
                    if (!TextUtils.isEmpty(imageParams.getSavePath())) {
                        File oldFile = new File(path);
                        File outputDirFile = new File(imageParams.getSavePath());
                        if (!outputDirFile.exists()) {
                            outputDirFile.mkdirs();
                        }

                        File newFile = new File(imageParams.getSavePath() + fileName);
                        try {
                            ALFileManager.copyFile(oldFile, newFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    onImageResult(TextUtils.isEmpty(imageParams.getSavePath()) ? path
                            : imageParams.getSavePath() + fileName, fileName);
                }
            }
        } else {
            // No uri in the result reports two nulls.
            onImageResult(null, null);
        }

        clearImageParams();
    }

    private void handlePickResult(Intent data) {
        // The picker result carries its path in the intent's action string; imageParams is cleared
        // first and is not used.
        clearImageParams();

        String path = null;
        String fileName = null;
        if (data != null) {
            path = data.getAction();
            fileName = getFileName(path);
        }
        onImageResult(path, fileName);
    }

    /**
     * Returns the part after the last File.separator: "/a/b.jpg" gives "b.jpg", while "b.jpg" (no
     * separator) and empty or null input give null.
     */
    private String getFileName(String path) {
        String fileName = null;
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf(File.separator);
            if (index != -1) {
                fileName = path.substring(index + 1);
            }
        }

        return fileName;
    }

    protected void setImageParams(ALImageProcessParams params) {
        // Also launches the camera right away, so the params are in place before the capture
        // result comes back.
        this.imageParams = params;
        AndroidMultiMediaManager.dispatchTakePictureIntent(this);
    }

    protected void clearImageParams() {
        imageParams = null;
    }

    /**
     * Empty hook: receives the final image path and file name, or nulls when nothing could be
     * resolved.
     */
    protected void onImageResult(String path, String name) {
    }

    protected void onContactResult(String name, String number) {
    }

    private void handleContactResult(Intent data) {
        // Both values start empty and are reported as long as the result has a uri, even when the
        // cursor holds no row.
        String name = "";
        String number = "";

        if (data != null) {
            Uri result = data.getData();

            if (result != null) {
                Cursor c = managedQuery(result, null, null, null, null);
                if (c.moveToFirst()) {
                    name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // HAS_PHONE_NUMBER is compared with "1" to decide whether to query the phone
                    // table.
                    String hasPhone = c
                            .getString(c
                                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // 取得联系人id
                    String contactId = c.getString(c.getColumnIndex("_id"));
                    // 把is转换成boolean类型
                    Boolean isHasPhone = Boolean.parseBoolean(hasPhone
                            .equalsIgnoreCase("1") ? "true" : "false");

                    if (isHasPhone) {
                        // 通过id找到手机号码，联系人可以有多个手机号码，所以是一个集合
                        Cursor phones = this.getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                "contact_id = " + contactId, null, null);
                        // With several numbers, each pass overwrites number and sets the activity
                        // title, so the last number is the one reported.
                        while (phones.moveToNext()) {
                            // 取得联系人电话号码
                            number = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            setTitle(number);
                        }
                        phones.close();
                    }

                    // Build.VERSION.SDK is the API level as a string; the contact cursor is closed
                    // here only below level 14.
                    if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                        c.close();
                    }
                }

                onContactResult(name, number);
            }
        }
    }

    /**
     * Empty hook, called once, 500 ms after the first onStart.
     */
    public void onDelayedStart() {
    }

    @Override
    public void onSubmitDone() {
        super.onSubmitDone();
        if (titleBarLayout == null) {
            return;
        }
    }

    @Override
    public void onResumeData() {
        if (titleBarLayout == null)
            return;
    }

    public void setTitleClickListener(View.OnClickListener l) {
        titleView.setOnClickListener(l);
    }

    public void setTitleDrawables(int resid, int position) {
        setDrawableFor(resid, titleView, position);
    }

    /**
     * Scales the drawable to a 12 dp square through APPUtils.dip2px. Position 1 puts it on the
     * left, 2 on the right, and any other value leaves the target unchanged.
     */
    public void setDrawableFor(int drawableId, TextView target, int position) {
        Drawable draw = getResources().getDrawable(drawableId);
        draw.setBounds(0, 0, APPUtils.dip2px(this, 12), APPUtils.dip2px(this, 12));

        if (position == 1)
            target.setCompoundDrawables(draw, null, null, null);
        else if (position == 2)
            target.setCompoundDrawables(null, null, draw, null);
    }

    protected void checkUserInfo(BaseActivity context, User u) {
        if (TextUtils.isEmpty(u.getNick()) && TextUtils.isEmpty(u.getAvatar())) {
        }
    }

    public void onIntentReceived(Intent intent) {

    }

    public void showErrorToast(Intent intent) {
        // A missing "code" extra reads as 0 and shows the no-network hint; 101, 102, 103 and 999
        // show their login strings, and any other code shows no toast.
        int code = intent.getIntExtra("code", 0);

        if (code == 0) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.no_network_connection_hint));
        }

        else {
            switch (code) {
                case 101:
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.login_kick));
                    break;
                case 102:
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.login_friendlocked));
                    break;
                case 103:

                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.login_loginlock));

                    break;
                case 999:
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.login_failed));
                    break;
                default:
                    break;
            }
        }
    }

}

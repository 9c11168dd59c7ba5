/*
 * Runs a swipeable card screen that fetches partner candidates over XMPP, shows the top card's
 * profile and voice intro, and opens a chat with that candidate when Start is pressed. A service
 * timer reports countdown progress through the FastDatingTimerCallback methods. On timeout a free
 * flower is requested, and the reply arrives in onQuicklyFreePicked, which updates heartCount and
 * plays the reward animation. Server replies reach the activity through the ALXmppEvent overrides
 * and through broadcasts caught by eventReceiver3. The main shared state is heartCount,
 * selectedUser, userQueue, actionPending and App.mFastDatingTick. In onCreate, findViews must run
 * before onPrepareData, and the receiver registered in onBindViews is released on finish.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.listener.AnimationEndListener;
import com.elvavan.cnmeach.newpack.android.ALNewBieGuideManager;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.MyBalanceUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.ShowGiftPopWindowsUtil;
import com.elvavan.cnmeach.newpack.util.WebViewManager;
import com.elvavan.cnmeach.newpack.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.newpack.util.android.media.audio.player.ALMusicPlayerCallback;
import com.elvavan.cnmeach.newpack.view.ProgressWheel.ProgressWheel;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.ConstellationUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.view.TinderView;
import com.elvavan.cnmeach.view.TinderView.TinderViewEventListener;
import com.talrera.lib.appupdate.util.NetworkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.LuckHeart;
import net.dalrira.User;
import net.dalrira.Voiceintro;
import net.calnovan.ALXmlCreator;
import net.calnovan.ALXmppEvent;
import net.calnovan.AlXmlTag;
import net.calnovan.TalreraService;
import net.calnovan.TalreraService.FastDatingTimerCallback;

/**
 * The activity registers itself as the service's timer callback, the TinderView's event listener
 * and the music player's callback. Most state changes therefore come in through those interface
 * methods and the XMPP event overrides rather than through direct calls.
 */
public class FastDatingActivity extends TitleBarActivity implements View.OnClickListener, BaseActivity$TimeOutListener, ALMusicPlayerCallback, TinderViewEventListener, FastDatingTimerCallback {
    private final String logTag2 = "FastDatingActivity";
    /**
     * Static handle to the live instance. It is set at the end of onCreate and reset to null by
     * both finish and finishActivity.
     */
    public static FastDatingActivity current = null;
    private User selectedUser;
    private ImageView avatarView;
    private ImageView heartStateView;
    private ImageView slotView;
    private ImageView badgeView;
    private ImageView extraView;
    private ImageView genderView;
    private TextView nameText;
    private TextView hintText;
    private TextView ageText;
    private TextView constellationText;
    private TextView timerText;
    private TextView countText;
    private ImageButton giftButton;
    private String targetName = "";
    /**
     * Holds -1 until the server first reports a count, and updateCountText writes nothing while it
     * is -1. It is compared against App.COUNT_MAX_VALUE to decide whether the countdown timer runs
     * and whether a flower tap sends a request.
     */
    public int heartCount = -1;
    private DisplayImageOptions imageOptions;
    private TinderView tinderView;
    private ImageView limitView;
    ImageView flowerView;
    ImageView sparkView;
    private ImageView loadingView;
    /**
     * Tracks the stage of the growing flower. It is recomputed from the timer tick in
     * updateFlowerState and reset to SEED whenever the reward animation finishes or the timer
     * restarts.
     */
    FlowerState flowerState = FlowerState.FLOWER_STATE_SEED;
    /**
     * Allows at most one free-flower request in flight. It is set when the request is broadcast
     * and cleared either when the reward animation ends or when an error reply comes back.
     */
    boolean actionPending = false;
    private boolean responseReceived = false;
    private View startView;
    ProgressWheel progressWheel;
    private ALMusicPlayer musicPlayer;
    private Voiceintro voiceIntro;
    String voiceLocalPath;
    private ImageView voiceView;
    private ProgressBar progressBar;
    private AnimationDrawable frameAnimation;
    /**
     * These three response codes are compared in handleError, onQuicklyFreePicked and
     * onXiehouRequestResult.
     */
    private final int codeLimitReached = 802;
    private final int codeRecharge = 805;
    private final int codeNotAvailable = 801;
    public boolean pendingClose = false;
    private boolean deflorationDisabled = false;
    /**
     * The first successful onXiehouRequestResult shows the card directly. Every later result runs
     * the fade-out and fade-in sequence in resetCard.
     */
    private boolean firstLoad = true;
    private final int maxCount = 6;
    ArrayList luckHeartList = null;
    /**
     * Static, so it keeps its value across instances of the activity. It becomes true after a
     * heart purchase succeeds and false after a purchase fails.
     */
    static boolean heartGiven = false;
    /**
     * Price string of the last LuckHeart chosen. showRechargeDialog parses it, with 0 as the
     * fallback.
     */
    String heartPrice = "0";
    /**
     * Popup returned by the last showLuckHeartPopup. It is dismissed once a purchase succeeds.
     */
    PopupWindow popupWindow = null;
    /**
     * Candidates currently held for the card stack. The first batch is appended in order, later
     * batches are pushed to the front one user at a time, and swiped users are removed.
     */
    private ArrayList userQueue = new ArrayList();
    /**
     * Mirrors the timer progress bar as a percentage. It reads 100 once the countdown ends or the
     * count limit is reached.
     */
    public int progress = 0;
    private boolean paused = false;
    private Handler handler3 = new Handler();
    Handler animationHandler = new Handler();
    private int counter = 0;
    int frameIndex = 0;
    /**
     * Steps through the four spark drawables, one every 200 ms. Posted from startFrameAnimation,
     * it shows spark1 at index 0 and reposts itself, continues through spark4 at index 3, then
     * resets to 0 and hides sparkView, so one burst lasts about 800 ms.
     */
    private Runnable frameRunner = new Runnable() {
        @Override
        public void run() {
            int resourceId = R.drawable.flower_spark1;

            switch (frameIndex) {
                case 0:
                    resourceId = R.drawable.flower_spark1;
                    break;
                case 1:
                    resourceId = R.drawable.flower_spark2;
                    break;
                case 2:
                    resourceId = R.drawable.flower_spark3;
                    break;
                case 3:
                    resourceId = R.drawable.flower_spark4;
                    break;
                default:
                    break;
            }

            sparkView.setImageResource(resourceId);
            frameIndex += 1;

            // Reaching 4 ends the chain. Reposting on the other values is what keeps the burst
            // running.
            if (frameIndex != 4) {
                animationHandler.postDelayed(this, 200);
            } else {
                frameIndex = 0;
                sparkView.setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * Registered in onBindViews for eight actions, of which six have branches here. The payload
     * bundles are read without null checks, so the sender must always attach "data".
     */
    private BroadcastReceiver eventReceiver3 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                if (action.equals(Events.ACTION_RELOAD)) {
                    // A reload only re-requests the flower count; the card stack is left as it is.
                    onLoadState();
                } else if (action.equals(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT)) {
                    // Arrives after playVoiceIntro asked for a download, and starts playback of
                    // the fetched file.
                    voiceLocalPath = intent.getStringExtra("fileLocalPath");
                    playVoiceFile(voiceLocalPath);
                } else if (action.equals(Events.ACTION_FLOWER_STATE_CHANGED)) {
                    onLoadState();
                    refreshFlowerProgress();
                } else if (action.equals(Events.ACTION_STATE_UPDATED)) {
                    onLoadState();
                } else if (action.equals(Events.NOTIFY_UI_GET_LUCK_HEART_PRICE_SUCCESS)) {
                    Bundle data = intent.getBundleExtra("data");
                    luckHeartList = (ArrayList) data.getSerializable("luckHeartList");
                } else if (action.equals(Events.NOTIFY_UI_BUY_LUCK_HEART_SUCCESS)) {
                    heartGiven = true;
                    Bundle data = intent.getBundleExtra("data");
                    LuckHeart luckHeart = (LuckHeart) data.getSerializable("luckHeart");

                    if (luckHeart != null) {
                        heartPrice = luckHeart.getJindou();
                        TextView flowerCount = (TextView) findViewById(R.id.flower_increase);
                        // The label shows the gain over the old count. For example, a purchased
                        // count of "12" with heartCount 10 shows "+2". Integer.parseInt throws if
                        // the count text is not numeric.
                        flowerCount.setText("+" + (Integer.parseInt(luckHeart.getCount()) - heartCount));
                        countText.setText(luckHeart.getCount());
                        heartCount = Integer.parseInt(luckHeart.getCount());
                        // This branch relies on popupWindow having been set when
                        // showLuckHeartPopup displayed the price list.
                        popupWindow.dismiss();
                        playFlowerAnimation();
                    }
                }

                // This runs for every non-null action, including the two request actions in the
                // filter that match no branch above.
                hideProgress();
            }
        }
    };
    private int flowerTotal = 0;
    private boolean firstPage = true;

    /**
     * The stages in the order the countdown passes through them, from a full timer down to zero.
     */
    enum FlowerState {
        FLOWER_STATE_SEED, FLOWER_STATE_GERINATE, FLOWER_STATE_GROWING, FLOWER_STATE_BLOOM, FLOWER_STATE_BOOM
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds tinderView, giftButton, timerText, countText, flowerView and sparkView first,
        // because onAfterStart, called inside it, attaches listeners to those views.
        onViewAttached(null);
        // Must run before onPrepareData, which reads limitView.
        findViews();
        onPrepareData();
        // Registers eventReceiver3. finish and finishActivity unregister it through
        // onRegisterListeners.
        onBindViews();
        hideHint(null);
        current = this;
        pendingClose = false;
        setRightUsesImage(false);
        // Because this runs after onPrepareData, it overrides the false set there, so back
        // finishes the activity.
        setFinishOnBack(true);
        setSlideMode(SligConfig.NON);
        setRightImage(R.drawable.chat_title_fast_talk_bg_selector);
        initImageOptions();
        // The options must be built before the first batch reaches tinderView in onNewXiehou.
        tinderView.imageOptions = imageOptions;
        setSlideFinishEnabled(false);
        // The reply arrives in onNewXiehou. If the connection is down now, onXmppConnected retries
        // while firstPage is still true.
        requestMultipartner();
        // The price list comes back as NOTIFY_UI_GET_LUCK_HEART_PRICE_SUCCESS and fills
        // luckHeartList. Until then the heart popup cannot open.
        requestLuckHeartPrice();
        ALNewBieGuideManager.showGuide((getResources().getString(R.string.al_hint_xiehou_content)), this, (getResources().getString(R.string.al_dismiss)),
                getResources().getString(R.string.button_ok), R.drawable.al_pic_xiehou, "xiehou");
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Re-requests the flower count on every resume, including the first one after onCreate.
        onLoadState();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Trims the shared bitmap cache under this activity's tag once the screen is no longer
        // visible.
        App.getApplication(this).getBitmapCache().trimMemory(true, "FastDatingActivity");
    }

    @Override
    public void onPreload() {
        super.onPreload();
    }

    @Override
    public void onPostLoad() {
        super.onPostLoad();
    }

    @Override
    protected void onDestroy() {
        onPostLoad();
        super.onDestroy();
        App.getApplication(this).getBitmapCache().trimMemory(true, "FastDatingActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Releases the player, so the next play builds a fresh one with the current path.
        stopVoice();
    }

    @Override
    public void finish() {
        super.finish();
        current = null;
        // Stops the spark chain so it does not keep touching sparkView after the screen closes.
        animationHandler.removeCallbacks(frameRunner);
        // Despite its name, onRegisterListeners here unregisters eventReceiver3.
        onRegisterListeners();
        unregisterTimerCallback();
        cancelTimeout();

        if (tinderView != null) {
            tinderView.clear();
        }
    }

    @Override
    public void finishActivity() {
        // Same teardown as finish, but the unregister steps sit inside a try, so a second
        // unregister of the receiver does not throw out of this method.
        super.finishActivity();
        current = null;
        animationHandler.removeCallbacks(frameRunner);
        if (tinderView != null) {
            tinderView.clear();
        }
        try {
            onRegisterListeners();
            unregisterTimerCallback();
            cancelTimeout();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onBindViews() {
        super.onBindViews();

        // ACTION_REQUEST_FLOWER_COUNT and ACTION_BUY_LUCK_HEART are also sent by this activity
        // itself, so its own requests come back to the receiver and reach hideProgress.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.ACTION_RELOAD);
        filter.addAction(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT);
        filter.addAction(Events.ACTION_FLOWER_STATE_CHANGED);
        filter.addAction(Events.ACTION_STATE_UPDATED);
        filter.addAction(Events.NOTIFY_UI_GET_LUCK_HEART_PRICE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_BUY_LUCK_HEART_SUCCESS);
        filter.addAction(Events.ACTION_REQUEST_FLOWER_COUNT);
        filter.addAction(Events.ACTION_BUY_LUCK_HEART);
        registerReceiver(eventReceiver3, filter);
    }

    @Override
    protected void onRegisterListeners() {
        super.onRegisterListeners();

        try {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered. Both finish paths call this, so the later call lands in the catch.
            unregisterReceiver(eventReceiver3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewAttached(View view) {
        super.onViewAttached(view);
        App.registerActivity(this, "FastDatingActivity");
        addCustomLeftView(R.layout.al_fast_dating_left);
        setTitleRes(R.string.title_activity_fast_talk);
        onPreload();
        tinderView = (TinderView) findViewById(R.id.tinder);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // TinderView needs the full display width to measure how far a card has been swiped.
        tinderView.setScreenWidth(width);
        tinderView.eventListener = this;
        giftButton = (ImageButton) findViewById(R.id.flower_button);
        timerText = (TextView) findViewById(R.id.timer_text);
        countText = (TextView) findViewById(R.id.flower_count);
        flowerView = (ImageView) findViewById(R.id.flower);
        sparkView = (ImageView) findViewById(R.id.flower_spark);
        onAfterStart();
        // Writes nothing here, because heartCount is still -1 during onCreate.
        updateCountText();
    }

    @Override
    protected void onLoadState() {
        super.onLoadState();
        // The spinner shown here is hidden when eventReceiver3 next handles an action.
        if (App.isConnected()) {
            showProgress();
            sendBroadcast(new Intent(Events.ACTION_REQUEST_FLOWER_COUNT));
        }
    }

    @Override
    protected void onPrepareData() {
        super.onPrepareData();
        setFinishOnBack(false);
        registerTimerCallback();

        // During onCreate heartCount is still -1 at this point, so the result depends only on
        // App.COUNT_MAX_VALUE.
        if (heartCount >= App.COUNT_MAX_VALUE) {
            limitView.setVisibility(View.GONE);
        } else {
            limitView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAfterStart() {
        super.onAfterStart();
        giftButton.setOnClickListener(this);
        countText.setOnClickListener(this);
        flowerView.setOnClickListener(this);
        findViewById(R.id.change_button).setOnClickListener(this);
        findViewById(R.id.start_button).setOnClickListener(this);
        setClickListenerById(R.id.left_text_button, this);
        setClickListenerById(R.id.voice_button, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // buy_love_heart clicks come from rows built by ListItemAdapter, which route their buttons
        // to this listener.
        switch (v.getId()) {
            case R.id.voice_button:
            case R.id.voice_button_active:
                playVoiceIntro();
                break;
            case R.id.left_button:
            case R.id.left_button_icon:
                WebViewManager.getInstance().gotoPlayMeachActivity(this, "xiehou");
                break;
            case R.id.change_button:
                sendChangeRequest();
                break;
            case R.id.start_button:
                startDating();
                break;
            case R.id.flower:
                // Below the limit a tap asks for a free flower. sendFlowerRequest then applies its
                // own guards.
                if (heartCount < App.COUNT_MAX_VALUE) {
                    sendFlowerRequest();
                }
                break;
            case R.id.flower_button:
                showLuckHeartPopup(v, luckHeartList);
                break;
            case R.id.buy_love_heart:
                sendLuckHeart(v);
                break;
            // The left title button either picks a ready flower or opens the price list, depending
            // on the timer state (see buyHeart).
            case R.id.left_text_button:
                buyHeart(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimeOut() {
    }

    private void sendLuckHeart(View v) {
        if (App.isConnected()) {
            // The tag is the LuckHeart that ListItemAdapter attached to this row's buy button.
            LuckHeart luckHeart = (LuckHeart) v.getTag();
            // Stored before sending, so a failed purchase that leads to showRechargeDialog quotes
            // this item's price.
            heartPrice = luckHeart.getJindou();
            Intent intent = new Intent(Events.ACTION_BUY_LUCK_HEART);
            Bundle bundle = new Bundle();
            bundle.putSerializable("luckHeart", luckHeart);
            intent.putExtra("data", bundle);
            sendBroadcast(intent);
            showProgress();
        }
    }

    private void showLuckHeartPopup(View v, ArrayList luckHeartList) {
        // targetName is filled by onQuicklyXuehuiCount. Until then, and while luckHeartList is
        // null or empty, nothing opens and popupWindow keeps its old value.
        if (!TextUtils.isEmpty(targetName)) {
            UmengUtils.markEvent(this, "CLICK_XIAN_LU", null, null);

            if (luckHeartList != null && luckHeartList.size() > 0) {
                ListItemAdapter listItemAdapter = new ListItemAdapter(luckHeartList);
                popupWindow = ShowGiftPopWindowsUtil.getInstance().showBuyLuckHeartView(this, v, getString(R.string.dialog_title_select_luckheart), listItemAdapter);
            }
        }
    }

    /**
     * Synchronized so that overlapping calls run one at a time. With heartCount at or below 0,
     * which includes -1 before any count has arrived, it only reopens an existing date record for
     * the selected user or shows the match dialog. A positive count takes the current card, reuses
     * or creates its record and enters the chat.
     */
    private synchronized void startDating() {
        UmengUtils.markEvent(this, "CLICK_START_APPOINTMENT", null, null);

        if (App.isConnected()) {
            if (heartCount <= 0) {
                if (selectedUser != null) {
                    DateRecords info = ChatHistoryManager.getDatingRecordFromTaskList(selectedUser.getJid());

                    if (info != null) {
                        // The stack is cleared before ChatMain opens. FLAG_ACTIVITY_CLEAR_TOP
                        // brings back an existing ChatMain instead of stacking a second one.
                        tinderView.clear();
                        Intent intent = new Intent(this, ChatMain.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("info", info);
                        startActivityWithTransition(intent);
                    } else {
                        showMatchDialog();
                    }
                }
            } else {
                selectedUser = tinderView.getCurrentUser();

                if (selectedUser != null) {
                    UmengUtils.markEvent(this, "CLICK_WISH_YOU_WHEN_START_APPOINTMENT", null, null);

                    if (App.isConnected()) {
                        showProgress();
                        DateRecords info = ChatHistoryManager.getDatingRecordFromTaskList(selectedUser.getJid());

                        if (info == null) {
                            // A new record is marked as fast and stored before the service is
                            // asked to join the chat room, so ChatMain receives a record that is
                            // already in the history.
                            info = createDateRecord(selectedUser);
                            info.setFast(true);
                            ChatHistoryManager.getInstance().insertNewChatHistory(info);

                            if (TalreraService.instance != null && selectedUser != null) {
                                TalreraService.handlerUIEnterChatRoomRequestWithJidInFastDatingMode(selectedUser.getJid());
                            }
                        }

                        if (info != null) {
                            tinderView.clear();
                            Intent intent = new Intent(this, ChatMain.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("info", info);
                            startActivityWithTransition(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the card's profile into a new, unread chat record. The index is a random string from
     * "0" to "3", and the last message time is now.
     */
    private DateRecords createDateRecord(User user) {
        DateRecords sub = new DateRecords();
        String sequenceNumber = (new Random()).nextInt(4) + "";
        sub.setIndex(sequenceNumber);
        sub.unreadMsgCount = 0;
        sub.setJid(user.getJid());
        sub.setNick(user.getNick());
        sub.setImageFileId(user.getAvatar());
        sub.setSex(user.getSex());
        sub.setViplevel(user.getViplevel() + "");
        sub.setVauthed(user.getVauthed() + "");

        // Vauthed is first stored as the number's text and then replaced by "true" when it equals
        // 1. For example, 0 stays "0" and 1 becomes "true".
        if (user.getVauthed() == 1) {
            sub.setVauthed("true");
        }

        sub.setUserPopularity(user.getPopularity());
        sub.setGlobalGlmour(user.getGlobalGlmour());
        sub.setHalloffame(user.getHalloffame());
        sub.setDistance(user.getDistance());
        sub.setStarState(user.getFamouslevel());
        sub.setLastMsgTime(System.currentTimeMillis());
        return sub;
    }

    private void showMatchDialog() {
        String message = String.format(getString(R.string.dialog_message_matched), targetName);

        // App.isUseNewDialog chooses between the two dialog styles. Both show the same formatted
        // message.
        if (!App.isUseNewDialog) {
            final AlertDialogUtil createDialog = new AlertDialogUtil(this, false, false, "", message);
            createDialog.setLeftButtonName(getString(R.string.dialog_ok));
            createDialog.setLeftKeyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createDialog.dismissDialog();
                }
            });
            createDialog.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
            creator.setMessage(message);
            creator.showDialog();
        }
    }

    /**
     * The checks run in a fixed order. The disabled flag returns before the analytics event, the
     * event is logged even when a request is already pending, and only then does actionPending
     * stop duplicates. The reply arrives in onQuicklyFreePicked.
     */
    private synchronized void sendFlowerRequest() {
        if (deflorationDisabled) {
            return;
        }

        UmengUtils.markEvent(this, "CLICK_DEFLORATION", null, null);

        if (actionPending) {
            return;
        }

        if (App.isConnected()) {
            responseReceived = false;
            actionPending = true;
            // actionPending stays true if no reply ever comes, so later taps and timeouts send
            // nothing until the animation or an error reply clears it.
            sendBroadcast(new Intent(Events.ACTION_PICK_FREE_FLOWER));
        }
    }

    final void playFlowerAnimation() {
        final Animation growHeartAnimation = AnimationUtils.loadAnimation(this, R.anim.grow_heart_in);
        final Animation shrinkHeartAnimation = AnimationUtils.loadAnimation(this, R.anim.grow_heart_out);
        // When the shrink animation ends it hides the increase label, restarts the timer, hides
        // the flower, resets the stage, redraws the count and clears actionPending. This end is
        // what allows the next free pick.
        shrinkHeartAnimation.setAnimationListener(new AnimationEndListener() {
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.flower_increase).setVisibility(View.INVISIBLE);
                startTimer();
                makeInvisibleView(flowerView);
                flowerState = FlowerState.FLOWER_STATE_SEED;
                updateCountText();
                actionPending = false;
            }
        });
        growHeartAnimation.setAnimationListener(new AnimationEndListener() {
            public void onAnimationEnd(Animation animation) {
                startTimer();
                makeInvisibleView(flowerView);
                flowerState = FlowerState.FLOWER_STATE_SEED;
                findViewById(R.id.flower_increase).setVisibility(View.VISIBLE);
                findViewById(R.id.flower_increase).startAnimation(shrinkHeartAnimation);
            }
        });
        // The spark burst runs in parallel with the label animation.
        animateIcon();
        findViewById(R.id.flower_increase).startAnimation(shrinkHeartAnimation);
    }

    @Override
    public void onFastDatingTimerChanged(int remainingSeconds, int percent) {
        // Below the limit the bar follows the service's percentage and the label shows mm:ss. For
        // example, 75 seconds left shows "01:15". At the limit the label is hidden and the bar is
        // held full.
        if (heartCount < App.COUNT_MAX_VALUE) {
            setTimerProgress(percent);
            timerText.setVisibility(View.VISIBLE);
            timerText.setText(formatDuration(remainingSeconds));
        } else {
            makeInvisible(timerText);
            progressBar.setProgress(100);
            progress = 100;
        }
    }

    /**
     * Called by the service timer. The stage is worked out from App.mFastDatingTick, then a
     * free flower is requested. sendFlowerRequest still checks actionPending and the connection
     * first.
     */
    @Override
    public void onFastDatingTimerTimeout() {
        progress = 100;
        if (heartCount < App.COUNT_MAX_VALUE) {
            timerText.setTextSize(APPUtils.dip2px(this, 6.0F));
            showFlower();
            progressBar.setProgress(100);
        }
        updateFlowerState();
        // A free flower is requested automatically at timeout. The stage has already been computed
        // from the tick just above.
        sendFlowerRequest();
        refreshFlowerProgress();
    }

    private void setTimerProgress(int percent) {
        progressBar.setProgress(percent);
        progress = percent;
    }

    final void updateCountText() {
        // -1 means no count has been received yet, so the label is left untouched.
        if (heartCount == -1)
            return;

        String string = String.format(getResources().getString(R.string.flower_count), heartCount);
        // indexOf finds the first place the digits appear in the formatted text, and the size and
        // bold spans cover exactly that many characters.
        int startIndex = string.indexOf(heartCount + "");
        Spannable wordtoSpan = new SpannableStringBuilder(string);
        wordtoSpan.setSpan(new AbsoluteSizeSpan(40), startIndex, startIndex + ((heartCount + "").length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + ((heartCount + "").length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setText(wordtoSpan);
        countText.setText(heartCount + "");
    }

    private void registerTimerCallback() {
        if (TalreraService.instance != null) {
            TalreraService.instance.registerFastDatingTimerCallback(this);
        }
    }

    private void unregisterTimerCallback() {
        if (TalreraService.instance != null) {
            TalreraService.instance.unregisterFastDatingTimerCallback();
        }
    }

    /**
     * Re-registers this callback, resets the tick to the start value and stops any running
     * countdown. A new countdown starts only while heartCount is below the limit.
     */
    final void startTimer() {
        registerTimerCallback();

        if (TalreraService.instance != null) {
            App.mFastDatingTick = App.FAST_DATING_START_TIME;
            TalreraService.instance.stopFastDatingTimer();
            String text = countText.getText().toString().trim();

            if (heartCount < App.COUNT_MAX_VALUE) {
                TalreraService.instance.startFastDatingTimer();
            }
        }
    }

    private void stopTimer() {
        if (TalreraService.instance != null) {
            TalreraService.instance.stopFastDatingTimer();
        }
        // The tick is reset even when the service is missing, so refreshFlowerProgress no longer
        // sees it as 0.
        App.mFastDatingTick = App.FAST_DATING_START_TIME;
    }

    /**
     * Splits whole seconds into zero-padded minutes and seconds. For example, 125 gives 2 and 5,
     * which becomes "02:05". Zero or a negative value gives "00:00", and 6000 seconds gives
     * "100:00" because minutes are not capped.
     */
    private String formatDuration(long seconds) {
        StringBuffer sbuffer;
        long minutes;
        String result;

        if (seconds <= 0) {
            result = "00:00";
        } else {
            minutes = seconds / 60;
            seconds = seconds % 60;
            sbuffer = new StringBuffer();
            sbuffer.append("");

            if (minutes < 10) {
                sbuffer.append("0" + minutes);
            } else {
                sbuffer.append(minutes);
            }

            sbuffer.append(":");

            if (seconds < 10) {
                sbuffer.append("0" + seconds);
            } else {
                sbuffer.append(seconds);
            }
            result = sbuffer.toString();
        }
        return result;
    }

    /**
     * The thresholds use integer division. With FAST_DATING_START_TIME 60 (seconds): 45 or more is
     * SEED, 30 or more is GERINATE, 15 or more is GROWING, anything between 1 and 14 is BLOOM, and
     * exactly 0 is BOOM.
     */
    private void updateFlowerState() {
        long milliseconds = App.mFastDatingTick;

        if (milliseconds == 0) {
            flowerState = FlowerState.FLOWER_STATE_BOOM;
        } else if (milliseconds >= App.FAST_DATING_START_TIME / 4 * 3) {
            flowerState = FlowerState.FLOWER_STATE_SEED;
        } else if (milliseconds >= App.FAST_DATING_START_TIME / 2) {
            flowerState = FlowerState.FLOWER_STATE_GERINATE;
        } else if (milliseconds >= App.FAST_DATING_START_TIME / 4) {
            flowerState = FlowerState.FLOWER_STATE_GROWING;
        } else {
            flowerState = FlowerState.FLOWER_STATE_BLOOM;
        }
    }

    private void showFlower() {
        showView(flowerView);
    }

    private void animateIcon() {
        showView(sparkView);
        startFrameAnimation();
    }

    private void startFrameAnimation() {
        // Removing pending posts first keeps a single chain running, so a second call does not
        // double the frame rate.
        animationHandler.removeCallbacks(frameRunner);
        animationHandler.postDelayed(frameRunner, 200);
    }

    private void handleError(int code) {
        // Only codeRecharge leads to a dialog; every other failure code is ignored here.
        switch (code) {
            case codeRecharge:
                showRechargeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is shown while the activity is paused or before targetName has arrived. The price
     * text is parsed with a fallback of 0, so non-numeric text shows 0.
     */
    private void showRechargeDialog() {
        if (paused) {
            return;
        }

        if (!TextUtils.isEmpty(targetName)) {
            String message = String.format(getResources().getString(R.string.dialog_message_require_recharge), NumericUtils
                    .parseInt(heartPrice, 0));
            if (!App.isUseNewDialog) {
                final AlertDialogUtil dialogCreator = new AlertDialogUtil(this, false, false, getResources().getString(R.string.dialog_title_tip),
                        message, null);
                dialogCreator.setRightButtonName(getString(R.string.dialog_cancel));
                dialogCreator.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.xxh_qian_ico));
                dialogCreator.setRightKeyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCreator.dismissDialog();
                    }
                });
                // In the older dialog the left button opens the wallet and the right button only
                // dismisses. The newer dialog wires only the wallet action.
                dialogCreator.setLeftKeyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCreator.dismissDialog();
                        Intent intent = new Intent(FastDatingActivity.this, MyWallet.class);
                        startActivityWithTransition(intent);
                    }
                });
                dialogCreator.showDialog();
            } else {
                final AlertDialogCreator dialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
                dialogCreator.setMessage(message);
                dialogCreator.setTitle(getResources().getString(R.string.dialog_title_tip));

                dialogCreator.setLeftKeyListener(new AlOnClickListener() {
                    @Override
                    public void onClick() {
                        dialogCreator.dismissDialog();
                        Intent intent = new Intent(FastDatingActivity.this, MyWallet.class);
                        startActivityWithTransition(intent);
                    }
                });
                dialogCreator.showDialog();
            }
        }
    }

    private void findViews() {
        limitView = (ImageView) findViewById(R.id.limit_text);
        progressWheel = (ProgressWheel) findViewById(R.id.diagramProgressBar);
        heartStateView = (ImageView) findViewById(R.id.heart_state);
        avatarView = (ImageView) findViewById(R.id.avatar);
        badgeView = (ImageView) findViewById(R.id.badge);
        slotView = (ImageView) findViewById(R.id.slot);
        extraView = (ImageView) findViewById(R.id.extra);
        nameText = (TextView) findViewById(R.id.name);
        hintText = (TextView) findViewById(R.id.hint);
        ageText = (TextView) findViewById(R.id.age);
        constellationText = (TextView) findViewById(R.id.constellation);
        genderView = (ImageView) findViewById(R.id.gender);
        voiceView = (ImageView) findViewById(R.id.voice_button_active);
        startView = findViewById(R.id.start_button);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    // 刷卡
    private void resetCard() {
        // The card fades out and then back in, and showCurrentUser runs only after the fade-in
        // ends. The steps after startAnimation run at once, so the voice controls are hidden while
        // the card is fading.
        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        animationOut.setAnimationListener(new AnimationEndListener() {
            public void onAnimationEnd(Animation animation) {
                Animation animationIn = AnimationUtils.loadAnimation(FastDatingActivity.this, R.anim.fade_in);
                animationIn.setAnimationListener(new AnimationEndListener() {
                    public void onAnimationEnd(Animation animation) {
                        progressWheel.setVisibility(View.VISIBLE);
                        voiceView.setVisibility(View.VISIBLE);
                        showCurrentUser();
                    }
                });
                tinderView.startAnimation(animationIn);
            }
        });
        tinderView.startAnimation(animationOut);
        stopLoadingAnimation();
        voiceView.setVisibility(View.INVISIBLE);
        progressWheel.setProgress(0);
        progressWheel.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends the same multipartner query as requestMultipartner but asks for one candidate, which
     * replaces a card that has been swiped away. Voice is stopped first so the old intro does not
     * play over the new card.
     */
    private void sendChangeRequest() {
        UmengUtils.markEvent(this, "CLICK_CHANGE_WHEN_START_APPOINTMENT", null, null);

        if (App.isConnected()) {
            stopVoice();
            ArrayList xmlTagList = new ArrayList();
            AlXmlTag countTag = new AlXmlTag("count");
            countTag.setText("1");
            xmlTagList.add(countTag);
            String contents = ALXmlCreator.createGetIqXml(xmlTagList, "dating", "jabber:iq:dating:get:multipartner");
            ALXmlCreator.sendXmppRequest(contents);
        }
    }

    /**
     * Empties the profile area, replaces the hint with the addition tip and disables Start.
     * onXiehouRequestResult uses this when the server reports codeNotAvailable.
     */
    private void disableControls() {
        startView.setEnabled(false);
        hideView(nameText);
        setAdditionTip();
        hideView(ageText);
        hideView(constellationText);
        hideView(genderView);
        hideView(heartStateView);
        hideView(avatarView);
        hideView(extraView);
        hideView(slotView);
        hideView(badgeView);
        hideView(voiceView);
        makeInvisibleView(progressWheel);
    }

    private void setAdditionTip() {
        hintText.setText(R.string.tip_fast_talk_addition);
    }

    final void showCurrentUser() {
        if (selectedUser == null) {
            // With no user, the card area is emptied and Start is disabled, so startDating
            // cannot be reached from this card.
            disableControls();
        } else {
            // The three update calls before updateUserView read selectedUser as it stands.
            // updateUserView then replaces it with tinderView's current card.
            startView.setEnabled(true);
            showView(progressWheel);
            updateAgeAndSign();
            updateGender();
            updateUserStatus();
            updateUserView();
        }
    }

    /**
     * Re-reads the top card from tinderView. The voice button can be clicked only when that user's
     * voice intro has a file URL; with no user, or an empty URL, the voice button and wheel are
     * hidden.
     */
    private void updateUserView() {
        selectedUser = tinderView.getCurrentUser();

        if (selectedUser == null) {
            progressWheel.setProgress(0);
            findViewById(R.id.voice_button).setClickable(false);
            voiceView.setBackgroundResource(R.drawable.al_voice_button_inactive);
            voiceView.setVisibility(View.GONE);
            progressWheel.setVisibility(View.GONE);
        } else {
            progressWheel.setProgress(0);

            // getVoiceintro is dereferenced directly, so every user in the stack must carry a
            // Voiceintro object.
            if (TextUtils.isEmpty(selectedUser.getVoiceintro().getVoiceFileUrl())) {
                findViewById(R.id.voice_button).setClickable(false);
                voiceView.setBackgroundResource(R.drawable.al_voice_button_inactive);
                voiceView.setVisibility(View.GONE);
                progressWheel.setVisibility(View.GONE);
            } else {
                findViewById(R.id.voice_button).setClickable(true);
                progressWheel.setVisibility(View.VISIBLE);
                voiceView.setVisibility(View.VISIBLE);
                voiceView.setBackgroundResource(R.drawable.xxh_chat_bg);
            }
        }
    }

    private void updateUserStatus() {
        showView(heartStateView);
        hideView(avatarView);
        hideView(extraView);
        hideView(slotView);

        // The heart state icon is shown, with close_heart, only when vauthed is 1. Otherwise it is
        // hidden.
        if (selectedUser.getVauthed() == 1) {
            showView(heartStateView);
            heartStateView.setBackgroundResource(R.drawable.close_heart);
        } else {
            hideView(heartStateView);
            heartStateView.setBackgroundResource(R.drawable.open_heart);
        }

        String available = selectedUser.getHalloffame();

        if (!StringUtil.isEmpty(available)) {
            // The badge is visible only for a halloffame value of "1". setStarMiniImg below then
            // sets the badge image from the famous level.
            if (available.equals("1")) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        } else {
            badgeView.setVisibility(View.GONE);
        }

        DataUtils.setVip(selectedUser.getViplevel(), avatarView, false);
        DataUtils.setStarMiniImg(selectedUser.getFamouslevel(), badgeView);
    }

    private void updateGender() {
        // Any value other than "male" gets the female background, and a null sex throws.
        if (selectedUser.getSex().equals("male")) {
            genderView.setBackgroundResource(R.drawable.male_gender_bg);
        } else {
            genderView.setBackgroundResource(R.drawable.female_gender_bg);
        }

        showView(genderView);
    }

    private void updateAgeAndSign() {
        String date = selectedUser.getBirtyday();
        // Without a "-" the raw birthday text is shown as is
        String ageString = date;
        String cns = "";

        if (!StringUtil.isBlank(date)) {
            // The age is the current year minus the text before the first "-", in whole years;
            // month and day are not considered. Integer.parseInt throws if that prefix is not
            // numeric.
            if (date.indexOf("-") != -1) {
                new ConstellationUtil();
                cns = ConstellationUtil.calculateConstellation(date);
                String year = date.substring(0, date.indexOf("-"));
                Calendar cal = Calendar.getInstance();
                int thisYear = cal.get(Calendar.YEAR);
                int age = thisYear - Integer.parseInt(year);
                ageString = age + "";
            }
        }

        if (!StringUtil.isBlank(ageString)) {
            ageText.setText(ageString);
            ageText.setText(ageString + getString(R.string.age_ui));
        }

        if (!StringUtil.isBlank(cns)) {
            constellationText.setText(cns);
        }

        showView(ageText);
        showView(constellationText);
    }

    /**
     * Called from onMusicPlay and onMusicStop. A player that reports playing with a duration of 0
     * is stopped. Otherwise a playing player gets the stop icon, and a stopped one gets the play
     * icon with the wheel reset to zero.
     */
    private void updateVoiceState() {
        if (musicPlayer != null) {
            if (musicPlayer.isPlaying()) {
                if (musicPlayer.getMusicDuration() == 0) {
                    musicPlayer.stop();
                } else {
                    voiceView.setBackgroundResource(R.drawable.xxh_chat_stopbg);
                    progressWheel.setProgress(0);
                }
            } else {
                progressWheel.setProgress(0);
                progressWheel.setVisibility(View.VISIBLE);
                voiceView.setVisibility(View.VISIBLE);
                voiceView.setBackgroundResource(R.drawable.xxh_chat_bg);
            }
        }
    }

    private void startLoadingAnimation() {
        if (loadingView == null) {
            loadingView = (ImageView) findViewById(R.id.loading_logo);
        }

        // The loading_logo background must be an AnimationDrawable, or this cast throws.
        frameAnimation = (AnimationDrawable) loadingView.getBackground();
        loadingView.setVisibility(View.VISIBLE);
        frameAnimation.start();
    }

    private void stopLoadingAnimation() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);

        if (frameAnimation != null)
            frameAnimation.stop();
    }

    /**
     * Works as a toggle: a tap while playing only stops playback. Otherwise it plays the cached
     * file or broadcasts a download request. In the download case eventReceiver3 later calls
     * playVoiceFile with the fetched path.
     */
    private void playVoiceIntro() {
        UmengUtils.markEvent(this, "CLICK_TARGET_VOICE_WHEN_START_APPOINTMENT", null, null);

        if (selectedUser != null) {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.stop();
                return;
            }

            voiceIntro = selectedUser.getVoiceintro();
            voiceLocalPath = App.getLocalFileByFileId(App.AUDIO_PATH, voiceIntro.getVoiceFileUrl());

            // The data-usage warning appears on any non-Wi-Fi connection, even when the file is
            // already cached.
            if (!NetworkUtil.isConnectedByWifi()) {
                MyToastUtil.getInstance().showToastOnCenter(App.ctx.getString(R.string.al_flow_warning));
            }

            if (voiceLocalPath != null) {
                playVoiceFile(voiceLocalPath);
            } else {
                Intent intent = new Intent(Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);
                intent.putExtra("fileUrl", App.getBareFileId(voiceIntro.getVoiceFileUrl()));
                intent.putExtra("filePath", App.AUDIO_PATH);
                sendBroadcast(intent);
                startLoadingAnimation();
            }
        }
    }

    private void playVoiceFile(String voiceLocalPath) {
        stopLoadingAnimation();
        // A download that finishes while the activity is paused does not play. Only the play icon
        // is restored.
        if (paused) {
            voiceView.setBackgroundResource(R.drawable.xxh_chat_play_selector);
            return;
        }

        // The path is used only when a new player is created. Until stopVoice clears the player,
        // later calls replay the file the player was built with.
        if (musicPlayer == null)
            musicPlayer = new ALMusicPlayer(this, voiceLocalPath, this);

        try {
            musicPlayer.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopVoice() {
        try {
            if (musicPlayer != null) {
                musicPlayer.stop();
                // Clearing the reference makes the next playVoiceFile build a player for the
                // current card's file.
                musicPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMusicPlay() {
        updateVoiceState();
    }

    @Override
    public void onMusicStop() {
        updateVoiceState();
    }

    @Override
    public void onMusicPause() {
    }

    @Override
    public void onMusicError() {
    }

    @Override
    public void onMusicProgressChanged(int ticks) {
        int progress = computeProgressRatio();
        // Converts the percentage into degrees on the wheel. For example, 50 gives 50 * 0.1 * 360
        // = 1800, and 1800 / 10 = 180 degrees.
        progressWheel.setProgress((int) (progress * 0.1 * 360.0) / 10);
    }

    private void requestLuckHeartPrice() {
        sendBroadcast(new Intent(Events.ACTION_REQUEST_LUCK_HEART_PRICE));
    }

    private void requestMultipartner() {
        if (App.isConnected()) {
            showProgress();
            ArrayList xmlTagList = new ArrayList();
            AlXmlTag countTag = new AlXmlTag("count");
            // Asks for five candidates for the first batch. Swipes later ask for one each.
            countTag.setText("5");
            xmlTagList.add(countTag);
            String contents = ALXmlCreator.createGetIqXml(xmlTagList, "dating", "jabber:iq:dating:get:multipartner");
            ALXmlCreator.sendXmppRequest(contents);
        }
    }

    private void showBanner() {
        showViewById(R.id.banner);
    }

    /**
     * Without a player the ratio is 1 * 100 / 1 = 100. Float division by a zero duration gives
     * Infinity, which the int cast turns into Integer.MAX_VALUE; a zero position over a zero
     * duration gives NaN, which casts to 0.
     */
    private int computeProgressRatio() {
        float current = 1;
        float total = 1;

        if (musicPlayer != null) {
            total = musicPlayer.getMusicDuration();
            current = musicPlayer.getCurrentPosition() / 1000;
        }

        return (int) (current * 100 / total);
    }

    final void refreshFlowerProgress() {
        // At or above the limit the countdown is stopped and unsubscribed, and the bar is held
        // full. A tick of 0 leaves everything as it is, because the flower is ready and waiting to
        // be picked. Any other tick restarts the countdown only if the service is not already
        // running it.
        if (heartCount >= App.COUNT_MAX_VALUE) {
            limitView.setVisibility(View.GONE);
            timerText.setVisibility(View.INVISIBLE);
            stopTimer();
            unregisterTimerCallback();
            setTimerProgress(100);
        } else if (App.mFastDatingTick == 0) {
        } else {
            if (TalreraService.instance != null) {
                if (!TalreraService.instance.isFastDatingTimerStarted()) {
                    flowerState = FlowerState.FLOWER_STATE_SEED;
                    timerText.setVisibility(View.VISIBLE);
                    setTimerProgress(0);
                    startTimer();
                }
            }
        }
    }

    private void initImageOptions() {
        // Images are cached on disk only. RGB_565 uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageOnLoading(R.drawable.load_default).showImageForEmptyUri(R.drawable.load_default).showImageOnFail(R.drawable.load_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void onNewXiehou(ALXmppEvent event) {
        super.onNewXiehou(event);
        int errorCode = event.getResponseCode();
        ALlog.logDebug("错误码是什么 " + errorCode);
        hideProgress();

        if (errorCode == 0) {
            ArrayList users = (ArrayList) event.getData();

            // The first non-empty batch fills the stack through loadFirstBatch and selects its top
            // card. Later batches go through addUsers. Error replies and empty lists change
            // nothing.
            if (users != null && users.size() > 0) {
                if (firstPage) {
                    firstPage = false;
                    userQueue.addAll(users);
                    loadFirstBatch();
                    selectedUser = tinderView.getCurrentUser();
                } else {
                    addUsers(users);
                }

                // The event's list is emptied after its users have been copied into userQueue.
                users.clear();
            }
        }

        // Start is enabled whenever the queue holds anyone, even after an error reply, if an
        // earlier batch is still present.
        if (userQueue.size() > 0) {
            startView.setEnabled(true);
        }
    }

    private void loadFirstBatch() {
        // The stack is built from userQueue itself, which later swipes and batches keep editing.
        tinderView.setUsers(userQueue);
        tinderView.showCards();
        showViewById(R.id.tinder_box);
        updateUserView();
    }

    private void addUsers(ArrayList users) {
        for (int i = 0; i < users.size(); i++) {
            User userCard = (User) users.get(i);
            // Each user is inserted at index 0, so a batch ends up reversed at the front of the
            // queue. For example, adding [A, B] to [X] gives [B, A, X].
            userQueue.add(0, userCard);
            tinderView.addUser(userCard);
        }

        updateUserView();
    }

    @Override
    public void onLeftExit(View exitView) {
        // Voice and the loading animation are stopped even when offline. sendChangeRequest stops
        // voice only when connected.
        stopVoice();
        stopLoadingAnimation();
        sendChangeRequest();
        // The tag of the card view that left is the user it showed. Removing that user keeps
        // userQueue in step with the stack before the top card is re-read.
        selectedUser = (User) exitView.getTag();
        userQueue.remove(selectedUser);
        updateUserView();
    }

    public void onRightExit(View exitView) {
        sendChangeRequest();
        selectedUser = (User) exitView.getTag();
        userQueue.remove(selectedUser);
        updateUserView();
    }

    public void onBackToNormal(View exitView) {
    }

    /**
     * Below the limit with the tick at 0, a flower is ready, so this picks it for free. In every
     * other case the price list opens.
     */
    public void buyHeart(View v) {
        if (heartCount >= App.COUNT_MAX_VALUE) {
            showLuckHeartPopup(v, luckHeartList);
        } else {
            if (App.mFastDatingTick == 0) {
                sendFlowerRequest();
            } else {
                showLuckHeartPopup(v, luckHeartList);
            }
        }
    }

    @Override
    public void onXmppConnected() {
        super.onXmppConnected();

        // Retries the first batch after a reconnect only if no batch has arrived yet.
        if (firstPage) {
            requestMultipartner();
        }
    }

    @Override
    public void onQuicklyXuehuiCount(ALXmppEvent event) {
        super.onQuicklyXuehuiCount(event);
        // A non-empty targetName is what allows the heart popup and the recharge dialog to appear.
        targetName = event.getStrData1();
        // The event's int value carries the heart count here.
        heartCount = event.getIntData();
        refreshFlowerProgress();
        updateCountText();
    }

    @Override
    public void onQuicklyFreePicked(ALXmppEvent event) {
        super.onQuicklyFreePicked(event);
        int errorCode = event.getResponseCode();
        responseReceived = true;

        if (errorCode == 0) {
            // On success the new count drives the timer check, and the reward animation clears
            // actionPending when it ends. On failure actionPending is cleared at once, and
            // codeNotAvailable and codeLimitReached each show their own toast.
            heartCount = event.getIntData();

            if (heartCount > App.COUNT_MAX_VALUE) {
                if (!heartGiven) {
                }
            }

            refreshFlowerProgress();
            playFlowerAnimation();
        } else {
            actionPending = false;

            if (errorCode == codeNotAvailable) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.toast_above_expected_value));
            } else if (errorCode == codeLimitReached) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.toast_flower_limit_reached));
            }
        }
    }

    @Override
    public void onYuehuiBought(ALXmppEvent event) {
        super.onYuehuiBought(event);
        int errorCode = event.getResponseCode();

        if (errorCode == 0) {
            heartGiven = true;
            int count = event.getIntData();
            TextView flowerCount = (TextView) findViewById(R.id.flower_increase);
            // The increase label shows the new count minus the old one, with no plus sign. For
            // example, 8 after 5 shows "3".
            flowerCount.setText(count - heartCount + "");
            heartCount = event.getIntData();

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            updateCountText();
            refreshFlowerProgress();
            playFlowerAnimation();
        } else {
            heartGiven = false;
            handleError(errorCode);
        }
    }

    @Override
    public void onXiehouRequestResult(ALXmppEvent event) {
        super.onXiehouRequestResult(event);
        selectedUser = (User) event.getData();
        int errorCode = event.getResponseCode();

        // codeNotAvailable opens the price list under the gift button and empties the card area.
        // Any other code shows the banner and the card, then copies the user's flower total into
        // the count label.
        if (errorCode == codeNotAvailable) {
            showLuckHeartPopup(giftButton, luckHeartList);
            disableControls();
        } else {
            showBanner();

            if (!firstLoad) {
                resetCard();
            } else {
                firstLoad = false;
                showCurrentUser();
            }

            if (selectedUser != null) {
                countText.setText(selectedUser.getFlowers() + "");
            }
        }
    }

    /**
     * Lists the LuckHeart offers in the purchase popup. Each row's buy button carries its
     * LuckHeart as the tag, and its clicks go to the activity's onClick, which passes them to
     * sendLuckHeart.
     */
    class ListItemAdapter extends BaseAdapter {
        ArrayList items = null;

        ListItemAdapter(ArrayList items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;

            // A new row is inflated only when there is no view to recycle. Recycled rows reuse the
            // holder stored in their tag, so the lookups by id run once per row view.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(FastDatingActivity.this, R.layout.buy_luck_heart_item, null);
                vh.countText = (TextView) convertView.findViewById(R.id.luck_heart_count);
                vh.descText = (TextView) convertView.findViewById(R.id.luck_heart_desc);
                vh.giftButton = (TextView) convertView.findViewById(R.id.buy_love_heart);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.countText.setText("x" + ((LuckHeart) items.get(position)).getCount());
            vh.descText.setText(((LuckHeart) items.get(position)).getJindou());

            if (vh != null) {
                vh.giftButton.setTag(items.get(position));
            }

            vh.giftButton.setOnClickListener(FastDatingActivity.this);
            return convertView;
        }
    }

    /**
     * Static holder of one row's three text views, kept in the row's tag between binds.
     */
    static class ViewHolder {
        public TextView countText;
        public TextView descText;
        public TextView giftButton;
    }
}

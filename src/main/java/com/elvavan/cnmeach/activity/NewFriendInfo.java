package com.elvavan.cnmeach.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.adapter.ProtectGridAdapter;
import com.elvavan.cnmeach.listener.ViewEventListener;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.MyBalanceUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.WebViewManager;
import com.elvavan.cnmeach.newpack.util.animation.AnimationUtils;
import com.elvavan.cnmeach.newpack.view.ProgressWheel.ProgressWheel;
import com.elvavan.cnmeach.newpack.view.RecycleBitmapUtils;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.newpack.view.pathscroll.MyScrollViewForPath;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.ALSexFormatter;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.ConstellationUtil;
import com.elvavan.cnmeach.util.LoveUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.util.WealthUtils;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.view.CustomMoreTextView;
import com.elvavan.cnmeach.view.ListenerScrollView;
import com.elvavan.cnmeach.view.ProtectMaleView;
import com.elvavan.cnmeach.view.ProtectPopwindow;
import com.elvavan.cnmeach.view.ProtectView;
import com.elvavan.cnmeach.view.ScrollListView;
import com.elvavan.cnmeach.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.GuardPrice;
import net.dalrira.Honor;
import net.dalrira.Interest;
import net.dalrira.Photo;
import net.dalrira.Relation;
import net.dalrira.User;
import net.dalrira.Voiceintro;
import net.calnovan.ALXmlCreator;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.AlXmlTag;
import net.calnovan.IQSender;
import net.calnovan.TalreraService;
import net.calnovan.XmppDomainConfigure;
import com.elvavan.xiaolianai.R;

/**
 * Extends TitleBarActivity and calls its progress, key-tracking (hasKey, registerKey, clearKeys),
 * share menu and transition helpers. It also overrides that class's result callbacks for base
 * info, relation, guard price and guard set. The ViewEventListener and scroll-change callbacks at
 * the bottom have empty bodies.
 */
public class NewFriendInfo extends TitleBarActivity implements ViewEventListener,
        MyScrollViewForPath.ScrollChangeCallback {
    /**
     * Static, so it is shared by every open instance of this screen. finish(), onFinishActivity() and
     * clearGiftState() null it, and only ensureHandler() in readIntentData() recreates it.
     */
    static Handler animHandler;
    /**
     * Static and replaced by a new Handler in every readIntentData, so it belongs to the instance
     * created last. showProtectPopup posts on it to close the guard popup 2000 ms after showing
     * it.
     */
    private static Handler popupHandler;
    /**
     * Points at the most recently created instance; finish() and onFinishActivity() clear it. An older
     * instance that is still open is not referenced here.
     */
    public static NewFriendInfo instance = null;
    private LinearLayout giftLayout1;
    private LinearLayout giftLayout2;
    private LinearLayout giftLayout3;
    private LinearLayout giftLayout4;
    private LinearLayout giftLayout5;
    private LinearLayout giftLayout6;
    private NetworkedCacheableImageView avatarView;
    private ImageView sexIcon;
    private TextView nameText;
    private TextView ageText;
    private TextView constellationText;
    private TextView voiceTimeText;
    private TextView nickText;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView lastLoginText;
    private ImageButton playVoiceButton;
    private NetworkedCacheableImageView giftImage1;
    private NetworkedCacheableImageView giftImage2;
    private NetworkedCacheableImageView giftImage3;
    private NetworkedCacheableImageView giftImage4;
    private NetworkedCacheableImageView giftImage5;
    /**
     * The profile being shown. Server results are mostly copied into this same object field by
     * field through copyFullUser, copyStatsFields and mergeUserInfo. onUserLoaded and switchToUser
     * instead replace the reference itself, and onDestroy sets it to null.
     */
    public User user;
    private NetworkedCacheableImageView honorImage3;
    private LinearLayout honorSection;
    private NetworkedCacheableImageView albumImage;
    private TextView albumDescText;
    private NetworkedCacheableImageView giftAnimImage1;
    private NetworkedCacheableImageView giftAnimImage2;
    private ImageView giftAnimBackground;
    private LinearLayout photoLayout;
    private TextView signatureText;
    private ImageView emotionIcon;
    private ImageView heightIcon;
    private ImageView genderIcon;
    private LinearLayout protectLayout;
    private TextView favoriteText;
    private LinearLayout favoriteLayout;
    ProgressWheel voiceProgress;
    private NetworkedCacheableImageView giftImage6;
    private Voiceintro voiceIntro;
    private ImageView voiceAnimView;
    private AnimationDrawable voiceAnimation;
    /**
     * Local path of the cached voice file; null sends playVoice down the download path instead of
     * playing at once.
     */
    String voicePath;
    /**
     * Format string with two integer slots, minutes then seconds, filled by updateVoiceTime; it is
     * read in initViews, so it exists only after onCreate.
     */
    private String timeFormat;
    private LinearLayout honorLayout1;
    private LinearLayout honorLayout2;
    private LinearLayout honorLayout3;
    private NetworkedCacheableImageView honorImage1;
    private NetworkedCacheableImageView honorImage2;
    private TextView protectCountText;
    private TextView popularityText;
    private TextView fansCountText;
    private TextView friendCountText;
    NetworkedCacheableImageView photoImage1;
    NetworkedCacheableImageView photoImage2;
    private ImageView newMessageHint;
    private ImageView wealthIcon;
    TextView relationButton;
    private RelativeLayout loveLayout;
    private ImageView loveIcon1;
    private ImageView loveIcon2;
    private ImageView loveIcon3;
    private NetworkedCacheableImageView loveImage;
    private AlertDialogCreator protectDialog;
    private AlertDialogCreator protectMaleDialog;
    /**
     * Last price list from a successful onGuardPriceResult, used to build the male or female bid
     * dialog.
     */
    GuardPrice guardPrice;
    private ListenerScrollView scrollView;
    RelativeLayout rootLayout;
    private AutoBgButton lvButton;
    private CustomMoreTextView constellationView;
    private CustomMoreTextView birthdayView;
    private CustomMoreTextView heightView;
    private CustomMoreTextView weightView;
    private CustomMoreTextView incomeView;
    private CustomMoreTextView jobView;
    private CustomMoreTextView hobbyView;
    /**
     * Set in readIntentData when the intent carried a User. It forces onUserBaseInfoResult to run
     * its full refresh even when isSame reports the loaded data unchanged.
     */
    private boolean hasInitialUser;
    ProtectPopwindow protectPopup;
    /**
     * Photo list from the last photo-list broadcast whose jid matched the current user;
     * openLargerPhoto passes it to the viewer in preference to user.getPhotos() when it is
     * non-empty.
     */
    private ArrayList photoList;
    private DisplayImageOptions imageOptions;
    NetworkedCacheableImageView interestImage1;
    NetworkedCacheableImageView interestImage2;
    NetworkedCacheableImageView interestImage3;
    NetworkedCacheableImageView interestImage4;
    NetworkedCacheableImageView backgroundImage;
    private LinearLayout actionLayout1;
    private LinearLayout actionLayout2;
    FrameLayout frameLayout1;
    FrameLayout frameLayout2;
    FrameLayout frameLayout3;
    FrameLayout frameLayout4;
    FrameLayout frameLayout5;
    FrameLayout frameLayout6;
    private LinearLayout giftsLayout;
    private LinearLayout giftsCountLayout;
    private LinearLayout honorSectionLayout;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    private ScrollListView protectListView;
    private ProtectGridAdapter protectAdapter;
    private LinearLayout bottomLayout;
    private LinearLayout voiceLayout;
    private final String tag = "NewFriendInfo";
    private final int stateIdle = 0;
    private final int stateLoading = 1;
    private final int statePlaying = 2;
    /**
     * Voice state: 0 idle, 1 waiting for a download, 2 playing, matching stateIdle, stateLoading
     * and statePlaying. The countdown and progress runnables repost themselves only while it is 2
     * and remove themselves once it is 0.
     */
    int playState = 0;
    MediaPlayer mediaPlayer = null;
    /**
     * Becomes true on the first successful base-info result. Until then playVoice and
     * toggleFavorite return without doing anything, so taps before data arrives are ignored.
     */
    boolean dataReady = false;
    /**
     * Blocks a second favorite request until mReceiver5 sees the add or delete result, whether it
     * succeeded or not.
     */
    boolean favoriteBusy = false;
    boolean paused = false;
    private final int SMALL_ICON = 0;
    private final int LARGE_ICON = 1;
    private final int BACKGROUND_IMAGE = 2;
    private final int GIFT_IMAGE = 3;
    /**
     * True from onCreate() until mergeUserInfo(). While true, onStart() skips its own
     * loadData(false) because onCreate() already called loadData(true).
     */
    private boolean firstStart = false;
    boolean userChanged = false;
    private String pendingJid = "";
    boolean started2 = false;
    boolean isDestroyed = false;
    private boolean titleAnimation = false;
    private boolean animPending = false;
    /**
     * Full-screen overlay for the special gift, inflated in showGiftOverlay and added over the
     * content with addContentView. It is dropped when the gift has no back picture and nulled by
     * clearGiftState.
     */
    View giftView = null;
    /**
     * These two flags must both be true for showGiftOverlay to show the overlay and for
     * animateGiftIn or showGiftBubbles to run. They are set when a load is started, not when it
     * finishes, and are reset by finish, onFinishActivity and clearGiftState.
     */
    boolean giftImageLoaded = false;
    boolean giftBgLoaded = false;
    private ArrayList pendingDataList = new ArrayList();
    private boolean isFollowing = false;
    private boolean isBlacklisted = false;
    /**
     * Counts finished image loads. finish(), onFinishActivity() and clearGiftState() drop this listener.
     */
    private NetworkedCacheableImageView.ALImageLoadingListener imageLoadListener = new NetworkedCacheableImageView.ALImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            loadCount += 1;
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        @Override
        public void onDownloadProccessChanged(long precent) {
        }
    };
    private int loadCount = 0;
    /**
     * Waits for the avatar bitmap that the image loader draws into backgroundImage, then makes
     * backgroundImage visible. Failure or cancel leaves its visibility as it was.
     */
    private ImageLoadingListener avatarLoadListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            backgroundImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };
    private ListenerScrollView.ScrollViewListener scrollListener = new ListenerScrollView.ScrollViewListener() {

        @Override
        public void onScrollChanged(ListenerScrollView view, int x, int y, int oldX, int oldY) {
        }
    };
    private final int modeZero = 0;
    private final int PICK_FROM_CAMERA0 = 2;
    private final int MALE = 3;
    private final int MODE_FIVE = 5;
    /**
     * Guard list items carry their User in the view tag, which the adapter receives through
     * setOnClickListener in findViews. Any other tag type is ignored.
     */
    private View.OnClickListener protectItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof User) {
                openUserProfile((User) v.getTag());
            }
        }
    };
    /**
     * Gold amount of the last bid sent. If the bid result code is -3, onProtectSetResult passes
     * this amount to showBalanceDialog.
     */
    long pendingBalance = 0L;
    /**
     * The bid view puts the chosen price as a Long in the clicked view's tag. The dialog is closed
     * first, then the price is bid with goldindex 0; other tag types only close the dialog.
     */
    private View.OnClickListener protectMaleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismissProtectMaleDialog();
            if (v.getTag() instanceof Long) {
                pendingBalance = (Long) v.getTag();
                sendGuardBid(pendingBalance, 0);
            }
        }
    };
    /**
     * Same behavior as the male listener, but for the dialog built by showProtectDialog; both send
     * goldindex 0.
     */
    private View.OnClickListener protectClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismissProtectDialog();
            if (v.getTag() instanceof Long) {
                pendingBalance = (Long) v.getTag();
                sendGuardBid(pendingBalance, 0);
            }
        }
    };
    /**
     * Registered in registerEventReceiver() for twelve actions, but only a photo list update, a
     * voice download result and a favorite add or delete result are acted on here.
     */
    private BroadcastReceiver mReceiver5 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Events.NOTIFY_UI_GET_USER_PHOTO_LIST.equals(intent.getAction())) {
                updatePhotoList(intent);
            } else if (Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT.equals(intent.getAction())
                    || Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL.equals(intent.getAction())) {
                handleVoiceDownload();
            } else if (Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT.equals(intent.getAction())
                    || Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT.equals(intent.getAction())) {
                // Cleared on every result, failure included, so the next tap on the favorite row
                // can send a request again.
                favoriteBusy = false;
                // A missing code extra defaults to 100 and so counts as failure. Only code 0
                // updates the flag: true for an add result and false for a delete result, after
                // which the label and chat record follow.
                if (intent.getIntExtra("code", 100) == 0) {
                    user.setIsFavorite(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT.equals(intent.getAction()));
                    refreshFavoriteText();
                }
            }
        }
    };
    /**
     * Any new chat, leave or system message broadcast refreshes the unread hint icon in the title
     * area.
     */
    private BroadcastReceiver mHintReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            DataUtils.showNewMessageHint(NewFriendInfo.this, newMessageHint);
        }
    };
    /**
     * Main-thread handler that runs countdownTask every 1000 ms and progressTask every 10 ms
     * during playback.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Each run calls updateVoiceTime, which decides from playState whether to post this runnable
     * again.
     */
    private Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            updateVoiceTime();
        }
    };
    private Runnable progressTask = new Runnable() {

        @Override
        public void run() {
            updateVoiceProgress();
        }
    };
    boolean loadStarted = false;
    private final int MODE_ONE = 1;
    private final int MODE_TWO = 2;
    /**
     * The message's what field carries the error code handed to showErrorDialog: 407 shows
     * nothing, while 408 and 409 get their own buttons.
     */
    Handler eventHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            showErrorDialog(msg.what);
        }
    };
    private List protectList = new ArrayList();
    private boolean giftShown = false;
    /**
     * Posted on animHandler 2000 ms after the bubbles start, the same length as
     * createFallAnimation. It hides the whole overlay about when the falling pieces finish.
     */
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            if (giftView != null) {
                giftView.setVisibility(View.GONE);
            }
        }
    };
    boolean dataLoaded = false;
    boolean detailLoaded = false;
    /**
     * Opens the profile of a User carried in msg.obj. Messages with what 0 are removed in onStop
     * by cancelPendingMessages.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof User) {
                openUserProfile((User) msg.obj);
            }
        }
    };
    boolean pendingRefresh = false;
    /**
     * When true, onBackPressed consumes exactly one back press and resets the flag instead of
     * leaving the screen.
     */
    private boolean handleBackPressed = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reset because finish() and onFinishActivity() set it, and onUserBaseInfoResult checks it
        // before marking pendingRefresh.
        isDestroyed = false;
        App.registerActivity(this, "NewFriendInfo");
        // Must come before anything that reads user, because it reads the User extra and creates
        // the handlers the gift and popup code post to.
        readIntentData();
        buildImageOptions();
        // stored as "<time of first visit>-<visits>", the counter restarts after one day
        long currentTimeMillis = System.currentTimeMillis();
        // Visit info is keyed by the user's jid in the app settings. Example: the stored value is
        // T-3 and now is less than 86400000 ms after T, so the new value is now-4; after a longer
        // gap it becomes now-1. Each visit writes now as the time, so the one-day window is
        // measured from the previous visit.
        String visitInfo = App.settings.getString(user.getJid(), "");
        if (StringUtil.isEmpty(visitInfo)) {
            String value = currentTimeMillis + "-1";
            App.settings.edit().putString(user.getJid(), value).commit();
        } else {
            String[] parts = visitInfo.split("-");
            long firstVisit = Long.parseLong(parts[0]);
            int visits = Integer.parseInt(parts[1]);
            if (currentTimeMillis - firstVisit > 86400000L) {
                String value = currentTimeMillis + "-1";
                App.settings.edit().putString(user.getJid(), value).commit();
            } else {
                String value = currentTimeMillis + "-" + (visits + 1);
                App.settings.edit().putString(user.getJid(), value).commit();
            }
        }
        // Views are found first, then the detail rows are labelled and initContentViews sizes
        // grids and attaches listeners. Each of these steps needs the one before it.
        initViews();
        onPreload();
        bindDetailRows();
        initContentViews();
        onResumeData();
        registerEventReceiver();
        // Set before loadData so that the onStart following onCreate skips its own
        // loadData(false), leaving a single request per open.
        firstStart = true;
        // true also shows the progress and broadcasts a visit for this jid.
        loadData(true);
        System.gc();
        instance = this;
        // false means the images are not taken from cache, so the avatar and background load now
        // from the intent's avatar id. onUserBaseInfoResult loads them again from fresh data
        // through loadAvatarAndName.
        loadAvatar(false);
    }

    /**
     * Seven detail rows get a label on the left and no right icon; showProfileTexts fills their
     * center text later. constellationView holds the bio row, incomeView the marriage row, and
     * birthdayView shows the location through showLocation.
     */
    private void bindDetailRows() {
        constellationView = (CustomMoreTextView) findViewById(R.id.bio_text);
        constellationView.setLeftTvText(R.string.label_bio);
        constellationView.setRightIvVisibility(false);
        birthdayView = (CustomMoreTextView) findViewById(R.id.birth_text);
        birthdayView.setLeftTvText(R.string.label_birthday);
        birthdayView.setRightIvVisibility(false);
        heightView = (CustomMoreTextView) findViewById(R.id.height_text);
        heightView.setLeftTvText(R.string.label_height);
        heightView.setRightIvVisibility(false);
        weightView = (CustomMoreTextView) findViewById(R.id.weight_text);
        weightView.setLeftTvText(R.string.label_weight);
        weightView.setRightIvVisibility(false);
        incomeView = (CustomMoreTextView) findViewById(R.id.marriage_text);
        incomeView.setLeftTvText(R.string.label_marriage);
        incomeView.setRightIvVisibility(false);
        jobView = (CustomMoreTextView) findViewById(R.id.job_text);
        jobView.setLeftTvText(R.string.label_job);
        jobView.setRightIvVisibility(false);
        hobbyView = (CustomMoreTextView) findViewById(R.id.interest_text);
        hobbyView.setLeftTvText(R.string.label_interest);
        hobbyView.setRightIvVisibility(false);
    }

    /**
     * Reuses this screen for another user. It clears the bitmaps, stops any voice, resets gift and
     * key state through refreshUserView, then reloads with loadData(true). A null user still
     * clears the images but leaves everything else as it was.
     */
    public void switchToUser(User user) {
        this.resetImages(true);
        this.user = user;

        if (this.user != null) {
            stopVoice();
            userChanged = true;
            refreshUserView();
            if (StringUtil.isEmpty(this.user.getJid()) && this.user.getJid().contains("@")) {
                this.user.getJid().substring(0, this.user.getJid().indexOf("@"));
            }
            loadData(true);
        }
    }

    /**
     * The bottom bar and gift bar stay hidden until showUserViews runs on a successful base-info
     * result. clearKeys lets the same file ids load again into the recycled image views.
     */
    private void refreshUserView() {
        stopBackgroundAnimation();
        releaseAnimations();
        clearGiftState();
        refreshInfoViews();
        copyBasicInfo(user);
        findViewById(R.id.user_info_bottom_bar).setVisibility(View.GONE);
        findViewById(R.id.gift_button_bar).setVisibility(View.GONE);
        App.getApplication(this).getBitmapCache().trimMemory(true, "NewFriendInfo");
        clearKeys();
    }

    /**
     * Writes pendingJid into the user only when it is non-empty; onUserBaseInfoResult calls it
     * during the full refresh, after copyFullUser.
     */
    final void applyPendingJid() {
        if (!TextUtils.isEmpty(pendingJid)) {
            user.setWeibo_uid(pendingJid);
        }
    }

    /**
     * Copies location, body, job and note fields plus relation level and protect days; both users
     * must have a non-null relation. When province and city are both set, location becomes
     * province and city joined by a space, e.g. P and C give "P C".
     */
    private void copyBasicInfo(User newUser) {
        user.setInterests(newUser.getInterests());
        user.setLocation(newUser.getLocation());
        user.setMarriystatus(newUser.getMarriystatus());
        user.setProvince(newUser.getProvince());
        user.setCity(newUser.getCity());
        user.setHeight(newUser.getHeight());
        user.setWeight(newUser.getWeight());
        user.setJob(newUser.getJob());
        user.setNoteName(newUser.getNoteName());
        // stays.
        user.getRelation().setLevel(newUser.getRelation().getLevel());
        user.getRelation().setProtectDays(newUser.getRelation().getProtectDays());
        if (!TextUtils.isEmpty(user.getProvince()) && !TextUtils.isEmpty(user.getCity())) {
            user.setLocation(newUser.getProvince() + " " + newUser.getCity());
        }
    }

    /**
     * Merges an extended profile into the current user and syncs the
     * chat-record cache. It does nothing before a user is set.
     */
    public void mergeUserInfo(User newUser) {
        if (user != null) {
            user.isBlackMe = newUser.isBlackMe;
            user.setNick(newUser.getNick());
            user.setSex(newUser.getSex());
            user.setBirthday(newUser.getBirtyday());
            user.setLastLoginTimeStamp(newUser.getLastLoginTimeStamp());
            user.setSmall_avatar(newUser.getSmall_avatar());
            user.setSignature(newUser.getSignature());
            user.setPhotos(newUser.getPhotos());
            user.setNumofPic(newUser.getNumofPic());
            user.setOnline(newUser.isOnline());
            user.setVoiceintro(newUser.getVoiceintro());
            user.setExperience(newUser.getExperience());
            user.setWealthExprience(newUser.getWealthExprience());
            user.setViplevel(newUser.getViplevel());
            user.setFlowers(newUser.getFlowers());
            user.setVipExpired(newUser.getVipExpired());
            user.setHomeEffects(newUser.getHomeEffects());
            user.setVisits(newUser.getVisits());
            user.setVauthed(newUser.getVauthed());
            user.setDistance(newUser.getDistance());
            user.setSpecGift(newUser.getSpecGift());
            user.setFamouslevel(newUser.getFamouslevel());
            user.setNoteName(newUser.getNoteName());
            user.setSubscription(newUser.getSubscription());
            user.setIsFavorite(newUser.isFavorite());
            user.setWeibo_uid(newUser.getWeibo_uid());
            user.setGifts(newUser.getGifts());
            user.setCollectingnum("" + newUser.getCollectingnum());
            user.setInblacklist(newUser.isInblacklist());
            user.setSpecial_focus(newUser.getSpecial_focus());
            user.setGlamour("" + newUser.getGlamour());
            user.setHonors(newUser.getHonors());
            user.setHonorCount(newUser.getHonorCount());
            // Clearing firstStart lets the next onStart call loadData(false) again.
            firstStart = false;
            refreshFavoriteText();
            user.setRelation(newUser.getRelation());
            placeholderHook(user);
            showFansCount(user);
            user.privilege = newUser.privilege;
            // Runs last so the chat record picks up the merged nick and avatar.
            updateRecordCache();
        }
    }

    @Override
    protected void onResume() {
        // The root view is handed to the base class before super.onResume runs.
        onViewAttached(findViewById(R.id.root_layout));
        super.onResume();
        // Restarts the home background effect that onPause stopped, then plays the optional enter
        // animation.
        playEntryAnimation(user);
        playEnterAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback and both animation kinds stop whenever the screen loses focus, so none continue
        // behind another screen.
        stopVoice();
        stopBackgroundAnimation();
        releaseAnimations();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // paused marks the stopped state. resetImages(false) keeps the bitmaps in place and only
        // trims the shared cache.
        paused = true;
        cancelPendingMessages();
        resetImages(false);
        // A guard popup still showing is closed when the screen stops.
        if (protectPopup != null) {
            if (protectPopup.isShowing()) {
                protectPopup.dismiss();
            }
            popupHandler.removeCallbacks(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        paused = false;
        started2 = false;

        // Hides the download spinner left by a voice that was loading when the screen stopped; any
        // exception is only logged.
        try {
            voiceAnimView.setVisibility(View.GONE);
            voiceAnimation.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Refreshes from the current user object first. loadData(false) then skips only the visit
        // broadcast and its own progress call, since requestBaseInfo and requestRelationInfo show
        // progress themselves.
        refreshInfoViews();
        if (!firstStart) {
            loadData(false);
        }
    }

    @Override
    public void finish() {
        // Marks the screen destroyed before super.finish(), then tears down animations, receivers,
        // the static handler and gift state.
        isDestroyed = true;
        super.finish();
        releaseAnimations();
        stopBackgroundAnimation();

        instance = null;
        voiceAnimation = null;
        // Each unregister has its own try, so a receiver that Android rejects as not registered
        // does not stop the other one from being removed.
        try {
            unregisterReceiver(mReceiver5);
            mReceiver5 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(mHintReceiver);
            mHintReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removing hideRunnable keeps a posted overlay hide from running after teardown.
        if (animHandler != null) {
            animHandler.removeCallbacks(hideRunnable);
            hideRunnable = null;
            animHandler = null;
        }
        giftImageLoaded = false;
        giftBgLoaded = false;
        if (giftView != null) {
            giftView.setVisibility(View.GONE);
        }
        if (giftAnimImage1 != null) {
            giftAnimImage1 = null;
        }
        if (giftAnimImage2 != null) {
            giftAnimImage2 = null;
        }
        if (imageLoadListener != null) {
            imageLoadListener = null;
        }
        AnimationUtils.stopAnimation();
        pendingDataList.clear();
    }

    /**
     * With true it clears the avatar, the six photo slots, the gift images in slots one to four,
     * the three honor images and the background. In every case it then trims the shared bitmap
     * cache under the NewFriendInfo tag.
     */
    public void resetImages(boolean shouldReset) {
        if (shouldReset) {
            avatarView.setImageBitmap(null);
            photoImage1.setImageBitmap(null);
            photoImage2.setImageBitmap(null);
            interestImage1.setImageBitmap(null);
            interestImage2.setImageBitmap(null);
            interestImage3.setImageBitmap(null);
            interestImage4.setImageBitmap(null);
            giftImage1.setImageBitmap(null);
            giftImage2.setImageBitmap(null);
            giftImage3.setImageBitmap(null);
            giftImage4.setImageBitmap(null);
            honorImage1.setImageBitmap(null);
            honorImage2.setImageBitmap(null);
            honorImage3.setImageBitmap(null);

            backgroundImage.setImageBitmap(null);
            backgroundImage.setBackgroundDrawable(null);
        }
        onReleaseHook();
        App.getApplication(this).getBitmapCache().trimMemory(shouldReset, "NewFriendInfo");
    }

    /**
     * Runs the same teardown as finish(), except that both unregisters share one try block and
     * pendingDataList is left as it is.
     */
    @Override
    public void onFinishActivity() {
        isDestroyed = true;
        super.onFinishActivity();
        releaseAnimations();
        stopBackgroundAnimation();
        instance = null;
        voiceAnimation = null;
        try {
            unregisterReceiver(mReceiver5);
            unregisterReceiver(mHintReceiver);
            mReceiver5 = null;
            mHintReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (animHandler != null) {
            animHandler.removeCallbacks(hideRunnable);
            hideRunnable = null;
            animHandler = null;
        }
        giftImageLoaded = false;
        giftBgLoaded = false;
        if (giftView != null) {
            giftView.setVisibility(View.GONE);
        }
        if (giftAnimImage1 != null) {
            giftAnimImage1 = null;
        }
        if (giftAnimImage2 != null) {
            giftAnimImage2 = null;
        }
        if (imageLoadListener != null) {
            imageLoadListener = null;
        }
        AnimationUtils.stopAnimation();
    }

    private void onReleaseHook() {
    }

    /**
     * Every action goes to mReceiver5, which only acts on a photo list update, a voice download
     * result and a favorite result.
     */
    private void registerEventReceiver() {
        IntentFilter i = new IntentFilter(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT);
        i.addAction(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL);
        i.addAction(Events.NOTIFY_UI_USER_GIVE_GIFTS);
        i.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
        i.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
        i.addAction(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT);
        i.addAction(Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS);
        i.addAction(Events.NOTIFY_UI_UNSUBSCRIBE_USER_SUCCESS);
        i.addAction(Events.NOTIFY_UI_GET_USER_INFOMATION);
        i.addAction(Events.USER_INFO_FAILED);
        i.addAction(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
        i.addAction(Events.VISIT_RESULT);
        // Registered once in onCreate; finish() or onFinishActivity() unregisters it.
        registerReceiver(mReceiver5, i);
        registerHintReceiver();
    }

    private void registerHintReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
        intent.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
        intent.addAction(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE);
        registerReceiver(mHintReceiver, intent);
    }

    /**
     * Does nothing while offline, so the screen keeps the intent's data until a later onStart. The
     * two requests are independent and their replies may arrive in either order.
     */
    private void loadData(boolean showAnim) {
        if (App.isConnected()) {
            requestBaseInfo(user.getJid());
            requestRelationInfo(user.getJid());
            if (showAnim) {
                showProgress();
                sendVisitBroadcast();
            }
        }
    }

    /**
     * Builds a set IQ under the guard bid namespace with three tags: the target jid, the gold
     * amount and goldindex. The domain for that namespace is looked up each time. Offline, nothing
     * is sent and no progress appears.
     */
    private void sendGuardBid(long price, int time) {
        if (App.isConnected()) {
            showProgress();
            ArrayList<AlXmlTag> tags = new ArrayList<AlXmlTag>();
            AlXmlTag jidTag = new AlXmlTag("target");
            jidTag.setText(user.getJid());
            tags.add(jidTag);
            AlXmlTag priceTag = new AlXmlTag("gold");
            priceTag.setText("" + price);
            tags.add(priceTag);
            AlXmlTag timeTag = new AlXmlTag("goldindex");
            timeTag.setText("" + time);
            tags.add(timeTag);
            ALXmlCreator.sendXmppRequest(ALXmlCreator.createSetIqXml(tags,
                    XmppDomainConfigure.getALXmppDomainConfig().getDomainByNameSpace("jabber:iq:moblove:guard:bid"),
                    "jabber:iq:moblove:guard:bid"));
        }
    }

    /**
     * The progress shown here is hidden by the result callbacks, each of which calls hideProgress
     * as its first step after super.
     */
    private void requestBaseInfo(String jid) {
        if (App.isConnected()) {
            showProgress();
            IQSender.requestBaseUserData(jid);
        }
    }

    @Override
    public void onProtectSetResult(ALXmppEvent event) {
        super.onProtectSetResult(event);
        hideProgress();
        switch (event.getResponseCode()) {
            case -3:
                showBalanceDialog(pendingBalance);
                break;
            case 0: {
                String message = getString(R.string.guard_message_female);
                if (user.isMale()) {
                    message = getString(R.string.guard_message_male);
                }
                user.setGuard(App.myVcard);
                refreshHeaderViews();
                MyToastUtil.getInstance().showToastOnCenter(message);
                break;
            }
            default:
                MyToastUtil.getInstance().showToastOnCenter(event.getErrorMessage());
                break;
        }
    }

    /**
     * The amount fills the format string chosen by the target's sex. Both buttons only close the
     * dialog.
     */
    private void showBalanceDialog(long myBalance) {
        String prefix = this.getResources().getString(R.string.balance_prefix_female);
        if (user.isMale()) {
            prefix = this.getResources().getString(R.string.balance_prefix_male);
        }
        String message = String.format(prefix, Long.valueOf(myBalance));

        AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, getString(R.string.balance_not_enough_title),
                message, null);
        dialog.setRightButtonName(getString(R.string.dialog_cancel));
        dialog.setIcon(android.graphics.BitmapFactory.decodeResource(getResources(), R.drawable.distance_dialog_icon));
        dialog.setRightKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setLeftKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    @Override
    public void onGuardPriceResult(ALXmppEvent event) {
        super.onGuardPriceResult(event);
        hideProgress();
        if (event.getResponseCode() == 0) {
            guardPrice = (GuardPrice) event.getData();
            if (guardPrice != null) {
                if (user.isMale()) {
                    showProtectMaleDialog(guardPrice);
                } else {
                    showProtectDialog(guardPrice);
                }
            }
        }
    }

    /**
     * Posted by postProfileLoad; reloads without the visit broadcast.
     */
    final void reloadData() {
        loadData(false);
    }

    /**
     * Reveals the bottom bar and gift bar that refreshUserView hid; the chat button ends up
     * enabled.
     */
    final void showUserViews() {
        findViewById(R.id.user_info_bottom_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.gift_button_bar).setVisibility(View.VISIBLE);
        if ((user.isOnline() ? 1 : 0) != 1 && (user.isOnline() ? 1 : 0) != 2) {
            findViewById(R.id.chat_button).setEnabled(true);
        } else {
            findViewById(R.id.chat_button).setEnabled(true);
        }
    }

    /**
     * voiceIntro is pulled from user before refreshHeaderViews calls refreshVoiceIntro, so this
     * order matters. The id text is user_id_prefix followed by the jid without its domain.
     */
    final void refreshInfoViews() {
        voiceIntro = user.getVoiceintro();
        nickText.setText(user.getNick());
        lastLoginText.setText(getString(R.string.user_id_prefix) + stripDomain(user.getJid()));
        refreshHeaderViews();
        refreshStatusIcon();
        refreshAllSections();
    }

    /**
     * Runs only when isFromCache is false. The small avatar loads at size 100 into the header, and
     * the same file goes through the image loader into backgroundImage. An empty avatar leaves
     * both untouched.
     */
    private void loadAvatar(boolean isFromCache) {
        if (!isFromCache) {
            String avatar = this.user.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                String smallAvatar = App.getBareFileId(avatar);
                avatarView.loadImage(smallAvatar, false, 100.0F, "NewFriendInfo");
                ImageLoader.getInstance().displayImage(buildAvatarUrl(smallAvatar), backgroundImage, avatarLoadListener);
            }
        }
    }

    /**
     * Needs a guard with a jid. It shows the guard's small avatar at size 200 and starts the love
     * animation on the three heart icons.
     */
    private void loadLoveImage() {
        if (this.user.getGuard() != null && !TextUtils.isEmpty(this.user.getGuard().getJid())) {
            String smallAvatar = App.getBareFileId(this.user.getGuard().getSmall_avatar());
            loveImage.setVisibility(View.VISIBLE);
            loveImage.loadImage(smallAvatar, false, 200.0F, "NewFriendInfo");
            LoveUtil.showLoveAnim(this, loveLayout, loveIcon1, loveIcon2, loveIcon3);
        }
    }

    /**
     * Prefixes the bare file id with the picture download base url taken from ImageDirUtil.
     */
    private String buildAvatarUrl(String genuine) {
        String smallAvatar = App.getBareFileId(genuine);
        return ImageDirUtil.getPicDownloadUrl(false) + smallAvatar;
    }

    /**
     * Rebuilds the header from user: sex icon, age and constellation, wealth badge, partner image,
     * VIP, verification and star icons, voice intro, signature and level button.
     * onUserBaseInfoResult, onProtectSetResult and refreshInfoViews call it.
     */
    private void refreshHeaderViews() {
        if (!StringUtil.isEmpty(user.getSex())) {
            sexIcon.setBackgroundResource(ALSexFormatter.transSexDrawable(user.getSex()));
        }
        refreshAgeAndConstellation();

        if (user.getExperience() != null && !StringUtil.isEmpty(user.getExperience().getLevel())) {
        }
        if (user.getWealthExprience() != null) {
            ALlog.logInfo("wealth  --" + user.getWealthExprience().getCur());
        }

        // Level, cur and next must all be present, and cur and level must parse as numbers before
        // the wealth badge is drawn.
        if (user.getWealthExprience() != null && !StringUtil.isEmpty(user.getWealthExprience().getLevel())
                && user.getWealthExprience().getCur() != null && user.getWealthExprience().getNext() != null) {
            ALlog.logInfo("toString  " + user.getWealthExprience().toString());

            Long mCount = Long.parseLong(user.getWealthExprience().getCur());
            int mLevel = Integer.parseInt(user.getWealthExprience().getLevel());
            if (mCount > 100000000L) {
                WealthUtils.showWitchView(this, false, user.isMale(), mLevel, 2, wealthIcon);
            } else {
                WealthUtils.showWitchView(this, false, user.isMale(), mLevel, 2, wealthIcon);
            }
        }

        if (user.getGuard() != null && !TextUtils.isEmpty(user.getGuard().getJid())) {
            loadLoveImage();
        } else {
            loveImage.setVisibility(View.GONE);
        }

        // The field names and helpers differ. genderIcon shows the VIP level, emotionIcon the
        // verification badge and heightIcon the star level, each drawn by the named DataUtils
        // helper.
        DataUtils.setVip(user.getViplevel(), genderIcon, false);

        DataUtils.setHeadVerification(user.getVauthed(), emotionIcon, false);

        DataUtils.setStarMiniImg(user.getFamouslevel(), heightIcon);

        refreshVoiceIntro();
        verifyUser();

        // An empty signature hides the text view but still sets the placeholder text, so showing
        // the view later would display it.
        if (TextUtils.isEmpty(user.getSignature())) {
            signatureText.setVisibility(View.GONE);
            setTextSafe(signatureText, getString(R.string.signature_empty_other));
            signatureText.setTextSize(12.0F);
        } else {
            signatureText.setVisibility(View.VISIBLE);
            setTextSafe(signatureText, user.getSignature());
            if (!TextUtils.isEmpty(user.getSignature()) && user.getSignature().length() > 20) {
                signatureText.setTextSize(12.0F);
            } else {
                signatureText.setTextSize(12.0F);
            }
        }

        // Example: experience level "12" shows Lv12, and a missing experience or level shows Lv0.
        lvButton.setVisibility(View.VISIBLE);
        if (user.getExperience() != null && !TextUtils.isEmpty(user.getExperience().getLevel())) {
            lvButton.setText("Lv" + user.getExperience().getLevel());
        } else {
            lvButton.setText("Lv0");
        }
    }

    private void verifyUser() {
        if (user == null) {
            return;
        }
    }

    /**
     * Needs a birthday containing "-", and the part before the first "-" is taken as the year. Age
     * is the current calendar year minus that year, with month and day not considered. Any parse
     * error is logged and both texts keep their previous values.
     */
    private void refreshAgeAndConstellation() {
        if (user != null) {
            String birthday = user.getBirtyday();
            if (!StringUtil.isEmpty(birthday) && birthday.length() > 0 && birthday.indexOf("-") != -1) {
                try {
                    String sign = ConstellationUtil.calculateConstellation(birthday);
                    constellationText.setText(sign);
                    String years = birthday.substring(0, birthday.indexOf("-"));
                    if (years.length() > 0) {
                        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(years);
                        years = "" + age;
                    }
                    ageText.setText(years + getString(R.string.age_suffix));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void refreshStatusIcon() {
        if ((user.isOnline() ? 1 : 0) != -1) {
            switch ((user.isOnline() ? 1 : 0)) {
                case 0: {
                    statusIcon.setBackgroundResource(R.drawable.status_icon_busy);
                    statusIcon.setVisibility(View.VISIBLE);
                    // The last-login stamp is treated as seconds. Current milliseconds divided by
                    // 1000, minus the stamp, gives the elapsed seconds passed to
                    // formatElapsedTime.
                    String timeText = formatElapsedTime(System.currentTimeMillis() / 1000L - user.getLastLoginTimeStamp());
                    statusText.setText(timeText);
                    break;
                }
                case 1:
                    statusIcon.setBackgroundResource(R.drawable.status_icon_offline);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.status_offline);
                    break;
                case 2:
                    statusIcon.setBackgroundResource(R.drawable.status_icon_online);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.status_online);
                    break;
                case 3:
                    statusIcon.setBackgroundResource(R.drawable.status_icon_busy);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.status_busy);
                    break;
                default:
                    break;
            }
        } else {
            statusIcon.setVisibility(View.GONE);
            statusText.setText("");
        }
    }

    /**
     * Picks the largest whole unit. Seven days or more shows long_ago, 90000 s shows 1 day, 5000 s
     * shows 1 hour and 150 s shows 2 minutes. Anything under a minute, including a negative
     * difference, shows 1 minute.
     */
    private String formatElapsedTime(long deltaTime) {
        String timeText;
        long days = deltaTime / 86400L;
        if (days >= 7L) {
            timeText = getResources().getString(R.string.long_ago);
        } else if (days > 0L) {
            timeText = days + getResources().getString(R.string.days_ago);
        } else {
            long hours = deltaTime / 3600L;
            if (hours > 0L) {
                timeText = hours + getResources().getString(R.string.hours_ago);
            } else {
                long mins = deltaTime / 60L;
                if (mins > 0L) {
                    timeText = mins + getResources().getString(R.string.minutes_ago);
                } else {
                    timeText = "1" + getResources().getString(R.string.minutes_ago);
                }
            }
        }
        return timeText;
    }

    /**
     * Requires voiceIntro to be non-null. With a voice url, the length in seconds goes into
     * voiceTimeText and the voice layout shows. Without one, the layout becomes invisible but
     * keeps its space. voiceTimeText itself is hidden through hideView in both cases.
     */
    final void refreshVoiceIntro() {
        if (voiceIntro.getVoiceFileUrl() != null && voiceIntro.getVoiceFileUrl().length() > 0) {
            voiceTimeText.setText(voiceIntro.getAudioLen() + getString(R.string.seconds_suffix));
            playVoiceButton.setBackgroundResource(R.drawable.voice_play_bg);
            showView(voiceLayout);
            hideView(voiceTimeText);
        } else {
            playVoiceButton.setBackgroundResource(R.drawable.voice_play_none_bg);
            voiceTimeText.setText(R.string.voice_intro_none);
            makeInvisible(voiceLayout);
            hideView(voiceTimeText);
        }
    }

    /**
     * An empty gift list hides the gift grid and makes the section not clickable, so onClick never
     * opens the gift record for it.
     */
    private void refreshGifts() {
        if (user.getGifts().size() > 0) {
            giftsCountLayout.setVisibility(View.VISIBLE);
            bindGiftImages();
            giftsLayout.setClickable(true);
        } else {
            giftsCountLayout.setVisibility(View.GONE);
            giftsLayout.setClickable(false);
        }
    }

    /**
     * Each of the six slots is a square one third of the screen wide, and each gift image is three
     * quarters of that. On a 1080 px wide screen that gives 360 px slots with 270 px images. A
     * single params object is shared by all the views.
     */
    private void layoutGiftSlots() {
        int containerWidth = App.screen_width / 3;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(containerWidth, containerWidth);
        lp.gravity = Gravity.CENTER_VERTICAL;
        giftLayout1.setLayoutParams(lp);
        giftLayout2.setLayoutParams(lp);
        giftLayout3.setLayoutParams(lp);
        giftLayout4.setLayoutParams(lp);
        giftLayout5.setLayoutParams(lp);
        giftLayout6.setLayoutParams(lp);

        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(containerWidth * 3 / 4, containerWidth * 3 / 4);
        imgParam.gravity = Gravity.CENTER;
        giftImage1.setLayoutParams(imgParam);
        giftImage2.setLayoutParams(imgParam);
        giftImage3.setLayoutParams(imgParam);
        giftImage4.setLayoutParams(imgParam);
        giftImage5.setLayoutParams(imgParam);
        giftImage6.setLayoutParams(imgParam);
    }

    /**
     * Takes at most the first six gifts; slots without a gift are GONE. Example: four gifts show
     * slots one to four and hide slots five and six.
     */
    final void bindGiftImages() {
        ArrayList gifts = user.getGifts();
        int numGifts = gifts.size();
        Gifts gift1 = null;
        Gifts gift2 = null;
        Gifts gift3 = null;
        Gifts gift4 = null;
        Gifts gift5 = null;
        Gifts gift6 = null;
        for (int i = 0; i < numGifts; i++) {
            if (i == 0) {
                gift1 = (Gifts) gifts.get(i);
            } else if (i == 1) {
                gift2 = (Gifts) gifts.get(i);
            } else if (i == 2) {
                gift3 = (Gifts) gifts.get(i);
            } else if (i == 3) {
                gift4 = (Gifts) gifts.get(i);
            } else if (i == 4) {
                gift5 = (Gifts) gifts.get(i);
            } else if (i == 5) {
                gift6 = (Gifts) gifts.get(i);
                break;
            }
        }

        if (gift1 != null) {
            giftLayout1.setVisibility(View.VISIBLE);
            loadGiftImage(gift1, giftImage1);
        } else {
            giftLayout1.setVisibility(View.GONE);
        }

        if (gift2 != null) {
            giftLayout2.setVisibility(View.VISIBLE);
            loadGiftImage(gift2, giftImage2);
        } else {
            giftLayout2.setVisibility(View.GONE);
        }

        if (gift3 != null) {
            giftLayout3.setVisibility(View.VISIBLE);
            loadGiftImage(gift3, giftImage3);
        } else {
            giftLayout3.setVisibility(View.GONE);
        }

        if (gift4 != null) {
            giftLayout4.setVisibility(View.VISIBLE);
            loadGiftImage(gift4, giftImage4);
        } else {
            giftLayout4.setVisibility(View.GONE);
        }
        if (gift5 != null) {
            giftLayout5.setVisibility(View.VISIBLE);
            loadGiftImage(gift5, giftImage5);
        } else {
            giftLayout5.setVisibility(View.GONE);
        }

        if (gift6 != null) {
            giftLayout6.setVisibility(View.VISIBLE);
            loadGiftImage(gift6, giftImage6);
        } else {
            giftLayout6.setVisibility(View.GONE);
        }
    }

    /**
     * Skips gifts without a file id. The key is the bare id concatenated with the slot's hashCode,
     * so each image loads once per slot until clearKeys runs. Always returns null.
     */
    private BitmapDrawable loadGiftImage(Gifts gifts, NetworkedCacheableImageView sloter) {
        if (gifts.getFileId() != null && gifts.getFileId().length() > 0) {
            String genuineUrl = App.getBareFileId(gifts.getFileId());
            if (!hasKey(genuineUrl + sloter.hashCode())) {
                registerKey(genuineUrl + sloter.hashCode());
                sloter.loadImage(genuineUrl, false, 0.0F, "NewFriendInfo", false, true);
            }
        }
        return null;
    }

    /**
     * Creates the shared animHandler if it is missing and a new popupHandler, and reads the
     * titleanimation extra (default false). The location is cleared, so it stays empty until
     * copyBasicInfo or fresh data sets it.
     */
    private void readIntentData() {
        user = (User) getIntent().getSerializableExtra("user");
        ensureHandler();
        titleAnimation = getIntent().getBooleanExtra("titleanimation", false);
        popupHandler = new Handler();

        if (user != null) {
            hasInitialUser = true;
            if (StringUtil.isEmpty(user.getJid()) && user.getJid().contains("@")) {
                requestBaseInfo(user.getJid().substring(0, user.getJid().indexOf("@")));
            }
            user.setLocation("");
        }
    }

    @Override
    public void onUserLoaded(User newUser) {
        super.onUserLoaded(newUser);
        this.user = newUser;
        isBlacklisted = this.user.isInblacklist();
    }

    /**
     * Hides the title bar and adds a custom left view before finding views; timeFormat is read
     * here for updateVoiceTime.
     */
    private void initViews() {
        addCustomLeftView(R.layout.friend_info_title_left);
        hideTitleBar();
        newMessageHint = (ImageView) findViewById(R.id.hint_icon);
        findViews();
        timeFormat = getResources().getString(R.string.guard_time_format);
    }

    /**
     * voiceAnimation is the loading icon's background, so that view's background must be an
     * AnimationDrawable for the cast to succeed. The guard adapter shares protectList, which
     * showProtectList refills in place.
     */
    private void findViews() {
        voiceAnimView = (ImageView) findViewById(R.id.loading_icon);
        voiceAnimation = (AnimationDrawable) voiceAnimView.getBackground();
        nickText = (TextView) findViewById(R.id.nick_name_text);
        statusIcon = (ImageView) findViewById(R.id.status_icon);
        statusText = (TextView) findViewById(R.id.status_text);
        lastLoginText = (TextView) findViewById(R.id.id_text);
        avatarView = (NetworkedCacheableImageView) findViewById(R.id.avatar_view);
        sexIcon = (ImageView) findViewById(R.id.sex_icon);
        nameText = (TextView) findViewById(R.id.name_text_3);
        ageText = (TextView) findViewById(R.id.age_text);
        constellationText = (TextView) findViewById(R.id.constellation_text);
        voiceTimeText = (TextView) findViewById(R.id.voice_time_text);
        playVoiceButton = (ImageButton) findViewById(R.id.voice_button);
        voiceLayout = (LinearLayout) findViewById(R.id.voice_layout);
        voiceProgress = (ProgressWheel) findViewById(R.id.progress_wheel);
        albumImage = (NetworkedCacheableImageView) findViewById(R.id.photo_image);
        albumDescText = (TextView) findViewById(R.id.photo_caption);
        genderIcon = (ImageView) findViewById(R.id.wealth_icon);
        emotionIcon = (ImageView) findViewById(R.id.star_icon);
        heightIcon = (ImageView) findViewById(R.id.vip_icon);
        favoriteText = (TextView) findViewById(R.id.favorite_text);
        favoriteLayout = (LinearLayout) findViewById(R.id.favorite_layout);
        favoriteLayout.setOnClickListener(this);
        signatureText = (TextView) findViewById(R.id.signature_text);
        photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
        protectCountText = (TextView) findViewById(R.id.fortune_text);
        wealthIcon = (ImageView) findViewById(R.id.web_button);
        wealthIcon.setOnClickListener(this);
        frameLayout1 = (FrameLayout) findViewById(R.id.frame_slot1);
        frameLayout2 = (FrameLayout) findViewById(R.id.frame_slot2);
        frameLayout3 = (FrameLayout) findViewById(R.id.frame_slot3);
        frameLayout4 = (FrameLayout) findViewById(R.id.frame_slot4);
        frameLayout5 = (FrameLayout) findViewById(R.id.frame_slot5);
        frameLayout6 = (FrameLayout) findViewById(R.id.frame_slot6);
        photoImage1 = (NetworkedCacheableImageView) findViewById(R.id.frame_image1);
        photoImage2 = (NetworkedCacheableImageView) findViewById(R.id.frame_image2);
        interestImage1 = (NetworkedCacheableImageView) findViewById(R.id.frame_image3);
        interestImage2 = (NetworkedCacheableImageView) findViewById(R.id.frame_image4);
        interestImage3 = (NetworkedCacheableImageView) findViewById(R.id.frame_image5);
        interestImage4 = (NetworkedCacheableImageView) findViewById(R.id.frame_image6);
        actionLayout1 = (LinearLayout) findViewById(R.id.gift_frame_layout);
        giftsLayout = (LinearLayout) findViewById(R.id.gift_layout);
        giftsCountLayout = (LinearLayout) findViewById(R.id.gift_content_layout);
        fansCountText = (TextView) findViewById(R.id.fans_text);
        friendCountText = (TextView) findViewById(R.id.gift_title_text);
        giftLayout1 = (LinearLayout) findViewById(R.id.gift_slot1);
        giftLayout2 = (LinearLayout) findViewById(R.id.gift_slot2);
        giftLayout3 = (LinearLayout) findViewById(R.id.gift_slot3);
        giftLayout4 = (LinearLayout) findViewById(R.id.gift_slot4);
        giftLayout5 = (LinearLayout) findViewById(R.id.gift_slot5);
        giftLayout6 = (LinearLayout) findViewById(R.id.gift_slot6);
        giftImage1 = (NetworkedCacheableImageView) findViewById(R.id.gift_image1);
        giftImage2 = (NetworkedCacheableImageView) findViewById(R.id.gift_image2);
        giftImage3 = (NetworkedCacheableImageView) findViewById(R.id.gift_image3);
        giftImage4 = (NetworkedCacheableImageView) findViewById(R.id.gift_image4);
        giftImage5 = (NetworkedCacheableImageView) findViewById(R.id.gift_image5);
        giftImage6 = (NetworkedCacheableImageView) findViewById(R.id.gift_image6);
        honorSection = (LinearLayout) findViewById(R.id.medal_entry_layout);
        actionLayout2 = (LinearLayout) findViewById(R.id.honor_brief_layout);
        popularityText = (TextView) findViewById(R.id.charm_text);
        honorSectionLayout = (LinearLayout) findViewById(R.id.honor_layout);
        honorLayout1 = (LinearLayout) findViewById(R.id.honor_slot1);
        honorLayout2 = (LinearLayout) findViewById(R.id.honor_slot2);
        honorLayout3 = (LinearLayout) findViewById(R.id.honor_slot3);
        honorImage1 = (NetworkedCacheableImageView) findViewById(R.id.honor_image1);
        honorImage2 = (NetworkedCacheableImageView) findViewById(R.id.honor_image2);
        honorImage3 = (NetworkedCacheableImageView) findViewById(R.id.honor_image3);
        protectLayout = (LinearLayout) findViewById(R.id.protect_layout);
        relationButton = (TextView) findViewById(R.id.relation_button);
        loveLayout = (RelativeLayout) findViewById(R.id.love_layout);
        loveIcon1 = (ImageView) findViewById(R.id.love_icon1);
        loveIcon2 = (ImageView) findViewById(R.id.love_icon2);
        loveIcon3 = (ImageView) findViewById(R.id.love_icon3);
        loveImage = (NetworkedCacheableImageView) findViewById(R.id.partner_avatar);
        scrollView = (ListenerScrollView) findViewById(R.id.scroll_view);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        protectListView = (ScrollListView) findViewById(R.id.protect_list);
        protectAdapter = new ProtectGridAdapter(this, protectList);
        protectAdapter.setOnClickListener(protectItemClickListener);
        protectListView.setAdapter(protectAdapter);

        setClickListener(relationButton, this);
        setClickListener(loveImage, this);
        scrollView.setScrollViewListener(scrollListener);

        lvButton = (AutoBgButton) findViewById(R.id.level_button);
        lvButton.setOnClickListener(this);
    }

    /**
     * Every view here except the more-menu button is handled by onClick(View). The more button
     * opens the bottom sheet built by showContextMenu.
     */
    private void bindClickListeners2() {
        findViewById(R.id.add_button).setOnClickListener(this);
        findViewById(R.id.avatar_view).setOnClickListener(this);
        findViewById(R.id.info_action_button).setOnClickListener(this);
        giftsLayout.setOnClickListener(this);
        findViewById(R.id.chat_button).setOnClickListener(this);
        findViewById(R.id.gift_button_bar).setOnClickListener(this);
        findViewById(R.id.more_menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContextMenu(NewFriendInfo.this);
            }
        });
        honorSection.setOnClickListener(this);
        playVoiceButton.setOnClickListener(this);
        protectCountText.setOnClickListener(this);
    }

    /**
     * The label shows the remove text when the user is a favorite and the add text otherwise. It
     * also copies the flag into the in-memory chat record.
     */
    final void refreshFavoriteText() {
        String favoryText = user.isFavorite() ? getString(R.string.favorite_remove) : getString(R.string.favorite_add);
        favoriteText.setText(favoryText);
        updateRecordFavorite(user.isFavorite());
    }

    private void updateRecordFavorite(boolean b) {
        DateRecords theDate = ChatHistoryManager.getDatingRecordFromTaskList(user.getJid());
        if (theDate != null) {
            theDate.setFavour(b);
        }
    }

    /**
     * Stops both animation kinds, then opens the received gifts list for this jid.
     */
    private void openGiftRecord() {
        stopBackgroundAnimation();
        releaseAnimations();
        Intent i = new Intent(this, RecieveGiftsAcivity.class);
        i.putExtra("jid", user.getJid());
        startActivityWithTransition(i);
    }

    /**
     * Idle starts playback and playing stops it. Taps while a download is pending (state 1) are
     * ignored.
     */
    private void toggleVoiceByState() {
        switch (playState) {
            case 0:
                playVoice();
                break;
            case 2:
                stopVoice();
                break;
            default:
                break;
        }
    }

    /**
     * Broadcasts an add or delete request for this jid. The result returns to mReceiver5, which
     * clears favoriteBusy and changes the flag on code 0. Removing also clears special focus when
     * its value is "1". The analytics labels are fixed strings.
     */
    final void toggleFavorite() {
        if (dataReady && !favoriteBusy) {
            favoriteBusy = true;
            if (user.isFavorite()) {
                Intent i = new Intent(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
                i.putExtra("jid", user.getJid());
                sendBroadcast(i);
                if (!StringUtil.isEmpty(user.getSpecial_focus()) && "1".equals(user.getSpecial_focus())) {
                    requestRemoveSpecialFocus();
                }
                UmengUtils.markEvent(this, "ADD_FAVORITE", new String[]{"\u52a8\u4f5c"}, new String[]{"\u79fb\u9664"});
            } else {
                Intent i = new Intent(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
                i.putExtra("jid", user.getJid());
                sendBroadcast(i);
                UmengUtils.markEvent(this, "ADD_FAVORITE", new String[]{"\u52a8\u4f5c"}, new String[]{"\u6dfb\u52a0"});
            }
        }
    }

    /**
     * Acts only while waiting for a download. A success or failure result ends the loading
     * animation and resets the button through stopVoice, and playback waits for a later tap.
     */
    private void handleVoiceDownload() {
        if (playState != stateLoading) {
            return;
        }
        voiceAnimView.setVisibility(View.GONE);
        voiceAnimation.stop();
        stopVoice();
    }

    /**
     * A cached file plays at once. Otherwise a download is requested and the loading animation
     * runs until the download result arrives. The toast appears in both cases unless the ring
     * mode is on.
     */
    private void playVoice() {
        if (dataReady) {
            // A null path is taken to mean no local copy in App.AUDIO_PATH, which leads to the
            // download request below.
            voicePath = App.getLocalFileByFileId(App.AUDIO_PATH, voiceIntro.getVoiceFileUrl());
            if (voicePath != null) {
                playVoiceFile(voicePath);
            } else {
                Intent i = new Intent(Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);
                i.putExtra("fileUrl", App.getBareFileId(voiceIntro.getVoiceFileUrl()));
                i.putExtra("filePath", App.AUDIO_PATH);
                sendBroadcast(i);

                playState = 1;
                playVoiceButton.setBackgroundResource(R.drawable.voice_play_pressed_bg);
                voiceAnimView.setVisibility(View.VISIBLE);
                voiceAnimation.start();
            }
            if (!App.isRingModeEnable) {
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.network_unavailable));
            }
        }
    }

    /**
     * angle = percent × 0.1 × 360 / 10 = percent × 3.6 degrees, so 25 % gives 90 and 100 % gives
     * 360. While playing it reposts itself every 10 ms, and once playState is 0 it removes itself.
     * Errors are only logged.
     */
    final void updateVoiceProgress() {
        try {
            int angle = (int) (getVoiceProgressPercent() * 0.1 * 360.0 / 10.0);
            switch (playState) {
                case 0:
                    uiHandler.removeCallbacks(progressTask);
                    break;
                case 2:
                    uiHandler.postDelayed(progressTask, 10L);
                    voiceProgress.setProgress(angle);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remaining seconds are split into minutes and seconds, so 75 gives 1 and 15 in timeFormat. It
     * reposts every 1000 ms while playing and removes itself when idle.
     */
    final void updateVoiceTime() {
        try {
            int remainSeconds = getVoiceRemainSeconds();
            String timeText = String.format(timeFormat, Integer.valueOf(remainSeconds / 60), Integer.valueOf(remainSeconds % 60));
            switch (playState) {
                case 0:
                    uiHandler.removeCallbacks(countdownTask);
                    break;
                case 2:
                    uiHandler.postDelayed(countdownTask, 1000L);
                    voiceTimeText.setText(timeText);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the target has no photos. The viewer must have photos of their own to
     * preview; otherwise the upload prompt appears.
     */
    private void openAlbum() {
        if (user.getPhotos().size() != 0) {
            if (App.myVcard.getPhotos().size() > 0) {
                previewAvatar();
            } else {
                showUploadPhotoDialog();
            }
        }
    }

    /**
     * The dialog style follows App.isUseNewDialog, and confirming opens the viewer's own home
     * page. The new style sets only the confirm action.
     */
    private void showUploadPhotoDialog() {
        if (!App.isUseNewDialog) {
            AlertDialogUtil mDialog = new AlertDialogUtil(this, false, false, getString(R.string.upload_photo_title), getString(R.string.upload_photo_message));
            mDialog.setLeftButtonName(getString(R.string.dialog_ok));
            mDialog.setRightButtonName(getString(R.string.dialog_cancel));
            mDialog.setIcon(android.graphics.BitmapFactory.decodeResource(getResources(), R.drawable.distance_dialog_icon));
            mDialog.setLeftKeyListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivityWithTransition(new Intent(NewFriendInfo.this, MyHomePageActivity.class));
                    mDialog.dismissDialog();
                }
            });

            mDialog.setRightKeyListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismissDialog();
                }
            });

            mDialog.showDialog();
        } else {
            AlertDialogCreator mDialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            mDialog.setTitle(getString(R.string.upload_photo_title));
            mDialog.setMessage(getString(R.string.upload_photo_message));
            mDialog.setLeftKeyListener(new AlOnClickListener() {

                @Override
                public void onClick() {
                    startActivityWithTransition(new Intent(NewFriendInfo.this, MyHomePageActivity.class));
                    mDialog.dismissDialog();
                }
            });
            mDialog.showDialog();
        }
    }

    /**
     * Opens the first photo's file id as the large image; openAlbum has already checked that the
     * list is non-empty.
     */
    private void previewAvatar() {
        stopBackgroundAnimation();
        releaseAnimations();
        Intent i = new Intent(this, PreviewAvatorActivity.class);
        i.putExtra("imageBigUrl", user.getPhotos().get(0).getPicFileid());
        i.putExtra("isMyAvatar", false);
        startActivityWithTransition(i);
    }

    /**
     * After the base teardown, the shared bitmap cache is trimmed with reset set to true.
     */
    @Override
    protected void onDestroy() {
        user = null;
        giftView = null;
        super.onDestroy();
        onPostLoad();
        App.getApplication(this).getBitmapCache().trimMemory(true, "NewFriendInfo");
    }

    @Override
    public void onPreload() {
        super.onPreload();
    }

    @Override
    public void onPostLoad() {
        super.onPostLoad();
    }

    /**
     * Builds a new chat record for a first chat, with no unread flag and the current time. vauthed
     * is stored as its number text, except that 1 becomes "true"; e.g. 0 gives "0".
     */
    private DateRecords buildDateRecords(User user) {
        DateRecords rec = new DateRecords();
        rec.setIsExistUnreadMsg(false);
        rec.setJid(user.getJid());
        rec.setNick(user.getNick());
        rec.setImageFileId(user.getAvatar());
        rec.setSex(user.getSex());
        rec.setViplevel("" + user.getViplevel());
        rec.setVauthed("" + user.getVauthed());
        if (user.getVauthed() == 1) {
            rec.setVauthed("true");
        }
        rec.setDistance(user.getDistance());
        rec.setDateTime(System.currentTimeMillis());
        return rec;
    }

    /**
     * With the chat limit on, chat is allowed when any one of these holds: the viewer has a VIP
     * level above 0, a famous level above 0, or a favorite record for this jid in the database. It
     * is also allowed when the viewer's experience cur, parsed with default 0, reaches
     * App.chatLimitMinexp. With the limit off it is always allowed.
     */
    private boolean canChat() {
        boolean chatAllow = true;
        if (App.chatLimitEnable) {
            int myLevelBefore = App.myVcard.getViplevel();
            int myPoint = NumericUtils.parseInt(App.myVcard.getExperience().getLevel(), 0);
            int myDiamond = App.myVcard.getFamouslevel();
            int level = NumericUtils.parseInt(App.myVcard.getExperience().getCur(), 0);

            int hisLevelBefore = user.getViplevel();
            int hisPoint = NumericUtils.parseInt(user.getExperience().getLevel(), 0);
            int hisDiamond = user.getFamouslevel();

            if (myLevelBefore > 0 || myDiamond > 0 || App.dbUtil.getFavoriteForMyByJid(user.getJid()) != null || level >= App.chatLimitMinexp) {
                chatAllow = true;
            } else {
                chatAllow = false;
            }
        }
        return chatAllow;
    }

    private void showNotEnoughDialog() {
        AlertDialogCreator mDialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        mDialog.setCentralButtonName(getString(R.string.recharge_button));
        mDialog.setMessage(getString(R.string.balance_not_enough_message));
        mDialog.setCenterKeyListener(new AlOnClickListener() {

            @Override
            public void onClick() {
            }

        });
        mDialog.showDialog();
    }

    /**
     * Order of checks: a user who blocked the viewer gets a notice, a viewer who fails canChat
     * gets the recharge dialog, and otherwise the existing chat record is used or a new one is
     * built and stored.
     */
    private void onChatClick() {
        if (user.isBlackMe) {
            AlertDialogCreator mDialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
            mDialog.setMessage(getString(R.string.friend_blocked_message));
            mDialog.showDialog();
        } else {
            if (!canChat()) {
                showNotEnoughDialog();
            } else {
                DateRecords rec = ChatHistoryManager.getDatingRecordFromTaskList(user.getJid());
                if (rec == null) {
                    rec = buildDateRecords(user);
                    ChatHistoryManager.getInstance().insertNewChatHistory(rec);
                }

                if (rec != null) {
                    boolean isChatActivity = false;
                    int homeDepth = App.myActivities.size();
                    if (homeDepth > 1) {
                        // Looks two entries down the activity stack; when that entry is named
                        // ChatMain, finishing this screen returns to the chat instead of stacking
                        // a new one.
                        BaseActivity mainChat = (BaseActivity) App.myActivities.get(homeDepth - 2);
                        if (mainChat != null && mainChat.activityName.equals("ChatMain")) {
                            isChatActivity = true;
                        }
                    }

                    if (isChatActivity) {
                        finish();
                    } else {
                        stopBackgroundAnimation();
                        releaseAnimations();
                        ChatMain.isChatVisible = false;
                        Intent intent = new Intent(this, ChatMain.class);
                        // CLEAR_TOP brings an existing ChatMain forward and removes the screens
                        // above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("info", rec);
                        startActivityWithTransition(intent);
                    }
                }
            }
        }
    }

    private void openGiftCategory() {
        stopBackgroundAnimation();
        releaseAnimations();
        Intent i = new Intent(this, GiftCategoryActivity.class);
        i.putExtra("user", user);
        startActivityWithTransition(i);
    }

    /**
     * Subscription "to" sends an unsubscribe request, and any other value sends a subscribe
     * request. getSubscription must not be null. Offline, nothing is sent.
     */
    final void toggleSubscribe() {
        if (App.isConnected()) {
            if (user.getSubscription().equals("to")) {
                Intent i = new Intent(Events.ACTION_REQUEST_UNSUBSCRIBE_USER);
                i.putExtra("jid", user.getJid());
                sendBroadcast(i);
                UmengUtils.markEvent(this, "ADD_SUBSCRIBE", new String[]{"\u52a8\u4f5c"}, new String[]{"\u79fb\u9664"});
            } else {
                Intent i = new Intent(Events.ACTION_REQUEST_SUBSCRIBE_USER);
                i.putExtra("jid", user.getJid());
                sendBroadcast(i);
                UmengUtils.markEvent(this, "ADD_SUBSCRIBE", new String[]{"\u52a8\u4f5c"}, new String[]{"\u6dfb\u52a0"});
            }
        }
    }

    /**
     * Dispatches by view id after the base class has handled the click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click except the close button and the voice button stops playback first.
        if (v.getId() != R.id.add_button && v.getId() != R.id.voice_button) {
            stopVoice();
        }
        switch (v.getId()) {
            case R.id.add_button:
                finish();
                break;
            case R.id.avatar_view:
                UmengUtils.markEvent(this, "VIEW_USER_ALBUM", null, null);
                openAlbum();
                break;
            case R.id.web_button:
                WebViewManager.getInstance().gotoWealthDetail(this, user.isMale(), user);
                break;
            case R.id.partner_avatar:
                FansRankingActvity.startActivity(this, 1, user);
                break;
            case R.id.level_button:
                WebViewManager.getInstance().gotoPlayMeachActivity(this, 2);
                break;
            case R.id.voice_button:
                // The target must have a voice url. The viewer must also have their own voice
                // intro to listen; otherwise showNoVoiceDialog runs, which shows only in the new
                // dialog style.
                if (voiceIntro.getVoiceFileUrl() != null && voiceIntro.getVoiceFileUrl().length() != 0) {
                    if (App.myVcard.getVoiceintro() != null && !StringUtil.isEmpty(App.myVcard.getVoiceintro().getVoiceFileUrl())) {
                        UmengUtils.markEvent(this, "PLAY_USER_VOICE", null, null);
                        toggleVoiceByState();
                        break;
                    }
                    showNoVoiceDialog();
                }
                break;
            // The guard count text opens the photo screen only when the viewer has photos;
            // otherwise it shows the upload prompt.
            case R.id.fortune_text:
                if (App.myVcard.getPhotos().size() > 0) {
                    Intent i = new Intent(this, PhotoActivity.class);
                    i.putExtra("isMyIcon", false);
                    i.putExtra("user", user);
                    startActivityWithTransition(i);
                    break;
                }
                showUploadPhotoDialog();
                break;
            case R.id.gift_layout:
                UmengUtils.markEvent(this, "VIEW_USER_GIFT", null, null);
                openGiftRecord();
                break;
            case R.id.medal_entry_layout:
                stopBackgroundAnimation();
                releaseAnimations();
                if (user != null && user.getHonorsCount() > 0) {
                    MedalActivity.showMedals(this, user);
                }
                break;
            case R.id.relation_button:
                openProtect();
                break;
            case R.id.chat_button:
                onChatClick();
                break;
            case R.id.gift_button_bar:
                UmengUtils.markEvent(this, "OPEN_GIFT_PANEL", new String[]{"\u754c\u9762"},
                        new String[]{"\u4ed6\u4eba\u4e3b\u9875\u754c\u9762"});
                openGiftCategory();
                break;
            case R.id.favorite_layout:
                // Removing a favorite asks for confirmation first, while adding goes straight to
                // toggleFavorite.
                if (user.isFavorite()) {
                    showDeleteConfirm();
                    break;
                }
                toggleFavorite();
                break;
            default:
                break;
        }
    }

    private void openProtect() {
        OpenProtectActivity.openingProtect(this, user);
    }

    /**
     * Builds the male-style bid view bound to the user and price. protectMaleClickListener
     * receives the chosen price in the clicked view's tag.
     */
    private void showProtectMaleDialog(GuardPrice price) {
        ProtectMaleView maleGuard = new ProtectMaleView(this);
        maleGuard.bind(user, price);
        maleGuard.setOnClickListener(protectMaleClickListener);
        protectMaleDialog = AlertDialogCreator.createOnlyViewWithDialog(this, maleGuard);
        protectMaleDialog.showDialog();
    }

    private void showProtectDialog(GuardPrice price) {
        ProtectView femaleGuard = new ProtectView(this);
        femaleGuard.bind(user, price);
        femaleGuard.setOnClickListener(protectClickListener);
        protectDialog = AlertDialogCreator.createOnlyViewWithDialog(this, femaleGuard);
        protectDialog.showDialog();
    }

    final void dismissProtectDialog() {
        if (protectDialog != null) {
            protectDialog.dismissDialog();
        }
    }

    final void dismissProtectMaleDialog() {
        if (protectMaleDialog != null) {
            protectMaleDialog.dismissDialog();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, 1, 0, getString(R.string.menu_report));
        if (isBlacklisted) {
            menu.add(0, 2, 0, getString(R.string.menu_remove_blacklist));
        } else {
            menu.add(0, 2, 0, getString(R.string.menu_add_blacklist));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        new Intent();
        switch (item.getItemId()) {
            case 1: {
                UmengUtils.markEvent(this, "REPORT", new String[]{"\u52a8\u4f5c"}, new String[]{"\u7f16\u8f91"});
                Intent i = new Intent(this, ReportUserActivity.class);
                i.putExtra("jid", user.getJid());
                stopBackgroundAnimation();
                releaseAnimations();
                startActivityWithTransition(i);
                break;
            }
            case 2:
                if (isBlacklisted) {
                    UmengUtils.markEvent(this, "ADD_BLACKLIST", new String[]{"\u52a8\u4f5c"}, new String[]{"\u79fb\u9664"});
                    sendRemoveBlacklist();
                    break;
                }
                UmengUtils.markEvent(this, "ADD_BLACKLIST", new String[]{"\u52a8\u4f5c"}, new String[]{"\u6dfb\u52a0"});
                showBlacklistDialog();
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Confirming adds or removes depending on isBlacklisted. The new dialog style uses a different
     * message when App.loginType is 1 or 2.
     */
    final void showBlacklistDialog() {
        if (!App.isUseNewDialog) {
            AlertDialogUtil mAlertDialog = new AlertDialogUtil(this, true, false, getString(R.string.blacklist_title), getString(R.string.blacklist_message));
            mAlertDialog.setRightButtonName(getString(R.string.dialog_cancel));
            mAlertDialog.setLeftButtonName(getString(R.string.dialog_ok));
            mAlertDialog.setRightKeyListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mAlertDialog.dismissDialog();
                }

            });

            mAlertDialog.setLeftKeyListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!isBlacklisted) {
                        sendAddBlacklist();
                    } else {
                        sendRemoveBlacklist();
                    }
                    mAlertDialog.dismissDialog();
                }

            });

            mAlertDialog.showDialog();
        } else {
            AlertDialogCreator mDialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            String message = getString(R.string.blacklist_message);
            if (App.loginType == 1 || App.loginType == 2) {
                message = getString(R.string.blacklist_message_third_party);
            }
            mDialog.setMessage(message);
            mDialog.setLeftKeyListener(new AlOnClickListener() {

                @Override
                public void onClick() {
                    if (!isBlacklisted) {
                        sendAddBlacklist();
                    } else {
                        sendRemoveBlacklist();
                    }
                    mDialog.dismissDialog();
                }

            });
            mDialog.showDialog();
        }
    }

    /**
     * Offline, nothing is sent; otherwise the add-blacklist request broadcast carries this jid.
     */
    final void sendAddBlacklist() {
        if (App.isConnected()) {
            Intent i = new Intent(Events.ACTION_REQUEST_ADD_USER_BLACK_LIST);
            i.putExtra("jid", user.getJid());
            sendBroadcast(i);
        }
    }

    final void sendRemoveBlacklist() {
        if (App.isConnected()) {
            Intent i = new Intent(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
            i.putExtra("jid", user.getJid());
            sendBroadcast(i);
        }
    }

    private void requestRemoveSpecialFocus() {
        if (App.isConnected()) {
            Intent i = new Intent(Events.ACTION_REQUEST_SET_DEL_SPECIAL);
            i.putExtra("jid", user.getJid());
            sendBroadcast(i);
        }
    }

    /**
     * Both dialog styles are built and only the one matching App.isUseNewDialog is shown. 407
     * returns before showing anything.
     */
    private void showErrorDialog(int errorType) {
        AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, getString(R.string.error_dialog_title), getString(R.string.error_dialog_message), null);
        AlertDialogCreator mDialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        mDialog.setTitle(getString(R.string.error_dialog_title));
        mDialog.setMessage(getString(R.string.error_dialog_message));
        switch (errorType) {
            case 407:
                return;
            // For 408, the old style's confirm button opens the blacklist dialog, while the new
            // style's confirm only dismisses. Both show the error_408 message.
            case 408:
                dialog.setMessage(getString(R.string.error_408));
                dialog.setLeftKeyListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showBlacklistDialog();
                        dialog.dismissDialog();
                    }

                });
                dialog.setLeftButtonName(getString(R.string.dialog_ok));
                dialog.setRightButtonName(getString(R.string.dialog_cancel));
                dialog.setRightKeyListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
                dialog.setIcon(android.graphics.BitmapFactory.decodeResource(getResources(), R.drawable.distance_dialog_icon));

                mDialog.setMessage(getString(R.string.error_408));
                mDialog.setLeftKeyListener(new AlOnClickListener() {

                    @Override
                    public void onClick() {
                        mDialog.dismissDialog();
                    }
                });
                break;
            // 409 keeps the generic error message, and every button only dismisses.
            case 409:
                dialog.setRightButtonName(getString(R.string.dialog_cancel));
                dialog.setIcon(android.graphics.BitmapFactory.decodeResource(getResources(), R.drawable.distance_dialog_icon));
                dialog.setRightKeyListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });

                dialog.setLeftKeyListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });

                mDialog.setLeftKeyListener(new AlOnClickListener() {

                    @Override
                    public void onClick() {
                        mDialog.dismissDialog();
                    }
                });
                break;
            default:
                break;
        }

        if (!App.isUseNewDialog) {
            dialog.showDialog();
        } else {
            mDialog.showDialog();
        }
    }

    /**
     * The message is the notify prefix, the given jid and the suffix, in one of the two dialog
     * styles.
     */
    private void showNotifyDialog(String jid) {
        String message = getString(R.string.notify_dialog_prefix) + jid + getString(R.string.notify_dialog_suffix);
        if (!App.isUseNewDialog) {
            AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, getString(R.string.error_dialog_title), message);
            dialog.setLeftButtonName(getString(R.string.dialog_ok));
            dialog.setLeftKeyListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
        } else {
            AlertDialogCreator mDialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
            mDialog.setTitle(getString(R.string.error_dialog_title));
            mDialog.setMessage(message);
            mDialog.showDialog();
        }
    }

    /**
     * The message is the report prefix, the user's nick and the suffix, in one of the two dialog
     * styles.
     */
    final void showReportDialog() {
        String message = getString(R.string.report_dialog_prefix) + user.getNick() + getString(R.string.report_dialog_suffix);
        if (!App.isUseNewDialog) {
            AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, getString(R.string.report_dialog_title), message);
            dialog.setLeftButtonName(getString(R.string.dialog_ok));
            dialog.setLeftKeyListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });

            dialog.showDialog();
        } else {
            AlertDialogCreator mDialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
            mDialog.setTitle(getString(R.string.report_dialog_title));
            mDialog.setMessage(message);
            mDialog.showDialog();
        }
    }

    /**
     * prepare() errors are logged and end the play through stopVoice, so start() is not called.
     */
    private void playVoiceFile(String voiceFilePath) {
        playVoiceButton.setBackgroundResource(R.drawable.voice_playing_bg);
        voiceAnimView.setVisibility(View.GONE);
        voiceAnimation.stop();

        // prepare() runs synchronously on the calling thread, so a large file holds the UI until
        // it returns.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(voiceFilePath);
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            stopVoice();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopVoice();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            stopVoice();
            return;
        }
        mediaPlayer.start();
        // Background effect music stops while the voice plays; stopVoice restarts it only when the
        // player was still playing.
        AnimationUtils.stopEffectMusic();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                stopVoice();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopVoice();
                return true;
            }
        });

        // State 2 is set before the first update calls so that both runnables start reposting.
        playState = 2;
        updateVoiceTime();
        updateVoiceProgress();
    }

    /**
     * Does nothing to the player when none exists, so repeated calls from onPause, onClick and
     * completion only reset the button. Setting state 0 makes the next scheduled tick of each
     * runnable remove itself.
     */
    private void stopVoice() {
        playState = 0;
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    AnimationUtils.restartEffectMusic();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        playVoiceButton.setBackgroundResource(R.drawable.voice_play_bg);
        refreshVoiceIntro();
    }

    /**
     * Works in whole seconds: a duration of 8500 ms and a position of 2300 ms give 8 − 2 = 6. With
     * no player both values are 1 and the result is 0.
     */
    private int getVoiceRemainSeconds() {
        int max = 1;
        int now = 1;
        if (mediaPlayer != null) {
            max = mediaPlayer.getDuration() / 1000;
            now = mediaPlayer.getCurrentPosition() / 1000;
        }
        return max - now;
    }

    /**
     * position × 100 / duration, so 2000 of 8000 ms gives 25. With no player both values are 1 and
     * the result is 100.
     */
    private int getVoiceProgressPercent() {
        float max = 1.0F;
        float now = 1.0F;
        if (mediaPlayer != null) {
            max = mediaPlayer.getDuration();
            now = mediaPlayer.getCurrentPosition();
        }
        return (int) (now * 100.0F / max);
    }

    /**
     * Only users who already have a stored chat record are updated, in
     * the in-memory record.
     */
    private void updateRecordCache() {
        DateRecords rec = new DateRecords(user.getJid());
        if (App.dbUtil.loadChatHistoryItem(rec.getJid()) != null) {

            DateRecords recOld = ChatHistoryManager.getDatingRecordFromTaskList(rec.getJid());
            if (recOld != null) {
                if (user.getAvatar() != null) {
                    recOld.setImageFileId(user.getAvatar());
                }
                recOld.setNick(user.getNick());
            }
        }
    }

    /**
     * Shows the voice-needed prompt only in the new dialog style; in the old style nothing
     * appears.
     */
    private void showNoVoiceDialog() {
        if (App.isUseNewDialog) {
            AlertDialogCreator amAlert = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            amAlert.setTitle(getString(R.string.add_friend_title));
            amAlert.setMessage(getString(R.string.add_friend_message));
            amAlert.setLeftKeyListener(new AlOnClickListener() {

                @Override
                public void onClick() {
                    amAlert.dismissDialog();
                }
            });
            amAlert.showDialog();
        }
    }

    /**
     * Stops any running background effect first, then starts the user's home effect unless it is
     * TYPE_NULL.
     */
    public void playEntryAnimation(User user) {
        if (user != null) {
            stopBackgroundAnimation();
            if (user.getHomeEffects() != AnimationUtils.AnimationType.TYPE_NULL) {
                AnimationUtils.showAnimationBackground(this, user.getHomeEffects());
            }
        }
    }

    /**
     * AnimationUtils keeps two animation kinds: the home background effect stopped here and the
     * gift animation stopped by releaseAnimations. Most navigation paths stop both.
     */
    public void stopBackgroundAnimation() {
        AnimationUtils.stopAnimation();
    }

    final void releaseAnimations() {
        AnimationUtils.stopAnimationForGift();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void layoutHonorViews2() {
        layoutHonorViews();
    }

    /**
     * Formats the honor count with fans_count_format into popularityText, then fills the honor
     * row.
     */
    private void showHonorCount(User mUser, int honorCountResId) {
        if (mUser != null) {
            String content = String.format(getString(R.string.fans_count_format), Integer.valueOf(mUser.getHonorCount()));
            popularityText.setText(content);
            showHonors(mUser);
        }
    }

    /**
     * Honor slots are a third of the screen wide, and their images five eighths of that: 360 px
     * and 225 px on a 1080 px wide screen.
     */
    private void layoutHonorViews() {
        int containerWidth = App.screen_width / 3;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(containerWidth, containerWidth);
        lp.gravity = Gravity.CENTER;
        honorLayout1.setLayoutParams(lp);
        honorLayout2.setLayoutParams(lp);
        honorLayout3.setLayoutParams(lp);

        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(containerWidth * 5 / 8, containerWidth * 5 / 8);
        imgParam.gravity = Gravity.CENTER;
        honorImage1.setLayoutParams(imgParam);
        honorImage2.setLayoutParams(imgParam);
        honorImage3.setLayoutParams(imgParam);
    }

    /**
     * Only the first three honors get images. Empty slots become INVISIBLE, so the row keeps its
     * width, unlike gift slots, which become GONE.
     */
    private void showHonors(User mUser) {
        if (mUser != null) {
            honorSection.setVisibility(View.VISIBLE);
            honorSectionLayout.setVisibility(View.VISIBLE);
            ArrayList honorList = mUser.getHonors();
            int numHonors = honorList.size();
            String honor1 = null;
            String honor2 = null;
            String honor3 = null;
            for (int i = 0; i < numHonors; i++) {
                if (i == 0) {
                    honor1 = ((Honor) honorList.get(i)).getFileid();
                } else if (i == 1) {
                    honor2 = ((Honor) honorList.get(i)).getFileid();
                } else if (i == 2) {
                    honor3 = ((Honor) honorList.get(i)).getFileid();
                } else if (i == 3) {
                    ((Honor) honorList.get(i)).getFileid();
                } else if (i == 4) {
                    ((Honor) honorList.get(i)).getFileid();
                    break;
                }
            }

            if (honor1 != null) {
                honorLayout1.setVisibility(View.VISIBLE);
                loadHonorImage(honor1, honorImage1);
            } else {
                honorLayout1.setVisibility(View.INVISIBLE);
            }

            if (honor2 != null) {
                honorLayout2.setVisibility(View.VISIBLE);
                loadHonorImage(honor2, honorImage2);
            } else {
                honorLayout2.setVisibility(View.INVISIBLE);
            }

            if (honor3 != null) {
                honorLayout3.setVisibility(View.VISIBLE);
                loadHonorImage(honor3, honorImage3);
            } else {
                honorLayout3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Uses the same key scheme as gift images, bare id plus slot hashCode, so an honor loads once
     * per slot until clearKeys.
     */
    private void loadHonorImage(String key, NetworkedCacheableImageView sloter) {
        if (!TextUtils.isEmpty(key)) {
            String genuineUrl = App.getBareFileId(key);
            if (!hasKey(genuineUrl + sloter.hashCode())) {
                registerKey(genuineUrl + sloter.hashCode());
                sloter.loadImage(genuineUrl, 0.0F, false, App.normalImageDisplayOptions);
            }
        }
    }

    /**
     * Share type 9 with the bare jid and nick. isMale is set to false only when sex is exactly
     * "female"; otherwise it keeps ShareContentParam's default. The share link is built from the
     * full jid.
     */
    final void shareProfile() {
        ArrayList channels = WeiboShareUtil.getDefaultShareMenuItem(this);
        ShareContentParam params = new ShareContentParam();
        params.mShareType = 9;
        params.bareJid = stripDomain(user.getJid());
        params.mNick = user.getNick();
        if ("female".equals(user.getSex())) {
            params.isMale = false;
        }
        super.showShareMenu(channels, params, false, false, "50402", WeiboShareUtil.getUserHomePageUrl(user.getJid()));
    }

    /**
     * Runs when nick and sex are both set, or when no load has started yet, so the first call
     * always runs. The progress cannot be cancelled, and the reload is posted to the main looper
     * rather than run inline.
     */
    final void loadProfileIfReady() {
        if (!TextUtils.isEmpty(user.getNick()) && !TextUtils.isEmpty(user.getSex()) || !loadStarted) {
            loadStarted = true;
            setProgressCancelable(false);
            showProgress();
            postProfileLoad();
        }
    }

    private void postProfileLoad() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                reloadData();
            }
        });
    }

    /**
     * Must run after findViews, because it sizes the photo, honor and gift grids and attaches the
     * click listeners.
     */
    private void initContentViews() {
        backgroundImage = (NetworkedCacheableImageView) findViewById(R.id.avatar_background);
        backgroundImage.setBackgroundResource(R.drawable.friend_info_avatar_background);
        loadAnimations();
        setClickListener(backgroundImage, this);
        layoutInterestGrid();
        layoutSizes();
        layoutHonorViews2();
        layoutGiftSlots();
        bindClickListeners2();
    }

    private void loadAnimations() {
        slideInAnim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        slideOutAnim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * Fills the guard count, fans count, action buttons and base-class info check, then tries the
     * special gift overlay, which plays at most once per screen.
     */
    private void refreshAllSections() {
        showProtectCount(user);
        placeholderHook(user);
        showFansCount(user);
        bindActionButtons();
        checkUserInfo(this, user);
        showGiftOverlay(user);
    }

    /**
     * A null user or an empty guard list hides the guard section; otherwise the list is refilled.
     */
    private void updateProtectSection(User displayUser) {
        if (displayUser == null) {
            hideView(protectLayout);
        } else if (displayUser.getProtectorList() != null && displayUser.getProtectorList().size() != 0) {
            showView(protectLayout);
            showProtectList(displayUser.getProtectorList());
        } else {
            hideView(protectLayout);
        }
    }

    /**
     * Copies the guards into protectList, the adapter's backing list, and notifies it. The list is
     * refilled in place, not replaced, so the adapter keeps a valid reference.
     */
    private void showProtectList(ArrayList guards) {
        ALlog.logDebug("protect ===============================\u66f4\u65b0\u4e86");
        if (guards.size() <= 0) {
            protectLayout.setVisibility(View.GONE);
        } else {
            protectLayout.setVisibility(View.VISIBLE);
            protectList.clear();
            protectList.addAll(guards);
            protectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Runs at most once per instance, because giftShown is set before anything else. It inflates
     * the overlay if needed, starts the foreground and back picture loads, and plays the animation
     * only when both loads were started. Otherwise gifts 227 and 360 are cleared from the user.
     */
    private void showGiftOverlay(User overlayUser) {
        if (overlayUser != null && !giftShown) {
            Gifts gift = overlayUser.getSpecGift();
            if (gift != null) {
                giftShown = true;
                int giftResId = NumericUtils.parseInt(gift.getId(), 0);
                // Layout choice by gift id: 208 and 220 use layout b, 254 and 391 to 393 use
                // layout a, 505 uses none, and every other id uses layout c.
                if (giftView == null) {
                    switch (giftResId) {
                        case 208:
                        case 220:
                            giftView = View.inflate(this, R.layout.friend_info_gift_view_b, null);
                            break;
                        case 254:
                        case 391:
                        case 392:
                        case 393:
                            giftView = View.inflate(this, R.layout.friend_info_gift_view_a, null);
                            break;
                        case 505:
                            // 505 returns with giftShown already true, so that gift never appears
                            // on this screen.
                            return;
                        default:
                            giftView = View.inflate(this, R.layout.friend_info_gift_view_c, null);
                            break;
                    }
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    addContentView(giftView, lp);
                    giftAnimImage1 = (NetworkedCacheableImageView) giftView.findViewById(R.id.gift_anim_image1);
                    giftAnimImage2 = (NetworkedCacheableImageView) giftView.findViewById(R.id.gift_anim_image2);
                    giftAnimBackground = (ImageView) findViewById(R.id.gift_anim_background);
                }

                // With a second file id the foreground image loads, and without one only the
                // background view shows. Either way giftImageLoaded becomes true.
                if (!TextUtils.isEmpty(gift.getFileid2())) {
                    showView(giftAnimBackground);
                    showView(giftAnimImage1);
                    if (TextUtils.isEmpty(App.getLocalFileByFileId(ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath(), gift.getFileid2()))) {
                        giftAnimImage1.loadImage(App.getBareFileId(gift.getFileid2()), false, 0.0F, "NewFriendInfo", false, true);
                        giftImageLoaded = true;
                        giftImageLoaded = true;
                    } else {
                        giftAnimImage1.loadImage(App.getBareFileId(gift.getFileid2()), false, 0.0F, "NewFriendInfo", false, true);
                        giftImageLoaded = true;
                    }
                } else {
                    showView(giftAnimBackground);
                    giftImageLoaded = true;
                }
                if (!TextUtils.isEmpty(gift.getBackpic())) {
                    showView(giftAnimImage2);
                    String commonUrl = App.getLocalFileByFileId(App.GIFTS_PATH, gift.getBackpic());
                    // Ids 360 and 227 never load the back picture. giftBgLoaded stays false for
                    // them, so they reach the branch below that clears the special gift.
                    if (giftResId != 360 && giftResId != 227) {
                        if (TextUtils.isEmpty(commonUrl)) {
                            giftAnimImage2.loadImage(App.getBareFileId(gift.getBackpic()), false, 0.0F, "NewFriendInfo", false, true);
                            giftBgLoaded = true;
                            giftImageLoaded = true;
                        } else {
                            giftAnimImage2.loadImage(App.getBareFileId(gift.getBackpic()), false, 0.0F, "NewFriendInfo", false, true);
                            giftBgLoaded = true;
                        }
                    }
                } else {
                    // Without a back picture the overlay is hidden and dropped, and giftBgLoaded
                    // stays false, so nothing plays.
                    giftView.clearAnimation();
                    giftView.setVisibility(View.GONE);
                    giftView = null;
                }

                // Both flags true shows the overlay and hands the id to playGiftAnimation.
                if (giftBgLoaded && giftImageLoaded) {
                    showView(giftView);
                    playGiftAnimation(giftResId, gift);
                } else {
                    switch (giftResId) {
                        case 227:
                            if (this.user != null) {
                                this.user.setSpecGift(null);
                            }
                            break;
                        case 360:
                            if (this.user != null) {
                                this.user.setSpecGift(null);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Ids 254 and 391 to 393 fly in through animateGiftIn, while 85, 87, 255 and 390 play nothing.
     * Every other id falls as bubbles. Each case then removes the special gift from the user, so
     * refreshed data does not replay it.
     */
    private void playGiftAnimation(int giftResId, Gifts gift) {
        switch (giftResId) {
            case 85:
            case 390:
                if (user != null) {
                    user.setSpecGift(null);
                }
                break;
            case 87:
                if (user != null) {
                    user.setSpecGift(null);
                }
                break;
            case 254:
                animateGiftIn(this, gift);
                if (user != null) {
                    user.setSpecGift(null);
                }
                break;
            case 255:
                if (user != null) {
                    user.setSpecGift(null);
                }
                break;
            case 391:
                animateGiftIn(this, gift);
                if (user != null) {
                    user.setSpecGift(null);
                }
                break;
            case 392:
                animateGiftIn(this, gift);
                if (user != null) {
                    user.setSpecGift(null);
                }
                break;
            case 393:
                animateGiftIn(this, gift);
                if (user != null) {
                    user.setSpecGift(null);
                }
                break;
            default:
                showGiftBubbles(this, gift);
                if (user != null) {
                    user.setSpecGift(null);
                }
                break;
        }
    }

    /**
     * Slides the gift layout in and scales the animation view up at the same time; each view hides
     * itself when its animation ends.
     */
    public void animateGiftIn(Context context, Gifts gift) {
        if (!TextUtils.isEmpty(gift.getBackpic()) && giftImageLoaded && giftBgLoaded) {
            ImageView giftAnimationView = (ImageView) giftView.findViewById(R.id.gift_animation_view);
            startViewAnimation(giftView.findViewById(R.id.gift_layout), createTranslateAnimation());
            startViewAnimation(giftAnimationView, createScaleAnimation());
        }
    }

    /**
     * Grows from zero to full size around the view's centre over 2000 ms.
     */
    private static AnimationSet createScaleAnimation() {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation spa = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        spa.setDuration(2000L);
        as.addAnimation(spa);
        return as;
    }

    /**
     * Uses fractions of the parent: x from 1.0 to 0.3 and y from −0.2 to 0.1 over 1500 ms. A
     * second, zero translation starts at 1500 ms and lasts 1000 ms, stretching the set to 2500 ms
     * in total. fillAfter is false.
     */
    private AnimationSet createTranslateAnimation() {
        AnimationSet as = new AnimationSet(true);
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.3F,
                Animation.RELATIVE_TO_PARENT, -0.2F, Animation.RELATIVE_TO_PARENT, 0.1F);
        ta.setDuration(1500L);
        as.addAnimation(ta);

        TranslateAnimation ta2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        ta2.setStartOffset(1500L);
        ta2.setDuration(1000L);
        as.addAnimation(ta2);

        as.setInterpolator(new LinearInterpolator());
        as.setFillAfter(false);
        return as;
    }

    /**
     * Makes the overlay visible, starts the frame animation on the foreground and gives ten bubble
     * views the bubble background. Each bubble gets random placement and a fall. The whole overlay
     * is hidden after 2000 ms.
     */
    public void showGiftBubbles(Context context, Gifts gifts) {
        if (!TextUtils.isEmpty(gifts.getBackpic()) && giftImageLoaded && giftBgLoaded) {
            giftView.setVisibility(View.VISIBLE);
            ImageView foreground = (ImageView) giftView.findViewById(R.id.foreground);
            ArrayList<ImageView> bubbles = new ArrayList<ImageView>();
            ImageView giftbg1 = (ImageView) giftView.findViewById(R.id.giftbg1);
            ImageView giftbg2 = (ImageView) giftView.findViewById(R.id.giftbg2);
            ImageView giftbg3 = (ImageView) giftView.findViewById(R.id.giftbg3);
            ImageView giftbg4 = (ImageView) giftView.findViewById(R.id.giftbg4);
            ImageView giftbg5 = (ImageView) giftView.findViewById(R.id.giftbg5);
            ImageView giftbg6 = (ImageView) giftView.findViewById(R.id.giftbg6);
            ImageView giftbg7 = (ImageView) giftView.findViewById(R.id.giftbg7);
            ImageView giftbg8 = (ImageView) giftView.findViewById(R.id.giftbg8);
            ImageView giftbg9 = (ImageView) giftView.findViewById(R.id.giftbg9);
            ImageView giftbg10 = (ImageView) giftView.findViewById(R.id.giftbg10);
            bubbles.add(giftbg1);
            bubbles.add(giftbg2);
            bubbles.add(giftbg3);
            bubbles.add(giftbg4);
            bubbles.add(giftbg5);
            bubbles.add(giftbg6);
            bubbles.add(giftbg7);
            bubbles.add(giftbg8);
            bubbles.add(giftbg9);
            bubbles.add(giftbg10);
            foreground.setBackgroundResource(R.anim.bubble_frames);
            ((AnimationDrawable) foreground.getBackground()).start();
            setBackgroundForAll(bubbles, R.drawable.gift_bubble_bg);

            // Each bubble gets its own random params, so positions differ between bubbles and
            // between runs.
            giftbg1.setLayoutParams(randomBubbleParams());
            giftbg2.setLayoutParams(randomBubbleParams());
            giftbg3.setLayoutParams(randomBubbleParams());
            giftbg4.setLayoutParams(randomBubbleParams());
            giftbg5.setLayoutParams(randomBubbleParams());
            giftbg6.setLayoutParams(randomBubbleParams());
            giftbg7.setLayoutParams(randomBubbleParams());
            giftbg8.setLayoutParams(randomBubbleParams());
            giftbg9.setLayoutParams(randomBubbleParams());
            giftbg10.setLayoutParams(randomBubbleParams());

            startViewAnimation(giftbg1, createFallAnimation());
            startViewAnimation(giftbg2, createFallAnimation());
            startViewAnimation(giftbg3, createFallAnimation());
            startViewAnimation(giftbg4, createFallAnimation());
            startViewAnimation(giftbg5, createFallAnimation());
            startViewAnimation(giftbg6, createFallAnimation());
            startViewAnimation(giftbg7, createFallAnimation());
            startViewAnimation(giftbg8, createFallAnimation());
            startViewAnimation(giftbg9, createFallAnimation());
            startViewAnimation(giftbg10, createFallAnimation());
            // Posts on the static handler, which readIntentData creates through ensureHandler.
            animHandler.postDelayed(hideRunnable, 2000L);
        }
    }

    /**
     * Creates the static handler only when none exists, so every open instance shares one.
     */
    private void ensureHandler() {
        if (animHandler == null) {
            animHandler = new Handler();
        }
    }

    /**
     * nextInt(2) yields 0 or 1, giving left or centered gravity. The horizontal margin is 0–49 px
     * on both sides, and the vertical margin runs from 0 to screen_height / 8 − 1 on top and
     * bottom: up to 239 px on a 1920 px tall screen. A new Random is made on each call.
     */
    private static FrameLayout.LayoutParams randomBubbleParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        Random r = new Random();
        switch (r.nextInt(2)) {
            case 0:
                lp.gravity = Gravity.LEFT;
                break;
            case 1:
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                lp.gravity = Gravity.RIGHT;
                break;
            default:
                break;
        }

        int margin = r.nextInt(50);
        int margin2 = r.nextInt(App.screen_height / 8);
        lp.setMargins(margin, margin2, margin, margin2);
        return lp;
    }

    /**
     * Moves down by 30 % of the parent's height over 2000 ms, matching hideRunnable's 2000 ms
     * delay.
     */
    private static AnimationSet createFallAnimation() {
        AnimationSet as = new AnimationSet(true);
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.3F);
        ta.setDuration(2000L);
        as.addAnimation(ta);
        return as;
    }

    private static void setBackgroundForAll(ArrayList<ImageView> bubbles, int bgId) {
        for (ImageView iv : bubbles) {
            iv.setBackgroundResource(bgId);
        }
    }

    /**
     * The listener hides the view when the animation ends, so each animated piece disappears after
     * one run.
     */
    private static void startViewAnimation(final View v, AnimationSet as) {
        as.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
        });
        if (v != null) {
            v.startAnimation(as);
        }
    }

    /**
     * Formats the user's numofPic value with guards_count_format into the guard count text.
     */
    private void showProtectCount(User user) {
        if (user != null) {
            String content = String.format(getString(R.string.guards_count_format), Integer.valueOf(user.getNumofPic()));
            protectCountText.setText(content);
        }
    }

    private void placeholderHook(User user) {
    }

    /**
     * collectingnum is parsed with default 0 for the formatted title and shown raw in the count
     * text; e.g. "12" gives the format filled with 12 and the text "12".
     */
    private void showFansCount(User user) {
        if (user != null) {
            String content = String.format(getString(R.string.fans_count_format), NumericUtils.parseInt(user.getCollectingnum(), 0));
            friendCountText.setText(content);
            fansCountText.setText("" + user.getCollectingnum());
        }
    }

    /**
     * Shows up to six photos in the two photo slots and four interest slots, in list order; any
     * further photos are not shown. An empty or null list hides the whole section.
     */
    private void loadPhotos(final User user) {
        if (user != null) {
            if (user.getPhotos() != null && user.getPhotos().size() > 0) {
                photoLayout.setVisibility(View.VISIBLE);
                // doInBackground does no work, and onPostExecute runs on the main thread after the
                // task passes through the executor. The slots are therefore filled shortly after
                // this call returns, not during it.
                new AsyncTask<String, Void, Void>() {

                    @Override
                    protected Void doInBackground(String... params) {
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        ArrayList photos = user.getPhotos();
                        NetworkedCacheableImageView[] slots = {photoImage1, photoImage2, interestImage1,
                                interestImage2, interestImage3, interestImage4};
                        FrameLayout[] frames = {frameLayout1, frameLayout2, frameLayout3, frameLayout4,
                                frameLayout5, frameLayout6};
                        for (int i = 0; i < slots.length; i++) {
                            String url = i < photos.size() ? ((Photo) photos.get(i)).getPicFileid() : null;
                            loadInterestImage(i, url, slots[i], frames[i]);
                        }
                    }
                }.execute(new String[]{""});
            } else {
                photoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A blank url hides both the slot and its frame. A new key loads the image, attaches the click
     * handler and stores the bare id in the tag. A key already registered only makes the slot
     * visible again, keeping the earlier handler and tag.
     */
    private void loadInterestImage(int slot, String genuineUrl, NetworkedCacheableImageView sloter, View parentFrame) {
        if (!StringUtil.isBlank(genuineUrl)) {
            sloter.setVisibility(View.VISIBLE);
            parentFrame.setVisibility(View.VISIBLE);
            String smallAvatar = App.getBareFileId(genuineUrl);
            if (!hasKey(smallAvatar + sloter.hashCode())) {
                registerKey(smallAvatar + sloter.hashCode());
                sloter.loadImage(smallAvatar, 0.0F, false, App.normalImageDisplayOptions);
                setPhotoClickListener(sloter, slot);
                sloter.setTag(smallAvatar);
            }
        } else {
            sloter.setVisibility(View.GONE);
            parentFrame.setVisibility(View.GONE);
        }
    }

    /**
     * The handler reads the bare file id from the view's tag when clicked and passes it with the
     * slot index.
     */
    private void setPhotoClickListener(View view, final int position) {
        if (view != null) {
            setClickListener(view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLargerPhoto((String) v.getTag(), position);
                }
            });
        }
    }

    /**
     * An empty id does nothing. The viewer needs photos of their own to open the large viewer at
     * this index; otherwise the upload prompt appears.
     */
    private void openLargerPhoto(String jid, int position) {
        if (!TextUtils.isEmpty(jid)) {
            new Intent();
            if (App.myVcard.getPhotos().size() > 0) {
                Intent i = new Intent(this, ViewLargerPic.class);
                i.putExtra("index", position);
                if (photoList != null && photoList.size() > 0) {
                    i.putExtra("photos", photoList);
                } else {
                    i.putExtra("photos", user.getPhotos());
                }
                i.putExtra("isMyIcon", false);
                i.putExtra("user", user);
                startActivityWithTransition(i);
            } else {
                showUploadPhotoDialog();
            }
        }
    }

    /**
     * The gift frame opens the album, and the honor brief opens the medal screen only when the
     * user has at least one honor.
     */
    private void bindActionButtons() {
        actionLayout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });

        actionLayout2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user != null && user.getHonorsCount() > 0) {
                    MedalActivity.showMedals(NewFriendInfo.this, user);
                }
            }
        });
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    @Override
    public void onResumeData() {
        if (findViewById(R.id.root_layout) == null) {
        }
    }

    /**
     * Photo frames and images are all squares a third of the screen wide, 360 px on a 1080 px wide
     * screen.
     */
    private void layoutInterestGrid() {
        int containerWidth = App.screen_width / 3;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(containerWidth, containerWidth);
        lp.gravity = Gravity.CENTER_VERTICAL;
        frameLayout1.setLayoutParams(lp);
        frameLayout2.setLayoutParams(lp);
        frameLayout3.setLayoutParams(lp);
        frameLayout4.setLayoutParams(lp);
        frameLayout5.setLayoutParams(lp);
        frameLayout6.setLayoutParams(lp);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(containerWidth, containerWidth);
        flp.gravity = Gravity.CENTER_VERTICAL;
        photoImage1.setLayoutParams(flp);
        photoImage2.setLayoutParams(flp);
        interestImage1.setLayoutParams(flp);
        interestImage2.setLayoutParams(flp);
        interestImage3.setLayoutParams(flp);
        interestImage4.setLayoutParams(flp);
    }

    private void layoutSizes() {
        int containerWidth = (int) ((App.screen_width - App.density * 16.0F) / 5.0F);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(containerWidth, containerWidth);
        lp.gravity = Gravity.CENTER_VERTICAL;
        FrameLayout.LayoutParams fLp = new FrameLayout.LayoutParams((int) (containerWidth - App.density * 16.0F),
                (int) (containerWidth - App.density * 16.0F));
        fLp.gravity = Gravity.CENTER_VERTICAL;
    }

    public void shareChannelName(int channelId) {
    }

    final void checkReady() {
        if (dataLoaded && detailLoaded) {
        }
    }

    /**
     * Removes only messages with what 0 from messageHandler.
     */
    private void cancelPendingMessages() {
        messageHandler.removeMessages(0);
    }

    /**
     * Plays translate_up on the root only when both animPending and the titleanimation extra are
     * true.
     */
    private void playEnterAnimation() {
        if (animPending && titleAnimation) {
            Animation tranAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.translate_up);
            findViewById(R.id.root_layout).startAnimation(tranAnimation);
            animPending = true;
        }
    }

    public void disableHandleBackPressed() {
        handleBackPressed = false;
    }

    public void enableHandleBackPressed() {
        handleBackPressed = true;
    }

    /**
     * With handleBackPressed set, one back press is consumed and the flag cleared, so the next
     * press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (handleBackPressed) {
            handleBackPressed = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        onReleaseHook();
    }

    /**
     * Called by refreshUserView. Besides the gift flags and views, it nulls giftView, so the next
     * showGiftOverlay inflates a fresh overlay.
     */
    private void clearGiftState() {
        if (animHandler != null) {
            animHandler.removeCallbacks(hideRunnable);
            hideRunnable = null;
            animHandler = null;
        }
        giftImageLoaded = false;
        giftBgLoaded = false;
        if (giftView != null) {
            giftView.setVisibility(View.GONE);
            giftView = null;
        }
        if (giftAnimImage1 != null) {
            giftAnimImage1 = null;
        }
        if (giftAnimImage2 != null) {
            giftAnimImage2 = null;
        }
        if (imageLoadListener != null) {
            imageLoadListener = null;
        }
    }

    /**
     * Sends the SEND_VISIT broadcast for this jid; loadData calls it only for its true case.
     */
    final void sendVisitBroadcast() {
        if (user != null) {
            Intent visit = new Intent(Events.SEND_VISIT);
            visit.putExtra("jid", user.getJid());
            sendBroadcast(visit);
        }
    }

    /**
     * The broadcast list is kept for the photo viewer only when it belongs to the current user.
     */
    private void updatePhotoList(Intent i) {
        String jid = i.getStringExtra("jid");
        ArrayList list = (ArrayList) i.getSerializableExtra("list");
        if (!TextUtils.isEmpty(jid) && user != null && jid.equals(user.getJid())) {
            photoList = list;
            user.setPhotos(list);
            user.setGotPhotos(true);
        }
    }

    /**
     * Shows the background placeholder while loading, for an empty uri and on failure. Images are
     * cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per pixel instead of
     * 4.
     */
    private void buildImageOptions() {
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.friend_info_avatar_background).showImageForEmptyUri(R.drawable.friend_info_avatar_background).showImageOnFail(R.drawable.friend_info_avatar_background).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * A user whose jid matches the viewer's own card opens MyHomePageActivity and stops the
     * animations. Any other user opens a new NewFriendInfo with that user as the extra.
     */
    void openUserProfile(User tag) {
        if (tag != null) {
            if (tag != null && !App.myVcard.getJid().equals(tag.getJid())) {
                Intent i = new Intent(this, NewFriendInfo.class);
                i.putExtra("user", tag);
                startActivityWithTransition(i);
            } else {
                startActivityWithTransition(new Intent(this, MyHomePageActivity.class));
                stopBackgroundAnimation();
                releaseAnimations();
            }
        }
    }

    @Override
    public void onWeiboShareCallback() {
        super.onWeiboShareCallback();
        // When no MyHomePageActivity is in App.myActivities, it shows the upload-failed toast and
        // sends the honor broadcast with "18". Any exception is swallowed.
        try {
            boolean home = false;
            Iterator iterator = App.myActivities.iterator();
            while (iterator.hasNext()) {
                if ((BaseActivity) iterator.next() instanceof MyHomePageActivity) {
                    home = true;
                    break;
                }
            }
            if (!home) {
                ALlog.logDebug("Weibo--\u56de\u8c03\u5230\u4e86\u6ca1\uff0c\u64e6\uff01");
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.photo_upload_failed));
                sendHonorBroadcast("18");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends the screen size along with the relation request; the reply arrives in
     * onHomeRelativeResult().
     */
    private void requestRelationInfo(String jid) {
        if (App.isConnected()) {
            showProgress();
            ArrayList<AlXmlTag> data = new ArrayList<AlXmlTag>();
            AlXmlTag jidTag = new AlXmlTag("jid");
            jidTag.setText(jid);
            data.add(jidTag);
            AlXmlTag screenTag = new AlXmlTag("screen");
            screenTag.setAtt("width", "" + App.screen_width);
            screenTag.setAtt("height", "" + App.screen_height);
            data.add(screenTag);
            ALXmlCreator.sendXmppRequest(ALXmlCreator.createGetIqXml(data,
                    XmppDomainConfigure.getALXmppDomainConfig().getDomainByNameSpace("jabber:iq:moblove:vcard:relation"),
                    "jabber:iq:moblove:vcard:relation"));
        }
    }

    /**
     * Shows the popup when the user has no guard jid and the target's sex differs from the
     * viewer's. The timer text is set only for a male target. The popup opens under the relation
     * button once that button is laid out.
     */
    private void showProtectPopup() {
        if ((user == null || user.getGuard() == null || StringUtil.isEmpty(user.getGuard().getJid()))
                && !user.getSex().equals(App.myVcard.getSex())) {
            String timerStr = "";
            if (user.isMale()) {
                timerStr = getString(R.string.guard_timer_male);
            }
            protectPopup = new ProtectPopwindow(timerStr);
            protectPopup.setText();
            int[] location = new int[2];
            relationButton.getLocationOnScreen(location);
            relationButton.post(new Runnable() {
                @Override
                public void run() {
                    protectPopup.showAsDropDown(relationButton);
                }
            });
            // Closes the popup 2000 ms later if it is still showing.
            popupHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (protectPopup != null && protectPopup.isShowing()) {
                        protectPopup.dismiss();
                    }
                }
            }, 2000L);
        }
    }

    @Override
    public void onUserBaseInfoResult(ALXmppEvent event) {
        super.onUserBaseInfoResult(event);
        hideProgress();
        if (event.getResponseCode() == 0) {
            dataReady = true;
            User onlineData = (User) event.getData();
            loadAvatarAndName(onlineData);
            // isSame is the User class's own comparison. Because hasInitialUser is true whenever
            // the intent carried a User, that case always takes the full refresh. The refresh
            // copies fields, redraws every section, loads photos, honors and gifts, and shows the
            // bottom bars.
            if (!user.isSame(onlineData) || hasInitialUser) {
                copyFullUser(onlineData);
                showProtectPopup();
                refreshInfoViews();
                showProfileTexts(onlineData);
                playEntryAnimation(user);
                loadPhotos(user);
                if (userChanged) {
                    userChanged = false;
                }
                showUserViews();
                applyPendingJid();
                dataLoaded = true;
                detailLoaded = true;
                checkReady();
                showHonorCount(onlineData, R.string.honor_count_title);
                copyStatsFields(onlineData);
                refreshGifts();
                showFansCount(onlineData);
                int vipLevel = user.getViplevel();
                if (vipLevel > 0) {
                    switch (vipLevel) {
                        default:
                            break;
                    }
                }
                if (!isDestroyed && !pendingRefresh) {
                    pendingRefresh = true;
                }
            }
            // The blacklist flag is copied even when the full refresh was skipped.
            user.setInblacklist(onlineData.isInblacklist());
        }
    }

    /**
     * Loads the avatar into the header and background as loadAvatar does, then sets the number
     * label from the jid's id part.
     */
    private void loadAvatarAndName(User tag) {
        String avatar = tag.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            String smallAvatar = App.getBareFileId(avatar);
            avatarView.loadImage(smallAvatar, false, 100.0F, "NewFriendInfo");
            ImageLoader.getInstance().displayImage(buildAvatarUrl(smallAvatar), backgroundImage, avatarLoadListener);
        }
        nameText.setText(getString(R.string.user_number_prefix) + tag.getIdFromJid());
    }

    /**
     * Joins interest names, each followed by a space, so two interests a and b give "a b ". An
     * empty or null list gives "", which hides the row.
     */
    private void showInterestList(User tag) {
        List interest = tag.getInterests();
        String content = "";
        if (interest != null && interest.size() > 0) {
            Iterator iterator = interest.iterator();
            content = "";
            while (iterator.hasNext()) {
                content = content + ((Interest) iterator.next()).getInterest_name() + " ";
            }
        }
        setMoreText(content, hobbyView);
    }

    /**
     * Fills the detail rows. constellationView gets the constellation computed from the birthday,
     * and birthdayView gets the location. jobView gets the job name, or nothing when job is null,
     * which hides that row.
     */
    private void showProfileTexts(User onlineData) {
        setMoreText(onlineData.getWeight(), weightView);
        setMoreText(onlineData.getHeight(), heightView);
        setMoreText(ConstellationUtil.calculateConstellation(onlineData.getBirtyday()), constellationView);
        showLocation(onlineData);
        setMoreText(onlineData.getJob() == null ? null : onlineData.getJob().getname(), jobView);
        showInterestList(onlineData);
    }

    /**
     * A province that is set and not "0" gives province-city, e.g. P and C give "P-C". Otherwise
     * only the city is shown.
     */
    private void showLocation(User onlineData) {
        String province = onlineData.getProvince();
        String city = onlineData.getCity();
        setMoreText(!TextUtils.isEmpty(province) && !province.equals("0") ? province + "-" + city : city, birthdayView);
    }

    /**
     * Empty text hides the row. The weight row gets a "kg" suffix and the height row a "cm"
     * suffix, except when the text equals the fixed string compared here. For example, "60" in the
     * weight row becomes "60kg".
     */
    private void setMoreText(String text, CustomMoreTextView target) {
        if (TextUtils.isEmpty(text)) {
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
            if (target.getId() == weightView.getId()) {
                if (!"\u4fdd\u5bc6".equals(text)) {
                    text = text + "kg";
                }
            } else if (target.getId() == heightView.getId() && !"\u4fdd\u5bc6".equals(text)) {
                text = text + "cm";
            }
            target.setCenterTvText(text);
        }
    }

    /**
     * Copies the loaded profile into the current user.
     */
    private void copyFullUser(User onlineData) {
        user.setNick(onlineData.getNick());
        user.setProvince(onlineData.getProvince());
        user.setCity(onlineData.getCity());
        user.setSex(onlineData.getSex());
        user.setBirthday(onlineData.getBirtyday());
        user.setHeight(onlineData.getHeight());
        user.setWeight(onlineData.getWeight());
        user.setJob(onlineData.getJob());
        user.setLastLoginTimeStamp(onlineData.getLastLoginTimeStamp());
        user.setSmall_avatar(onlineData.getSmall_avatar());
        user.setSignature(onlineData.getSignature());
        user.setNumofPic(onlineData.getNumofPic());
        user.setPhotos(onlineData.getPhotos());
        user.setOnline(onlineData.isOnline());
        user.setVoiceintro(onlineData.getVoiceintro());
        user.setExperience(onlineData.getExperience());
        user.setWealthExprience(onlineData.getWealthExprience());
        user.setVauthed(onlineData.getVauthed());
        user.setViplevel(onlineData.getViplevel());
        user.setNoteName(onlineData.getNoteName());
        user.setFamouslevel(onlineData.getFamouslevel());
        user.setHomeEffects(onlineData.getHomeEffects());
        user.setSpecGift(onlineData.getSpecGift());
        user.setVisits(onlineData.getVisits());
        user.privilege = onlineData.privilege;
        user.setIsFavorite(onlineData.isFavorite());
        // Guard and guard list are copied as well, so refreshHeaderViews and the relation reply
        // can show them.
        user.setGuard(onlineData.getGuard());
        user.setProtectorList(onlineData.getProtectorList());
        refreshFavoriteText();
    }

    @Override
    public void onHomeRelativeResult(ALXmppEvent event) {
        super.onHomeRelativeResult(event);
        hideProgress();
        if (event.getResponseCode() == 0) {
            Relation relation = (Relation) event.getData();
            if (user.getJid().equals(relation.getJid())) {
                user.setRelation(relation);
                refreshRelationButton();
            }
        }
    }

    /**
     * Refreshes the guard list, then sets the button's background and text from isMineProtect.
     * Horizontal padding is 40 dp converted to pixels, and vertical padding is 5 px.
     */
    private void refreshRelationButton() {
        updateProtectSection(user);
        isFollowing = user.getRelation().isMineProtect();
        relationButton.setBackgroundResource(isFollowing ? R.drawable.relation_following_bg : R.drawable.relation_follow_bg);
        int padding = APPUtils.dip2px(this, 40.0F);
        relationButton.setPadding(padding, 5, padding, 5);
        relationButton.setGravity(Gravity.CENTER_HORIZONTAL);
        relationButton.setText(isFollowing ? getString(R.string.relation_following) : getString(R.string.relation_follow));
    }

    @Override
    public void onHomeAchievementResult(ALXmppEvent event) {
        super.onHomeAchievementResult(event);
        hideProgress();
    }

    /**
     * collectingnum and glamour are turned into text by string concatenation, whatever type their
     * getters return.
     */
    private void copyStatsFields(User onlineData) {
        user.setCollectingnum("" + onlineData.getCollectingnum());
        user.setGifts(onlineData.getGifts());
        user.setHonorCount(onlineData.getHonorCount());
        user.setHonors(onlineData.getHonors());
        user.setGlamour("" + onlineData.getGlamour());
    }

    @Override
    public void onNewMessageHint(ALXmppEvent event) {
        if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.showNewMessageHint(this, newMessageHint);
        }
    }

    /**
     * The bottom sheet fills the width and wraps its content height, with -1 and -2 being
     * MATCH_PARENT and WRAP_CONTENT. It rises from the bottom edge with the rise-up animation.
     */
    public void showContextMenu(Context context) {
        final Dialog dialog = new Dialog(context, R.style.bottom_dialog);
        dialog.setContentView(R.layout.friend_info_bottom_dialog);
        Window window = dialog.getWindow();
        window.setLayout(-1, -2);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_rise_up_animation);
        dialog.show();
        TextView shareItem = (TextView) dialog.findViewById(R.id.share_item);
        TextView reportItem = (TextView) dialog.findViewById(R.id.report_item);
        TextView subscribeItem = (TextView) dialog.findViewById(R.id.subscribe_item);
        TextView blacklistItem = (TextView) dialog.findViewById(R.id.blacklist_item);
        TextView cancelItem = (TextView) dialog.findViewById(R.id.cancel_item);
        // The blacklist label follows user.isInblacklist(), while the click action below follows
        // isBlacklisted.
        if (user.isInblacklist()) {
            blacklistItem.setText(getResources().getString(R.string.menu_remove_blacklist));
        } else {
            blacklistItem.setText(getResources().getString(R.string.menu_add_blacklist));
        }
        View.OnClickListener menuListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.share_item:
                        shareProfile();
                        break;
                    case R.id.report_item: {
                        Intent i = new Intent(NewFriendInfo.this, ReportUserActivity.class);
                        i.putExtra("jid", user.getJid());
                        stopBackgroundAnimation();
                        releaseAnimations();
                        startActivityWithTransition(i);
                        break;
                    }
                    case R.id.subscribe_item:
                        toggleSubscribe();
                        break;
                    case R.id.blacklist_item:
                        if (isBlacklisted) {
                            sendRemoveBlacklist();
                        } else {
                            showBlacklistDialog();
                        }
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
        shareItem.setOnClickListener(menuListener);
        reportItem.setOnClickListener(menuListener);
        subscribeItem.setOnClickListener(menuListener);
        blacklistItem.setOnClickListener(menuListener);
        cancelItem.setOnClickListener(menuListener);
    }

    /**
     * Confirming calls toggleFavorite, which sends the delete request because the user is
     * currently a favorite. The message includes the user's nick.
     */
    private void showDeleteConfirm() {
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        creator.setLeftKeyListener(new AlOnClickListener() {
            @Override
            public void onClick() {
                toggleFavorite();
                creator.dismissDialog();
            }
        });
        creator.setMessage(getString(R.string.remove_friend_message, user.getNick()));
        creator.setTitle(getString(R.string.upload_photo_title));
        creator.showDialog();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onMove(int movementY) {
    }

    @Override
    public void onScrollUp() {
    }
}

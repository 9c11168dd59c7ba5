package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.adapter.ChangeSceneAdapter;
import com.elvavan.cnmeach.adapter.ChatAddAdapter;
import com.elvavan.cnmeach.adapter.ChatFaceAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.util.MyBalanceUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.view.RecycleBitmapUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.scene.DefaultSecne;
import com.elvavan.cnmeach.scene.Scene;
import com.elvavan.cnmeach.scene.SceneManager;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.BitmapUtil;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.ChatMsgUtil;
import com.elvavan.cnmeach.util.DateRecordsToUser;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.EventHandler;
import com.elvavan.cnmeach.util.FileUtil;
import com.elvavan.cnmeach.util.MediaHelper;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.view.MyGiftScrollLayout;
import com.elvavan.cnmeach.view.PageControlView;
import com.elvavan.cnmeach.view.PullToRefreshScrollView;
import com.elvavan.cnmeach.view.ResizeLayout;
import com.elvavan.cnmeach.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import net.dalrira.ChatAddItem;
import net.dalrira.ChatBroadCast;
import net.dalrira.ChatFace;
import net.dalrira.DateRecords;
import net.dalrira.DatingScene;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.MyApproachedTerms;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;
import com.elvavan.xiaolianai.R;

public class ChatMain extends TitleBarActivity {
    public static Gifts pendingGift;
    /**
     * Display width in raw pixels, read from the default display in onCreate.
     */
    public static int screenWidth;
    /**
     * The pixel width above passed through dpToPx as though it were a dp value, so on a density-2
     * screen 720 becomes 1440.
     */
    public static int screenWidthPx;
    /**
     * Set in onCreate and cleared inside the isReleased block of releaseResources, so it points at
     * the live chat screen between those two calls.
     */
    public static ChatMain instance;
    /**
     * Cached result of selectSceneAt; it is static, so every instance shares it.
     */
    private static ArrayList sceneList = null;
    public static int pageSize = 20;
    /**
     * Shared music flag. startMusic sets it, pauseMusic and resetAppState clear it, and
     * tryResumeBgm and playMusic read it before they start playback.
     */
    public static boolean isBgmPlaying = false;
    /**
     * Cleared after the first successful start in playMusic; being static, it stays cleared for
     * later instances.
     */
    public static boolean isFirstBgmPlay = true;
    public static boolean isChatVisible = true;
    /**
     * Index of the last scene passed to applyScene. Because it is static, the next chat screen
     * preselects the same scene in showScenePanel.
     */
    private static int sceneIndex = 0;
    private RelativeLayout rootLayout;
    private ResizeLayout resizeLayout;
    LinearLayout bottomPanel;
    EditText inputEdit;
    private SmileLayoutInitUtil smileLayout;
    File tempFile;
    private LinearLayout chatBackground;
    /**
     * Created lazily in onResume rather than in registerReceivers; releaseResources unregisters it
     * separately from the receivers set.
     */
    private ChatMain$IndependentBroadCastReceiver independentReceiver;
    ChatMain$InitBroadCastReceiver initReceiver;
    private ChatMain$MessageBroadCastReceiver messageReceiver;
    Scene currentScene;
    private LayoutInflater inflater;
    LinearLayout tipLayout;
    private TextView titleText;
    private BitmapDrawable backgroundDrawable3;
    LinearLayout leftBar;
    LinearLayout touchLayout;
    AutoBgButton voiceButton;
    ImageButton keyboardButton;
    private ImageButton smileButton;
    private ImageButton writeButton;
    private ImageButton speakToggleButton;
    private ImageButton addButton;
    private ImageButton giftButton;
    ImageView modeImage;
    PullToRefreshScrollView refreshScroll;
    private ScrollView messageScroll;
    ChatMsgUtil msgUtil;
    private TextView nameText;
    TextView timeText;
    Bitmap pendingBitmap;
    NewALAudioRecorderTask audioRecorder;
    private LayoutInflater popupInflater;
    private View popupView;
    LinearLayout popupLeft;
    LinearLayout popupRight;
    ProgressBar popupProgress;
    private View loadingView;
    User otherUser;
    private TextView statusText;
    private RelativeLayout distanceLayout;
    private TextView distanceValue;
    private TextView distanceUnit;
    AutoBgButton sendButton;
    ArrayList datingScenes;
    String shareText;
    /**
     * onCreateContextMenu adds the copy and save items only when this is 1 and selectedMessage is
     * set.
     */
    int contextMenuType = 0;
    Message selectedMessage = null;
    MediaPlayer recordPlayer = null;
    long startTime = 0L;
    long endTime = 0L;
    MediaPlayer bgmPlayer = null;
    int pageIndex = 0;
    boolean autoPlay = true;
    boolean inBackground = false;
    /**
     * The flags isSending, isProtectPending and inPanel decide whether the back key posts a
     * message to uiHandler or falls through to the normal back handling.
     */
    boolean isSending = false;
    boolean isProtectPending = false;
    private boolean isPanelSwitching = false;
    boolean inPanel = false;
    DateRecords dateRecord = null;
    boolean isDistanceUnknown = false;
    boolean isLoading = false;
    public boolean isActive = false;
    ArrayList sentMessages = new ArrayList();
    public DateRecords currentRecord = null;
    /**
     * Every ChatBroadCast registered in registerReceivers is added here so unregisterAll can reach
     * it during teardown.
     */
    private HashSet receivers = new HashSet();
    private int retryCount = 0;
    private boolean hasNewMessage = false;
    boolean isStarted = true;
    private boolean isReleased = false;
    /**
     * Delay before uiHandler message 603 in bindRecord; delayLong is the 3 s delay before message
     * 602 in sendAndUpdate.
     */
    private int delayShort = 1000;
    int delayMedium = 2000;
    private int delayLong = 3000;
    /**
     * Gate for addMessageToList; while it is false, sent messages are neither listed nor shown.
     */
    private boolean canChat = true;
    /**
     * isFirstEntry, hasShownTip, isRobotTipShown and isTipDismissed together decide in
     * updateTipState whether the status tip appears.
     */
    boolean isFirstEntry = true;
    boolean hasShownTip = false;
    private boolean isRobotTipShown = false;
    private boolean isTipDismissed = false;
    boolean isOnline = false;
    DateRecords lastRecord = null;
    /**
     * Set once showScenePanel has filled sceneItems, so reopening the panel reuses the list
     * instead of rebuilding it.
     */
    private boolean scenesLoaded = false;
    /**
     * Set in setRecord when the tip shows the connected status; updateTipState then prefers the
     * connected text over the first-entry text.
     */
    private boolean isWaiting = false;
    /**
     * Taken from the record's isFast flag in parseIntentInfo; on the first send it makes
     * fillAndSend append the notify tip.
     */
    private boolean isFromNotify = false;
    private Runnable hideTipTask;
    private final int tipDelay;
    private String robotSessionId;
    private String robotChatIndex;
    /**
     * True only when both robotSessionId and robotChatIndex are non-empty; it makes the send paths
     * attach the robot fields.
     */
    private boolean isRobot;
    int distance;
    private android.view.View.OnClickListener bottomClickListener;
    boolean isVoiceMode;
    boolean isSmileMode;
    View.OnTouchListener voiceTouchListener;
    private android.view.View.OnClickListener gridClickListener;
    private android.view.View.OnClickListener mainClickListener;
    ArrayList sceneItems;
    /**
     * Parallel to labelResIds: the same index gives the icon and the label of one add-panel entry,
     * so both arrays must keep the same length and order.
     */
    private int[] iconResIds;
    private int[] labelResIds;
    private List addItems;
    String lastText;
    /**
     * Receives scene changes from postSceneUpdate as messages with arg1 1 and the Scene in obj.
     */
    private Handler sceneHandler;
    int balanceType;
    Handler uiHandler;
    DateRecords pendingRecord;
    private BroadcastReceiver eventReceiver2;
    /**
     * Passed to ChatMsgUtil in createMessageView, so message views post their events here.
     */
    Handler msgHandler;
    /**
     * Path of the music file chosen through request code 99; the empty string means nothing has
     * been picked.
     */
    private String recordFilePath;
    private final int recordMaxMs;
    PopupWindow popupWindow;


    /**
     * Builds the listeners, handlers and receivers that hold a reference to this activity, plus
     * the tip, robot and recording defaults.
     */
    public ChatMain() {
        this.hideTipTask = new ChatMain$HideTipTask(this);
        this.tipDelay = 5000;
        this.robotSessionId = null;
        this.robotChatIndex = null;
        this.isRobot = false;
        this.distance = 0;
        this.bottomClickListener = new ChatMain$NoActionClick(this);
        this.isVoiceMode = false;
        this.isSmileMode = false;
        this.voiceTouchListener = new ChatMain$VoiceTouch(this);
        this.gridClickListener = new ChatMain$ProfileClick(this);
        this.mainClickListener = new ChatMain$InputBarClick(this);
        this.sceneItems = new ArrayList();
        // Order matters: position i here and in labelResIds gives the ChatAddItem with id i, and
        // ChatAddAdapter pages through that list by position.
        this.iconResIds = new int[]{R.drawable.chat_label_icon_photo, R.drawable.chat_label_icon_voice, R.drawable.chat_label_icon_camera, R.drawable.chat_label_icon_gift, R.drawable.chat_label_icon_game, R.drawable.chat_label_icon_location, R.drawable.chat_label_icon_scene};
        this.labelResIds = new int[]{R.string.chat_label_photo, R.string.chat_label_voice, R.string.chat_label_camera, R.string.chat_label_gift, R.string.chat_label_game, R.string.chat_label_location, R.string.chat_label_scene};
        this.addItems = new ArrayList();
        this.lastText = "";
        this.sceneHandler = new ChatMain$SceneHandler(this);
        this.balanceType = 0;
        this.uiHandler = new ChatMain$UiHandler(this);
        this.pendingRecord = null;
        this.eventReceiver2 = new ChatMain$EventReceiver(this);
        this.msgHandler = new ChatMain$RecordHandler(this);
        this.recordFilePath = "";
        this.recordMaxMs = 60000;
        this.popupWindow = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both broadcasts go out before super.onCreate, one straight after the other.
        this.sendEnterEvent();
        this.sendLeaveEvent();
        instance = this;
        this.isActive = false;
        // isActive stays false until sendChatOpened runs near the end of onCreate.
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "ChatMain");
        this.addCustomLeftView(R.layout.chat_main_title_left);
        this.setSlideMode(SligConfig.NON);
        // screenWidth must be known before the views are built; the panels and other classes read
        // the static width values.
        screenWidth = this.getScreenSize(this)[0];
        screenWidthPx = this.dpToPx(this, screenWidth);
        this.hideTitleBar();
        // Has to come before parseIntentInfo: setRecord writes msgUtil, statusText and tipLayout,
        // all of which findViews and createMessageView create.
        this.findViews();
        this.setHintViews((TextView) null, this.titleText);
        this.initHook();
        this.initBgmPlayer();
        this.resetAppState();
        this.loadDatingScenes();
        // Resolves the record from the intent and binds it, which also starts the first history
        // page load.
        this.parseIntentInfo();
        // Cleared before registering so that isChatReleasing reads false while receivers come up.
        App.isChatReleasing = false;
        // Creates initReceiver, so it must run before initReceiver.sendInitBroadCast further down.
        this.registerReceivers();
        this.sendChatOpened();
        this.sendTaskTextBroadcast();
        // Runs SaveSceneTask in the background with a single empty string argument.
        this.saveSceneAsync();
        // Resets paging for the history loader before the init broadcast goes out.
        this.pageIndex = 0;
        this.initReceiver.sendInitBroadCast();
        this.initLoadingView();
        this.initAddItems();
        // Turns off the swipe-to-finish gesture, so the screen closes only through the back key or
        // the finish methods.
        this.setSlideFinishEnabled(false);
    }

    /**
     * Reloads the dating scenes from the database and clears scenesLoaded so that the next
     * showScenePanel runs its build step again.
     */
    public void loadDatingScenes() {
        this.datingScenes = App.dbUtil.getAllDatingScene();
        this.scenesLoaded = false;
    }

    private void sendEnterEvent() {
        this.sendBroadcast(new Intent(Events.ACTION_PAGE_OPENED));
    }

    private void sendLeaveEvent() {
        this.sendBroadcast(new Intent(Events.ACTION_PAGE_CLOSED));
    }

    /**
     * Clears the shared playing flag at startup; the result of the isBgmOn call is not used.
     */
    private void resetAppState() {
        App.sysSettings.isBgmOn();
        isBgmPlaying = false;
    }

    private void initHook() {
    }

    /**
     * Reads the DateRecords under the "info" extra; without it the screen keeps currentRecord null
     * and none of the setup below runs.
     */
    private void parseIntentInfo() {
        DateRecords dates = (DateRecords) this.getIntent().getSerializableExtra("info");
        if (dates != null) {
            this.isFromNotify = dates.isFast();
            this.setRecord(dates);
            // Profile details are requested only while the service instance exists; the reply
            // reaches onMiniVcardResult.
            if (TalreraService.instance != null) {
                this.sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_USER_INFOMATION).putExtra("jid", dates.getJid()));
            }

            this.robotSessionId = dates.getRobotSessionId();
            this.robotChatIndex = dates.getRobotChatIndex();
            // Robot mode needs both identifiers. For example, a session id with an empty chat
            // index leaves isRobot false.
            this.isRobot = !TextUtils.isEmpty(this.robotSessionId) && !TextUtils.isEmpty(this.robotChatIndex);
            ALlog.logError("=====================> robotSessionId=" + this.robotSessionId + ",robotChatIndex=" + this.robotChatIndex);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        this.isStarted = true;
    }

    /**
     * Applies a scene's background and title. A null scene changes nothing, and lastRecord is
     * captured only the first time through.
     */
    void applyScene(Scene scene) {
        if (scene != null) {
            if (this.lastRecord == null) {
                this.lastRecord = this.currentRecord;
            }

            // The scene's name is stored as the title only when a current scene already exists;
            // the lines below then replace it with the current scene's description.
            String oldShortTitle = this.getString(scene.getNameRes());
            if (this.currentScene != null) {
                App.chatSceneTitle = oldShortTitle;
            }

            // Saved in the static sceneIndex so the scene panel can preselect it later.
            sceneIndex = scene.getSceneIndex();
            // An image resource of 0 means the scene has no background, so the previous one stays.
            if (scene.getImageRes() != 0) {
                this.chatBackground.setBackgroundResource(scene.getImageRes());
            }

            if (this.currentScene != null) {
                App.chatSceneTitle = this.getString(this.currentScene.getDescRes());
            }
        }

    }

    /**
     * Created once and set to loop; playMusic later resets it and gives it a data source.
     */
    private void initBgmPlayer() {
        if (this.bgmPlayer == null) {
            this.bgmPlayer = new MediaPlayer();
            this.bgmPlayer.setLooping(true);
        }

    }

    /**
     * Resumes from the paused position and tells listeners that music has started.
     */
    public void resumeBgm() {
        if (this.bgmPlayer != null) {
            this.bgmPlayer.start();
            this.sendBroadcast(new Intent(Events.NOTIFY_UI_CHAT_MAIN_START_MUSIC_PLAY));
        }

    }

    /**
     * The stop broadcast goes out even when nothing was playing, so listeners always hear about
     * the pause.
     */
    public void pauseBgm() {
        if (this.bgmPlayer != null && this.bgmPlayer.isPlaying()) {
            this.bgmPlayer.pause();
        }

        this.sendBroadcast(new Intent(Events.NOTIFY_UI_CHAT_MAIN_STOP_MUSIC_PLAY));
    }

    /**
     * Registers the init and message receivers and the event receiver; each ChatBroadCast also
     * joins receivers so unregisterAll can release it.
     */
    private void registerReceivers() {
        this.initReceiver = new ChatMain$InitBroadCastReceiver(this, this);
        this.receivers.add(this.initReceiver);
        this.initReceiver.registerReceiver();
        // Asks to enter the chat room straight after registering, so the reply can reach
        // initReceiver.
        this.initReceiver.requestEnterChatRoom();
        this.messageReceiver = new ChatMain$MessageBroadCastReceiver(this, this);
        this.receivers.add(this.messageReceiver);
        this.messageReceiver.registerReceiver();
        // The actions ChatMain$EventReceiver (eventReceiver2) handles.
        IntentFilter filter2 = new IntentFilter(Events.NOTIFY_UI_USER_STATUS_CHANGE);
        filter2.addAction(Events.NOTIFY_UI_NEW_DATING_TASK_ARRIVED);
        filter2.addAction(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS);
        filter2.addAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS);
        filter2.addAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL);
        filter2.addAction(Events.NOTIFY_UI_ALL_DATING_TASK_FINISHED);
        filter2.addAction(Events.NOTIFY_UI_USER_IS_TALKING);
        filter2.addAction(Events.ACTION_RESULT_BUY_DATING_SCENE);
        filter2.addAction(Events.ACTION_RESULT_GET_DATING_SCENE_LIST);
        filter2.addAction(Events.ACTION_SHAKE_STOPPED);
        filter2.addAction(Events.ACTION_SHAKE_HIDDEN);
        filter2.addAction(Events.NOTIFY_UI_GET_USER_INFOMATION);
        filter2.addAction(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
        filter2.addAction(Events.ACTION_IMAGE_FILE_READY);
        filter2.addAction(Events.REQUEST_PAGE_LOAD);
        this.registerReceiver(this.eventReceiver2, filter2);
    }

    /**
     * Marks the screen active and tells the service that the chat screen has finished
     * initializing.
     */
    private void sendChatOpened() {
        this.isActive = true;
        this.sendBroadcast(new Intent(Events.NOTIFY_SERVICE_CHATMAIN_INIT_COMPLETE));
    }

    /**
     * Looks up the views and wires them to listeners. mainClickListener is shared by the mode,
     * keyboard, smile, write, speak and send buttons, and the message area is built first by
     * createMessageView.
     */
    private void findViews() {
        this.inflater = LayoutInflater.from(this);
        this.chatBackground = (LinearLayout) this.findViewById(R.id.chat_background);
        this.chatBackground.addView(this.createMessageView());
        this.keyboardButton = (ImageButton) this.findViewById(R.id.keyboard_button);
        this.smileButton = (ImageButton) this.findViewById(R.id.smile_button);
        this.modeImage = (ImageView) this.findViewById(R.id.mode_image);
        this.leftBar = (LinearLayout) this.findViewById(R.id.left_bar);
        this.touchLayout = (LinearLayout) this.findViewById(R.id.touch_layout);
        this.modeImage.setOnClickListener(this.mainClickListener);
        this.keyboardButton.setOnClickListener(this.mainClickListener);
        this.smileButton.setOnClickListener(this.mainClickListener);
        // Touches on the message area go to ChatAreaTouch.
        this.touchLayout.setOnTouchListener(new ChatMain$ChatAreaTouch(this));
        this.nameText = (TextView) this.findViewById(R.id.name_text);
        this.timeText = (TextView) this.findViewById(R.id.time_text);
        this.bottomPanel = (LinearLayout) this.findViewById(R.id.bottom_panel);
        this.resizeLayout = (ResizeLayout) this.findViewById(R.id.resize_layout);
        // The resize listener on the root layout is how the screen notices the soft keyboard
        // opening and closing.
        this.resizeLayout.setOnResizeListener(new ChatMain$KeyboardResizeListener(this));
        this.inputEdit = (EditText) this.findViewById(R.id.input_edit);
        this.inputEdit.addTextChangedListener(new ChatMain$InputTextWatcher(this));
        this.writeButton = (ImageButton) this.findViewById(R.id.write_button);
        this.speakToggleButton = (ImageButton) this.findViewById(R.id.speak_toggle_button);
        this.sendButton = (AutoBgButton) this.findViewById(R.id.send_button);
        this.voiceButton = (AutoBgButton) this.findViewById(R.id.voice_button_2);
        this.writeButton.setOnClickListener(this.mainClickListener);
        this.speakToggleButton.setOnClickListener(this.mainClickListener);
        this.sendButton.setOnClickListener(this.mainClickListener);
        this.voiceButton.setOnTouchListener(this.voiceTouchListener);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.root_layout_3);
        this.inputEdit.setOnClickListener(new ChatMain$InputEditClick(this));
        this.addButton = (ImageButton) this.findViewById(R.id.add_button);
        this.giftButton = (ImageButton) this.findViewById(R.id.gift_button);
        this.giftButton.setOnClickListener(this.gridClickListener);
        this.addButton.setOnClickListener(new ChatMain$CloseClick(this));
        this.titleText = (TextView) this.findViewById(R.id.title_text_2);
        this.distanceLayout = (RelativeLayout) this.findViewById(R.id.distance_layout);
        this.distanceValue = (TextView) this.findViewById(R.id.distance_value);
        this.distanceUnit = (TextView) this.findViewById(R.id.distance_unit);
    }

    /**
     * The distance value comes from the record's isprotect field, parsed with a default of 0.
     * Nothing is drawn while either side has blocked the other.
     */
    private void showDistance(DateRecords dates) {
        this.distance = NumericUtils.parseInt(this.currentRecord.getIsprotect(), 0);
        this.distanceLayout.setOnClickListener(new ChatMain$ShowDistanceClick(this));
        if (!this.currentRecord.inblacklist && !this.currentRecord.blackme) {
            // The time line is drawn only for a non-zero value; the distance text is drawn either
            // way.
            if (this.distance != 0) {
                this.showTime(dates);
            }

            this.showDistanceText(dates);
        }

    }

    private void showTime(DateRecords dates) {
        String time;
        if (dates.isOnline()) {
            this.timeText.setText(R.string.chat_partner_offline);
        } else {
            // Trims the last-login string and formats it with DateUtils.getTimeMin.
            time = dates.getLastlogin();
            time = time.trim();
            time = DateUtils.getTimeMin(time, this);
            this.timeText.setText(time);
        }

    }

    /**
     * Writes the distance in metres or whole kilometres. For example, "2500" shows as 2 km, "800"
     * as 800 m, and "0" leaves the views unchanged.
     */
    private void showDistanceText(DateRecords dates) {
        String distance = dates.getDistance();
        // A value that does not parse as a non-negative number marks the distance unknown instead
        // of drawing it.
        if (NumericUtils.parseLong(distance, -1) >= 0L && distance != null) {
            int distanceInt = NumericUtils.parseInt(distance, 0);
            if (distanceInt > 0) {
                int km;
                if (distanceInt > 1000) {
                    // Integer division drops the remainder, so 1999 metres shows as 1 km.
                    km = Integer.valueOf(distance).intValue() / 1000;
                    this.distanceValue.setText("" + km);
                    this.distanceUnit.setText("km");
                } else {
                    this.distanceValue.setText("" + distanceInt);
                    this.distanceUnit.setText("m");
                }
            }
        } else {
            this.isDistanceUnknown = true;
        }

    }

    /**
     * Shows the leave notice with a single confirm button; the right button gets an empty name.
     */
    final void showConfirmDialog() {
        AlertDialogUtil alertDialogUtil = new AlertDialogUtil(this, false, false, this.getString(R.string.notice_title), this.getString(R.string.chat_leave_message));
        alertDialogUtil.setLeftButtonName(this.getString(R.string.chat_leave_confirm));
        alertDialogUtil.setLeftKeyListener(new ChatMain$DialogDismissClick(this, alertDialogUtil));
        alertDialogUtil.setRightButtonName("");
        alertDialogUtil.showDialog();
    }

    /**
     * Inflates the message area and connects it to ChatMsgUtil, which draws messages into the
     * inner ScrollView and reports through msgHandler.
     */
    private View createMessageView() {
        View convertView = this.inflater.inflate(R.layout.chat_main_message_view, null);
        this.refreshScroll = (PullToRefreshScrollView) convertView.findViewById(R.id.refresh_scroll);
        this.messageScroll = this.refreshScroll.getRefreshableView();
        this.tipLayout = (LinearLayout) convertView.findViewById(R.id.tip_layout);
        // Making the tip layout focusable in touch mode and requesting focus gives it the initial
        // focus instead of the input field.
        this.tipLayout.setFocusable(true);
        this.tipLayout.setFocusableInTouchMode(true);
        this.tipLayout.requestFocus();
        // msgUtil is created here, so any code that touches msgUtil has to run after findViews.
        this.msgUtil = new ChatMsgUtil(this, this.messageScroll, this.msgHandler, null, this.bottomClickListener);
        this.refreshScroll.setChatView(true);
        // Pulling the list down loads older history through LoadHistoryRefresh.
        this.refreshScroll.setOnRefreshListener(new ChatMain$LoadHistoryRefresh(this));
        this.refreshScroll.setOnClickListener(this.bottomClickListener);
        this.statusText = (TextView) convertView.findViewById(R.id.status_text_2);
        return convertView;
    }

    /**
     * Returns the recorded clip length in whole seconds as a string, opening the recorder's output
     * file in a temporary MediaPlayer that is released again before returning.
     */
    public String getRecordSeconds() {
        int playSecond;
        try {
            if (this.recordPlayer == null) {
                this.recordPlayer = new MediaPlayer();
                File file = this.audioRecorder.getOutPutFile();
                Log.v("ChatMain", "文件playingFile:" + file.getCanonicalPath());

                try {
                    this.recordPlayer.setDataSource(file.getCanonicalPath());
                    this.recordPlayer.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Integer division drops milliseconds; any failure in this block counts as 0 seconds.
            playSecond = this.recordPlayer.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            playSecond = 0;
        }

        // Clamped to 1..60 seconds: 800 ms gives 0 and becomes 1, and 75000 ms gives 75 and
        // becomes 60.
        playSecond = playSecond >= 1 ? (playSecond >= 60 ? 60 : playSecond) : 1;
        String result = String.valueOf(playSecond);
        // Released on every call, so the next call builds a new player for the current output
        // file.
        this.recordPlayer.release();
        this.recordPlayer = null;
        return result;
    }

    /**
     * Loads history in the background; true asks for the first page.
     */
    void requestPageLoad(boolean firstPage) {
        this.loadHistory(firstPage);
    }

    /**
     * Marks only the scene at index i as selected and returns the shared list from SceneManager,
     * so the selection also changes the objects other callers hold.
     */
    public static ArrayList selectSceneAt(int i) {
        ArrayList list = SceneManager.getSceneList();

        for(int j = 0; j < list.size(); ++j) {
            DefaultSecne channel = (DefaultSecne)list.get(j);
            if(j == i) {
                channel.setSelected(true);
            } else {
                channel.setSelected(false);
            }
        }

        return list;
    }

    /**
     * Replaces the bottom panel with the scene picker, paged four items per page in two columns.
     */
    final void showScenePanel() {
        View convertView = App.layoutinflater.inflate(R.layout.chat_main_scene_panel, null);
        // Message 40 goes to uiHandler before the panel swaps, and inPanel is cleared.
        android.os.Message viewGroup = this.uiHandler.obtainMessage();
        viewGroup.what = 40;
        this.uiHandler.sendMessage(viewGroup);
        this.inPanel = false;
        this.bottomPanel.removeAllViews();
        this.bottomPanel.addView(convertView);
        this.bottomPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.chat_bottom_panel_height)));
        ImageButton btn = (ImageButton)convertView.findViewById(R.id.btn);
        btn.setOnClickListener(new ChatMain$FunctionPanelClick(this));
        MyGiftScrollLayout gifts = (MyGiftScrollLayout)convertView.findViewById(R.id.gifts_2);
        PageControlView page = (PageControlView)convertView.findViewById(R.id.page_2);
        if(this.datingScenes == null) {
            this.loadDatingScenes();
        }

        // sceneItems is built once: the default scenes wrapped in DatingScene items first, then
        // the dating scenes from the database.
        if(!this.scenesLoaded) {
            sceneList = selectSceneAt(sceneIndex);

            int i;
            for(i = 0; i < sceneList.size(); ++i) {
                DatingScene item = new DatingScene();
                DefaultSecne scene = (DefaultSecne)sceneList.get(i);
                // When the current scene already carries a dating scene, the default entries are
                // added unselected.
                if(this.currentScene.getDatingScene() != null) {
                    scene.setSelected(false);
                    item.setScene(scene);
                } else {
                    item.setScene(scene);
                }

                this.sceneItems.add(item);
            }

            for(i = 0; i < this.datingScenes.size(); ++i) {
                this.sceneItems.add(this.datingScenes.get(i));
            }

            this.scenesLoaded = true;
        }

        // Page count is the whole-page count plus one for any remainder: 9 items give 9/4 = 2 plus
        // one, so 3 pages; 8 give 2 pages.
        int containerCount = this.sceneItems.size() % 4;
        int currentPageSubstanceCount = (int)Math.ceil((double)(this.sceneItems.size() / 4));
        if(containerCount != 0) {
            ++currentPageSubstanceCount;
        }

        ArrayList adapters = new ArrayList();

        for(int k = 0; k < currentPageSubstanceCount; ++k) {
            GridView grid = new GridView(this);
            // Each adapter gets the full list plus its page index k and the page size 4, and works
            // out its own slice.
            ChangeSceneAdapter adapter = new ChangeSceneAdapter(this, this.sceneItems, k, 4);
            adapters.add(adapter);
            grid.setAdapter(adapter);
            grid.setNumColumns(2);
            grid.setCacheColorHint(Color.TRANSPARENT);
            grid.setSelector(R.drawable.grid_selector_bg);
            // Every page's click listener gets the list of all adapters, so a choice on one page
            // can refresh the others.
            grid.setOnItemClickListener(new ChatMain$SceneItemClick(this, adapter, adapters));
            gifts.addView(grid);
        }

        page.setPageNum(4);
        page.bindScrollViewGroup(gifts);
        if(this.sceneItems != null && this.sceneItems.size() > 0) {
            page.setVisibility(View.VISIBLE);
            gifts.setVisibility(View.VISIBLE);
        } else {
            page.setVisibility(View.GONE);
            gifts.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one ChatAddItem per icon and label pair, with its index as id. If the two arrays
     * differ in length, the list stays empty and the add panel shows nothing.
     */
    private void initAddItems() {
        if(this.iconResIds.length == this.labelResIds.length) {
            for(int i = 0; i < this.iconResIds.length; ++i) {
                ChatAddItem addItem = new ChatAddItem(i, this.labelResIds[i], this.iconResIds[i]);
                this.addItems.add(addItem);
            }
        }

    }

    /**
     * Replaces the bottom panel with the add-function grid, paged eight items per page in four
     * columns.
     */
    final void showAddPanel() {
        View convertView = App.layoutinflater.inflate(R.layout.chat_main_add_panel, null);
        this.bottomPanel.removeAllViews();
        this.bottomPanel.addView(convertView);
        MyGiftScrollLayout gifts = (MyGiftScrollLayout)convertView.findViewById(R.id.gifts);
        PageControlView page = (PageControlView)convertView.findViewById(R.id.page);
        // For 7 entries, 7/8 is 0 with a remainder of 7, so one page; 16 entries make exactly 2
        // pages.
        int containerCount = this.addItems.size() % 8;
        int currentPageSubstanceCount = (int)Math.ceil((double)(this.addItems.size() / 8));
        if(containerCount != 0) {
            ++currentPageSubstanceCount;
        }

        ArrayList adapters = new ArrayList();

        for(int i = 0; i < currentPageSubstanceCount; ++i) {
            GridView grid = new GridView(this);
            ChatAddAdapter adapter = new ChatAddAdapter(this, this.addItems, i, 8);
            adapters.add(adapter);
            grid.setAdapter(adapter);
            grid.setVerticalSpacing(18);
            grid.setNumColumns(4);
            grid.setCacheColorHint(Color.TRANSPARENT);
            grid.setSelector(R.drawable.grid_selector_bg);
            grid.setOnItemClickListener(new ChatMain$FunctionItemClick(this, adapter));
            gifts.addView(grid);
        }

        page.setPageNum(8);
        page.bindScrollViewGroup(gifts);
        if(this.addItems != null && this.addItems.size() > 0) {
            page.setVisibility(View.VISIBLE);
            gifts.setVisibility(View.VISIBLE);
        } else {
            page.setVisibility(View.GONE);
            gifts.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the protect page for the chat partner, passing only the jid and the current protect
     * flag in a new User.
     */
    final void openProtectPage() {
        User user = new User();
        user.setJid(this.currentRecord.getJid());
        user.getRelation().setProtectThis(this.currentRecord.getRelation().isProtectThis());
        OpenProtectActivity.openingProtect(this, user);
    }

    /**
     * Hands a scene to sceneHandler with arg1 1, so the change is applied when the handler
     * processes the message.
     */
    public void postSceneUpdate(Scene scene) {
        android.os.Message msg = this.sceneHandler.obtainMessage();
        msg.arg1 = 1;
        msg.obj = scene;
        this.sceneHandler.sendMessage(msg);
    }

    /**
     * Marks the chosen item by identity. Items without a default scene use the free flag, and
     * items wrapping a scene use the scene's selected flag; every other item is cleared.
     */
    void selectDatingScene(DatingScene scene) {
        if(this.sceneItems != null && this.sceneItems.size() > 0) {
            for(int i = 0; i < this.sceneItems.size(); ++i) {
                if(((DatingScene)this.sceneItems.get(i)).getScene() == null) {
                    if(this.sceneItems.get(i) == scene) {
                        ((DatingScene)this.sceneItems.get(i)).setFree(true);
                    } else {
                        ((DatingScene)this.sceneItems.get(i)).setFree(false);
                    }
                } else if(this.sceneItems.get(i) == scene) {
                    ((DatingScene)this.sceneItems.get(i)).getScene().setSelected(true);
                } else {
                    ((DatingScene)this.sceneItems.get(i)).getScene().setSelected(false);
                }
            }
        }

    }

    /**
     * Shows the appointment panel at full height; its two rows open FingerGuessingClick and
     * DiceClick.
     */
    final void showAppointmentPanel() {
        UmengUtils.markEvent(this, "CLICK_APPOINTMENT_PROPS", (String[])null, (String[])null);
        View convertView = App.layoutinflater.inflate(R.layout.chat_main_appointment_panel, null);
        android.os.Message msg = this.uiHandler.obtainMessage();
        msg.what = 40;
        this.uiHandler.sendMessage(msg);
        this.inPanel = false;
        this.bottomPanel.removeAllViews();
        this.bottomPanel.addView(convertView);
        this.bottomPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout chooseTime = (RelativeLayout)convertView.findViewById(R.id.choose_time);
        RelativeLayout chooseSite = (RelativeLayout)convertView.findViewById(R.id.choose_site);
        chooseTime.setOnClickListener(new ChatMain$FingerGuessingClick(this));
        chooseSite.setOnClickListener(new ChatMain$DiceClick(this));
    }

    /**
     * Asks for confirmation before changing to the given scene; a null scene shows nothing.
     */
    void showSceneDialog(DatingScene scene) {
        if(scene != null) {
            AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            dialog.setCancelable(true);
            dialog.setTitle(this.getString(R.string.scene_dialog_title));
            dialog.setMessage(this.getString(R.string.scene_dialog_message));
            dialog.setLeftButtonName(this.getString(R.string.scene_dialog_change));
            dialog.setRightButtonName(this.getString(R.string.dialog_cancel));
            dialog.setLeftKeyListener(new ChatMain$ShareSceneClick(this, scene, dialog));
            dialog.showDialog();
        }

    }

    /**
     * Asks the service for the share text; isTaskTxt marks it as a task-text request.
     */
    private void sendTaskTextBroadcast() {
        Intent intent = new Intent(Events.ACTION_REQUEST_TASK_SHARE_TEXT);
        intent.putExtra("isTaskTxt", true);
        this.sendBroadcast(intent);
    }

    /**
     * Opens the share menu for unlocking a dating scene. When shareText is empty, shareContent is
     * left unset.
     */
    final void shareToWeibo() {
        ArrayList items = WeiboShareUtil.getDefaultShareMenuItem(this);
        ShareContentParam share = new ShareContentParam();
        share.mShareType = ShareContentParam.SHARE_TYPE_UNLOCK_DATING_SCENE;
        if(!TextUtils.isEmpty(this.shareText)) {
            share.shareContent = this.shareText;
        }

        super.showShareMenu(items, share, true, true, null, this.getString(R.string.share_chat_title));
    }

    /**
     * Opens the gift catalogue for the current partner; with no current record it does nothing.
     */
    public void openGiftCategory() {
        if(this.currentRecord != null) {
            UmengUtils.markEvent(this, "OPEN_GIFT_PANEL", new String[]{"界面"}, new String[]{"他人主页界面"});
            User user = DateRecordsToUser.toUser(this.currentRecord);
            Intent i = new Intent(this, GiftCategoryActivity.class);
            i.putExtra("user", user);
            i.putExtra("close", true);
            this.startActivityWithTransition(i);
        }

    }

    /**
     * Plays the gift animation; its result returns to onActivityResult with request code 4.
     */
    void showGiftAnimation(Gifts gift) {
        Intent intent = new Intent(this, AnimationActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("gift", gift);
        this.startActivityForResult(intent, 4);
    }

    /**
     * Clears the background flag, may resume music, and registers the independent receiver if it
     * is not yet registered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.inBackground = false;
        this.tryResumeBgm();
        // The receiver is created on the first resume and reused, and isregister keeps it from
        // being registered twice.
        if(this.independentReceiver == null) {
            this.independentReceiver = new ChatMain$IndependentBroadCastReceiver(this, this);
        }

        if(!this.independentReceiver.isregister) {
            this.independentReceiver.registerReceiver();
        }

    }

    /**
     * Pauses music and voice playback whenever the screen loses the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.pauseBgm();
        if(this.msgUtil != null) {
            this.msgUtil.pauseVoicePlayback();
        }

    }

    /**
     * Recycles the two background drawables; onDestroy calls this first.
     */
    @Override
    public void onPostLoad() {
        super.onPostLoad();
        RecycleBitmapUtils.recycle(this.backgroundDrawable);
        RecycleBitmapUtils.recycle(this.backgroundDrawable3);
    }

    /**
     * releaseResources("onDestroy") sets msgUtil to null, so the msgUtil block below only matters
     * if that release has not run.
     */
    @Override
    protected void onDestroy() {
        this.onPostLoad();
        this.releaseResources("onDestroy");
        super.onDestroy();
        this.currentRecord = null;
        if(this.msgUtil != null) {
            this.msgUtil.pendingShownCount = 0;
            if(this.msgUtil.unplayedMessages != null) {
                this.msgUtil.unplayedMessages.clear();
            }

            this.msgUtil.playbackHandler.removeMessages(1);
            App.aboutMeHintView = null;
            this.msgUtil.playbackHandler = null;
        }

        isChatVisible = true;
    }

    /**
     * Does the shared teardown for finish and onDestroy. Only the "onDestroy" caller clears
     * msgUtil, while the block guarded by isReleased runs on the first call from either path.
     */
    private void releaseResources(String from) {
        if("onDestroy".equals(from)) {
            if(this.msgUtil != null) {
                this.msgUtil.clearAll();
                this.msgUtil.clearPendingImageHolders();
                this.msgUtil.clearHoldersById();
                this.msgUtil.pendingShownCount = 0;
                if(this.msgUtil.unplayedMessages != null) {
                    this.msgUtil.unplayedMessages.clear();
                }

                this.msgUtil.playbackHandler.removeMessages(1);
                App.aboutMeHintView = null;
                this.msgUtil.playbackHandler = null;
            }

            this.msgUtil = null;
        }

        // The recorder is released on each call, not only the first.
        if(this.audioRecorder != null) {
            this.audioRecorder.release();
        }

        // Because finish and onDestroy both call this, the guard keeps receivers and the music
        // player from being released twice.
        if(!this.isReleased) {
            this.isReleased = true;

            try {
                instance = null;
                // App.isChatReleasing is true only while unregistering runs, and is reset to false afterwards.
                App.isChatReleasing = true;

                try {
                    // Each step has its own try, so a failure while unregistering does not stop
                    // the music player from being released.
                    this.unregisterAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    this.independentReceiver.unregisterReceiver();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(this.bgmPlayer != null) {
                    this.bgmPlayer.stop();
                    this.bgmPlayer.release();
                    this.bgmPlayer = null;
                }

                App.isChatReleasing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends a random code message of the given type; an empty type sends nothing.
     */
    void sendRandomEmoji(String typeName) {
        if(!StringUtil.isEmpty(typeName)) {
            // Type "2" picks from 3 variants and every other type from 6.
            int maxEmojiIndex = !typeName.equals("1") && typeName.equals("2") ? 3 : 6;
            Random random = new Random();
            // The final value is abs(...) % max + 1, so it lies in 1..max; with max 3 a raw value
            // of 7 gives 7 % 3 + 1 = 2.
            int emojiIndex = Math.abs(random.nextInt(Math.abs(random.nextInt() + 1))) % maxEmojiIndex + 1;
            this.sendCodeText(typeName, "" + emojiIndex);
        }

    }

    /**
     * Switches the input bar: 100 shows write mode, 101 speak mode and 102 edit mode. Other values
     * change nothing.
     */
    void setChatBarState(int state) {
        switch(state) {
            case 100:
                Log.i("test setBtnChatBarState", "write");
                this.writeButton.setVisibility(View.VISIBLE);
                this.speakToggleButton.setVisibility(View.GONE);
                // In write mode the send button replaces the keyboard button only while the input
                // holds non-blank text.
                if(!StringUtil.isEmptyOrBlank(this.inputEdit.getText().toString())) {
                    this.sendButton.setVisibility(View.VISIBLE);
                    this.keyboardButton.setVisibility(View.INVISIBLE);
                } else {
                    this.sendButton.setVisibility(View.GONE);
                    this.keyboardButton.setVisibility(View.VISIBLE);
                }

                this.voiceButton.setVisibility(View.GONE);
                this.findViewById(R.id.chat_panel_b).setVisibility(View.GONE);
                this.findViewById(R.id.chat_panel_a).setVisibility(View.VISIBLE);
                break;
            case 101:
                Log.i("test setBtnChatBarState", "speak");
                this.writeButton.setVisibility(View.GONE);
                this.speakToggleButton.setVisibility(View.VISIBLE);
                this.sendButton.setVisibility(View.GONE);
                this.voiceButton.setVisibility(View.VISIBLE);
                this.keyboardButton.setVisibility(View.VISIBLE);
                this.findViewById(R.id.chat_panel_b).setVisibility(View.VISIBLE);
                this.findViewById(R.id.chat_panel_a).setVisibility(View.INVISIBLE);
                break;
            case 102:
                Log.i("test setBtnChatBarState", "edit");
                this.speakToggleButton.setVisibility(View.GONE);
                this.voiceButton.setVisibility(View.GONE);
                this.findViewById(R.id.chat_panel_b).setVisibility(View.GONE);
                this.findViewById(R.id.chat_panel_a).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Hides the soft keyboard, reports that the user stopped typing, and trims the bitmap cache.
     */
    final void hideKeyboard() {
        App.imm.hideSoftInputFromWindow(this.keyboardButton.getWindowToken(), 0);
        this.notifyState(false);
        App.getApplication(this).getBitmapCache().trimMemory(false, "ChatMain");
    }

    /**
     * The volume keys always change the music stream. Back is taken over only while sending,
     * protect or panel state is active, and otherwise it falls through to default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager am = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        boolean checked = false;
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(this.isSending || this.isProtectPending || this.inPanel) {
                    android.os.Message msg = this.uiHandler.obtainMessage();
                    // Sending or an open panel gives 43, which wins over protect-pending with 42.
                    if(!this.isSending && !this.inPanel) {
                        if(this.isProtectPending) {
                            msg.what = 42;
                        }
                    } else {
                        msg.what = 43;
                    }

                    this.uiHandler.sendMessage(msg);
                    checked = true;
                    break;
                }
            // Back reaches this case when none of the three flags is set, so the normal back
            // handling runs.
            default:
                checked = super.onKeyDown(keyCode, event);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // The volume keys change the music stream by one step.
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                checked = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                checked = true;
        }

        return checked;
    }

    /**
     * Dispatches by request code: 1 and 764 send returned text, 2 handles a camera photo, 3 a
     * picked image, 736 inserts a word, 99 a picked music file, and any other code goes to the
     * share handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returned text is sent only when connected, by posting message 1 to uiHandler.
        if(requestCode == 1) {
            if(App.isConnected()) {
                this.rootLayout.setVisibility(View.VISIBLE);
                if(data != null) {
                    String message = data.getStringExtra("text");
                    android.os.Message msg = this.uiHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = message;
                    this.uiHandler.sendMessage(msg);
                }
                this.notifyState(false);
            }
        } else if(requestCode == 2) {
            // Photo from the camera: the file path comes from MediaHelper.tmpuri, not from the
            // result intent.
            if(resultCode == RESULT_OK) {
                this.pendingBitmap = null;
                Uri photoUri = MediaHelper.tmpuri;
                if(App.isConnected() && photoUri != null) {
                    String path = photoUri.getPath();
                    int height = 640;
                    boolean isWide = BitmapUtil.isBitmapWidthGreaterThanHeight(path);
                    int width;
                    // Target size: 0 by 0 when the image is already smaller than 480 by 640, 640
                    // by 480 when it is wider than tall, and otherwise 480 by 640.
                    if(BitmapUtil.isBitmapSmallerThanRequest(path, 480, 640)) {
                        height = 0;
                        width = 0;
                    } else if(isWide) {
                        width = 640;
                        height = 480;
                    } else {
                        width = 480;
                    }

                    Bitmap bitmap = BitmapUtil.getResizeBitmap(path, width, height);
                    if(bitmap == null) {
                        return;
                    }
                    // The EXIF rotation is applied before saving, so the stored image is upright.
                    int rotation = this.readImageRotation(path);
                    if(rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.preRotate(rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }

                    File dir = new File(App.IMAGE_PATH + "/");
                    if(!dir.exists()) {
                        dir.mkdirs();
                    }

                    // The compressed copy keeps the source file name inside App.IMAGE_PATH.
                    File file = new File(App.IMAGE_PATH + "/" + (new File(path)).getName());
                    BitmapUtil.compressBitmap(this, bitmap, Uri.fromFile(file));
                    // Thumbnail limit is 80 px, or 60 px on screens narrower than 480 px.
                    int maxHeight = 80;
                    if(App.screen_width < 480) {
                        maxHeight = 60;
                    }

                    // Any bitmap taller than the limit is scaled to 30 percent; for example, a 640
                    // px tall image becomes 192 px.
                    int limit = bitmap.getHeight() <= maxHeight ? bitmap.getHeight() : maxHeight;
                    if(bitmap.getHeight() > limit) {
                        try {
                            Matrix matrix = new Matrix();
                            matrix.postScale(0.3F, 0.3F);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // pendingBitmap keeps the small copy, while SendPhotoActivity gets the path of
                    // the full compressed file.
                    this.pendingBitmap = bitmap;
                    this.openSendPhoto(file.getAbsolutePath());
                }
            }
        } else if(requestCode == 3) {
            // Image picked from the gallery: the path comes from the content URI when it can be
            // resolved, otherwise from the raw URI path.
            if(resultCode == RESULT_OK && data != null) {
                this.pendingBitmap = null;
                Uri uri = data.getData();
                if(App.isConnected() && uri != null) {
                    String path;
                    if(FileUtil.getFilePathByUri(uri) != null) {
                        path = FileUtil.getFilePathByUri(uri);
                    } else {
                        path = uri.getPath();
                    }

                    File picked = FileUtil.getFileByPath(path);
                    if(picked != null && picked.length() > 0L) {
                        if(FileUtil.getMIMEType(picked).endsWith("image/*")) {
                            File dir = new File(App.IMAGE_PATH + "/");
                            if(!dir.exists()) {
                                dir.mkdirs();
                            }

                            // The target name is twice the current time in milliseconds.
                            File target = new File(App.IMAGE_PATH + "/" + System.currentTimeMillis() * 2L);
                            int height = 640;
                            boolean isWide = BitmapUtil.isBitmapWidthGreaterThanHeight(path);
                            int width;
                            if(BitmapUtil.isBitmapSmallerThanRequest(path, 480, 640)) {
                                height = 0;
                                width = 0;
                            } else if(isWide) {
                                width = 640;
                                height = 480;
                            } else {
                                width = 480;
                            }

                            Bitmap bitmap = BitmapUtil.getResizeBitmap(path, width, height);
                            if(bitmap != null) {
                                // The rotate-and-compress step runs only when the target file does
                                // not exist yet; the thumbnail is built either way.
                                if(!target.exists()) {
                                    int rotation = this.readImageRotation(path);
                                    if(rotation != 0) {
                                        Matrix matrix = new Matrix();
                                        matrix.preRotate(rotation);
                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    }

                                    BitmapUtil.compressBitmap(this, bitmap, Uri.fromFile(target));
                                }

                                int maxHeight = 80;
                                if(App.screen_width < 480) {
                                    maxHeight = 60;
                                }

                                int limit = bitmap.getHeight() <= maxHeight ? bitmap.getHeight() : maxHeight;
                                if(bitmap.getHeight() > limit) {
                                    try {
                                        Matrix matrix = new Matrix();
                                        matrix.postScale(0.3F, 0.3F);
                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                this.pendingBitmap = bitmap;
                                this.openSendPhoto(target.getAbsolutePath());
                            }
                        } else {
                            EventHandler.showToast(this.getString(R.string.photo_file_missing));
                        }
                    } else {
                        EventHandler.showToast(this.getString(R.string.sd_card_missing));
                    }
                }
            }
        } else if(requestCode == 4) {
            if(resultCode == RESULT_OK && data != null) {
                Gifts gift = (Gifts)data.getSerializableExtra("gift");
            }
        } else if(requestCode == 736) {
            if(resultCode == RESULT_OK && data != null) {
                String word = data.getStringExtra("WORD");
                // Appends the returned word to the current input, converts smileys, moves the
                // cursor to the end and switches to edit mode.
                String text = this.inputEdit.getText().toString() + word;
                this.inputEdit.setText(App.smileyUtil.convertSmiley(text));
                this.inputEdit.setSelection(text.length());
                this.setChatBarState(102);
                this.modeImage.setVisibility(View.GONE);
            }
        } else if(requestCode == 764) {
            // Typing state is cleared even when the result is cancelled.
            this.notifyState(false);
            if(resultCode == RESULT_OK && data != null) {
                String word = data.getStringExtra("WORD");
                android.os.Message msg = this.uiHandler.obtainMessage();
                msg.what = 1;
                msg.obj = word;
                this.uiHandler.sendMessage(msg);
            }
        } else if(requestCode == 99) {
            // A picked music file becomes the background music; errors are caught and only
            // printed.
            if(data != null && resultCode == RESULT_OK) {
                try {
                    this.handlePickedFile(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if(this.weiboShare != null) {
            // Any unmatched request code goes to the share helper when one exists.
            this.weiboShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Records a gift message for the conversation that realJid names. It returns early when
     * offline and appends the message on screen only when realJid is the open chat.
     */
    synchronized void sendGift(Gifts gift, boolean needSave, String realJid) {
        if (!App.isConnected()) {
            return;
        }
        Message msg = new Message();
        msg.setType(14);
        msg.setGifts(gift);
        // The message counts as displayed when no record exists for realJid or that record is the
        // open chat; otherwise it stays undisplayed.
        DateRecords record = ChatHistoryManager.getDatingRecordFromTaskList(realJid);
        if (record == null) {
            msg.setDisplayed(true);
        } else if (this.currentRecord != null && this.currentRecord.getJid().equals(record.getJid())) {
            msg.setDisplayed(true);
        } else {
            msg.setDisplayed(false);
        }
        if (record != null && record.getJid() != null && record.getJid().length() > 0) {
            msg.setJid(record.getJid());
            msg.setTo(record.getJid());
            msg.setToNick(record.getNick());
        }
        msg.setFrom(App.myVcard.getJid());
        msg.setFromNick(App.myVcard.getNick());
        msg.setDate(new Date(System.currentTimeMillis()));
        // When saving, the task list is reordered by this message first, and the gift is then
        // stored with the message id.
        if (needSave) {
            ChatHistoryManager.reorderDatingTaskByLastMsg(record, msg);
            App.dbUtil.saveDateRecordMessage(msg);
            gift.setMsgId(msg.getMsgId());
            App.dbUtil.saveMyLikeGift(gift);
        }
        if (realJid != null && this.currentRecord != null && this.currentRecord.getJid().equals(realJid)) {
            addAndShow(msg);
        }
    }

    /**
     * Sends a code message whose subject is "type-index", for example "1-4". Blocking in either
     * direction stops it with a toast.
     */
    private synchronized void sendCodeText(String typeName, String index) {
        if(App.isConnected() && this.currentRecord != null && this.currentRecord.getJid().length() > 0) {
            if(this.currentRecord != null) {
                if(this.currentRecord.blackme) {
                    MyToastUtil.getInstance().showToastOnCenter(this.getString(R.string.chat_partner_blocked));
                    return;
                }

                if(this.currentRecord.inblacklist) {
                    MyToastUtil.getInstance().showToastOnCenter(this.getString(R.string.chat_you_are_blocked));
                    return;
                }
            }

            Message message1 = new Message();
            message1.setType(24);
            message1.setSubject(typeName + "-" + index);
            // nowUse stays true while the message is sent and added on screen, and is cleared
            // afterwards.
            message1.setNowUse(true);
            if(this.currentRecord != null && !this.currentRecord.getJid().equals("")) {
                message1.setTo(this.currentRecord.getJid());
            } else {
                // Without a partner jid the message goes to the fixed service address.
                message1.setTo("waiter.mk");
            }

            message1.setBody(this.getString(R.string.waiter_greeting));
            this.sendChatMessage(message1);
            if(this.currentRecord != null && !this.currentRecord.getJid().equals("")) {
                this.addAndShow(message1);
                message1.setNowUse(false);
            }
        }

    }

    /**
     * A normal text send; the false flag means this is not a resend.
     */
    synchronized void sendText(String message) {
        this.sendTextInternal(message, false);
    }

    /**
     * Builds a type-0 text message. Empty or null text and offline state send nothing, and
     * failedbefore marks a resend.
     */
    private synchronized void sendTextInternal(String message, boolean failedbefore) {
        if(App.isConnected() && message != null && message.length() > 0) {
            Message message2 = new Message();
            message2.setType(0);
            // The resend flag is stored on the message and also changes how fillAndSend handles
            // the body.
            message2.setEditIntroPrompt(failedbefore);
            if(this.currentRecord != null && !this.currentRecord.getJid().equals("")) {
                message2.setTo(this.currentRecord.getJid());
            } else {
                message2.setTo("waiter.mk");
            }

            message2.setBody(message);
            if(this.isRobot) {
                message2.setRobotSessionId(this.robotSessionId);
                message2.setRobotChatIndex(this.robotChatIndex);
                message2.setRobot(this.isRobot);
                // The robot response counter is the number of the user's own messages that msgUtil
                // counts at this point.
                message2.setRobotChatResp("" + this.msgUtil.countOwnMessages());
            }

            ALlog.logInfo("robotSessionId=" + this.robotSessionId + ",robotChatIndex" + this.robotChatIndex + "robotChatResp=" + this.msgUtil.countOwnMessages() + ",isRobot=" + this.isRobot);
            // Filled and sent through fillAndSend, then shown only when the chat has a partner
            // jid.
            this.fillAndSend(message2, failedbefore);
            if(this.currentRecord != null && !this.currentRecord.getJid().equals("")) {
                this.addAndShow(message2);
            }
        }

    }

    /**
     * Sends an image as a type-3 message whose body is the compressed image in base64; the jid
     * argument is stored as the file id.
     */
    void sendImage(String jid, Bitmap bitmap) {
        if(App.isConnected()) {
            Message msg = new Message();
            if(this.currentRecord != null && this.currentRecord.getJid().length() > 0 && this.currentRecord != null) {
                if(this.currentRecord.blackme) {
                    MyToastUtil.getInstance().showToastOnCenter(this.getString(R.string.chat_partner_blocked));
                    return;
                }

                if(this.currentRecord.inblacklist) {
                    MyToastUtil.getInstance().showToastOnCenter(this.getString(R.string.chat_you_are_blocked));
                    return;
                }
            }

            if(this.currentRecord != null && !this.currentRecord.getJid().equals("")) {
                msg.setTo(this.currentRecord.getJid());
            } else {
                msg.setTo("waiter.mk");
            }

            msg.setType(3);
            msg.setFileId(jid);
            msg.setFileName(String.valueOf(System.currentTimeMillis()));
            msg.setBody(BitmapUtil.compressImagebybase64(bitmap));
            // The base64 body is kept in bob as well, so it can be put back before the message is
            // shown and saved.
            msg.setBob(msg.getBody());
            if(this.isRobot) {
                msg.setRobotSessionId(this.robotSessionId);
                msg.setRobotChatIndex(this.robotChatIndex);
                msg.setRobot(this.isRobot);
                msg.setRobotChatResp("" + this.msgUtil.countOwnMessages());
            }

            this.sendChatMessage(msg);
            // The message gets state 4 after sending, and the same object is then shown and saved.
            msg.setMsgState(4);
            if(this.currentRecord != null && !this.currentRecord.getJid().equals("")) {
                msg.setBody(msg.getBob());
                this.addAndShow(msg);
                App.dbUtil.saveDateRecordMessage(msg);
            }
        }

    }

    /**
     * Sends a voice message as type 1, with the URL as file id and the duration as record length;
     * blocking in either direction stops it with a toast.
     */
    final void sendAudioMessage(String url, String duration) {
        if(App.isConnected()) {
            Message msg = new Message();
            if(this.currentRecord != null && this.currentRecord.getJid().length() > 0 && this.currentRecord != null) {
                if(this.currentRecord.blackme) {
                    MyToastUtil.getInstance().showToastOnCenter(this.getString(R.string.chat_partner_blocked));
                    return;
                }

                if(this.currentRecord.inblacklist) {
                    MyToastUtil.getInstance().showToastOnCenter(this.getString(R.string.chat_you_are_blocked));
                    return;
                }
            }

            if(this.currentRecord != null && !this.currentRecord.getJid().equals("")) {
                msg.setTo(this.currentRecord.getJid());
            } else {
                msg.setTo("waiter.mk");
            }

            msg.setType(1);
            msg.setFileId(url);
            msg.setFileName(String.valueOf(System.currentTimeMillis()));
            msg.setRecLen(duration);
            if(this.isRobot) {
                msg.setRobotSessionId(this.robotSessionId);
                msg.setRobotChatIndex(this.robotChatIndex);
                msg.setRobot(this.isRobot);
                msg.setRobotChatResp("" + this.msgUtil.countOwnMessages());
            }

            this.sendChatMessage(msg);
            if(this.currentRecord != null && !this.currentRecord.getJid().equals("")) {
                msg.setMsgState(4);
                this.addAndShow(msg);
            }
        }

    }

    /**
     * Sends a face as type 26 with a fixed body string; a null face or offline state sends
     * nothing.
     */
    void sendFace(ChatFace chatFace) {
        if(chatFace != null && App.isConnected()) {
            Message msg = new Message();
            if(this.currentRecord != null && this.currentRecord.getJid().length() > 0 && this.currentRecord != null) {
                if(this.currentRecord.blackme) {
                    MyToastUtil.getInstance().showToastOnCenter(this.getString(R.string.chat_partner_blocked));
                    return;
                }

                if(this.currentRecord.inblacklist) {
                    MyToastUtil.getInstance().showToastOnCenter(this.getString(R.string.chat_you_are_blocked));
                    return;
                }
            }

            if(this.currentRecord != null && !this.currentRecord.getJid().equals("")) {
                msg.setTo(this.currentRecord.getJid());
            } else {
                msg.setTo("waiter.mk");
            }

            msg.setType(26);
            msg.setChatFace(chatFace);
            String message2 = this.getString(R.string.chat_face_message);
            msg.setBody(message2);
            this.sendChatMessage(msg);
            if(this.currentRecord != null && !this.currentRecord.getJid().equals("")) {
                this.addAndShow(msg);
            }
        }

    }

    /**
     * Appends a message to the sent list and the view, then updates the task list's unread flag
     * for this jid.
     */
    public void addMessageToList(Message message) {
        if(this.isChatEnabled() && this.currentRecord != null) {
            this.sentMessages.add(message);
            this.msgUtil.appendMessage(message);
            if(this.currentRecord != null && this.currentRecord.getJid() != null) {
                // The unread flag is set only while the screen is started and the database still
                // counts unread messages for this jid.
                boolean b = this.isStarted && App.dbUtil.getUnreadMessageCountByJid(this.currentRecord.getJid()) > 0;
                ChatHistoryManager.setDatingTaskUnreadMsg(this.currentRecord.getJid(), b);
            }

        }
    }

    /**
     * Every first-time send enters fillAndSend with failedBefore false.
     */
    private void sendChatMessage(Message message) {
        this.fillAndSend(message, false);
    }

    /**
     * Completes the message and sends it. It stamps the recipient and sender, may rewrite the
     * body, broadcasts it to the service and saves the stored copy.
     */
    private void fillAndSend(Message message, boolean failedBefore) {
        if(this.currentRecord != null && this.currentRecord.getJid() != null && this.currentRecord.getJid().length() > 0) {
            // The message jid uses the bare form of the partner jid, while to keeps the jid as
            // stored.
            message.setJid(App.getBareJid(this.currentRecord.getJid()));
            message.setTo(this.currentRecord.getJid());
            message.setToNick(this.currentRecord.getNick());
        }

        message.setFrom(App.myVcard.getJid());
        message.setFromNick(App.myVcard.getNick());
        message.setDate(new Date(System.currentTimeMillis()));
        message.setDisplayed(true);
        message.getMsgId();
        message.setFromAvatar(App.myVcard.getAvatar());
        // On a first send, special types get a fixed body and the "leave" param when the chat has
        // no history yet or its latest message has the "leave" param or type 10.
        if(!failedBefore && this.currentRecord != null) {
            Message record = App.dbUtil.getLatesedChatHistoryRecordMessageListByJid(this.currentRecord.getJid());
            if(record != null) {
                if("leave".equals(record.getParam()) || record.getType() == 10) {
                    switch(message.getType()) {
                        case 5:
                            message.setBody("这是条语音表情消息");
                            break;
                        case 24:
                            message.setBody("这是条游戏消息");
                            break;
                        case 26:
                            message.setBody("这是条羊小驼消息");
                            break;
                        default:
                            break;
                    }

                    message.setParam("leave");
                }
            } else {
                // With no history at all, the same substitution runs; text and image types keep
                // their bodies.
                switch(message.getType()) {
                    case 5:
                        message.setBody("这是条语音表情消息");
                        break;
                    case 24:
                        message.setBody("这是条游戏消息");
                        break;
                    case 26:
                        message.setBody("这是条羊小驼消息");
                        break;
                    default:
                        break;
                }

                message.setParam("leave");
            }
        }

        String tipStr2 = null;
        // While nothing has been sent in this chat yet, a tip is appended to the body. The
        // fast-dating tip takes precedence over the adventure tip.
        if(this.currentRecord != null && App.dbUtil.getSendMessageCountByJid(this.currentRecord.getJid()) == 0) {
            if(this.currentRecord != null && !this.currentRecord.isResponsed() && this.currentRecord.getAventurePackage() != null && !TextUtils.isEmpty(this.currentRecord.getAventurePackage().point)) {
                tipStr2 = this.getString(R.string.chat_tip_profile);
            }

            if(this.isFromNotify) {
                tipStr2 = this.getString(R.string.chat_tip_from_notify);
            }

            if(tipStr2 != null) {
                message.setBody(message.getBody() + tipStr2);
            }
        }

        // The broadcast carries the message as built so far; changes made after this line affect
        // only the stored copy.
        Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
        intent.putExtra("msg", message);
        App.ctx.sendBroadcast(intent);
        // A resend without a tip gets the retry suffix only in the saved copy, after the broadcast
        // has gone out.
        if(failedBefore && tipStr2 == null) {
            message.setBody(message.getBody() + this.getString(R.string.chat_retry_suffix));
        }

        App.dbUtil.saveDateRecordMessage(message);
        // State 1 tells updateTipState that the user has just sent a message.
        this.updateTipState(1);
    }

    /**
     * Redraws the list, then appends the message.
     */
    private void addAndShow(Message message) {
        this.refreshMessages();
        this.addMessageToList(message);
    }

    /**
     * Handles a message that is not sent by this screen: updates the tip for a known partner,
     * redraws, and appends it.
     */
    private synchronized void sendAndUpdate(Message msg) {
        if(this.currentRecord != null && this.currentRecord.getJid().length() > 0) {
            // State 2 covers messages arriving from the partner.
            this.updateTipState(2);
        }

        this.refreshMessages();
        if(msg.getType() == 3 && this.currentRecord != null && !StringUtil.isEmpty(this.currentRecord.getJid())) {
            String message = this.currentRecord.getIsfriend();
            // On the first image in a chat with a non-friend, while App.sysSettings.isNewvoice(),
            // message 602 is posted after 3 s and the record is marked, so this fires once.
            if((StringUtil.isEmpty(message) || message.equals("false")) && App.sysSettings.isNewvoice() && !this.currentRecord.isEvenShowPhotoType()) {
                this.uiHandler.sendEmptyMessageDelayed(602, this.delayLong);
                this.currentRecord.setEvenShowPhotoType(true);
            }
        }

        this.addMessageToList(msg);
    }

    /**
     * Re-enables the voice button after a recording has finished.
     */
    final void enableSend() {
        this.voiceButton.setEnabled(true);
    }

    /**
     * Inserts the smiley with index resId at the cursor, up to an input length of 997 characters.
     */
    void insertSmile(int resId) {
        if(this.inputEdit.getText().length() < 997) {
            String to;
            // Indexes inside smilenames use the stored name. Beyond that range, the offset is
            // written in braces with at least two digits: offset 3 gives "{03}" and offset 12
            // gives "{12}".
            if(resId < SmileLayoutInitUtil.smilenames.length) {
                to = SmileLayoutInitUtil.smilenames[resId];
            } else if(resId - SmileLayoutInitUtil.smilenames.length < 10) {
                to = "{0" + (resId - SmileLayoutInitUtil.smilenames.length) + "}";
            } else {
                to = "{" + (resId - SmileLayoutInitUtil.smilenames.length) + "}";
            }

            CharSequence cs = App.smileyUtil.convertSmiley(to);
            this.inputEdit.getText().insert(this.inputEdit.getSelectionStart(), cs);
        }

    }

    /**
     * Builds the long-press menu for the selected message only when contextMenuType is 1;
     * otherwise the menu stays empty apart from what the superclass adds.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.clear();
        if(this.selectedMessage != null && this.contextMenuType == 1) {
            menu.setHeaderTitle(R.string.chat_menu_title);
            menu.add(0, 11, 0, R.string.chat_menu_copy);
            menu.add(0, 12, 0, R.string.chat_menu_delete);
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean onContextItemSelected = false;
        if(this.selectedMessage != null) {
            String message;
            switch(item.getItemId()) {
                // Copies the message body to the clipboard.
                case 11:
                    UmengUtils.markEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"复制文本"});
                    message = this.selectedMessage.getBody();
                    ClipboardManager clipboardManager = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(message);
                    onContextItemSelected = true;
                    break;
                // Despite its label resource, item 12 saves the body as a common phrase unless the
                // same text is already stored.
                case 12:
                    UmengUtils.markEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"加入常用语"});
                    message = this.selectedMessage.getBody();
                    boolean isExist = App.dbUtil.getApproachedTermsIsExist(message);
                    if(!isExist) {
                        MyApproachedTerms approachedTerms = new MyApproachedTerms();
                        approachedTerms.setId(System.currentTimeMillis());
                        approachedTerms.setBody(message);
                        App.dbUtil.saveApproachedTerms(approachedTerms);
                    }

                    onContextItemSelected = true;
                    break;
                default:
                    onContextItemSelected = super.onContextItemSelected(item);
            }
        } else {
            onContextItemSelected = super.onContextItemSelected(item);
        }

        return onContextItemSelected;
    }

    /**
     * Returns the absolute balance: the exclusive flag picks getMyJindou, otherwise getMyGold.
     */
    public long getBalance(boolean isExclusive) {
        return Math.abs(!isExclusive?MyBalanceUtils.getMyGold():MyBalanceUtils.getMyJindou());
    }

    /**
     * Shows the balance dialog; code 602 picks the exclusive text and balance, and any other code
     * the normal ones.
     */
    void showBalanceDialog(int msgWhat) {
        String messageText = this.getResources().getString(R.string.balance_message);
        boolean isExclusive = false;
        if(msgWhat == 602) {
            isExclusive = true;
            messageText = this.getResources().getString(R.string.balance_exclusive_message);
        }

        // The chosen text is used as a format string with the balance as its single argument.
        String message = String.format(messageText, new Object[]{Long.valueOf(this.getBalance(isExclusive))});
        AlertDialogUtil alertDialog = new AlertDialogUtil(this, false, false, this.getResources().getString(R.string.balance_dialog_title), message, (View)null);
        alertDialog.setRightButtonName(this.getString(R.string.dialog_cancel));
        alertDialog.setIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.distance_dialog_icon));
        alertDialog.setRightKeyListener(new ChatMain$CancelDialogClick(this, alertDialog));
        alertDialog.setLeftKeyListener(new ChatMain$WalletDialogClick(this, alertDialog));
        alertDialog.showDialog();
    }

    /**
     * Binds the screen to a conversation. It applies the current scene, sets the tip by create
     * type, replaces currentRecord with the task-list copy, binds it and starts loading history.
     */
    private synchronized void setRecord(DateRecords record) {
        // The scene is applied even when record is null or a panel switch is in progress.
        this.currentScene = SceneManager.getCurrentScene();
        this.applyScene(this.currentScene);
        if(!this.isPanelSwitching && record != null) {
            ChatHistoryManager.getInstance().insertNewChatHistory(record);
            this.isWaiting = false;
            // State 1 always shows the waiting tip, and auto-hides it after 5 s. State 2 shows the
            // tip only when no chat history item exists for this jid. State 0 hides the tip.
            switch(record.getCreateType()) {
                case 0:
                    this.hideView(this.tipLayout);
                    break;
                case 1:
                    this.statusText.setText(this.getString(R.string.chat_status_connected));
                    this.isWaiting = true;
                    this.showView(this.tipLayout);
                    this.uiHandler.postDelayed(this.hideTipTask, 5000L);
                    break;
                case 2:
                    if(App.dbUtil.loadChatHistoryItem(record.getJid()) == null) {
                        this.statusText.setText(this.getString(R.string.chat_status_connected));
                        this.isWaiting = true;
                        this.showView(this.tipLayout);
                        this.uiHandler.postDelayed(this.hideTipTask, 5000L);
                    } else {
                        this.hideView(this.tipLayout);
                    }
                    break;
                default:
                    break;
            }

            // currentRecord first takes the passed record and is then replaced by the task-list
            // copy for the same jid. If that copy is missing, currentRecord becomes null and
            // nothing is bound.
            this.currentRecord = null;
            this.currentRecord = record;
            this.msgUtil.dateRecords = this.currentRecord;
            if(this.msgUtil != null) {
                this.msgUtil.pauseVoicePlayback();
            }

            if(record.getJid() != null && !record.getJid().equals("")) {
                this.currentRecord = ChatHistoryManager.getDatingRecordFromTaskList(record.getJid());
                if(this.currentRecord != null) {
                    this.bindRecord(this.currentRecord);
                    if(this.currentRecord != null && !StringUtil.isEmptyOrBlank(this.currentRecord.getJid())) {
                        if(App.dbUtil.getChatHistoryRecordMessageCountByJid(this.currentRecord.getJid()) > 0) {
                            this.refreshMessages();
                        } else {
                            this.refreshMessages();
                        }
                    } else {
                        this.refreshMessages();
                    }

                    // Loads the first history page, then builds the partner User with the record's
                    // relation.
                    this.requestPageLoad(true);
                    this.otherUser = DateRecordsToUser.toUser(this.currentRecord);
                    this.otherUser.setRelation(this.currentRecord.getRelation());
                }
            }

        }
    }

    /**
     * Shows the partner's name. For a non-friend it may post message 603 after the short delay, as
     * the existing comment below describes.
     */
    private void bindRecord(DateRecords record) {
        this.dateRecord = record;
        this.nameText.setVisibility(View.VISIBLE);
        this.handleStatus(record.getStatus());
        this.nameText.setText(record.getNick());
        String message = record.getIsfriend();
        if(StringUtil.isEmpty(message) || message.equals("false")) {
            boolean visitOn = App.sysSettings.isVisit();
            boolean blockStrangers = App.sysSettings.isInBlockStranger();
            // Message 603 is posted after 1 s only for a non-friend and when both privacy settings
            // are on.
            if(visitOn && blockStrangers) {
                this.uiHandler.sendEmptyMessageDelayed(603, this.delayShort);
            }
        }

    }

    /**
     * Width and height of the default display in pixels, in that order.
     */
    private int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return new int[]{wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight()};
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel: at density 2, 360 dp gives 720;
     * at 1.5, 101 gives 152. Zero returns 0 directly.
     */
    private int dpToPx(Context context, float dip) {
        if(dip == 0.0F) {
            return 0;
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int)(scale * dip + 0.5F);
        }
    }

    /**
     * Marks the screen stopped, which makes addMessageToList stop reporting unread messages, then
     * clears typing and pauses both kinds of playback.
     */
    @Override
    protected void onStop() {
        super.onStop();
        this.isStarted = false;
        this.inBackground = true;
        this.notifyState(false);
        this.pauseBgm();
        if(this.msgUtil != null) {
            this.msgUtil.pauseVoicePlayback();
        }

    }

    /**
     * Empties the bottom panel, does the shared release, closes any open animation screen, then
     * finishes.
     */
    @Override
    public void finish() {
        if(this.bottomPanel != null && this.bottomPanel.getChildCount() > 0) {
            this.bottomPanel.removeAllViews();
        }

        this.releaseResources("finish");
        if(AnimationActivity.instance != null) {
            AnimationActivity.instance.finish();
        }

        super.finish();
        // A conversation with no stored messages is removed from the chat history list when the
        // screen closes.
        if(this.currentRecord != null && App.dbUtil.getChatHistoryRecordMessageCountByJid(this.currentRecord.getJid()) == 0) {
            ChatHistoryManager.getInstance().deleteChatHistoryItem(this.currentRecord);
        }

        // Clears the displayed list and sets it to null, so msgUtil cannot be used for display
        // after finish.
        if(this.msgUtil != null && this.msgUtil.displayedMessages != null) {
            this.msgUtil.displayedMessages.clear();
            this.msgUtil.displayedMessages = null;
        }

    }

    /**
     * The same teardown as finish, for the superclass's finishActivity path, but it leaves the
     * displayed list in place.
     */
    @Override
    public void finishActivity() {
        if(this.bottomPanel != null && this.bottomPanel.getChildCount() > 0) {
            this.bottomPanel.removeAllViews();
        }

        this.releaseResources("finish");
        if(AnimationActivity.instance != null) {
            AnimationActivity.instance.finish();
        }

        super.finishActivity();
        // As in finish(), this path checks for a null currentRecord.
        if(this.currentRecord != null && App.dbUtil.getChatHistoryRecordMessageCountByJid(this.currentRecord.getJid()) == 0) {
            ChatHistoryManager.getInstance().deleteChatHistoryItem(this.currentRecord);
        }

    }

    /**
     * Unregisters every registered ChatBroadCast, each in its own try so one failure does not stop
     * the rest, then the event receiver.
     */
    private void unregisterAll() {
        for (ChatBroadCast receiver : (HashSet<ChatBroadCast>) this.receivers) {
            if (receiver != null && receiver.isregister) {
                try {
                    receiver.unregisterReceiver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            this.unregisterReceiver(this.eventReceiver2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the EXIF orientation to degrees: 3 to 180, 6 to 90 and 8 to 270. Other values, an empty
     * path or a read error give 0.
     */
    private int readImageRotation(String path) {
        int degrees = 0;
        if (path != null && path.length() != 0) {
            try {
                switch (new ExifInterface(path).getAttributeInt("Orientation", 1)) {
                    case 3:
                        degrees = 180;
                        break;
                    case 6:
                        degrees = 90;
                        break;
                    case 8:
                        degrees = 270;
                        break;
                    default:
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return degrees;
    }

    /**
     * Tells the service whether the user is typing, using the partner's full jid; with no record
     * nothing is broadcast. A false state also re-enables the voice button.
     */
    void notifyState(boolean state) {
        if (this.currentRecord != null) {
            Intent intent = new Intent(Events.ACTION_REQUEST_CHANGE_MY_TYPING_STATE);
            intent.putExtra("jid", this.currentRecord.getFullJid());
            intent.putExtra("state", state);
            this.sendBroadcast(intent);
        }
        if (!state) {
            this.voiceButton.setEnabled(true);
        }
    }

    /**
     * Starts SaveSceneTask with a single empty string argument.
     */
    private void saveSceneAsync() {
        new ChatMain$SaveSceneTask(this).execute(new String[]{""});
    }

    /**
     * Each call starts a new LoadMessagesTask; firstPage selects the first page.
     */
    void loadHistory(boolean firstPage) {
        new ChatMain$LoadMessagesTask(this, firstPage).execute(new String[]{""});
    }

    /**
     * No status value triggers any action here.
     */
    void handleStatus(int status) {
        if (status != -1) {
            switch (status) {
                default:
                    break;
            }
        }
    }

    /**
     * Drives the status tip. State 0 is entry, 1 is after a send and 2 is after a received
     * message; each visible tip hides again after 5 s through hideTipTask.
     */
    void updateTipState(int state) {
        if (state == 0) {
            // On first entry the tip shows unless hasShownTip is already set.
            if (this.isFirstEntry) {
                if (!this.hasShownTip) {
                    this.statusText.setText(this.getString(R.string.chat_status_first_entry));
                    if (this.isWaiting) {
                        this.statusText.setText(this.getString(R.string.chat_status_connected));
                    }
                    this.showView(this.tipLayout);
                    this.uiHandler.postDelayed(this.hideTipTask, 5000L);
                } else {
                    this.tipLayout.setVisibility(View.GONE);
                }
            }
        } else if (state == 1) {
            // After the first send the tip shows only if the screen is not on first entry, no
            // message has been received and the tip was never dismissed. The dismissed flag is
            // then set, so later sends hide it.
            if (!this.isFirstEntry) {
                if (this.isRobotTipShown) {
                    if (this.tipLayout != null) {
                        this.tipLayout.setVisibility(View.GONE);
                    }
                } else if (!this.isTipDismissed) {
                    this.statusText.setText(this.getString(R.string.chat_status_first_entry));
                    if (this.isWaiting) {
                        this.statusText.setText(this.getString(R.string.chat_status_connected));
                    }
                    this.showView(this.tipLayout);
                    this.uiHandler.postDelayed(this.hideTipTask, 5000L);
                } else {
                    this.tipLayout.setVisibility(View.GONE);
                }
            } else {
                this.tipLayout.setVisibility(View.GONE);
            }
            this.isTipDismissed = true;
        } else {
            // A received message shows the tip only when none of the three flags has been set yet,
            // then marks it shown, so only the first one can show it.
            if (!this.isFirstEntry && !this.isTipDismissed && !this.isRobotTipShown) {
                this.statusText.setText(this.getString(R.string.chat_status_first_entry));
                if (this.isWaiting) {
                    this.statusText.setText(this.getString(R.string.chat_status_connected));
                }
                this.showView(this.tipLayout);
                this.uiHandler.postDelayed(this.hideTipTask, 5000L);
            }
            this.isRobotTipShown = true;
        }
    }

    /**
     * Read by addMessageToList; canChat starts true.
     */
    final boolean isChatEnabled() {
        return this.canChat;
    }

    private void refreshMessages() {
    }

    final void tryResumeBgm() {
        // Background music resumes only when the App.sysSettings.isBgmOn() check, the shared playing flag and
        // autoPlay all hold.
        if(App.sysSettings.isBgmOn() && isBgmPlaying && this.autoPlay) {
            this.resumeBgm();
        }

    }

    /**
     * Builds the long-press listener for one message view; ChatMsgUtil attaches it to each view it
     * draws.
     */
    public ChatMain$MsgLongClickListener createMsgLongClickListener(Message message, View view) {
        return new ChatMain$MsgLongClickListener(this, message, view);
    }

    /**
     * Resolves the picked file's path and makes it the looping background music.
     */
    public void handlePickedFile(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                Cursor cursor = this.getContentResolver().query(data, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    // Takes column 1 of the first row of the query result as the path. Without a
                    // cursor, the URI path is used.
                    this.recordFilePath = cursor.getString(1);
                    cursor.close();
                } else {
                    this.recordFilePath = data.getPath();
                }
                // startMusic sets isBgmPlaying before playMusic runs, so playMusic starts playback
                // as long as autoPlay is true.
                if (!"".equals(this.recordFilePath)) {
                    this.startMusic();
                    this.playMusic(this.recordFilePath);
                }
            }
        }
    }

    /**
     * Replaces the music source with the given path and prepares it synchronously. It starts
     * playback only while isBgmPlaying and autoPlay are both true.
     */
    public void playMusic(String path) {
        if (this.bgmPlayer != null) {
            this.bgmPlayer.stop();
            this.bgmPlayer.reset();
            try {
                this.bgmPlayer.setDataSource(this, Uri.parse(path));
                this.bgmPlayer.prepare();
                this.bgmPlayer.setLooping(true);
                // The first start also clears isFirstBgmPlay; both branches start the same way.
                if (isFirstBgmPlay && isBgmPlaying && this.autoPlay) {
                    this.bgmPlayer.start();
                    isFirstBgmPlay = false;
                } else if (isBgmPlaying && this.autoPlay) {
                    this.bgmPlayer.start();
                }
            } catch (Exception e) {
                // A failed load pauses playback and stores the off state in settings.
                this.pauseMusic();
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses playback if running and stores the off state both in the shared flag and in settings.
     */
    private void pauseMusic() {
        if(this.bgmPlayer != null && this.bgmPlayer.isPlaying()) {
            this.bgmPlayer.pause();
        }

        isBgmPlaying = false;
        App.sysSettings.setBgmState(isBgmPlaying);
    }

    /**
     * Starts playback, stores the on state, and pauses voice messages so the two do not play
     * together.
     */
    private void startMusic() {
        if(this.bgmPlayer != null) {
            this.bgmPlayer.start();
        }

        isBgmPlaying = true;
        App.sysSettings.setBgmState(isBgmPlaying);
        if(this.msgUtil != null) {
            this.msgUtil.pauseVoicePlayback();
        }

    }

    /**
     * Clears the layout first, so the child count check below passes and a new smiley panel is
     * built on every call.
     */
    void showSmilePanel(LinearLayout layout) {
        layout.removeAllViews();
        if (layout.getChildCount() <= 0) {
            this.smileLayout = new SmileLayoutInitUtil();
            layout.addView(this.smileLayout.headerView);
            layout.addView(this.smileLayout.contentView);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.smileLayout.setCallBack(new ChatMain$SmileCallback(this));
        }
    }

    /**
     * Fills the layout with the chat faces from the database, paged eight per page in four
     * columns, after posting message 40 and clearing inPanel.
     */
    void showFacePanel(LinearLayout layout) {
        View convertView = App.layoutinflater.inflate(R.layout.chat_main_face_panel, null);
        android.os.Message msg = this.uiHandler.obtainMessage();
        msg.what = 40;
        this.uiHandler.sendMessage(msg);
        this.inPanel = false;
        layout.removeAllViews();
        layout.addView(convertView);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        MyGiftScrollLayout faces = (MyGiftScrollLayout) convertView.findViewById(R.id.gifts_2);
        PageControlView page = (PageControlView) convertView.findViewById(R.id.page_2);
        ArrayList list = App.dbUtil.getAllDatingChatFace();
        // With 10 faces, 10/8 is 1 plus one for the remainder of 2, so 2 pages; no faces gives no
        // pages, and the pager is hidden.
        int pageCount = (int) Math.ceil((double) (list.size() / 8));
        if (list.size() % 8 != 0) {
            ++pageCount;
        }
        ArrayList adapters = new ArrayList();
        for (int i = 0; i < pageCount; ++i) {
            GridView grid = new GridView(this);
            ChatFaceAdapter adapter = new ChatFaceAdapter(this, list, i, 8);
            adapter.setRecyleTag("ChatMain");
            adapters.add(adapter);
            grid.setAdapter(adapter);
            grid.setNumColumns(4);
            grid.setCacheColorHint(Color.TRANSPARENT);
            grid.setSelector(R.drawable.grid_selector_bg);
            grid.setVerticalSpacing(5);
            grid.setHorizontalSpacing(5);
            grid.setOnItemClickListener(new ChatMain$FaceItemClick(this, adapter));
            faces.addView(grid);
        }
        page.setPageNum(8);
        page.bindScrollViewGroup(faces);
        if (list != null && list.size() > 0) {
            page.setVisibility(View.VISIBLE);
            faces.setVisibility(View.VISIBLE);
        } else {
            page.setVisibility(View.GONE);
            faces.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a new recording at path with a 60000 ms limit; results arrive through AacRecord.
     */
    public void initRecorder(String path) {
        this.audioRecorder = new NewALAudioRecorderTask(this, 60000, path, "");
        this.audioRecorder.start(new ChatMain$AacRecord(this));
    }

    /**
     * Stops the recorder if one exists; the recorder is released later in releaseResources.
     */
    public void stopRecording() {
        if (this.audioRecorder != null) {
            this.audioRecorder.stop();
        }
    }

    /**
     * Stops any recording and tells the user that the audio could not be recorded.
     */
    @Override
    public void onRecordAudioError() {
        super.onRecordAudioError();
        this.stopRecording();
        MyToastUtil.getInstance().showToastOnCenter(this.getString(R.string.record_audio_error));
    }

    /**
     * Shows the full-screen recording popup and keeps references to its left and right panes and
     * the progress bar so the recording code can update them.
     */
    public void showRecordPopup() {
        this.popupInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = this.popupInflater.inflate(R.layout.chat_main_popup, null);
        // -1 is MATCH_PARENT, so the popup fills the screen in both directions.
        this.popupWindow = new PopupWindow(this.popupView, -1, -1);
        this.popupWindow.showAtLocation(this.resizeLayout, 17, 0, 0);
        this.popupWindow.showAsDropDown(this.popupView);
        this.popupWindow.setFocusable(false);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setAnimationStyle(R.style.chat_popup_animation);
        this.popupLeft = (LinearLayout) this.popupView.findViewById(R.id.popup_left);
        this.popupRight = (LinearLayout) this.popupView.findViewById(R.id.popup_right);
        this.popupProgress = (ProgressBar) this.popupView.findViewById(R.id.popup_progress);
    }

    /**
     * The loading view times out after 5000 ms.
     */
    private void initLoadingView() {
        this.loadingView = LayoutInflater.from(this).inflate(R.layout.chat_main_loading, null);
        this.setLoadingTimeout(5000L);
        this.setLoadingView(this.loadingView);
    }

    // Copies the refreshed profile fields onto the cached record and redraws the distance bar.
    @Override
    public void onMiniVcardResult(ALXmppEvent event) {
        super.onMiniVcardResult(event);
        if (event.getResponseCode() == 0) {
            DateRecords records = (DateRecords) event.getData();
            // The update applies only to conversations in the task list; the cached record is then
            // saved and the distance bar redrawn.
            if (ChatHistoryManager.getDatingRecordFromTaskList(records.getJid()) != null) {
                DateRecords cached = ChatHistoryManager.getDatingRecordFromTaskList(records.getJid());
                // The fields the mini vcard reply carries (MiniVcardParser).
                cached.setSex(records.getSex());
                cached.setNick(records.getNick());
                cached.setImageFileId(records.getImageFileId());
                cached.setVauthed(records.getVauthed());
                cached.setViplevel(records.getViplevel());
                cached.setIsVip(records.isVip());
                cached.setStarState(records.getStarState());
                cached.setHalloffame(records.getHalloffame());
                cached.setGlobalGlmour(records.getGlobalGlmour());
                cached.setGlobalGreet(records.getGlobalGreet());
                cached.setFavour(records.isFavour());
                cached.undisturbed = records.undisturbed;
                cached.setIsOnline(records.isOnline());
                cached.setLastlogin(records.getLastlogin());
                cached.getRelation().setMarryId(records.getRelation().getMarryId());
                cached.getRelation().setMarStatus(records.getRelation().getMarStatus());
                cached.getRelation().setMarryLevel(records.getRelation().getMarryLevel());
                cached.getRelation().setLoverJid(records.getRelation().getLoverJid());
                cached.getRelation().setLoverAvatar(records.getRelation().getLoverAvatar());
                cached.getRelation().setLoverActor(records.getRelation().getLoverActor());
                cached.getRelation().setApplicant(records.getRelation().getApplicant());
                cached.getRelation().setDesc(records.getRelation().getDesc());
                cached.getRelation().setColor(records.getRelation().getColor());
                cached.getRelation().setProtectDays(records.getRelation().getProtectDays());
                cached.setIsprotect(records.getIsprotect());
                cached.setDistance(records.getDistance());
                cached.inblacklist = records.inblacklist;
                cached.blackme = records.blackme;
                App.dbUtil.insertChatHistoryItem(cached);
                this.showDistance(cached);
            }
        }
    }

    /**
     * Also removes the pending tip-hiding task.
     */
    @Override
    public void cancelDelayedMessages() {
        super.cancelDelayedMessages();
        this.uiHandler.removeCallbacks(this.hideTipTask);
    }

    /**
     * Updates whether the open partner has blocked the user when a successful notice names that
     * partner's bare jid.
     */
    @Override
    public void onBlacklistNotice(ALXmppEvent event) {
        super.onBlacklistNotice(event);
        if (this.currentRecord != null && event.getResponseCode() == 0) {
            String from = event.getStrData1();
            boolean blocked = event.getBoolean();
            String jid = App.getBareJid(from);
            if (jid != null && jid.equals(this.currentRecord.getJid())) {
                this.currentRecord.blackme = blocked;
            }
        }
    }

    /**
     * Opens SendPhotoActivity in a new task, with the same path as both file_path and fileid.
     */
    private void openSendPhoto(String path) {
        Intent intent = new Intent(this, SendPhotoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("file_path", path);
        intent.putExtra("fileid", path);
        intent.putExtra("isIcon", false);
        this.startActivityWithTransition(intent);
    }

    /**
     * Sends a delete key-down event (key code 67) to the input, which removes the character before
     * the cursor as the keyboard would.
     */
    final void sendDeleteKey() {
        KeyEvent event = new KeyEvent(0, 67);
        this.inputEdit.onKeyDown(67, event);
    }
}

/*
 * Keeps the app's process-wide state in static fields and helpers that screens and the service
 * read directly: settings, the open database, the signed-in account and profile, screen metrics,
 * image display options and many flags. onCreate fills most of them in a fixed order, so static
 * helpers that use ctx, settings or dbUtil work only after it has run. The open-activity list is
 * kept by the lifecycle callbacks and the register methods together, and the kill and remove
 * methods finish activities from a copy of it. The dating-task methods lock that list on itself,
 * and the remaining helpers build URLs, file paths and request headers.
 */
package com.elvavan.cnmeach;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.love.LoverGiftResp;
import com.elvavan.cnmeach.love.LoverIsTo;
import com.elvavan.cnmeach.newpack.image.util.ActivityLifeCycleController;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.image.util.ImageCache;
import com.elvavan.cnmeach.newpack.util.PackactIdGenerator;
import com.elvavan.cnmeach.util.DatabaseUtil;
import com.elvavan.cnmeach.util.FileUtil;
import com.elvavan.cnmeach.util.MutiChannelConfig;
import com.elvavan.cnmeach.util.SmileyUtil;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.xiaolianai.BuildConfig;
import com.talrera.lib.http.TalreraHttp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;
import net.dalrira.Account;
import net.dalrira.AccountManager;
import net.dalrira.AwardInfo;
import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Interest;
import net.dalrira.LocalConfigure;
import net.dalrira.MyMasterAndApprenticeStatus;
import net.dalrira.ServerInfo;
import net.dalrira.SystemSettings;
import net.dalrira.User;
import net.dalrira.VersionConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The Application: process-wide state shared by the service and the screens. onCreate opens the
 * settings and the last account's database, reads the saved account, profile and versions, and
 * sets up the image loader. The IM service is started by the screens (MainActivity, the login
 * screen), not here.
 */
public class App extends Application {

    /**
     * Set in onCreate and returned by getApplication; null before the Application is created.
     */
    private static App instance;

    public static Context ctx;
    /**
     * Holds isUserLogoff, the last started curVersion and the five catalogue version strings read
     * in onCreate.
     */
    public static SharedPreferences settings;
    public static DatabaseUtil dbUtil;
    public static VersionConfig mVersionConfig;
    public static LocalConfigure mConfigure;
    /** Runtime copy of the dispatcher answer; null until the service has one. */
    public static ServerInfo serverInfo;
    /**
     * These empty objects only cover the time before onCreate replaces them with the stored
     * account, profile and settings.
     */
    public static User myVcard = new User();
    public static Account myAccount = new Account();
    public static SystemSettings sysSettings = new SystemSettings();

    public static LayoutInflater layoutinflater;
    public static InputMethodManager imm;
    public static NotificationManager mNotificationManager;
    public static int screen_width;
    public static int screen_height;
    /**
     * Taken once from the display metrics in onCreate; density must be set before initImageLoader,
     * which uses it for the corner radius.
     */
    public static float density;

    /** "v" + versionName; HttpJsonDataHelper and WebViewActivity drop the first character. */
    public static String curVersion = "v" + BuildConfig.VERSION_NAME;
    /** The download channel read from the APK (MutiChannelConfig). */
    public static String downLoadUrl = MutiChannelConfig.DEFAULT_CHANNEL;
    public static int channelId;
    public static int areaVersion;

    public static final String MOLOVE_PATH = FileUtil.MOLOVE_PATH;
    public static final String ICON_PATH = FileUtil.ICON_PATH;
    public static final String IMAGE_PATH = FileUtil.IMAGE_PATH;
    /**
     * Subfolders of the shared app folder; only SPLASH_PATH ends with a slash.
     */
    public static final String AUDIO_PATH = MOLOVE_PATH + "/Audios";
    public static final String GIFTS_PATH = MOLOVE_PATH + "/Gifts";
    public static final String LOG_PATH = MOLOVE_PATH + "/Log";
    public static final String SPLASH_PATH = MOLOVE_PATH + "/Splash/";
    public static final String UPDATE_APK_PATH = MOLOVE_PATH + "/Apk";
    /** Relative to the external storage root (MomentFaceHelp prefixes it). */
    public static final String MOMENT_FACE_PATH = "/Meach/MomentFace";

    /** Open activities, oldest first; BActivity.name is the key the service looks for. */
    public static ArrayList<BActivity> myActivities = new ArrayList<BActivity>();
    /** The dating tasks (chat list) of the signed-in user. */
    public static List<DateRecords> myDatingTask = new ArrayList<DateRecords>();
    public static ArrayList<String> forbiddentList = new ArrayList<String>();
    public static ArrayList<String> newFansJid = new ArrayList<String>();
    public static ArrayList<Interest> interestList = new ArrayList<Interest>();
    public static HashMap<String, String> femalePraise = new HashMap<String, String>();
    public static HashMap<String, String> malePraise = new HashMap<String, String>();

    /**
     * Each is "0" until onCreate reads the stored value, using the field's own name as the key.
     */
    public static String giftVersion = "0";
    public static String propsVersion = "0";
    public static String forbiddentVersio = "0";
    public static String FAVORITE_FORMY_VERSION = "0";
    public static String FAVORITE_TOMY_VERSION = "0";

    public static boolean isUserLogoff = false;
    public static boolean isAlreadyLogoff = false;
    /**
     * Set by onCreate when the stored curVersion differs from this build's.
     */
    public static boolean isFirstUse = false;
    public static boolean isShowGuideActivity = false;
    /**
     * Copied from dbUtil after the database is opened.
     */
    public static boolean isDatabaseUpdate = false;
    public static boolean isInLoginActivity = false;
    public static boolean isThreeLoginSet = true;
    public static boolean loginIsPhone = false;
    public static int loginType;
    public static String loginCoutryCode;
    public static String loginCoutryName;
    public static String myCustomName;
    public static boolean isNetWorkAviable = true;
    public static boolean isUseNewDialog = true;
    public static boolean isUIDialogShowing = false;
    public static boolean isDownloadingApk = false;
    public static boolean isRingModeEnable = false;
    public static boolean isSecondVersionAlert = false;
    public static boolean isNewVersionAlert = false;
    public static boolean isOfficerBlogAlert = false;
    public static boolean isUseGuideAlert = false;
    public static boolean isPlayMeachAlert = false;
    public static boolean isPlayMeachWithInnerWeb = false;
    public static boolean isNeedEnableGpsModule = false;
    public static boolean isUICancelEnterChatroomRequest = false;
    public static boolean isParseVcard = false;
    public static boolean isMale = false;
    public static boolean newHonorLight = false;
    /** A notice message arrived; the older TitleBarActivity shows its right hint from it. */
    public static boolean hasNewNotice = false;
    public static boolean isOffMyPush = false;
    public static boolean isSetGoldShare = false;
    public static boolean isShowGoldShare = false;
    public static boolean isShowGoldShareDialog = false;
    public static boolean showSinaShare = false;
    public static boolean showTencentShare = false;
    public static boolean showMoneyWall = false;
    public static boolean isSharingToChat = false;
    public static boolean isSharePlazaOffView = false;
    public static boolean isSharePlazaWebView = false;
    public static boolean isShareFacebook = false;
    public static boolean isNewInvateTask = false;
    public static boolean isFirstVPager = true;
    public static boolean isInitSecretary = false;
    public static boolean isChooiceSwornGiftTo = false;
    public static boolean isChooiceMarryGiftTo = false;
    public static boolean BUG_TAG_OPEN = false;

    /** Seconds of the fast dating countdown; the login answer sets it. */
    public static int FAST_DATING_START_TIME = 60;
    /**
     * Takes the value 60 when the class is initialised; a later change to FAST_DATING_START_TIME
     * does not update it.
     */
    public static int mFastDatingTick = FAST_DATING_START_TIME;
    /** The fast dating timer runs only while the day's dating chances are below this. */
    public static final int COUNT_MAX_VALUE = 3;

    public static String onlineMale;
    public static String onlineFemale;
    public static int chatLimitMin = 2;
    public static int chatLimitMax = 5;
    public static int chatLimitMinexp = 100;
    public static boolean chatLimitEnable = true;
    public static String eventid;
    public static String awardid;
    public static String myVathusPicUrl;
    public static String swornGiftReceiverJid;
    public static String marryGiftReceiverJid;
    public static String inviteShareText;
    public static String tipArgForMale;
    public static String tipArgForFemale;
    public static int maxPhotoCount = 8;
    public static AwardInfo info;
    public static MyMasterAndApprenticeStatus myMasterAndApprenticeStatus;
    public static Installation mInstallation = new Installation();
    /** The cover picture AdvertisementCoverActivity shows; it recycles it. */
    public static Bitmap adBitmap;
    public static SmileyUtil smileyUtil;
    /** The chat row's about-me hint that ChatMsgUtil shows after a delay. */
    public static View aboutMeHintView;
    /** Older scene chat (ChatMain): true while it unregisters its receivers; its scene title. */
    public static boolean isChatReleasing = false;
    public static String chatSceneTitle;

    public static DisplayImageOptions normalImageDisplayOptions;
    public static DisplayImageOptions cycleImageDisplayOptions;
    public static DisplayImageOptions roundImageDisplayOptions;
    public static DisplayImageOptions giftImageIconDisplayOption;
    public static DisplayImageOptions commonDisplayOpt;

    /**
     * Kept only in memory behind the getters and setters at the end; null or false until set.
     */
    private static List<LoverGiftResp.PropertyResult> loverGiftResult;
    private static LoverIsTo myLoverIsTo;
    private static boolean roseIsotherExp = false;
    private static boolean isDeleteHead = false;

    /**
     * Created in onCreate and reached through getBitmapCache on the App instance.
     */
    private ImageCache bitmapCache;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is stored first, so getApplication works for code that runs later in onCreate.
        instance = this;
        // Events builds its action names from App.ctx, so ctx is set before anything else.
        ctx = getApplicationContext();

        // MODE_PRIVATE keeps the preferences file readable only by this app.
        settings = getSharedPreferences("talrera_molove_settings", Context.MODE_PRIVATE);
        layoutinflater = LayoutInflater.from(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
        density = dm.density;

        // mVersionConfig is non-null from here on, which isLogEnable checks.
        mVersionConfig = new VersionConfig(BuildConfig.DEBUG, VersionConfig.VERSION_TYPE_ONLINE);
        mVersionConfig.loadServerInfo();
        // The channel is read from the APK file; without one the default channel stays.
        if (getApplicationInfo().sourceDir != null) {
            downLoadUrl = MutiChannelConfig.getChannel(this);
        }

        // The account database remembers the last signed-in jid; its own database is opened.
        dbUtil = new DatabaseUtil();
        String jid = dbUtil.loadPrivateAccount();
        if (TextUtils.isEmpty(jid)) {
            // Without a remembered jid a default database is opened, so dbUtil is usable before
            // any login.
            dbUtil.loadDefaultDb();
        } else {
            dbUtil.loadDataBase(jid);
        }
        // Read only after one of the two branches above has opened a database; the account and
        // local configuration come from that same database.
        isDatabaseUpdate = dbUtil.isDataBaseUpdate();
        myAccount = dbUtil.loadMyAccount();
        mConfigure = dbUtil.getLocalConfigure();

        isUserLogoff = settings.getBoolean("isUserLogoff", false);
        // The first start of this version (a new install or an upgrade).
        isFirstUse = !curVersion.equals(settings.getString("curVersion", ""));
        if (isFirstUse) {
            // commit() writes synchronously, so the next start sees this version and gets
            // isFirstUse false: a stored "v1.1" and a "v1.2" build give true once, then false.
            settings.edit().putString("curVersion", curVersion).commit();
        }
        // Missing keys give "0".
        giftVersion = settings.getString("giftVersion", "0");
        propsVersion = settings.getString("propsVersion", "0");
        forbiddentVersio = settings.getString("forbiddentVersio", "0");
        FAVORITE_FORMY_VERSION = settings.getString("FAVORITE_FORMY_VERSION", "0");
        FAVORITE_TOMY_VERSION = settings.getString("FAVORITE_TOMY_VERSION", "0");
        // The stored profile and system settings replace the empty defaults.
        myVcard = AccountManager.loadMyVcard();
        sysSettings = AccountManager.loadSystemSettings();

        // Runs after density is set; display calls through ImageLoader need this init first.
        initImageLoader();
        TalreraHttp.init(this, BuildConfig.DEBUG);
        smileyUtil = SmileyUtil.getSmileyUtil();
        // The cache's name is "bitmaps/"; getBitmapCache exposes it.
        bitmapCache = new ImageCache(new ImageCache.ImageCacheParams(this, "bitmaps/"));

        ActivityManager.getActivityManager().setActivityLifeCycleListener(ActivityLifeCycleController.getInstance());
        // Only create and destroy do anything: every BActivity enters the list when created and
        // leaves when destroyed, so the register methods add nothing for an activity already
        // listed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof BActivity && !myActivities.contains(activity)) {
                    myActivities.add((BActivity) activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // After killAllActivities has cleared the list, this remove finds nothing.
                myActivities.remove(activity);
            }
        });
    }

    private void initImageLoader() {
        // All four option sets cache in memory and on disk; they differ only in the displayer.
        normalImageDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        cycleImageDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer()).build();
        // The corner radius is 10 dp, for example 30 px at density 3.
        roundImageDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer((int) (10 * density))).build();
        giftImageIconDisplayOption = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        // The same object as normalImageDisplayOptions, not a copy.
        commonDisplayOpt = normalImageDisplayOptions;
        // Calls that pass no options use normalImageDisplayOptions.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(normalImageDisplayOptions)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Returns the instance stored in onCreate; the context argument is not read.
     */
    public static App getApplication(Context context) {
        return instance;
    }

    /** The memory cache of decoded bitmaps, trimmed by page tag when screens close. */
    public ImageCache getBitmapCache() {
        return bitmapCache;
    }

    /**
     * Uses the singleton ImageLoader, so initImageLoader must have run first.
     */
    public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    // ---- activities -----------------------------------------------------------------------

    public static void registerActivity(BActivity activity, String name) {
        // The name is set before adding, so a lookup by name finds it once it is listed.
        activity.name = name;
        registerActivity(activity);
    }

    public static void registerActivity(BActivity activity) {
        // The contains check keeps an activity from being listed twice, whether it came through
        // here or through onActivityCreated.
        if (!myActivities.contains(activity)) {
            myActivities.add(activity);
        }
    }

    public static void unregisterActivity(BActivity activity) {
        myActivities.remove(activity);
    }

    public static void killAllActivities() {
        // Copy first, then clear: the list is empty while the activities finish, so
        // onActivityDestroyed finds nothing to remove, and the loop never walks the list it
        // changes.
        ArrayList<BActivity> list = new ArrayList<BActivity>(myActivities);
        myActivities.clear();
        for (BActivity a : list) {
            a.finish();
        }
    }

    /**
     * Finishes every open activity except the current one, which the caller uses to go on
     * (to the login screen) and then finishes itself.
     */
    public static void killTopActivities() {
        // If the current activity is not in the list, every listed activity is finished.
        BActivity current = ActivityManager.getActivityManager().getCurrentActivity();
        ArrayList<BActivity> list = new ArrayList<BActivity>(myActivities);
        for (BActivity a : list) {
            if (a != current) {
                myActivities.remove(a);
                a.finish();
            }
        }
    }

    /**
     * Finishes the activities opened after the given one, or all others when clearAll is set.
     */
    public static void removeSpecActivities(BActivity activity, boolean clearAll) {
        ArrayList<BActivity> list = new ArrayList<BActivity>(myActivities);
        // Example: with the list A, B, C, D and activity B, C and D are finished; with clearAll,
        // A, C and D are. When the activity is absent, index is -1 and every listed activity is
        // finished.
        int index = list.indexOf(activity);
        for (int i = 0; i < list.size(); i++) {
            BActivity a = list.get(i);
            if (a != activity && (clearAll || i > index)) {
                myActivities.remove(a);
                a.finish();
            }
        }
    }

    // ---- dating tasks ---------------------------------------------------------------------

    public static int getMydatingTaskSize() {
        // The dating-task methods here lock the list object itself; code elsewhere that iterates
        // myDatingTask needs the same lock to stay consistent with them.
        synchronized (myDatingTask) {
            return myDatingTask.size();
        }
    }

    public static void removeDatingTask(DateRecords d) {
        synchronized (myDatingTask) {
            myDatingTask.remove(d);
        }
    }

    public static void removeAllDatingTask() {
        removeAllDatingTask(false);
    }

    /** With deleteHistory the stored chat list goes too. */
    public static void removeAllDatingTask(boolean deleteHistory) {
        synchronized (myDatingTask) {
            myDatingTask.clear();
        }
        // History is deleted only when asked and only once a database exists; the in-memory clear
        // happens either way.
        if (deleteHistory && dbUtil != null) {
            dbUtil.deleteAllChatHistory();
        }
    }

    /** Copies the own do-not-disturb state onto every dating task. */
    public static void updateDatingTaskDnd(String dndState) {
        synchronized (myDatingTask) {
            for (DateRecords d : myDatingTask) {
                // Runs under the list lock, so none of these methods adds or removes a task
                // meanwhile.
                d.setMyDndState(dndState);
            }
        }
    }

    public static void updateMyVcard() {
        // Persists the in-memory myVcard as it stands; change its fields first, then call this.
        AccountManager.saveMyVcard(myVcard);
    }

    // ---- connection state -----------------------------------------------------------------

    public static boolean isNetAviable() {
        // False when there is no connectivity service or no active network; needs ctx from
        // onCreate.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /** True while the IM connection of TalreraService is up. */
    public static boolean isConnected() {
        // Reads the static adapter on TalreraService; false while the service has none.
        return TalreraService.adapter != null
                && TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_XMPP_CONNECTED;
    }

    public static boolean isLogined() {
        // The same test as isConnected.
        return isConnected();
    }

    public static boolean isSendDataEnable() {
        // Both the device network and the IM connection must be up.
        return isNetAviable() && isConnected();
    }

    public static boolean isLogEnable() {
        // False until onCreate has created mVersionConfig.
        return mVersionConfig != null && mVersionConfig.isShowLog();
    }

    /** Tells the service that a UI dialog closed, so it may show the next pending one. */
    public static void notifyServiceUIdialogDismiss() {
        Intent i = new Intent(Events.NOTIFY_SERVICE_NEED_SHOW_ALERT_DIALOG);
        // The extra marks the broadcast as a dismissal; the action name comes from Events.
        i.putExtra("uiDialogDismiss", true);
        ctx.sendBroadcast(i);
    }

    /** "ch" for Chinese, otherwise "en"; the web pages take it as their lan parameter. */
    public static String getCurrentLanguage() {
        // Every language other than Chinese maps to "en": "zh" gives "ch", and "fr" gives "en".
        return "zh".equals(Locale.getDefault().getLanguage()) ? "ch" : "en";
    }

    /** The headers the legacy HTTP servlets expect. */
    public static HashMap<String, String> getDefaultHeads() {
        HashMap<String, String> heads = new HashMap<String, String>();
        // A fresh map on each call; the id header is a new packet id every time.
        heads.put("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(10));
        heads.put("username", myAccount.getUsername());
        heads.put("token", myAccount.getToken());
        heads.put("language", getCurrentLanguage());
        heads.put("os", "android");
        heads.put("platform", "android");
        // Drops the leading "v": "v2.3.1" is sent as "2.3.1".
        heads.put("version", curVersion.substring(1));
        return heads;
    }

    public static HashMap<String, String> getTaskDefaultHeads() {
        // The same headers as getDefaultHeads.
        return getDefaultHeads();
    }

    // ---- files and URLs -------------------------------------------------------------------

    /** The file id without URL prefix or size suffix: ".../fileid/abc?imageView2..." gives "abc". */
    public static String getBareFileId(String fileId) {
        // Null or empty input comes back unchanged.
        if (TextUtils.isEmpty(fileId)) {
            return fileId;
        }
        String id = fileId;
        int q = id.indexOf('?');
        // The query is cut before the last slash is searched, so slashes inside
        // "?imageView2/1/w/100" do not move the cut.
        if (q >= 0) {
            id = id.substring(0, q);
        }
        int slash = id.lastIndexOf('/');
        if (slash >= 0) {
            id = id.substring(slash + 1);
        }
        return id;
    }

    /** The path of the file cached under dir for this file id, or null when it is not there. */
    public static String getLocalFileByFileId(String dir, String fileId) {
        String name = getBareFileId(fileId);
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            return null;
        }
        File f = new File(dir, name);
        // A zero-length file counts as missing.
        return f.exists() && f.length() > 0 ? f.getAbsolutePath() : null;
    }

    /** A full URL stays as it is; a bare file id gets the media server's photo prefix. */
    public static String getImageUrl(String fileId) {
        // The "http" test also passes "https" URLs through unchanged.
        if (TextUtils.isEmpty(fileId) || fileId.startsWith("http")) {
            return fileId;
        }
        // getImageUrl passes false and toImageUrl passes true; otherwise the two methods are the
        // same.
        return ImageDirUtil.getPicDownloadUrl(false) + fileId;
    }

    /** As getImageUrl, with the props prefix (gift and category icons). */
    public static String toImageUrl(String fileId) {
        if (TextUtils.isEmpty(fileId) || fileId.startsWith("http")) {
            return fileId;
        }
        return ImageDirUtil.getPicDownloadUrl(true) + fileId;
    }

    /** "user@mk/resource" gives "user@mk". */
    public static String getBareJid(String jid) {
        if (jid == null) {
            return null;
        }
        int i = jid.indexOf('/');
        // A jid without '/' is returned whole; only the first '/' counts.
        return i >= 0 ? jid.substring(0, i) : jid;
    }

    // ---- lover, rose garden, avatar -------------------------------------------------------

    public static List<LoverGiftResp.PropertyResult> getLoverGiftResult() {
        // Memory only: nothing here saves these values across restarts.
        return loverGiftResult;
    }

    public static void setLoverGiftResult(List<LoverGiftResp.PropertyResult> result) {
        loverGiftResult = result;
    }

    public static LoverIsTo getMyLoverIsTo() {
        return myLoverIsTo;
    }

    public static void setMyLoverIsTo(LoverIsTo loverIsTo) {
        myLoverIsTo = loverIsTo;
    }

    public static boolean isRoseIsotherExp() {
        return roseIsotherExp;
    }

    public static void setRoseIsotherExp(boolean b) {
        roseIsotherExp = b;
    }

    public static boolean isDeleteHead() {
        return isDeleteHead;
    }

    public static void setIsDeleteHead(boolean b) {
        isDeleteHead = b;
    }
}

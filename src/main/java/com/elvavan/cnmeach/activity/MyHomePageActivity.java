/*
 * Shows the signed-in user's own home page and keeps it in step with the server and with the
 * shared App.myVcard record. onCreate finds and sizes the views and registers two broadcast
 * receivers. When connected, it then sends requests for photos, base info, relations, extra info,
 * medals and points. Replies come back through those receivers and the base-class callbacks
 * (onUserBaseInfoResult, onHomeRelativeResult and others), which re-run the bind methods that fill
 * the header, photo grid, gifts, honors, protector list and detail rows. A voice intro is played
 * with MediaPlayer, and playState (0 idle, 1 waiting for download, 2 playing) is shared by
 * toggleVoice, playVoice, stopVoice and the two handler runnables that drive the progress wheel.
 * Avatar changes run as a chain of activity results: picker, then crop (request 7), then an upload
 * broadcast.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.adapter.ProtectGridAdapter;
import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.WebViewManager;
import com.elvavan.cnmeach.newpack.util.alutils.downloader.AlDownLoadManager;
import com.elvavan.cnmeach.newpack.util.android.ALFileManager;
import com.elvavan.cnmeach.newpack.util.animation.AnimationUtils;
import com.elvavan.cnmeach.newpack.util.audio.record.ALAudioRecordManager;
import com.elvavan.cnmeach.newpack.view.ProgressWheel.ProgressWheel;
import com.elvavan.cnmeach.newpack.view.RecycleBitmapUtils;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.newpack.view.pathscroll.MyScrollViewForPath;
import com.elvavan.cnmeach.util.ALSexFormatter;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.BitmapUtil;
import com.elvavan.cnmeach.util.ConstellationUtil;
import com.elvavan.cnmeach.util.FileUtil;
import com.elvavan.cnmeach.util.LoveUtil;
import com.elvavan.cnmeach.util.MediaHelper;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.util.WealthUtils;
import com.elvavan.cnmeach.view.CustomMoreTextView;
import com.elvavan.cnmeach.view.ListenerScrollView;
import com.elvavan.cnmeach.view.ScrollListView;
import com.elvavan.cnmeach.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.dalrira.AccountManager;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.Honor;
import net.dalrira.Interest;
import net.dalrira.Photo;
import net.dalrira.User;
import net.dalrira.Voiceintro;
import net.calnovan.ALXmlCreator;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.AlXmlTag;
import net.calnovan.IQSender;
import net.calnovan.XmppDomainConfigure;
import com.elvavan.xiaolianai.R;

/**
 * Both scroll callbacks it implements, onMove and onScrollUp, have empty bodies, so scrolling
 * changes nothing here.
 */
public class MyHomePageActivity extends TitleBarActivity implements
		MyScrollViewForPath.ScrollChangeCallback {

	/**
	 * Set at the end of onCreate and cleared in finish, so other code can reach the page that is
	 * currently open.
	 */
	public static MyHomePageActivity instance;

	/**
	 * Passed as the owner identifier to image loads and to bitmap cache trimming, so loads and
	 * trims from this page carry the same key.
	 */
	private final String tag = "MyHomePageActivity";

	/**
	 * The six gift slots are filled in list order by bindGifts; a slot with no gift behind it is
	 * set to GONE.
	 */
	private LinearLayout giftSlot1;
	private LinearLayout giftSlot2;
	private LinearLayout giftSlot3;
	private LinearLayout giftSlot4;
	private LinearLayout giftSlot5;
	private LinearLayout giftSlot6;
	private TextView nickNameText;
	private NetworkedCacheableImageView bigAvatarView;
	private ImageView sexIcon;
	private TextView ageText;
	private TextView constellationText;
	private ImageButton voiceButton;
	private NetworkedCacheableImageView giftImage1;
	private NetworkedCacheableImageView giftImage2;
	private NetworkedCacheableImageView giftImage3;
	private NetworkedCacheableImageView giftImage4;
	private NetworkedCacheableImageView giftImage5;
	private NetworkedCacheableImageView giftImage6;
	/**
	 * Read from App.myVcard in refreshUserInfo, onHintRefresh and resumeVoiceState; while null,
	 * updateVoiceButton returns without touching the button.
	 */
	private Voiceintro voiceIntro;
	private ImageView loadingIcon;
	/**
	 * Taken from loadingIcon's background in findViews; it runs only while a voice download
	 * requested by playVoiceOrDownload is pending.
	 */
	private AnimationDrawable loadingAnim;
	String voicePath;
	private ImageView vipIcon;
	private ImageView wealthIcon;
	private LinearLayout noGiftLayout;
	private LinearLayout protectLayout;
	private TextView protectTitle;
	private TextView medalCountText;
	private ProgressWheel progressWheel;
	private ImageView hintIcon;
	private RelativeLayout loveLayout;
	private ImageView loveIcon1;
	private ImageView loveIcon2;
	private ImageView loveIcon3;
	private ScrollListView protectList;
	private ProtectGridAdapter protectAdapter;
	private TextView idText;
	private NetworkedCacheableImageView partnerAvatar;
	private ListenerScrollView scrollView;
	private TextView albumButton;
	/**
	 * Replaced with a fresh list in setupViews and refilled by onNewMedalResult when a non-empty
	 * medal list arrives.
	 */
	private ArrayList medalList;
	private ImageView webButton;
	private AutoBgButton levelButton;
	private CustomMoreTextView bioText;
	private CustomMoreTextView birthText;
	private CustomMoreTextView heightText;
	private CustomMoreTextView weightText;
	private CustomMoreTextView marriageText;
	private CustomMoreTextView jobText;
	private CustomMoreTextView interestText;
	/**
	 * Set once a cropped avatar has been sent for upload; while it is non-null, tapping the
	 * add-photo slot or the empty album does not open the photo picker.
	 */
	Photo newPhoto;
	private LinearLayout honorSlot1;
	private LinearLayout honorSlot2;
	private LinearLayout honorSlot3;
	private NetworkedCacheableImageView honorImage1;
	private NetworkedCacheableImageView honorImage2;
	private NetworkedCacheableImageView honorImage3;
	private LinearLayout medalEntryLayout;
	NetworkedCacheableImageView bannerImage;
	NetworkedCacheableImageView photoImage;
	private TextView photoCaption;
	private ArrayList cachedList;
	private LinearLayout photoLayout;
	private LinearLayout giftLayout;
	private LinearLayout giftContentLayout;
	private LinearLayout honorLayout;
	private TextView signatureText;
	private ImageView starIcon;
	NetworkedCacheableImageView frameImage1;
	NetworkedCacheableImageView frameImage2;
	NetworkedCacheableImageView frameImage3;
	NetworkedCacheableImageView frameImage4;
	NetworkedCacheableImageView frameImage5;
	NetworkedCacheableImageView frameImage6;
	NetworkedCacheableImageView avatarBackground;
	private LinearLayout giftFrameLayout;
	private LinearLayout honorBriefLayout;
	FrameLayout frameSlot1;
	FrameLayout frameSlot2;
	FrameLayout frameSlot3;
	FrameLayout frameSlot4;
	FrameLayout frameSlot5;
	FrameLayout frameSlot6;
	/**
	 * Holds the decoded home background picture from loadBackgroundImage; playEntryAnimation draws
	 * it only once it is non-null.
	 */
	private Bitmap avatarBitmap;
	private TextView leftTab;
	private TextView rightTab;
	RelativeLayout rootLayout;
	RelativeLayout topLayout;
	private ImageView backIcon;
	private TextView fortuneText;
	private TextView charmText;
	private TextView fansText;
	private TextView giftTitleText;

	private final int modeView = 0;
	private final int modeEdit = 1;
	private final int modeFull = 2;
	/**
	 * 0 means idle, 1 means a download was requested and playback is waiting, and 2 means playing;
	 * the code compares these literals, and stateStarting and statePlaying hold the same values.
	 */
	int playState = 0;
	MediaPlayer mediaPlayer = null;
	private String pageName = null;
	/**
	 * True between onStop and onStart; playEntryAnimation does nothing while it is set.
	 */
	boolean stopped = false;
	/**
	 * onClick ignores every click while this is false; nothing shown here sets it to false.
	 */
	private boolean clickEnabled = true;
	private ArrayList pendingList = new ArrayList();
	boolean reloadRequested = false;
	/**
	 * The same list object is handed to ProtectGridAdapter, so showProtectList replaces its
	 * contents in place instead of reassigning the field.
	 */
	private List protectData = new ArrayList();
	/**
	 * Starts as an empty User and is replaced by the server copy in onUserBaseInfoResult;
	 * loadAvatar, the wealth badge, interests and detail rows read from it rather than from
	 * App.myVcard.
	 */
	private User user = new User();

	/**
	 * Listener with empty callbacks, passed when the avatar background is displayed; load results
	 * and failures are not acted on.
	 */
	private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	private ListenerScrollView.ScrollViewListener scrollListener = new ListenerScrollView.ScrollViewListener() {
		@Override
		public void onScrollChanged(ListenerScrollView scrollView, int x, int y,
				int oldx, int oldy) {
		}
	};

	/**
	 * Registered only for the photo-list action; it stores the received list in App.myVcard
	 * through updatePhotoList.
	 */
	private BroadcastReceiver profileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updatePhotoList(intent);
		}
	};

	/**
	 * Every action it is registered for ends in refreshUserInfo. A download-finished broadcast
	 * that arrives while playback is waiting (state 1) first resets the player state and hides the
	 * spinner, so the downloaded file is not started from here.
	 */
	private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT.equals(intent.getAction())
					&& playState == 1) {
				stopVoice();
				loadingIcon.setVisibility(View.GONE);
				loadingAnim.stop();
			}
			refreshUserInfo();
		}
	};

	/**
	 * Both runnables are posted to and removed from this handler; removeCallbacks only cancels
	 * posts made on the same handler.
	 */
	private final Handler handler = new Handler();

	/**
	 * Re-posts itself once a second through scheduleTick for as long as playState stays 2.
	 */
	private Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			scheduleTick();
		}
	};

	/**
	 * Re-posts itself every 10 ms through updateProgress while playing, which keeps the progress
	 * wheel moving.
	 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			updateProgress();
		}
	};

	Handler playHandler = new Handler();
	private Handler callbackHandler = new Handler();
	/**
	 * Guard used by startShare so that a second tap cannot queue another share while one is
	 * pending; the posted runnable in postShareProfile resets it.
	 */
	boolean initialLoaded = false;
	private final int stateStarting = 1;
	private final int statePlaying = 2;
	Handler eventHandler = new Handler();
	private boolean initialized = true;
	/**
	 * Chooses between going to MainActivity and finishing when back is pressed; setupViews sets it
	 * to false after reading the intent extra.
	 */
	private boolean firstEntry = false;
	/**
	 * Despite its name, it gates playEntryAnimation: it becomes true only when base user info has
	 * arrived, so background effects never play before that.
	 */
	boolean dialogShowing = false;
	/**
	 * Mirrors the "don't ask again" check box in showBlockDialog and showRemoveDialog; the cancel
	 * buttons clear it.
	 */
	private boolean dialogChecked = false;
	/**
	 * Set when the avatar background is clicked and cleared by any non-OK activity result.
	 */
	boolean pickingAvatar = false;
	/**
	 * Sentinel path that marks the add-photo slot in the grid. bindPhotoSlot and openPhotoViewer
	 * compare against it with equals, so a real file id with the same text would be handled as the
	 * placeholder.
	 */
	private final String defaultPhotoId = "10086";
	/**
	 * Records a voice-info refresh that arrived while audio was active; resumeVoiceState applies
	 * it later.
	 */
	private boolean pendingRefresh = false;
	/**
	 * True from the moment a download is requested or a file is prepared, until playback
	 * completes, errors or fails to prepare; onHintRefresh defers voice refreshes while it is
	 * true.
	 */
	boolean audioReady = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.registerActivity(this, tag);

		// Must run first: findViews inside it assigns the view fields that every later step
		// dereferences.
		setupViews();
		initTextViews();
		onPreload();

		// Sizes the photo frames, honor slots and gift slots from the screen width; this needs the
		// fields that setupViews filled.
		initViews();

		onResumeData();

		// The receivers are registered before refreshIfConnected sends its request broadcasts, so
		// the photo-list reply broadcast can be caught.
		registerEventReceivers();
		refreshIfConnected();
		// Fills charm and honors from the cached vcard straight away, before any server reply
		// arrives.
		bindUserFields(App.myVcard, R.string.my_info_title);
		bindClicks();

		instance = this;

		setSlideFinishEnabled(false);

	}

	/**
	 * Gives each detail row its label and hides its right icon; the values are filled later by
	 * setMoreText once server data is in.
	 */
	private void initTextViews() {
		bioText = (CustomMoreTextView) this.findViewById(R.id.bio_text);
		bioText.setLeftTvText(R.string.label_bio);
		bioText.setRightIvVisibility(false);
		birthText = (CustomMoreTextView) this.findViewById(R.id.birth_text);
		birthText.setLeftTvText(R.string.label_birthday);
		birthText.setRightIvVisibility(false);
		heightText = (CustomMoreTextView) this.findViewById(R.id.height_text);
		heightText.setLeftTvText(R.string.label_height);
		heightText.setRightIvVisibility(false);
		weightText = (CustomMoreTextView) this.findViewById(R.id.weight_text);
		weightText.setLeftTvText(R.string.label_weight);
		weightText.setRightIvVisibility(false);
		marriageText = (CustomMoreTextView) this.findViewById(R.id.marriage_text);
		marriageText.setLeftTvText(R.string.label_marriage);
		marriageText.setRightIvVisibility(false);
		jobText = (CustomMoreTextView) this.findViewById(R.id.job_text);
		jobText.setLeftTvText(R.string.label_job);
		jobText.setRightIvVisibility(false);
		interestText = (CustomMoreTextView) this.findViewById(R.id.interest_text);
		interestText.setLeftTvText(R.string.label_interest);
		interestText.setRightIvVisibility(false);
	}

	/**
	 * Does nothing when the vcard has no icon background. On a successful load the bitmap becomes
	 * the root layout's background, and failures and cancellations are ignored.
	 */
	private void loadBackground() {
		if (!TextUtils.isEmpty(App.myVcard.getIconBackground())) {
			ImageLoader.getInstance().loadImage(App.getImageUrl(App.myVcard.getIconBackground()), new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					BitmapDrawable bd = new BitmapDrawable(loadedImage);
					MyHomePageActivity.this.findViewById(R.id.root_layout).setBackground(
							bd);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		}
	}

	@Override
	protected void onResume() {
		// Called before super.onResume with the root layout, then the entry animation is tried; it
		// plays only if playEntryAnimation's conditions hold.
		onViewAttached(this.findViewById(R.id.root_layout));
		super.onResume();
		playEntryAnimation(App.myVcard);
	}

	@Override
	public void onPause() {
		// Stops voice playback and the background effect so neither keeps running while the page
		// is not in the foreground.
		super.onPause();
		stopVoice();
		stopBackgroundAnimation();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Any exception while hiding the spinner is printed and swallowed so the refreshes below
		// still run.
		try {
			loadingIcon.setVisibility(View.GONE);
			loadingAnim.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// refreshUserInfo calls refreshAll itself, so refreshAll runs twice on each start.
		refreshUserInfo();
		refreshAll();
		this.stopped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.stopped = true;
		// With false, recycleBitmaps does nothing, so only the shared cache is trimmed, without
		// its disk part; the views keep their bitmaps.
		clearCaches(false);
	}

	@Override
	protected void onDestroy() {
		onPostLoad();
		super.onDestroy();
		// cachedList is cleared and then dropped so later code sees null rather than an empty
		// list.
		if (cachedList != null) {
			cachedList.clear();
			cachedList = null;
		}
		App.getApplication(this).getBitmapCache().trimMemory(true, tag);
	}

	@Override
	public void finishActivity() {
		// Resetting the fetched flag makes requestPhotoList ask the server again the next time the
		// page opens.
		App.myVcard.setGotPhotos(false);
		super.finishActivity();
		try {
			this.unregisterReceiver(eventReceiver);
			this.unregisterReceiver(profileReceiver);
			eventReceiver = null;
			profileReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each receiver is unregistered in its own try block, so a failure on one does not skip the
	 * other. unregisterReceiver throws for a receiver that is not registered, and that exception
	 * is printed and ignored here.
	 */
	@Override
	public void finish() {
		App.myVcard.setGotPhotos(false);
		super.finish();
		try {
			this.unregisterReceiver(eventReceiver);
			eventReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			this.unregisterReceiver(profileReceiver);
			profileReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clears the static handle so other code no longer reaches a finishing page.
		instance = null;
		pendingList.clear();
	}

	/**
	 * The photo-list action is in both filters: profileReceiver stores the list, and eventReceiver
	 * redraws the page.
	 */
	private void registerEventReceivers() {
		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_MY_INFOMATION);
		filter.addAction(Events.NOTIFY_UI_UPLOAD_AVATAR_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
		filter.addAction(Events.NOTIFY_UI_GET_MY_GIFTS_LIST);
		filter.addAction(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);
		filter.addAction(Events.ACTION_SIGNATURE_CHANGED);
		filter.addAction(Events.NOTIFY_UI_DELETE_ICON_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_TO_UPLOAD_PHOTO);
		filter.addAction(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT);
		filter.addAction(Events.ACTION_LEVEL_CHANGED);
		filter.addAction(Events.ACTION_MEDALS_CHANGED);
		filter.addAction(Events.ACTION_CHARM_CHANGED);
		filter.addAction(Events.NOTIFY_UI_LOGIN_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_GET_MY_POINTS);
		filter.addAction(Events.ACTION_BANNER_CHANGED);
		filter.addAction(Events.ACTION_LOVER_CHANGED);
		filter.addAction(Events.ACTION_PROTECTORS_CHANGED);
		filter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
		filter.addAction(Events.ACTION_BACKGROUND_CHANGED);
		registerReceiver(eventReceiver, filter);

		IntentFilter relationFilter = new IntentFilter(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
		registerReceiver(profileReceiver, relationFilter);
	}

	/**
	 * Nothing happens when offline. When online it shows progress and fires every data request for
	 * the page; it runs from onCreate and again after a medal is activated with response code 0.
	 */
	final void refreshIfConnected() {
		if (App.isConnected()) {
			showProgress();
			requestPhotoList();
			requestUserInfo(App.myVcard.getJid());
			requestRelation(App.myVcard.getJid());
			sendJidBroadcast(App.myVcard.getJid());
			sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_MEDAL_LIST));
			sendBroadcast(new Intent(Events.ACTION_REQUEST_MY_POINTS));
		}
	}

	/**
	 * Main redraw path for the header: it reloads the voice intro, nick, level, profile row,
	 * avatar, all panels, and the wealth, star and VIP badges from App.myVcard.
	 */
	final void refreshUserInfo() {
		voiceIntro = App.myVcard.getVoiceintro();
		nickNameText.setText(App.myVcard.getNick());
		this.setTextById(R.id.level_text, "Lv " + App.myVcard.getExperience().getLevel());
		this.setTitle2(App.myVcard.getNick());
		refreshProfile();
		loadAvatar(false);
		refreshAll();
		WealthUtils.showWitchView(this, true, App.myVcard.isMale(), App.myVcard.getWealthLevel(), 1, wealthIcon);
		DataUtils.setStarMiniImg(App.myVcard.getFamouslevel(), starIcon);
		DataUtils.setVip2(vipIcon, App.myVcard.getViplevel());
		// An empty signature shows the owner's hint text in place of the signature; both branches
		// end at text size 12.
		if (StringUtil.isNullOrEmpty(App.myVcard.getSignature())) {
			this.setTextSafe(signatureText, this.getString(R.string.signature_empty_mine));
			signatureText.setTextColor(getResources().getColor(R.color.signature_hint_text));
			signatureText.setTextSize(12);
		} else {
			this.setTextSafe(signatureText, App.myVcard.getSignature());
			signatureText.setTextColor(getResources().getColor(R.color.signature_hint_text));
			if (!TextUtils.isEmpty(App.myVcard.getSignature())
					&& App.myVcard.getSignature().length() > 20) {
				signatureText.setTextSize(12);
			} else {
				signatureText.setTextSize(12);
			}

		}
	}

	/**
	 * The flag is passed to both calls: true also recycles the bitmaps on this page's image views
	 * and includes the disk part in the cache trim.
	 */
	public void clearCaches(boolean clearDiskCache) {
		this.recycleBitmaps(clearDiskCache);
		App.getApplication(this).getBitmapCache().trimMemory(clearDiskCache, tag);
	}

	/**
	 * Acts only when forced, which happens from onReload and from clearCaches(true); the avatar,
	 * frame, gift and honor views are recycled.
	 */
	private void recycleBitmaps(boolean force) {
		if (force) {
			RecycleBitmapUtils.recycle(this.bigAvatarView);
			RecycleBitmapUtils.recycle(this.frameImage1);
			RecycleBitmapUtils.recycle(this.frameImage2);
			RecycleBitmapUtils.recycle(this.frameImage3);
			RecycleBitmapUtils.recycle(this.frameImage4);
			RecycleBitmapUtils.recycle(this.frameImage5);
			RecycleBitmapUtils.recycle(this.frameImage6);
			RecycleBitmapUtils.recycle(this.giftImage1);
			RecycleBitmapUtils.recycle(this.giftImage2);
			RecycleBitmapUtils.recycle(this.giftImage3);
			RecycleBitmapUtils.recycle(this.giftImage4);
			RecycleBitmapUtils.recycle(this.giftImage5);
			RecycleBitmapUtils.recycle(this.giftImage6);
			RecycleBitmapUtils.recycle(this.honorImage1);
			RecycleBitmapUtils.recycle(this.honorImage2);
			RecycleBitmapUtils.recycle(this.honorImage3);
		}
	}

	/**
	 * The avatar URL comes from the server copy in user, so nothing loads until
	 * onUserBaseInfoResult has replaced the empty User. The photo grid is rebound either way.
	 */
	private void loadAvatar(boolean load) {
		String url = user.getAvatar();
		if (!TextUtils.isEmpty(url)) {
			url = App.getBareFileId(url);
			bigAvatarView.loadImage(url, false, 100f, tag);
			ImageLoader.getInstance().displayImage(buildAvatarUrl(url), avatarBackground, imageLoadingListener);
		}
		this.bindPhotos(App.myVcard);
	}

	/**
	 * With no guard the URL stays null and is still passed to loadImage; refreshProfile only calls
	 * this when a guard jid is present.
	 */
	private void loadLoveAvatar() {
		String url = null;
		if (App.myVcard.getGuard() != null) {
			url = App.myVcard.getGuard().getLarge_avatar();
			url = App.getBareFileId(url);
		}
		partnerAvatar.loadImage(url, false, 200f, tag);
	}

	/**
	 * Strips the id to its bare form and prefixes it with the server address from
	 * buildServerUrl(false).
	 */
	private String buildAvatarUrl(String url) {
		url = App.getBareFileId(url);
		url = this.buildServerUrl(false) + url;
		return url;
	}

	/**
	 * Fills the id, sex, constellation and age, wealth badge, partner avatar and level button,
	 * then resets the voice button.
	 */
	private void refreshProfile() {
		idText.setText(this.getString(R.string.user_id_prefix) + stripDomain(App.myVcard.getJid()));
		sexIcon.setBackgroundResource(ALSexFormatter.transSexDrawable(App.myVcard.getSex()));
		this.showConstellation();
		if (App.myVcard.getExperience() != null
				&& !StringUtil.isNullOrEmpty(App.myVcard.getExperience().getLevel())) {
			App.myVcard.getExperience().getLevel();
		}
		// The wealth badge needs the server user's level, current and next values. A level string
		// that is not numeric makes parseInt throw NumberFormatException.
		if (user.getWealthExprience() != null
				&& !StringUtil.isNullOrEmpty(user.getWealthExprience().getLevel())
				&& user.getWealthExprience().getCur() != null
				&& user.getWealthExprience().getNext() != null) {
			int level = Integer.parseInt(user.getWealthExprience().getLevel());
			WealthUtils.showWitchView(this, true, user.isMale(), level, 1,
					webButton);
		}
		// A guard with a non-empty jid shows the partner avatar and the love animation; otherwise
		// the avatar is hidden.
		if (App.myVcard.getGuard() != null
				&& !TextUtils.isEmpty(App.myVcard.getGuard().getJid())) {
			partnerAvatar.setVisibility(View.VISIBLE);
			loadLoveAvatar();
			LoveUtil.showLoveAnim(MyHomePageActivity.this, loveLayout, loveIcon1,
					loveIcon2, loveIcon3);
		} else {
			partnerAvatar.setVisibility(View.GONE);
		}
		levelButton.setVisibility(View.VISIBLE);
		// An empty level shows "Lv0" on the button.
		if (!TextUtils
				.isEmpty(App.myVcard.getExperience().getLevel())) {
			levelButton.setText("Lv" + App.myVcard.getExperience().getLevel());
		} else {
			levelButton.setText("Lv0");
		}
		updateVoiceButton();


	}

	/**
	 * A non-empty list replaces the adapter's data in place and notifies it; an empty list hides
	 * the whole protector block.
	 */
	private void showProtectList(ArrayList img) {
		ALlog.logDebug("protect ===============================更新了");
		if (img.size() > 0) {
			protectLayout.setVisibility(View.VISIBLE);
			protectData.clear();
			protectData.addAll(img);
			protectAdapter.notifyDataSetChanged();
		} else {
			protectLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs a birthday containing '-'. The constellation is set before the age is parsed, so a bad
	 * year still leaves the constellation shown.
	 */
	private void showConstellation() {
		String birthday = App.myVcard.getBirtyday();
		if (!StringUtil.isNullOrEmpty(birthday)
				&& birthday.length() > 0
				&& birthday.indexOf("-") != -1) {
			try {
				String constellation = ConstellationUtil.calculateConstellation(birthday);
				constellationText.setText(constellation);
				// Age is the current year minus the digits before the first dash; month and day
				// are ignored, so before the birthday in a year the label is one higher than the
				// exact age. Parse errors are printed and leave the age text unchanged.
				int end = birthday.indexOf("-");
				String ageString = birthday.substring(0, end);
				int year = 0;
				if (ageString.length() > 0) {
					year = Calendar.getInstance().get(Calendar.YEAR);
					ageString = "" + (year - Integer.parseInt(ageString));
				}
				ageText.setText(ageString + this.getString(R.string.age_suffix));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resets the wheel. The "none" background appears only when there is no remote URL and no
	 * local recording; otherwise the play background is shown.
	 */
	final void updateVoiceButton() {
		if (voiceIntro == null) {
			return;
		}
		progressWheel.setProgress(0);
		if (voiceIntro.getVoiceFileUrl() == null
				|| voiceIntro.getVoiceFileUrl().length() <= 0) {
			if (!ALAudioRecordManager.isLocalAudioExsit()) {
				voiceButton.setBackgroundResource(R.drawable.voice_play_none_bg);
			} else {
				voiceButton.setBackgroundResource(R.drawable.voice_play_bg);
			}
		} else {
			voiceButton.setBackgroundResource(R.drawable.voice_play_bg);
		}
	}

	/**
	 * With gifts, the gift panels are shown and filled; with none, only the empty placeholder
	 * layout is visible.
	 */
	private void refreshGifts() {
		ArrayList gifts = App.myVcard.getGifts();
		if (gifts.size() > 0) {
			giftContentLayout.setVisibility(View.VISIBLE);
			giftLayout.setVisibility(View.VISIBLE);
			noGiftLayout.setVisibility(View.GONE);
			this.bindGifts();
			giftLayout.setClickable(true);
		} else {
			giftLayout.setVisibility(View.GONE);
			noGiftLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Slots are a third of the screen width and the images three quarters of that; with a width of
	 * 1080 that gives 360 px slots holding 270 px images.
	 */
	private void layoutGiftSlots() {
		int width = App.screen_width / 3;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, width);
		layoutParams.gravity = Gravity.CENTER;
		giftSlot1.setLayoutParams(layoutParams);
		giftSlot2.setLayoutParams(layoutParams);
		giftSlot3.setLayoutParams(layoutParams);
		giftSlot4.setLayoutParams(layoutParams);
		giftSlot5.setLayoutParams(layoutParams);
		giftSlot6.setLayoutParams(layoutParams);
		layoutParams = new LinearLayout.LayoutParams(width * 3 / 4, width * 3
				/ 4);
		layoutParams.gravity = Gravity.CENTER;
		giftImage1.setLayoutParams(layoutParams);
		giftImage2.setLayoutParams(layoutParams);
		giftImage3.setLayoutParams(layoutParams);
		giftImage4.setLayoutParams(layoutParams);
		giftImage5.setLayoutParams(layoutParams);
		giftImage6.setLayoutParams(layoutParams);
	}

	/**
	 * Takes at most the first six gifts, and the loop breaks at index 5. With four gifts, slots 1
	 * to 4 load images and slots 5 and 6 are GONE.
	 */
	final void bindGifts() {
		ArrayList gifts = App.myVcard.getGifts();
		int gc = gifts.size();
		Gifts g1 = null;
		Gifts g2 = null;
		Gifts g3 = null;
		Gifts g4 = null;
		Gifts g5 = null;
		Gifts g6 = null;
		for (int i = 0; i < gc; i++) {
			if (i == 0) {
				g1 = (Gifts) gifts.get(i);
			} else if (i == 1) {
				g2 = (Gifts) gifts.get(i);
			} else if (i == 2) {
				g3 = (Gifts) gifts.get(i);
			} else if (i == 3) {
				g4 = (Gifts) gifts.get(i);
			} else if (i == 4) {
				g5 = (Gifts) gifts.get(i);
			} else if (i == 5) {
				g6 = (Gifts) gifts.get(i);
				break;
			}
		}
		if (g1 != null) {
			giftSlot1.setVisibility(View.VISIBLE);
			loadGiftImage(g1, giftImage1);
		} else {
			giftSlot1.setVisibility(View.GONE);
		}
		if (g2 != null) {
			giftSlot2.setVisibility(View.VISIBLE);
			loadGiftImage(g2, giftImage2);
		} else {
			giftSlot2.setVisibility(View.GONE);
		}
		if (g3 != null) {
			giftSlot3.setVisibility(View.VISIBLE);
			loadGiftImage(g3, giftImage3);
		} else {
			giftSlot3.setVisibility(View.GONE);
		}
		if (g4 != null) {
			giftSlot4.setVisibility(View.VISIBLE);
			loadGiftImage(g4, giftImage4);
		} else {
			giftSlot4.setVisibility(View.GONE);
		}
		if (g5 != null) {
			giftSlot5.setVisibility(View.VISIBLE);
			loadGiftImage(g5, giftImage5);

		} else {
			giftSlot5.setVisibility(View.GONE);
		}
		if (g6 != null) {
			giftSlot6.setVisibility(View.VISIBLE);
			loadGiftImage(g6, giftImage6);

		} else {
			giftSlot6.setVisibility(View.GONE);
		}
	}

	/**
	 * The key is the bare id plus the view's hash code, so a given gift loads into a given view
	 * once per key; a different gift in the same view has a new key and loads. This method always
	 * returns null.
	 */
	private BitmapDrawable loadGiftImage(Gifts gift,
			NetworkedCacheableImageView view) {
		if (gift.getFileId() != null
				&& gift.getFileId().length() > 0) {
			String url = App.getBareFileId(gift.getFileId());
			if (!hasKey(url + view.hashCode())) {
				registerKey(url + view.hashCode());
				view.loadImage(url, false, 100f, tag, false, true);

			}
		}
		return null;

	}

	/**
	 * The title layout is set before onBindViews and findViews. The "first" extra is read but then
	 * overwritten with false, so setFinishOnBack(true), the dark back icon and the visible right
	 * tab always apply.
	 */
	private void setupViews() {
		this.setTitleLayout(R.layout.share_channel_name_layout);
		this.onBindViews();
		findViews();
		firstEntry = getIntent().getBooleanExtra("first", false);
		firstEntry = false;
		backIcon = (ImageView) findViewById(R.id.back_icon);
		setFinishOnBack(!firstEntry);
		if (!firstEntry) {
			setRightUsesImage(false);
			backIcon.setImageResource(R.drawable.homepage_back_icon);
			showView(rightTab);
		} else {
			backIcon.setImageResource(R.drawable.homepage_back_icon_light);
			setHintViews(leftTab, rightTab);
		}
		medalList = new ArrayList();
	}

	private void findViews() {
		hintIcon = (ImageView) findViewById(R.id.hint_icon);
		topLayout = (RelativeLayout) findViewById(R.id.resize_layout);
		loadingIcon = (ImageView) findViewById(R.id.loading_icon);
		// Assumes the loading icon's background is an AnimationDrawable; the cast fails if the
		// layout gives it another drawable.
		loadingAnim = ((AnimationDrawable) loadingIcon.getBackground());
		nickNameText = (TextView) findViewById(R.id.nick_name_text);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		bigAvatarView = (NetworkedCacheableImageView) findViewById(R.id.avatar_view);
		idText = (TextView) findViewById(R.id.id_text);
		sexIcon = (ImageView) findViewById(R.id.sex_icon);
		ageText = (TextView) findViewById(R.id.age_text);
		constellationText = (TextView) findViewById(R.id.constellation_text);
		voiceButton = (ImageButton) findViewById(R.id.voice_button);
		// The avatar menu button gets a context menu registration as well as the click listener
		// set in bindClicks.
		this.registerForContextMenu(findViewById(R.id.avatar_menu_button));
		leftTab = (TextView) findViewById(R.id.left_tab);
		rightTab = (TextView) findViewById(R.id.title_text_2);
		bannerImage = (NetworkedCacheableImageView) findViewById(R.id.banner_image);
		photoImage = (NetworkedCacheableImageView) findViewById(R.id.photo_image);
		photoCaption = (TextView) findViewById(R.id.photo_caption);
		starIcon = (ImageView) findViewById(R.id.star_icon);
		vipIcon = (ImageView) findViewById(R.id.vip_icon);
		wealthIcon = (ImageView) findViewById(R.id.wealth_icon);
		fansText = (TextView) findViewById(R.id.fans_text);
		signatureText = (TextView) findViewById(R.id.signature_text);
		photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
		fortuneText = (TextView) findViewById(R.id.fortune_text);
		webButton = (ImageView) findViewById(R.id.web_button);
		webButton.setOnClickListener(this);
		frameSlot1 = (FrameLayout) findViewById(R.id.frame_slot1);
		frameSlot2 = (FrameLayout) findViewById(R.id.frame_slot2);
		frameSlot3 = (FrameLayout) findViewById(R.id.frame_slot3);
		frameSlot4 = (FrameLayout) findViewById(R.id.frame_slot4);
		frameSlot5 = (FrameLayout) findViewById(R.id.frame_slot5);
		frameSlot6 = (FrameLayout) findViewById(R.id.frame_slot6);
		frameImage1 = (NetworkedCacheableImageView) findViewById(R.id.frame_image1);
		frameImage2 = (NetworkedCacheableImageView) findViewById(R.id.frame_image2);
		frameImage3 = (NetworkedCacheableImageView) findViewById(R.id.frame_image3);
		frameImage4 = (NetworkedCacheableImageView) findViewById(R.id.frame_image4);
		frameImage5 = (NetworkedCacheableImageView) findViewById(R.id.frame_image5);
		frameImage6 = (NetworkedCacheableImageView) findViewById(R.id.frame_image6);
		giftFrameLayout = (LinearLayout) findViewById(R.id.gift_frame_layout);
		giftLayout = (LinearLayout) findViewById(R.id.gift_layout);
		giftContentLayout = (LinearLayout) findViewById(R.id.gift_content_layout);
		fansText = (TextView) findViewById(R.id.fans_text);
		giftTitleText = (TextView) findViewById(R.id.gift_title_text);
		noGiftLayout = (LinearLayout) findViewById(R.id.no_gift_layout);
		protectLayout = (LinearLayout) findViewById(R.id.protect_layout);
		protectTitle = (TextView) findViewById(R.id.protect_title);
		giftSlot1 = (LinearLayout) findViewById(R.id.gift_slot1);
		giftSlot2 = (LinearLayout) findViewById(R.id.gift_slot2);
		giftSlot3 = (LinearLayout) findViewById(R.id.gift_slot3);
		giftSlot4 = (LinearLayout) findViewById(R.id.gift_slot4);
		giftSlot5 = (LinearLayout) findViewById(R.id.gift_slot5);
		giftSlot6 = (LinearLayout) findViewById(R.id.gift_slot6);
		giftImage1 = (NetworkedCacheableImageView) findViewById(R.id.gift_image1);
		giftImage2 = (NetworkedCacheableImageView) findViewById(R.id.gift_image2);
		giftImage3 = (NetworkedCacheableImageView) findViewById(R.id.gift_image3);
		giftImage4 = (NetworkedCacheableImageView) findViewById(R.id.gift_image4);
		giftImage5 = (NetworkedCacheableImageView) findViewById(R.id.gift_image5);
		giftImage6 = (NetworkedCacheableImageView) findViewById(R.id.gift_image6);
		honorBriefLayout = (LinearLayout) findViewById(R.id.honor_brief_layout);
		charmText = (TextView) findViewById(R.id.charm_text);
		medalEntryLayout = (LinearLayout) findViewById(R.id.medal_entry_layout);
		honorLayout = (LinearLayout) findViewById(R.id.honor_layout);
		honorSlot1 = (LinearLayout) findViewById(R.id.honor_slot1);
		honorSlot2 = (LinearLayout) findViewById(R.id.honor_slot2);
		honorSlot3 = (LinearLayout) findViewById(R.id.honor_slot3);
		honorImage1 = (NetworkedCacheableImageView) findViewById(R.id.honor_image1);
		honorImage2 = (NetworkedCacheableImageView) findViewById(R.id.honor_image2);
		honorImage3 = (NetworkedCacheableImageView) findViewById(R.id.honor_image3);
		medalCountText = (TextView) findViewById(R.id.medal_count_text);
		partnerAvatar = (NetworkedCacheableImageView) findViewById(R.id.partner_avatar);
		loveLayout = (RelativeLayout) findViewById(R.id.love_layout);
		loveIcon1 = (ImageView) findViewById(R.id.love_icon1);
		loveIcon2 = (ImageView) findViewById(R.id.love_icon2);
		loveIcon3 = (ImageView) findViewById(R.id.love_icon3);
		scrollView = (ListenerScrollView) findViewById(R.id.scroll_view);
		signatureText.setOnClickListener(this);
		partnerAvatar.setOnClickListener(this);
		protectList = (ScrollListView) findViewById(R.id.protect_list);
		// The adapter keeps a reference to protectData, which showProtectList updates in place.
		protectAdapter = new ProtectGridAdapter(this, protectData);
		protectList.setAdapter(protectAdapter);
		scrollView.setScrollViewListener(scrollListener);
		albumButton = (TextView) this.findViewById(R.id.album_button);
		albumButton.setOnClickListener(this);
		levelButton = (AutoBgButton) this.findViewById(R.id.level_button);
		levelButton.setOnClickListener(this);
	}

	/**
	 * Click handlers for the title, back icon, avatar, menu, gift panel, voice, banner and fortune
	 * views, all routed to onClick.
	 */
	private void bindClicks() {
		findViewById(R.id.homepage_title_left).setOnClickListener(this);
		findViewById(R.id.back_icon).setOnClickListener(this);
		findViewById(R.id.avatar_menu_button).setOnClickListener(this);
		findViewById(R.id.avatar_view).setOnClickListener(this);
		this.setClickListener(giftLayout, this);
		voiceButton.setOnClickListener(this);
		bannerImage.setOnClickListener(this);
		fortuneText.setOnClickListener(this);
	}

	/**
	 * Stops the background effect before leaving for the received-gifts list, passing the user's
	 * own jid.
	 */
	private void openGiftList() {
		this.stopBackgroundAnimation();
		Intent intent = new Intent();
		intent.setClass(this, RecieveGiftsAcivity.class);
		intent.putExtra("jid", App.myVcard.getJid());
		this.startActivityWithTransition(intent);
	}

	/**
	 * Idle starts playback or a download, and playing stops; state 1, waiting for a download,
	 * ignores the tap.
	 */
	private void toggleVoice() {
		progressWheel.setProgress(0);
		switch (playState) {
		case 0:
			playVoiceOrDownload();
			break;
		case 2:
			stopVoice();
			break;
		default:
			break;
		}
	}

	/**
	 * With no local recording and no remote URL, it opens PersonalInfoActivity instead of playing
	 * anything.
	 */
	private void playVoiceOrDownload() {
		if (!ALAudioRecordManager.isLocalAudioExsit()
				&& StringUtil.isNullOrEmpty(voiceIntro.getVoiceFileUrl())) {
			Intent intent = new Intent(this, PersonalInfoActivity.class);
			this.stopBackgroundAnimation();
			this.startActivityWithTransition(intent);
		} else {

			// The path is chosen in order: the latest local recording, then the URL itself if it
			// names an existing file, then the cached file for that id. Only when all three are
			// null is a download requested.
			if (!StringUtil.isNullOrEmpty(ALAudioRecordManager.loadAudioPath())) { // 播放刚刚录制的语音
				voicePath = ALAudioRecordManager.loadAudioPath();
			} else if (ALFileManager
					.isFileExsit(voiceIntro.getVoiceFileUrl())) {
				voicePath = voiceIntro.getVoiceFileUrl();
			} else {
				voicePath = App.getLocalFileByFileId(App.AUDIO_PATH, voiceIntro.getVoiceFileUrl());
			}
			if (voicePath != null) {
				playVoice(voicePath);
			} else {
				// 下载语音
				audioReady = true;
				Intent intent = new Intent(Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);
				intent.putExtra("fileUrl",
						App.getBareFileId(voiceIntro.getVoiceFileUrl()));
				intent.putExtra("filePath", App.AUDIO_PATH);
				sendBroadcast(intent);
				playState = 1;
				voiceButton.setBackgroundResource(R.drawable.voice_play_none_bg);
				loadingIcon.setVisibility(View.VISIBLE);
				loadingAnim.start();
			}
			// The offline toast is shown even when a local file has just started playing.
			if (!App.isNetWorkAviable) {
				MyToastUtil.getInstance().showToastOnCenter(
						getString(R.string.network_unavailable));
			}
		}
	}

	/**
	 * The wheel is in degrees: percent × 0.1 × 360 / 10 equals percent × 3.6, so 50 percent gives
	 * 180. Re-posting continues only in state 2; state 0 removes pending posts, and state 1 simply
	 * does not re-post.
	 */
	final void updateProgress() {
		try {
			int percent = this.getPlaybackPercent();
			int progress = (int) (percent * 0.1 * 360 / 10);
			progressWheel.setProgress(progress);
			switch (playState) {
			case 0:
				handler.removeCallbacks(progressRunnable);
				break;
			case 2:
				handler.postDelayed(progressRunnable, 10);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-posts the tick once a second while playing and does nothing else. State 0 removes the
	 * pending tick, and state 1 lets it lapse.
	 */
	final void scheduleTick() {
		try {
			switch (playState) {
			case 0:
				handler.removeCallbacks(tickRunnable);
				break;
			case 2:
				handler.postDelayed(tickRunnable, 1000);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no photos it opens the picker, unless an uploaded avatar is still pending in newPhoto;
	 * with photos it opens the avatar preview.
	 */
	private void openAlbumOrAvatar() {
		if (App.myVcard.getPhotos().size() == 0) {
			if (newPhoto == null) {
				MediaHelper.photoDetail(this,
						getString(R.string.photo_picker_title), pageName);
			}
		} else {
			this.openAvatarPreview();
		}
	}

	/**
	 * Request code 12345 is matched in onActivityResult, where an is_ok result closes this page.
	 */
	private void openAvatarPreview() {
		this.stopBackgroundAnimation();
		Intent intent = new Intent(this, PreviewAvatorActivity.class);
		intent.putExtra("imageBigUrl", App.myVcard.getLarge_avatar());
		intent.putExtra("isMyAvatar", true);
		startActivityForResultWithAnim(intent, 12345, R.anim.slide_in_from_bottom,
				R.anim.stay_still);
	}

	/**
	 * Switches the button to the playing look and hides the spinner before preparing. prepare runs
	 * synchronously on the calling thread.
	 */
	private void playVoice(String filePath) {
		voiceButton.setBackgroundResource(R.drawable.voice_playing_bg);
		loadingIcon.setVisibility(View.GONE);
		loadingAnim.stop();

		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			// If preparing fails, any deferred voice refresh is applied through resumeVoiceState
			// and the player is torn down by stopVoice before returning.
			audioReady = true;
		} catch (Exception e) {
			e.printStackTrace();
			audioReady = false;
			resumeVoiceState();
			stopVoice();
			return;
		}
		progressWheel.setProgress(0);
		mediaPlayer.start();
		// Effect music is stopped during playback; stopVoice restarts it only if the player was
		// still playing when stopped.
		AnimationUtils.stopEffectMusic();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopVoice();
				audioReady = false;
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				audioReady = false;
				return false;
			}
		});
		// The state must be 2 before scheduleTick and updateProgress, because both re-post only in
		// that state.
		playState = 2;
		scheduleTick();
		updateProgress();

	}

	/**
	 * Can be called when nothing plays; with a null player it only resets the state and refreshes
	 * the button. IllegalStateException from the player is printed and ignored.
	 */
	private void stopVoice() {
		playState = 0;
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					AnimationUtils.restartEffectMusic();
				}
				progressWheel.setProgress(0);
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (IllegalStateException ise) {
			ise.printStackTrace();
		}
		voiceButton.setBackgroundResource(R.drawable.voice_play_bg);
		updateVoiceButton();
	}

	@Override
	public void onClick(View view) {
		// super.onClick runs first. Every click except the menu, back and voice buttons stops any
		// playing voice before it is handled.
		if (clickEnabled) {

			super.onClick(view);
			if (view.getId() != R.id.avatar_menu_button
					&& view.getId() != R.id.back_icon
					&& view.getId() != R.id.voice_button) {
				stopVoice();
			}
			switch (view.getId()) {
			case R.id.avatar_background:
				pickingAvatar = true;
				break;
			// The edit button and the avatar record the same analytics event and then share the
			// album-or-avatar path.
			case R.id.edit_album_button:
				UmengUtils.markEvent(MyHomePageActivity.this,
						"EDIT_MY_ALBUM", new String[] { "界面" },
						new String[] { "我的主页界面" });
				pageName = "我的主页界面";
				this.openAlbumOrAvatar();
				break;
			case R.id.avatar_view:
				UmengUtils.markEvent(MyHomePageActivity.this,
						"EDIT_MY_ALBUM", new String[] { "界面" },
						new String[] { "我的主页界面" });
				pageName = "我的主页界面";
				this.openAlbumOrAvatar();
				break;
			case R.id.web_button:
				WebViewManager.getInstance().gotoWealthDetail(this, App.myVcard.isMale(), App.myVcard);
				break;
			case R.id.partner_avatar:
				FansRankingActvity.startActivity(this, 0, user);
				break;
			case R.id.signature_text:
				Intent intent = new Intent(this, InputActivity.class);
				this.startActivityWithTransition(intent);
				break;
			case R.id.level_button:
				WebViewManager.getInstance().gotoPlayMeachActivity(this, 2);
				break;
			// The voice button does not stop playback in the pre-check above, so toggleVoice can
			// decide whether to play or stop.
			case R.id.voice_button:
				UmengUtils.markEvent(MyHomePageActivity.this,
						"PLAY_USER_VOICE", new String[] { "界面", "动作" },
						new String[] { "我的主页界面", "播放" });
				this.toggleVoice();
				break;
			case R.id.banner_image:
				bannerImage.clearAnimation();
				Intent intentMe = new Intent(Events.ACTION_BANNER_CLICKED);
				sendBroadcast(intentMe);
				break;
			case R.id.fortune_text:
				startActivity(new Intent(this, PhotoActivity.class));
				break;
			case R.id.album_button:
				Intent myAlubm = new Intent(this, PhotoActivity.class);
				this.startActivityWithTransition(myAlubm);
				break;
			case R.id.gift_layout:
				UmengUtils.markEvent(MyHomePageActivity.this, "VIEW_MY_GIFT", null,
						null);
				this.openGiftList();
				break;
			// firstEntry is always false after setupViews, so back finishes the page.
			case R.id.back_icon:
				if (firstEntry) {
					startActivityClearTop(new Intent(this, MainActivity.class));
				} else {
					this.finish();
				}
				break;
			case R.id.avatar_menu_button:
				this.showAvatarMenu();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The image directory is created before any branch, since the crop steps write into it.
		File f = new File(App.IMAGE_PATH);
		if (!f.exists()) {
			f.mkdirs();
		}
		if (resultCode != RESULT_OK) {
			if (pickingAvatar) {
				pickingAvatar = false;
			}
		}
		// Code 2 takes the shared MediaHelper.tmpuri and code 3 takes the returned data URI. Both
		// start a square 640×640 crop whose result comes back as code 7.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				Uri newPhotoUri = MediaHelper.tmpuri;
				if (newPhotoUri != null) {
					Intent intent = new Intent(this, CropImage.class);
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 640);
					intent.putExtra("outputY", 640);
					intent.putExtra("return-data", false);
					String path = newPhotoUri.getPath();
					// The crop output keeps the source file's name inside the image directory.
					File cropOutputFile = new File(App.IMAGE_PATH
							+ "/" + new File(path).getName());
					intent.putExtra("save_path", cropOutputFile.getPath());
					intent.putExtra("image-path", path);
					intent.putExtra("scale", true);
					startActivityForResult(intent, 7);
				}
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK && data != null) {
				Uri newPhotoUri = data.getData();
				if (newPhotoUri != null) {
					String absPath = null;
					if (FileUtil.getFilePathByUri(newPhotoUri) != null) {
						absPath = FileUtil.getFilePathByUri(newPhotoUri);
					} else {
						absPath = newPhotoUri.getPath();
					}
					Intent intent = new Intent(this, CropImage.class);
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 640);
					intent.putExtra("outputY", 640);
					intent.putExtra("return-data", false);
					// The gallery crop output is named from the current time multiplied by three.
					File cropOutputFile = new File(App.IMAGE_PATH
							+ "/" + (System.currentTimeMillis() * 3));
					intent.putExtra("image-path", absPath);
					intent.putExtra("save_path", cropOutputFile.getPath());
					intent.putExtra("scale", true);
					startActivityForResult(intent, 7);
				}
			}
		} else if (requestCode == 7) {
			if (resultCode == RESULT_OK) {
				// The crop activity returns the saved file path in the intent action; a null
				// action or a missing file skips the upload.
				String action = data.getAction();
				if (action != null) {
					File newAvatarFile = new File(action);
					if (newAvatarFile.exists()) {

						Intent intent2 = new Intent(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
						intent2.putExtra("path", action);
						// The upload name is everything after the last slash; for example,
						// "/x/y/a.jpg" gives "a.jpg".
						intent2.putExtra("name", action.substring(
								action.lastIndexOf("/") + 1, action.length()));
						this.sendBroadcast(intent2);
						Photo photo = new Photo();
						photo.setPicPath(action);
						photo.setThumbnailPath(action);
						// The pending photo blocks further picker launches until it is cleared.
						newPhoto = photo;
						this.showProgress();
					}
				}
			}
		} else if (requestCode == 12345) {
			// The preview returns is_ok when the avatar was changed, and that closes this page.
			if (data != null) {
				boolean isModify = data.getBooleanExtra("is_ok", false);
				if (isModify) {
					finish();
				}
			}
		}

	}

	/**
	 * Returns silently unless the source is a readable regular file, and creates the target's
	 * parent directory when it is missing. Opening the FileOutputStream replaces an existing
	 * target's contents whether or not overwrite deleted it first.
	 */
	private void copyFile(File source, File target, Boolean overwrite) {
		if (!source.exists() || !source.isFile() || !source.canRead()) {
			return;
		}
		if (!target.getParentFile().exists()) {
			target.getParentFile().mkdirs();
		}
		if (target.exists() && overwrite) {
			target.delete();
		}
		FileInputStream fosfrom;
		try {
			fosfrom = new FileInputStream(source);
			FileOutputStream fosto = new FileOutputStream(target);
			byte bt[] = new byte[1024];
			int c;
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c); // 将内容写到新文件当中
			}
			fosfrom.close();
			fosto.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a three-item menu with one of two dialog implementations, chosen by
	 * App.isUseNewDialog; both dismiss the dialog and pass the tapped index to handleMenuItem.
	 */
	private void showAvatarMenu() {
		String[] alist = { this.getString(R.string.avatar_menu_take_photo),
				this.getString(R.string.avatar_menu_choose_album),
				this.getString(R.string.menu_cancel) };
		if (!App.isUseNewDialog) {
			final AlertDialogUtil alertDialog = new AlertDialogUtil(this, true, false,
					this.getString(R.string.avatar_menu_title), alist);
			alertDialog.setLeftButtonName(
					this.getString(R.string.dialog_cancel));
			alertDialog.setItemListener(new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(android.content.DialogInterface d, int which) {
					alertDialog.dismissDialog();
					handleMenuItem(which);
				}
			});
			alertDialog.setLeftKeyListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismissDialog();
				}
			});
			alertDialog.showDialog();
		} else {
			final AlertDialogCreator dialog = AlertDialogCreator
					.createNoButtonWithListItemDialog(MyHomePageActivity.this, false, alist);
			dialog.setTitle(this.getString(R.string.avatar_menu_title));
			dialog.setItemClickListener(new AlItemOnClickListener() {
				@Override
				public void OnClick(int which) {
					dialog.dismissDialog();
					handleMenuItem(which);
				}
			});
			dialog.setRightButtonName(
					this.getString(R.string.dialog_cancel));
			dialog.showDialog();

		}
	}

	/**
	 * Index 0 runs startShare and index 1 runs openAlbumOrAvatar; any other index, such as the
	 * cancel item at 2, does nothing.
	 */
	void handleMenuItem(int which) {
		switch (which) {
		case 0:
			this.startShare();
			break;
		case 1:
			this.openAlbumOrAvatar();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds share content of type 9 with the nick and the bare jid. isMale is set to false only
	 * when sex is exactly "female"; otherwise the default of ShareContentParam stays.
	 */
	final void shareProfile() {
		ArrayList channels = WeiboShareUtil
				.getDefaultShareMenuItem(this);
		ShareContentParam shareContentParam = new ShareContentParam();
		shareContentParam.mShareType = 9;
		shareContentParam.mNick = App.myVcard.getNick();
		shareContentParam.bareJid = stripDomain(App.myVcard.getJid());
		shareContentParam.mNick = App.myVcard.getNick();
		if ("female".equals(App.myVcard.getSex())) {
			shareContentParam.isMale = false;
		}
		super.showShareMenu(channels, shareContentParam, false, false, "50402",
				WeiboShareUtil.getUserHomePageUrl(App.myVcard.getJid()));
	}

	/**
	 * With no player, 1 × 100 / 1 returns 100. A position of 1500 of 3000 ms gives 50. A zero
	 * duration makes the float result NaN or Infinity, which the int cast turns into 0 or
	 * Integer.MAX_VALUE.
	 */
	private int getPlaybackPercent() {
		float duration = 1f;
		float percent = 1f;
		if (mediaPlayer != null) {
			duration = mediaPlayer.getDuration();
			percent = mediaPlayer.getCurrentPosition();
		}
		float result = percent * 100 / duration;
		return (int) result;
	}

	/**
	 * pendingFlag keeps a second dialog from opening while one is up. Both buttons reset the flag,
	 * and only cancel also clears the check-box state.
	 */
	final void showBlockDialog() {
		if (!this.pendingFlag) {
			this.pendingFlag = true;
			View view = App.layoutinflater.inflate(R.layout.homepage_check_dialog, null);
			TextView textView = ((TextView) view
					.findViewById(R.id.dialog_text));
			textView.setVisibility(View.GONE);
			CheckBox checkBox = ((CheckBox) view.findViewById(R.id.check_box));
			checkBox.setText(this.getString(R.string.dont_ask_again));
			checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton chbox,
								boolean flag) {
							dialogChecked = flag;
						}
					});
			if (!App.isUseNewDialog) {
				alertDialogUtil = new AlertDialogUtil(this, true, false,
						this.getString(R.string.homepage_check_title), this.getString(R.string.homepage_check_message), view);
				alertDialogUtil.setLeftButtonName(this.getString(R.string.homepage_check_confirm));
				alertDialogUtil.setLeftKeyListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialogUtil.dismissDialog();
						pendingFlag = false;
					}
				});
				alertDialogUtil.setRightButtonName(this.getString(R.string.dialog_cancel));
				alertDialogUtil.setRightKeyListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialogUtil.dismissDialog();
						pendingFlag = false;
						dialogChecked = false;
					}
				});
				// The legacy dialog cannot be dismissed with back, so one of the two buttons has
				// to reset pendingFlag.
				alertDialogUtil.setCancelable(false);
				alertDialogUtil.showDialog();
			} else {
				final AlertDialogCreator creator = AlertDialogCreator
						.createTwoButtonWithCustomViewDialog(this, false, view);
				creator.setTitle(this.getString(R.string.homepage_check_title));
				creator.setMessage(this.getString(R.string.homepage_check_message));
				creator.setLeftButtonName(this.getString(R.string.homepage_check_confirm));
				creator.setLeftKeyListener(new AlOnClickListener() {
					@Override
					public void onClick() {
						creator.dismissDialog();
						pendingFlag = false;
					}
				});
				creator.setRightKeyListener(new AlOnClickListener() {
					@Override
					public void onClick() {
						creator.dismissDialog();
						pendingFlag = false;
						dialogChecked = false;
					}
				});
				creator.showDialog();
			}
		}
	}

	/**
	 * Sets pendingFlag before showing the update dialog, so repeat calls are ignored while the
	 * flag stays set.
	 */
	final void resetAndRefresh() {
		if (!this.pendingFlag) {
			this.pendingFlag = true;
			this.showVersionUpdateDialog();
		}

	}

	/**
	 * Runs only while the page is not stopped, base info has arrived and a user is given; any
	 * running effect is stopped first.
	 */
	public void playEntryAnimation(User me) {
		if (!stopped && dialogShowing && me != null) {
			this.stopBackgroundAnimation();
			// Appear types 1 and 2 with a home picture use the picture, and type 1 sets the
			// isTypeOne flag. The picture is drawn only if it was already decoded; otherwise a
			// download starts and onIntentReceived replays this later.
			if ((me.getHomeActivityAppear() == 1 || me
					.getHomeActivityAppear() == 2)
					&& !StringUtil.isNullOrEmpty(me.getHomePic())) {
				loadBackgroundImage(me);
				if (avatarBitmap != null)
					AnimationUtils.showActivityAnimationBackground(MyHomePageActivity.this,
							this.isTypeOne(me.getHomeActivityAppear()),
							this.toDrawable(avatarBitmap));
			} else {
				// Without a picture, the user's home effect is shown unless it is TYPE_NULL.
				if (me.getHomeEffects() != AnimationUtils.AnimationType.TYPE_NULL) {
					AnimationUtils.showAnimationBackground(MyHomePageActivity.this,
							me.getHomeEffects());
				}
			}
		}

	}

	public void stopBackgroundAnimation() {
		AnimationUtils.stopAnimation();
	}

	/**
	 * The name is formatted into the release message. This dialog always uses AlertDialogUtil, and
	 * the check-box state is cleared just before it is shown.
	 */
	private void showRemoveDialog(String name) {
		if (!pendingFlag) {
			pendingFlag = true;
			View view = App.layoutinflater.inflate(R.layout.homepage_check_dialog, null);
			view.findViewById(R.id.dialog_text).setVisibility(View.GONE);
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
			checkBox.setText(this.getString(R.string.dont_ask_again));
			checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton chbox,
								boolean flag) {
							dialogChecked = flag;
						}
					});
			String msg = String.format(
					this.getString(R.string.release_protect_message),
					name);
			final AlertDialogUtil alDialog = new AlertDialogUtil(this, true, false,
					this.getResources().getString(R.string.release_protect_title), msg,
					view);
			alDialog.setRightButtonName(
					this.getString(R.string.dialog_cancel));
			alDialog.setRightKeyListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alDialog.dismissDialog();
					pendingFlag = false;
					dialogChecked = false;
				}
			});
			alDialog.setLeftButtonName(
					this.getString(R.string.dialog_confirm));
			alDialog.setLeftKeyListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alDialog.dismissDialog();
					pendingFlag = false;
				}
			});
			dialogChecked = false;
			alDialog.showDialog();
		}
	}

	private void initHonors() {
		layoutHonors();
		bindHomeEntry(this, App.myVcard);
	}

	/**
	 * The click opens MedalActivity with App.myVcard, not the user argument.
	 */
	private void bindHomeEntry(final BaseActivity context, User user) {
		medalEntryLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent medalIntent = new Intent(context,
						MedalActivity.class);
				medalIntent.putExtra("user", App.myVcard);
				context.startActivity(medalIntent);
			}
		});
	}

	/**
	 * Shows the charm value formatted with the fans format string and a fixed medal label, then
	 * binds honors from the given user.
	 */
	private void bindUserFields(User user, int defaultTitle) {
		if (user != null) {
			String charmString = String.format(
					getResources().getString(R.string.fans_count_format),
					Integer.valueOf(user.getGlamour()));
			charmText.setText(charmString);
			medalCountText.setText(getResources().getString(R.string.medal_count));
			bindHonors(user);
		}
	}

	/**
	 * Honor slots are a third of the screen width and the images five eighths of that; a width of
	 * 1080 gives 360 px slots and 225 px images.
	 */
	private void layoutHonors() {
		int width = App.screen_width / 3;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, width);
		layoutParams.gravity = Gravity.CENTER;
		honorSlot1.setLayoutParams(layoutParams);
		honorSlot2.setLayoutParams(layoutParams);
		honorSlot3.setLayoutParams(layoutParams);
		layoutParams = new LinearLayout.LayoutParams(width * 5 / 8, width * 5 / 8);
		layoutParams.gravity = Gravity.CENTER;
		honorImage1.setLayoutParams(layoutParams);
		honorImage2.setLayoutParams(layoutParams);
		honorImage3.setLayoutParams(layoutParams);
	}

	/**
	 * Takes at most the first three honors. Missing ones are INVISIBLE rather than GONE, so the
	 * row keeps its spacing.
	 */
	private void bindHonors(User user) {
		if (user != null) {
			honorLayout.setVisibility(View.VISIBLE);
			ArrayList honors = user.getHonors();
			int hc = honors.size();
			String h1Url = null;
			String h2Url = null;
			String h3Url = null;
			String h1id = null;
			String h2id = null;
			String h3id = null;
			for (int i = 0; i < hc; i++) {
				if (i == 0) {
					h1id = ((Honor) honors.get(i)).getFileid();
					h1Url = ((Honor) honors.get(i)).getFileid2();
				} else if (i == 1) {
					h2id = ((Honor) honors.get(i)).getFileid();
					h2Url = ((Honor) honors.get(i)).getFileid2();
				} else if (i == 2) {
					h3id = ((Honor) honors.get(i)).getFileid();
					h3Url = ((Honor) honors.get(i)).getFileid2();
					break;
				}
			}
			if (h1id != null) {
				honorSlot1.setVisibility(View.VISIBLE);
				// loadHonorImage loads by the first file id; the second id is passed along, but
				// the load uses only medalId.
				loadHonorImage(h1id, honorImage1, h1Url);
			} else {
				honorSlot1.setVisibility(View.INVISIBLE);
			}
			if (h2id != null) {
				honorSlot2.setVisibility(View.VISIBLE);
				loadHonorImage(h2id, honorImage2, h2Url);
			} else {
				honorSlot2.setVisibility(View.INVISIBLE);
			}
			if (h3id != null) {
				honorSlot3.setVisibility(View.VISIBLE);
				loadHonorImage(h3id, honorImage3, h3Url);
			} else {
				honorSlot3.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void checkMedals() {
		if (medalList == null) {
		}
	}

	/**
	 * Loads once per bare id and view pair, through the same key registry as the gift images.
	 */
	private void loadHonorImage(String medalId,
			NetworkedCacheableImageView imageView, String url) {
		if (!TextUtils.isEmpty(medalId)) {
			String imageUrl = App.getBareFileId(medalId);
			if (!hasKey(imageUrl + imageView.hashCode())) {
				registerKey(imageUrl + imageView.hashCode());
				imageView.loadImage(imageUrl, 100f, false, App.normalImageDisplayOptions);
			}
		}

	}

	/**
	 * Posting to a new Handler on the calling thread lets the progress shown in startShare appear
	 * before the share menu opens; the runnable then clears the guard.
	 */
	private void postShareProfile() {
		new Handler().post(new Runnable() {
			public void run() {
				initialLoaded = false;
				hideProgress();
				shareProfile();
			}
		});
	}

	private void startShare() {
		if (!initialLoaded) {
			initialLoaded = true;
			setProgressCancelable(false);
			showProgress();
			postShareProfile();
		}
	}

	/**
	 * Must run after findViews. The avatar background gets its default drawable here, before any
	 * loaded image replaces it.
	 */
	private void initViews() {
		avatarBackground = (NetworkedCacheableImageView) findViewById(R.id.avatar_background);

		avatarBackground.setBackgroundResource(R.drawable.friend_info_avatar_background);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		layoutPhotoFrames();
		initHonors();
		layoutGiftSlots();
	}

	/**
	 * Rebinds every panel from App.myVcard; refreshLowerPanels runs last for the protector block
	 * and title.
	 */
	final void refreshAll() {
		bindUserBasics(App.myVcard);
		bindCharm(App.myVcard);
		bindFans(App.myVcard);
		bindPhotos(App.myVcard);
		refreshGifts();
		checkUserInfo(this, App.myVcard);

		refreshLowerPanels();

	}

	private void refreshLowerPanels() {

		bindProtectPanel(App.myVcard);
		bindProtectTitle();

	}

	/**
	 * Appends the protector count, so three protectors give a title ending in "(3)". Male users
	 * get their own title; others get the format filled with the sex_he string.
	 */
	private void bindProtectTitle() {
		if (App.myVcard.getSex().equals("male")) {
			protectTitle.setText(this.getString(R.string.protect_title_mine)
					+ "(" + App.myVcard.getProtectorList().size() + ")");
		} else {
			String sexHe = getResources().getString(R.string.sex_he);
			protectTitle.setText(String.format(getResources().getString(
					R.string.protect_title_format), sexHe)
					+ "(" + App.myVcard.getProtectorList().size() + ")");
		}
	}

	public void onIntentReceivedHook() {
	}

	/**
	 * A null or empty protector list hides the block; otherwise showProtectList fills it.
	 */
	private void bindProtectPanel(User user) {
		if (user != null) {
			if (user.getProtectorList() == null
					|| user.getProtectorList().size() == 0) {
				hideView(protectLayout);
			} else {
				showProtectList(user.getProtectorList());
			}
		}
	}

	/**
	 * The fortune text shows getNumofPic through the guards count format.
	 */
	private void bindUserBasics(User user) {
		if (user != null) {
			String fortune = String.format(
					this.getString(R.string.guards_count_format),
					Integer.valueOf(user.getNumofPic()));
			fortuneText.setText(fortune);
		}
	}

	private void bindCharm(User user) {
		if (user != null) {
			String charm = String.format(
					this.getString(R.string.fans_count_format),
					Integer.valueOf(user.getGlamour()));
			charmText.setText(charm);
		}
	}

	/**
	 * The fans field shows the raw collecting number with no format applied.
	 */
	private void bindFans(User user) {
		if (user != null) {
			String.format(this.getString(R.string.fans_count_format),
					Integer.valueOf(user.getCollectingnum()));
			fansText.setText("" + user.getCollectingnum());
		}
	}

	/**
	 * doInBackground only reads the photo list; onPostExecute fills the six slots on the UI
	 * thread.
	 */
	private void bindPhotos(final User user) {
		if (user != null) {
			this.showView(photoLayout);
			new AsyncTask<String, Void, ArrayList>() {

				@Override
				protected ArrayList doInBackground(String... params) {
					return user.getPhotos();
				}

				@Override
				protected void onPostExecute(ArrayList photos) {
					NetworkedCacheableImageView[] images = { frameImage1,
							frameImage2, frameImage3, frameImage4,
							frameImage5, frameImage6 };
					FrameLayout[] frames = { frameSlot1, frameSlot2,
							frameSlot3, frameSlot4, frameSlot5, frameSlot6 };
					// Slot i shows photo i while i is below the count, and the slot right after
					// the last photo gets the add-photo sentinel; the rest stay hidden. With two
					// photos, slots 0 and 1 show photos, slot 2 offers adding, and slots 3 to 5
					// are GONE; six or more photos leave no add slot.
					int count = photos == null ? 0 : photos.size();
					for (int i = 0; i < images.length; i++) {
						String url = null;
						if (i < count) {
							url = ((Photo) photos.get(i)).getThumbnailFileid();
						} else if (i == count) {
							// the slot after the last photo offers adding a new one
							url = defaultPhotoId;
						}
						bindPhotoSlot(i, url, images[i], frames[i]);
					}
				}
			}.execute(new String[] { "" });
		}
	}

	/**
	 * An empty path hides both the image and its frame. The tag stores the bare id or the
	 * sentinel, and the click handler reads it back.
	 */
	private void bindPhotoSlot(final int index, final String path, NetworkedCacheableImageView imageView, View container) {
		if (!StringUtil.isEmpty(path)) {
			imageView.setVisibility(View.VISIBLE);
			container.setVisibility(View.VISIBLE);
			String url = path;
			if (!url.equals(defaultPhotoId)) {
				url = App.getBareFileId(path);
				imageView.loadImage(url, false, 0f, tag);
			} else {
				imageView.setImageResource(R.drawable.homepage_image_placeholder);
			}
			imageView.setTag(url);
			bindPhotoClick(imageView, index);
		} else {
			imageView.setVisibility(View.GONE);
			container.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses setClickListener from the base class; the slot's index is captured for the viewer.
	 */
	private void bindPhotoClick(View view, final int index) {
		if (view != null) {
			setClickListener(view, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String path = (String) v.getTag();
					openPhotoViewer(path, index);
				}
			});
		}
	}

	/**
	 * The sentinel opens the picker unless an avatar upload is pending; any other path opens the
	 * large-picture viewer at this index with the full photo list.
	 */
	void openPhotoViewer(String path, int index) {
		if (!TextUtils.isEmpty(path)) {
			Intent intent = new Intent();
			if (path.equals(defaultPhotoId)) {
				if (newPhoto == null) {
					MediaHelper.photoDetail(MyHomePageActivity.this,
									getString(R.string.photo_picker_title),
									pageName);
				}
			} else {
				intent.setClass(MyHomePageActivity.this, ViewLargerPic.class);
				intent.putExtra("index", index);
				intent.putExtra("photos", App.myVcard.getPhotos());
				intent.putExtra("isMyIcon", true);
				intent.putExtra("user", App.myVcard);
				MyHomePageActivity.this.startActivityWithTransition(intent);
			}
		}
	}

	public void onGiftsHook() {
	}

	@Override
	public void onResumeData() {
		if (this.findViewById(R.id.root_layout) == null) {
		}

	}

	private void layoutPhotoFrames() {
		int width = App.screen_width / 3;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, width);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		frameSlot1.setLayoutParams(layoutParams);
		frameSlot2.setLayoutParams(layoutParams);
		frameSlot3.setLayoutParams(layoutParams);
		frameSlot4.setLayoutParams(layoutParams);
		frameSlot5.setLayoutParams(layoutParams);
		frameSlot6.setLayoutParams(layoutParams);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width, width);
		flp.gravity = Gravity.CENTER_VERTICAL;
		frameImage1.setLayoutParams(flp);
		frameImage2.setLayoutParams(flp);
		frameImage3.setLayoutParams(flp);
		frameImage4.setLayoutParams(flp);
		frameImage5.setLayoutParams(flp);
		frameImage6.setLayoutParams(flp);
	}

	@Override
	public void onPreload() {
		super.onPreload();
	}

	/**
	 * Runs from onDestroy before super.onDestroy, recycling the inherited background drawable.
	 */
	@Override
	public void onPostLoad() {
		super.onPostLoad();
		RecycleBitmapUtils.recycle(backgroundDrawable);
	}

	/**
	 * While audio is active the voice refresh is only flagged; otherwise the voice intro is
	 * reloaded and the button redrawn at once.
	 */
	@Override
	public void onHintRefresh() {
		super.onHintRefresh();
		if (audioReady) {
			this.pendingRefresh = true;
		} else {
			voiceIntro = App.myVcard.getVoiceintro();
			updateVoiceButton();
		}
	}

	/**
	 * Applies a refresh deferred by onHintRefresh once, then clears the flag.
	 */
	final void resumeVoiceState() {
		if (pendingRefresh) {
			pendingRefresh = false;
			voiceIntro = App.myVcard.getVoiceintro();
			updateVoiceButton();
		}
	}

	public void shareChannelName(int shareChannel) {
	}

	/**
	 * Forced recycling releases the bitmaps on all of the page's image views.
	 */
	@Override
	public void onReload() {
		super.onReload();
		this.recycleBitmaps(true);
	}

	/**
	 * The isDone extra means the background download finished, so the picture is decoded and the
	 * entry animation replayed.
	 */
	@Override
	public void onIntentReceived(Intent intent) {
		super.onIntentReceived(intent);
		if (intent != null) {
			boolean clear = intent.getBooleanExtra("isDone", false);
			if (clear) {
				loadBackgroundImage(App.myVcard);
				playEntryAnimation(App.myVcard);
			}
		}
	}

	/**
	 * A cached file is decoded into avatarBitmap right away; otherwise a download starts from
	 * buildServerUrl(true) plus the bare name, and avatarBitmap keeps its old value.
	 */
	private void loadBackgroundImage(User me) {
		String background = me.getHomePic();
		if (!TextUtils.isEmpty(background)) {
			String name = App.getBareFileId(background);
			if (App.getLocalFileByFileId(App.IMAGE_PATH, name) != null) {
				avatarBitmap = BitmapUtil.decodeBitmap(App.IMAGE_PATH, name);
			} else {
				AlDownLoadManager.getDownloadManager().startDownload(MyHomePageActivity.this,
						buildServerUrl(true) + name, name, true);
			}
		}
	}

	private Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	private boolean isTypeOne(int type) {
		return 1 == type;
	}

	/**
	 * Skipped once the photos have been fetched; finish and finishActivity reset that flag.
	 */
	final void requestPhotoList() {
		if (!App.myVcard.isGotPhotos()) {
			Intent intent = new Intent(Events.ACTION_REQUEST_GET_USER_PHOTO_LIST);
			intent.putExtra("jid", App.myVcard.getJid());
			sendBroadcast(intent);
		}
	}

	/**
	 * The list arrives under "list", and the local is named gifts but holds photos. It is applied
	 * only when the jid matches the user's own; the vcard is then saved and the icon background
	 * reloaded.
	 */
	private void updatePhotoList(Intent intent) {
		String jid = intent.getStringExtra("jid");
		ArrayList gifts = (ArrayList) intent.getSerializableExtra("list");
		if (!TextUtils.isEmpty(jid) && jid.equals(App.myVcard.getJid())) {
			App.myVcard.setPhotos(gifts);
			App.myVcard.setGotPhotos(true);
			this.loadBackground();
			AccountManager.saveMyVcard(App.myVcard);
		}
	}

	/**
	 * Hides progress, and on response code 0 reruns every data request.
	 */
	@Override
	public void onMedalActivated(ALXmppEvent event) {
		super.onMedalActivated(event);
		hideProgress();
		if (event.getResponseCode() == 0) {
			refreshIfConnected();
		}
	}

	/**
	 * Sends an IQ get in the relation namespace carrying the jid and the screen width and height
	 * as attributes; nothing is sent offline.
	 */
	private void requestRelation(String jid) {
		if (App.isConnected()) {
			showProgress();
			ArrayList tags = new ArrayList();
			AlXmlTag jidTag = new AlXmlTag("jid");
			jidTag.setText(jid);
			tags.add(jidTag);
			AlXmlTag screenTag = new AlXmlTag("screen");
			screenTag.setAtt("width", "" + App.screen_width);
			screenTag.setAtt("height", "" + App.screen_height);
			tags.add(screenTag);
			String xml = ALXmlCreator.createGetIqXml(tags, XmppDomainConfigure.getALXmppDomainConfig().getDomainByNameSpace(
					"jabber:iq:moblove:vcard:relation"),
					"jabber:iq:moblove:vcard:relation");
			ALXmlCreator.sendXmppRequest(xml);
		}
	}

	/**
	 * Shows progress and requests base data for the jid when connected; the reply arrives in
	 * onUserBaseInfoResult.
	 */
	private void requestUserInfo(String jid) {
		if (App.isConnected()) {
			showProgress();
			IQSender.requestBaseUserData(jid);
		}
	}

	@Override
	public void onHomeRelativeResult(ALXmppEvent event) {
		// Only the protector panel is redrawn from relation results.
		super.onHomeRelativeResult(event);
		hideProgress();
		refreshLowerPanels();

	}

	@Override
	public void onUserBaseInfoResult(ALXmppEvent event) {
		super.onUserBaseInfoResult(event);
		hideProgress();
		// Setting the flag before playEntryAnimation lets the background and animations play once base
		// info has arrived.
		dialogShowing = true;
		playEntryAnimation(App.myVcard);
		// Event data is cast to User. Its honor count is copied into App.myVcard before the server
		// copy replaces user, and the header and detail rows are then redrawn from both records.
		User tempUser = (User) event.getData();
		App.myVcard.setHonorCount(tempUser.getHonorCount());
		user = tempUser;
		refreshProfile();
		refreshUserInfo();
		bindUserFields(tempUser, R.string.my_info_title);
		bindTexts();

	}

	/**
	 * Joins the interest names, each followed by a space. With no interests, setMoreText is not
	 * called, so the row keeps its label and stays visible.
	 */
	private void bindInterests() {
		List<Interest> interests = user.getInterests();
		if (interests != null && interests.size() > 0) {
			String i = "";
			for (Interest interest : interests) {
				i += interest.getInterest_name() + " ";
			}
			setMoreText(i, interestText);
		}
	}

	/**
	 * Fills the detail rows from the server user; the bio row receives the constellations value.
	 */
	private void bindTexts() {
		setMoreText(user.getWeight(), weightText);
		setMoreText(user.getHeight(), heightText);
		setMoreText(user.getConstellations(), bioText);
		bindLocation();
		setMoreText(user.getJob() == null ? null : user.getJob().getname(), jobText);
		bindInterests();
		setMoreText(user.getMarriystatus(), marriageText);
	}

	/**
	 * The locals hold province and city despite their names. Province "P" with city "C" gives
	 * "P-C", and an empty province gives the city alone.
	 */
	private void bindLocation() {
		String birthday = user.getProvince();
		String constellation = user.getCity();
		if (!TextUtils.isEmpty(birthday)) {
			birthday += "-" + constellation;
		} else {
			birthday = constellation;
		}
		setMoreText(birthday, birthText);
	}

	/**
	 * Empty text hides the row. Weight gets "kg" and height gets "cm", so "60" shows as "60kg". A
	 * row hidden earlier is not made visible again by a later non-empty value.
	 */
	private void setMoreText(String text, CustomMoreTextView view) {
		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			if (view.getId() == weightText.getId()) {
				text = text + "kg";
			} else if (view.getId() == heightText.getId()) {
				text = text + "cm";
			}

			view.setCenterTvText(text);
		}
	}

	/**
	 * Only the gift panel is refreshed from achievement results.
	 */
	@Override
	public void onHomeAchievementResult(ALXmppEvent event) {
		super.onHomeAchievementResult(event);
		hideProgress();
		refreshGifts();
	}

	@Override
	public void onNewMessageHint(ALXmppEvent event) {
		super.onNewMessageHint(event);
		// Only the show-hint event type updates the hint icon.
		if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
			DataUtils.showNewMessageHint(this, hintIcon);
		}
	}

	@Override
	public void onNewMedalResult(ALXmppEvent event) {
		super.onNewMedalResult(event);
		hideProgress();
		ArrayList medals = (ArrayList) event.getData();
		// A null or empty medal list leaves the earlier medals in place.
		if (medals != null && medals.size() > 0) {
			medalList.clear();
			medalList.addAll(medals);
			checkMedals();
		}
	}

	@Override
	public void onWeiboShareCallback() {
		// Shows the photo_upload_failed toast and sends the honor broadcast with the value "18".
		super.onWeiboShareCallback();
		ALlog.logDebug("Weibo--回调到了没，擦！");
		MyToastUtil.getInstance().showToastOnCenter(
				this.getString(R.string.photo_upload_failed));
		this.sendHonorBroadcast("18");
	}

	/**
	 * Requests extra profile information for the jid by broadcast.
	 */
	private void sendJidBroadcast(String jid) {
		Intent intent = new Intent(Events.ACTION_REQUEST_GET_USER_EXTRA_INFOMATION);
		intent.putExtra("jid", jid);
		sendBroadcast(intent);
	}

	/**
	 * Required by the scroll callback; movement is ignored.
	 */
	@Override
	public void onMove(int movementY) {
	}

	/**
	 * Required by the scroll callback; scrolling up triggers nothing.
	 */
	@Override
	public void onScrollUp() {
	}
}

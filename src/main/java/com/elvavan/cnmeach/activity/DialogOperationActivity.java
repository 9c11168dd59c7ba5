/*
 * Shows one of eight notification dialogs in a single activity, picked by the integer "style"
 * extra and filled from a serialized DialogParam extra. initUI picks the layout and window
 * placement, initParam loads the param, initView sets texts, buttons and timers for the style, and
 * initBroadCasetReceiver builds the filter that onCreate then registers. A Handler drives
 * one-second countdowns and a timed close, while the broadcast receiver reacts to icon downloads,
 * invitation cancels and close requests. Button clicks broadcast accept, reject or invite requests
 * or open other screens, and most paths end in dismiss, which broadcasts the param back with a key
 * code and the remaining time.
 */
package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.listener.AnimationEndListener;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.newpack.view.RecycleBitmapUtils;
import com.elvavan.cnmeach.util.BitmapUtil;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.FileUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.elvavan.platform.share.SParams;
import com.elvavan.xiaolianai.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Events;

public class DialogOperationActivity extends Activity implements View.OnClickListener {

	/**
	 * Request types for share(), which turns each into an SParams share type.
	 */
	private static final int WEIBO_SHARE_LOTTERY = 1;

	private static final int WEIBO_SHARE_BE_PRAISED = 2;

	/**
	 * Style codes compared with the "style" intent extra; style stays -1 when the extra is absent,
	 * and initUI treats that like any unknown value.
	 */
	private final int STYLE_RECEIVE_GIFT = 0;
	private final int STYLE_RECEIVE_NEW_INVITATION = 1;
	private final int STYLE_RECEIVE_NEW_PRIASE = 2;
	private final int STYLE_NEW_LOTTERY_CHANCE = 3;
	private final int STYLE_RECEIVE_LOTTERY_RESULT = 4;
	private final int STYLE_WAITING_INVITATION_RESPONSE = 5;
	private final int STYLE_RECEIVE_USER_ONLINE_NOTICE = 6;
	private final int STYLE_KICK_OUT_BY_USER = 7;
	private int style = -1;
	private Button btLeft, btRight, btCenter;
	private TextView tvMsg;
	private DialogParam mParam;
	private ImageView imIcon, imGive;
	private TextView tvTitle;
	private ProgressBar mPb;
	private MediaPlayer mPlayer;
	private Animation animation;
	private AnimationEndListener mListener;
	private IntentFilter inf;
	/**
	 * Countdown in seconds for the two countdown styles; dismiss copies it into the param as a
	 * string so the receiver sees how much time was left.
	 */
	private int timeLeft = 0;
	/**
	 * sharkCount counts how many times the center-button animation has returned to shark_one, and
	 * isSharkeOne records which of the two animations plays next.
	 */
	private int sharkCount = 0;
	private boolean isSharkeOne = true;
	private final String TAG = "DialogOperationActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUI builds the IntentFilter inf as its last step, so it has to run before
		// registerReceiver.
		initUI();
		registerReceiver(iReceiver, inf);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Trims the app bitmap cache under this activity's tag, then recycles the bitmaps held by
		// both image views.
		App.getApplication(this).getBitmapCache().trimMemory(true, TAG);
		RecycleBitmapUtils.recycleBitmap(imGive);
		RecycleBitmapUtils.recycleBitmap(imIcon);

		// The unregister is guarded so an exception there is only printed and does not break
		// destruction.
		try {
			unregisterReceiver(iReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void onBackPressed() {
		// Back reports key code 101 through dismiss before the normal back handling runs.
		dismiss(101);
		super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	private void initUI() {
		// A missing or unknown style falls to the default branch below, which closes the dialog at
		// once.
		style = getIntent().getIntExtra("style", -1);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		switch (style) {
		case STYLE_RECEIVE_GIFT:
			setContentView(R.layout.gift_dialog);
			break;
		case STYLE_RECEIVE_NEW_INVITATION:
			setContentView(R.layout.new_invitation);

			// Full width plus top gravity makes the window a strip across the top of the screen;
			// this is done for the invitation, praise and online-notice styles.
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			lp.gravity = Gravity.TOP;

			this.getWindow().setAttributes(lp);
			break;
		case STYLE_RECEIVE_NEW_PRIASE:
			setContentView(R.layout.receive_new_priase);

			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			lp.gravity = Gravity.TOP;

			this.getWindow().setAttributes(lp);
			break;
		case STYLE_NEW_LOTTERY_CHANCE:
			setContentView(R.layout.gift_dialog);
			break;
		case STYLE_RECEIVE_LOTTERY_RESULT:
			setContentView(R.layout.gift_dialog);
			break;
		case STYLE_WAITING_INVITATION_RESPONSE:
			setContentView(R.layout.my_dialog);
			// Starts at 20, but initView pre-decrements before showing it, so the first text shown
			// is 19.
			timeLeft = 20;
			break;
		case STYLE_RECEIVE_USER_ONLINE_NOTICE:
			setContentView(R.layout.new_invitation);

			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			lp.gravity = Gravity.TOP;

			this.getWindow().setAttributes(lp);
			break;
		case STYLE_KICK_OUT_BY_USER:
			setContentView(R.layout.receive_new_priase);
			break;
		default:
			// Returns before initParam, initView and initBroadCasetReceiver, so no views are wired
			// and the filter is never built.
			dismiss(101);
			return;
		}

		// initParam must come before initView because every style branch reads mParam; the filter
		// is built last because its actions depend on style.
		initParam();
		initView(style);
		initBroadCasetReceiver();
	}

	private void initParam() {
		Intent i = getIntent();
		// The param is read as a Serializable extra and stored even when the extra is absent.
		mParam = (DialogParam) i.getSerializableExtra("param");
		if (mParam != null) {
		}
	}

	private void initView(int style) {
		switch (style) {
		case STYLE_RECEIVE_GIFT: {
			btLeft = (Button) findViewById(R.id.bt_left);
			btRight = (Button) findViewById(R.id.bt_right);
			imIcon = (ImageView) findViewById(cn.sh.R.id.icon);
			tvMsg = (TextView) findViewById(R.id.msg);

			// Base text is sender nick, a fixed phrase, the gift name and a closing phrase; the
			// gift type below can extend it.
			String msg = mParam.getGift().getNick()
					+ getString(R.string.string_dialog_gift_msg)
					+ mParam.getGift().getName()
					+ getString(R.string.string_dialog_gift_msg1);
			if (mParam.isShowRightBtn()) {
				btRight.setVisibility(View.VISIBLE);
				btRight.setOnClickListener(this);
			} else {
				btRight.setVisibility(View.GONE);
			}
			// "gold" with nonzero points appends the points and relabels the right button with
			// gift_msg10, the label handleRightKeyClick matches to open MyWallet; "gold" with "0"
			// points hides the right button; "exchange" appends the rate unless it is "0"; "use"
			// appends a note and hides the right button.
			if (mParam.getGift().getType().equals("gold")) {
				if (!mParam.getGift().getPoints().equals("0")) {
					msg = msg
							+ getString(R.string.string_dialog_gift_msg8)
							+ mParam.getGift().getPoints()
							+ getString(R.string.string_dialog_gift_msg9)
							+ getString(R.string.string_dialog_gift_msg11);
					btRight.setText(getString(R.string.string_dialog_gift_msg10));
					btRight.setBackgroundResource(R.drawable.dialogbox_button_share_selector);
				} else {
					btRight.setVisibility(View.GONE);
					// With the right button gone the left one gets a fixed width of 160 dp; at
					// density 2.0 dip2px gives 160 * 2 + 0.5 = 320 px.
					btLeft.setLayoutParams(new LinearLayout.LayoutParams(
							dip2px(this, (float) 160), LayoutParams.WRAP_CONTENT));
				}
			} else if (mParam.getGift().getType().equals("exchange")) {
				if (!mParam.getGift().getExchangeRate().equals("0"))
					msg = msg
							+ getString(R.string.string_dialog_gift_msg5)
							+ mParam.getGift().getExchangeRate()
							+ getString(R.string.string_dialog_gift_msg6)
							+ mParam.getGift().getName()
							+ getString(R.string.string_dialog_gift_msg7);
				btRight.setText(getString(R.string.dialog_cancel));
			} else if (mParam.getGift().getType().equals("use")) {
				msg += getString(R.string.string_dialog_gift_msg12);
				btRight.setText(getString(R.string.dialog_cancel));
				btRight.setBackgroundResource(R.drawable.dialogbox_button_share_selector);
				btRight.setVisibility(View.GONE);
			}

			tvMsg.setText(msg);
			// Any exception while loading the gift image is printed and swallowed, so the dialog
			// still shows its text and buttons.
			try{
				if (mParam.getGift().getFileId().length() > 0) {
					// The loader is called only when the bare id is not null or empty.
					String fileId = App.getBareFileId(mParam.getGift().getFileId());
					if (!StringUtil.isNull(fileId)) {
						ImageLoaderUtil.getInstance().loadImage(fileId, imIcon, true);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			btLeft.setOnClickListener(this);
			break;
		}
		case STYLE_RECEIVE_NEW_INVITATION: {
			btLeft = (Button) findViewById(R.id.bt_left);
			btRight = (Button) findViewById(R.id.bt_right);
			tvMsg = (TextView) findViewById(R.id.msg);
			imIcon = (ImageView) findViewById(cn.sh.R.id.icon);
			mPb = (ProgressBar) findViewById(R.id.icon_progress);

			// With an image id the progress spinner stays until a download broadcast hides it;
			// without one the spinner is hidden and a default head icon is set.
			if (mParam.getDateRecord().getImageFileId().length() > 0) {
				String fileId = App.getBareFileId(mParam.getDateRecord()
						.getImageFileId());
				if (!StringUtil.isNull(fileId)) {
					ImageLoaderUtil.getInstance().loadImage(fileId, imIcon, false);
				}
			} else {
				mPb.setVisibility(View.GONE);
				imIcon.setBackgroundResource(FileUtil.getToHeadIcon());
			}
			tvMsg.setText(getString(R.string.string_dialog_appointment_request_msg1)
					+ mParam.getDateRecord().getNick()
					+ getString(R.string.string_dialog_appointment_request_msg2));
			// Shows the full remaining time, e.g. "(30)" for a timeLeft of "30".
			btRight.setText(getString(R.string.string_dialog_appointment_request_msg3)
					+ "("
					+ mParam.getTimeLeft()
					+ ")");

			// For "30", timeLeft becomes 29, so the first tick a second later shows "(29)"; a
			// non-numeric value makes parseInt throw.
			timeLeft = Integer.parseInt(mParam.getTimeLeft()) - 1;
			updateMessage();
			btLeft.setOnClickListener(this);
			btRight.setOnClickListener(this);
			break;
		}
		case STYLE_RECEIVE_NEW_PRIASE: {
			btLeft = (Button) findViewById(R.id.bt_left);
			btRight = (Button) findViewById(R.id.bt_right);
			tvMsg = (TextView) findViewById(R.id.msg);
			// s is the praiser plus a fixed phrase, and its length bounds the first white span
			// below.
			String s = mParam.getPriaser()
					+ getString(R.string.string_dialog_evaluate_msg);
			SpannableStringBuilder msgBuilder = new SpannableStringBuilder(
					s
							+ "\""
							+ mParam.getPraiseContent()
							+ "\","
							+ getString(R.string.string_dialog_evaluate_msg1));
			// When gold came with the praise, the message is rebuilt with the praise count and the
			// gold amount added after the quoted content.
			if (!mParam.getPraiseGold().equals("0")) {
				msgBuilder = new SpannableStringBuilder(
						s
								+ "\""
								+ mParam.getPraiseContent()
								+ "\","
								+ getString(R.string.string_dialog_evaluate_msg2)
								+ mParam.getPraiseCount()
								+ getString(R.string.string_dialog_evaluate_msg3)
								+ getString(R.string.string_dialog_evaluate_msg4)
								+ mParam.getPraiseGold()
								+ getString(R.string.string_dialog_evaluate_msg5));

			}

			// The first span colors the praiser prefix; the second starts at the first comma
			// anywhere in the text, which with no comma in the praiser or content is the one after
			// the closing quote, leaving the quoted content in the layout's color.
			msgBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
					s.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
			msgBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), msgBuilder
					.toString().indexOf(","), msgBuilder.length(),
					SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
			tvMsg.setText(msgBuilder);

			// The right button is kept only when gold was given; it leads to sharing the praise.
			if (!mParam.getPraiseGold().equals("0")) {
				btRight.setOnClickListener(this);
			} else {
				btRight.setVisibility(View.GONE);
				btLeft.setLayoutParams(new LinearLayout.LayoutParams(
						dip2px(this, (float) 160), LayoutParams.WRAP_CONTENT));
			}
			btLeft.setOnClickListener(this);
			break;
		}
		case STYLE_NEW_LOTTERY_CHANCE: {
			tvTitle = (TextView) findViewById(cn.sh.R.id.title);
			btLeft = (Button) findViewById(R.id.bt_left);
			btRight = (Button) findViewById(R.id.bt_right);
			btCenter = (Button) findViewById(R.id.bt_center);
			tvMsg = (TextView) findViewById(R.id.msg);
			// The right button is relabelled as share; handleRightKeyClick sends this style to
			// share(WEIBO_SHARE_LOTTERY).
			btRight.setText(R.string.string_share);

			btLeft.setOnClickListener(this);
			btRight.setOnClickListener(this);
			btCenter.setOnClickListener(this);

			break;
		}
		case STYLE_RECEIVE_LOTTERY_RESULT: {
			btLeft = (Button) findViewById(R.id.bt_left);
			btRight = (Button) findViewById(R.id.bt_right);
			imIcon = (ImageView) findViewById(cn.sh.R.id.icon);
			tvMsg = (TextView) findViewById(R.id.msg);

			// When getLotteryStyle is true only the count is shown; otherwise the text also adds
			// the gift's exchange rate.
			if (mParam.getLotteryStyle()) {
				tvMsg.setText(getString(R.string.string_dialog_lottery_msg)
						+ mParam.getCount()
						+ getString(R.string.string_dialog_gift_msg3));
			} else {
				tvMsg.setText(getString(R.string.string_dialog_lottery_msg)
						+ mParam.getCount()
						+ getString(R.string.string_dialog_lottery_msg1)
						+ getString(R.string.string_dialog_lottery_msg2)
						+ mParam.getGift().getExchangeRate()
						+ getString(R.string.string_dialog_gift_msg3));
			}

			btLeft.setOnClickListener(this);
			btRight.setOnClickListener(this);
			break;
		}
		case STYLE_WAITING_INVITATION_RESPONSE: {
			btLeft = (Button) findViewById(R.id.bt_left);
			btRight = (Button) findViewById(R.id.bt_right);
			tvMsg = (TextView) findViewById(R.id.msg);

			// Schedules the first tick and shows 19 at once; the first tick writes 19 again and
			// leaves timeLeft at 18.
			updateMessage();
			tvMsg.setText(--timeLeft + getString(R.string.string_dialog_request_msg));
			btLeft.setOnClickListener(this);
			btRight.setOnClickListener(this);
			break;
		}
		case STYLE_RECEIVE_USER_ONLINE_NOTICE: {
			btLeft = (Button) findViewById(R.id.bt_left);
			btRight = (Button) findViewById(R.id.bt_right);
			tvMsg = (TextView) findViewById(R.id.msg);
			mPb = (ProgressBar) findViewById(R.id.icon_progress);
			imIcon = (ImageView) findViewById(cn.sh.R.id.icon);
			if (mParam.getDateRecord().getImageFileId().length() > 0) {
				String fileId = App.getBareFileId(mParam.getDateRecord()
						.getImageFileId());
				if (!StringUtil.isNull(fileId)) {
					ImageLoaderUtil.getInstance().loadImage(fileId, imIcon, false);
				}
			} else {
				mPb.setVisibility(View.GONE);
			}
			tvMsg
					.setText(mParam.getDateRecord().getNick()
							+ getString(R.string.string_dialog_onlined_msg));
			// In a Chinese locale the invite label ends with "her" or "him" depending on the
			// user's own sex; other locales use one fixed label.
			if (Locale.getDefault().getLanguage().equals("zh")) {
				if (App.myVcard.getSex().equals("male"))
					btLeft.setText(getString(R.string.string_friend_info_invite)
							+ getString(R.string.string_she));
				else
					btLeft.setText(getString(R.string.string_friend_info_invite)
							+ getString(R.string.string_he));
			} else {
				btLeft.setText(getString(R.string.string_dialog_yueta_msg));
			}

			btRight.setText(getString(R.string.string_dialog_appointment_request_msg3));
			btLeft.setOnClickListener(this);
			btRight.setOnClickListener(this);
			// The notice closes itself with key 101 after 10 seconds unless dismiss removes this
			// message first.
			mHandler.sendEmptyMessageDelayed(DISMISS_USER_ONLINE_NOTICE,
					USER_ONLINE_TIME_OUT);

			break;
		}
		case STYLE_KICK_OUT_BY_USER: {
			btLeft = (Button) findViewById(R.id.bt_left);
			btRight = (Button) findViewById(R.id.bt_right);
			tvMsg = (TextView) findViewById(R.id.msg);

			// The text names the user who kicked and the scene from the param.
			tvMsg.setTextColor(Color.WHITE);
			tvMsg.setText(mParam.getDateRecord().getNick()
					+ getString(R.string.string_dialog_kick_msg)
					+ mParam.getScene()
					+ getString(R.string.string_dialog_kick_msg1));

			btLeft.setText(getString(R.string.dialog_accp));
			btRight.setText(getString(R.string.dialog_cancel));
			btLeft.setOnClickListener(this);
			btRight.setOnClickListener(this);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Message codes for mHandler; code 2, which closes with key 103, has no named constant.
	 */
	private final int USER_ONLINE_TIME_OUT = 10000;
	private final int UPDATE_TIME_LEFT = 0;
	private final int SHOW_LOTTEY_RESULT = 1;
	private final int DISMISS_USER_ONLINE_NOTICE = 3;
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * its messages run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_TIME_LEFT: {
				// handleUpdateMessage ignores its argument and works only from timeLeft, so an
				// empty string is passed.
				String s = "";
				handleUpdateMessage(s);
				break;
			}
			case 2:
				dismiss(103);
				break;
			case DISMISS_USER_ONLINE_NOTICE:
				dismiss(101);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Only actions added in initBroadCasetReceiver reach this receiver.
	 */
	private BroadcastReceiver iReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				if (action.equals(Events.ACTION_REQUEST_FINISH_DIALOG)) {
					dismiss(101);
				} else if (action
						.equals(Events.ACTION_REQUEST_UPDATE_TEXT_MESSAGE)) {
					String time = intent.getStringExtra("time");
					handleUpdateMessage(time);
				} else if (action
						.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL)) {
					// A failed icon download only hides the spinner, leaving the default or empty
					// image.
					mPb.setVisibility(View.GONE);
				} else if (action
						.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
					String pathName = intent.getStringExtra("path");
					String viewId = intent.getStringExtra("viewid");
					// A download result applies only when its "viewid" extra equals this image
					// view's hash code in decimal, which ties the result to the view passed to the
					// loader.
					if (viewId != null && viewId.equals("" + imIcon.hashCode())) {
						mPb.setVisibility(View.GONE);
						imIcon.setImageBitmap(BitmapUtil.decodeFile(pathName,
								1));
					}
				} else if (action
						.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)) {
					String pathName = intent.getStringExtra("path");
					String viewId = intent.getStringExtra("viewid");
					if (viewId != null && viewId.equals("" + imIcon.hashCode())) {

						imIcon.setImageBitmap(BitmapUtil.decodeFile(pathName,
								1));
					}
				} else if (action
						.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL)) {
				} else if (action
						.equals(Events.NOTIFY_UI_USER_CANCEL_INVITATION)) {
					// Only the new-invitation style reacts to a cancel; the online notice also
					// receives this action but ignores it.
					if (style == STYLE_RECEIVE_NEW_INVITATION) {
						MyToastUtil
								.getInstance()
								.showToastOnCenter(
										getString(R.string.string_dialog_invitation_msg));
						dismiss(103);
					}
				}
			}
		}
	};
	/**
	 * The finish-dialog action is always added; icon and cancel actions go only to the invitation
	 * and online-notice styles, and gift-picture actions only to the gift style.
	 */
	private void initBroadCasetReceiver() {
		inf = new IntentFilter();
		inf.addAction(Events.ACTION_REQUEST_FINISH_DIALOG);
		if (style == STYLE_RECEIVE_NEW_INVITATION
				|| style == STYLE_RECEIVE_USER_ONLINE_NOTICE) {
			inf.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
			inf.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL);
			inf.addAction(Events.NOTIFY_UI_USER_CANCEL_INVITATION);
		} else if (style == STYLE_RECEIVE_GIFT) {
			inf.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
			inf.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL);
		}
	}

	/**
	 * Key codes: 101 for back, left click, close requests and the two 101 timeouts; 102 for
	 * right-click paths and the new-invitation countdown running out; 103 for handler code 2 and a
	 * cancelled invitation.
	 */
	private void dismiss(int pressKey) {
		// Pending ticks and timeouts are cleared first so no queued message can run
		// handleUpdateMessage or dismiss again.
		removeMessage();
		this.finish();
		Intent i = new Intent(Events.NOTIFY_SERVICE_DIALOG_DISMISS);

		// The same param object is sent back with the pressed key and remaining seconds filled in
		// for whatever listens for NOTIFY_SERVICE_DIALOG_DISMISS.
		mParam.setKeyPressed(pressKey);
		mParam.setTimeLeft("" + timeLeft);
		i.putExtra("param", mParam);

		this.sendBroadcast(i);
	}

	/**
	 * Builds share text from the user's nick and sex (and the lottery style when isGold is true),
	 * URL-encodes it as the title parameter and opens a web share page with ACTION_VIEW.
	 */
	private void doShare(boolean isGold) {
		mParam.getPraiseContent();
		String shareText = "";
		if (!isGold) {
			if (App.myVcard.getSex().equals("male")) {
				shareText = getString(R.string.congratulations) + App.myVcard.getNick()
						+ getString(R.string.string_dialog_weibo_share_msg)
						+ mParam.getPraiseContent()
						+ getString(R.string.string_dialog_weibo_share_msg1);

			} else {
				shareText = getString(R.string.congratulations) + App.myVcard.getNick()
						+ getString(R.string.string_dialog_weibo_share_msg)
						+ mParam.getPraiseContent()
						+ getString(R.string.string_dialog_weibo_share_msg2);
			}
		} else {
			if (App.myVcard.getSex().equals("male")) {
				if (mParam.getLotteryStyle()) {
					shareText = App.myVcard.getNick()
							+ getString(R.string.string_dialog_weibo_share_msg3);
				} else {
					shareText = App.myVcard.getNick()
							+ getString(R.string.string_dialog_weibo_share_msg4);
				}
			} else {
				if (mParam.getLotteryStyle()) {
					shareText = App.myVcard.getNick()
							+ getString(R.string.string_dialog_weibo_share_msg5);
				} else {
					shareText = App.myVcard.getNick()
							+ getString(R.string.string_dialog_weibo_share_msg6);
				}
			}
		}

		Uri uri = Uri
				.parse("http://v.t.sina.com.cn/share/share.php?title="
						+ URLEncoder.encode(shareText));
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		this.startActivity(it);

	}
	
	/**
	 * Lottery shares use type 2 or 3 by lottery style, praise shares type 5; any other request
	 * leaves content null and nothing is sent.
	 */
	private void share(int requestType){
		SParams content=null;
		switch(requestType){
		case WEIBO_SHARE_LOTTERY:
			content = new SParams();
			if (mParam.getLotteryStyle()) {
				content.mShareType = 2;
			} else {
				content.mShareType = 3;
			}
			break;
		case WEIBO_SHARE_BE_PRAISED:
			content = new SParams();
			content.mShareType = 5;
			break;
		}
		
		if(content != null){
			// The share dialog is shown elsewhere: this broadcast carries the default menu items
			// and the content.
			ArrayList<WeiboShareUtil.WeiboShareMenuItem> items = WeiboShareUtil.getDefaultShareMenuItem(this);
			Intent i = new Intent(Events.ACTION_REQUEST_SHOW_SHARE_DIALOG);
			i.putExtra("menus", items);
			i.putExtra("content", content);
			this.sendBroadcast(i);
		}
	}

	/**
	 * Styles without a branch here only dismiss with key 101.
	 */
	private void handleLeftKeyClick() {
		switch (style) {
		case STYLE_RECEIVE_NEW_INVITATION: {
			Intent i = new Intent(Events.ACTION_REQUEST_ACCEPT_INVITATION);
			i.putExtra("jid", mParam.getDateRecord().getJid());
			this.sendBroadcast(i);
			break;
		}
		case STYLE_RECEIVE_USER_ONLINE_NOTICE: {
			Intent i = new Intent();
			DateRecords date = ChatHistoryManager
					.getDatingRecordFromTaskList(mParam.getDateRecord().getJid());
			if (date != null) {
				// an existing dating session is reopened without dismissing the dialog
				Intent it = new Intent(this, ChatActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.putExtra("info", date);
				startActivity(it);
				return;
			} else {
				// With no existing session an invite request is broadcast and the dialog then
				// closes with key 101.
				i = new Intent(Events.ACTION_REQUEST_INVITE_USER_TO_CHAT);
				i.putExtra("jid", mParam.getDateRecord().getJid());
				this.sendBroadcast(i);
			}

			break;
		}
		case STYLE_WAITING_INVITATION_RESPONSE: {
			Intent i = new Intent(Events.ACTION_REQUEST_CANCEL_INVITE_USER_TO_CHAT);
			// The cancel uses the invite jid from the param, not the date record used by the other
			// styles.
			i.putExtra("jid", mParam.getInviteJid());
			this.sendBroadcast(i);
			break;
		}

		}
		dismiss(101);
	}

	/**
	 * Styles with no branch here, such as the lottery result, do nothing on a right click and the
	 * dialog stays open.
	 */
	private void handleRightKeyClick() {
		switch (style) {
		case STYLE_NEW_LOTTERY_CHANCE: {
			// dismiss runs first so the 102 dismiss broadcast goes out before the share request;
			// mParam is still readable afterwards.
			dismiss(102);
			share(WEIBO_SHARE_LOTTERY);
			break;
		}

		case STYLE_RECEIVE_NEW_PRIASE: {
			dismiss(102);
			share(WEIBO_SHARE_BE_PRAISED);
			break;
		}

		case STYLE_RECEIVE_NEW_INVITATION: {
			Intent i = new Intent(Events.ACTION_REQUEST_REJECT_INVITATION);
			i.putExtra("jid", mParam.getDateRecord().getJid());
			this.sendBroadcast(i);
			dismiss(102);
			break;
		}
		case STYLE_RECEIVE_GIFT: {
			// 进入我的礼物界面
			Intent i = new Intent();

			// The destination is chosen by comparing the button's current label with string
			// resources: gift_msg4 opens the received-gifts screen for the user's own jid,
			// gift_msg10 opens the wallet, and any other label opens nothing before dismissing.
			if (btRight.getText().equals(
					getString(R.string.string_dialog_gift_msg4))) {
				i.setClass(this, ReceiveGiftsAcivity.class);
				i.putExtra("jid", App.myVcard.getJid());
				startActivity(i);
			} else if (btRight.getText().equals(
					getString(R.string.string_dialog_gift_msg10))) {
				i.putExtra("isReceiveGift", true);
				i.setClass(this, MyWallet.class);
				startActivity(i);
			}

			dismiss(102);
			break;
		}
		case STYLE_KICK_OUT_BY_USER:
		case STYLE_RECEIVE_USER_ONLINE_NOTICE:
		case STYLE_WAITING_INVITATION_RESPONSE:
			dismiss(102);
			break;
		}
	}

	/**
	 * Alternates shark_one and shark_two on the center button; each switch back to shark_one adds
	 * one to sharkCount, so the sequence is one, two, one, two, one, two, one, and when that last
	 * one ends with sharkCount at 3 SHOW_LOTTEY_RESULT is posted.
	 */
	private void handleCenterKeyClick() {
		animation = AnimationUtils.loadAnimation(this, R.anim.shark_one);
		mListener = new AnimationEndListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				if (sharkCount == 3) {
					mHandler.sendEmptyMessage(SHOW_LOTTEY_RESULT);
				} else {
					Animation animationNext = null;
					if (isSharkeOne) {
						isSharkeOne = false;
						animationNext = AnimationUtils.loadAnimation(
								DialogOperationActivity.this, R.anim.shark_two);
					} else {
						isSharkeOne = true;
						animationNext = AnimationUtils.loadAnimation(
								DialogOperationActivity.this, R.anim.shark_one);
						sharkCount++;
					}
					animationNext.setAnimationListener(mListener);
					btCenter.startAnimation(animationNext);
				}
			}
		};

		animation.setAnimationListener(mListener);
		// Resetting the flag makes the chain always start by switching to shark_two after this
		// first shark_one.
		isSharkeOne = true;
		btCenter.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		// Only the left and right button ids are routed here.
		switch (v.getId()) {
		case R.id.bt_left:
			handleLeftKeyClick();
			break;
		case R.id.bt_right:
			handleRightKeyClick();
			break;
		}
	}

	/**
	 * One tick per second; each handled tick schedules the next while timeLeft is still 0 or more.
	 */
	private void updateMessage() {
		mHandler.sendEmptyMessageDelayed(UPDATE_TIME_LEFT, 1000);
	}

	/**
	 * Clears every message code the handler uses.
	 */
	private void removeMessage() {
		mHandler.removeMessages(UPDATE_TIME_LEFT);
		mHandler.removeMessages(SHOW_LOTTEY_RESULT);
		mHandler.removeMessages(2);
		mHandler.removeMessages(DISMISS_USER_ONLINE_NOTICE);
	}

	/**
	 * New invitation: with timeLeft 29 the ticks show (29), (28) ... (0); after showing 0 it drops
	 * to -1 and closes with 102. Waiting response: same countdown but closes with 101.
	 */
	private void handleUpdateMessage(String time) {
		switch (style) {
		case STYLE_RECEIVE_NEW_INVITATION: {
			btRight.setText(getString(R.string.string_dialog_appointment_request_msg3)
					+ "(" + timeLeft + ")");
			timeLeft--;
			if (timeLeft < 0) {
				removeMessage();
				dismiss(102);
			} else {
				updateMessage();
			}
			break;
		}
		case STYLE_WAITING_INVITATION_RESPONSE: {
			tvMsg.setText(timeLeft-- + getString(R.string.string_dialog_request_msg));
			if (timeLeft < 0) {
				removeMessage();
				dismiss(101);
			} else {
				updateMessage();
			}
			break;
		}

		}

	}

	/**
	 * Converts dp to pixels with the display density and rounds by adding 0.5 before truncating;
	 * zero returns 0 at once.
	 */
	private int dip2px(Context context, float dipValue) {
		if (dipValue == 0)
			return 0;
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);

	}

	/**
	 * Plays only when no silent period is on, the ring setting is on, and a player already exists;
	 * this method never creates one.
	 */
	private void playMusic() {
		// 播放声音提示
		if (!App.sysSettings.isSilentPeriodOn() && App.sysSettings.isRingOn()) {
			if (mPlayer != null) {
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {

					}
				});
				// On error the player is stopped, released and cleared; returning false lets the
				// completion listener be called as well.
				mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					public boolean onError(MediaPlayer mp, int what, int extra) {
						if (mPlayer != null) {
							mPlayer.stop();
							mPlayer.release();
							mPlayer = null;
						}
						return false;
					}
				});
				mPlayer.start();
			}

		}
	}
}

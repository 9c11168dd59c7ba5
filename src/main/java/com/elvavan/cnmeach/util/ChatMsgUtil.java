/*
 * Builds and manages the rows of a chat transcript shown in a ScrollView. Each Message is inflated
 * into a left or right row layout and filled according to its type: text, image, voice, gift,
 * downloaded face, game prop or ball result. The row is then added to a vertical LinearLayout that
 * this object owns. showMessages rebuilds the whole list and appendMessage adds one row; both go
 * through createMessageView, which also decides time headers from lastMessageDate and records
 * holders in maps keyed by message id or file id. Voice rows share one VideoRecorder and the
 * playingAnimation/lastAnimation fields. The callback handed to the recorder resets the last
 * animation and, while autoPlayNext is set, clicks the next queued holder so unread voices play in
 * row order. Posted Runnables scroll to the bottom or to a given row.
 */
package com.elvavan.cnmeach.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltenor.view.image.RoundedDrawable;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.activity.BaseActivity;
import com.elvavan.cnmeach.activity.ChatMain;
import com.elvavan.cnmeach.activity.EditPersonIntroActivity;
import com.elvavan.cnmeach.activity.NewFriendInfo;
import com.elvavan.cnmeach.activity.ViewLargerPic;
import com.elvavan.cnmeach.newpack.image.util.ImageParam;
import com.elvavan.cnmeach.newpack.util.ALHonorUtils;
import com.elvavan.cnmeach.newpack.util.ChatImageUtil;
import com.elvavan.cnmeach.newpack.util.InnerGotoManager;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.newpack.view.CommonViewManager;
import com.elvavan.cnmeach.newpack.view.RecycleBitmapUtils;
import com.elvavan.cnmeach.newpack.view.RunGigImageView;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.newpack.view.gifplayer.GifMovieView;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import net.dalrira.Ball;
import net.dalrira.ButtonInfo;
import net.dalrira.ChatFace;
import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.User;

/**
 * One instance serves one chat screen. Fields such as isSelfMessage, dateRecords, currentUserId
 * and lastMessageDate carry state from one createMessageView call to the next, so rows have to be
 * built in message order and on the UI thread that owns the views.
 */
public class ChatMsgUtil {
	private static final int minBubbleWidth = 70; //最小泡泡宽度
	private static final int maxBubbleWidth = 120; //最大泡泡宽度

	/**
	 * Per-row set of view references, looked up once in createMessageView. The same holder object
	 * is stored in holdersById, pendingImageHolders and the voice lists, and is set as the shake
	 * icon's tag so click listeners can reach the whole row from one view.
	 */
	public class ViewHolder {
		public LinearLayout bubbleLayout;
		public LinearLayout retryLayout;
		public LinearLayout hintLayout;
		public TextView textContent;
		public ImageView photoView;
		public ImageView photoMask;
		public ImageView shakeIcon;
		public GifMovieView gifView;
		public RunGigImageView animatedFaceView;
		public NetworkedCacheableImageView faceImage;
		public RelativeLayout voiceLayout;
		public FrameLayout photoFrame;
		public TextView durationText;
		public ImageView voiceIcon;
		public ProgressBar sendProgress;
		public RelativeLayout giftLayout;
		public NetworkedCacheableImageView giftImage;
		public TextView giftTitle;
		public TextView giftAction;
		public TextView giftButton;
		public ImageView downloadIcon;
		public ImageView voiceDownloadIcon;
		public TextView timeText;
		public NetworkedCacheableImageView avatarImage;
		public TextView nickName;
		public TextView addFriendLink;
		public LinearLayout extraLayout;
		/**
		 * The Message this row was built from; voiceClickListener sends it in the shake broadcast.
		 */
		public Message message;
		public ImageView honorIcon;
		/**
		 * Frame animation read from shakeIcon's background after that background is set to the
		 * shake_animation resource; startShakeAnimation replaces it each time it runs.
		 */
		public AnimationDrawable shakeAnimation;

		public ViewHolder() {}
	}

	/**
	 * The last non-null list passed to showMessages; countOwnMessages scans it.
	 */
	private ArrayList messages = new ArrayList();
	BaseActivity activity = null;
	private MediaPlayer mediaPlayer = null;
	/**
	 * Animation of the voice row handled most recently. It starts as an empty AnimationDrawable,
	 * so stopVoicePlayback can call stop and selectDrawable on it before any voice has played.
	 */
	AnimationDrawable lastAnimation = new AnimationDrawable();
	/**
	 * Bitmaps decoded from inline image bodies, keyed by message id. A row rebuilt for the same
	 * message reuses its entry, and clearImageCache recycles all of them.
	 */
	private HashMap imageCache = new HashMap();
	Handler uiHandler;
	/**
	 * Date of the last row that showed a time header. showMessages resets it to null so the first
	 * row of a rebuilt list shows its time.
	 */
	private Date lastMessageDate;
	/**
	 * 300000 ms is 5 minutes; a row shows its time only when its date is more than this after the
	 * last header.
	 */
	private long timeGapMillis = 300000l;
	private String logTag;
	ScrollView scrollView;
	/**
	 * -1 means showMessages scrolls to the bottom; any other value is the number of leading rows
	 * that scrollToPositionTask scrolls past.
	 */
	int scrollPosition = -1;
	/**
	 * Holders of image and voice rows whose file is not yet stored locally, keyed by file id and
	 * exposed through getPendingImageHolders.
	 */
	private HashMap pendingImageHolders = new HashMap();
	/**
	 * Holders of image and voice rows keyed by message id.
	 */
	private HashMap holdersById = new HashMap();
	private float imageAspect = 0f;
	/**
	 * Number of times playbackHandler has shown the about-me hint. The second hint condition in
	 * createMessageView requires this to still be 0.
	 */
	public int pendingShownCount = 0;
	LinearLayout messageContainer;
	private View.OnClickListener itemClickListener;
	private LayoutInflater inflater;
	ALIapJumpUtils jumpUtils;


	/**
	 * Creates the vertical row container, puts it into the ScrollView and sets the shared item
	 * click listener on both. The callback registered with the recorder does three things: it
	 * resets the last played voice animation to its first frame, sends 3 to uiHandler, and, while
	 * autoPlayNext is on, handles the queue. An empty voiceHolderQueue is dropped and autoplay is
	 * switched off. Otherwise the first queued holder's voice layout is clicked, so that row's own
	 * listener starts the next voice.
	 */
	public ChatMsgUtil(BaseActivity activity2, ScrollView scrollView2, Handler uiHandler2, ImageParam localImageParam, View.OnClickListener itemClickListener) {
		this.activity = activity2;
		this.logTag = "ChatMsgUtil";
		this.uiHandler = uiHandler2;
		this.scrollView = scrollView2;
		this.messageContainer = createMessageContainer();
		this.itemClickListener = itemClickListener;
		// A ScrollView takes a single direct child, so every row goes into messageContainer and
		// never into the ScrollView itself.
		this.scrollView.addView(messageContainer);
		this.inflater = LayoutInflater.from(this.activity);
		this.jumpUtils = new ALIapJumpUtils(activity2);
		messageContainer.setOnClickListener(itemClickListener);
		scrollView.setOnClickListener(itemClickListener);
		recorder = new VideoRecorder(new CallBack() {
			@Override
			public void onGet(Object o) {
				if(lastAnimation!=null){
					lastAnimation.stop();
					lastAnimation.selectDrawable(0);
					lastAnimation.invalidateSelf();
				}

				uiHandler.sendEmptyMessage(3);

				if(autoPlayNext){
					// Lists that have run empty are cleared; voiceQueue and voiceHolderQueue are
					// also set to null. Lists that still have entries are left untouched.
					if(voiceQueue!=null&&voiceQueue.size()<1){
						voiceQueue.clear();
						voiceQueue = null;
					}

					if(voiceMessages!=null&&voiceMessages.size()<1){
						voiceMessages.clear();
					}

					if(voiceHolders!=null&&voiceHolders.size()<1){
						voiceHolders.clear();
					}

					if(voiceHolderQueue!=null){
						if(voiceHolderQueue.size()<1){
							voiceHolderQueue.clear();
							voiceHolderQueue = null;
							autoPlayNext = false;
						}else{
							// Clicking the first queued holder runs its voiceLayout listener. That
							// listener rebuilds the queue from this holder and removes the holder,
							// so each callback advances autoplay by exactly one row.
							if(voiceHolderQueue!=null&&!voiceHolderQueue.isEmpty()){
								((ViewHolder)voiceHolderQueue.get(0)).voiceLayout.performClick();
							}
						}
					}
				}
			}
		});
	}

	/**
	 * The container fills its parent and stacks rows top to bottom; focusable is set so the
	 * container itself can take focus.
	 */
	private LinearLayout createMessageContainer() {
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		localLinearLayout.setLayoutParams(localLayoutParams);
		localLinearLayout.setFocusable(true);
		localLinearLayout.setOrientation(LinearLayout.VERTICAL);
		return localLinearLayout;
	}

	/**
	 * Recycles the cached bitmaps, empties the holder maps and removes every row. Afterwards
	 * holdersById is null, and pendingImageHolders is null if it had entries.
	 */
	public void clearAll(){
		clearImageCache();
		clearPendingImageHolders();
		clearHoldersById();
		messageContainer.removeAllViews();
	}

	/**
	 * Returns at once for a null or empty cache. Otherwise it recycles each non-null bitmap
	 * through RecycleBitmapUtils, logging a running count, and then empties the map; null values
	 * are skipped.
	 */
	private void clearImageCache() {
		if ((this.imageCache == null) || (this.imageCache.size() <= 0)) {
			return;
		}

		ALlog.logDebug("清除图片缓存 " + this.imageCache.size());
		Iterator localIterator = this.imageCache.keySet().iterator();
		int i = 0;
		while (localIterator.hasNext()) {
			// j is the 1-based count used only in the log line.
			int j = i + 1;
			String key = (String) localIterator.next();
			Bitmap localBitmap = (Bitmap) this.imageCache.get(key);
			ALlog.logDebug("开始销毁 " + j);
			if(localBitmap!=null){
				RecycleBitmapUtils.recycle(localBitmap);
			}
			i = j;
		}

		ALlog.logDebug("销毁完成 ");
		this.imageCache.clear();
	}

	public HashMap getPendingImageHolders() {
		return this.pendingImageHolders;
	}

	/**
	 * Only a non-empty map is cleared and set to null; an empty map is kept as it is.
	 */
	public void clearPendingImageHolders() {
		if ((this.pendingImageHolders != null) && (this.pendingImageHolders.size() > 0)) {
			this.pendingImageHolders.clear();
			this.pendingImageHolders = null;
		}
	}

	public HashMap getHoldersById() {
		return this.holdersById;
	}

	/**
	 * Unlike clearPendingImageHolders, this sets the map to null even when it is already empty.
	 */
	public void clearHoldersById() {
		if (this.holdersById != null) {
			this.holdersById.clear();
			this.holdersById = null;
		}
	}

	/**
	 * Rebuilds the list from msgList. position is stored for scrollToPositionTask, and -1 scrolls
	 * to the bottom instead. A null list leaves the container empty and keeps the previous
	 * messages list. Before its row is built, each partner message whose body
	 * StringUtils.isAboutMeRequest accepts is flagged and added once to unplayedMessages. This
	 * lets createMessageView tell which request is the last one.
	 */
	public void showMessages(ArrayList msgList, int position) {
		messageContainer.removeAllViews();
		this.scrollPosition = position;
		if (msgList == null) {
			return;
		}
		// Clearing the header date makes the first rebuilt row show its time.
		lastMessageDate = null;
		this.messages = msgList;
		for (int i = 0; i < messages.size(); i++) {
			Message msg = (Message) msgList.get(i);
			// The flag is recomputed on every rebuild; own messages and messages with no sender
			// stay false.
			msg.aboutMeRequest = false;
			if(msg.getFrom()!=null&&!msg.getFrom().equals(App.myVcard.getJid())){
				if(StringUtils.isAboutMeRequest(activity, msg.getBody())&&!unplayedMessages.contains(msg)){
					msg.aboutMeRequest = true;
					unplayedMessages.add(msg);
				}
			}
			// Example: position 5 posts the scroll after building index 4, the fifth row. The task
			// runs 50 ms later, after this loop has finished adding the remaining rows.
			if (i == position - 1) {
				addMessageView(msg);
				new Handler().postDelayed(this.scrollToPositionTask, 50l);
			} else {
				addMessageView(msg);
			}
		}

		// With position -1 no index matches i == position - 1 (that would need i == -2), so only
		// the bottom scroll is posted.
		if (position == -1) {
			new Handler().postDelayed(this.scrollToBottomTask, 50l);
		}
	}

	private void addMessageView(Message msg) {
		View msgView = createMessageView(msg);
		this.messageContainer.addView(msgView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Adds one row unless a message with the same id is already in displayedMessages;
	 * createMessageView adds every built message there, so repeats are skipped. Each comparison
	 * calls msg.getMsgId().equals, so the id must be non-null once that list has entries. Unlike
	 * showMessages, the about-me flag is set from the body whoever sent it, and unplayedMessages
	 * is not touched.
	 */
	public void appendMessage(Message msg) {
		boolean isAdded = false;
		if (displayedMessages == null || displayedMessages.size() == 0) {
			isAdded = false;
		} else {
			for (int i = 0; i < displayedMessages.size(); i++) {
				Message tempMessage = (Message) displayedMessages.get(i);
				isAdded = msg.getMsgId().equals(tempMessage.getMsgId());
				if (isAdded) {
					break;
				}
			}
		}
		if (!isAdded) {
			msg.aboutMeRequest = StringUtils.isAboutMeRequest(activity,msg.getBody());
			View msgView = createMessageView(msg);
			this.messageContainer.addView(msgView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A newly appended row always scrolls the view to the bottom after 50 ms.
			new Handler().postDelayed(this.scrollToBottomTask, 50l);
		}
	}


	/**
	 * Opens the profile screen with a User that carries only the jid; a tap for one's own jid
	 * opens nothing.
	 */
	private void openUserInfo(String userid) {
		if (!App.myVcard.getJid().equals(userid)) {
			User u = new User();
			u.setJid(userid);
			Intent intent = new Intent(activity, NewFriendInfo.class);
			intent.putExtra("user", u);
			activity.startActivityWithTransition(intent);
		}
	}

	/**
	 * Uses a 150 ms delay instead of the 50 ms used right after adding rows.
	 */
	public void scrollToBottomLater(){
		new Handler().postDelayed(this.scrollToBottomTask, 150L);
	}

	/**
	 * Builds one row and returns null for a null message. inflateMessageView picks the layout side
	 * and sets isSelfMessage, so that field describes this message only after that call. The
	 * holder is filled from view ids present in both row layouts, then the avatar, honor icon and
	 * time header are set. Next, one branch per message type shows and fills its part of the row;
	 * types without a branch keep the layout defaults. Every row gets ChatMain's long-click
	 * listener when hosted there, plus the shared item click listener.
	 */
	public View createMessageView(final Message message) {
		View localView = null;
		if (message == null) {
			return null;
		}

		// Every built row is recorded here, and appendMessage checks this list for duplicates.
		if(displayedMessages!=null){
			this.displayedMessages.add(message);
		}
		final ViewHolder holder = new ViewHolder();
		localView = inflateMessageView(message);
		holder.bubbleLayout = ((LinearLayout) localView.findViewById(R.id.message_bubble_layout));
		holder.retryLayout = ((LinearLayout) localView.findViewById(R.id.message_retry_layout));
		holder.textContent = ((TextView) localView.findViewById(R.id.message_text));
		holder.photoView = ((ImageView) localView.findViewById(R.id.message_photo));
		holder.faceImage = ((NetworkedCacheableImageView) localView.findViewById(R.id.face_image));
		holder.voiceLayout = ((RelativeLayout) localView.findViewById(R.id.message_voice_layout));
		holder.photoFrame = ((FrameLayout) localView.findViewById(R.id.message_photo_layout));
		holder.durationText = ((TextView) localView.findViewById(R.id.message_voice_duration));
		holder.voiceIcon = ((ImageView) localView.findViewById(R.id.message_voice_icon));
		holder.sendProgress = ((ProgressBar) localView.findViewById(R.id.message_send_progress));
		holder.giftLayout = ((RelativeLayout) localView.findViewById(R.id.gift_layout));
		holder.giftImage =
				((NetworkedCacheableImageView) localView.findViewById(R.id.gift_image));
		holder.giftTitle = ((TextView) localView.findViewById(R.id.gift_title));
		holder.giftAction = ((TextView) localView.findViewById(R.id.gift_action));
		holder.giftButton = ((TextView) localView.findViewById(R.id.gift_button));
		holder.timeText = ((TextView) localView.findViewById(R.id.message_time));
		holder.downloadIcon = ((ImageView) localView.findViewById(R.id.message_photo_download));
		holder.voiceDownloadIcon = ((ImageView) localView.findViewById(R.id.message_voice_download));
		holder.photoMask = ((ImageView) localView.findViewById(R.id.message_photo_mask_mask));
		holder.gifView = ((GifMovieView) localView.findViewById(R.id.message_photo_mask));
		holder.animatedFaceView = ((RunGigImageView) localView.findViewById(R.id.message_face));
		holder.shakeIcon = (ImageView) localView.findViewById(R.id.shake_icon);
		holder.avatarImage = (NetworkedCacheableImageView) localView.findViewById(R.id.msg_avatar);
		holder.nickName = (TextView) localView.findViewById(R.id.msg_nickname);
		holder.hintLayout = ((LinearLayout) localView.findViewById(R.id.about_me_layout));
		// The about-me hint starts hidden; playbackHandler makes it visible later.
		holder.hintLayout.setVisibility(View.GONE);
		holder.addFriendLink = ((TextView) localView.findViewById(R.id.add_friend_link));
		holder.extraLayout = ((LinearLayout) localView.findViewById(R.id.voice_layout));
		holder.honorIcon = (ImageView) localView.findViewById(R.id.honor_icon);
		holder.addFriendLink.setText(Html.fromHtml("<u>"
				+ this.activity.getString(R.string.str_add_friend) + "</u>"));
		// A tap hides the hint at once and stores flag 1 for the partner's jid on a background
		// thread, so the database write stays off the UI thread. The hint is only scheduled while
		// that stored flag is 0.
		holder.addFriendLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread() {
					@Override
					public void run() {
						App.dbUtil
								.setAboutMeHintFlag(dateRecords.getJid(),
										1);
					}
				}.start();

				holder.hintLayout.setVisibility(View.GONE);
			}
		});

		// Avatar and honor come from dateRecords for the other side and from App.myVcard for own
		// messages. If dateRecords is null, the values from the previous message are kept.
		if(!isSelfMessage){
			if(dateRecords!=null){
				currentUserId = dateRecords.getImageFileId();
				currentUserHonor = NumericUtils.toInt(dateRecords.getHalloffame(), 0);
			}
		}else{
			currentUserId = App.myVcard.getAvatar();
			currentUserHonor = NumericUtils.toInt(App.myVcard.getHalloffame(), 0);
		}

		holder.avatarImage.loadImage(App.getImageUrl(currentUserId), false, 100f, logTag);

		ALHonorUtils.setTopHonorOld(holder.honorIcon, currentUserHonor);

		// The target is decided at click time. Own messages give one's own jid, which openUserInfo
		// ignores. Other messages use dateRecords' jid, and when dateRecords is null targetUserId
		// keeps whatever an earlier click stored.
		holder.avatarImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if ((message.getFrom() != null)
						&& (message.getFrom().equals(App.myVcard.getJid()))) {
					targetUserId = App.myVcard
							.getJid();
				} else {
					if (dateRecords != null) {
						targetUserId = dateRecords
								.getJid();
					}
				}
				openUserInfo(targetUserId);
			}
		});

		// Stored so voiceClickListener can send this message in the shake broadcast.
		holder.message = message;

		// Shake state 2 shows a static icon wired to voiceClickListener, and state 4 shows the
		// icon with its shake animation running. Any other state leaves the icon hidden with no
		// listener.
		if (holder.shakeIcon != null) {
			holder.shakeIcon.setVisibility(View.GONE);
			holder.shakeIcon.setTag(holder);
			holder.shakeIcon.setOnClickListener(null);
			if (message.getShakeState() == 2) {
				holder.shakeIcon.setVisibility(View.VISIBLE);
				holder.shakeIcon.setBackgroundResource(R.drawable.voice_shake_nor_3);
				holder.shakeIcon.setOnClickListener(voiceClickListener);
				holder.avatarImage.setVisibility(View.VISIBLE);
			} else if (message.getShakeState() == 4) {
				holder.shakeIcon.setVisibility(View.VISIBLE);
				holder.shakeIcon.setBackgroundResource(R.xml.shake_animation);
				holder.shakeAnimation =
						((AnimationDrawable) holder.shakeIcon.getBackground());
				// The start is delayed by 50 ms, so it runs after createMessageView has returned
				// and the row has been added to the container.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						holder.shakeAnimation.start();
					}
				}, 50L);
				holder.avatarImage.setVisibility(View.VISIBLE);
			}
		}

		// Example with the 5-minute gap: with the last header at time t, a message at t + 299 s
		// hides its time, and one at t + 301 s shows it and becomes the new header. A row without
		// a date counts as time 0, so after the first row it never shows a header. If the first
		// row has no date, lastMessageDate stays null and the next row is treated as the first
		// again.
		long messageTime = 0l;
		Date messageDate = message.getDate();
		if (this.lastMessageDate == null) {
			this.lastMessageDate = messageDate;
			holder.timeText.setVisibility(View.VISIBLE);
			holder.timeText.setText(DateUtils.formatChatTime(
					this.lastMessageDate, this.activity));
		} else {
			long lastHeaderTime = this.lastMessageDate.getTime();
			if (messageDate != null) {
				messageTime = messageDate.getTime();
			}
			if (messageTime - lastHeaderTime > this.timeGapMillis) {
				this.lastMessageDate = messageDate;
				holder.timeText.setText(DateUtils.formatChatTime(
						this.lastMessageDate, this.activity));
				holder.timeText.setVisibility(TextView.VISIBLE);
			} else {
				holder.timeText.setVisibility(TextView.GONE);
			}
		}
		// Text and LEAVE messages both use the text bubble.
		if ((message.getType() == Message.TEXT_MSG) || (message.getType() == Message.LEAVE)) {
			holder.textContent.setVisibility(View.VISIBLE);
			holder.bubbleLayout.setVisibility(View.VISIBLE);
			// Edit-intro prompts show the retry layout and make the bubble open the intro editor;
			// other text rows hide that layout.
			if (message.isEditIntroPrompt()) {
				holder.retryLayout.setVisibility(View.VISIBLE);
				holder.bubbleLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(activity,
										EditPersonIntroActivity.class);
								activity.startActivityWithTransition(intent);
							}
						});
			} else {
				holder.retryLayout.setVisibility(View.GONE);
			}

			// The bubble keeps a fifth of the screen width free on the side away from its sender:
			// own bubbles get a left margin and right gravity, and others get the mirror image.
			// Example: with screen_width 1080 the margin is 216 px.
			LinearLayout.LayoutParams bubbleParams = null;
			if ((message.getFrom() != null)
					&& (message.getFrom().equals(App.myVcard.getJid()))) {
				bubbleParams = (LinearLayout.LayoutParams) holder.bubbleLayout
						.getLayoutParams();
				bubbleParams.leftMargin = (App.screen_width / 5);
				bubbleParams.gravity = Gravity.RIGHT;
				holder.avatarImage.setVisibility(View.VISIBLE);
			} else {
				bubbleParams = (LinearLayout.LayoutParams) holder.bubbleLayout
						.getLayoutParams();
				bubbleParams.rightMargin = (App.screen_width / 5);
				bubbleParams.gravity = Gravity.LEFT;
				holder.avatarImage.setVisibility(View.VISIBLE);
			}
			holder.bubbleLayout.setLayoutParams(bubbleParams);
			// For the partner's messages, every occurrence of the str_about_me string is cut from
			// the text before smileys are converted; own messages keep it.
			if ((message.getBody() != null) && (message.getBody().length() > 0)) {
				String content = message.getBody();
				if(!isSelfMessage){
					content = content.replace(activity.getString(R.string.str_about_me), "");
				}
				holder.textContent.setText(App.smileyUtil.convertSmiley(content));
			} else {
				holder.textContent.setText("");
			}

			// The hint is scheduled only for the partner's rows while the stored flag is 0. When
			// unplayedMessages has entries, it goes to the row of the last entry. When that list
			// is empty, it goes to an about-me request row as long as the hint has not been shown
			// yet. App.aboutMeHintView holds one view, so a later row replaces an earlier one
			// before the 1 s delay ends.
			if(!isSelfMessage && dateRecords != null && App.dbUtil.getAboutMeHintFlag(dateRecords.getJid()) == 0){
				if(unplayedMessages!=null&&unplayedMessages.size()>0&&message.equals(unplayedMessages.get(unplayedMessages.size() - 1))){
					App.aboutMeHintView = holder.hintLayout;
					playbackHandler.sendEmptyMessageDelayed(1, 1000L);
				}

				if((unplayedMessages==null||unplayedMessages.size()<=0)&&message.aboutMeRequest&&pendingShownCount==0){
					App.aboutMeHintView = holder.hintLayout;
					playbackHandler.sendEmptyMessageDelayed(1, 1000L);
				}
			}
		} else {
			// Image rows register their holder by message id and take a square one third of the
			// screen width. The photo is loaded from the media server through ImageLoader, and
			// ChatImageUtil applies the rounded result once loading completes.
			if (message.getType() == Message.IMAGE_MSG) {
				this.holdersById.put(message.getMsgId(),
						holder);
				holder.photoView.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams photoParams = null;
				if ((message.getFrom() != null)
						&& (message.getFrom().equals(App.myVcard.getJid()))) {
					photoParams = (FrameLayout.LayoutParams) holder.photoView
							.getLayoutParams();
					photoParams.leftMargin = (App.screen_width / 5);
					photoParams.gravity = Gravity.RIGHT;
					holder.avatarImage.setVisibility(View.VISIBLE);
				} else {
					photoParams = (FrameLayout.LayoutParams) holder.photoView
							.getLayoutParams();
					photoParams.rightMargin = (App.screen_width / 5);
					photoParams.gravity = Gravity.LEFT;
					holder.avatarImage.setVisibility(View.VISIBLE);
				}
				holder.photoView.setLayoutParams(photoParams);
				localView.findViewById(R.id.message_content_layout).setVisibility(
						View.VISIBLE);
				// The download marker stays visible while the database copy of the message with
				// this file id is not marked displayed.
				if ((holder.downloadIcon != null)
						&& (message.getFIleId() != null)
						&& (message.getFIleId().length() > 0)) {
					if (!App.dbUtil
							.loadMessageByFileId(message.getFIleId()).getDisplayed()) {
						holder.downloadIcon.setVisibility(View.VISIBLE);
					} else {
						holder.downloadIcon.setVisibility(View.GONE);
					}

				}

				// Rows whose image is not yet on disk are parked by file id in
				// pendingImageHolders, where getPendingImageHolders exposes them.
				if (App.getLocalFileByFileId(App.IMAGE_PATH,
						message.getFIleId()) == null) {
					this.pendingImageHolders.put(message.getFIleId(),
							holder);
				}

				// Copied into a final local because the loading listener runs later, by which time
				// isSelfMessage may describe another row.
				final boolean isSelf = isSelfMessage;
				if (isSelfMessage) {
					holder.photoView.setLayoutParams(new FrameLayout.LayoutParams(
							App.screen_width / 3, App.screen_width / 3,Gravity.RIGHT));
				} else {
					holder.photoView.setLayoutParams(new FrameLayout.LayoutParams(
							App.screen_width / 3, App.screen_width / 3,Gravity.LEFT));
				}

				RoundedDrawable localDrawable = null;
				String photoUrl = buildPhotoUrl(message.getFIleId());
				// Only completion acts: it wraps the loaded bitmap in a RoundedDrawable with
				// corner radius 5 and hands it to ChatImageUtil. Start, failure and cancel do
				// nothing.
				ImageLoader.getInstance().displayImage(photoUrl, holder.photoView, App.normalImageDisplayOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						RoundedDrawable drawable = new RoundedDrawable(loadedImage).setCornerRadius(5.0f);
						ChatImageUtil.setImageParams(holder.photoView, drawable, isSelf);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

				// A non-empty body is decoded by BitmapUtil.unCompressImage and cached by message
				// id, and a later row for the same id reuses the cached bitmap instead of decoding
				// again. When no drawable results, the default photo resource is set on the view.
				Bitmap localBitmap = null;
				if (!this.imageCache.containsKey(message
						.getMsgId())) {
					if ((message.getBody() == null)
							|| (message.getBody().length() <= 0)) {
						localDrawable = null;
					} else {
						localBitmap = BitmapUtil
								.unCompressImage(message.getBody());
						localDrawable = new RoundedDrawable(localBitmap)
								.setCornerRadius(8.0F);
					}
					if (localDrawable != null) {
						this.imageCache.put(message.getMsgId(),
								localBitmap);
					}
				} else {
					localBitmap = (Bitmap) this.imageCache.get(message
							.getMsgId());
					if (localBitmap != null) {
						localDrawable = new RoundedDrawable(localBitmap)
								.setCornerRadius(8.0F);
					}
				}
				if (localDrawable != null) {
					System.gc();
				} else {
					holder.photoView.setImageResource(R.drawable.lr_common_photo_default);
				}

				// The message is kept as the view tag because the click listener reads it from the
				// clicked view.
				holder.photoView.setTag(message);
				holder.photoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View paramAnonymousView) {
						Message msg = (Message) paramAnonymousView.getTag();
						if (StringUtil.isEmpty(msg.getFilePath())) {
							if (msg.getFIleId() == null || msg.getFIleId().length() <= 0) {
								return;
							}
							Intent localIntent = new Intent(activity,
									ViewLargerPic.class);
							// A local file path is
							// passed when present; otherwise only the file id, and a message
							// without a file id does not open.
							localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							localIntent.putExtra("fileid", msg.getFIleId());
							localIntent.putExtra("isIcon", false);
							activity.startActivityWithTransition(localIntent);
						} else {
							Intent localIntent = new Intent(activity,
									ViewLargerPic.class);
							localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							localIntent.putExtra("pic_path", msg.getFilePath());
							localIntent.putExtra("fileid", msg.getFIleId());
							localIntent.putExtra("isIcon", false);
							activity.startActivityWithTransition(localIntent);
						}

					}
				});
			} else if (message.getType() == Message.AUDIO_MSG) {
				holder.avatarImage.setVisibility(View.VISIBLE);
				this.holdersById.put(message.getMsgId(),
						holder);
				holder.voiceLayout.setVisibility(View.VISIBLE);
				// getRecLen is a string of seconds, shown followed by two apostrophes, e.g. "7''".
				holder.durationText.setText(message.getRecLen()
						+ "''");
				FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				if (isSelfMessage) {
					localLayoutParams.gravity = Gravity.RIGHT
							| Gravity.CENTER_VERTICAL;
				} else {
					localLayoutParams.gravity = Gravity.LEFT
							| Gravity.CENTER_VERTICAL;
				}
				localLayoutParams.width = 0;
				localLayoutParams.width = getBubbleWidth(message.getRecLen());
				holder.extraLayout.setLayoutParams(localLayoutParams);

				// voiceIsRead is derived here. It is true when the database marks the message
				// displayed, or when the file at its path exists, or when a local copy by file id
				// exists; otherwise it is false and the marker stays visible. With no marker view
				// or no file id, the flag keeps its earlier value.
				if ((holder.voiceDownloadIcon != null)
						&& (!StringUtil.isEmpty(message.getFIleId()))) {
					if (!App.dbUtil
							.loadMessageByFileId(message.getFIleId()).getDisplayed()) {
						holder.voiceDownloadIcon
								.setVisibility(View.VISIBLE);
						message.voiceIsRead = false;

						if(!StringUtil.isEmpty(message.getFilePath())){
							File f = new File(message.getFilePath());
							if(f.exists()){
								message.voiceIsRead = true;
								holder.voiceDownloadIcon.setVisibility(View.GONE);
							}
						}else{
							if(!StringUtil.isEmpty(message.getFIleId())){
								if(!StringUtil.isEmpty(App.getLocalFileByFileId(App.AUDIO_PATH,message.getFIleId()))){
									message.voiceIsRead = true;
									holder.voiceDownloadIcon.setVisibility(View.GONE);
								}
							}
						}
					} else {
						holder.voiceDownloadIcon
								.setVisibility(View.GONE);
						message.voiceIsRead = true;
					}

				}

				// Parked in the same map as pending images, keyed by file id.
				if (StringUtil.isEmpty(App.getLocalFileByFileId(App.AUDIO_PATH, message.getFIleId()))){
					this.pendingImageHolders.put(message.getFIleId(),
							holder);
				}

				holder.voiceLayout.setTag(message);

				// When the recorder is already playing this message (matched by the view id stored
				// when playback started), the new row's icon animation is restarted before drawing
				// and becomes lastAnimation again.
				if ((this.recorder != null)
						&& (this.recorder.isPlayAudio())
						&& (this.recorder.getViewId().equals(
						message.getMsgId()))) {
					this.playingAnimation = ((AnimationDrawable) holder.voiceIcon
							.getBackground());
					holder.voiceIcon
							.getViewTreeObserver()
							.addOnPreDrawListener(
									new ViewTreeObserver.OnPreDrawListener() {
										public boolean onPreDraw() {
											if (recorder.isPlayAudio()) {
												ChatMsgUtil.this.playingAnimation
														.start();
												lastAnimation = playingAnimation;
											}
											return true;
										}
									});
				}

				// Only the partner's unread voices enter voiceMessages and voiceHolders, and the
				// indexOf checks keep each entry listed once. Both lists follow row order and feed
				// the autoplay queue.
				if (!isSelfMessage && !message.voiceIsRead) {
					if (this.voiceMessages != null
							&& this.voiceMessages.indexOf(message) == -1) {

						synchronized (message) {
							this.voiceMessages.add(message);
						}
					}
					if (this.voiceHolders != null
							&& this.voiceHolders.indexOf(holder) == -1) {

						synchronized (holder) {
							this.voiceHolders.add(holder);
						}
					}
				}

				// The listener first builds the autoplay queue. It then makes sure the audio is
				// local, sending a download broadcast and returning when it is not. Finally it
				// toggles playback for this row.
				holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View paramAnonymousView) {

						Message voiceMessage = (Message) paramAnonymousView.getTag();

						voiceMessageIndex = 0;
						voiceHolderIndex = 0;
						voiceQueueStart = 0;
						currentMessage = voiceMessage;
						// Autoplay is on for messages from others or with no sender, and for own
						// messages that are already read.
						autoPlayNext = (voiceMessage.getFrom() == null
								|| !voiceMessage.getFrom().equals(App.myVcard.getJid()) || voiceMessage.voiceIsRead);

						//从点击的这条起把后面未播放的语音排队，播完一条自动播下一条
						if (autoPlayNext && !voiceMessage.voiceIsRead){
							// Example: with voiceMessages [A, B, C], a click on B gives voiceQueue
							// [B, C] and voiceQueueStart 0. B is marked read and removed, leaving
							// voiceQueue [C] and voiceMessages [A, C]. The holder lists change the
							// same way, so the recorder callback next clicks C's row.
							if(voiceMessages!=null&&voiceMessages.size()>0){
								voiceMessageIndex = voiceMessages
										.indexOf(voiceMessage);
								if(voiceMessageIndex != -1){
									if(voiceQueue==null){
										voiceQueue = new ArrayList();
									}
									voiceQueue.clear();
									for(int i=voiceMessageIndex;i<voiceMessages.size();i++){
										voiceQueue.add(voiceMessages.get(i));
									}
									voiceQueueStart = voiceQueue.indexOf(voiceMessage);
								}
							}

							if(voiceHolders!=null&&voiceHolders.size()>0){
								voiceHolderIndex = voiceHolders.indexOf(holder);
								if(voiceHolderIndex != -1){
									if(voiceHolderQueue==null){
										voiceHolderQueue = new ArrayList();
									}

									voiceHolderQueue.clear();
									for(int i=voiceHolderIndex;i<voiceHolders.size();i++){
										voiceHolderQueue.add(voiceHolders.get(i));
									}

									voiceQueueIndex = voiceHolderQueue.indexOf(holder);
								}
							}

							// When the clicked message is not in the queue, the first queued entry
							// is marked read and removed instead.
							if(voiceQueueStart != -1 && voiceQueueStart < voiceQueue.size()){
								((Message)voiceQueue.get(voiceQueueStart)).voiceIsRead = true;
								voiceQueue.remove(voiceQueueStart);
							}else{
								((Message)voiceQueue.get(0)).voiceIsRead = true;
								voiceQueue.remove(0);
							}

							if(voiceMessageIndex != -1 && voiceMessages.size() > voiceMessageIndex){
								voiceMessages.remove(voiceMessageIndex);
							}else{
								voiceMessages.remove(0);
							}

							if(voiceHolderIndex != -1 && voiceHolders.size() > voiceHolderIndex){
								voiceHolders.remove(voiceHolderIndex);
							}else{
								voiceHolders.remove(0);
							}

							if(voiceQueueIndex != -1 && voiceHolderQueue.size() > voiceQueueIndex){
								voiceHolderQueue.remove(voiceQueueIndex);
							}else{
								voiceHolderQueue.remove(0);
							}
						}else{
							// Replaying a read voice, or playing an own unread one, drops both
							// queues, so nothing plays after it.
							if(voiceHolderQueue!=null){
								voiceHolderQueue.clear();
								voiceHolderQueue = null;
							}

							if(voiceQueue!=null){
								voiceQueue.clear();
								voiceQueue = null;
							}
						}

						// A missing file at filePath falls back to the local copy found by file
						// id. When neither exists, a download broadcast carries fileid, viewid
						// (the message id) and the audio directory, the progress bar appears, and
						// the click ends here.
						if (!StringUtil.isEmpty(voiceMessage
								.getFilePath())) {

							File f = new File(voiceMessage
									.getFilePath());
							if (!f.exists()) {
								if (!StringUtil.isEmpty(voiceMessage
										.getFIleId())) {
									if (!StringUtil.isEmpty(App.getLocalFileByFileId(App.AUDIO_PATH,
											voiceMessage.getFIleId()))) {
										holder.sendProgress
												.setVisibility(ProgressBar.GONE);
									} else {
										Intent localIntent = new Intent(
												Events.ACTION_DOWNLOAD_ATTACHMENT);
										localIntent.putExtra("fileid",
												voiceMessage.getFIleId());
										localIntent.putExtra("viewid",
												voiceMessage.getMsgId());
										localIntent.putExtra("path",
												App.AUDIO_PATH);
										activity.sendBroadcast(localIntent);
										holder.sendProgress
												.setVisibility(ProgressBar.VISIBLE);
										return;
									}
								}
							} else {
								holder.sendProgress
										.setVisibility(ProgressBar.GONE);
							}
						} else {
							if (!StringUtil.isEmpty(voiceMessage
									.getFIleId())) {

								String audioPath = App.getLocalFileByFileId(App.AUDIO_PATH,
										voiceMessage.getFIleId());
								holder.durationText.setText(voiceMessage.getRecLen()
										+ "''");
								if (StringUtil.isEmpty(audioPath)) {
									Intent localIntent = new Intent(
											Events.ACTION_DOWNLOAD_ATTACHMENT);
									localIntent.putExtra("fileid",
											voiceMessage.getFIleId());
									localIntent.putExtra("viewid",
											voiceMessage.getMsgId());
									localIntent.putExtra("path",
											App.AUDIO_PATH);
									activity.sendBroadcast(localIntent);
									holder.sendProgress
											.setVisibility(ProgressBar.VISIBLE);
									return;
								}
								holder.sendProgress
										.setVisibility(ProgressBar.GONE);
							}
						}

						// A different row's animation means another voice may be playing, so
						// stopVoicePlayback runs first. A second tap on the playing row skips that
						// step and reaches the stop branch below while the recorder reports
						// playing.
						playingAnimation = ((AnimationDrawable) holder.voiceIcon
								.getBackground());
						
						if(!playingAnimation.equals(lastAnimation)){
							stopVoicePlayback();	
						}

						// Playback uses filePath when that file exists and otherwise the local
						// copy by file id. Starting stores the message id in the recorder, which
						// rebuilt rows compare against, and sends 2 to uiHandler. Stopping resets
						// the icon to frame 0 and sends 3.
						if (!StringUtil.isEmpty(voiceMessage
								.getFilePath())) {
							File f = new File(voiceMessage
									.getFilePath());
							if (!f.exists()) {
								if (voiceMessage.getFIleId() != null
										&& voiceMessage.getFIleId().length() > 0) {
									String audioPath = App.getLocalFileByFileId(App.AUDIO_PATH,
											voiceMessage.getFIleId());
									if (!StringUtil
											.isEmpty(audioPath)) {

										currentMessage.voiceIsRead = true;

										if (recorder != null
												&& !recorder.isPlayAudio()) {
											recorder.playAudio(audioPath);
											playingAnimation.start();

											recorder.setViewId(voiceMessage
													.getMsgId());
											uiHandler
													.sendEmptyMessage(2);
										} else {
											recorder.stopAudo();
											playingAnimation.stop();
											playingAnimation.selectDrawable(0);
											playingAnimation.invalidateSelf();
											uiHandler.sendEmptyMessage(3);
										}
									}
								}
							} else {
								currentMessage.voiceIsRead = true;
								if (recorder != null
										&& !recorder.isPlayAudio()) {
									recorder.playAudio(voiceMessage.getFilePath());
									playingAnimation.start();

									recorder.setViewId(voiceMessage.getMsgId());
									uiHandler.sendEmptyMessage(2);
								} else {
									recorder.stopAudo();
									playingAnimation.stop();
									playingAnimation.selectDrawable(0);
									playingAnimation.invalidateSelf();
									uiHandler.sendEmptyMessage(3);
								}
							}
						} else {
							if (voiceMessage.getFIleId() != null
									&& voiceMessage.getFIleId().length() > 0) {
								String audioPath = App.getLocalFileByFileId(App.AUDIO_PATH,
										voiceMessage.getFIleId());

								if (!StringUtil.isEmpty(audioPath)) {
									currentMessage.voiceIsRead = true;
									if (recorder != null
											&& !recorder.isPlayAudio()) {
										recorder.playAudio(audioPath);
										playingAnimation.start();

										recorder.setViewId(voiceMessage
												.getMsgId());
										uiHandler
												.sendEmptyMessage(2);
									} else {
										recorder.stopAudo();
										playingAnimation.stop();
										playingAnimation.selectDrawable(0);
										playingAnimation.invalidateSelf();
										uiHandler.sendEmptyMessage(3);
									}
								}
							}
						}

						// Kept so the next tap or the recorder callback can stop this row's
						// animation.
						lastAnimation = playingAnimation;
					}
				});

			} else if (message.getType() == Message.GIFT_MSG) {
				holder.giftLayout.setVisibility((RelativeLayout.VISIBLE));
				CommonViewManager.goneView(holder.honorIcon);
				Gifts gifts = message.getGifts();
				if (gifts != null) {
					String giftImageUrl = null;
					if ((gifts.getFileId() != null)
							&& (!(gifts.getFileId()
							.equals("")))) {
						giftImageUrl = App.getImageUrl(gifts.getFileId());
						holder.giftImage.loadImage(giftImageUrl,
								false, imageAspect,
								"ChatMain", false, false, true);
					}

					// Without a gift file id, the bundled default background is decoded instead;
					// decoding errors are only printed.
					if ((giftImageUrl == null) || (giftImageUrl.equals("")))
						try {
							Bitmap localBitmap = BitmapUtil.decodeResource(this.activity,
									R.drawable.gift_default_bg);
							if (localBitmap != null) {
								holder.giftImage.setImageBitmap(localBitmap);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					String sentGiftText;
					if ((!StringUtil.isEmpty(message.getFrom())) && (!message.getFrom().equals(
							App.myVcard.getJid()))) {

						String giftText;

						// The title suffix follows a priority order: attached money other than
						// "0", then honor > 0, then present value > 0, then diamond > 0, otherwise
						// just the gift name. Example: money "0", blank honor and present value
						// "5" pick the str_gift_present suffix with 5. Honor, present value and
						// diamond go through Integer.parseInt, so non-blank values must be
						// integers.
						if (!(gifts.getAttachedMoney().equals("0"))) {
							giftText = message.getFromNick()
									+ this.activity.getResources().getString(
									R.string.str_give_user)
									+ gifts.getName()
									+ this.activity.getResources().getString(
									R.string.str_gift)
									+ ","
									+ this.activity.getResources().getString(
									R.string.str_attach_letter)
									+ gifts.getAttachedMoney()
									+ this.activity.getResources().getString(
									R.string.str_mobi);
						} else if ((StringUtil.isBlank(gifts.getHonor())) || (Integer.parseInt(gifts.getHonor()) <= 0)) {
							if ((StringUtil.isBlank(gifts.getPresentValue())) || (Integer.parseInt(gifts.getPresentValue()) <= 0)) {
								if ((StringUtil.isBlank(gifts.diamond)) || (Integer.parseInt(gifts.diamond) <= 0)) {
									giftText = message.getFromNick()
											+ this.activity.getResources().getString(
											R.string.str_give_user)
											+ gifts.getName()
											+ this.activity.getResources()
											.getString(R.string.str_gift);
								} else {
									giftText = message.getFromNick()
											+ this.activity.getResources().getString(
											R.string.str_give_user)
											+ gifts.getName()
											+ this.activity.getResources()
											.getString(R.string.str_gift)
											+ String.format(
											this.activity.getResources().getString(
													R.string.str_diamond),
											gifts.diamond);
								}
							} else {
								String  bonusText = String.format(
										this.activity.getResources().getString(R.string.str_gift_present),
										gifts.getPresentValue());
								giftText =  message.getFromNick() +
										this.activity.getResources().getString(R.string.str_give_user)
										+ gifts.getName()
										+ this.activity.getResources().getString(R.string.str_gift) +
										bonusText;
							}
						} else {
							String bonusText = String.format(this.activity
											.getResources().getString(R.string.str_gift_honor),
									gifts.getHonor());
							giftText =  message.getFromNick()
									+ this.activity.getResources().getString(
									R.string.str_give_user)
									+ gifts.getName()
									+ this.activity.getResources().getString(
									R.string.str_gift)
									+ bonusText;
						}

						holder.giftTitle.setText(giftText);

						// The link text is underlined through the paint flag, and the whole gift
						// layout handles the tap, not only the link.
						holder.giftAction.setText(this.activity.getResources()
								.getString(R.string.str_goto_exchange));
						holder.giftAction.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
						holder.giftLayout
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View paramAnonymousView) {
										uiHandler.sendEmptyMessage(10243);
									}
								});

						ArrayList buttons = message.getButtonList();
						if (buttons != null && buttons.size() > 0) {
							// Only a two-button list wires a button, using the first entry's url.
							switch (message.getButtonList().size()) {
								case 2:
									final ButtonInfo buttonInfo = (ButtonInfo) buttons.get(0);
									holder.giftButton.setText(buttonInfo.getName());
									holder.giftButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
									holder.giftButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											InnerGotoManager.getInstance().gotoInner(activity, jumpUtils.getJumpHandler(),
													buttonInfo.getUrl(), "app", false);
										}
									});
									break;
							}
						}
					} else {
						// An own sent gift names the recipient through getToNick and hides the
						// exchange link.
						sentGiftText = this.activity.getResources().getString(
								R.string.str_give_another)
								+ gifts.getName()
								+ this.activity.getResources().getString(
								R.string.str_yuan) + message.getToNick();
						holder.giftTitle.setText(sentGiftText);
						holder.giftAction.setVisibility(View.GONE);
					}

				} else {
					String unknownGiftText = this.activity.getResources().getString(
							R.string.str_unknow_gift);
					holder.giftTitle.setText(unknownGiftText);
					holder.giftAction.setVisibility(View.GONE);
				}
			} else if (message.getType() == 21) {
				holder.giftLayout.setVisibility((RelativeLayout.VISIBLE));
				Bitmap localBitmap = null;
				try {
					localBitmap = BitmapUtil.decodeResource(this.activity,
							R.drawable.magicpeanut_default);
					if (localBitmap != null) {
						holder.giftImage.setImageBitmap(localBitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.giftTitle.setText(message.getBody());
				holder.giftAction.setVisibility(View.GONE);
			} else if (message.getType() == 22) {
				localView.setVisibility(View.GONE);
			} else if (message.getType() == Message.DOWN_LOAD_FACE) {
				holder.avatarImage.setVisibility(View.VISIBLE);
				if (holder.downloadIcon != null) {
					holder.downloadIcon.setVisibility(View.GONE);
				}

				if (holder.photoFrame != null) {
					holder.photoFrame.setVisibility(View.GONE);
				}

				ChatFace f = message.getChatFace();
				if (f != null) {
					localView.findViewById(R.id.message_content_layout).setVisibility(
							View.VISIBLE);
					localView.findViewById(R.id.message_content_layout)
							.setBackgroundDrawable(null);
					holder.faceImage.setVisibility(View.VISIBLE);
					holder.faceImage.loadImage(App.getImageUrl(f.getFileid()), false, 0f,
							"ChatMain", false, true);
				}
			} else if (message.getType() == 23) {

			} else if (message.getType() == Message.GAME_PROP) {
				// Game-prop rows hide the photo widgets and show only animatedFaceView.
				int faceResId;
				holder.avatarImage.setVisibility(View.VISIBLE);
				localView.findViewById(R.id.message_content_layout).setVisibility(
						View.VISIBLE);
				holder.photoMask.setVisibility(View.GONE);
				if (holder.downloadIcon != null) {
					holder.downloadIcon.setVisibility(View.GONE);
				}
				holder.photoView.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.GONE);
				holder.animatedFaceView.setVisibility(View.VISIBLE);
				// A face code has the form "type-nameId", e.g. "1-3" maps to voice_3. Codes with
				// no dash, or unknown pairs, leave faceResId at -1, and then no image is set.
				String faceCode = message.gameInfo;
				faceResId = -1;
				String type = null;
				if (!StringUtil.isBlank(faceCode)) {
					String[] faceParts = faceCode.split("-");
					if (faceParts.length > 1) {
						type = faceParts[0];
						String nameId = faceParts[1];
						faceResId = getFaceResId(type, nameId);
					}
				}

				// New messages roll through the frames of their type for 3000 ms at 200 ms per
				// frame, then settle on resource faceResId. Older messages show faceResId directly.
				if (message.isNewMessage() && holder.gifView != null) {
					if (type != null) {
						if (type.equals("1")) {
							// The first frame is set before init so the view has an image before
							// the roll starts.
							holder.animatedFaceView
									.setImageResource(voiceFramesType1[0]);
							holder.animatedFaceView.init(3000L, 200L,
									voiceFramesType1, faceResId);
						} else if (type.equals("2")) {
							holder.animatedFaceView
									.setImageResource(voiceFramesType2[0]);
							holder.animatedFaceView.init(3000L, 200L,
									voiceFramesType2, faceResId);
						}
						holder.animatedFaceView.start();
					}
				} else {
					if (faceResId != -1) {
						holder.animatedFaceView.setImageResource(faceResId);
					}
				}
			} else if (message.getType() == 19) {
				Ball localBall = message.getBall();
				if (localBall != null) {
					if ((localBall.getHonorPoints() > 0)
							|| (!StringUtil.isEmpty(localBall.getGiftImage()))
							|| (!StringUtil.isEmpty(localBall.getMoney()))) {
						holder.giftLayout.setVisibility((RelativeLayout.VISIBLE));
						String giftImage = localBall.getGiftImage();
						String money = localBall.getMoney();

						int  honor  = localBall.getHonorPoints();

						// A missing gift image with a known gift id is filled from the stored
						// gift. The same step sets the ball's gift name and its intimacy and honor
						// bonuses, which the text below uses.
						if ((TextUtils.isEmpty(giftImage))
								&& (!TextUtils.isEmpty(localBall
								.getGiftId()))) {
							Gifts gifts = App.dbUtil
									.loadCurGiftById(localBall.getGiftId());
							if (gifts != null) {
								giftImage = gifts.getFileId();
								localBall.setGiftName(gifts.getName());
								localBall.setIntimacyBonus(NumericUtils.toInt(
										gifts.getIntimacy(), 0));
								localBall.setHonorBonus(NumericUtils.toInt(
										gifts.getHonor(), 0));
							}
						}
						String ballText;
						// The image is picked in order: the gift image, then the pack image for
						// money other than "0", then the honor image when honor > 0.
						if (!StringUtil.isEmpty(giftImage)) {
							holder.giftImage.loadImage(giftImage, false,
									imageAspect, "ChatMain", false, false, true);
						} else if ((!StringUtil.isEmpty(money)) && (!money.equals("0"))) {
							holder.giftImage
									.setImageResource(R.drawable.pack_deftult);
						} else if (honor > 0) {
							holder.giftImage
									.setImageResource(R.drawable.gift_honor);
						}

						// Winners see what they received, chosen in order: gift name, then honor
						// followed by str_jiaxin, then money followed by str_honor. For example,
						// no gift image and honor 3 formats str_receive_gift with "3" plus
						// str_jiaxin. Everyone else sees the winner's name in a failure text, with
						// a separate string when isCustomPk is set. A null winner id counts as not
						// won.
						if((localBall.getWinnerId()!=null) && (localBall.getWinnerId().equals(App.myVcard.getJid()))){
							if (!StringUtil.isEmpty(giftImage)) {
								ballText = String
										.format(this.activity.getResources().getString(
												R.string.str_receive_gift),
												localBall.getGiftName());
							} else if (honor > 0) {
								String prize = honor
										+ this.activity.getResources().getString(
										R.string.str_jiaxin);
								ballText = String
										.format(this.activity.getResources().getString(
												R.string.str_receive_gift),
												prize);
							} else {
								String prize = localBall.getMoney()
										+ this.activity.getResources().getString(
										R.string.str_honor);
								ballText = String
										.format(this.activity.getResources().getString(
												R.string.str_receive_gift),
												prize);
							}

							if ((localBall.getIntimacyBonus() > 0)
									|| (localBall.getHonorBonus() > 0)) {
								// The format receives the honor bonus first and the intimacy bonus
								// second.
								String bonusText = String
										.format(this.activity.getResources().getString(
												R.string.str_add_friend_degree),
												new Object[] { Integer.valueOf(
														localBall.getHonorBonus()),
														Integer.valueOf(
																localBall.getIntimacyBonus()) });
								ballText = ballText + bonusText;
							}

						} else {
							if (localBall.isCustomPk()) {
								ballText = String
										.format(this.activity.getResources()
														.getString(
																R.string.str_failed_cunstom_pk_gift),
												localBall.getWinnerName());
							} else {
								ballText = String
										.format(this.activity.getResources()
														.getString(
																R.string.str_failed_gift),
												localBall.getWinnerName());
							}
						}

						holder.giftTitle.setText(ballText);
					} else {
						holder.giftLayout.setVisibility((RelativeLayout.GONE));
					}
				}
			}
		}

		// Long press is handled by ChatMain only when it is the host activity.
		if (this.activity instanceof ChatMain) {
			localView
					.setOnLongClickListener(((ChatMain) this.activity)
							.createMsgLongClickListener(message, localView));
		}

		localView.setOnClickListener(this.itemClickListener);

		return localView;

	}

	/**
	 * Scrolls so the bottom of the container plus 100 px of slack is in view. Example: content
	 * 2000 px in an 800 px viewport scrolls to 1300. Content shorter than the viewport gives no
	 * positive target, so nothing scrolls.
	 */
	private Runnable scrollToBottomTask = new Runnable() {
		@Override
		public void run() {
			int y = messageContainer.getMeasuredHeight() - scrollView.getHeight() + 100;
			if (y > 0) {
				scrollView.smoothScrollTo(0, y);
			}
		}
	};

	/**
	 * Scrolls at once to the top of row scrollPosition minus 80 px. Example: scrollPosition 3 with
	 * rows of 150, 200 and 120 px gives 470 - 80 = 390. The container must hold at least
	 * scrollPosition rows.
	 */
	private Runnable scrollToPositionTask = new Runnable() {
		@Override
		public void run() {
			int y;
			if (scrollPosition != -1) {
				y = 0;
				for (int i = 0; i < scrollPosition; i++) {
					y += messageContainer.getChildAt(i).getMeasuredHeight();
				}
				y = y - 80;
			} else {
				y = 0;
			}

			if (y > 0) {
				scrollView.scrollTo(0, y);
			}
		}
	};

	/**
	 * Maps a type/id pair to a drawable. Type "1" accepts ids "1" to "6" and type "2" accepts ids
	 * "1" to "3"; anything else, including blank input, gives -1. Example: ("2", "3") returns
	 * voice_2_3.
	 */
	public static int getFaceResId(String type,String nameId) {
		int resId = -1;
		if ((!StringUtil.isBlank(type)) && (!StringUtil.isBlank(nameId))) {
			if (type.equals("1")) {
				if (nameId.equals("1")) {
					resId = R.drawable.voice_1;
				} else if (nameId.equals("2")) {
					resId = R.drawable.voice_2;
				} else if (nameId.equals("3")) {
					resId = R.drawable.voice_3;
				} else if (nameId.equals("4")) {
					resId = R.drawable.voice_4;
				} else if (nameId.equals("5")) {
					resId = R.drawable.voice_5;
				} else if (nameId.equals("6")) {
					resId = R.drawable.voice_6;
				}
			} else if (type.equals("2")) {
				if (nameId.equals("1")) {
					resId = R.drawable.voice_2_1;
				} else if (nameId.equals("2")) {
					resId = R.drawable.voice_2_2;
				} else if (nameId.equals("3")) {
					resId = R.drawable.voice_2_3;
				}
			}
		}
		return resId;
	}

	/**
	 * Rolling frames for type "1" props, passed to RunGigImageView.init.
	 */
	public static int[] voiceFramesType1 = new int[] { R.drawable.voice_rolling_1,
			R.drawable.voice_rolling_2, R.drawable.voice_rolling_3, R.drawable.voice_rolling_4, };

	/**
	 * Type "2" props roll through the same three images they can end on.
	 */
	public static int[] voiceFramesType2 = new int[] { R.drawable.voice_2_1,
			R.drawable.voice_2_2, R.drawable.voice_2_3, };

	/**
	 * Toggles playback of the holder's voice without touching the autoplay lists, with the same
	 * local-file rules as the voice row's click listener. It never broadcasts a download, so a
	 * voice with no local audio only stops another row's playback. The message is read from the
	 * voice layout's tag, so the holder must be a voice-row holder built by createMessageView.
	 */
	public void playVoiceMessage(final ViewHolder holder) {
		final Message voiceMessage = (Message) holder.voiceLayout.getTag();

		if ((this.recorder != null)
				&& (this.recorder.isPlayAudio())
				&& (this.recorder.getViewId().equals(
				voiceMessage.getMsgId()))) {
			this.playingAnimation = ((AnimationDrawable) holder.voiceIcon
					.getBackground());
			holder.voiceIcon
					.getViewTreeObserver()
					.addOnPreDrawListener(
							new ViewTreeObserver.OnPreDrawListener() {
								public boolean onPreDraw() {
									if (recorder.isPlayAudio()) {
										ChatMsgUtil.this.playingAnimation.start();
										lastAnimation = playingAnimation;
									}
									return true;
								}
							});
		}

		playingAnimation = ((AnimationDrawable) holder.voiceIcon
				.getBackground());
		
		if(!playingAnimation.equals(lastAnimation)){
			stopVoicePlayback();	
		}

		if (!StringUtil.isEmpty(voiceMessage
				.getFilePath())) {
			File f = new File(voiceMessage
					.getFilePath());
			if (!f.exists()) {
				if (voiceMessage.getFIleId() != null
						&& voiceMessage.getFIleId().length() > 0) {
					String audioPath = App.getLocalFileByFileId(App.AUDIO_PATH,
							voiceMessage.getFIleId());
					if (!StringUtil
							.isEmpty(audioPath)) {
						currentMessage.voiceIsRead = true;
						if (recorder != null
								&& !recorder.isPlayAudio()) {
							recorder.playAudio(audioPath);
							playingAnimation.start();

							recorder.setViewId(voiceMessage
									.getMsgId());
							uiHandler
									.sendEmptyMessage(2);
						} else {
							recorder.stopAudo();
							playingAnimation.stop();
							playingAnimation.selectDrawable(0);
							playingAnimation.invalidateSelf();
							uiHandler.sendEmptyMessage(3);
						}
					}
				}
			} else {
				currentMessage.voiceIsRead = true;
				if (recorder != null
						&& !recorder.isPlayAudio()) {
					recorder.playAudio(voiceMessage.getFilePath());
					playingAnimation.start();

					recorder.setViewId(voiceMessage.getMsgId());
					uiHandler.sendEmptyMessage(2);
				} else {
					recorder.stopAudo();
					playingAnimation.stop();
					playingAnimation.selectDrawable(0);
					playingAnimation.invalidateSelf();
					uiHandler.sendEmptyMessage(3);
				}
			}
		} else {
			if (voiceMessage.getFIleId() != null
					&& voiceMessage.getFIleId().length() > 0) {
				String audioPath = App.getLocalFileByFileId(App.AUDIO_PATH,
						voiceMessage.getFIleId());

				if (!StringUtil.isEmpty(audioPath)) {
					currentMessage.voiceIsRead = true;
					if (recorder != null
							&& !recorder.isPlayAudio()) {
						recorder.playAudio(audioPath);
						playingAnimation.start();

						recorder.setViewId(voiceMessage
								.getMsgId());
						uiHandler
								.sendEmptyMessage(2);
					} else {
						recorder.stopAudo();
						playingAnimation.stop();
						playingAnimation.selectDrawable(0);
						playingAnimation.invalidateSelf();
						uiHandler.sendEmptyMessage(3);
					}
				}
			}
		}
		lastAnimation = playingAnimation;
	}

	/**
	 * Stops the last animation at frame 0 and stops the recorder. Unlike pauseVoicePlayback, it
	 * acts whether or not audio is playing and does not invalidate the drawable.
	 */
	public void stopVoicePlayback() {
		lastAnimation.stop();
		lastAnimation.selectDrawable(0);
		if (this.recorder != null)
			this.recorder.stopAudo();
	}

	/**
	 * Background animation of the voice icon in the row being handled; it becomes lastAnimation
	 * after each play or stop.
	 */
	AnimationDrawable playingAnimation;
	/**
	 * Uses the right-hand layout for the current user's messages and the left-hand one for all
	 * others, including messages with no sender. The choice is recorded in isSelfMessage for the
	 * rest of createMessageView.
	 */
	private View inflateMessageView(Message message) {
		View localView = null;

		if ((message.getFrom() != null)
				&& (message.getFrom().equals(App.myVcard.getJid()))) {
			localView = this.inflater.inflate(R.layout.message_item_right, null);
			isSelfMessage = true;
		} else {
			localView = this.inflater.inflate(R.layout.message_item_left, null);
			isSelfMessage = false;
		}
		return localView;
	}

	/**
	 * Acts only while audio is playing; any exception is printed and swallowed.
	 */
	public void pauseVoicePlayback() {
		try {
			if ((this.recorder != null) && (this.recorder.isPlayAudio())) {
				lastAnimation.stop();
				this.recorder.stopAudo();
				lastAnimation.selectDrawable(0);
				lastAnimation.invalidateSelf();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the holder's previous shake, makes the icon visible and starts a fresh animation from
	 * the shake_animation background. It runs from a click, so unlike in createMessageView the
	 * icon is already attached and no delay is used.
	 */
	private void startShakeAnimation(ViewHolder holder) {
		if (holder.shakeAnimation != null) {
			holder.shakeAnimation.stop();
		}
		if (holder.shakeIcon != null) {
			holder.shakeIcon.setBackgroundResource(R.drawable.voice_shake_nor_3);
			holder.shakeIcon.setVisibility(View.VISIBLE);
			holder.shakeIcon.setBackgroundResource(R.xml.shake_animation);
			holder.shakeAnimation = (AnimationDrawable) holder.shakeIcon
					.getBackground();
			holder.shakeAnimation.start();
		}
	}


	/**
	 * Autoplay state. voiceQueue and voiceHolderQueue hold the messages and holders still to play
	 * after the clicked one, and the index fields are positions found while the voice click
	 * listener built them.
	 */
	ArrayList voiceQueue;
	ArrayList voiceHolderQueue;
	int voiceQueueIndex;
	int voiceHolderIndex;
	int voiceMessageIndex;
	int voiceQueueStart;
	/**
	 * Jid picked by the last avatar click.
	 */
	String targetUserId;
	private String currentUserId;
	private int currentUserHonor;
	/**
	 * The chat partner's record, set from outside; it supplies the partner's avatar, honor and jid
	 * and keys the about-me hint flag.
	 */
	public DateRecords dateRecords;
	/**
	 * One player shared by all voice rows; its callback is set in the constructor.
	 */
	VideoRecorder recorder;

	/**
	 * Attached to shake icons, whose tag is their ViewHolder. It starts the shake animation and
	 * broadcasts ACTION_SHAKE_MESSAGE with the row's message under "msg".
	 */
	public View.OnClickListener voiceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			ViewHolder holder = (ViewHolder) view.getTag();
			startShakeAnimation(holder);
			Intent intent = new Intent(Events.ACTION_SHAKE_MESSAGE);
			intent.putExtra("msg", holder.message);
			App.ctx.sendBroadcast(intent);
		}
	};

	/**
	 * Maps a duration string to a bubble width in dp, then converts it to px. Up to 10 (and
	 * unparsable text, read as 0) gives 70, and 60 or more gives 120. In between, the width grows
	 * 1 dp per unit: 25 gives 70 + 15 = 85, and 59 gives 119, so the range has no jump.
	 */
	private int getBubbleWidth(String t) {
		int width = NumericUtils.toInt(t, 0);
		if (width <= 10)
			width = minBubbleWidth;
		else if (width >= 60) {
			width = maxBubbleWidth;
		} else {
			width = minBubbleWidth + (width - 10) * 1;
		}
		return APPUtils.dip2px(this.activity, width);
	}

	//自己发送的消息不超过一条时返回1，否则返回0
	public int countOwnMessages() {
		int result = 1;
		if ((this.messages != null) && (this.messages.size() != 0)) {
			Iterator localIterator = this.messages.iterator();
			int ownCount = 0;
			while (localIterator.hasNext()) {
				if (App.myVcard.getJid().equals(
						((Message) localIterator.next()).getFrom())) {
					ownCount++;
					if (ownCount > 1) {
						result = 0;
						break;
					}
				}
			}
			if (ownCount > 1) {
				result = 0;
			}
		}
		return result;
	}

	/**
	 * Host and port come from App.serverInfo, and picId is appended as given, without encoding.
	 */
	private String buildPhotoUrl(String picId) {
		return "http://" + App.serverInfo.getMediaServerIp() + ":" + App.serverInfo.getMediaServerPort()
				+ "/MediaServer/photo/fileid/" + picId;
	}

	/**
	 * Created with Handler(), so it is bound to the looper of the thread that constructs
	 * ChatMsgUtil. what 1 counts the showing and makes App.aboutMeHintView visible; other values
	 * are ignored.
	 */
	public Handler playbackHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					ChatMsgUtil.this.pendingShownCount++;
					if (App.aboutMeHintView != null) {
						App.aboutMeHintView.setVisibility(View.VISIBLE);
					}
					break;
			}
		}
	};

	/**
	 * Set on each voice-row click; the recorder callback advances the queue only while it is true.
	 */
	boolean autoPlayNext = false;
	/**
	 * Every message that createMessageView built a row for; appendMessage checks it for
	 * duplicates.
	 */
	public ArrayList displayedMessages = new ArrayList();
	/**
	 * The partner's about-me request messages collected by showMessages, each listed once.
	 */
	public ArrayList unplayedMessages = new ArrayList();
	/**
	 * Set by inflateMessageView for the row currently being built.
	 */
	private boolean isSelfMessage = false;
	/**
	 * The partner's unread voice messages and their holders in row order; each click cuts an
	 * autoplay queue from them.
	 */
	ArrayList voiceMessages = new ArrayList();
	ArrayList voiceHolders = new ArrayList();
	/**
	 * Message of the last clicked voice row; it starts as an empty Message.
	 */
	Message currentMessage = new Message();

}

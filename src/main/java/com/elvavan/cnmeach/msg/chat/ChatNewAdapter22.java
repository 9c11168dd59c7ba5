/*
 * Binds chat Message rows to a multi-layout RecyclerView list built on BaseMultiItemQuickAdapter.
 * The constructor pairs each item type code with a layout. For every bound row, convert first sets
 * the timestamp label by comparing the message time with the previous row or the clock, then loads
 * the avatar from the own vcard or from the peer record in user. It then branches on the view
 * type, where each sending code shares a branch with its receiving code, to setImageView,
 * setVoiceView, setGiftMsgView or the inline text, location and love bindings.
 */
package com.elvavan.cnmeach.msg.chat;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.ViewLargerPic;
import com.elvavan.cnmeach.msg.chat.keyboard.sweet.ChatLoveUtil;
import com.elvavan.cnmeach.msg.chat.keyboard.sweet.LoveMessage;
import com.elvavan.cnmeach.newpack.view.RunGigImageView;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.VideoRecorder;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.lib.utils.ALLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Date;
import java.util.List;

import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;

public class ChatNewAdapter22
		extends BaseMultiItemQuickAdapter<Message, BaseViewHolder> {

	/**
	 * Peer record of the conversation. convert reads its image file id without a null check for
	 * every message not sent by the own jid, so it must be set before such rows bind.
	 */
	public DateRecords user = null;

	/**
	 * Frames cycled while a game prop of subject type "1" animates; the face it stops on comes
	 * from ChatPropGameUtil.
	 */
	public static int[] game_prop_dice_run_rids = { R.drawable.chat_game_dice_flash1, R.drawable.chat_game_dice_flash2, R.drawable.chat_game_dice_flash3, R.drawable.chat_game_dice_flash4 };

	/**
	 * Frames cycled for a game prop of subject type "2".
	 */
	public static int[] game_prop_marra_run_rids = { R.drawable.chat_game_morra1, R.drawable.chat_game_morra2, R.drawable.chat_game_morra3 };

	private VideoRecorder video;

	/**
	 * Data may be null. Each code is matched against the item type a Message reports, and codes 3x
	 * and 1x pair up by kind: for example 31 and 11 both reach the image branch in convert. Code
	 * -2 has a layout but falls to the default branch.
	 */
	public ChatNewAdapter22(@Nullable List<Message> data, DateRecords rec) {
		super(data);

		user = rec;
		addItemType(31, R.layout.item_chat_image_send);
		addItemType(35, R.layout.item_chat_love_send);
		addItemType(33, R.layout.item_chat_gift_send);
		addItemType(34, R.layout.item_chat_audio_send);
		addItemType(37, R.layout.item_chat_txt_send);
		addItemType(36, R.layout.item_chat_location_send);

		addItemType(11, R.layout.item_chat_image_receive);
		addItemType(15, R.layout.item_chat_love_receive);
		addItemType(13, R.layout.item_chat_gift_receive);
		addItemType(14, R.layout.item_chat_audio_receive);
		addItemType(17, R.layout.item_chat_txt_receive);
		addItemType(16, R.layout.item_chat_location_receive);

		addItemType(-2, R.layout.item_chat_unknow_receive);

	}

	/**
	 * Example of the timestamp rule: previous row 10:00:00 and current 10:04:59 hides the label,
	 * while 10:05:01 shows it. The last row is measured against the current clock instead. With a
	 * single row, the first-row branch wins.
	 */
	@Override
	protected void convert(BaseViewHolder helper, final Message message) {


		TextView timetemp = helper.getView(R.id.timetemp);
		CircleImageView chatAvatar = helper.getView(R.id.chat_avatar);
		Date curMsgDate = message.getDate();
		long curMsgTime = curMsgDate.getTime();
		// 300000 ms. The comparisons are strict, so a gap of exactly five minutes hides the label.
		long showtimeInterval = 1000 * 60 * 5;
		//每多于最小间隔时间5分钟，显示一下时间戳
		int adapterPosition = helper.getAdapterPosition();
		int oldPosition = helper.getOldPosition();
		ALLog.e("oldPosition-"+oldPosition+"adapterPosition-"+adapterPosition);
		if (adapterPosition == 0) {
			timetemp.setVisibility(View.VISIBLE);
			timetemp.setText(DateUtils.gettime(curMsgDate,mContext));

		} else if (adapterPosition == getData().size() - 1) {

			long curTime = System.currentTimeMillis();
			long intervalTime = curTime - curMsgTime;
			if (intervalTime > showtimeInterval) {
				timetemp.setVisibility(View.VISIBLE);
				timetemp.setText(DateUtils.gettime(curMsgDate,mContext));
			} else {
				timetemp.setVisibility(View.GONE);

			}
			timetemp.setText(DateUtils.gettime(curMsgDate,mContext));
		} else {
			// Indexes getData() by adapter position minus one, which holds only while adapter
			// positions and data indexes line up.
			Message lastMsg = getData().get(helper.getAdapterPosition() - 1);
			Date preTimetemp = lastMsg.getDate();
			long preTime = preTimetemp.getTime();
			long intervalTime = curMsgTime - preTime;
			if (intervalTime > showtimeInterval) {
				timetemp.setVisibility(View.VISIBLE);
				timetemp.setText(DateUtils.gettime(curMsgDate,mContext));
			} else {
				timetemp.setVisibility(View.GONE);

			}
		}
		String messageBody = message.getBody();
		boolean isFromMe = TextUtils.equals(message.getFrom(), App.myVcard.getJid());

		String fromAvatar = "";
		if (isFromMe){
			fromAvatar = App.myVcard.getLarge_avatar();
		}else{
			fromAvatar = user.getImageFileId();
		}
		// Both own and peer avatar ids are stripped with getBareFileId and prefixed with the ICON
		// base URL.
		fromAvatar = App.getBareFileId(fromAvatar);
		fromAvatar = ImageDirUtil.getPicUrl(FileType.ICON) + fromAvatar;
		ImageUtil.loadImage(mContext,fromAvatar,chatAvatar,ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);

		if (!isFromMe) {
			helper.addOnClickListener(R.id.chat_avatar);
		}


		switch (helper.getItemViewType()) {

			case 31:
			case 11:


				setImageView(helper, message);

				break;
			case 37:
			case 17:

				TextView chatText = helper.getView(R.id.chatText);
					chatText.setVisibility(View.VISIBLE);
					// Setting empty text for a missing body keeps a recycled view from showing the
					// previous row's text.
					if (messageBody != null && messageBody.length() > 0) {
						QqUtils.spannableEmoticonFilter(chatText, messageBody);

					} else {
						chatText.setText("");
					}
				break;
			case 36:
			case 16:

				helper.addOnClickListener(R.id.ll_chat_location);
				TextView tvLocationAddress = helper.getView(R.id.tv_location_address);
				tvLocationAddress.setText(messageBody);

				break;
			case 34:
			case 14:

				setVoiceView(helper, message, isFromMe);

				break;
			case 33:
			case 13:
				ImageView chatLikeImg = helper.getView(R.id.chat_like_img);
				// Gift details come from the local database, keyed by message id. A null result
				// makes setGiftMsgView show the send-failure text.
				Gifts gift = App.dbUtil.getLikeGiftByid(message.getMsgId());
				ALLog.e("=============" + gift + "=====>" + message.getMsgId() + "===>" + message.getFIleId());

				TextView chatLikeText = helper.getView(R.id.chat_like_text);
				setGiftMsgView(message, chatLikeImg, gift, chatLikeText);

				break;

			case 35:
			case 15:

					TextView tvLoveMsg=helper.getView(R.id.tv_love_msg);
					ImageView ivLoveMsg=helper.getView(R.id.iv_love_msg);
					// The body carries the love message id. The lookup result is used without a
					// null check, so the body must name a known entry.
					LoveMessage loveMessage = ChatLoveUtil.getLoveById(messageBody);
					ivLoveMsg.setImageResource(loveMessage.getMsgRes());
					tvLoveMsg.setText(loveMessage.getMsgTxt());

					// A male user sees his own love messages in common_3eadff and received ones in
					// common_fe6c90; otherwise the colours swap. getSex() must not return null.
					boolean myMale = App.myVcard.getSex().equals("male");
					if (isFromMe){

						tvLoveMsg.setTextColor(mContext.getResources().getColor(myMale ? R.color.common_3eadff :R.color.common_fe6c90));
					}else{
						tvLoveMsg.setTextColor(mContext.getResources().getColor(myMale ? R.color.common_fe6c90 : R.color.common_3eadff));
					}

				break;
			default:
				break;
		}
	}

	/**
	 * One layout serves two message types. IMAGE_MSG shows the still image and hides the game
	 * view, and GAME_PROP does the reverse.
	 */
	private void setImageView(BaseViewHolder helper, final Message message) {

		ImageView chatImage = helper.getView(R.id.chatImage);
		RunGigImageView runGamegifView = helper.getView(R.id.runGamegifView);

		if (message.getType() == Message.IMAGE_MSG) {

			runGamegifView.setVisibility(View.GONE);
			chatImage.setVisibility(View.VISIBLE);

			final String fIleId = message.getFIleId();

			String filepath = message.getFilePath();
			App.dbUtil.isFileidDownloaded(fIleId);

			// A local file path wins over the file id; if the path is set but the file is gone,
			// the file id is used instead.
			if (!TextUtils.isEmpty(filepath) && new File(filepath).exists()) {


				ImageUtil.loadImagePlaceHold(mContext, filepath, chatImage, ILType.IMAGE_TYPE_HUMAN, DiskCacheStrategy.RESULT);
			} else if (!TextUtils.isEmpty(fIleId)) {

				String imageUrl = ImageDirUtil.getPicUrl(FileType.ICON) + fIleId;
				ImageUtil.loadImagePlaceHold(mContext, imageUrl, chatImage, ILType.IMAGE_TYPE_HUMAN, DiskCacheStrategy.RESULT);
			}

			// The tap reads the file path again at click time and only checks that it is
			// non-empty. With a path, both path and id go to ViewLargerPic; without one, only the
			// id goes; with neither, nothing opens.
			chatImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(message.getFilePath())) {
						Intent intent = new Intent(mContext, ViewLargerPic.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("pic_path", message.getFilePath());
						intent.putExtra("fileid",fIleId);
						intent.putExtra("isIcon", false);
						mContext.startActivity(intent);
					} else if (fIleId != null && fIleId.length() > 0) {
						Intent intent = new Intent(mContext, ViewLargerPic.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("fileid", fIleId);
						intent.putExtra("isIcon", false);
						mContext.startActivity(intent);
					}

				}
			});

		} else if (message.getType() == Message.GAME_PROP) {

			chatImage.setVisibility(View.GONE);
			runGamegifView.setVisibility(View.VISIBLE);

			// The subject is read as type-value. For example, "1-4" splits into type "1" and value
			// "4", giving chat_game_dice4. A subject without a dash leaves type null and r_id at
			// -1.
			String gameinfo = message.getSubject();
			int r_id = -1;
			String type = null;
			if (!StringUtil.isNull(gameinfo)) {

				String[] ss = gameinfo.split("-");
				if (ss.length > 1) {
					type = ss[0];
					String val = ss[1];
					r_id = ChatPropGameUtil.getGamePropRidByIdAndVal(type, val);
				}
			}
			// A prop still in use plays the frame set for its type and is told to land on r_id.
			// Otherwise the final face is shown directly, but only when one was resolved.
			boolean isNowUser = message.isNowUse();
			if (isNowUser) {
				int result_id = r_id;
				if (type != null) {

					if (type.equals("1")) {
						runGamegifView.setImageResource(R.drawable.chat_game_dice_flash1);
						runGamegifView.init(3 * 1000, 200, game_prop_dice_run_rids, result_id);
					} else if (type.equals("2")) {
						runGamegifView.setImageResource(R.drawable.chat_game_morra1);
						runGamegifView.init(3 * 1000, 200, game_prop_marra_run_rids, result_id);
					}
					runGamegifView.start();
				}
			} else {
				if (r_id != -1) {
					runGamegifView.setImageResource(r_id);
				}
			}

		}

	}

	/**
	 * The duration label is the record length followed by two apostrophes, so 7 becomes 7''.
	 * Everything after it runs only when the message has a file id.
	 */
	private void setVoiceView(BaseViewHolder helper, final Message message, boolean isFromMe) {
		helper.addOnClickListener(R.id.chatVoice_bg_layout);
		ImageView chatVoiceImage = helper.getView(R.id.chatVoiceImage);
		ProgressBar progress = helper.getView(R.id.progress);

		TextView chatTimeTxt = helper.getView(R.id.chat_time_txt);
		chatTimeTxt.setText(message.getRecLen() + "'" + "'");

		if (!TextUtils.isEmpty(message.getFIleId())) {

			// An incoming voice counts as read when the database marks its file as downloaded.
			// Failing that, it counts as read when its stored local path exists. Only when no path
			// is stored is a local audio file looked up by id. The result goes to voiceIsRead and
			// drives the unread mark.
			boolean isExist = App.dbUtil.isFileidDownloaded(message.getFIleId());

			if (!isFromMe) {
				ImageView voicenoreadImage = helper.getView(R.id.voicenoreadImage);
				if (voicenoreadImage == null) {
					// Returning here also skips the playback state below.
					return;
				}
				if (isExist) {

					ALLog.e("log_action  hide progress     ");
					voicenoreadImage.setVisibility(View.GONE);
					message.voiceIsRead = true;
				} else {
					voicenoreadImage.setVisibility(View.VISIBLE);
					message.voiceIsRead = false;

					if (!TextUtils.isEmpty(message.getFilePath())) {
						File file = new File(message.getFilePath());
						if (file.exists()) {
							message.voiceIsRead = true;
							voicenoreadImage.setVisibility(View.GONE);
						}
					} else if (!TextUtils.isEmpty(message.getFIleId())) {
						String pathUri = App.getLocalFileByFileId(App.AUDIO_PATH, message.getFIleId());
						if (!TextUtils.isEmpty(pathUri)) {
							message.voiceIsRead = true;
							voicenoreadImage.setVisibility(View.GONE);
						}
					}
				}
			}

			// 语音动画
			AnimationDrawable animationDrawable = (AnimationDrawable) chatVoiceImage.getDrawable();
			// The cast expects the voice image to hold an AnimationDrawable. State 0 resets to the
			// first frame and stops, state 1 plays, and state 2 shows the progress bar. Other
			// states change nothing, and nothing changes when the layout has no progress bar.
			int audioPlayState = message.getAudioPlayState();
			if (progress != null) {
				switch (audioPlayState) {
					case 0:
						if (progress.getVisibility() == View.VISIBLE) progress.setVisibility(View.GONE);
						animationDrawable.selectDrawable(0);
						animationDrawable.stop();
						break;
					case 1:
						if (progress.getVisibility() == View.VISIBLE) progress.setVisibility(View.GONE);
						animationDrawable.start();
						break;
					case 2:
						progress.setVisibility(View.VISIBLE);
						break;
				}
			}
		}
	}

	/**
	 * For incoming gifts the caption follows a precedence: non-zero points first, then glamour,
	 * gold and yinbi above zero, and otherwise the plain sentence. For example, points "0" with
	 * glamour "5" gives the glamour sentence with 5. Those three fields must be numeric when
	 * present, because Integer.parseInt throws otherwise.
	 */
	private void setGiftMsgView(Message message, ImageView chatLikeImg, Gifts gift, TextView chatLikeText) {

		if (gift != null) {

			String s = null;
			if (gift.getFileId() != null && !gift.getFileId().equals(""))
				s = App.getBareFileId(gift.getFileId());
			if (s != null && !s.equals("")) {
				s = ImageDirUtil.getPicUrl(FileType.PROPS) + s;
				ImageUtil.loadImage(mContext, s, chatLikeImg, ILType.IMAGE_TYPE_GIFT, DiskCacheStrategy.RESULT);
			}

			String msg;
			// A message with an empty sender is treated as the user's own and gets the sent-gift
			// text that names the receiver.
			if (!StringUtil.isEmpty(message.getFrom()) && !message.getFrom().equals(App.myVcard.getJid())) {


				ALLog.e("--------------------------aaaaa");
				if (!gift.getPoints().equals("0")) {
					msg = message.getFromNick() + mContext.getResources().getString(R.string.string_dialog_gift_msg) + gift.getName() + mContext.getResources().getString(R.string.string_dialog_gift_msg1)
							+ "," + mContext.getResources().getString(R.string.recieve_gift_get) + gift.getPoints() + mContext.getResources().getString(R.string.string_dialog_gift_msg9);
				} else if (!StringUtil.isNull(gift.getGlamour()) && Integer.parseInt(gift.getGlamour()) > 0) {
					msg = message.getFromNick() + mContext.getResources().getString(R.string.string_dialog_gift_msg) + gift.getName() + mContext.getResources().getString(R.string.string_dialog_gift_msg1)
							+ String.format(mContext.getResources().getString(R.string.string_content_gift_msg_glamour), gift.getGlamour());
				} else if (!StringUtil.isNull(gift.getGold()) && Integer.parseInt(gift.getGold()) > 0) {
					msg = message.getFromNick() + mContext.getResources().getString(R.string.string_dialog_gift_msg) + gift.getName() + mContext.getResources().getString(R.string.string_dialog_gift_msg1)
							+ String.format(mContext.getResources().getString(R.string.string_content_gift_msg), gift.getGold());
				} else if (!StringUtil.isNull(gift.yinbi) && Integer.parseInt(gift.yinbi) > 0) {
					msg = message.getFromNick() + mContext.getResources().getString(R.string.string_dialog_gift_msg) + gift.getName() + mContext.getResources().getString(R.string.string_dialog_gift_msg1)
							+ String.format(mContext.getResources().getString(R.string.TxtChatGiftYinbi), gift.yinbi);
				} else {
					msg = message.getFromNick() + mContext.getResources().getString(R.string.string_dialog_gift_msg) + gift.getName() + mContext.getResources().getString(R.string.string_dialog_gift_msg1);
				}
				chatLikeText.setText(msg);
			} else {
				ALLog.e("--------------------------dddddd");
				msg = mContext.getResources().getString(R.string.string_send_gift_msg1) + gift.getName() + mContext.getResources().getString(R.string.string_giving) + message.getToNick();
				chatLikeText.setText(msg);

			}

		} else {
			String msg = mContext.getResources().getString(R.string.string_chatmain_send_gift_fail);
			chatLikeText.setText(msg);
		}
	}
}

/*
 * Draws a one-to-one chat transcript by appending an inflated view per message to a vertical
 * LinearLayout inside a ScrollView, with no adapter or view recycling. setMessages_queue rebuilds
 * the whole list, and setMessage appends one message unless its id is already in totalMsgList.
 * Both go through getView, which records the message, picks a right or left layout by sender, and
 * decides whether to show a time header. It then fills in the text or image. State shared across
 * calls includes the last shown timestamp, a sender flag set per inflate, and a bitmap cache keyed
 * by message id. Scrolling to the bottom is posted with a delay so the new views are measured
 * first.
 */
package com.elvavan.cnmeach.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltenor.view.image.RoundedDrawable;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.ViewLargerPic;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.view.RecycleBitmapUtils;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import net.dalrira.Message;

public class SecretaryMsgUtil {

	private ScrollView mScrollView;
	private LinearLayout chatMainView;
	private LayoutInflater layoutInflater;
	private BaseActivity ctx = null;
	/**
	 * Replaced wholesale by setMessages_queue; kept as the most recent bulk list.
	 */
	private ArrayList<Message> messages_queue = new ArrayList<Message>();
	/**
	 * Time of the last displayed time header, not of the last message. A full rebuild resets it,
	 * so the first message always shows a header.
	 */
	private Date preTimetemp;
	/**
	 * Every message passed to getView is appended here, from bulk loads too. clear() and
	 * setMessages_queue do not empty it, and setMessage uses it to skip ids already shown.
	 */
	public ArrayList<Message> totalMsgList = new ArrayList<Message>();
	/**
	 * Written by getConvertView for each message and read later in getView for the avatar and
	 * image gravity, so getConvertView must run first.
	 */
	private boolean isFromMe = false;
	/**
	 * Five minutes in milliseconds (300000): a gap larger than this shows a new time header.
	 */
	private long showtimeInterval = 5 * 60 * 1000;
	
	/**
	 * Divisor for the bubble's far-side margin: on a 1080 px wide screen the margin is 1080 / 5 =
	 * 216 px.
	 */
	private final static int BUBBLE = 5 ;
	
	public SecretaryMsgUtil(BaseActivity ctx,ScrollView mScrollView) {
		this.ctx = ctx;
		this.mScrollView = mScrollView;
		
		chatMainView = getMainView();

		// A ScrollView accepts only one direct child, so each ScrollView can back just one
		// instance.
		this.mScrollView.addView(chatMainView);
		
		layoutInflater = LayoutInflater.from(ctx);
	}
	
	private LinearLayout getMainView() {
		LinearLayout mainview = new LinearLayout(ctx);
		mainview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		mainview.setFocusable(true);
		mainview.setOrientation(LinearLayout.VERTICAL);
		return mainview;
	}

	public void clear() {
		// Removes views only; totalMsgList, preTimetemp and the bitmap cache are left as they are.
		chatMainView.removeAllViews();
	}

	/**
	 * Rebuilds the view from a full list. addMoreSize == -1 marks a normal load, which scrolls to
	 * the bottom. Any other value leaves the scroll position alone, as after loading older
	 * messages. A null list just leaves the view empty.
	 */
	public void setMessages_queue(ArrayList<Message> messages_queue,int addMoreSize) {
		chatMainView.removeAllViews();
		if(messages_queue != null){
			preTimetemp = null;
			this.messages_queue = messages_queue;
			Message message;
			for (int i = 0 ; i < messages_queue.size() ; i ++) {
				message = messages_queue.get(i);

				// The flag is cleared on every message and set only on the last one when its body
				// passes the money-limit check.
				message.isMoneyLimit = false ;
				if(i == messages_queue.size() - 1 &&  StringUtils.isMoneyLimit(ctx, message.getBody())){
					//the last message it is amount message(0$) add limit button for user.
					message.isMoneyLimit = true ;
				}

				if(i == addMoreSize - 1){
					//下拉添加的最后一条
					setMessageForList(message);
				}else{
					setMessageForList(message);
				}
			}
			if(addMoreSize == -1){
				//非下拉加载时滚动到底部
				Handler handler = new Handler();
		        // The 50 ms delay lets the new children be laid out before the scroll offset is
		        // computed from their measured height.
		        handler.postDelayed(scrollToBottom, 50);
			}
		}
	}
	
	/**
	 * 设置数据源
	 * @param msg
	 */
	private void setMessageForList(Message msg){
        View itemView = getView(msg);
		chatMainView.addView(itemView,-1,-2);
	}
	
	/**
	 * Linear scan by message id over every message shown so far; a match means the message is
	 * already on screen and nothing is added.
	 */
	public void setMessage(Message msg) {
		boolean isSame = false;
		if(totalMsgList == null || totalMsgList.size() == 0){
			isSame = false;
		}else{
			for (int i = 0; i < totalMsgList.size(); i++) {
				isSame = msg.getMsgId().equals(totalMsgList.get(i).getMsgId());
				if (isSame) {
					break;
				}
			}
		}
		
		if(!isSame){
			// Unlike the bulk load, each appended message gets its money-limit flag computed, not
			// just the last one.
			msg.isMoneyLimit = StringUtils.isMoneyLimit(ctx, msg.getBody());
			View itemView = getView(msg);
			chatMainView.addView(itemView,-1,-2);
			
			Handler handler = new Handler();
	        handler.postDelayed(scrollToBottom, 50);
		}
	}
	
	@SuppressWarnings("deprecation")
	public View getView(Message message) {

		if (message == null) {
			return null;
		}
		
		// Recorded before any layout work, so every message that reaches this point counts for
		// setMessage's duplicate check.
		totalMsgList.add(message);
		
		ViewHolder vHolder = new ViewHolder();

		// Inflating also sets isFromMe, which the avatar and image branches below depend on.
		View convertView = getConvertView(message);

		vHolder.chat_avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.chat_avatar);
		vHolder.chat_text_layout = convertView.findViewById(R.id.chat_text_layout);
		vHolder.chatText = (TextView) convertView.findViewById(R.id.chatText);
		vHolder.timetemp = (TextView) convertView.findViewById(R.id.timetemp);
		vHolder.chatImage = (ImageView) convertView.findViewById(R.id.chatImage);

			long currentMsgTime = 0;
			Date currentTime = message.getDate();
			// Example: messages at 10:00, 10:03 and 10:07 show headers on the first and third.
			// 10:03 is 3 minutes after the 10:00 header; 10:07 is 7 minutes after it and becomes
			// the new reference.
			if (preTimetemp == null) {
				preTimetemp = currentTime;
				vHolder.timetemp.setVisibility(View.VISIBLE);
				vHolder.timetemp.setText(DateUtils.getChatShowtime(preTimetemp));
			} else {
				long preTime = preTimetemp.getTime();
				if (currentTime != null) {
					// A null date leaves currentMsgTime at 0, giving a negative gap, so no header
					// is shown and the reference time is kept.
					currentMsgTime = currentTime.getTime();
				}
				long intervalTime = currentMsgTime - preTime;

				if (intervalTime > showtimeInterval) {
					preTimetemp = currentTime;
					vHolder.timetemp.setText(DateUtils.getChatShowtime(preTimetemp));
					vHolder.timetemp.setVisibility(View.VISIBLE);
				} else {
					vHolder.timetemp.setVisibility(View.GONE);
				}
			}
			// Own messages load the user's avatar from the download URL as a circle; other
			// messages show the fixed service icon.
			if (isFromMe) {
				ImageLoaderUtil.getInstance().loadImage(
						ImageDirUtil.getPicDownloadUrl(false)
								+ App.getBareFileId(App.myVcard.getAvatar()),vHolder.chat_avatar, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
			}else{
				vHolder.chat_avatar.setImageResource(R.drawable.news_service_icon);
			}
		
		// Types 0 and 32 render the body as HTML text, type 3 renders an image, and any other type
		// hides the text views.
		switch (message.getType()) {
		case 0:
		case 32: {
			LinearLayout.LayoutParams lParams = null;
			if (message.getFrom() != null
					&& message.getFrom().equals(App.myVcard.getJid())) {
				lParams = (LinearLayout.LayoutParams) vHolder.chat_text_layout
						.getLayoutParams();
				// Margin on the side away from the sender keeps the bubble from spanning the full
				// screen width.
				lParams.leftMargin = App.screen_width / BUBBLE;
				lParams.gravity = Gravity.RIGHT;
				vHolder.chat_avatar.setVisibility(View.VISIBLE);
			} else {
				lParams = (LinearLayout.LayoutParams) vHolder.chat_text_layout
						.getLayoutParams();
				lParams.rightMargin = App.screen_width / BUBBLE;
				lParams.gravity = Gravity.LEFT;
				vHolder.chat_avatar.setVisibility(View.VISIBLE);
			}
			vHolder.chat_text_layout.setLayoutParams(lParams);
			vHolder.chat_text_layout.setVisibility(View.VISIBLE);
			vHolder.chatText.setVisibility(View.VISIBLE);
			vHolder.chatText.setText(android.text.Html.fromHtml(message
					.getBody()));
			break;
		}
		case 3: {
			vHolder.chatImage.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams params = null;
			if (message.getFrom() != null
					&& message.getFrom().equals(App.myVcard.getJid())) {
				params = (FrameLayout.LayoutParams) vHolder.chatImage.getLayoutParams();
				params.leftMargin = App.screen_width / BUBBLE;
				params.gravity = Gravity.RIGHT;
				vHolder.chat_avatar.setVisibility(View.VISIBLE);
			} else {
				params = (FrameLayout.LayoutParams) vHolder.chatImage.getLayoutParams();
				params.rightMargin = App.screen_width / BUBBLE;
				params.gravity = Gravity.LEFT;
				vHolder.chat_avatar.setVisibility(View.VISIBLE);
			}
			vHolder.chatImage.setLayoutParams(params);
			convertView.findViewById(R.id.chat_image_layout).setVisibility(
					View.VISIBLE);
			Drawable drawable = null;
			
			Bitmap imageBitmap = null ;
			
			// Cache keyed by message id holds the decoded bitmap, so rebuilding the list does not
			// decode the body again. A bitmap is cached only when a drawable was built from it.
			if (!map.containsKey(message.getMsgId())) {
				if (message.getBody() != null && message.getBody().length() > 0) {
					imageBitmap = BitmapUtil
							.unCompressImage(message.getBody());
					drawable = new RoundedDrawable(imageBitmap).setCornerRadius(8.0f);
				}
				if (drawable != null) {
					map.put(message.getMsgId(), imageBitmap);
				}
			} else {
				imageBitmap = map.get(message.getMsgId());
				if(imageBitmap != null)
					drawable = new RoundedDrawable(imageBitmap).setCornerRadius(8.0f);
			}

			if (drawable != null) {
				// Displayed size is intrinsic size × density / 2: a 200 px wide bitmap at density
				// 3 is shown 300 px wide.
				int width = (int) (drawable.getIntrinsicWidth() * App.density / 2);
				int height = (int) (drawable.getIntrinsicHeight() * App.density / 2);
				
				if (isFromMe) {
					vHolder.chatImage.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.RIGHT));
				} else {
					vHolder.chatImage.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.LEFT));
				}
				
				vHolder.chatImage.setImageDrawable(drawable);
				System.gc();
			} else {
				// Placeholder shown when the body is empty or did not decode into a cached bitmap.
				vHolder.chatImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
			}
			// The listener reads the message back from the tag rather than capturing it.
			vHolder.chatImage.setTag(message);
			vHolder.chatImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Message message = (Message) v.getTag();
					// Prefers the local file path, passing the file id as well; falls back to the
					// file id alone; with neither, the tap does nothing.
					if (!StringUtil.isEmpty(message.getFilePath())) {
						Intent intent = new Intent(ctx,
								ViewLargerPic.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("pic_path", message.getFilePath());
						intent.putExtra("fileid", message.getFIleId());
						intent.putExtra("isIcon", false);
						ctx.startMyActivity(intent);
					} else if(message.getFIleId() != null && message.getFIleId().length() > 0){
						Intent intent = new Intent(ctx,
								ViewLargerPic.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("fileid", message.getFIleId());
						intent.putExtra("isIcon", false);
						ctx.startMyActivity(intent);
					}
				}
			});
			break;
		}
		default:
			vHolder.chat_text_layout.setVisibility(View.GONE);
			vHolder.chatText.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}
	
    private View getConvertView(Message message){
	View convertView = null;
	if (message.getFrom() != null
			&& message.getFrom().equals(App.myVcard.getJid())) {
		convertView = layoutInflater.inflate(
				R.layout.chat_secretary_right_item, null);
		isFromMe = true;
	} else {
		convertView = layoutInflater.inflate(
				R.layout.chat_secretary_left_item, null);
		isFromMe = false;
	}
	return convertView;
    }
    
    
	
	
	/**
	 * Offset = content height − viewport height + 100. Example: 2000 px of content in an 800 px
	 * view scrolls to 1300. When the content fits, off ≤ 0 and nothing scrolls.
	 */
	private Runnable scrollToBottom = new Runnable() {
        @Override
        public void run() {
        	int off = chatMainView.getMeasuredHeight() - mScrollView.getHeight() + 100;
            if (off > 0) {
            	mScrollView.smoothScrollTo(0, off);
            }
        }
    };
    
    /**
     * 滚动至底部
     */
    public void scrollToBottom(){
    	// Uses a longer 150 ms delay than the internal 50 ms posts, giving more time for layout to
    	// finish.
    	Handler handler = new Handler();
        handler.postDelayed(scrollToBottom, 150);
    }
    

	
	/**
	 * Message id to decoded image bitmap; filled in getView and emptied only by clearBitmapCache.
	 */
	private	HashMap<String, Bitmap> map = new HashMap<String, Bitmap>();
		
		/**
		 * 释放所有加载的图片资源
		 */
		private void clearBitmapCache(){
			// Recycles each cached bitmap and then empties the map, so the next getView for those
			// ids decodes again.
			if(map != null &&  map.size() > 0){
				ALLog.d("清除图片缓存 "+map.size());
				Iterator<String> iter = map.keySet().iterator();
				int i = 0 ;
				while (iter.hasNext()) {
					i++;
					Bitmap bitmap = map.get(iter.next());
					ALLog.d("开始销毁 "+i+"");
					if(bitmap != null){
					 RecycleBitmapUtils.recycleBitmap(bitmap);	
					}
				}
				ALLog.d("销毁完成 ");
				map.clear();
			}
		}
	
	/**
	 * A new holder per inflated view; it only gathers the item's child views for getView, since
	 * views here are never recycled.
	 */
	private class ViewHolder {
		public NetworkedCacheableImageView chat_avatar;
		public View chat_text_layout;
		public TextView chatText;
		public TextView timetemp;
		public ImageView chatImage;
	}
}

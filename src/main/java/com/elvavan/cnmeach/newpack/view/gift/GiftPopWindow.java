/*
 * Fills one inflated gift popup layout in several modes: a plaza gift's price and description
 * (showGifts), a single gift to send (the sendGifts overloads), a paged gift list with a row of up
 * to five receiver avatars (sendSwornGifts, sendMarryGifts), or a titled list of luck-heart counts
 * (showBuyLuckHeart). A caller constructs the view, calls one mode method with the PopupWindow
 * hosting it, and the send button reports the chosen gift and the broadcast checkbox state through
 * OnSendGiftButtonClickCallback. The static fields curSendGifts, button_layout, new_receiver_data
 * and limit_text are shared by every instance, so the static updateLimitGiftsRemainder writes into
 * whichever instance ran init last. Limit gifts broadcast a count request carrying the gift id,
 * and onDismiss releases backgrounds and trims cached bitmaps for recycleTag.
 */
package com.elvavan.cnmeach.newpack.view.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltenor.view.library.PagedAdapter;
import com.caltenor.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.plazanet.PlazaGift;
import com.elvavan.cnmeach.newpack.util.ALTimeUtils;
import com.elvavan.cnmeach.newpack.view.CommonViewManager;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Fellow;
import net.dalrira.Gifts;
import net.dalrira.MarrySendGiftInfo;

/**
 * Implementing PopupWindow.OnDismissListener lets a hosting PopupWindow call onDismiss, which
 * clears the pager list and title backgrounds and trims bitmap memory for recycleTag; that happens
 * only if the caller registers this instance as the window's dismiss listener.
 */
public class GiftPopWindow extends LinearLayout implements PopupWindow.OnDismissListener {

	private final String TAG = "GiftPopWindow";
	/**
	 * Gift currently on screen in the paged modes; the sworn and marry send buttons pass this
	 * value to the callback, so the page-change listeners rewrite it whenever the page moves.
	 * Being static, opening another popup replaces it for every instance.
	 */
	public static Gifts curSendGifts;
	private TextView send_gift_notice; // 发送部分礼物时显示的提示

	private TextView gift_name;
	private TextView price_title;
	private TextView gift_price;
	private TextView receiver_data;
	private TextView receiver_title;
	private TextView send_inditor;
	private CheckBox checkbox_gift_broadcast;
	/**
	 * Static and reassigned by every init call, so with two popups alive this refers to the one
	 * constructed last; each mode method installs its own click listener and background on it.
	 */
	public static LinearLayout button_layout;
	private TextView button_text;
	private NetworkedCacheableImageView gift_img;
	private TextView receiver_gift_price;
	public LinearLayout receiver_layout;
	public LinearLayout send_gift_layout;
	/**
	 * Static like button_layout; showGifts(PlazaGift) clears it and returns it so the caller can
	 * write its own text into it.
	 */
	public static TextView new_receiver_data;
	private TextView receiver_price_title;
	/**
	 * Static so updateLimitGiftsRemainder can reach it without an instance; init overwrites it
	 * each time a popup is built.
	 */
	public static TextView limit_text; // 限量礼物的剩余数量的贴纸
	private ListView lv_buy_luck_heart_count;

	private RelativeLayout rl_title_layout;
	private TextView tv_title;
	private ImageButton img_btn_left, img_btn_right;
	private View left_top_label;
	/**
	 * Tag grouping this popup's cached bitmaps; it is handed to each GuideAdapter and to
	 * trimMemory on recycle. It stays empty unless the two-argument constructor, setRecycleTag, or
	 * showGifts(PlazaGift, String) with a gift image sets it.
	 */
	private String recycleTag = "";
	private PagedView pagedView;

	private LinearLayout discount_layout;// 打折布局
	private TextView discount_time;// 打折有效期限

	/**
	 * Values for the direction argument of setDrawable; every call in this class passes 1, which
	 * places the currency icon to the left of the price text.
	 */
	private final int LEFT = 1;
	private final int RIGHT = 2;

	/**
	 * Receiver for send-button presses; it may be null, in which case sendGift does nothing and
	 * the send buttons only dismiss the popup.
	 */
	private OnSendGiftButtonClickCallback callck;

	/**
	 * Every constructor inflates show_gift_layout into this view before init, because init looks
	 * up the child views by id and would find none if it ran first.
	 */
	public GiftPopWindow(Context context) {
		super(context);
		App.layoutinflater.inflate(R.layout.show_gift_layout, this);
		init();
	}

	/**
	 * Sets recycleTag before inflating so later GuideAdapter pages and cache trims use this tag.
	 */
	public GiftPopWindow(Context context, String recycleTag) {
		super(context);
		this.recycleTag = recycleTag;
		App.layoutinflater.inflate(R.layout.show_gift_layout, this);
		init();
	}

	public void setRecycleTag(String recycleTag) {
		this.recycleTag = recycleTag;
	}

	/**
	 * Supplies the send callback at construction; setSendGiftButtonClickCallback can replace it
	 * later.
	 */
	public GiftPopWindow(Context context, OnSendGiftButtonClickCallback cks) {
		super(context);
		callck = cks;
		App.layoutinflater.inflate(R.layout.show_gift_layout, this);
		init();
	}

	/**
	 * Binds every child view once; the mode methods only toggle visibility and content on these
	 * references, so an id absent from the layout leaves a null field that fails in whichever mode
	 * touches it.
	 */
	private void init() {
		gift_name = (TextView) findViewById(R.id.gift_name);
		price_title = (TextView) findViewById(R.id.price_title);
		gift_price = (TextView) findViewById(R.id.gift_price);
		receiver_data = (TextView) findViewById(R.id.receiver_data);
		receiver_title = (TextView) findViewById(R.id.receiver_title);
		send_inditor = (TextView) findViewById(R.id.send_inditor);
		checkbox_gift_broadcast = (CheckBox) findViewById(R.id.checkbox_gift_broadcast);
		// Writes the static button field, replacing the reference kept from any earlier instance.
		button_layout = (LinearLayout) findViewById(R.id.button_layout);
		gift_img = (NetworkedCacheableImageView) findViewById(R.id.gift_img);
		receiver_gift_price = (TextView) findViewById(R.id.receiver_gift_price);

		new_receiver_data = (TextView) findViewById(R.id.new_receiver_data);

		receiver_layout = (LinearLayout) findViewById(R.id.receiver_layout);
		send_gift_layout = (LinearLayout) findViewById(R.id.send_gift_layout);
		left_top_label = findViewById(R.id.left_top_label);
		receiver_price_title = (TextView) findViewById(R.id.receiver_price_title);
		limit_text = (TextView) findViewById(R.id.limit_text);
		lv_buy_luck_heart_count = (ListView) findViewById(R.id.lv_buy_luck_heart_count);

		rl_title_layout = (RelativeLayout) findViewById(R.id.rl_title_layout);
		tv_title = (TextView) findViewById(com.yalantis.ucrop.R.id.tv_title);
		img_btn_left = (ImageButton) findViewById(R.id.leftBtn);
		img_btn_right = (ImageButton) findViewById(R.id.rightBtn);

		swornSendGiftLayout = (LinearLayout) findViewById(R.id.sworn_send_gift);
		swornIcon1Layout = (LinearLayout) findViewById(R.id.sworn_icon1_layout);
		swornIcon2Layout = (LinearLayout) findViewById(R.id.sworn_icon2_layout);
		swornIcon3Layout = (LinearLayout) findViewById(R.id.sworn_icon3_layout);
		swornIcon4Layout = (LinearLayout) findViewById(R.id.sworn_icon4_layout);
		swornIcon5Layout = (LinearLayout) findViewById(R.id.sworn_icon5_layout);

		swornIcon1 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon1);
		swornIcon2 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon2);
		swornIcon3 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon3);
		swornIcon4 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon4);
		swornIcon5 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon5);

		swornIcon1Cover = (ImageView) findViewById(R.id.sworn_icon1_cover);
		swornIcon2Cover = (ImageView) findViewById(R.id.sworn_icon2_cover);
		swornIcon3Cover = (ImageView) findViewById(R.id.sworn_icon3_cover);
		swornIcon4Cover = (ImageView) findViewById(R.id.sworn_icon4_cover);
		swornIcon5Cover = (ImageView) findViewById(R.id.sworn_icon5_cover);

		swornIcon1Text = (TextView) findViewById(R.id.sworn_icon1_text);
		swornIcon2Text = (TextView) findViewById(R.id.sworn_icon2_text);
		swornIcon3Text = (TextView) findViewById(R.id.sworn_icon3_text);
		swornIcon4Text = (TextView) findViewById(R.id.sworn_icon4_text);
		swornIcon5Text = (TextView) findViewById(R.id.sworn_icon5_text);

		button_text = (TextView) findViewById(R.id.button_text);

		discount_layout = (LinearLayout) findViewById(R.id.discount_layout);
		discount_time = (TextView) findViewById(R.id.discount_time);
		send_gift_notice = (TextView) findViewById(R.id.send_gift_notice);

	}
	
	/**
	 * Lets the caller change the send button label; sendSwornGifts, sendMarryGifts and
	 * sendGifts(list) set it to the edit-gift text for custom gifts.
	 */
	public TextView getButtonText() {
		return button_text;
	}

	/**
	 * Gift list backing the pager and the page listeners. sendSwornGifts, sendMarryGifts and
	 * sendGifts(list) set it, and recycleLocalBitmapDrawer sets it to null, so one of those must
	 * run again before updateGiftInfo or updateInditor reads it.
	 */
	private ArrayList<Gifts> photos;
	private String inditorStr;
	private String giftNameStr;
	/**
	 * Description shown in the sworn and marry modes; it is replaced only when the gift exists in
	 * the local database and has a non-empty desc2, otherwise it keeps its previous value across
	 * calls.
	 */
	private String contentStr;
	private int goldOrSilverImgRes;
	private boolean isYuanBaoFlag;
	private int swornGiftCurrent;
	private ImageView swornIcon1Cover;
	private ImageView swornIcon2Cover;
	private ImageView swornIcon3Cover;
	private ImageView swornIcon4Cover;
	private ImageView swornIcon5Cover;

	private LinearLayout swornSendGiftLayout;
	private LinearLayout swornIcon1Layout;
	private LinearLayout swornIcon2Layout;
	private LinearLayout swornIcon3Layout;
	private LinearLayout swornIcon4Layout;
	private LinearLayout swornIcon5Layout;

	private NetworkedCacheableImageView swornIcon1;
	private NetworkedCacheableImageView swornIcon2;
	private NetworkedCacheableImageView swornIcon3;
	private NetworkedCacheableImageView swornIcon4;
	private NetworkedCacheableImageView swornIcon5;

	private TextView swornIcon1Text;
	private TextView swornIcon2Text;
	private TextView swornIcon3Text;
	private TextView swornIcon4Text;
	private TextView swornIcon5Text;

	/**
	 * Posts and cancels showWarnRun. The click handler in sendGifts(PlazaGift) removes the pending
	 * run and sets this field to null, and both notice paths create a new Handler when they find
	 * it null.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			default:
				break;
			}
		};
	};
	/**
	 * Hides the send notice after the delay; INVISIBLE keeps the notice's space, so the rest of
	 * the layout does not shift when it disappears.
	 */
	Runnable showWarnRun = new Runnable() {
		public void run() {

			if (send_gift_notice != null) {
				send_gift_notice.setVisibility(View.INVISIBLE);
			}

		}
	};
	/**
	 * Set false when the sworn or marry mode opens and true once any avatar is tapped; their send
	 * buttons send only while it is true and otherwise show the caller's toast.
	 */
	private boolean isChooicePeople = false;

	/**
	 * Runs updateGiftInfo before doRecycleSelected; the order matters because doRecycleSelected
	 * sets photos to null, and updateGiftInfo reads photos to find the new page's gift.
	 */
	private PagedView.OnPagedViewChangeListener sendGiftsListener = new PagedView.OnPagedViewChangeListener() {

		@Override
		public void onStopTracking(PagedView pagedView) {
		}

		@Override
		public void onStartTracking(PagedView pagedView) {
		}

		@Override
		public void onPageChanged(PagedView pagedView, int previousPage,
				int newPage) {
			updateGiftInfo(previousPage, newPage);
			doRecycleSelected();
		}
	};

	/**
	 * Shows a plaza gift's name, price and description without send controls. Price and currency
	 * come from the stored Gifts record with the same id; when no record exists the method returns
	 * after setting only the name. A non-yuanbao gift gets the gold icon and
	 * plaza_gift_show_content, a yuanbao gift the silver icon and the yuanbao string.
	 */
	public void showGifts(PlazaGift g, String recycleTag) {
		CommonViewManager.goneView(send_gift_layout);
		gift_name.setText(g.getName());
		String content;
		Gifts gift = App.dbUtil.loadCurGiftById(g.getId());
		if (gift == null) {
			return;
		}
		boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(gift
				.getMoneyType());
		int res = R.drawable.gift_icon_price_mini;
		content = App.ctx.getString(R.string.plaza_gift_show_content);
		String gold = gift.getPrice();
		if (isYuanbao) {
			content = App.ctx
					.getString(R.string.plaza_gift_show_content_yuanbao);
			res = R.drawable.gift_icon_silver_mini;
		}
		// The format string receives price, name and points in that order; for a stored price of
		// "100" the first placeholder shows 100.
		content = String.format(content, gold, g.getName(), g.getPoints());
		// A non-empty desc2 on the stored record replaces the formatted text entirely.
		if (!TextUtils.isEmpty(g.getId())) {
			Gifts tmp = App.dbUtil.loadCurGiftById(g.getId());
			if (tmp != null && !TextUtils.isEmpty(tmp.getDesc2())) {
				content = tmp.getDesc2();
			}
		}
		receiver_gift_price.setText(gold);
		setDrawable(res, receiver_gift_price, 1);
		new_receiver_data.setText(content);
		if (!StringUtil.isNull(g.getFileid())) {
			// recycleTag is taken from the argument only when there is an image to load, so a gift
			// without a file id keeps the earlier tag.
			this.recycleTag = recycleTag;
			String s = App.getBareFileId(g.getFileid());
			ImageLoaderUtil.getInstance().loadImage(s, gift_img, true);
		} else {
			// Clears the image left over from a previously shown gift.
			gift_img.setImageBitmap(null);
		}
	}

	/**
	 * Reuses the popup as a titled list: hides the send, receiver, pager and image sections, shows
	 * the title line, and hands the caller's adapter to the luck-heart list.
	 */
	public void showBuyLuckHeart(String title, BaseAdapter adapter) {
		CommonViewManager.goneView(send_gift_layout);
		CommonViewManager.goneView(receiver_layout);
		CommonViewManager.goneView(findViewById(R.id.new_pageView));
		CommonViewManager.goneView(gift_img);
		findViewById(R.id.popup_window_title_line).setVisibility(View.VISIBLE);
		// Clears the title background and gives the title bar 3-pixel side margins; setMargins
		// takes raw pixels, not dp.
		rl_title_layout.setBackgroundDrawable(null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(3, 0, 3, 0);
		rl_title_layout.setLayoutParams(params);

		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(title);
		tv_title.setTextColor(Color.BLACK);
		lv_buy_luck_heart_count.setAdapter(adapter);
	}

	/**
	 * Same lookup as showGifts(PlazaGift, String) but leaves the description view empty and
	 * returns it for the caller to fill; it also returns that view when the gift is not found,
	 * after setting only the name. recycleTag is left unchanged.
	 */
	public TextView showGifts(PlazaGift g) {
		CommonViewManager.goneView(send_gift_layout);
		gift_name.setText(g.getName());
		String content;
		Gifts gift = App.dbUtil.loadCurGiftById(g.getId());
		if (gift == null) {
			return new_receiver_data;
		}
		boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(gift
				.getMoneyType());
		int res = R.drawable.gift_icon_price_mini;
		content = App.ctx.getString(R.string.plaza_gift_show_content);
		String gold = gift.getPrice();
		if (isYuanbao) {
			content = App.ctx
					.getString(R.string.plaza_gift_show_content_yuanbao);
			res = R.drawable.gift_icon_silver_mini;
		}
		content = String.format(content, gold, g.getName(), g.getPoints());
		if (!TextUtils.isEmpty(g.getId())) {
			Gifts tmp = App.dbUtil.loadCurGiftById(g.getId());
			if (tmp != null && !TextUtils.isEmpty(tmp.getDesc2())) {
				content = tmp.getDesc2();
			}
		}
		receiver_gift_price.setText(gold);
		setDrawable(res, receiver_gift_price, 1);
		new_receiver_data.setText("");
		if (!StringUtil.isNull(g.getFileid())) {
			String s = App.getBareFileId(g.getFileid());
			ImageLoaderUtil.getInstance().loadImage(s, gift_img, true);
		} else {
			gift_img.setImageBitmap(null);
		}
		return new_receiver_data;
	}

	/**
	 * Single-gift send mode: hides the receiver section, shows the indicator, and wires the send
	 * button to dismiss the popup and report the gift. It returns before wiring the button when
	 * the gift id has no stored record, so the static button keeps whatever listener it had.
	 */
	public void sendGifts(PlazaGift g, final PopupWindow pop) {

		CommonViewManager.goneView(receiver_layout);
		CommonViewManager.showView(send_inditor);
		gift_name.setText(g.getName());
		String content;
		final Gifts gift = App.dbUtil.loadCurGiftById(g.getId());
		if (gift == null) {
			return;
		}
		boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(gift
				.getMoneyType());
		int res = R.drawable.gift_icon_price_mini;
		content = App.ctx.getString(R.string.plaza_gift_show_content);
		String gold = gift.getPrice();
		if (isYuanbao) {
			content = App.ctx
					.getString(R.string.plaza_gift_show_content_yuanbao);
			res = R.drawable.gift_icon_silver_mini;
		}
		content = String.format(content, gold, g.getName(), g.getPoints());
		if (!TextUtils.isEmpty(g.getId())) {
			Gifts tmp = App.dbUtil.loadCurGiftById(g.getId());
			if (tmp != null && !TextUtils.isEmpty(tmp.getDesc2())) {
				content = tmp.getDesc2();
			}
		}
		gift_price.setText(gold);
		setDrawable(res, receiver_gift_price, 1);

		// Installs a listener that does nothing, replacing any listener set on the checkbox
		// earlier.
		checkbox_gift_broadcast
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

					}
				});

		if (TextUtils.isEmpty(gift.getPrecious())
				|| !gift.getPrecious().equals("true")) {
			checkbox_gift_broadcast.setVisibility(View.GONE);
		} else {
			checkbox_gift_broadcast.setVisibility(View.GONE);
		}

		// The popup is dismissed before the callback runs; any pending hide of the notice is then
		// cancelled and the handler dropped, so showWarnRun does not fire after the popup is gone.
		button_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				sendGift(gift);
				if (mHandler != null) {
					mHandler.removeCallbacks(showWarnRun);
					mHandler = null;
				}

			}
		});

		receiver_data.setText(content);

		if (!StringUtil.isNull(gift.getFileId())) {
			String s = App.getBareFileId(gift.getFileId());
			ImageLoaderUtil.getInstance().loadImage(s, gift_img, true);
		} else {
			gift_img.setImageBitmap(null);
		}
		
		// 这些礼物赠送时显示提示，3秒后隐藏
		if ("251".equals(gift.getId()) || "252".equals(gift.getId())
				|| "253".equals(gift.getId()) || "571".equals(gift.getId())
				|| "406".equals(gift.getId()) || "407".equals(gift.getId())
				|| "408".equals(gift.getId()) || "574".equals(gift.getId())) {

			// The handler is recreated when an earlier send click set it to null; each call posts
			// another hide, and whichever runs first hides the notice.
			send_gift_notice.setVisibility(View.VISIBLE);
			if (mHandler == null) {
				mHandler = new Handler();
			}
			mHandler.postDelayed(showWarnRun, 3000);
		}

	}

	/**
	 * Paged send mode with a receiver picker. It resets the chosen receiver, fills the header from
	 * list.get(index), scrolls the pager to index, and shows avatars and seniority for fellowList.
	 * fellowList must hold at least two entries because slots one and two are filled
	 * unconditionally; sizes 2 to 5 set the other slots, and any other size leaves slots three to
	 * five as a previous call left them.
	 */
	public void sendSwornGifts(final ArrayList<Gifts> list, final int index,
			final PopupWindow pop, final ArrayList<Fellow> fellowList,
			final String toastStr) {

		App.swornGiftReceiverJid = null;
		isChooicePeople = false;
		rl_title_layout.setBackgroundResource(R.drawable.gift_bomb_bg_2);
		left_top_label.setVisibility(View.GONE);
		CommonViewManager.goneView(receiver_layout);
		CommonViewManager.goneView(gift_img);
		photos = list;
		final Gifts g = photos.get(index);
		curSendGifts = g;
		final int listSize = list.size();

		// The indicator is one-based: index 2 in a list of 10 shows "3/10".
		inditorStr = (index + 1) + "/" + listSize;
		send_inditor.setText(inditorStr);
		giftNameStr = g.getName();
		gift_name.setText(giftNameStr);
		checkbox_gift_broadcast.setClickable(true);
		CommonViewManager.goneView(limit_text);
		button_layout.setEnabled(true);
		button_layout
				.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);
		String gold = g.getPrice();
		gift_price.setText(gold);
		isYuanBaoFlag = Gifts.MONEY_TYPE_YUANBAO.equals(g.getMoneyType());
		goldOrSilverImgRes = R.drawable.gift_icon_price_mini;
		if (isYuanBaoFlag) {
			goldOrSilverImgRes = R.drawable.gift_icon_silver_mini;
		}
		setDrawable(goldOrSilverImgRes, gift_price, 1);
		// contentStr changes only when the gift is stored locally and g has a desc2; otherwise the
		// previous text is shown.
		final Gifts tmp = App.dbUtil.loadCurGiftById(g.getId());
		if (tmp != null && !TextUtils.isEmpty(g.getDesc2())) {
			contentStr = g.getDesc2();
		}
		receiver_data.setText(contentStr);
		if (TextUtils.isEmpty(curSendGifts.getPrecious())
				|| !curSendGifts.getPrecious().equals("true")) {
			checkbox_gift_broadcast.setVisibility(View.GONE);
		} else {
			checkbox_gift_broadcast.setVisibility(View.GONE);
		}
		// A new GuideAdapter is built on every call, pointing at the same list object as photos.
		pagedView = (PagedView) findViewById(R.id.new_pageView);
		pagedView.setAdapter(new GuideAdapter(photos, recycleTag));
		pagedView.smoothScrollToPage(index);
		pagedView.setOnPageChangeListener(new PagedView.OnPagedViewChangeListener() {

			@Override
			public void onStopTracking(PagedView pagedView) {
			}

			@Override
			public void onStartTracking(PagedView pagedView) {
			}

			// Keeps the header in step with the pager: indicator, name, curSendGifts, currency
			// icon and price all follow newPage, so the send button sends the visible gift.
			@Override
			public void onPageChanged(PagedView pagedView, int previousPage,
					int newPage) {

				inditorStr = (newPage + 1) + "/" + listSize;
				send_inditor.setText(inditorStr);
				giftNameStr = photos.get(newPage).getName();
				gift_name.setText(giftNameStr);
				swornGiftCurrent = newPage;
				curSendGifts = photos.get(newPage);

				goldOrSilverImgRes = R.drawable.gift_icon_price_mini;
				isYuanBaoFlag = Gifts.MONEY_TYPE_YUANBAO.equals(photos.get(
						newPage).getMoneyType());
				if (isYuanBaoFlag) {
					goldOrSilverImgRes = R.drawable.gift_icon_silver_mini;
				}
				setDrawable(goldOrSilverImgRes, gift_price, 1);

				gift_price.setText(photos.get(newPage).getPrice());
				if (TextUtils.isEmpty(curSendGifts.getPrecious())
						|| !curSendGifts.getPrecious().equals("true")) {
					checkbox_gift_broadcast.setVisibility(View.GONE);
				} else {
					checkbox_gift_broadcast.setVisibility(View.GONE);
				}
				final Gifts tmp = App.dbUtil.loadCurGiftById(g.getId());
				if (tmp != null && !TextUtils.isEmpty(g.getDesc2())) {
					contentStr = photos.get(newPage).getDesc2();
				}
				receiver_data.setText(contentStr);

			}
		});

		// The arrow buttons only move the pager; the header updates through onPageChanged.
		img_btn_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pagedView.smoothScrollToPrevious();

			}
		});

		img_btn_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pagedView.smoothScrollToNext();

			}
		});

		// Both outcomes dismiss the popup; App.isChooiceSwornGiftTo records whether a receiver had
		// been picked before the press.
		button_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isChooicePeople) {
					sendGift(curSendGifts);
					App.isChooiceSwornGiftTo = true;
				} else {
					App.isChooiceSwornGiftTo = false;
					MyToastUtil.getInstance().showToastOnCenter(toastStr);
				}
				pop.dismiss();
			}
		});

		// Slot count follows fellowList: with three fellows slot three is filled and shown while
		// slots four and five are hidden.
		int fellowListSize = fellowList.size();

		swornIcon1Layout.setVisibility(View.VISIBLE);
		swornIcon2Layout.setVisibility(View.VISIBLE);
		swornIcon1Text.setText(fellowList.get(0).getSeniority());
		swornIcon2Text.setText(fellowList.get(1).getSeniority());

		// The avatar URL is the download base from ImageDirUtil followed by the bare file id of
		// the fellow's avatar.
		ImageLoaderUtil.getInstance().loadImage(
				(ImageDirUtil.getPicDownloadUrl(false) + App
						.getBareFileId(fellowList.get(0).getAvatar())),
				swornIcon1);
		ImageLoaderUtil.getInstance().loadImage(
				(ImageDirUtil.getPicDownloadUrl(false) + App
						.getBareFileId(fellowList.get(1).getAvatar())),
				swornIcon2);

		switch (fellowListSize) {
		default:
			break;
		case 2:
			swornIcon3Layout.setVisibility(View.GONE);
			swornIcon4Layout.setVisibility(View.GONE);
			swornIcon5Layout.setVisibility(View.GONE);
			break;
		case 3:
			ImageLoaderUtil.getInstance().loadImage(
					(ImageDirUtil.getPicDownloadUrl(false) + App
							.getBareFileId(fellowList.get(2).getAvatar())),
					swornIcon3);
			swornIcon3Text.setText(fellowList.get(2).getSeniority());
			swornIcon3Layout.setVisibility(View.VISIBLE);
			swornIcon4Layout.setVisibility(View.GONE);
			swornIcon5Layout.setVisibility(View.GONE);
			break;
		case 4:
			ImageLoaderUtil.getInstance().loadImage(
					(ImageDirUtil.getPicDownloadUrl(false) + App
							.getBareFileId(fellowList.get(2).getAvatar())),
					swornIcon3);
			ImageLoaderUtil.getInstance().loadImage(
					(ImageDirUtil.getPicDownloadUrl(false) + App
							.getBareFileId(fellowList.get(3).getAvatar())),
					swornIcon4);
			swornIcon3Text.setText(fellowList.get(2).getSeniority());
			swornIcon4Text.setText(fellowList.get(3).getSeniority());
			swornIcon3Layout.setVisibility(View.VISIBLE);
			swornIcon4Layout.setVisibility(View.VISIBLE);
			swornIcon5Layout.setVisibility(View.GONE);
			break;
		case 5:
			ImageLoaderUtil.getInstance().loadImage(
					(ImageDirUtil.getPicDownloadUrl(false) + App
							.getBareFileId(fellowList.get(2).getAvatar())),
					swornIcon3);
			ImageLoaderUtil.getInstance().loadImage(
					(ImageDirUtil.getPicDownloadUrl(false) + App
							.getBareFileId(fellowList.get(3).getAvatar())),
					swornIcon4);
			ImageLoaderUtil.getInstance().loadImage(
					(ImageDirUtil.getPicDownloadUrl(false) + App
							.getBareFileId(fellowList.get(4).getAvatar())),
					swornIcon5);
			swornIcon3Text.setText(fellowList.get(2).getSeniority());
			swornIcon4Text.setText(fellowList.get(3).getSeniority());
			swornIcon5Text.setText(fellowList.get(4).getSeniority());
			swornIcon3Layout.setVisibility(View.VISIBLE);
			swornIcon4Layout.setVisibility(View.VISIBLE);
			swornIcon5Layout.setVisibility(View.VISIBLE);
			break;
		}

		// Avatar taps form a single choice: the tapped slot's cover is shown, the other four are
		// hidden, and that fellow's username goes into App.swornGiftReceiverJid. Listeners are set
		// on all five slots; slots beyond fellowList's size are hidden by the switch above for
		// sizes 2 to 4.
		swornIcon1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				swornIcon1Cover.setVisibility(View.VISIBLE);
				isChooicePeople = true;
				App.swornGiftReceiverJid = fellowList.get(0).getUsername();
				swornIcon2Cover.setVisibility(View.GONE);
				swornIcon3Cover.setVisibility(View.GONE);
				swornIcon4Cover.setVisibility(View.GONE);
				swornIcon5Cover.setVisibility(View.GONE);

			}
		});

		swornIcon2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				swornIcon2Cover.setVisibility(View.VISIBLE);
				isChooicePeople = true;
				App.swornGiftReceiverJid = fellowList.get(1).getUsername();
				swornIcon1Cover.setVisibility(View.GONE);
				swornIcon3Cover.setVisibility(View.GONE);
				swornIcon4Cover.setVisibility(View.GONE);
				swornIcon5Cover.setVisibility(View.GONE);

			}
		});
		swornIcon3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				swornIcon3Cover.setVisibility(View.VISIBLE);
				isChooicePeople = true;
				App.swornGiftReceiverJid = fellowList.get(2).getUsername();
				swornIcon1Cover.setVisibility(View.GONE);
				swornIcon2Cover.setVisibility(View.GONE);
				swornIcon4Cover.setVisibility(View.GONE);
				swornIcon5Cover.setVisibility(View.GONE);

			}
		});
		swornIcon4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				swornIcon4Cover.setVisibility(View.VISIBLE);
				isChooicePeople = true;
				App.swornGiftReceiverJid = fellowList.get(3).getUsername();
				swornIcon1Cover.setVisibility(View.GONE);
				swornIcon2Cover.setVisibility(View.GONE);
				swornIcon3Cover.setVisibility(View.GONE);
				swornIcon5Cover.setVisibility(View.GONE);

			}
		});
		swornIcon5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				swornIcon5Cover.setVisibility(View.VISIBLE);
				isChooicePeople = true;
				App.swornGiftReceiverJid = fellowList.get(4).getUsername();
				swornIcon1Cover.setVisibility(View.GONE);
				swornIcon2Cover.setVisibility(View.GONE);
				swornIcon3Cover.setVisibility(View.GONE);
				swornIcon4Cover.setVisibility(View.GONE);

			}
		});

		// A limit gift broadcasts ACTION_REQUEST_GET_LIMIT_GIFT_COUNT with the gift id, disables
		// the send button and shows limit_text, whose text updateLimitGiftsRemainder sets. A
		// non-limit gift gets a button background by kind, and a custom gift also relabels the
		// button.
		if (g.isLimit()) {
			Intent i = new Intent(Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
			i.putExtra("id", g.getId());
			App.ctx.sendBroadcast(i);
			button_layout.setEnabled(false);
			CommonViewManager.showView(limit_text);
			button_layout.setBackgroundResource(R.drawable.gift_botton_limit_selector);
		} else {
			CommonViewManager.goneView(limit_text);
			button_layout.setEnabled(true);
			if (g.isCustomGift()) {
				button_layout
						.setBackgroundResource(R.drawable.blue_button_selector);
				button_text.setText(R.string.string_edit_gift);
			} else if (g.isMingren()) {
				button_layout
						.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);
			} else {
				button_layout
						.setBackgroundResource(R.drawable.yellow_button_selector);
			}
		}

		if (!StringUtil.isNull(g.getFileId())) {
			String s = App.getBareFileId(g.getFileId());
			ImageLoaderUtil.getInstance().loadImage(s, gift_img, true);
		} else {
			gift_img.setImageBitmap(null);
		}

		// Label precedence is discount, then limit, custom, isMingren, hot, none. A discounted
		// limit gift takes the discount label and the yellow button background, yet the button
		// stays disabled and limit_text visible from the block above.
		discount_layout.setVisibility(View.GONE);
		if (g.isDiscount()) {
			left_top_label.setVisibility(View.VISIBLE);
			discount_layout.setVisibility(View.VISIBLE);
			left_top_label
					.setBackgroundResource(R.drawable.gift_icon_discount);
			discount_time.setText("");
			// The end time shown is getDiscountEnd formatted by ALTimeUtils.longParseDate.
			discount_time.setText(ALTimeUtils.longParseDate(g.getDiscountEnd()));
			button_layout
					.setBackgroundResource(R.drawable.yellow_button_selector);
		} else if (g.isLimit()) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label
					.setBackgroundResource(R.drawable.gift_icon_limit_for_window);
			rl_title_layout
					.setBackgroundResource(R.drawable.gift_bomb_bg_limit);
		} else if (g.isCustomGift()) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label
					.setBackgroundResource(R.drawable.gift_icon_customize_10);
			rl_title_layout
					.setBackgroundResource(R.drawable.gift_bomb_bg_customize);
		}

		else if (g.isMingren()) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label
					.setBackgroundResource(R.drawable.gift_icon_celebrity_for_window);
			rl_title_layout
					.setBackgroundResource(R.drawable.gift_bomb_bg_celebrity);
		} else if (g.isHot()) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label.setBackgroundResource(R.drawable.gift_icon_hot_for_window);
			rl_title_layout.setBackgroundResource(R.drawable.gift_bomb_bg_2);
		} else {
			rl_title_layout.setBackgroundResource(R.drawable.gift_bomb_bg_2);
			left_top_label.setVisibility(View.GONE);
		}

	}

	/**
	 * Same flow as sendSwornGifts for a MarrySendGiftInfo list: slots show getUserNick and
	 * getUserAvatar, taps store getUserJid in App.marryGiftReceiverJid, and the send button
	 * records App.isChooiceMarryGiftTo. The list must hold at least two entries, and only sizes 2
	 * to 5 set slots three to five.
	 */
	public void sendMarryGifts(final ArrayList<Gifts> list, final int index,
			final PopupWindow pop,
			final ArrayList<MarrySendGiftInfo> sendGiftInfoList,
			final String toastStr) {

		App.swornGiftReceiverJid = null;
		isChooicePeople = false;
		rl_title_layout.setBackgroundResource(R.drawable.gift_bomb_bg_2);
		left_top_label.setVisibility(View.GONE);
		CommonViewManager.goneView(receiver_layout);
		CommonViewManager.goneView(gift_img);
		photos = list;
		final Gifts g = photos.get(index);
		curSendGifts = g;
		final int listSize = list.size();

		inditorStr = (index + 1) + "/" + listSize;
		send_inditor.setText(inditorStr);
		giftNameStr = g.getName();
		gift_name.setText(giftNameStr);
		checkbox_gift_broadcast.setClickable(true);
		CommonViewManager.goneView(limit_text);
		button_layout.setEnabled(true);
		button_layout
				.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);
		String gold = g.getPrice();
		gift_price.setText(gold);
		isYuanBaoFlag = Gifts.MONEY_TYPE_YUANBAO.equals(g.getMoneyType());
		goldOrSilverImgRes = R.drawable.gift_icon_price_mini;
		if (isYuanBaoFlag) {
			goldOrSilverImgRes = R.drawable.gift_icon_silver_mini;
		}
		setDrawable(goldOrSilverImgRes, gift_price, 1);
		final Gifts tmp = App.dbUtil.loadCurGiftById(g.getId());
		// As in the sworn mode, contentStr keeps its previous value unless the gift is stored
		// locally and has a desc2.
		if (tmp != null && !TextUtils.isEmpty(g.getDesc2())) {
			contentStr = g.getDesc2();
		}
		receiver_data.setText(contentStr);
		if (TextUtils.isEmpty(curSendGifts.getPrecious())
				|| !curSendGifts.getPrecious().equals("true")) {
			checkbox_gift_broadcast.setVisibility(View.GONE);
		} else {
			checkbox_gift_broadcast.setVisibility(View.GONE);
		}
		pagedView = (PagedView) findViewById(R.id.new_pageView);
		pagedView.setAdapter(new GuideAdapter(photos, recycleTag));
		pagedView.smoothScrollToPage(index);
		pagedView.setOnPageChangeListener(new PagedView.OnPagedViewChangeListener() {

			@Override
			public void onStopTracking(PagedView pagedView) {
			}

			@Override
			public void onStartTracking(PagedView pagedView) {
			}

			// Same header updates as the sworn page listener, so curSendGifts always names the
			// visible page's gift.
			@Override
			public void onPageChanged(PagedView pagedView, int previousPage,
					int newPage) {

				inditorStr = (newPage + 1) + "/" + listSize;
				send_inditor.setText(inditorStr);
				giftNameStr = photos.get(newPage).getName();
				gift_name.setText(giftNameStr);
				swornGiftCurrent = newPage;
				curSendGifts = photos.get(newPage);

				goldOrSilverImgRes = R.drawable.gift_icon_price_mini;
				isYuanBaoFlag = Gifts.MONEY_TYPE_YUANBAO.equals(photos.get(
						newPage).getMoneyType());
				if (isYuanBaoFlag) {
					goldOrSilverImgRes = R.drawable.gift_icon_silver_mini;
				}
				setDrawable(goldOrSilverImgRes, gift_price, 1);

				gift_price.setText(photos.get(newPage).getPrice());
				if (TextUtils.isEmpty(curSendGifts.getPrecious())
						|| !curSendGifts.getPrecious().equals("true")) {
					checkbox_gift_broadcast.setVisibility(View.GONE);
				} else {
					checkbox_gift_broadcast.setVisibility(View.GONE);
				}
				final Gifts tmp = App.dbUtil.loadCurGiftById(g.getId());
				if (tmp != null && !TextUtils.isEmpty(g.getDesc2())) {
					contentStr = photos.get(newPage).getDesc2();
				}
				receiver_data.setText(contentStr);

			}
		});

		img_btn_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pagedView.smoothScrollToPrevious();

			}
		});

		img_btn_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pagedView.smoothScrollToNext();

			}
		});

		// The popup closes either way; App.isChooiceMarryGiftTo records whether a receiver was
		// picked before the press.
		button_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isChooicePeople) {
					sendGift(curSendGifts);
					App.isChooiceMarryGiftTo = true;
				} else {
					App.isChooiceMarryGiftTo = false;
					MyToastUtil.getInstance().showToastOnCenter(toastStr);
				}
				pop.dismiss();
			}
		});

		// Same slot rule as the sworn mode, keyed on the size of sendGiftInfoList.
		int sendGiftInfoListSize = sendGiftInfoList.size();

		swornIcon1Layout.setVisibility(View.VISIBLE);
		swornIcon2Layout.setVisibility(View.VISIBLE);
		swornIcon1Text.setText(sendGiftInfoList.get(0).getUserNick());
		swornIcon2Text.setText(sendGiftInfoList.get(1).getUserNick());

		ImageLoaderUtil.getInstance().loadImage(
				(ImageDirUtil.getPicDownloadUrl(false) + App
						.getBareFileId(sendGiftInfoList.get(0).getUserAvatar())),
				swornIcon1);
		ImageLoaderUtil.getInstance().loadImage(
				(ImageDirUtil.getPicDownloadUrl(false) + App
						.getBareFileId(sendGiftInfoList.get(1).getUserAvatar())),
				swornIcon2);

		switch (sendGiftInfoListSize) {
		default:
			break;
		case 2:
			swornIcon3Layout.setVisibility(View.GONE);
			swornIcon4Layout.setVisibility(View.GONE);
			swornIcon5Layout.setVisibility(View.GONE);
			break;
		case 3:
			ImageLoaderUtil.getInstance().loadImage(
					(ImageDirUtil.getPicDownloadUrl(false) + App
							.getBareFileId(sendGiftInfoList.get(2)
									.getUserAvatar())), swornIcon3);
			swornIcon3Text.setText(sendGiftInfoList.get(2).getUserNick());
			swornIcon3Layout.setVisibility(View.VISIBLE);
			swornIcon4Layout.setVisibility(View.GONE);
			swornIcon5Layout.setVisibility(View.GONE);
			break;
		case 4:
			ImageLoaderUtil.getInstance().loadImage(
					(ImageDirUtil.getPicDownloadUrl(false) + App
							.getBareFileId(sendGiftInfoList.get(2)
									.getUserAvatar())), swornIcon3);
			ImageLoaderUtil.getInstance().loadImage(
					(ImageDirUtil.getPicDownloadUrl(false) + App
							.getBareFileId(sendGiftInfoList.get(3)
									.getUserAvatar())), swornIcon4);
			swornIcon3Text.setText(sendGiftInfoList.get(2).getUserNick());
			swornIcon4Text.setText(sendGiftInfoList.get(3).getUserNick());
			swornIcon3Layout.setVisibility(View.VISIBLE);
			swornIcon4Layout.setVisibility(View.VISIBLE);
			swornIcon5Layout.setVisibility(View.GONE);
			break;
		case 5:
			ImageLoaderUtil.getInstance().loadImage(
					(ImageDirUtil.getPicDownloadUrl(false) + App
							.getBareFileId(sendGiftInfoList.get(2)
									.getUserAvatar())), swornIcon3);
			ImageLoaderUtil.getInstance().loadImage(
					(ImageDirUtil.getPicDownloadUrl(false) + App
							.getBareFileId(sendGiftInfoList.get(3)
									.getUserAvatar())), swornIcon4);
			ImageLoaderUtil.getInstance().loadImage(
					(ImageDirUtil.getPicDownloadUrl(false) + App
							.getBareFileId(sendGiftInfoList.get(4)
									.getUserAvatar())), swornIcon5);
			swornIcon3Text.setText(sendGiftInfoList.get(2).getUserNick());
			swornIcon4Text.setText(sendGiftInfoList.get(3).getUserNick());
			swornIcon5Text.setText(sendGiftInfoList.get(4).getUserNick());
			swornIcon3Layout.setVisibility(View.VISIBLE);
			swornIcon4Layout.setVisibility(View.VISIBLE);
			swornIcon5Layout.setVisibility(View.VISIBLE);
			break;
		}

		// Single choice as in the sworn mode; the tapped entry's jid goes into
		// App.marryGiftReceiverJid.
		swornIcon1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				swornIcon1Cover.setVisibility(View.VISIBLE);
				isChooicePeople = true;
				App.marryGiftReceiverJid = sendGiftInfoList.get(0)
						.getUserJid();
				swornIcon2Cover.setVisibility(View.GONE);
				swornIcon3Cover.setVisibility(View.GONE);
				swornIcon4Cover.setVisibility(View.GONE);
				swornIcon5Cover.setVisibility(View.GONE);

			}
		});

		swornIcon2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				swornIcon2Cover.setVisibility(View.VISIBLE);
				isChooicePeople = true;
				App.marryGiftReceiverJid = sendGiftInfoList.get(1)
						.getUserJid();
				swornIcon1Cover.setVisibility(View.GONE);
				swornIcon3Cover.setVisibility(View.GONE);
				swornIcon4Cover.setVisibility(View.GONE);
				swornIcon5Cover.setVisibility(View.GONE);

			}
		});
		swornIcon3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				swornIcon3Cover.setVisibility(View.VISIBLE);
				isChooicePeople = true;
				App.marryGiftReceiverJid = sendGiftInfoList.get(2)
						.getUserJid();
				swornIcon1Cover.setVisibility(View.GONE);
				swornIcon2Cover.setVisibility(View.GONE);
				swornIcon4Cover.setVisibility(View.GONE);
				swornIcon5Cover.setVisibility(View.GONE);

			}
		});
		swornIcon4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				swornIcon4Cover.setVisibility(View.VISIBLE);
				isChooicePeople = true;
				App.marryGiftReceiverJid = sendGiftInfoList.get(3)
						.getUserJid();
				swornIcon1Cover.setVisibility(View.GONE);
				swornIcon2Cover.setVisibility(View.GONE);
				swornIcon3Cover.setVisibility(View.GONE);
				swornIcon5Cover.setVisibility(View.GONE);

			}
		});
		swornIcon5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				swornIcon5Cover.setVisibility(View.VISIBLE);
				isChooicePeople = true;
				App.marryGiftReceiverJid = sendGiftInfoList.get(4)
						.getUserJid();
				swornIcon1Cover.setVisibility(View.GONE);
				swornIcon2Cover.setVisibility(View.GONE);
				swornIcon3Cover.setVisibility(View.GONE);
				swornIcon4Cover.setVisibility(View.GONE);

			}
		});

		// Same limit handling as the sworn mode: count request broadcast, button disabled,
		// limit_text shown.
		if (g.isLimit()) {
			Intent i = new Intent(Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
			i.putExtra("id", g.getId());
			App.ctx.sendBroadcast(i);
			button_layout.setEnabled(false);
			CommonViewManager.showView(limit_text);
			button_layout.setBackgroundResource(R.drawable.gift_botton_limit_selector);
		} else {
			CommonViewManager.goneView(limit_text);
			button_layout.setEnabled(true);
			if (g.isCustomGift()) {
				button_layout
						.setBackgroundResource(R.drawable.blue_button_selector);
				button_text.setText(R.string.string_edit_gift);
			} else if (g.isMingren()) {
				button_layout
						.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);
			} else {
				button_layout
						.setBackgroundResource(R.drawable.yellow_button_selector);
			}
		}

		if (!StringUtil.isNull(g.getFileId())) {
			String s = App.getBareFileId(g.getFileId());
			ImageLoaderUtil.getInstance().loadImage(s, gift_img, true);
		} else {
			gift_img.setImageBitmap(null);
		}

		// Same label precedence as sendSwornGifts.
		discount_layout.setVisibility(View.GONE);
		if (g.isDiscount()) {
			left_top_label.setVisibility(View.VISIBLE);
			discount_layout.setVisibility(View.VISIBLE);
			left_top_label.setBackgroundResource(R.drawable.gift_icon_discount);
			discount_time.setText("");
			discount_time.setText(ALTimeUtils.longParseDate(g.getDiscountEnd()));
			button_layout
					.setBackgroundResource(R.drawable.yellow_button_selector);
		} else if (g.isLimit()) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label
					.setBackgroundResource(R.drawable.gift_icon_limit_for_window);
			rl_title_layout
					.setBackgroundResource(R.drawable.gift_bomb_bg_limit);
		} else if (g.isCustomGift()) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label
					.setBackgroundResource(R.drawable.gift_icon_customize_10);
			rl_title_layout
					.setBackgroundResource(R.drawable.gift_bomb_bg_customize);
		} else if (g.isMingren()) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label
					.setBackgroundResource(R.drawable.gift_icon_celebrity_for_window);
			rl_title_layout
					.setBackgroundResource(R.drawable.gift_bomb_bg_celebrity);
		} else if (g.isHot()) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label.setBackgroundResource(R.drawable.gift_icon_hot_for_window);
			rl_title_layout.setBackgroundResource(R.drawable.gift_bomb_bg_2);
		} else {
			rl_title_layout.setBackgroundResource(R.drawable.gift_bomb_bg_2);
			left_top_label.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows list.get(index) with its image for sending, without a receiver picker, and leaves the
	 * pager and arrow buttons as they are. Unlike the PlazaGift overload, desc2 is read straight
	 * from the list entry with no database lookup.
	 */
	public void sendGifts(ArrayList<Gifts> list, int index,
			final PopupWindow pop) {
		CommonViewManager.goneView(receiver_layout);
		CommonViewManager.showView(gift_img);
		photos = list;
		final Gifts g = photos.get(index);
		gift_name.setText(g.getName());
		curSendGifts = g;
		if (g.isLimit()) {
			Intent i = new Intent(Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
			i.putExtra("id", g.getId());
			App.ctx.sendBroadcast(i);
			button_layout.setEnabled(false);
			CommonViewManager.showView(limit_text);
			button_layout.setBackgroundResource(R.drawable.gift_botton_limit_selector);
		} else {
			CommonViewManager.goneView(limit_text);
			button_layout.setEnabled(true);
			if (g.isCustomGift()) {
				button_layout
						.setBackgroundResource(R.drawable.blue_button_selector);
				button_text.setText(R.string.string_edit_gift);
			} else if (g.isMingren()) {
				button_layout
						.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);
			} else {
				button_layout
						.setBackgroundResource(R.drawable.yellow_button_selector);
			}
		}
		boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(g.getMoneyType());
		int res = R.drawable.gift_icon_price_mini;
		String content = App.ctx.getString(R.string.plaza_gift_show_content);
		String gold = g.getPrice();
		if (isYuanbao) {
			content = App.ctx
					.getString(R.string.plaza_gift_show_content_yuanbao);
			res = R.drawable.gift_icon_silver_mini;
		}
		content = String.format(content, gold, g.getName(), g.getPoints());
		if (!TextUtils.isEmpty(g.getDesc2())) {
			content = g.getDesc2();
		}
		gift_price.setText(gold);
		setDrawable(res, gift_price, 1);

		checkbox_gift_broadcast.setClickable(true);
		if (TextUtils.isEmpty(g.getPrecious())
				|| !g.getPrecious().equals("true")) {
			checkbox_gift_broadcast.setVisibility(View.GONE);
		} else {
			checkbox_gift_broadcast.setVisibility(View.GONE);
		}
		// Sends the gift captured at open, then dismisses, the reverse order of the PlazaGift
		// overload.
		button_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendGift(g);
				pop.dismiss();
			}
		});
		receiver_data.setText(content);

		if (!StringUtil.isNull(g.getFileId())) {
			String s = App.getBareFileId(g.getFileId());
			ImageLoaderUtil.getInstance().loadImage(s, gift_img, true);
		} else {
			gift_img.setImageBitmap(null);
		}

		// Same label precedence as the other send methods.
		discount_layout.setVisibility(View.GONE);
		if (g.isDiscount()) {
			left_top_label.setVisibility(View.VISIBLE);
			discount_layout.setVisibility(View.VISIBLE);
			left_top_label.setBackgroundResource(R.drawable.gift_icon_discount);
			discount_time.setText("");
			discount_time.setText(ALTimeUtils.longParseDate(g.getDiscountEnd()));
			button_layout
					.setBackgroundResource(R.drawable.yellow_button_selector);
		} else if (g.isLimit()) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label
					.setBackgroundResource(R.drawable.gift_icon_limit_for_window);
			rl_title_layout
					.setBackgroundResource(R.drawable.gift_bomb_bg_limit);
		} else if (g.isCustomGift()) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label
					.setBackgroundResource(R.drawable.gift_icon_customize_10);
			rl_title_layout
					.setBackgroundResource(R.drawable.gift_bomb_bg_customize);
		} else if (g.isMingren()) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label
					.setBackgroundResource(R.drawable.gift_icon_celebrity_for_window);
			rl_title_layout
					.setBackgroundResource(R.drawable.gift_bomb_bg_celebrity);
		} else if (g.isHot()) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label.setBackgroundResource(R.drawable.gift_icon_hot_for_window);
			rl_title_layout.setBackgroundResource(R.drawable.gift_bomb_bg_2);
		} else {
			rl_title_layout.setBackgroundResource(R.drawable.gift_bomb_bg_2);
			left_top_label.setVisibility(View.GONE);
		}

		// 这些礼物赠送时显示提示，3秒后隐藏
		if ("251".equals(g.getId()) || "252".equals(g.getId())
				|| "253".equals(g.getId()) || "571".equals(g.getId())
				|| "406".equals(g.getId()) || "407".equals(g.getId())
				|| "408".equals(g.getId()) || "574".equals(g.getId())) {
			// Same notice handling as sendGifts(PlazaGift, PopupWindow), creating the handler
			// again if it was dropped.
			send_gift_notice.setVisibility(View.VISIBLE);
			if (mHandler == null) {
				mHandler = new Handler();
			}
			mHandler.postDelayed(showWarnRun, 3000);
		}

	}

	/**
	 * Forwards the gift and the broadcast checkbox's checked state, which the callback receives as
	 * precious; with no callback set nothing is sent.
	 */
	private void sendGift(Gifts g) {
		if (callck != null) {
			callck.onSendGiftButtonClickCallback(g, checkbox_gift_broadcast.isChecked());
		}
	}

	/**
	 * Implemented by the host to carry out the send for the chosen gift.
	 */
	public interface OnSendGiftButtonClickCallback {
		public abstract void onSendGiftButtonClickCallback(Gifts gift,
				boolean precious);
	}

	public void setSendGiftButtonClickCallback(OnSendGiftButtonClickCallback cb) {
		this.callck = cb;
	}

	/**
	 * Page index most recently applied by updateGiftInfo.
	 */
	private int pos;

	/**
	 * Pager adapter rendering each gift's image in a NewPopGiftItem; getItem and getItemId carry
	 * no data, so pages are built from getCount and getView alone.
	 */
	private class GuideAdapter extends PagedAdapter {
		private ArrayList<Gifts> mList = new ArrayList<Gifts>();
		private String recycleTag;

		public GuideAdapter(ArrayList<Gifts> list, String recycleTag) {
			mList = list;
			this.recycleTag = recycleTag;
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final Gifts g = mList.get(position);
			NewPopGiftItem item = null;

			// A recycled page is cast back to NewPopGiftItem, so any convertView passed in must be
			// one this adapter created; the tag is set again on every bind, new or reused.
			if (convertView == null) {
				item = new NewPopGiftItem(App.ctx, recycleTag);
			} else {
				item = (NewPopGiftItem) convertView;
			}
			item.setRecycleTag(recycleTag);
			item.showGiftImg(g.getFileId());
			return item;
		}
	}

	/**
	 * Applies the gift at pos to the header. Pages whose gift has an empty id are skipped by
	 * scrolling further in the direction of travel: moving from 2 to 3 onto such a page scrolls on
	 * to 4, and that next page change is handled in turn by the same listener. Requires photos to
	 * be non-null and pos within its range.
	 */
	private void updateGiftInfo(int previousPage, int pos) {
		if (photos.get(pos) == null) {
			return;
		}
		final Gifts gift = photos.get(pos);
		// 没有id的占位页直接跳过
		if (TextUtils.isEmpty(gift.getId())) {
			if (pos > previousPage) {
				pagedView.smoothScrollToNext();
			} else {
				pagedView.smoothScrollToPrevious();
			}
		} else {
			curSendGifts = gift;
			// Unlike the send methods, custom gifts get no separate button style or label here.
			if (gift.isLimit()) {
				Intent i = new Intent(
						Events.ACTION_REQUEST_GET_LIMIT_GIFT_COUNT);
				i.putExtra("id", gift.getId());
				App.ctx.sendBroadcast(i);
				button_layout.setEnabled(false);
				CommonViewManager.showView(limit_text);
				button_layout
						.setBackgroundResource(R.drawable.gift_botton_limit_selector);
			} else {
				CommonViewManager.goneView(limit_text);
				button_layout.setEnabled(true);
				if (gift.isMingren()) {
					button_layout
							.setBackgroundResource(R.drawable.gift_botton_celebrity_selector);
				} else {
					button_layout
							.setBackgroundResource(R.drawable.yellow_button_selector);
				}
			}
			if (TextUtils.isEmpty(gift.getPrecious())
					|| !gift.getPrecious().equals("true")) {
				checkbox_gift_broadcast.setVisibility(View.GONE);
			} else {
				checkbox_gift_broadcast.setVisibility(View.GONE);
			}
			gift_name.setText(gift.getName());

			boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(gift
					.getMoneyType());
			int res = R.drawable.gift_icon_price_mini;
			String content = App.ctx
					.getString(R.string.plaza_gift_show_content);
			String gold = gift.getPrice();
			if (isYuanbao) {
				content = App.ctx
						.getString(R.string.plaza_gift_show_content_yuanbao);
				res = R.drawable.gift_icon_silver_mini;
			}
			content = String.format(content, gold, gift.getName(),
					gift.getPoints());
			if (!TextUtils.isEmpty(gift.getDesc2())) {
				content = gift.getDesc2();
			}
			// Label and title background are reset first so the previous page's decoration does
			// not carry over. Precedence here is discount, limit, hot, isMingren with no custom
			// case: a gift that is both hot and isMingren shows the hot label on the default
			// background here, but the isMingren decoration in the send methods.
			left_top_label.setVisibility(View.GONE);
			rl_title_layout.setBackgroundResource(R.drawable.gift_bomb_bg_2);

			discount_layout.setVisibility(View.GONE);
			if (gift.isDiscount()) {
				left_top_label.setVisibility(View.VISIBLE);
				discount_layout.setVisibility(View.VISIBLE);
				left_top_label
						.setBackgroundResource(R.drawable.gift_icon_discount);
				discount_time.setText("");
				discount_time.setText(ALTimeUtils.longParseDate(gift.getDiscountEnd()));
				button_layout
						.setBackgroundResource(R.drawable.yellow_button_selector);
			} else if (gift.isLimit()) {
				left_top_label.setVisibility(View.VISIBLE);
				left_top_label
						.setBackgroundResource(R.drawable.gift_icon_limit_for_window);
				rl_title_layout
						.setBackgroundResource(R.drawable.gift_bomb_bg_limit);
			} else if (gift.isHot()) {
				left_top_label.setVisibility(View.VISIBLE);
				left_top_label
						.setBackgroundResource(R.drawable.gift_icon_hot_for_window);
			} else if (gift.isMingren()) {
				left_top_label.setVisibility(View.VISIBLE);
				left_top_label
						.setBackgroundResource(R.drawable.gift_icon_celebrity_for_window);
				rl_title_layout
						.setBackgroundResource(R.drawable.gift_bomb_bg_celebrity);
			}

			gift_price.setText(gold);
			setDrawable(res, gift_price, 1);
			receiver_data.setText(content);
			// Stores the page before refreshing the indicator from it.
			this.pos = pos;
			updateInditor(pos);
		}
	}

	/**
	 * One-based: pos 0 of 8 gifts shows "1/8".
	 */
	private void updateInditor(int pos) {
		send_inditor.setText((pos + 1) + "/" + photos.size());
	}

	/**
	 * Loads the icon, sizes it to a 12 dp square converted with APPUtils.dip2px, and attaches it
	 * to the left or right of the text; setCompoundDrawables draws with the bounds set here, so
	 * the setBounds call is required. A direction other than LEFT or RIGHT leaves the text view
	 * unchanged.
	 */
	private void setDrawable(int res, TextView view, int direction) {
		Drawable img = App.ctx.getResources().getDrawable(res);
		img.setBounds(0, 0, APPUtils.dip2px(App.ctx, 12.0f),
				APPUtils.dip2px(App.ctx, 12.0f));
		if (direction == LEFT) {
			view.setCompoundDrawables(img, null, null, null);
		} else if (direction == RIGHT) {
			view.setCompoundDrawables(null, null, img, null);
		}
	}

	/**
	 * Runs the full recycle when the hosting window closes.
	 */
	@Override
	public void onDismiss() {
		doRecycle();
	}

	/**
	 * Both recycle methods clear local references first and then trim the shared bitmap cache for
	 * recycleTag; they differ only in the first trimMemory argument.
	 */
	public void doRecycle() {
		recycleLocalBitmapDrawer();
		App.getApplication(App.ctx).getBitmapCache().trimMemory(true, recycleTag);
	}

	public void doRecycleSelected() {
		recycleLocalBitmapDrawer();
		App.getApplication(App.ctx).getBitmapCache().trimMemory(false, recycleTag);
	}

	/**
	 * -1 means no label; any other value shows left_top_label with that resource. The method never
	 * hides the label.
	 */
	public void showLable(int res) {
		if (res != -1) {
			left_top_label.setVisibility(View.VISIBLE);
			left_top_label.setBackgroundResource(res);
		}
	}

	/**
	 * Drops the gift list and the label and title backgrounds so this view no longer references
	 * their drawables; later paging needs a send method to set photos again.
	 */
	private void recycleLocalBitmapDrawer() {
		photos = null;
		if (left_top_label != null) {
			left_top_label.setBackgroundDrawable(null);
		}
		if (rl_title_layout != null) {
			rl_title_layout.setBackgroundDrawable(null);
		}
	}

	/**
	 * Static so code without a reference to the popup can update the count; it formats
	 * string_limit_gift_remain with remain and writes into the limit_text of the most recently
	 * initialized instance, doing nothing if none exists yet.
	 */
	public static void updateLimitGiftsRemainder(String remain) {
		if (limit_text != null) {
			String remainText = String
					.format(App.ctx
							.getString(R.string.string_limit_gift_remain),
							remain);
			limit_text.setText(remainText);
		}
	}
	
}

/*
 * Draws one row of up to four gift slots, each with an image, a name, a price line, a badge and a
 * cover frame, and turns a tap on a slot into a gift action. A caller builds the item with a mode
 * flag, fills slots with setGift and setIndex (and setList for send mode), then calls a showGifts
 * overload. That overload runs reset to blank every slot, sets the background, and then runs the
 * per-slot show methods for the current mode. In send mode each image's tag is the gift's position
 * in the shared list, and a tap calls sendGift or the callback. Otherwise the tag is the Gifts
 * object itself, and a tap opens a detail page or a gift popup.
 */
package com.elvavan.cnmeach.newpack.view.gift;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.ReceiveGiftDetailInfoActivity;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.util.ShowGiftPopWindowsUtil;
import com.elvavan.cnmeach.newpack.util.popwindow.ALPopWindowUtils;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Gifts;

public class NewGiftItem extends LinearLayout {
		private final String TAG = NewGiftItem.class.getSimpleName();
		private final int LEFT = 1;
		private final int RIGHT = 2;
		private ImageView hot1,hot2,hot3,hot4;
		private RelativeLayout layout_price_bg1,layout_price_bg2,layout_price_bg3,layout_price_bg4;
		private TextView price1,price2,price3,price4,desc1,desc2,desc3,desc4;
		private NetworkedCacheableImageView gift1,gift2,gift3,gift4;
		private NetworkedCacheableImageView category;
		private ImageView sender_cover1,sender_cover2,sender_cover3,sender_cover4;
		private NetworkedCacheableImageView sender1,sender2,sender3,sender4;

		private TextView title;

		/**
		 * Selects the send-mode path: newshowGift methods that tag slots with Integer positions,
		 * and sendGift or the callback on tap. Defaults to true, so the first constructor, which
		 * takes no flag, runs in send mode.
		 */
		private boolean isShowingSendGift=true;

		/**
		 * Read only when a slot is tapped outside send mode. True opens the detail activity; false
		 * opens the gift popup and broadcasts a detail request.
		 */
		private boolean isMyGift = true;

		/**
		 * Passed to ShowGiftPopWindowsUtil on every popup call. It stays an empty string when the
		 * constructor used does not supply one and setRecycleTag is never called.
		 */
		private String recycleTag = "";
		/**
		 * Sent with the gift id in the detail-request broadcast. It is null until setJid runs.
		 */
		private String jid;

		/**
		 * In send mode, true skips the send popup and hands list.get(index) straight to callback.
		 */
		private boolean isForLoveBall = false;

		/**
		 * Outside send mode, true adds a sender avatar with a picture cover to filled slots and a
		 * holed cover to empty ones.
		 */
		private boolean isForCustom = false;

		/**
		 * Row frame whose background is replaced by setBackground, or by the bgRes passed to
		 * showGifts(int, String, String).
		 */
		private View background;

		/**
		 * The first and fourth constructors never set this, so it stays null unless setCallback
		 * runs. In that case love-ball taps do nothing.
		 */
		private GiftPopWindow.OnSendGiftButtonClickCallback callback;

		/**
		 * Set only by setBitmapDrawable; each showGifts overload tests it before drawing.
		 */
		private boolean isInited = false;

		/**
		 * Set by the constructors that take isShowingSendGift, and only when that flag is true;
		 * read by setBackground.
		 */
		private boolean isForSendGift;

		/**
		 * When true, the popup opened for another user's gift also receives the send callback and
		 * a send-request button label.
		 */
		private boolean isSendFromReceive = false;

		/**
		 * Gifts for the four slots, written by setGift; a null slot is drawn empty. They persist
		 * across showGifts calls, so a reused item redraws its old gifts unless setGift overwrites
		 * them.
		 */
		private Gifts g1;
		private Gifts g2;
		private Gifts g3;
		private Gifts g4;

		/**
		 * Passed to every ShowGiftPopWindowsUtil call so the popup can report its dismissal.
		 */
		private ALPopWindowUtils.NewPopWindowCallback dismissCallback;

		/**
		 * List positions for each slot in send mode. They become the image's tag and are read back
		 * on tap as the index into list. They default to 0, so a slot whose index is never set
		 * reports position 0.
		 */
		private int index1, index2, index3, index4;

		/**
		 * Shared by all four gift images. The tag type follows the mode, so the cast below matches
		 * only because the same flag chose the show method that set the tag.
		 */
		private OnClickListener giftClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				Gifts g = null;
				int index = -1;

				// Example: in send mode after setIndex(2, 10), the third image carries tag 10, so
				// index becomes 10 and g stays null.
				if (isShowingSendGift) {
					index = (Integer) v.getTag();
				} else {
					g = (Gifts) v.getTag();
				}

				doGiftItemClick(g, index);
			}
		};

		/**
		 * Full gift list for send mode; the slot indexes point into it. sendGift receives the
		 * whole list, and love-ball mode reads list.get(index).
		 */
		private ArrayList<Gifts> list;

		/**
		 * Always inflates the titled layout. It keeps isShowingSendGift at its default true and
		 * isForSendGift false, and stores no send callback.
		 */
		public NewGiftItem(BActivity context, String recycleTag,
				ALPopWindowUtils.NewPopWindowCallback dismissCallback) {
			super(context);

			// Inflating into this attaches the layout's children, which initView then looks up by
			// id, so the inflate must come first.
			App.layoutinflater.inflate(R.layout.new_gift_item_with_title,
					this);
			this.recycleTag = recycleTag;
			this.dismissCallback = dismissCallback;
			initView();
		}

		public void setForCustom(boolean isForCustom) {
			this.isForCustom = isForCustom;
		}

		/**
		 * Picks the layout by mode: the plain layout outside send mode, or the titled one in send
		 * mode, which also sets isForSendGift. recycleTag keeps its empty default here.
		 */
		public NewGiftItem(BActivity context, boolean isShowingSendGift, GiftPopWindow.OnSendGiftButtonClickCallback callback,
				ALPopWindowUtils.NewPopWindowCallback dismissCallback) {
			super(context);
			this.isShowingSendGift = isShowingSendGift;
			if (!isShowingSendGift) {
				App.layoutinflater.inflate(R.layout.new_gift_item, this);
			} else {
				App.layoutinflater.inflate(R.layout.new_gift_item_with_title,
						this);
				isForSendGift = true;
			}
			this.dismissCallback = dismissCallback;
			initView();

			this.callback = callback;
		}

		/**
		 * Same as the previous constructor, but also stores recycleTag for the popup calls.
		 */
		public NewGiftItem(BActivity context, boolean isShowingSendGift, GiftPopWindow.OnSendGiftButtonClickCallback callback,
				ALPopWindowUtils.NewPopWindowCallback dismissCallback, String recycleTag) {
			super(context);
			this.isShowingSendGift = isShowingSendGift;
			if (!isShowingSendGift) {
				App.layoutinflater.inflate(R.layout.new_gift_item, this);
			} else {
				App.layoutinflater.inflate(R.layout.new_gift_item_with_title,
						this);
				isForSendGift = true;
			}
			this.dismissCallback = dismissCallback;
			initView();

			this.callback = callback;
			this.recycleTag = recycleTag;
		}

		public void setCallback(GiftPopWindow.OnSendGiftButtonClickCallback callback) {
			this.callback = callback;
		}

		public void setSendFromReceive(boolean isSendFromReceive) {
			this.isSendFromReceive = isSendFromReceive;
		}

		/**
		 * The drawable arguments are not kept; the call only sets isInited, which every showGifts
		 * overload checks.
		 */
		public void setBitmapDrawable(
				BitmapDrawable gift_icon_limit_for_item,
				BitmapDrawable gift_icon_hot_for_item,
				BitmapDrawable gift_icon_celebrity_for_item,
				BitmapDrawable new_store_listbg,
				BitmapDrawable new_store_listbg2) {
			isInited = true;
		}

		public void setJid(String jid) {
			this.jid = jid;
		}

		public String getJid() {
			return this.jid;
		}

		/**
		 * Inflates the titled layout for either flag value; only the send case sets isForSendGift.
		 * No callback is stored, so setCallback is needed for any callback path.
		 */
		public NewGiftItem(BActivity context,
				boolean isShowingSendGift, String recycleTag,
				ALPopWindowUtils.NewPopWindowCallback dismissCallback) {
			super(context);
			this.recycleTag = recycleTag;
			this.isShowingSendGift = isShowingSendGift;
			if (!isShowingSendGift) {
				App.layoutinflater.inflate(R.layout.new_gift_item_with_title,
						this);
			} else {
				App.layoutinflater.inflate(R.layout.new_gift_item_with_title,
						this);
				isForSendGift = true;
			}
			this.dismissCallback = dismissCallback;
			initView();
		}

		public void setForLoveBall(boolean isForLoveBall) {
			this.isForLoveBall = isForLoveBall;
		}

		public boolean isForLoveBall() {
			return this.isForLoveBall;
		}

		public void setMyGift(boolean isMyGift) {
			this.isMyGift = isMyGift;
		}

		/**
		 * Caches every child view by id and must run after inflation. A missing id leaves its
		 * field null. showView and hideView tolerate that, but the direct setters used elsewhere
		 * need the view to exist in the inflated layout.
		 */
		private void initView() {
			price1 = (TextView) findViewById(R.id.price1);
			price2 = (TextView) findViewById(R.id.price2);
			price3 = (TextView) findViewById(R.id.price3);
			price4 = (TextView) findViewById(R.id.price4);

			hot1 = (ImageView) findViewById(R.id.hot1);

			hot2 = (ImageView) findViewById(R.id.hot2);

			hot3 = (ImageView) findViewById(R.id.hot3);

			hot4 = (ImageView) findViewById(R.id.hot4);

			gift1 = (NetworkedCacheableImageView) findViewById(R.id.gift1);
			gift2 = (NetworkedCacheableImageView) findViewById(R.id.gift2);
			gift3 = (NetworkedCacheableImageView) findViewById(R.id.gift3);
			gift4 = (NetworkedCacheableImageView) findViewById(R.id.gift4);

			layout_price_bg1 = (RelativeLayout) findViewById(R.id.layout_price_bg1);
			layout_price_bg2 = (RelativeLayout) findViewById(R.id.layout_price_bg2);
			layout_price_bg3 = (RelativeLayout) findViewById(R.id.layout_price_bg3);
			layout_price_bg4 = (RelativeLayout) findViewById(R.id.layout_price_bg4);

			// Clears any image source on the badge views, because badges are later drawn as
			// backgrounds with setBackgroundResource.
			hot1.setImageDrawable(null);
			hot2.setImageDrawable(null);
			hot3.setImageDrawable(null);
			hot4.setImageDrawable(null);

			desc1 = (TextView) findViewById(R.id.desc1);
			desc2 = (TextView) findViewById(R.id.desc2);
			desc3 = (TextView) findViewById(R.id.desc3);
			desc4 = (TextView) findViewById(R.id.desc4);
			
			sender_cover1 = (ImageView)findViewById(R.id.sender_cover1);
			sender_cover2 = (ImageView)findViewById(R.id.sender_cover2);
			sender_cover3 = (ImageView)findViewById(R.id.sender_cover3);
			sender_cover4 = (ImageView)findViewById(R.id.sender_cover4);
			
			sender1 = (NetworkedCacheableImageView)findViewById(R.id.sender1);
			sender2 = (NetworkedCacheableImageView)findViewById(R.id.sender2);
			sender3 = (NetworkedCacheableImageView)findViewById(R.id.sender3);
			sender4 = (NetworkedCacheableImageView)findViewById(R.id.sender4);
			
			background = findViewById(R.id.back);
			
			category = (NetworkedCacheableImageView)findViewById(R.id.category);
			
			title = (TextView)findViewById(R.id.text_title);
		}

		public void setRecycleTag(String recycleTag) {
			this.recycleTag = recycleTag;
		}

		/**
		 * Returns all four slots to a blank state. It hides the sender overlays, price rows,
		 * badges and images, empties the texts, and removes the price icons and cover frames. It
		 * also clears the click listeners and hides the category icon and title. Every showGifts
		 * overload calls it first, so a reused item never keeps visuals from an earlier row; the
		 * show methods then make visible only what a filled slot needs.
		 */
		public void reset() {
			
			sender_cover1.setVisibility(GONE);
			sender_cover2.setVisibility(GONE);
			sender_cover3.setVisibility(GONE);
			sender_cover4.setVisibility(GONE);
			sender1.setVisibility(GONE);
			sender2.setVisibility(GONE);
			sender3.setVisibility(GONE);
			sender4.setVisibility(GONE);
			
			layout_price_bg1.setVisibility(GONE);
			layout_price_bg2.setVisibility(GONE);
			layout_price_bg3.setVisibility(GONE);
			layout_price_bg4.setVisibility(GONE);

			price1.setText("");
			price2.setText("");
			price3.setText("");
			price4.setText("");

			desc1.setText("");
			desc2.setText("");
			desc3.setText("");
			desc4.setText("");
			
			hot1.setVisibility(GONE);
			hot2.setVisibility(GONE);
			hot3.setVisibility(GONE);
			hot4.setVisibility(GONE);

			hideView(gift1);
			hideView(gift2);
			hideView(gift3);
			hideView(gift4);

			resetCompoundDrawables(price1);
			resetCompoundDrawables(price2);
			resetCompoundDrawables(price3);
			resetCompoundDrawables(price4);
			
			resetGiftCover(R.id.gift_cover1);
			resetGiftCover(R.id.gift_cover2);
			resetGiftCover(R.id.gift_cover3);
			resetGiftCover(R.id.gift_cover4);
			
			// With the listeners removed, an empty slot, whose tag is set to null later, can never
			// reach the tag cast in giftClickListener.
			setGiftClickListener(gift1, null);
			setGiftClickListener(gift2, null);
			setGiftClickListener(gift3, null);
			setGiftClickListener(gift4, null);
			
			hideView(category);
			hideView(title);
		}

		public void setList(ArrayList<Gifts> list) {
			this.list = list;
		}

		/**
		 * Maps columns 0 to 3 onto g1 to g4 and ignores any other index. It only stores the gift;
		 * nothing is drawn until showGifts runs.
		 */
		public void setGift(int index, Gifts g) {

			switch (index) {

			case 0:
				g1 = g;
				break;
			case 1:
				g2 = g;
				break;
			case 2:
				g3 = g;
				break;
			case 3:
				g4 = g;
				break;
			default:
				break;
			}
		}

		/**
		 * Stores a slot's list position for send mode, using the same column mapping as setGift;
		 * other columns are ignored. Example: setIndex(3, 7) sets index4, so a tap on the fourth
		 * image passes 7 to sendGift.
		 */
		public void setIndex(int column, int index) {
			switch (column) {

			case 0:
				index1 = index;
				break;
			case 1:
				index2 = index;
				break;
			case 2:
				index3 = index;
				break;
			case 3:
				index4 = index;
				break;
			default:
				break;
			}
		}
		
		/**
		 * Default draw path: blank the row, set the frame background, then fill the slots for the
		 * current mode.
		 */
		public void showGifts(boolean isFirstColumn) {
			
			if (!isInited) {
				new Throwable("你没有初始化bitmapdrawable");
			}
			
			reset();
			
			setBackground(isFirstColumn);
			doShowGifts();
		}
		
		/**
		 * Same as showGifts(boolean), but passes showImg to the send-mode path, where false skips
		 * loading the gift images. Outside send mode showImg has no effect.
		 */
		public void showGifts(boolean isFirstColumn ,boolean showImg) {

			if (!isInited) {
				new Throwable("你没有初始化bitmapdrawable");
			}
			
			reset();
			
			setBackground(isFirstColumn);
			doShowGifts(showImg);
		}

		/**
		 * Draws the gifts, then shows the category icon from fileid and the title text name. The
		 * titles come last because reset hides both views.
		 */
		public void showGifts(boolean isFirstColumn ,String fileid,String name){
			if (!isInited) {
				new Throwable("你没有初始化bitmapdrawable");
			}
			
			reset();
			
			setBackground(isFirstColumn);
			doShowGifts();
			showTitles(fileid, name);
		}
		
		/**
		 * Takes an explicit background resource instead of calling setBackground, so no column or
		 * mode flag affects the frame.
		 */
		public void showGifts(int bgRes,String fileid,String name){
			if (!isInited) {
				new Throwable("你没有初始化bitmapdrawable");
			}
			
			reset();
			
			background.setBackgroundResource(bgRes);
			doShowGifts();
			showTitles(fileid, name);
		}

		/**
		 * category and title pass through the null-guarded showView. title.setText is called
		 * directly, though, so this expects a layout that contains the title view.
		 */
		private void showTitles(String fileId, String name) {
			showView(category);
			showView(title);
			title.setText(name);
			setGiftImg(category, fileId);
		}

		/**
		 * Send mode uses the newshowGift methods, which tag slots with list positions and also
		 * skip gifts whose id is empty. Otherwise the showGift methods tag slots with the Gifts
		 * object and skip only null gifts.
		 */
		private void doShowGifts() {
			if (isShowingSendGift) {
				newshowGift1();
				newshowGift2();
				newshowGift3();
				newshowGift4();
			} else {
				showGift1();
				showGift2();
				showGift3();
				showGift4();
			}
		}
		
		private void doShowGifts(boolean showImg) {
			if (isShowingSendGift) {
				newshowGift1(showImg);
				newshowGift2(showImg);
				newshowGift3(showImg);
				newshowGift4(showImg);
			} else {
				showGift1();
				showGift2();
				showGift3();
				showGift4();
			}
		}

		/**
		 * A slot counts as filled only when the gift is non-null with a non-empty id. Badge
		 * priority is discount, limit, custom, isMingren, then hot, and the first match wins.
		 * Discount and hot change only the badge, while limit, custom and isMingren also replace
		 * the cover frame.
		 */
		private void newshowGift1(boolean showImg) {
			if (g1 != null && !TextUtils.isEmpty(g1.getId())) {
				
				gift1.setTag(index1);
				setGiftClickListener(gift1);
				// The default frame is set first, so the badge chain below only overrides it for
				// the special kinds.
				setGiftCover(R.id.gift_cover1, R.drawable.gift_cover);				
				layout_price_bg1.setVisibility(View.VISIBLE);
				
				// With showImg false, the image is neither loaded nor shown and stays hidden from
				// reset.
				setGiftImg(gift1, g1.getFileId(), showImg);
				
				setGiftName(desc1,g1);
				
				// Example: a gift that is both discounted and limited gets only the discount badge
				// and keeps the plain gift_cover frame, since the chain stops at the first match.
				if(g1.isDiscount()){
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_discount_mini);
				}else if (g1.isLimit()) {
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
					setGiftCover(R.id.gift_cover1, R.drawable.gift_cover_limit);
				} else if(g1.isCustomGift()){
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_customize);
					setGiftCover(R.id.gift_cover1, R.drawable.gift_cover_customize);
				} else if (g1.isMingren()) {
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
					setGiftCover(R.id.gift_cover1, R.drawable.gift_cover_celebrity);
				} else if (g1.isHot()) {
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
				} else {
					hot1.setVisibility(View.GONE);
				}

				// The price text gets a 10dp currency icon on its left, chosen by getLeftRes from
				// the gift's money type.
				if (isShowingSendGift) {
					price1.setText(g1.getPrice());
					setDrawable(getLeftRes(g1) , price1 , 1);
				} else {
					price1.setText(g1.getSumCount());
					setDrawable(R.drawable.gift_icon_gift_mini , price1 , 1);
				}
			} else {
				// Empty slot: clear the frame, tag and image. The listener was already removed by
				// reset, so the null tag is never cast.
				resetGiftCover(R.id.gift_cover1);
				gift1.setTag(null);
				gift1.setImageDrawable(null);
			}
		}

		/**
		 * Follows the same rules as slot one. Here the price is set before the badge chain, which
		 * does not change the result because the two steps touch different views.
		 */
		private void newshowGift2(boolean showImg) {
			if (g2 != null && !TextUtils.isEmpty(g2.getId())) {
				gift2.setTag(index2);
				setGiftCover(R.id.gift_cover2, R.drawable.gift_cover);	
				setGiftName(desc2,g2);
				layout_price_bg2.setVisibility(View.VISIBLE);
				
				setGiftImg(gift2, g2.getFileId(), showImg);
				
				setGiftClickListener(gift2);
				
				if (isShowingSendGift) {
					price2.setText(g2.getPrice());
					setDrawable(getLeftRes(g2) , price2 , 1);
				} else {
					price2.setText(g2.getSumCount());
					setDrawable(R.drawable.gift_icon_gift_mini , price2 , 1);
				}
				
				if (g2.isDiscount()) {
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_discount_mini);
				} else if (g2.isLimit()) {
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
					setGiftCover(R.id.gift_cover2, R.drawable.gift_cover_limit);
				} else if(g2.isCustomGift()){
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_customize);
					setGiftCover(R.id.gift_cover2, R.drawable.gift_cover_customize);
				} else if (g2.isMingren()) {
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
					setGiftCover(R.id.gift_cover2, R.drawable.gift_cover_celebrity);
				} else if (g2.isHot()) {
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
				} else {
					hot2.setVisibility(View.GONE);
				}
			} else {
				gift2.setTag(null);
				resetGiftCover(R.id.gift_cover2);
				gift2.setImageDrawable(null);
			}
		}

		/**
		 * Third-slot counterpart of newshowGift1(boolean), with the same fill test, badge priority
		 * and cover overrides.
		 */
		private void newshowGift3(boolean showImg) {
			if (g3 != null && !TextUtils.isEmpty(g3.getId())) {
				gift3.setTag(index3);
				setGiftCover(R.id.gift_cover3, R.drawable.gift_cover);		
				setGiftName(desc3,g3);
				layout_price_bg3.setVisibility(View.VISIBLE);
				setGiftClickListener(gift3);
				
				setGiftImg(gift3, g3.getFileId(), showImg);
				
				if (isShowingSendGift) {
					price3.setText(g3.getPrice());
					setDrawable(getLeftRes(g3) , price3 , 1);
				} else {
					price3.setText(g3.getSumCount());
					setDrawable(R.drawable.gift_icon_gift_mini , price3 , 1);
				}
				
				if (g3.isDiscount()) {
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_discount_mini);
				} else if (g3.isLimit()) {
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
					setGiftCover(R.id.gift_cover3, R.drawable.gift_cover_limit);
				} else if(g3.isCustomGift()){
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_customize);
					setGiftCover(R.id.gift_cover3, R.drawable.gift_cover_customize);
				} else if (g3.isMingren()) {
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
					setGiftCover(R.id.gift_cover3, R.drawable.gift_cover_celebrity);
				} else if (g3.isHot()) {
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
				} else {
					hot3.setVisibility(View.GONE);
				}
			} else {
				gift3.setTag(null);
				resetGiftCover(R.id.gift_cover3);
				gift3.setImageDrawable(null);

			}
		}

		/**
		 * Unlike slots one to three, this slot makes its image view visible explicitly, and hides
		 * it again when the slot is empty.
		 */
		private void newshowGift4(boolean showImg) {
			if (g4 != null && !TextUtils.isEmpty(g4.getId())) {
				gift4.setTag(index4);
				showView(gift4);
				setGiftClickListener(gift4);
				layout_price_bg4.setVisibility(View.VISIBLE);
				setGiftCover(R.id.gift_cover4, R.drawable.gift_cover);	
				
				setGiftName(desc4,g4);
				layout_price_bg1.setVisibility(View.VISIBLE);
				
				setGiftImg(gift4, g4.getFileId(), showImg);
				
				if (isShowingSendGift) {
					price4.setText(g4.getPrice());
					setDrawable(getLeftRes(g4) , price4 , 1);
				} else {
					price4.setText(g4.getSumCount());
					setDrawable(R.drawable.gift_icon_gift_mini , price4 , 1);
				}
				
				if (g4.isDiscount()) {
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_discount_mini);
				} else if (g4.isLimit()) {
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
					setGiftCover(R.id.gift_cover4, R.drawable.gift_cover_limit);
				} else if(g4.isCustomGift()){
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_customize);
					setGiftCover(R.id.gift_cover4, R.drawable.gift_cover_customize);
				} else if (g4.isMingren()) {
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
					setGiftCover(R.id.gift_cover4, R.drawable.gift_cover_celebrity);
				} else if (g4.isHot()) {
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
				} else {
					hot4.setVisibility(View.GONE);
				}
			} else {
				gift4.setTag(null);
				hideView(gift4);
				resetGiftCover(R.id.gift_cover4);
				gift4.setImageDrawable(null);
			}
		}

		/**
		 * Send-mode slot draw without the showImg switch. Its badge chain differs from the showImg
		 * variant: discount, limit, hot, then isMingren, with no custom-gift case. So a gift that
		 * is both hot and isMingren shows the hot badge here. The image loads with the file id as
		 * given, not its bare form.
		 */
		private void newshowGift1() {

			if (g1 != null && !TextUtils.isEmpty(g1.getId())) {
				gift1.setTag(index1);
				setGiftClickListener(gift1);
				// The single-argument setGiftCover applies the plain gift_cover frame.
				setGiftCover(R.id.gift_cover1);
				setGiftName(desc1,g1);
				layout_price_bg1.setVisibility(View.VISIBLE);
				setGiftImg(gift1, g1.getFileId());
				if (g1.isDiscount()) {
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_discount_mini);
				} else if (g1.isLimit()) {
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
					setGiftCover(R.id.gift_cover1, R.drawable.gift_cover_limit);
				} else if (g1.isHot()) {
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
				}else if (g1.isMingren()) {
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
					setGiftCover(R.id.gift_cover1, R.drawable.gift_cover_celebrity);
				}  else {
					hot1.setVisibility(View.GONE);
				}

				if (isShowingSendGift) {
					price1.setText(g1.getPrice());
					setDrawable(getLeftRes(g1) , price1 , 1);
				} else {
					price1.setText(g1.getSumCount());
					setDrawable(R.drawable.gift_icon_gift_mini , price1 , 1);
				}
			} else {
				resetGiftCover(R.id.gift_cover1);
				gift1.setTag(null);
				gift1.setImageDrawable(null);
			}
		}

		/**
		 * Same fill test and badge order as newshowGift1(), applied to the second slot's views.
		 */
		private void newshowGift2() {
			if (g2 != null && !TextUtils.isEmpty(g2.getId())) {
				gift2.setTag(index2);
				setGiftCover(R.id.gift_cover2, R.drawable.gift_cover);	
				setGiftName(desc2,g2);
				layout_price_bg2.setVisibility(View.VISIBLE);
				setGiftImg(gift2, g2.getFileId());
				setGiftClickListener(gift2);
				if (isShowingSendGift) {
					price2.setText(g2.getPrice());
					setDrawable(getLeftRes(g2) , price2 , 1);
				} else {
					price2.setText(g2.getSumCount());
					setDrawable(R.drawable.gift_icon_gift_mini , price2 , 1);
				}
				if (g2.isDiscount()) {
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_discount_mini);
				} else if (g2.isLimit()) {
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
					setGiftCover(R.id.gift_cover2, R.drawable.gift_cover_limit);
				} else if (g2.isHot()) {
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
				} else if (g2.isMingren()) {
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
					setGiftCover(R.id.gift_cover2, R.drawable.gift_cover_celebrity);
				}else{
					hot2.setVisibility(View.GONE);
				}
			} else {
				gift2.setTag(null);
				resetGiftCover(R.id.gift_cover2);
				gift2.setImageDrawable(null);
			}
		}

		/**
		 * Same fill test and badge order as newshowGift1(), applied to the third slot's views.
		 */
		private void newshowGift3() {
			if (g3 != null && !TextUtils.isEmpty(g3.getId())) {
				gift3.setTag(index3);
				setGiftCover(R.id.gift_cover3, R.drawable.gift_cover);	
				layout_price_bg3.setVisibility(View.VISIBLE);
				setGiftName(desc3,g3);
				setGiftClickListener(gift3);
				setGiftImg(gift3, g3.getFileId());
				if (isShowingSendGift) {
					price3.setText(g3.getPrice());
					setDrawable(getLeftRes(g3) , price3 , 1);
				} else {
					price3.setText(g3.getSumCount());
					setDrawable(R.drawable.gift_icon_gift_mini , price3 , 1);
				}
				if (g3.isDiscount()) {
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_discount_mini);
				} else if (g3.isLimit()) {
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
					setGiftCover(R.id.gift_cover3, R.drawable.gift_cover_limit);
				} else if (g3.isHot()) {
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
				} else if (g3.isMingren()) {
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
					setGiftCover(R.id.gift_cover3, R.drawable.gift_cover_celebrity);
				}  else {
					hot3.setVisibility(View.GONE);
				}
			} else {
				gift3.setTag(null);
				resetGiftCover(R.id.gift_cover3);
				gift3.setImageDrawable(null);

			}
		}

		/**
		 * Same fill test and badge order as newshowGift1(), applied to the fourth slot's views.
		 */
		private void newshowGift4() {
			if (g4 != null && !TextUtils.isEmpty(g4.getId())) {
				gift4.setTag(index4);
				setGiftClickListener(gift4);
				setGiftCover(R.id.gift_cover4, R.drawable.gift_cover);	
				setGiftName(desc4,g4);
				layout_price_bg4.setVisibility(View.VISIBLE);
				setGiftImg(gift4, g4.getFileId());
				if (isShowingSendGift) {
					price4.setText(g4.getPrice());
					setDrawable(getLeftRes(g4) , price4 , 1);
				} else {
					price4.setText(g4.getSumCount());
					setDrawable(R.drawable.gift_icon_gift_mini , price4 , 1);
				}
				if (g4.isDiscount()) {
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_discount_mini);
				} else if (g4.isLimit()) {
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
					setGiftCover(R.id.gift_cover4, R.drawable.gift_cover_limit);
				} else if (g4.isHot()) {
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
				} else if (g4.isMingren()) {
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
					setGiftCover(R.id.gift_cover4, R.drawable.gift_cover_celebrity);
				}else {
					hot4.setVisibility(View.GONE);
				}

			} else {
				gift4.setTag(null);
				resetGiftCover(R.id.gift_cover4);
				gift4.setImageDrawable(null);
			}
		}
		
		/**
		 * Chooses the currency icon for the price line: the silver icon when the money type equals
		 * MONEY_TYPE_YUANBAO, otherwise the price icon. The constant is the receiver of equals, so
		 * a null money type falls through to the price icon.
		 */
		private int getLeftRes(Gifts g) {
			boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(g
					.getMoneyType());
			return isYuanbao ? R.drawable.gift_icon_silver_mini
					: R.drawable.gift_icon_price_mini;
		}

		/**
		 * Slot draw outside send mode. It tags the image with the Gifts object itself, so a tap
		 * passes the gift rather than a position. Filled means non-null only; the id is not
		 * checked. Badge order is discount, limit, custom, isMingren, then hot.
		 */
		private void showGift1() {

			if (g1 != null) {
				gift1.setTag(g1);
				showView(gift1);

				setGiftClickListener(gift1);
				
				setGiftCover(R.id.gift_cover1, R.drawable.gift_cover);

				setGiftName(desc1,g1);
				layout_price_bg1.setVisibility(View.VISIBLE);

				setGiftImg(gift1, g1.getFileId());

				// Outside send mode the line shows the count from getSumCount beside the gift
				// icon, instead of a price.
				if (isShowingSendGift) {
					price1.setText(g1.getPrice());
					setDrawable(R.drawable.gift_icon_price_mini , price1 , 1);
				} else {
					price1.setText(g1.getSumCount());
					setDrawable(R.drawable.gift_icon_gift_mini , price1 , 1);
				}

				if (g1.isDiscount()) {
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_discount_mini);
				} else if (g1.isLimit()) {
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
					setGiftCover(R.id.gift_cover1, R.drawable.gift_cover_limit);
				} else if(g1.isCustomGift()){
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_customize);
					setGiftCover(R.id.gift_cover1, R.drawable.gift_cover_customize);
				} else if (g1.isMingren()) {
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
					setGiftCover(R.id.gift_cover1, R.drawable.gift_cover_celebrity);
				}else if (g1.isHot()) {
					hot1.setVisibility(View.VISIBLE);
					hot1.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
				}  else {
					hot1.setVisibility(View.GONE);
				}
				// In custom rows each filled slot gets the plain picture cover plus the sender's
				// avatar, loaded as a circular image.
				if(isForCustom){
					sender_cover1.setVisibility(VISIBLE);
					sender_cover1.setBackgroundResource(R.drawable.gift_picture_cover);
					sender1.setVisibility(VISIBLE);
					showSenderImage(sender1,g1.getSenderavatar());
				}
			} else {
				resetGiftCover(R.id.gift_cover1);
				gift1.setTag(null);
				hideView(gift1);
				gift1.setImageDrawable(null);
				// Empty slots in a custom row still show a cover, using the holed variant; the
				// sender avatar stays hidden from reset.
				if(isForCustom){
					sender_cover1.setVisibility(VISIBLE);
					sender_cover1.setBackgroundResource(R.drawable.gift_picture_cover_with_hole);
				}
			}
		}

		/**
		 * Second-slot counterpart of showGift1: Gifts-object tag, null-only fill test and the same
		 * badge order.
		 */
		private void showGift2() {
			if (g2 != null) {
				gift2.setTag(g2);
				showView(gift2);
				
				setGiftCover(R.id.gift_cover2, R.drawable.gift_cover);	

				setGiftName(desc2,g2);
				layout_price_bg2.setVisibility(View.VISIBLE);

				setGiftImg(gift2, g2.getFileId());

				setGiftClickListener(gift2);

				if (isShowingSendGift) {
					price2.setText(g2.getPrice());
					setDrawable(R.drawable.gift_icon_price_mini , price2 , 1);
				} else {
					price2.setText(g2.getSumCount());
					setDrawable(R.drawable.gift_icon_gift_mini , price2 , 1);
				}

				if (g2.isDiscount()) {
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_discount_mini);
				} else if (g2.isLimit()) {
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
					setGiftCover(R.id.gift_cover2, R.drawable.gift_cover_limit);
				} else if(g2.isCustomGift()){
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_customize);
					setGiftCover(R.id.gift_cover2, R.drawable.gift_cover_customize);
				} else if (g2.isMingren()) {
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
					setGiftCover(R.id.gift_cover2, R.drawable.gift_cover_celebrity);
				}  else if (g2.isHot()) {
					hot2.setVisibility(View.VISIBLE);
					hot2.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
				} else {
					hot2.setVisibility(View.GONE);
				}
				if(isForCustom){
					sender_cover2.setVisibility(VISIBLE);
					sender_cover2.setBackgroundResource(R.drawable.gift_picture_cover);
					sender2.setVisibility(VISIBLE);
					showSenderImage(sender2,g2.getSenderavatar());
				}
			} else {
				gift2.setTag(null);
				resetGiftCover(R.id.gift_cover2);
				hideView(gift2);
				gift2.setImageDrawable(null);
				if(isForCustom){
					sender_cover2.setVisibility(VISIBLE);
					sender_cover2.setBackgroundResource(R.drawable.gift_picture_cover_with_hole);
				}
			}
		}

		/**
		 * Third-slot counterpart of showGift1, with the same tag type, badge order and custom-row
		 * overlay.
		 */
		private void showGift3() {
			if (g3 != null) {
				showView(gift3);
				gift3.setTag(g3);
				setGiftCover(R.id.gift_cover3, R.drawable.gift_cover);
				setGiftName(desc3,g3);
				layout_price_bg3.setVisibility(View.VISIBLE);
				setGiftClickListener(gift3);
				setGiftImg(gift3, g3.getFileId());
				
				if (isShowingSendGift) {
					price3.setText(g3.getPrice());
					setDrawable(R.drawable.gift_icon_price_mini , price3 , 1);
				} else {
					price3.setText(g3.getSumCount());
					setDrawable(R.drawable.gift_icon_gift_mini , price3 , 1);
				}
				if (g3.isDiscount()) {
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_discount_mini);
				} else if (g3.isLimit()) {
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
					setGiftCover(R.id.gift_cover3, R.drawable.gift_cover_limit);
				} else if(g3.isCustomGift()){
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_customize);
					setGiftCover(R.id.gift_cover3, R.drawable.gift_cover_customize);
				} else if (g3.isMingren()) {
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
					setGiftCover(R.id.gift_cover3, R.drawable.gift_cover_celebrity);
				}  else if (g3.isHot()) {
					hot3.setVisibility(View.VISIBLE);
					hot3.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
				} else {
					hot3.setVisibility(View.GONE);
				}
				if(isForCustom){
					sender_cover3.setVisibility(VISIBLE);
					sender_cover3.setBackgroundResource(R.drawable.gift_picture_cover);
					sender3.setVisibility(VISIBLE);
					showSenderImage(sender3,g3.getSenderavatar());
				}
			} else {
				gift3.setTag(null);
				resetGiftCover(R.id.gift_cover3);
				gift3.setImageDrawable(null);
				hideView(gift3);
				if(isForCustom){
					sender_cover3.setVisibility(VISIBLE);
					sender_cover3.setBackgroundResource(R.drawable.gift_picture_cover_with_hole);
				}
			}
		}

		/**
		 * Fourth-slot counterpart of showGift1, with the same tag type, badge order and custom-row
		 * overlay.
		 */
		private void showGift4() {
			if (g4 != null) {
				showView(gift4);
				gift4.setTag(g4);
				setGiftClickListener(gift4);
				setGiftCover(R.id.gift_cover4, R.drawable.gift_cover);	
				setGiftName(desc4,g4);
				layout_price_bg4.setVisibility(View.VISIBLE);
				setGiftImg(gift4, g4.getFileId());
				if (isShowingSendGift) {
					price4.setText(g4.getPrice());
					setDrawable(R.drawable.gift_icon_price_mini , price4 , 1);
				} else {
					price4.setText(g4.getSumCount());
					setDrawable(R.drawable.gift_icon_gift_mini , price4 , 1);
				}
				if (g4.isDiscount()) {
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_discount_mini);
				} else if (g4.isLimit()) {
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_limit_for_item);
					setGiftCover(R.id.gift_cover4, R.drawable.gift_cover_limit);
				} else if(g4.isCustomGift()){
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_customize);
					setGiftCover(R.id.gift_cover4, R.drawable.gift_cover_customize);
				}  else if (g4.isMingren()) {
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_celebrity_for_item);
					setGiftCover(R.id.gift_cover4, R.drawable.gift_cover_celebrity);
				} else if (g4.isHot()) {
					hot4.setVisibility(View.VISIBLE);
					hot4.setBackgroundResource(R.drawable.gift_icon_hot_for_item);
				}else {
					hot4.setVisibility(View.GONE);
				}
				if(isForCustom){
					sender_cover4.setVisibility(VISIBLE);
					sender_cover4.setBackgroundResource(R.drawable.gift_picture_cover);
					sender4.setVisibility(VISIBLE);
					showSenderImage(sender4,g4.getSenderavatar());
				}
			} else {
				gift4.setTag(null);
				resetGiftCover(R.id.gift_cover4);
				gift4.setImageDrawable(null);
				hideView(gift4);
				if(isForCustom){
					sender_cover4.setVisibility(VISIBLE);
					sender_cover4.setBackgroundResource(R.drawable.gift_picture_cover_with_hole);
				}
			}
		}

		/**
		 * Removes the cover frame of the view with the given id by setting its background drawable
		 * to null.
		 */
		private void resetGiftCover(int res) {
			findViewById(res).setBackgroundDrawable(null);
		}

		/**
		 * Applies the default gift_cover frame to the view with the given id.
		 */
		private void setGiftCover(int res) {
			findViewById(res).setBackgroundResource(R.drawable.gift_cover);
		}
		
		/**
		 * Applies any drawable resource as the frame; used for the default, limit, custom and
		 * celebrity covers.
		 */
		private void setGiftCover(int res,int gbRes) {
			findViewById(res).setBackgroundResource(gbRes);
		}
		
		private void setGiftCover(int res, BitmapDrawable gbRes) {
			findViewById(res).setBackgroundDrawable(gbRes);
		}

		/**
		 * Sets the row frame, checking isForSendGift and the column flag; each branch uses
		 * mall_bg_frame.
		 */
		private void setBackground(boolean isFirstColumn) {

			if (!isForSendGift) {
				if (isFirstColumn) {
					background.setBackgroundResource(R.drawable.mall_bg_frame);
				} else {
					background.setBackgroundResource(R.drawable.mall_bg_frame);
				}
			} else {
				if (isFirstColumn) {
					background.setBackgroundResource(R.drawable.mall_bg_frame);
				} else {
					background.setBackgroundResource(R.drawable.mall_bg_frame);
				}
			}

		}

		/**
		 * Loads fileid unchanged through the shared image loader and makes the view visible,
		 * whether or not the load succeeds.
		 */
		private void setGiftImg(NetworkedCacheableImageView v,String fileid) {
			ImageLoaderUtil.getInstance().loadImage(fileid, v, true);
			showView(v);
		}
		
		/**
		 * Acts only when showImage is true, and then strips the id with App.getBareFileId before
		 * loading. When false, the view is left as it was, normally hidden by reset.
		 */
		private void setGiftImg(NetworkedCacheableImageView v,String fileid,boolean showImage) {
			
			if (showImage) {
				showView(v);
				String bareFileId = App.getBareFileId(fileid);
				ImageLoaderUtil.getInstance().loadImage(bareFileId, v, true);
			}
		}

		/**
		 * Passing null removes the listener; reset uses this for every slot.
		 */
		private void setGiftClickListener(ImageView v,
				OnClickListener listener) {
			v.setOnClickListener(listener);
		}

		private void setGiftClickListener(ImageView v) {
			v.setOnClickListener(giftClickListener);
		}

		/**
		 * Turns a slot tap into an action based on the mode flags. Outside send mode, g is the
		 * tapped gift and index is unused. In send mode, index picks from list and g is null. Send
		 * mode normally opens the send popup; love-ball mode hands the chosen gift straight to
		 * callback with false.
		 */
		private void doGiftItemClick(Gifts g, int index) {

			if (!isShowingSendGift) {
				// For the viewer's own gifts, only a non-custom gift opens its detail page.
				if (isMyGift) {
					Intent intent = null;
					// A custom gift produces no action: intent stays null and nothing starts.
					if (!g.isCustomGift()) {
						intent = new Intent(ActivityManager.getActivityManager()
								.getCurrentActivity(),
								ReceiveGiftDetailInfoActivity.class);
						// The gift goes into the intent as a whole object under the key gift, for
						// the detail activity to read.
						intent.putExtra("gift", g);
						ActivityManager.getActivityManager().getCurrentActivity()
								.startMyActivity(intent);
					}

				} else {
					
					// When the item comes from a received gift, the popup also gets the send
					// callback and the send-request button label.
					if (!isSendFromReceive) {
						ShowGiftPopWindowsUtil.getInstance().showGift(
								App.ctx, NewGiftItem.this, g, recycleTag,
								dismissCallback, false);
					} else {
						ShowGiftPopWindowsUtil.getInstance().showGift(
								App.ctx, NewGiftItem.this, g, recycleTag,
								dismissCallback, false , callback , App.ctx.getString(R.string.TxtSendGiftRequst));
					}

					// On both popup paths, the detail-request broadcast follows the popup call and
					// carries the gift id and the stored jid.
					Intent i = new Intent(
							Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO);
					i.putExtra("giftid", g.getId());
					i.putExtra("jid", jid);
					App.ctx.sendBroadcast(i);
				}
			} else if (!isForLoveBall) {

				// Passes the whole list plus index, not a single gift, so list must be the same
				// list the slot indexes were taken from.
				ShowGiftPopWindowsUtil.getInstance().sendGift(App.ctx,
						NewGiftItem.this, list, index, callback, recycleTag,
						dismissCallback, false);

			} else {
				// Without a callback the tap does nothing in love-ball mode, and list is not read.
				if (callback != null) {
					Gifts l = list.get(index);
					callback.onSendGiftButtonClickCallback(l,
							false);
				}
			}

		}

		/**
		 * Loads res and gives it a 10dp square size converted with APPUtils.dip2px, since
		 * setCompoundDrawables draws using the bounds already set. Direction 1 places the icon
		 * left of the text and 2 places it right; any other value sets nothing.
		 */
		private void setDrawable(int res , TextView view , int direction) {

			Drawable img = App.ctx.getResources().getDrawable(res);
			img.setBounds(0, 0, APPUtils.dip2px(App.ctx, 10), APPUtils.dip2px(App.ctx, 10));
			if (direction == 1) {
				view.setCompoundDrawables(img, null, null, null);
			} else if (direction == 2) {
				view.setCompoundDrawables(null, null, img, null);
			}
		}
		
		/**
		 * Clears all four compound drawables, removing the currency or gift icon set by
		 * setDrawable.
		 */
		private void resetCompoundDrawables(TextView v) {
			v.setCompoundDrawables(null, null, null, null);
		}

		/**
		 * Null-guarded, so a view absent from the inflated layout is skipped without error.
		 */
		private void showView(View v) {
			if (v != null) {
				v.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * Null-guarded like showView; reset relies on this for category and title.
		 */
		private void hideView(View v) {
			if (v != null) {
				v.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Shows the gift's name text as given by getName.
		 */
		private void setGiftName(TextView v,Gifts g) {
			v.setText(g.getName());
		}
		
		/**
		 * Builds the avatar address by prefixing the bare file id with
		 * ImageDirUtil.getPicDownloadUrl(false), then loads it with the circular human image type.
		 * Gift images, by contrast, load by file id alone.
		 */
		private void showSenderImage(NetworkedCacheableImageView iv,String fileid) { 
			String bareFileId = App.getBareFileId(fileid);
			ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + bareFileId, iv,ILType.IMAGE_TYPE_HUMAN_CIRCLE);
		}
	}

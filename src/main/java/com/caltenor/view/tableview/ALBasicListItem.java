/*
 * A list row view built from one inflated layout. Construction inflates that layout into this
 * RelativeLayout and binds its child views to the public fields. The setters then change text,
 * colours, images and visibility on those children. Callers may also reach the public view fields
 * directly. Every setter assumes that its child view was found during init.
 */
package com.caltenor.view.tableview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.newpack.view.CommonViewManager;
import com.elvavan.xiaolianai.R;

public class ALBasicListItem extends RelativeLayout {
	private Context context;
	private LayoutInflater inflater;
	public ImageView image;
	public ImageView notice;
	public TextView mini_title;
	public TextView title;
	public TextView subtitle;
	public TextView itemCount;
	public ImageView chevron;
	public LinearLayout ll_details;
	public TextView valuetitle;
	public TextView valuetitle1;
	public ImageView iv_notice;
	public ImageView iv_notice_new;
	public ImageView iv_notice_get;
	private boolean useSpecialLayout = false;
	private TextView center_msg;

	public ALBasicListItem(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ALBasicListItem(Context context, boolean useSpecialLayout) {
		super(context);
		this.context = context;
		// Set before init, because init reads this flag.
		this.useSpecialLayout = useSpecialLayout;
		init();
	}

	public ALBasicListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Inflating with this as the root attaches the layout as this view's children, so the
	 * findViewById calls below search it. A field stays null if its id is not in the layout, and
	 * the setters that use it would then throw.
	 */
	private void init() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (useSpecialLayout) {
			inflater.inflate(R.layout.basic_normal_list_item,
					this);

		} else {
			inflater.inflate(R.layout.basic_normal_list_item, this);
		}
		// The image and title ids come from cn.sh.R, while the other ids come from the app's own R
		// class.
		image = (ImageView) findViewById(cn.sh.R.id.image);
		notice = (ImageView) findViewById(R.id.notice);
		mini_title = (TextView) findViewById(R.id.mini_title);
		title = (TextView) findViewById(cn.sh.R.id.title);
		subtitle = (TextView) findViewById(R.id.subtitle);
		itemCount = (TextView) findViewById(R.id.itemCount);
		chevron = (ImageView) findViewById(R.id.chevron);
		iv_notice = (ImageView) findViewById(R.id.iv_notice);
		center_msg = (TextView) findViewById(R.id.center_msg);
		valuetitle = (TextView) findViewById(R.id.valuetitle);
		valuetitle1 = (TextView) findViewById(R.id.valuetitle1);
		ll_details = (LinearLayout) findViewById(R.id.ll_details);
		iv_notice_new = (ImageView) findViewById(R.id.iv_notice_new);
		iv_notice_get = (ImageView) findViewById(R.id.iv_notice_get);
	}

	/**
	 * GONE, unlike INVISIBLE, frees the badge's layout space when hidden.
	 */
	public void showNoticeNew(boolean isShow) {
		if (isShow) {
			iv_notice_new.setVisibility(View.VISIBLE);
		} else {
			iv_notice_new.setVisibility(View.GONE);
		}
	}

	public void showNoticeGet(boolean isShow) {
		if (isShow) {
			iv_notice_get.setVisibility(View.VISIBLE);
		} else {
			iv_notice_get.setVisibility(View.GONE);
		}
	}

	public void setTitleFontSize(float size) {
		title.setTextSize(size);
	}

	public void setDrawable(int resid) {
		image.setBackgroundResource(resid);
	}

	public void setChevronImg(int resid) {
		chevron.setImageResource(resid);
	}

	/**
	 * INVISIBLE keeps the chevron's space in the layout, so the neighbouring views do not shift.
	 */
	public void hideCheronImg() {
		chevron.setVisibility(View.INVISIBLE);
	}

	/**
	 * A null or empty message hides the view. The text is still written afterwards, so an older
	 * message is replaced either way.
	 */
	public void setCenterMsg(String msg) {
		if (TextUtils.isEmpty(msg)) {
			CommonViewManager.goneView(center_msg);
		} else {
			CommonViewManager.showView(center_msg);
		}
		CommonViewManager.showText(center_msg, msg);
	}

	/**
	 * Counts above 9 show as "N": for example, 12 shows "N" and 3 shows "3". Zero or a negative
	 * count hides the badge, but its text is still set, so c = 0 leaves "0" in a gone view.
	 */
	public void setItemCount(int c) {
		itemCount.setText("" + (c > 9 ? "N" : c));
		if (c > 0)
			itemCount.setVisibility(View.VISIBLE);
		else
			itemCount.setVisibility(View.GONE);
	}

	/**
	 * Shows the text as given, with no cap. A null or empty string hides the badge.
	 */
	public void setItemCount(String c) {
		itemCount.setText(c);
		if (!TextUtils.isEmpty(c))
			itemCount.setVisibility(View.VISIBLE);
		else
			itemCount.setVisibility(View.GONE);
	}

	public void setItemCountBgRes(int res) {
		itemCount.setBackgroundResource(res);
	}

	public void setItemCountColor(int color) {
		itemCount.setTextColor(color);
	}

	public void setTitleColor(int Color) {
		title.setTextColor(Color);
	}

	public void setCenterMsgColor(int Color) {
		center_msg.setTextColor(Color);
	}

}

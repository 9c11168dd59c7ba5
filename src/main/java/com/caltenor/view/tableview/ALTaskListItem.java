/*
 * A list row view that inflates one layout into itself. It exposes setters for the title,
 * subtitle, count badge, status texts, a center message and five jiang reward icon and text pairs.
 * Every constructor stores the context and then calls init. Init has to run before any setter,
 * because each setter uses a view field that init looks up. Most text setters show their view,
 * hide it when the string is empty, and still write the text, while the setGone methods reset to
 * VISIBLE and hide only on true. Since each call decides visibility afresh, reusing a row for new
 * data resets the visibility of every view that a call touches.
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

public class ALTaskListItem extends RelativeLayout {
	private LayoutInflater inflater;
	private Context context;
	public TextView title;
	public TextView subtitle;
	public ImageView image;
	public ImageView chevron;
	public TextView mini_title;
	public TextView itemCount;
	/**
	 * Although its name ends in img, this is a TextView. Only setGoneNewImg touches it, and only
	 * its visibility.
	 */
	private TextView is_new_img;
	private TextView center_msg;
	private TextView already_do_txt;
	private TextView no_do_txt;
	// 金钱
	private ImageView jiang_gold_img;
	private TextView jiang_gold_txt;
	// 银钱
	private ImageView jiang_silver_img;
	private TextView jiang_silver_txt;
	// 魅力
	private ImageView jiang_meili_img;
	private TextView jiang_meili_txt;
	// 经验
	private ImageView jiang_exp_img;
	private TextView jiang_exp_txt;
	// 勋章
	private ImageView jiang_xunzhang_img;
	private TextView jiang_xunzhang_txt;

	/**
	 * setHaveJiangImg sets its background and setGoneHaveJiangImg sets its visibility; nothing
	 * else here uses it.
	 */
	private ImageView is_have_img;
	/**
	 * The only change made to this layout is to INVISIBLE, in setInvisableMiddle.
	 */
	private LinearLayout task_current_layout;

	public ALTaskListItem(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ALTaskListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private boolean useSpecialLayout = false;

	public ALTaskListItem(Context context, boolean useLocationLayout) {
		super(context);
		this.context = context;
		this.useSpecialLayout = useLocationLayout;
		init();
	}

	private void init() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children directly to this RelativeLayout,
		// which is why the findViewById calls below can find them.
		inflater.inflate(R.layout.basic_task_list_item, this);
		// image and title take their ids from cn.sh.R, not the R imported above. Each id must
		// belong to a view in basic_task_list_item, otherwise findViewById returns null and the
		// matching setters throw a NullPointerException.
		image = (ImageView) findViewById(cn.sh.R.id.image);
		mini_title = (TextView) findViewById(R.id.mini_title);
		title = (TextView) findViewById(cn.sh.R.id.title);
		subtitle = (TextView) findViewById(R.id.subtitle);
		itemCount = (TextView) findViewById(R.id.itemCount);
		chevron = (ImageView) findViewById(R.id.chevron);
		center_msg = (TextView) findViewById(R.id.center_msg);
		already_do_txt = (TextView) findViewById(R.id.already_do_txt);
		no_do_txt = (TextView) findViewById(R.id.no_do_txt);
		// 金币
		jiang_gold_img = (ImageView) findViewById(R.id.jiang_gold_img);
		// 银币
		jiang_silver_img = (ImageView) findViewById(R.id.jiang_silver_img);
		// 魅力
		jiang_meili_img = (ImageView) findViewById(R.id.jiang_meili_img);
		// 经验值
		jiang_exp_img = (ImageView) findViewById(R.id.jiang_exp_img);
		// 勋章
		jiang_xunzhang_img = (ImageView) findViewById(R.id.jiang_xunzhang_img);
		// 金币
		jiang_gold_txt = (TextView) findViewById(R.id.jiang_gold_txt);
		jiang_silver_txt = (TextView) findViewById(R.id.jiang_silver_txt);
		jiang_meili_txt = (TextView) findViewById(R.id.jiang_meili_txt);
		jiang_exp_txt = (TextView) findViewById(R.id.jiang_exp_txt);
		jiang_xunzhang_txt = (TextView) findViewById(R.id.jiang_xunzhang_txt);
		is_have_img = (ImageView) findViewById(R.id.is_have_img);
		task_current_layout = (LinearLayout) findViewById(R.id.task_current_layout);
		is_new_img = (TextView) findViewById(R.id.is_new_img);
	}

	public void setGoneSubtitle(boolean isGoneSubtitle) {
		// Resetting to VISIBLE first means that passing false shows a subtitle again, for example
		// one that setSubtitle("") hid earlier.
		subtitle.setVisibility(View.VISIBLE);
		if (isGoneSubtitle) {
			subtitle.setVisibility(View.GONE);
		}
	}

	/**
	 * All five image and five text setGone methods follow this reset-then-hide rule. They change
	 * visibility only, never the icon or the text.
	 */
	public void setGoneJiangImgGold(boolean isGoneJiangImgGold) {
		jiang_gold_img.setVisibility(View.VISIBLE);
		if (isGoneJiangImgGold) {
			jiang_gold_img.setVisibility(View.GONE);
		}
	}

	public void setGoneJiangImgSilver(boolean isGoneJiangImgSilver) {
		jiang_silver_img.setVisibility(View.VISIBLE);
		if (isGoneJiangImgSilver) {
			jiang_silver_img.setVisibility(View.GONE);
		}
	}

	public void setGoneJiangImgMeili(boolean isGoneJiangImgMeili) {
		jiang_meili_img.setVisibility(View.VISIBLE);
		if (isGoneJiangImgMeili) {
			jiang_meili_img.setVisibility(View.GONE);
		}
	}

	public void setGoneJiangImgExp(boolean isGoneJiangImgExp) {
		jiang_exp_img.setVisibility(View.VISIBLE);
		if (isGoneJiangImgExp) {
			jiang_exp_img.setVisibility(View.GONE);
		}
	}

	public void setGoneJiangImgXunzhang(boolean isGoneJiangImgXunzhang) {
		jiang_xunzhang_img.setVisibility(View.VISIBLE);
		if (isGoneJiangImgXunzhang) {
			jiang_xunzhang_img.setVisibility(View.GONE);
		}
	}

	public void setGoneJiangTxtGold(boolean isGoneJiangTxtGold) {
		jiang_gold_txt.setVisibility(View.VISIBLE);
		if (isGoneJiangTxtGold) {
			jiang_gold_txt.setVisibility(View.GONE);
		}
	}

	public void setGoneJiangTxtSilver(boolean isGoneJiangTxtSilver) {
		jiang_silver_txt.setVisibility(View.VISIBLE);
		if (isGoneJiangTxtSilver) {
			jiang_silver_txt.setVisibility(View.GONE);
		}
	}

	public void setGoneJiangTxtMeili(boolean isGoneJiangTxtMeili) {
		jiang_meili_txt.setVisibility(View.VISIBLE);
		if (isGoneJiangTxtMeili) {
			jiang_meili_txt.setVisibility(View.GONE);
		}
	}

	public void setGoneJiangTxtExp(boolean isGoneJiangTxtExp) {
		jiang_exp_txt.setVisibility(View.VISIBLE);
		if (isGoneJiangTxtExp) {
			jiang_exp_txt.setVisibility(View.GONE);
		}
	}

	public void setGoneJiangTxtXunzhang(boolean isGoneJiangTxtXunzhang) {
		jiang_xunzhang_txt.setVisibility(View.VISIBLE);
		if (isGoneJiangTxtXunzhang) {
			jiang_xunzhang_txt.setVisibility(View.GONE);
		}
	}

	public void setInvisableMiddle() {
		// INVISIBLE keeps the layout's space, so the other views in the row do not shift as they
		// would with GONE. No method in this class makes it visible again.
		task_current_layout.setVisibility(View.INVISIBLE);
	}

	public void setAlreadyTxt(String str) {
		already_do_txt.setVisibility(View.VISIBLE);
		// TextUtils.isEmpty is true for both null and "", so either one hides the view. The text
		// is still set afterwards, so "" also clears any old text.
		if (TextUtils.isEmpty(str))
			already_do_txt.setVisibility(View.GONE);
		already_do_txt.setText(str);
	}

	public void setSubtitle(String str) {
		subtitle.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(str))
			subtitle.setVisibility(View.GONE);
		subtitle.setText(str);
	}

	public void setNoTxt(String str) {
		no_do_txt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(str))
			no_do_txt.setVisibility(View.GONE);
		no_do_txt.setText(str);
	}

	public void setJiangTxtGold(String str) {
		// Hiding the reward text does not hide its icon, so to drop a whole reward, pair this call
		// with setGoneJiangImgGold(true). The silver, meili, exp and xunzhang setters work the
		// same way.
		jiang_gold_txt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(str))
			jiang_gold_txt.setVisibility(View.GONE);
		jiang_gold_txt.setText(str);
	}

	public void setJiangTxtSilver(String str) {
		jiang_silver_txt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(str))
			jiang_silver_txt.setVisibility(View.GONE);
		jiang_silver_txt.setText(str);
	}

	public void setJiangTxtMeili(String str) {
		jiang_meili_txt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(str))
			jiang_meili_txt.setVisibility(View.GONE);
		jiang_meili_txt.setText(str);
	}

	public void setJiangTxtExp(String str) {
		jiang_exp_txt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(str))
			jiang_exp_txt.setVisibility(View.GONE);
		jiang_exp_txt.setText(str);
	}

	public void setJiangTxtXunzhang(String str) {
		jiang_xunzhang_txt.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(str))
			jiang_xunzhang_txt.setVisibility(View.GONE);
		jiang_xunzhang_txt.setText(str);
	}

	public void setJiangImgGold(int res) {
		// setBackgroundResource draws the resource as the view background, stretched to the view
		// bounds. setChevronImg instead sets the image content with setImageResource.
		jiang_gold_img.setBackgroundResource(res);
	}

	public void setJiangImgSilver(int res) {
		jiang_silver_img.setBackgroundResource(res);
	}

	public void setJiangImgMeili(int res) {
		jiang_meili_img.setBackgroundResource(res);
	}

	public void setJiangImgExp(int res) {
		jiang_exp_img.setBackgroundResource(res);
	}

	public void setJiangImgXunzhang(int res) {
		jiang_xunzhang_img.setBackgroundResource(res);
	}

	public void setHaveJiangImg(int res) {
		is_have_img.setBackgroundResource(res);
	}

	public void setGoneHaveJiangImg(boolean isGoneHaveJiangImg) {
		is_have_img.setVisibility(View.VISIBLE);
		if (isGoneHaveJiangImg) {
			is_have_img.setVisibility(View.GONE);
		}
	}

	public void setGoneNewImg(boolean isGoneNewImg) {
		is_new_img.setVisibility(View.VISIBLE);
		if (isGoneNewImg) {
			is_new_img.setVisibility(View.GONE);
		}
	}

	public void setDrawable(int res) {
		image.setBackgroundResource(res);
	}

	public void setChevronImg(int res) {
		chevron.setImageResource(res);
	}

	public void setCenterMsg(String str) {
		// Visibility goes through the CommonViewManager helpers rather than setVisibility. The
		// string reaches showText in both branches.
		if (TextUtils.isEmpty(str)) {
			CommonViewManager.goneView(center_msg);
		} else {
			CommonViewManager.showView(center_msg);
		}
		CommonViewManager.showText(center_msg, str);

	}

	public void setItemCount(int count) {
		// Counts above 99 are capped for display. For example, 150 gives "99+" and 7 gives "7";
		// the empty-string prefix turns either result into text.
		itemCount.setText("" + (count > 99 ? "99+" : count));
		// The badge is shown only when count is above zero. For 0 or a negative value it is
		// hidden, although the number is still written into it.
		if (count > 0) {
			itemCount.setVisibility(View.VISIBLE);
		} else {
			itemCount.setVisibility(View.GONE);
		}
	}

	public void setItemCount(String count) {
		// Unlike the int overload, this overload shows the text as given, with no 99+ cap. It is
		// visible only when the text is non-empty.
		itemCount.setText(count);
		if (!TextUtils.isEmpty(count)) {
			itemCount.setVisibility(View.VISIBLE);
		} else {
			itemCount.setVisibility(View.GONE);
		}
	}

	public void setItemCountBgRes(int res) {
		itemCount.setBackgroundResource(res);
	}

	public void setItemCountColor(int res) {
		// The value goes straight to setTextColor, so it must be a packed ARGB color value, not a
		// color resource id.
		itemCount.setTextColor(res);
	}

	public void setTitle(String str) {
		// This setter starts hidden and shows the title for non-empty text, the reverse order of
		// the other setters but with the same result.
		title.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(str))
			title.setVisibility(View.VISIBLE);
		title.setText(str);
	}

	public void setTitleColor(int color) {
		title.setTextColor(color);
	}

	public void setCenterMsgColor(int color) {
		center_msg.setTextColor(color);
	}

	public void setAlreadyTxtColor(int color) {
		already_do_txt.setTextColor(color);
	}

	public void setNoTxtColor(int color) {
		no_do_txt.setTextColor(color);
	}

	public void setJiangTxtGoldColor(int color) {
		jiang_gold_txt.setTextColor(color);
	}

	public void setJiangTxtSilverColor(int color) {
		jiang_silver_txt.setTextColor(color);
	}

	public void setJiangTxtMeiliColor(int color) {
		jiang_meili_txt.setTextColor(color);
	}

	public void setJiangTxtExpColor(int color) {
		jiang_exp_txt.setTextColor(color);
	}

	public void setJiangTxtXunzhangColor(int color) {
		jiang_xunzhang_txt.setTextColor(color);
	}

}

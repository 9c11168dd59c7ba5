/*
 * Shows price plans as selectable list rows, each with a description, a length in months, an
 * optional yuan price and a highlight if it is the selected plan. The highlighted row is tracked
 * by the index mSelect, which starts at 0 and is changed through changeSelected, which redraws the
 * list. notifyDataSetChanged(int) keeps a second, separate selection in each PriceInfo's selected
 * flag, which getView does not read. Row views are bound by ButterKnife through the nested binder
 * class, which fills the ViewHolder fields from the row layout.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.util.ArrayList;

import net.dalrira.PriceInfo;

public class ProtectPriceAdapter extends BaseAdapter {

	/**
	 * Used for the selected and unselected colors and backgrounds, while ctx supplies the inflater
	 * and the price color.
	 */
	private Context context;

	private LayoutInflater layoutinflater;

	private ArrayList<PriceInfo> list;
	private BaseActivity ctx;

	/**
	 * Index of the highlighted row; 0 means the first plan is highlighted until changeSelected
	 * picks another.
	 */
	int mSelect = 0;

	public ProtectPriceAdapter(Context context, ArrayList<PriceInfo> list,
			BaseActivity ctx) {
		this.context = context;
		this.ctx = ctx;
		this.list = list;
		layoutinflater = LayoutInflater.from(ctx);
	}
	/**
	 * Redraws only when the index actually changes, so tapping the already selected plan does
	 * nothing.
	 */
	public void changeSelected(int positon) { // 刷新方法
		if (positon != mSelect) {
			mSelect = positon;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PriceInfo info = list.get(position);

		ViewHolder holder;

		if (convertView == null) {
			convertView = layoutinflater.inflate(
					R.layout.item_protect_pay_price, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ALLog.e("=================================>>"+info.getDesc());
		holder.tvPriceDesc.setText(info.getDesc());
		// Duration in seconds shown as months
		holder.tvComboName.setText(
				info.getDuration() / 3600L / 24L / 30L + "");

		// A price of 0 leaves the price view as it was, with no text or visibility change.
		if(info.getRmb() != 0){
			holder.tvRmbYuan.setVisibility(View.VISIBLE);
			String yuanStr = String.valueOf(info.getRmb());
			SpannableString spanStr = new SpannableString(yuanStr);
			int l = spanStr.length();
			// Colors only the last character of the number, from length - 1 to length.
			spanStr.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.common_515a64)), l -1 ,l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvRmbYuan.setText(spanStr+"元");
		}

		// Only the first two plans get the extra badge image.
		if(position == 0 || position == 1){
			holder.ivRmbFive.setVisibility(View.VISIBLE);
		}

		// Every style is set in both branches so a recycled view does not keep the highlight of
		// the row it last showed.
		if (mSelect == position) {
			holder.rlPayCombo.setEnabled(true);
			holder.tvPayMonth.setTextColor(context.getResources().getColor(R.color.button_red_bg));
			holder.tvComboName.setTextColor(context.getResources().getColor(R.color.button_red_bg));
			holder.llUpRmb.setBackground(context.getResources().getDrawable(R.drawable.rmb_bn_true));
			holder.tvRmbYuan.setTextColor(context.getResources().getColor(R.color.font_ffff));
		} else {
			holder.rlPayCombo.setEnabled(false);
			holder.tvPayMonth.setTextColor(context.getResources().getColor(R.color.common_99a3af));
			holder.tvComboName.setTextColor(context.getResources().getColor(R.color.common_515a64));
			holder.llUpRmb.setBackground(context.getResources().getDrawable(R.drawable.rmb_bn_false));
			holder.tvRmbYuan.setTextColor(context.getResources().getColor(R.color.common_515a64));
		}

		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.tv_pay_month)
		TextView tvPayMonth;
		@Bind(R.id.tv_rmb_yuan)
		TextView tvRmbYuan;
		@Bind(R.id.tv_combo_name)
		TextView tvComboName;
		@Bind(R.id.tv_price_desc)
		TextView tvPriceDesc;
		@Bind(R.id.tv_combo_hot)
		TextView tvComboHot;
		@Bind(R.id.rl_pay_combo)
		RelativeLayout rlPayCombo;
		@Bind(R.id.ll_up_rmb)
		LinearLayout llUpRmb;
		@Bind(R.id.iv_rmb_five)
		ImageView ivRmbFive;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
    /**
     * Clears every item's selected flag first, so the chosen item is always unselected when tested
     * and ends up as the only selected item.
     */
    public void notifyDataSetChanged(int position) {
        for (int i = 0; i < this.list.size(); i++) {
            this.list.get(i).setSelected(false);
        }

        if (this.list.get(position).isSelected()) {
            this.list.get(position).setSelected(false);
        } else {
            this.list.get(position).setSelected(true);
        }
        notifyDataSetChanged();
    }

	/**
	 * Looks up each of the eight ViewHolder views by id as a required view, so a layout missing
	 * any of them fails with an error naming the field; unbind sets all eight fields back to null.
	 */
	public static class ViewHolder$$ViewBinder<T extends ProtectPriceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_pay_month, "field 'tvPayMonth'");
		target.tvPayMonth = finder.castView(view, R.id.tv_pay_month, "field 'tvPayMonth'");
		view = finder.findRequiredView(source, R.id.tv_rmb_yuan, "field 'tvRmbYuan'");
		target.tvRmbYuan = finder.castView(view, R.id.tv_rmb_yuan, "field 'tvRmbYuan'");
		view = finder.findRequiredView(source, R.id.tv_combo_name, "field 'tvComboName'");
		target.tvComboName = finder.castView(view, R.id.tv_combo_name, "field 'tvComboName'");
		view = finder.findRequiredView(source, R.id.tv_price_desc, "field 'tvPriceDesc'");
		target.tvPriceDesc = finder.castView(view, R.id.tv_price_desc, "field 'tvPriceDesc'");
		view = finder.findRequiredView(source, R.id.tv_combo_hot, "field 'tvComboHot'");
		target.tvComboHot = finder.castView(view, R.id.tv_combo_hot, "field 'tvComboHot'");
		view = finder.findRequiredView(source, R.id.rl_pay_combo, "field 'rlPayCombo'");
		target.rlPayCombo = finder.castView(view, R.id.rl_pay_combo, "field 'rlPayCombo'");
		view = finder.findRequiredView(source, R.id.ll_up_rmb, "field 'llUpRmb'");
		target.llUpRmb = finder.castView(view, R.id.ll_up_rmb, "field 'llUpRmb'");
		view = finder.findRequiredView(source, R.id.iv_rmb_five, "field 'ivRmbFive'");
		target.ivRmbFive = finder.castView(view, R.id.iv_rmb_five, "field 'ivRmbFive'");
	  }

	  @Override public void unbind(T target) {
		target.tvPayMonth = null;
		target.tvRmbYuan = null;
		target.tvComboName = null;
		target.tvPriceDesc = null;
		target.tvComboHot = null;
		target.rlPayCombo = null;
		target.llUpRmb = null;
		target.ivRmbFive = null;
	  }
	}
}

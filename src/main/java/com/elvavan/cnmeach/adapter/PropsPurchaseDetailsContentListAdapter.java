/*
 * Fills a purchase-history list with one row per Prop, showing the item bought, the price and an
 * optional date header. Headers are not computed when rows are drawn: the overridden
 * notifyDataSetChanged first runs dateSort, which writes a header text into each Prop that starts
 * a new day. getView then only reads that stored text, so callers must call notifyDataSetChanged
 * after the list is filled or changed for headers to appear. The adapter keeps a reference to the
 * caller's list and changes its items in place.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import net.dalrira.Prop;

public class PropsPurchaseDetailsContentListAdapter extends ViewAdapter {

	/**
	 * Shared with the caller. getCount and getItem treat null as empty, but dateSort iterates it
	 * without a null check.
	 */
	private ArrayList<Prop> mPrplist = null;
	private Context mContext = null;

	private LayoutInflater mInflater = null;

	public PropsPurchaseDetailsContentListAdapter(Context context, ArrayList<Prop> propList) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mPrplist = propList;
	}

	@Override
	public int getCount() {
		return (this.mPrplist != null && this.mPrplist.size() > 0) ? this.mPrplist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null past the end, which is why getView checks the Prop for null before binding.
		return (this.mPrplist != null && position < this.mPrplist.size()) ? this.mPrplist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.props_purchase_details_content_list_item_text, null);

			viewHolder.props_purchase_details_content_list_item_time_view = (RelativeLayout) convertView
					.findViewById(R.id.props_purchase_details_content_list_item_time_view);
			viewHolder.props_purchase_details_content_list_item_time_view_tv = (TextView) convertView
					.findViewById(R.id.props_purchase_details_content_list_item_time_view_tv);
			viewHolder.props_purchase_details_content_list_item_text_view = (RelativeLayout) convertView
					.findViewById(R.id.props_purchase_details_content_list_item_text_view);
			viewHolder.props_purchase_details_content_list_item_name_tv = (TextView) convertView
					.findViewById(R.id.props_purchase_details_content_list_item_name_tv);
			viewHolder.props_purchase_details_content_list_item_gold_tv = (TextView) convertView
					.findViewById(R.id.props_purchase_details_content_list_item_gold_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Prop p = (Prop) this.getItem(position);
		if (p != null) {
			// Every text and visibility is set in both branches because a recycled row still holds
			// the previous item's values.
			if (p.getPropName() != null && !StringUtil.isEmpty(p.getPropName())) {
				String propname = mContext.getString(R.string.string_buy) + p.getPropName();
				viewHolder.props_purchase_details_content_list_item_name_tv.setText(propname);
			} else {
				viewHolder.props_purchase_details_content_list_item_name_tv.setText("");
			}

			if (p.getPropGold() != null && !StringUtil.isEmpty(p.getPropGold())) {
				// Example: a gold value of 50 gives the spend string, a space, 50, then the
				// yuanbao suffix; an RMB item replaces this with its RMB amount and yuan suffix.
				String gold = mContext.getString(R.string.string_spend)
						+ " "
						+ p.getPropGold()
						+ mContext.getString(R.string.string_yuanbao);
				// The RMB text is only reached when the gold value is non-empty, so an RMB item
				// with no gold value shows an empty price.
				if (Prop.MONEY_TYPE_RMB.equals(p.getMoneyType())) {
					gold = mContext.getString(R.string.string_spend)
							+ " "
							+ p.getPropRmb()
							+ mContext.getString(R.string.string_rmb_yuan);
				}
				viewHolder.props_purchase_details_content_list_item_gold_tv.setText(gold);
			} else {
				viewHolder.props_purchase_details_content_list_item_gold_tv.setText("");
			}

			// Only Props that dateSort marked as the first of a day carry text, so their header is
			// shown and every other row hides it.
			if (p.getDisplayDateText() != null) {
				viewHolder.props_purchase_details_content_list_item_time_view.setVisibility(View.VISIBLE);
				viewHolder.props_purchase_details_content_list_item_time_view_tv
						.setText(p.getDisplayDateText());
			} else {
				viewHolder.props_purchase_details_content_list_item_time_view.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Headers are computed before the base refresh so that the redrawn rows already see the
		// new header texts.
		dateSort(this.mPrplist);
		super.notifyDataSetChanged();
	}

	// Marks the first item of each day with a date header text
	private void dateSort(ArrayList<Prop> list) {
		Prop lastp = null;
		Date lastDate = null;
		Iterator<Prop> iterator = list.iterator();
		while (iterator.hasNext()) {
			Prop p = iterator.next();

			// The buy time is stored in seconds and Date needs milliseconds, so 1,000 seconds
			// becomes 1,000,000 ms; the long literal keeps the product from overflowing int.
			Date date = new Date(p.getPropBuyTime() * 1000L);
			// The first item always gets a header; each later item gets one only if its day
			// differs from the item just before it, so grouping relies on the list's order, and
			// items on the same day as their predecessor are left unchanged.
			if (lastp == null) {
				p.setDisplayDateText(DateUtils.gettime(date, mContext));
			} else if (!StringUtil.sameDayCompare(date, lastDate)) {
				p.setDisplayDateText(DateUtils.gettime(date, mContext));
			}

			lastp = p;
			lastDate = date;
		}
	}

	class ViewHolder {
		public RelativeLayout props_purchase_details_content_list_item_time_view;
		public TextView props_purchase_details_content_list_item_time_view_tv;
		public RelativeLayout props_purchase_details_content_list_item_text_view;
		public TextView props_purchase_details_content_list_item_name_tv;
		public TextView props_purchase_details_content_list_item_gold_tv;
	}
}

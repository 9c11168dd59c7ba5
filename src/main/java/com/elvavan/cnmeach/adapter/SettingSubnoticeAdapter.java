/*
 * Lists the consume packages offered for a notice subscription, one row per package with a price
 * line, an optional discount label and a subscribe button. Each row's background and button style
 * depend on whether it is the only, first, last or a middle row. The label and button texts come
 * from the package description, or from price over people when the description is empty. Pressing
 * the button posts the package to the handler with what set to SETTINGSUBNOTTICE.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.ConsumePackage;

public class SettingSubnoticeAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ConsumePackage> mlist;
	private Handler mHandler;
	private Resources mres;
	/**
	 * The message code that the button click sets as what on the message it posts.
	 */
	public static final int SETTINGSUBNOTTICE = 1;
	private int position_;

	public SettingSubnoticeAdapter(Context context,
			ArrayList<ConsumePackage> list, Handler handler) {
		this.mContext = context;
		this.mlist = list;
		this.mHandler = handler;
		this.mres = this.mContext.getResources();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty list gives null, which getView handles by leaving the row unbound.
		return mlist.size() > 0 ? mlist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		position_ = position;
		holderView mView;
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(
					R.layout.setting_subscribe_notice_listview_item, null);
			mView = new holderView();
			mView.notice_item_view = (LinearLayout) convertView
					.findViewById(R.id.setting_subscribe_notice_item_view);
			mView.notice_package_price_text = (TextView) convertView
					.findViewById(R.id.notice_package_price_text);
			mView.notice_package_time_text = (TextView) convertView
					.findViewById(R.id.notice_package_time_text);
			mView.notice_package_subcribe_btn = (Button) convertView
					.findViewById(R.id.notice_package_subcribe_btn);
			convertView.setTag(mView);
		} else {
			mView = (holderView) convertView.getTag();
		}
		final ConsumePackage consumePackage = (ConsumePackage) getItem(position);
		if (consumePackage != null) {
			// The row style follows the row's place in the list: with three packages, row 0 gets
			// the top background, row 1 the center one and row 2 the bottom one, and a single
			// package gets the standalone background. Only the first or standalone row uses button
			// style 1.
			if ((getCount() - 1) == 0) {
				mView.notice_item_view
						.setBackgroundResource(R.drawable.setting_bg_4alone);
				mView.notice_package_subcribe_btn
						.setBackgroundResource(R.drawable.superpower_button1_selector);
			} else if (position == 0) {
				mView.notice_item_view.setBackgroundResource(R.drawable.setting_bg_1up);
				mView.notice_package_subcribe_btn
						.setBackgroundResource(R.drawable.superpower_button1_selector);
			} else if (position == getCount() - 1) {
				mView.notice_item_view
						.setBackgroundResource(R.drawable.setting_bg_3down);
				mView.notice_package_subcribe_btn
						.setBackgroundResource(R.drawable.superpower_button2_selector);
			} else {
				mView.notice_item_view
						.setBackgroundResource(R.drawable.setting_bg_2center);
				mView.notice_package_subcribe_btn
						.setBackgroundResource(R.drawable.superpower_button2_selector);
			}
			mView.notice_package_time_text.setText(consumePackage.getPrice()
					+ mres.getString(R.string.silver_ingots)
					+ mres.getString(R.string.string_subscribe_gold)
					+ consumePackage.getPeople()
					+ mres.getString(R.string.string_people));
			// A description such as "20%OFF" is split at its first '%': "20%" goes to the label
			// and "OFF" to the button. Without a '%' the label is hidden and the button shows the
			// whole description.
			if (consumePackage.getDescription().length() > 0) {
				if (consumePackage.getDescription().contains("%")) {
					mView.notice_package_price_text
							.setText(consumePackage.getDescription().substring(
									0,
									consumePackage.getDescription().indexOf("%") + 1));
					mView.notice_package_price_text.setVisibility(View.VISIBLE);
				} else {
					mView.notice_package_price_text.setVisibility(View.GONE);
				}
				if (consumePackage.getDescription().contains("%")) {
					mView.notice_package_subcribe_btn
							.setText(consumePackage
									.getDescription()
									.substring(
											consumePackage.getDescription()
													.indexOf("%") + 1));
				} else {
					mView.notice_package_subcribe_btn.setText(consumePackage
							.getDescription());
				}
				mView.notice_package_time_text.setVisibility(View.VISIBLE);
			} else {
				mView.notice_package_price_text.setVisibility(View.GONE);
				mView.notice_package_time_text
						.setText(consumePackage.getPrice()
								+ mres.getString(R.string.silver_ingots)
								+ "/"
								+ consumePackage.getPeople()
								+ mres.getString(R.string.setting_subscribe_notice_list_item_text));
				String average = ""
						+ (Integer.parseInt(consumePackage.getPrice()) / Integer
								.parseInt(consumePackage.getPeople()));
				mView.notice_package_subcribe_btn.setText(mres
						.getString(R.string.string_average)
						+ average
						+ mres.getString(R.string.silver_ingots)
						+ "/"
						+ mres.getString(R.string.setting_subscribe_notice_list_item_text));
			}
			mView.notice_package_subcribe_btn
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// obtainMessage gives a message bound to this handler, so sendMessage
							// posts it back to that same handler.
							Message msg = mHandler.obtainMessage();
							msg.obj = consumePackage;
							msg.what = SettingSubnoticeAdapter.SETTINGSUBNOTTICE;
							mHandler.sendMessage(msg);
						}
					});
		}
		return convertView;
	}

	/**
	 * Caches the child views of a row so a recycled row skips the lookups.
	 */
	private class holderView {
		private LinearLayout notice_item_view;
		private TextView notice_package_price_text;
		private TextView notice_package_time_text;
		private Button notice_package_subcribe_btn;
	}

}

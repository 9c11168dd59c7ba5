/*
 * A ListView adapter that draws a timeline of DynamicStolenList entries, one rose_dynamic_item row
 * each, taken from the list given at construction. getView inflates a row once, caches its child
 * views in a holder stored as the row's tag, and on reuse only rebinds data. Each row shows an
 * icon chosen by dy_type, a formatted time, the user's nick and the entry's context text.
 * Connector lines above and below the row are hidden at the two ends of the list.
 */
package com.elvavan.cnmeach.rose;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.rose.RoseGardenHomeResp.RoseResult.DynamicStolenList;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.xiaolianai.R;

import java.util.List;

public class RoseHomeAdapter extends BaseAdapter {
	/**
	 * The list is kept by reference, so caller changes appear only after notifyDataSetChanged; it
	 * must not be null, because getCount reads its size.
	 */
	private List<DynamicStolenList> mDynamic;
	private Context mContext;

	public RoseHomeAdapter(Context context, List<DynamicStolenList> dynamic) {
		mContext = context;
		mDynamic = dynamic;
	}

	@Override
	public int getCount() {
		return mDynamic.size();
	}

	@Override
	public Object getItem(int position) {
		return mDynamic.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id refers to a different entry once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RecommendedViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so layout_ attributes on the item's root are not
			// applied against the ListView.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.rose_dynamic_item, null);
			holder = new RecommendedViewHolder();
            holder.viewUp = convertView.findViewById(R.id.view_up);
            holder.viewDown = convertView.findViewById(R.id.view_down);
			holder.ivDynamicIcon = (ImageView) convertView.findViewById(R.id.iv_dynamic_icon);
			holder.tvDynmicName = (TextView) convertView.findViewById(R.id.tv_dynmic_name);
			holder.tvDynmicNum = (TextView) convertView.findViewById(R.id.tv_dynmic_num);
            holder.tvDynmicTime = (TextView) convertView.findViewById(R.id.tv_dynmic_time);
			// The holder is stored as the tag so a recycled row skips findViewById, and the else
			// branch reads it back.
			convertView.setTag(holder);
		} else {
			holder = (RecommendedViewHolder) convertView.getTag();
		}
		DynamicStolenList entry = (DynamicStolenList) getItem(position);
	
		if (entry != null) {
            // Position 0 is tested first, so in a one-entry list only the upper line is hidden and
            // the lower one stays visible.
            if(position == 0){
                holder.viewUp.setVisibility(View.INVISIBLE);
                holder.viewDown.setVisibility(View.VISIBLE);
            }else if(position == mDynamic.size()-1){
                holder.viewUp.setVisibility(View.VISIBLE);
                holder.viewDown.setVisibility(View.INVISIBLE);
            }else{
                // recycled views may still hide a connector line
                holder.viewUp.setVisibility(View.VISIBLE);
                holder.viewDown.setVisibility(View.VISIBLE);
            }

            // Only the exact string "stolen" gets the grab icon; null, empty or any other dy_type
            // falls back to the watering icon, and the isEmpty test keeps equals from running on
            // null.
            if(!TextUtils.isEmpty(entry.dy_type) && entry.dy_type.equals("stolen")){
                holder.ivDynamicIcon.setImageResource(R.drawable.rose_grab_small_icon);
            }else{
                holder.ivDynamicIcon.setImageResource(R.drawable.rose_watering_small_record_icon);
            }

            // The createtime value is turned into display text by DateUtils.formatTimeNew with the
            // adapter's context.
            String timeDynamic= DateUtils.formatTimeNew(entry.createtime, mContext);
            holder.tvDynmicTime.setText(timeDynamic);
            if (entry.roseUser != null) {
                // A null nick shows the dash placeholder instead of empty text.
                holder.tvDynmicName.setText(entry.roseUser.nick == null ? "——" : entry.roseUser.nick);
            }
            // context here is the entry's text field, not an Android Context; null shows the same
            // dash placeholder.
            holder.tvDynmicNum.setText(entry.context == null ? "——" : entry.context);
		}
		return convertView;
	}
	/**
	 * Static, so a holder keeps no reference to the adapter; one is created for each inflated row
	 * and reused with it.
	 */
	private static class RecommendedViewHolder {
        private View viewUp;
        private View viewDown;
		private ImageView ivDynamicIcon;
		private TextView tvDynmicNum;
        private TextView tvDynmicName;
        private TextView tvDynmicTime;
	}

}

/*
 * Adapts a list of FlowerInfo purchase options to recycled rows. One click listener serves every
 * buy button, and the tag on the clicked view tells it which option was chosen.
 */
package com.elvavan.cnmeach.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.FlowerInfo;

/**
 * Purchase options shown in the buy-invitation popup: count and price per row; the row's buy
 * button carries its FlowerInfo as tag and goes to the given click listener.
 */
public class BuyInvitationAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    private final ArrayList<FlowerInfo> items;
    private final View.OnClickListener listener;

    public BuyInvitationAdapter(ArrayList<FlowerInfo> items, View.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A row is inflated once and then reused; the holder caches its three views, so
        // findViewById runs only when a row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.buy_luck_heart_item, null);
            vh = new ViewHolder();
            vh.countText = (TextView) convertView.findViewById(R.id.luck_heart_count);
            vh.descText = (TextView) convertView.findViewById(R.id.luck_heart_desc);
            vh.buyButton = (TextView) convertView.findViewById(R.id.buy_love_heart);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        FlowerInfo info = items.get(position);
        // The count gets an x prefix, e.g. a count of 5 shows "x5".
        vh.countText.setText("x" + info.getCount());
        vh.descText.setText(info.getPrice());
        // The tag is reset on every bind because a recycled row may still carry another option's
        // FlowerInfo.
        vh.buyButton.setTag(info);
        vh.buyButton.setOnClickListener(listener);
        return convertView;
    }

    static class ViewHolder {
        TextView countText;
        TextView descText;
        TextView buyButton;
    }
}

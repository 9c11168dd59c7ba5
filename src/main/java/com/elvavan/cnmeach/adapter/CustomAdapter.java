/*
 * Shows the body text of each MyApproachedTerms in a single-text row, choosing the row background
 * by position. The last row (which is also the only row in a one-item list) gets the down selector
 * and all other rows the center selector.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.MyApproachedTerms;

public class CustomAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * The caller's list, read directly for the count and for each row.
     */
    private ArrayList<MyApproachedTerms> mlist = null;

    public CustomAdapter(Context cx, ArrayList<MyApproachedTerms> list) {
        this.mContext = cx;
        this.mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView mHolderView;
        if (convertView == null) {
            convertView = App.layoutinflater.inflate(R.layout.custom_item, null);
            mHolderView = new HolderView();
            mHolderView.custom_text = (TextView) convertView.findViewById(R.id.custom_text);
            convertView.setTag(mHolderView);
        } else {
            mHolderView = (HolderView) convertView.getTag();
        }
        MyApproachedTerms mterms = (MyApproachedTerms) this.getItem(position);
        // A null entry skips the text update, so only the background is set for it.
        if (mterms != null) {
            mHolderView.custom_text.setText(mterms.getBody());
        }
        // A one-row list has its only row as the last one, so it also gets the down selector; with
        // three rows, rows 0 and 1 get center and row 2 down.
        if (this.getCount() - 1 == 0) {
            mHolderView.custom_text.setBackgroundResource(R.drawable.setting_bg_3down_selector);
        } else if (position == this.getCount() - 1) {
            mHolderView.custom_text.setBackgroundResource(R.drawable.setting_bg_3down_selector);
        } else {
            mHolderView.custom_text.setBackgroundResource(R.drawable.setting_bg_2center_selector);
        }
        return convertView;
    }

    private class HolderView {
        private TextView custom_text;
    }
}

/*
 * Lists string options as centred TextViews built in code. setSelectedPosition moves the highlight
 * and redraws, and getView colours each row by comparing its position with the selected one.
 */
package com.elvavan.cnmeach.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Options of a profile field in the dating profile dialog; one option is highlighted as selected.
 */
public class DatingProfileDialogItemAdapter extends BaseAdapter {

    private final List<String> items;
    /**
     * Starts at 0, so the first option shows as selected until it is set; a value outside the list
     * highlights no row.
     */
    private int selectedPosition;

    public DatingProfileDialogItemAdapter(List<String> items) {
        this.items = items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws so that the old row loses the highlight and the new row gains it.
        notifyDataSetChanged();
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
        TextView tv;
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            // 8 dp converted to pixels, e.g. 24 at density 3.0; it is applied only to newly built
            // views.
            int pad = (int) (8 * parent.getContext().getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
        }
        tv.setText(items.get(position));
        boolean selected = position == selectedPosition;
        // Setting the selected state as well as the colour lets any state list on the view follow
        // the same choice.
        tv.setSelected(selected);
        tv.setTextColor(selected ? Color.parseColor("#ff6f8d") : Color.parseColor("#515a64"));
        return tv;
    }
}

/*
 * Shows one page of a shared item list. The page window from start up to end is fixed at
 * construction, and every position is offset by start. Cells are vertical icon-over-label
 * LinearLayouts built in code and are reused when the recycled view is a LinearLayout.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.dalrira.ChatAddItem;

/**
 * One page of the chat function panel: the items of page `page` (pageSize per page), each an icon
 * over its label.
 */
public class ChatAddAdapter extends ViewAdapter {

    protected final Context mContext;
    private final List mList;
    private final int start;
    private final int end;

    public ChatAddAdapter(Context context, List list, int page, int pageSize) {
        mContext = context;
        mList = list;
        // e.g. page 2 with pageSize 8 over 20 items gives start 16 and end 20, so the page has
        // four cells.
        start = page * pageSize;
        end = Math.min(start + pageSize, list.size());
    }

    @Override
    public int getCount() {
        // Clamped at zero for a page past the end, e.g. page 3 of 20 items at 8 per page gives
        // start 24 and end 20, so no cells.
        return Math.max(end - start, 0);
    }

    @Override
    public Object getItem(int position) {
        return mList.get(start + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's index in the whole list, not its place on the page.
        return start + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
        } else {
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(new ImageView(mContext));
            TextView label = new TextView(mContext);
            label.setGravity(Gravity.CENTER);
            cell.addView(label);
        }
        // Children are read by index, with 0 the icon and 1 the label, in the order they are added
        // above.
        ChatAddItem item = (ChatAddItem) getItem(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(item.getIconResId());
        ((TextView) cell.getChildAt(1)).setText(item.getLabelResId());
        return cell;
    }
}

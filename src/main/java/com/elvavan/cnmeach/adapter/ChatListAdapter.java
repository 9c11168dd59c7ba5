/*
 * Binds DateRecords rows with ChatMsgAdapter's DefaultViewHolder on the item_msg_chat layout,
 * passing each row's position and false to setData.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.DateRecords;

/**
 * Chat records list for ChatListView; each row is bound like a row of ChatMsgAdapter.
 */
public class ChatListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty so getCount works before setRecords; getCount also reads a null list as zero
     * rows.
     */
    private ArrayList<DateRecords> records = new ArrayList<DateRecords>();

    public ChatListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows the given records; the list is kept by reference.
     */
    public void setRecords(ArrayList<DateRecords> records, boolean scrollToBottom) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMsgAdapter.DefaultViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent so it gets layout params, but not attached, because the
            // list view adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_chat, parent, false);
            holder = new ChatMsgAdapter.DefaultViewHolder(convertView);
            // The list view handles row clicks itself.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            // The holder is stored on the row so that a recycled row skips the inflation and view
            // lookup above.
            convertView.setTag(holder);
        } else {
            holder = (ChatMsgAdapter.DefaultViewHolder) convertView.getTag();
        }
        // Bound on every call, since a recycled row still shows the previous record.
        holder.setData(records.get(position), mContext, position, false);
        return convertView;
    }
}

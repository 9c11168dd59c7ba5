/*
 * Binds Message rows: each getView fills title, body and time and rebuilds the button strip
 * through bindButtons. The Handler passed in is used two ways: it gets the unread-refresh signal
 * when a notice is first bound, and InnerGotoManager uses it for button jumps. With a null
 * handler, neither happens. The displayed flag lives on the Message objects in the caller's list,
 * so marking one holds across rebinds.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.newpack.util.InnerGotoManager;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.ButtonInfo;
import net.dalrira.Message;

/**
 * Rows of the notice box: title, text, time and the notice's buttons. A button's link goes to
 * InnerGotoManager, which hands the jump to the screen's handler; a notice seen for the first time
 * is marked displayed and the handler is told (what 3) to refresh the unread count.
 */
public class NewNoticeAdapter extends BaseAdapter {

    /**
     * It has a single value, which mType takes by default.
     */
    public enum NoticeType {
        TYPE_SYSTEM
    }

    public NoticeType mType = NoticeType.TYPE_SYSTEM;

    private final Context mContext;
    private final ArrayList<Message> mList;
    private final LayoutInflater mInflater;
    private final Handler mHandler;

    public NewNoticeAdapter(Context context, ArrayList<Message> list, LayoutInflater inflater, Handler handler) {
        mContext = context;
        mList = list;
        mInflater = inflater;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder caches the views so later binds skip
            // findViewById.
            convertView = mInflater.inflate(R.layout.system_notice_item, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_notice_title);
            holder.tv_body = (TextView) convertView.findViewById(R.id.tv_notice_body);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_notice_time);
            holder.ll_buttons = (LinearLayout) convertView.findViewById(R.id.ll_notice_buttons);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Message message = mList.get(position);
        String title = message.getTitle();
        // An empty or null title falls back to the subject.
        if (TextUtils.isEmpty(title)) {
            title = message.getSubject();
        }
        holder.tv_title.setText(title);
        holder.tv_body.setText(message.getBody());
        // The date is formatted as year-month-day and hour:minute on a 24-hour clock; a null date
        // blanks the field so that a recycled row drops the old time.
        if (message.getDate() != null) {
            holder.tv_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getDate()));
        } else {
            holder.tv_time.setText("");
        }
        bindButtons(holder.ll_buttons, message.getButtonList());

        // Marking happens when the row is bound, not when it is clicked, and once per Message: the
        // flag is set before the handler is told, so later binds of the same notice send nothing.
        if (!message.getDisplayed()) {
            message.setDisplayed(true);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(3);
            }
        }
        return convertView;
    }

    private void bindButtons(LinearLayout container, ArrayList<ButtonInfo> buttons) {
        // Old buttons are removed first because a recycled row still holds the previous notice's
        // buttons.
        container.removeAllViews();
        // A null or empty list hides the strip so that it takes no space.
        if (buttons == null || buttons.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        for (final ButtonInfo info : buttons) {
            Button button = new Button(mContext);
            button.setText(info.getName());
            int icon = info.getImgResource();
            // An icon id of 0 means no icon; any other id is drawn left of the text.
            if (icon != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click with no handler or an empty URL does nothing.
                    if (mHandler != null && !TextUtils.isEmpty(info.getUrl())) {
                        InnerGotoManager.getInstance().gotoInner(mContext, mHandler, info.getUrl(), "app", false);
                    }
                }
            });
            // Width 0 with weight 1 splits the strip evenly, e.g. three buttons each take a third.
            container.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_body;
        TextView tv_time;
        LinearLayout ll_buttons;
    }
}

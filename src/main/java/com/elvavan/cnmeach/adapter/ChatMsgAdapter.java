package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.listener.OnItemClickListener;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.SpUtil;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.dalrira.DateRecords;

/**
 * Recycler adapter for the chat list. Each row is a DateRecords; rows whose jid equals the stored
 * lover jid get a highlighted nickname.
 */
public class ChatMsgAdapter extends RecyclerView.Adapter<ChatMsgAdapter.DefaultViewHolder> {
    private List<DateRecords> mDateRecordsList;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private String loverJid = "";

    public ChatMsgAdapter(ArrayList<DateRecords> data, Context context) {
        mContext = context;
        mDateRecordsList = data;
        // Starts from the persisted "lover_jid" value, or "" when none is stored; setLoverJid
        // overrides it later without touching storage.
        loverJid = SpUtil.get(context, "lover_jid", "").toString();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Changing the jid does not refresh rows already bound; the caller must notify the adapter for
     * them to repaint.
     */
    public void setLoverJid(String loverJid) {
        this.loverJid = loverJid;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // The list is held by reference, so changes to it must be followed by a notify call or the
        // counts will disagree.
        DateRecords date = mDateRecordsList.get(position);
        boolean isLover = isLover(date.getJid());
        holder.setData(date, mContext, position, isLover);
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mDateRecordsList.size();
    }

    /**
     * TextUtils.equals treats two nulls as equal, but loverJid starts as "" rather than null, so a
     * record with a null jid does not match it.
     */
    private boolean isLover(String jid) {
        return TextUtils.equals(jid, loverJid);
    }

    public static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView ivHead;
        TextView tvNick;
        TextView tvUnreadCount;
        TextView tvContent;
        TextView tvTime;

        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            ivHead = (CircleImageView) itemView.findViewById(R.id.iv_head);
            tvNick = (TextView) itemView.findViewById(R.id.tv_nick);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvUnreadCount = (TextView) itemView.findViewById(R.id.tv_unread_count);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        /**
         * Binds one row. createType picks the layout: 3, 9, 11 and 13 get a fixed icon and title,
         * and every other value is shown as a user row.
         */
        public void setData(DateRecords date, Context context, int position, boolean isLover) {
            String msgTime = "";
            // A last message time of zero means no time is known, so the time label is left blank.
            if (date.getLastMsgTime() != 0) {
                msgTime = DateUtils.gettime2(new Date(date.getLastMsgTime()), context);
            }
            // Throws if the record has no sex value. Anything other than "male" gets the girl
            // icon.
            boolean isMale = date.getSex().equals("male");
            Drawable drawable = context.getResources().getDrawable(isMale ? R.drawable.icon_boy_small : R.drawable.icon_girl_small);
            // 调用setBounds  
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            int createType = date.getCreateType();
            switch (createType) {
                case DateRecords.CREATE_BY_SYSTEM:
                    ivHead.setImageResource(R.drawable.news_system_icon);
                    tvNick.setText(context.getString(R.string.string_system_nice));
                    if (!TextUtils.isEmpty(date.getLastMsg())) {
                        tvContent.setText(App.smileyUtil.convertSmiley(date.getLastMsg()));
                    }
                    break;
                case DateRecords.CREATE_BY_NOTICE:
                    tvNick.setText(context.getString(R.string.string_notice_msg));
                    ivHead.setImageResource(R.drawable.news_guard_icon);
                    if (!TextUtils.isEmpty(date.getLastMsg())) {
                        tvContent.setText(App.smileyUtil.convertSmiley(date.getLastMsg()));
                    }
                    break;

                // This type never sets tvContent, so a recycled holder keeps the text from
                // whatever row it showed before.
                case DateRecords.CREATE_BY_PROTECT:
                    ivHead.setImageResource(R.drawable.news_guard_icon);
                    tvNick.setText(context.getString(R.string.protect_tip_msg));
                    break;
                case DateRecords.CREATE_BY_LOVER:
                    tvNick.setText(context.getString(R.string.TxtLoverNotice));
                    // Recycled holders keep this colour, because the default branch only recolours
                    // through spans and user rows with an empty nick keep the old text.
                    tvNick.setTextColor(context.getResources().getColor(R.color.common_fe6c90));
                    ivHead.setImageResource(R.drawable.message_lover_icon);
                    tvContent.setText(date.getLastMsg());
                    break;
                default:
                    boolean isVip = date.isVip();
                    String nick = date.getNick();
                    if (!TextUtils.isEmpty(nick)) {
                        Spannable spannable;
                        // The span range 0..4 assumes the love_new_msg prefix is exactly four
                        // characters long. A different length would misplace the colours or throw
                        // when the nick is shorter.
                        if (isLover) {
                            String loveHead = context.getString(R.string.love_new_msg);
                            spannable = new SpannableString(loveHead + nick);
                            int color = context.getResources().getColor(isMale ? R.color.common_3eadff : R.color.common_fe6c90);
                            spannable.setSpan(
                                    new ForegroundColorSpan(color),
                                    0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            if (isVip) {
                                spannable.setSpan(
                                        new ForegroundColorSpan(Color.RED),
                                        4, spannable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        } else {
                            spannable = new SpannableString(nick);
                            if (isVip) {
                                spannable.setSpan(
                                        new ForegroundColorSpan(Color.RED),
                                        0, spannable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else {
                                spannable.setSpan(
                                        new ForegroundColorSpan(context.getResources().getColor(R.color.common_515a64)),
                                        0, spannable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                        tvNick.setText(spannable);
                    }
                    String imageFileId = date.getImageFileId();
                    // The bare file id is joined to the download base URL. The URL is built even
                    // when the id is empty.
                    imageFileId = App.getBareFileId(imageFileId);
                    imageFileId = ImageDirUtil.getPicDownloadUrl(false) + imageFileId;
                    ImageLoaderUtil.getInstance().loadImage(imageFileId, ivHead);
                    if (!TextUtils.isEmpty(date.getLastMsg())) {
                        String lastMsg = date.getLastMsg();
                        // The quick-chat marker is removed only from messages by other users. The
                        // user's own messages keep it.
                        if (!TextUtils.equals(date.getJid(), App.myVcard.getJid())) {
                            lastMsg = lastMsg.replace(context.getString(R.string.string_chat_from_fast), "");
                        }
                        tvContent.setText(App.smileyUtil.convertSmiley(lastMsg));
                    }
                    break;
            }
            tvTime.setText(msgTime);
            int unreadMsgCount;
            // The lover notice takes its count from the database, not from the record's own field.
            if (createType == DateRecords.CREATE_BY_LOVER) {
                unreadMsgCount = App.dbUtil.getUnReadLoverCount();
            } else {
                unreadMsgCount = date.unreadMsgCount;
            }
            // INVISIBLE rather than GONE, so the badge keeps its space and the row layout does not
            // shift.
            tvUnreadCount.setVisibility(unreadMsgCount > 0 ? View.VISIBLE : View.INVISIBLE);
            tvUnreadCount.setText(unreadMsgCount > 0 ? unreadMsgCount + "" : "");
        }


        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The adapter position is looked up at click time, so it follows inserts. It can
                // be NO_POSITION during a layout pass.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}

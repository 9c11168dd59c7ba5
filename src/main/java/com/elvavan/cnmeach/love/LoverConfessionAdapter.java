/*
 * Binds a list of confession statements to list rows, one row per element, reusing inflated rows
 * through a view holder kept in each row's tag. Each row shows the statement text and its source,
 * with a dash placeholder for either when null. The row's container carries the statement text as
 * its tag and forwards clicks to the caller's listener, so that listener can read the text back
 * from the clicked view's tag.
 */
package com.elvavan.cnmeach.love;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.xiaolianai.R;

import java.util.List;

/**
 * 轻情告白adapter
 *
 */

public class LoverConfessionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so the row count follows whatever the caller later does to this list; it
     * must not be null because getCount calls size on it.
     */
    private List<LoverConfessionResp.ResultLoverStatement> mResultLoverStatement;
    private View.OnClickListener mListener;


    public LoverConfessionAdapter(Context context, List<LoverConfessionResp.ResultLoverStatement> resultLoverStatement, View.OnClickListener listener) {
        this.mContext = context;
        this.mResultLoverStatement = resultLoverStatement;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mResultLoverStatement.size();
    }

    @Override
    public Object getItem(int position) {
        return mResultLoverStatement.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id; the elements' own id fields are not used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendedViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the list view's layout params are not applied to the
            // layout root here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.love_confession_item, null);
            holder = new RecommendedViewHolder();
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_confess_content);
            holder.mTvFrom = (TextView) convertView.findViewById(R.id.tv_confess_from);
            holder.mLlAll = (LinearLayout) convertView.findViewById(R.id.ll_love_confession);

            convertView.setTag(holder);
        } else {
            holder = (RecommendedViewHolder) convertView.getTag();
        }

        // 切换listview item的颜色
        convertView.setBackgroundResource(R.drawable.listview_item_color);

        LoverConfessionResp.ResultLoverStatement statement = (LoverConfessionResp.ResultLoverStatement) getItem(position);
        if (statement != null) {
            holder.mTvContent.setText((statement.content == null ? "——" : statement.content));
            holder.mTvFrom.setText((statement.provenience == null ? "——" : statement.provenience));

            // Tag and listener are set only when there is text, so a row with null content gets no
            // new click target.
            if (statement.content != null) {
                holder.mLlAll.setTag(statement.content);
                holder.mLlAll.setOnClickListener(mListener);
            }
        }

        return convertView;
    }


    /**
     * Caches the three child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private static class RecommendedViewHolder {
        public TextView mTvContent;
        public TextView mTvFrom;
        public LinearLayout mLlAll;
    }
}

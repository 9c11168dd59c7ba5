/*
 * Extends NewViewAdapter so that load-more paging counts these rows, and turns each RankingUser
 * into a recycled rank_list_item row. rankType is fixed at construction and, through getRankValue,
 * picks which RankingUser field fills the value column.
 */
package com.elvavan.cnmeach.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.RankActivity;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.RankingUser;

/**
 * Rows of one ranking list: place, avatar, nick, sex and the value the list ranks by (total cost
 * for the wealth list, glamour for the beauty and glamour lists, popularity for newcomers, gifts
 * given for the guard list).
 */
public class RankListAdapter extends NewViewAdapter {

    private final Activity mContext;
    private final ArrayList<RankingUser> mList;
    /**
     * Compared with RankActivity's list-type constants; any value that matches none of them shows
     * glamour.
     */
    private final int rankType;
    private final LayoutInflater inflater;

    public RankListAdapter(Activity context, ArrayList<RankingUser> list, int rankType) {
        mContext = context;
        mList = list;
        this.rankType = rankType;
        inflater = LayoutInflater.from(context);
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
            // Inflated without a parent; the holder caches the five views so recycled rows skip
            // findViewById.
            convertView = inflater.inflate(R.layout.rank_list_item, null);
            holder = new ViewHolder();
            holder.tv_rank_no = (TextView) convertView.findViewById(R.id.tv_rank_no);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.tv_value = (TextView) convertView.findViewById(R.id.tv_others_pay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RankingUser user = mList.get(position);
        // The rank is 1-based list order, e.g. index 0 shows "1".
        holder.tv_rank_no.setText(String.valueOf(position + 1));
        holder.tv_nick.setText(user.getNick());
        // DataUtils.setSex sets the sex icon from the user's sex value.
        DataUtils.setSex(user.getSex(), holder.iv_sex);
        // The placeholder is set before the load, so a recycled row does not show the previous
        // user's avatar while the new one loads.
        holder.iv_head.setImageResource(R.drawable.yuanliangwo);
        // The avatar URL is the download URL with the avatar id appended, and the image is drawn
        // as a circular human image.
        ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + user.getAvatar(),
                holder.iv_head, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
        holder.tv_value.setText(getRankValue(user));
        return convertView;
    }

    private String getRankValue(RankingUser user) {
        // NABOB_LIST_TYPE shows total cost, NEW_PEOPLE_LIST_TYPE popularity and SHOUHU_LIST_TYPE
        // gifts given; every other type, e.g. a beauty or glamour list, falls through to glamour.
        switch (rankType) {
            case RankActivity.NABOB_LIST_TYPE:
                return user.getTotalcost();
            case RankActivity.NEW_PEOPLE_LIST_TYPE:
                return user.getPopularity();
            case RankActivity.SHOUHU_LIST_TYPE:
                return user.getGaveGifts();
            default:
                return user.getGlamour();
        }
    }

    class ViewHolder {
        TextView tv_rank_no;
        ImageView iv_head;
        TextView tv_nick;
        ImageView iv_sex;
        TextView tv_value;
    }
}

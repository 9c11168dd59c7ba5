/*
 * Binds a list of channel columns to adapter-view rows, each showing the column's type text and a
 * circular icon. The icon is loaded from the icon base URL plus the column's background name.
 * getView recycles rows through a view holder kept in the row's tag. A caller registers a listener
 * with setOnItemClickListener to receive taps on a row's image along with that row's column
 * object. The adapter keeps the list reference it was given, so the owner's later changes to that
 * list show once the adapter is notified.
 */
package com.elvavan.cnmeach.lover.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class LoveChannelNumAdapter extends BaseAdapter{
    private Context mContext;
    private List<LoveChannelNumResp.LoveColumnResult> mLoveColumn;
    /**
     * Optional; while it is null, taps on a row image are ignored.
     */
    private onItemListener itemListener;

    public LoveChannelNumAdapter(Context context, List<LoveChannelNumResp.LoveColumnResult> list) {
        mContext = context;
        mLoveColumn = list;
    }


    @Override
    public int getCount() {
        return mLoveColumn.size();
    }

    @Override
    public Object getItem(int position) {
        return mLoveColumn.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendedViewHolder viewHolder;
        View view = convertView;
        // A null convertView means no recycled row is available, so one is inflated. Its two child
        // views are cached in a holder stored as the tag, which lets recycled rows skip
        // findViewById.
        if (view == null) {
            // Inflated without a parent, so the inflater does not apply layout params from the
            // item layout's root.
            view = LayoutInflater.from(mContext).inflate(R.layout.love_channel_item, null);
            viewHolder = new RecommendedViewHolder();
            viewHolder.ivFindChannel = (ImageView) view.findViewById(R.id.iv_love_channel);
            viewHolder.tvChannelName = (TextView) view.findViewById(R.id.tv_love_channel);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RecommendedViewHolder) view.getTag();
        }

        final Object item = getItem(position);
        if (item!=null){

            LoveChannelNumResp.LoveColumnResult value;
            value = (LoveChannelNumResp.LoveColumnResult) item;
            // A missing type shows a dash placeholder instead of empty text.
            viewHolder.tvChannelName.setText(value.type== null ? "——" : value.type);


            // The image URL is the icon base path followed directly by the background name; no
            // separator is added here.
            String data = ImageDirUtil.getPicUrl(FileType.ICON) + value.background;
            ImageUtil.loadImage(mContext, data, viewHolder.ivFindChannel, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);

        }

        // A new listener is set on every bind and replaces the one a recycled row had, so a tap
        // reports the item this position shows now.
        viewHolder.ivFindChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener!=null){
                    itemListener.onClick(v,(LoveChannelNumResp.LoveColumnResult)item);
                }
            }
        });
        return view;
    }

    public interface onItemListener {
        void onClick(View view, LoveChannelNumResp.LoveColumnResult recommedlist);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnItemClickListener(onItemListener mOnitemLister){
        itemListener = mOnitemLister;
    }

    private static class RecommendedViewHolder {
        private ImageView ivFindChannel;
        private TextView tvChannelName;
    }


}

/*
 * Feeds a list of discover-channel entries to an AdapterView, showing each entry's icon as a
 * circular image and passing taps to one optional listener. The constructor keeps a reference to
 * the caller's list, and getCount, getItem and getView read it on every call. getView reuses
 * recycled rows through a view holder kept in the row's tag. It builds the image URL as the icon
 * directory prefix plus the entry's imgUrl. It then installs a new click listener on each bind, so
 * a tap reports the entry now bound to that row.
 */
package com.elvavan.cnmeach.fragment.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class FindChannelAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy; a null list makes getCount throw.
     */
    private List<FindChannelResp.ResultDiscover> mDiscover;
    private Context mContext;

    public FindChannelAdapter(Context context, List<FindChannelResp.ResultDiscover> discover) {
        mContext = context;
        mDiscover = discover;
    }

    @Override
    public int getCount() {
        return mDiscover.size();
    }

    @Override
    public Object getItem(int position) {
        return mDiscover.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when entries are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecommendedViewHolder viewHolder;
        // A row is inflated only when there is no recycled view; recycled rows reuse the ImageView
        // found once and stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.find_channel_item, null);
            viewHolder = new RecommendedViewHolder();
            viewHolder.ivFindChannel = (ImageView) convertView.findViewById(R.id.iv_find_channel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecommendedViewHolder) convertView.getTag();
        }
        final FindChannelResp.ResultDiscover channel = (FindChannelResp.ResultDiscover) getItem(position);
        // A null entry skips image loading, so the ImageView keeps whatever it last showed.
        if (channel != null) {
            final String url = ImageDirUtil.getPicUrl(FileType.ICON) + channel.imgUrl;
            ImageUtil.loadImage(mContext, url, viewHolder.ivFindChannel, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
        }
        // The listener is replaced on every bind because the captured channel must match the
        // current position; otherwise a recycled row would report its old entry. The channel
        // passed on may be null.
        viewHolder.ivFindChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so setOnItemClickListener may be called before or
                // after rows are bound.
                if (FindChannelAdapter.this.itemListener != null) {
                    FindChannelAdapter.this.itemListener.onClick(v,channel);
                }
            }
        });
        return convertView;
    }

    /**
     * There is a single listener; setting a new one replaces the old one.
     */
    private onItemListener itemListener;

    public interface onItemListener {
        void onClick(View v,FindChannelResp.ResultDiscover channel);
    }

    public void setOnItemClickListener(onItemListener mOnitemLister) {
        this.itemListener = mOnitemLister;
    }

    private static class RecommendedViewHolder {
        ImageView ivFindChannel;
    }
}

/*
 * Supplies one carousel page per ReadTimesList entry. Each page shows the entry's title, or a dash
 * when the title is null, along with the entry's image. Taps on the page's frame are forwarded
 * with the entry to the listener set through setOnItemBannerClickListener. The adapter adds each
 * page to the container itself and returns that view as the page key, which isViewFromObject
 * compares by identity and destroyItem removes.
 */
package com.elvavan.cnmeach.lover.channel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * 小恋爱，最新动态,banner适配器
 */

public class LoveChannelBannerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so it must be non-null for getCount, and changes made to it
     * later show up after notifyDataSetChanged.
     */
    private List<LoveChannelItemResp.LC_ArticleResult.ReadTimesList> mBannerList;//覆盖物数据
    private bannerOnclick mClickListener;//点击事件
    public LoveChannelBannerAdapter(Context context, List<LoveChannelItemResp.LC_ArticleResult.ReadTimesList> bannerList) {
        mContext = context;
        mBannerList = bannerList;
    }


    @Override
    public int getCount() {
        return mBannerList.size();
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.ultraviewpager_item, null);
        ImageView ivBanner =(ImageView) linearLayout.findViewById(R.id.iv_item);
        TextView tvBannerName = (TextView) linearLayout.findViewById(R.id.tv_item_name);
        FrameLayout flAll = (FrameLayout) linearLayout.findViewById(R.id.fl_all);

        final LoveChannelItemResp.LC_ArticleResult.ReadTimesList article = mBannerList.get(position);
        // A null entry still adds a page with the layout's default content, but with no title,
        // image or click handler.
        if (article != null) {
            tvBannerName.setText(article.title==null?"——":article.title);
            String url = ImageDirUtil.getPicUrl(FileType.ICON)+article.simpleImg;
            ImageUtil.loadImage(mContext, url, ivBanner, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
            // The frame carries the article's h5Url as its tag, and the click listener below also
            // receives the whole entry.
            flAll.setTag(article.h5Url);
            flAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after the pages
                    // were built still receives taps.
                    if (mClickListener != null) {
                        mClickListener.Onckick(v, article);
                    }
                }
            });
        }
        container.addView(linearLayout);
        return linearLayout;
    }
    public void setOnItemBannerClickListener(bannerOnclick l) {
        mClickListener = l;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LinearLayout view = (LinearLayout) object;
        container.removeView(view);
    }
    public interface bannerOnclick {
        void Onckick(View v, LoveChannelItemResp.LC_ArticleResult.ReadTimesList li);
    }
}

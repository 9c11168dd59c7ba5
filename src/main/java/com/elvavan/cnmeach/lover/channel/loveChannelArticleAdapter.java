/*
 * Fills each article row with its title, summary, read count, formatted creation time and a
 * circular thumbnail. Taps on the row container are forwarded to a listener set by the owner.
 * BaseQuickAdapter calls convert for each bound row with that row's article. The listener is read
 * at tap time, so setting it after rows are bound still takes effect.
 */
package com.elvavan.cnmeach.lover.channel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class loveChannelArticleAdapter extends BaseQuickAdapter<LoveChannelItemResp.LC_ArticleResult.ArticleList, BaseViewHolder> {
    private Context mContext;
    private playUrl5If url5If;

    public loveChannelArticleAdapter(Context context, List<LoveChannelItemResp.LC_ArticleResult.ArticleList> mData) {
        super(R.layout.love_channel_article_item, mData);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final LoveChannelItemResp.LC_ArticleResult.ArticleList item) {

        TextView tvTitle = helper.getView(com.yalantis.ucrop.R.id.tv_title);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvRead = helper.getView(R.id.tv_read);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView ivCon = helper.getView(R.id.iv_icon);
        LinearLayout llAll = helper.getView(R.id.ll_all);
        // A null item leaves the row's views as an earlier bind left them.
        if (item != null) {

            // The creation time is turned into a string and formatted by DateUtils.timesTamp with
            // style argument 6.
            tvTime.setText(String.valueOf(item.createtime) == null ? "——" : DateUtils.timesTamp(String.valueOf(item.createtime), 6));
            tvTitle.setText(item.title == null ? "——" : item.title);
            tvContent.setText(item.simpleText == null ? "——" : item.simpleText);
            // The read count is shown after a fixed label prefix.
            tvRead.setText("阅读:" + item.readingTimes );


            // The thumbnail URL is the icon base path plus simpleImg, loaded round through the
            // image helper with Glide's RESULT disk cache.
            String data = ImageDirUtil.getPicUrl(FileType.ICON) + item.simpleImg;
            ImageUtil.loadImage(mContext, data, ivCon, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);

            // The listener is attached on each bind, so the captured item is the article this row
            // shows now.
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (url5If!=null){
                        url5If.onClick(v, item);
                    }
                }
            });
        }


    }



    public interface playUrl5If {
        void onClick(View view, LoveChannelItemResp.LC_ArticleResult.ArticleList articleList);
    }

    /**
     * Replaces any earlier listener; with null, taps do nothing.
     */
    public void setOnItemClickListener(playUrl5If mOnitemLister) {
        url5If = mOnitemLister;
    }


}

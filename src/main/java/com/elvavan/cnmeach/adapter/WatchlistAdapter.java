/*
 * Binds GuardienList entries into item_watchlist rows. BaseQuickAdapter calls convert once per row
 * with that row's holder. Each row shows an avatar, a nickname, a span built from the current time
 * and the entry's start time, and a cover image picked by sex.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.jalvovia.bean.time.msg.GuardienList;

/**
 * 守护列表适配器
 */

public class WatchlistAdapter extends BaseQuickAdapter<GuardienList, BaseViewHolder> {
    private Context context;

    public WatchlistAdapter(Context context, List<GuardienList> data) {
        super(R.layout.item_watchlist, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardienList item) {

        String eGuard;
        // Both views are fetched from the holder on every bind.
        CircleImageView avatar = (CircleImageView) helper.getView(R.id.iv_avatarlist);
        TextView tv_daynumber = (TextView) helper.getView(R.id.tv_daynumber);
        // A null item leaves every view as the recycled row last had it.
        if (item != null) {
            // The avatar loads only when a small avatar name exists; otherwise the image view
            // is cleared so no earlier avatar stays on the row.
            if (item.getSmall_avatar() != null) {
                String url = ImageDirUtil.getPicUrl(FileType.ICON) + item.getSmall_avatar();
                ImageUtil.loadImage(context, url, avatar, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
            } else {
                avatar.setImageDrawable(null);
            }

            helper.setText(R.id.tv_nick, item.getNick());

            // A start time of 0 leaves tv_daynumber untouched.
            if (item.getStarttime()!=0) {
                // The current time and the start time are formatted with the same format argument
                // before DateUtils.getSpannable builds the span from the pair.
                String sGuard = DateUtils.timesTamp(String.valueOf(System.currentTimeMillis()), 3);//当前时间戳
                eGuard = DateUtils.timesTamp(String.valueOf(item.getStarttime()), 3);
                Spannable spannable = DateUtils.getSpannable(sGuard, eGuard);
                tv_daynumber.setText(spannable);
            }

            // Only the exact string "male" gives the boy cover. Any other value, including null,
            // gives the girl cover.
            helper.setImageResource(R.id.iv_cover, TextUtils.equals(item.getSex(), "male") ? R.drawable.guard_time_boy : R.drawable.guard_time_girl);
        }

    }

}

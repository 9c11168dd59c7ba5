/*
 * Binds rows of the rose ranking list. Each row gets a rank badge picked by adapter position and
 * the member's avatar, loaded as a circle image from the icon directory URL followed by
 * small_avatar.
 */
package com.elvavan.cnmeach.rose;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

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

public class RoseRankAdapter extends BaseQuickAdapter<RoseGardenHomeResp.RoseResult.RankResultList, BaseViewHolder> {

    private Context mContext;

    public RoseRankAdapter(Context context, List<RoseGardenHomeResp.RoseResult.RankResultList> data) {
        super(R.layout.rose_rank_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RoseGardenHomeResp.RoseResult.RankResultList item) {
        int i = baseViewHolder.getAdapterPosition();
        CircleImageView civHead = baseViewHolder.getView(R.id.civ_rank_head);
        ImageView ivNum = baseViewHolder.getView(R.id.iv_rank_num);
        TextView tvNum = baseViewHolder.getView(R.id.tv_rank_num);
        // Positions 0 to 2 get their own medal icons and no number. Positions 3 and 4 get the
        // shared icon with a one-based number, so position 3 shows 4. Positions past 4 match no
        // case, and their badge views are not set here.
        switch (baseViewHolder.getAdapterPosition()) {
            case 0:
                ivNum.setImageResource(R.drawable.rose_homepage_one_icon);
                break;
            case 1:
                ivNum.setImageResource(R.drawable.rose_homepage_two_icon);
                break;
            case 2:
                ivNum.setImageResource(R.drawable.rose_homepage_three_icon);
                break;
            case 3:
                ivNum.setImageResource(R.drawable.rose_homepage_other_icon);
                tvNum.setText(String.valueOf(i + 1));
                break;
            case 4:
                ivNum.setImageResource(R.drawable.rose_homepage_other_icon);
                tvNum.setText(String.valueOf(i + 1));
                break;
        }


        // Reads item.roseUser.small_avatar, so every item needs a non-null roseUser.
        String url = ImageDirUtil.getPicUrl(FileType.ICON) + item.roseUser.small_avatar;
        ImageUtil.loadImage(mContext, url, civHead,
                ILType.IMAGE_TYPE_HUMAN_CIRCLE,
                DiskCacheStrategy.RESULT);
    }
}

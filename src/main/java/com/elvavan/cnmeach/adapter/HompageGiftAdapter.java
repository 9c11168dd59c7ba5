/*
 * Shows each gift of a homepage strip as an image. convert reduces the gift's file id with
 * App.getBareFileId and prefixes it with the download base from
 * ImageDirUtil.getPicDownloadUrl(true). It then has the shared ImageLoaderUtil load that URL with
 * the gift image type.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.RoundImageView;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.dalrira.Gifts;

public class HompageGiftAdapter extends BaseQuickAdapter<Gifts, BaseViewHolder> {
    public HompageGiftAdapter(Context context, List<Gifts> data) {
        // The item_homepage_gift layout must hold iv_homepage_gift as a RoundImageView, or the
        // cast in convert throws.
        super(R.layout.item_homepage_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Gifts gifts) {
        String fileid = App.getBareFileId(gifts.getFileId());
        RoundImageView ivGift = (RoundImageView) baseViewHolder.getView(R.id.iv_homepage_gift);
        fileid = ImageDirUtil.getPicDownloadUrl(true) + App.getBareFileId(fileid);
        ImageLoaderUtil.getInstance().loadImage(fileid, ivGift, ILType.IMAGE_TYPE_GIFT);
    }
}

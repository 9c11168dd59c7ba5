/*
 * Renders each Honor as a medal image. convert appends the honor's file id to the download base
 * from getPicDownloadUrl(false) and loads the result into the cell's NetworkedCacheableImageView
 * through ImageLoaderUtil.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;

import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.dalrira.Honor;

public class HompageMedalsAdapter extends BaseQuickAdapter<Honor, BaseViewHolder> {
    public HompageMedalsAdapter(Context context, List<Honor> data) {
        super(R.layout.item_homepage_medals, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Honor honor) {
        NetworkedCacheableImageView ivHonor = (NetworkedCacheableImageView) baseViewHolder.getView(R.id.iv_homepage_medal);
        // Unlike the gift and photo adapters, this file id is appended as is, without
        // App.getBareFileId.
        ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + honor.getFileid(), ivHonor);
    }
}

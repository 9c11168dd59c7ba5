/*
 * Shows album thumbnails. Each cell gets a cover view over photos that are not selected, and its
 * image comes from the bare thumbnail file id appended to the getPicDownloadUrl(false) base.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.dalrira.Photo;

public class HompagePhotoAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {
    public HompagePhotoAdapter(Context context, List<Photo> data) {
        super(R.layout.item_homepage_album, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Photo photo) {
        NetworkedCacheableImageView ivHonor = (NetworkedCacheableImageView) baseViewHolder.getView(R.id.iv_homepage_photo);
        View ivCover = baseViewHolder.getView(R.id.v_cover);
        // Both branches set the cover, so a recycled cell never keeps the previous photo's state;
        // a selected photo shows uncovered.
        if (photo.isSelect()) {
            ivCover.setVisibility(View.GONE);
        } else {
            ivCover.setVisibility(View.VISIBLE);
        }
        // The thumbnail id is used rather than a full-size one, and it is reduced with
        // App.getBareFileId before joining the URL.
        String fileId = photo.getThumbnailFileid();
        fileId = App.getBareFileId(fileId);
        ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + fileId, ivHonor);
    }
}

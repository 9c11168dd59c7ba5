/*
 * Binds a list of image strings to item_home_moment_photo rows, loading each one into a rounded
 * image view through ImageUtilSmall with the moment image type.
 */
package com.elvavan.cnmeach.moment.home;

import com.elvavan.cnmeach.newpack.view.RoundImageView;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageUtilSmall;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public
class MomentPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MomentPhotoAdapter(List<String> data) {
        super(R.layout.item_home_moment_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundImageView ivMoment = (RoundImageView) helper.getView(R.id.iv_homepage_moment_photo);
        ImageUtilSmall.loadImage(mContext, item, ivMoment, ILType.IMAGE_TYPE_TIME);
    }
}

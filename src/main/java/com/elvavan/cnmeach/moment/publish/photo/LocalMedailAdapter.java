/*
 * Grid adapter for the publish screen. It binds each LocalMedia either as a removable photo or,
 * when isAdd is set, as the plus cell. Clicks on both child views are passed to the adapter's
 * child click listener, and that listener decides what a tap does.
 */
package com.elvavan.cnmeach.moment.publish.photo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvavan.xiaolianai.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

/**
 * Photo grid of the publish screen: the picked photos, each with a delete mark, and the add cell
 * (a LocalMedia with isAdd) last.
 */
public class LocalMedailAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public LocalMedailAdapter(List<LocalMedia> data, Context context) {
        super(R.layout.item_publish_moment_photo, data);
        // Kept in mContext because convert loads every photo through Glide with this context.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView ivPhoto = helper.getView(R.id.iv_moment_photo);
        View ivDelete = helper.getView(R.id.iv_photo_delete);
        // Both children are registered on every cell, including the add cell whose delete view is
        // hidden, so the click handler must tell the add cell apart by isAdd.
        helper.addOnClickListener(R.id.iv_moment_photo);
        helper.addOnClickListener(R.id.iv_photo_delete);
        if (item.isAdd()) {
            ivDelete.setVisibility(View.GONE);
            ivPhoto.setImageResource(R.drawable.album_add_photo);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
            // The compressed copy is preferred when there is one; otherwise the original path is
            // loaded, center-cropped to the cell.
            String path = item.isCompressed() ? item.getCompressPath() : item.getPath();
            Glide.with(mContext).load(path).centerCrop().into(ivPhoto);
        }
    }
}

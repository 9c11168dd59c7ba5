/*
 * Binds picked local photos into a selectable keyboard grid, loading each thumbnail through Glide.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.image;

import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.elvavan.xiaolianai.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class ChatKeyboardImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public ChatKeyboardImageAdapter(@Nullable List<LocalMedia> data) {
        super(R.layout.item_chat_select_photo, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LocalMedia item) {

        final boolean checked = item.isChecked();
        final String path = item.getPath();
        final ImageView ivPhoto = helper.getView(R.id.iv_keyboard_photo);
        // The badge state reads getIsChecked, while the overlay below reads isChecked.
        helper.getView(R.id.tv_keyboard_photo_select).setSelected(item.getIsChecked());

        // Makes the badge a child click, so selection toggles through the adapter's item-child
        // listener.
        helper.addOnClickListener(R.id.tv_keyboard_photo_select);

        // SRC_ATOP tints only drawn image pixels, with a separate overlay colour for checked
        // photos.
        ivPhoto.setColorFilter(ContextCompat.getColor(mContext,
                checked ? R.color.ucrop_image_overlay2 : R.color.ucrop_image_overlay), PorterDuff.Mode.SRC_ATOP);

        // RESULT caching keeps the center-cropped thumbnail, so a recycled row skips decoding the
        // full file.
        Glide.with(mContext)
                .load(path)
                .placeholder(R.drawable.image_placeholder)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .into(ivPhoto);

    }
}

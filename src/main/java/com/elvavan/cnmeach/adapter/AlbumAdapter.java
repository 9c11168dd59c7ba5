/*
 * Binds album cells through BaseQuickAdapter, whose convert runs for each visible cell; the
 * content is chosen by the cell's layout position rather than by the Photo passed in.
 */
package com.elvavan.cnmeach.adapter;

import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageUtilSmall;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.dalrira.Photo;

/**
 * Grid of the user's album: the first cell is the add-photo tile, the others show each photo's
 * thumbnail.
 */
public class AlbumAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

    public AlbumAdapter(int layoutResId, List<Photo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Photo photo) {
        ImageView iv_photo = (ImageView) baseViewHolder.getView(R.id.iv_photo);
        // Position 0 is always the add tile, so the thumbnail of the Photo at index 0 is never
        // shown.
        if (baseViewHolder.getLayoutPosition() == 0) {
            iv_photo.setImageResource(R.drawable.album_add_photo);
        } else {
            // The thumbnail id is reduced with App.getBareFileId before ImageUtilSmall loads it as
            // a human image.
            String fileId = App.getBareFileId(photo.getThumbnailFileid());
            ImageUtilSmall.loadImage(mContext, fileId, iv_photo, ILType.IMAGE_TYPE_HUMAN);
        }
    }
}

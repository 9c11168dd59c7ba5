/*
 * Binds each Photo to a cell through BaseQuickAdapter, loading its thumbnail into the cell's
 * iv_photo view as a human-type image.
 */
package com.elvavan.cnmeach.adapter;

import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageUtilSmall;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.R;

import java.util.List;

import net.dalrira.Photo;

public class PersonalPhotoAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

    public PersonalPhotoAdapter(int layoutResId, List<Photo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Photo photo) {
            // The id comes from the picture library's R class imported above, so the item layout
            // must use that id.
            ImageView iv_photo = (ImageView) baseViewHolder.getView(R.id.iv_photo);
        // The thumbnail id passes through App.getBareFileId before ImageUtilSmall loads it with
        // the adapter's context.
        String fildId = App.getBareFileId(photo.getThumbnailFileid());
        ImageUtilSmall.loadImage(mContext,fildId,iv_photo,ILType.IMAGE_TYPE_HUMAN);
    }

}

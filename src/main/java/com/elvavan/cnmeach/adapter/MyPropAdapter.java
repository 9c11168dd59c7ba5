/*
 * Shows the user's props. convert sets the prop name, then showImage looks up the stored Prop
 * record through App.dbUtil by its prop value. When a record exists, it loads that record's image
 * from the getPicDownloadUrl(true) base plus the bare file id.
 */
package com.elvavan.cnmeach.adapter;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.dalrira.Prop;

public class MyPropAdapter extends BaseQuickAdapter<Prop, BaseViewHolder> {
    public MyPropAdapter(int layoutResId, List<Prop> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Prop prop) {
        baseViewHolder.setText(R.id.tv_prop_name, prop.getPropName());
        NetworkedCacheableImageView ivProp = (NetworkedCacheableImageView) baseViewHolder.getView(R.id.iv_prop);
        showImage(ivProp, prop);
    }

    private void showImage(NetworkedCacheableImageView v, Prop p) {
        Prop myProp = App.dbUtil.getPropByProp(p.getProp());
        // With no stored record the image view is left untouched, so a recycled cell keeps
        // whatever image it last showed.
        if (myProp != null) {
            String fileid = App.getBareFileId(myProp.getPropFileId());
            fileid = ImageDirUtil.getPicDownloadUrl(true) + fileid;
            ImageLoaderUtil.getInstance().loadImage(fileid, v);
        }
    }
}

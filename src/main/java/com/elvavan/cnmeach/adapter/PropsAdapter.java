/*
 * Shows props in sections: header entries show a group name, and item entries show a prop's name
 * and image. BaseSectionQuickAdapter sends each Props entry to convertHead or convert depending on
 * whether it is a header.
 */
package com.elvavan.cnmeach.adapter;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.dalrira.Prop;
import net.dalrira.Props;

public class PropsAdapter extends BaseSectionQuickAdapter<Props, BaseViewHolder> {

    public PropsAdapter(int layoutResId, int sectionHeadResId, List<Props> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, Props props) {
        int ii = baseViewHolder.getAdapterPosition();
        // The divider above a group title is shown for every header except one at adapter position
        // 0, so the list does not start with a line.
        if (ii != 0)
            baseViewHolder.setVisible(R.id.view_title_divide, true);
        baseViewHolder.setText(R.id.tv_prop_group, props.header);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Props props) {
        // Item entries carry their Prop in the t field.
        Prop item = props.t;
        baseViewHolder.setText(R.id.tv_prop_name, item.getPropName());
        NetworkedCacheableImageView ivProp = baseViewHolder.getView(R.id.iv_prop);
        showImage(ivProp, item);
    }

    private void showImage(NetworkedCacheableImageView v, final Prop p) {
        String fileid = App.getBareFileId(p.getPropFileId());
        // The bare file id is appended to the base from getPicDownloadUrl(true) to form the
        // address to load.
        fileid = ImageDirUtil.getPicDownloadUrl(true) + fileid;
        ImageLoaderUtil.getInstance().loadImage(fileid, v);

    }

}

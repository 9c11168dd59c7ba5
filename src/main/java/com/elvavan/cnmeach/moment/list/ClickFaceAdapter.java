/*
 * Binds each PraiseFace in a BaseQuickAdapter list to a row of the given layout, filling that
 * row's iv_moment_face image from the face's id through MomentFaceHelp.
 */
package com.elvavan.cnmeach.moment.list;

import android.widget.ImageView;

import com.elvavan.cnmeach.fragment.first.mface.MomentFaceHelp;
import com.elvavan.cnmeach.fragment.first.mface.PraiseFace;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClickFaceAdapter extends BaseQuickAdapter<PraiseFace, BaseViewHolder> {


    public ClickFaceAdapter(int layoutResId, List<PraiseFace> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseFace item) {
        ImageView ivMomentFace = helper.getView(R.id.iv_moment_face);
        // Passes the face id, a fixed 3 and the adapter's mContext on, and MomentFaceHelp does the
        // image lookup.
        MomentFaceHelp.getLocalFaceImage(item.getId(), 3, ivMomentFace, mContext);


    }

}

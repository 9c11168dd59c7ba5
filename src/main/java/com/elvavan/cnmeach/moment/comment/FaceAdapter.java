/*
 * Shows each MomentListFace in a row by turning its text face id into a number and loading the
 * matching local face image into iv_moment_face through MomentFaceHelp.
 */
package com.elvavan.cnmeach.moment.comment;

import android.widget.ImageView;

import com.elvavan.cnmeach.fragment.first.mface.MomentFaceHelp;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.jalvovia.bean.time.MomentListFace;

public class FaceAdapter extends BaseQuickAdapter<MomentListFace, BaseViewHolder> {
    public FaceAdapter(int layoutResId, List<MomentListFace> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentListFace item) {
        String faceId = item.getFaceId();
        ImageView iv = helper.getView(R.id.iv_moment_face);
        // The 7 passed with the text id is the same number CommentRequest sends for a just-praise.
        // mContext comes from BaseQuickAdapter.
        MomentFaceHelp.getLocalFaceImage(NumericUtils.parseInt(faceId, 7), 1, iv, mContext);
    }
}

/*
 * Click listener for a moment's image views. Each of the five image ids opens the photo preview at
 * its own position in the moment's photo list. The constructor takes a MomentDetailActivity but
 * keeps it only as the Context used to start the preview.
 */
package com.elvavan.cnmeach.moment.detail;

import android.content.Context;
import android.view.View;

import com.elvavan.cnmeach.fragment.preview.PreviewPhoto;
import com.elvavan.cnmeach.fragment.preview.PreviewPhotoActivity;
import com.elvavan.cnmeach.moment.list.MomentPhotoUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.jalvovia.bean.time.Moment;

public class MomentImageClick implements View.OnClickListener {

    private Moment mMoment;
    private Context mContext;

    public MomentImageClick(Moment moment, MomentDetailActivity context) {

        mMoment = moment;
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        // The preview list is rebuilt from the moment on every click, so it reflects the moment's
        // current photos. It is built even for ids outside the five, which then do nothing.
        // Example: tapping iv_moment_third opens the preview at index 2.
        ArrayList<PreviewPhoto> previewList = MomentPhotoUtil.getPreviewList(mMoment);
        switch (v.getId()) {
            case R.id.iv_moment_first:
                PreviewPhotoActivity.openPreviewPhoto(mContext, previewList, 0);
                break;
            case R.id.iv_moment_second:
                PreviewPhotoActivity.openPreviewPhoto(mContext, previewList, 1);
                break;

            case R.id.iv_moment_third:
                PreviewPhotoActivity.openPreviewPhoto(mContext, previewList, 2);
                break;
            case R.id.iv_moment_four:
                PreviewPhotoActivity.openPreviewPhoto(mContext, previewList, 3);
                break;
            case R.id.iv_moment_five:
                PreviewPhotoActivity.openPreviewPhoto(mContext, previewList, 4);
                break;
            default:
                break;
        }

    }
}

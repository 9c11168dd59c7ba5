package com.elvavan.cnmeach.fragment.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.newpack.view.ALViewPager;
import com.elvavan.xiaolianai.R;

/**
 * Binds the PreviewPhotoActivity views; the back button is the only view with a click handler.
 */
public class PreviewPhotoActivity$$ViewBinder<T extends PreviewPhotoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
        target.btBack = (ImageView) finder.castView(view, R.id.bt_back, "field 'btBack'");
        // The debounced listener calls onViewClicked, which finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
        target.rightTv = (TextView) finder.castView(view, R.id.right_tv, "field 'rightTv'");
        view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'");
        target.rightIv = (ImageView) finder.castView(view, R.id.right_iv, "field 'rightIv'");
        // The pager is cast to ALViewPager, so the layout must declare that class for this id.
        view = finder.findRequiredView(source, R.id.vp_preview_photo, "field 'vpPreviewPhoto'");
        target.vpPreviewPhoto = (ALViewPager) finder.castView(view, R.id.vp_preview_photo, "field 'vpPreviewPhoto'");
    }

    @Override
    public void unbind(T target) {
        target.btBack = null;
        target.tvTitle = null;
        target.rightTv = null;
        target.rightIv = null;
        target.vpPreviewPhoto = null;
    }
}

package com.elvavan.cnmeach.fragment.preview;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

/**
 * Binds the single preview image view of PreviewPhotoFragment.
 */
public class PreviewPhotoFragment$$ViewBinder<T extends PreviewPhotoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_preview_photo, "field 'ivPreviewPhoto'");
        target.ivPreviewPhoto = (ImageView) finder.castView(view, R.id.iv_preview_photo, "field 'ivPreviewPhoto'");
    }

    @Override
    public void unbind(T target) {
        target.ivPreviewPhoto = null;
    }
}

package com.elvavan.cnmeach.newpack.view.magicimageview;

import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Makes a plain ImageView zoomable; its listener types (OnViewTapListener, OnPhotoTapListener,
 * OnMatrixChangedListener) are the attacher's.
 */
public class MagicImageViewAttacher extends PhotoViewAttacher {

    /**
     * Zooming is attached to the given ImageView; PhotoViewAttacher does all of the work.
     */
    public MagicImageViewAttacher(ImageView imageView) {
        super(imageView);
    }
}

/*
 * Zoomable image view with nothing of its own; its three constructors pass straight to PhotoView,
 * which handles pinch zoom, double-tap zoom and dragging.
 */
package com.elvavan.cnmeach.newpack.view.magicimageview;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable image view (pinch, double tap, drag).
 */
public class MagicImageView extends PhotoView {

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

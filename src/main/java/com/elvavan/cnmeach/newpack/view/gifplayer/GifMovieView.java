package com.elvavan.cnmeach.newpack.view.gifplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.elvavan.cnmeach.view.popupw.GifView;

/**
 * GIF player view used in chat rows; it plays like GifView.
 */
public class GifMovieView extends GifView {

    /**
     * Nothing is added to GifView; each constructor passes its arguments straight through, for
     * code or layout XML.
     */
    public GifMovieView(Context context) {
        super(context);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

package com.elvavan.cnmeach.newpack.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view of an activity into a bitmap (for sharing); release frees it.
 */
public class Picture_Util {

    private Bitmap bitmap;

    /** The view with this id drawn at its size, or null when the activity has no such view. */
    public Bitmap captureView(Activity activity, int viewId) {
        View v = activity.findViewById(viewId);
        if (v == null) {
            return null;
        }
        // A view not yet laid out has no size, and createBitmap rejects 0, so it is drawn into a 1
        // by 1 bitmap instead.
        int w = v.getWidth() > 0 ? v.getWidth() : 1;
        int h = v.getHeight() > 0 ? v.getHeight() : 1;
        // The previous bitmap is recycled here, so a caller must be done with it before capturing
        // again.
        release();
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}

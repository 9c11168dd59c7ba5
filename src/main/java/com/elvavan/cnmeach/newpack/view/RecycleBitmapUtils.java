/*
 * Releases bitmap memory at three levels: a Bitmap, a BitmapDrawable, and a View whose background
 * or ImageView content is a BitmapDrawable, with each level handing down to the one below. The
 * list and recycleBitmap variants forward to these, and the tagged variant also logs when a live
 * bitmap is about to be freed. A recycled bitmap cannot be drawn again, so the old drawables must
 * not be reused.
 */
package com.elvavan.cnmeach.newpack.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.talrera.lib.utils.ALLog;

import java.util.List;

/**
 * Frees the bitmaps behind drawables and image views that a screen no longer shows.
 */
public class RecycleBitmapUtils {

    public static void recycle(Bitmap bitmap) {
        // The isRecycled check makes repeat calls harmless when the same bitmap is reached by more
        // than one path.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycle(BitmapDrawable drawable) {
        if (drawable != null) {
            // Clearing the callback drops the drawable's link to the view that was drawing it.
            drawable.setCallback(null);
            recycle(drawable.getBitmap());
        }
    }

    /**
     * Detaches the view's image and background, then frees their bitmaps.
     */
    public static void recycle(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background instanceof BitmapDrawable) {
            // The view lets go of the drawable before its bitmap is recycled, so it is not asked
            // to draw a freed bitmap.
            view.setBackgroundDrawable(null);
            recycle((BitmapDrawable) background);
        }
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                imageView.setImageDrawable(null);
                recycle((BitmapDrawable) drawable);
            }
        }
    }

    public static void recycle(List<? extends View> views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            recycle(view);
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    public static void recycleBitmap(BitmapDrawable drawable) {
        recycle(drawable);
    }

    public static void recycleBitmap(View view) {
        recycle(view);
    }

    /**
     * Same as recycleBitmap(drawable); tag names the screen in the log.
     */
    public static void recycleBitmap(String tag, BitmapDrawable drawable) {
        if (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
            ALLog.d(tag + " recycle bitmap");
        }
        recycle(drawable);
    }
}

/*
 * Wraps a blurred copy of a bitmap in a drawable built on the app's resources. The settings are
 * fixed: the source's own width and height, sampling 4, radius 8 and a transparent colour, with
 * Blur.of doing the blurring.
 */
package com.elvavan.cnmeach.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.blur.core.Blur;
import com.elvavan.cnmeach.util.blur.core.BlurFactor;

/**
 * A blurred copy of a picture, for page backgrounds.
 */
public class BlurUtil {

    /**
     * The bitmap must not be null, since its size is read before anything else.
     */
    public static Drawable blur(Bitmap bitmap) {
        BlurFactor factor = new BlurFactor();
        factor.width = bitmap.getWidth();
        factor.height = bitmap.getHeight();
        factor.sampling = 4;
        factor.radius = 8;
        factor.color = Color.TRANSPARENT;
        return new BitmapDrawable(App.ctx.getResources(), Blur.of(bitmap, factor));
    }
}

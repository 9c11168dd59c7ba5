/*
 * Turns a bitmap into a smaller, tinted, blurred copy using only Canvas drawing and int arrays.
 * of() draws the source through a colour filter into a bitmap reduced by the sampling factor.
 * boxBlur() then copies its pixels into an array and runs three rounds of a horizontal pass
 * followed by a vertical pass, alternating between two arrays, before writing the pixels back.
 */
package com.elvavan.cnmeach.util.blur.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Blurs a bitmap in plain Java (a box blur run three times, close to a gaussian blur): the source
 * is scaled down by factor.sampling, blurred with factor.radius and tinted with factor.color.
 */
public class Blur {

    public static Bitmap of(Bitmap source, BlurFactor factor) {
        // The size comes from the factor, not from the source bitmap: 1080x1920 with sampling 4
        // gives 270x480, and tiny inputs still give at least 1x1.
        int width = Math.max(1, factor.width / factor.sampling);
        int height = Math.max(1, factor.height / factor.sampling);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / factor.sampling, 1f / factor.sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_ATOP lays the colour only over the source's own pixels and keeps their alpha; a
        // colour with alpha 0 leaves the image unchanged.
        paint.setColorFilter(new PorterDuffColorFilter(factor.color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint);
        return boxBlur(bitmap, factor.radius);
    }

    /** Blurs the bitmap in place and returns it. */
    public static Bitmap boxBlur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Each round blurs rows from pix into tmp, then columns from tmp back into pix, so after
        // the loop the result is in pix.
        for (int pass = 0; pass < 3; pass++) {
            blurLine(pix, tmp, w, h, radius, true);
            blurLine(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurLine(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            // Each output pixel sums up to 2r+1 neighbours, so the work grows with the radius
            // times the pixel count.
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is cut at the ends of the line and n counts only pixels inside it: i
                // = 0 with r = 2 averages 3 pixels, not 5.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would turn alpha
                    // above 127 negative.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates each channel average before the four channels are
                // packed back into one ARGB int.
                int v = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    out[line * w + i] = v;
                } else {
                    out[i * w + line] = v;
                }
            }
        }
    }
}

/*
 * Makes a blurred copy of what a view currently draws and shows it in an ImageView. with() starts
 * a Composer, which fills one BlurFactor with radius, sampling and tint colour and records whether
 * to work in the background. capture() hands that factor and the view to an ImageComposer. Its
 * into() draws the view to a bitmap, blurs it with Blur.of and sets the result on the target. The
 * view is always drawn on the calling thread; in async mode only the blur moves to a new thread.
 */
package com.elvavan.cnmeach.util.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.util.blur.core.Blur;
import com.elvavan.cnmeach.util.blur.core.BlurFactor;

/**
 * Blurs what a view shows into an ImageView:
 * Blurry.with(context).radius(r).sampling(s).color(c).async().capture(view).into(imageView).
 */
public class Blurry {

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static class Composer {
        private final Context context;
        /**
         * The same factor object goes to every ImageComposer made by this Composer, so the width
         * and height that into() writes are shared among them.
         */
        private final BlurFactor factor = new BlurFactor();
        private boolean async;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            factor.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            // Clamped to at least 1 because Blur.of divides the size by it: sampling(0) becomes 1,
            // meaning no downscaling.
            factor.sampling = Math.max(1, sampling);
            return this;
        }

        public Composer color(int color) {
            factor.color = color;
            return this;
        }

        public Composer async() {
            async = true;
            return this;
        }

        public ImageComposer capture(View view) {
            return new ImageComposer(context, view, factor, async);
        }
    }

    public static class ImageComposer {
        private final Context context;
        private final View capture;
        private final BlurFactor factor;
        private final boolean async;

        ImageComposer(Context context, View capture, BlurFactor factor, boolean async) {
            this.context = context;
            this.capture = capture;
            this.factor = factor;
            this.async = async;
        }

        public void into(final ImageView target) {
            // A view that has not been laid out has width and height 0, so the screen size is used
            // instead; an unmeasured view on a 1080x1920 screen is drawn into a 1080x1920 bitmap.
            int w = capture.getWidth() > 0 ? capture.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            int h = capture.getHeight() > 0 ? capture.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
            factor.width = w;
            factor.height = h;
            final Bitmap source = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The view is drawn here on the caller's thread, before any thread switch; only the
            // pixel work below can move off it.
            capture.draw(new Canvas(source));
            if (!async) {
                target.setImageDrawable(new BitmapDrawable(context.getResources(), Blur.of(source, factor)));
                return;
            }
            // The handler on the main looper brings the finished bitmap back to the UI thread,
            // where the ImageView is updated.
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap blurred = Blur.of(source, factor);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
                        }
                    });
                }
            }).start();
        }
    }
}

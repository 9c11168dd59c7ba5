/*
 * Animates 20 copies of one bitmap falling and turning, each with its own random size, speed and
 * spin. onSizeChanged scatters the flakes over a band one view-height tall just above the top
 * edge. A TimeAnimator moves them each frame by the elapsed time and requests a redraw, and onDraw
 * places each copy with a scale, rotate and translate matrix. The animator runs while the view is
 * attached to a window; destroy recycles the bitmap, after which onDraw draws nothing.
 */
package com.elvavan.cnmeach.newpack.view.flake;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * Full-screen overlay of one picture falling and turning in many copies (snow, rain, ...).
 */
public class FlakeView extends View {

    private static final int FLAKE_COUNT = 20;

    private final Bitmap bitmap;
    private final ArrayList<Flake> flakes = new ArrayList<Flake>();
    private final Random random = new Random();
    private final Matrix matrix = new Matrix();
    private final TimeAnimator animator = new TimeAnimator();

    /**
     * State of one copy: top-left position in pixels, rotation in degrees, fall speed in pixels
     * per second, spin in degrees per second, and scale factor.
     */
    private static class Flake {
        float x;
        float y;
        float rotation;
        float speed;
        float rotationSpeed;
        float scale;
    }

    public FlakeView(Context context, int drawableId) {
        super(context);
        bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                // Movement is scaled by real frame time, so the speed holds when frames are
                // dropped; a 200 px/s flake moves 3.2 px in a 16 ms frame.
                float secs = deltaTime / 1000f;
                for (Flake flake : flakes) {
                    flake.y += flake.speed * secs;
                    flake.rotation += flake.rotationSpeed * secs;
                    // A flake that has passed the bottom restarts one scaled bitmap height above
                    // the top at a new random x, so it slides back into view instead of appearing
                    // suddenly.
                    if (flake.y > getHeight()) {
                        flake.y = -flakeHeight(flake);
                        flake.x = random.nextFloat() * getWidth();
                    }
                }
                invalidate();
            }
        });
    }

    private float flakeHeight(Flake flake) {
        return bitmap == null ? 0 : bitmap.getHeight() * flake.scale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        flakes.clear();
        for (int i = 0; i < FLAKE_COUNT; i++) {
            Flake flake = new Flake();
            // Scale ranges from 0.5 to 1, speed from 100 to 300 px/s and spin from -45 to 45
            // degrees per second; the list is rebuilt on every size change, so a resize restarts
            // the whole pattern.
            flake.scale = 0.5f + random.nextFloat() * 0.5f;
            flake.x = random.nextFloat() * w;
            flake.y = random.nextFloat() * h - h;
            flake.speed = 100 + random.nextFloat() * 200;
            flake.rotation = random.nextFloat() * 360;
            flake.rotationSpeed = random.nextFloat() * 90 - 45;
            flakes.add(flake);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        for (Flake flake : flakes) {
            matrix.reset();
            matrix.postScale(flake.scale, flake.scale);
            // Rotation is about the centre of the scaled bitmap, which is why scaling comes first
            // and translation last; a 40 px bitmap at scale 0.5 turns about (10, 10) before being
            // moved to (x, y).
            matrix.postRotate(flake.rotation, bitmap.getWidth() * flake.scale / 2, bitmap.getHeight() * flake.scale / 2);
            matrix.postTranslate(flake.x, flake.y);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    public void pause() {
        animator.cancel();
    }

    public void resume() {
        // The isStarted check stops a resume on an animator that is already running from starting
        // it a second time.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * Stops the fall and frees the picture.
     */
    public void destroy() {
        animator.cancel();
        flakes.clear();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}

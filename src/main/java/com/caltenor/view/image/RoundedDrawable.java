/*
 * Paints a bitmap through a clamped BitmapShader into a round-cornered rectangle. onBoundsChange
 * stretches the shader to the bounds, draw fills that rectangle using the current radius, and
 * alpha or colour filter changes go to the one Paint that carries the shader.
 */
package com.caltenor.view.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap scaled to the drawable's bounds with rounded corners.
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader mShader;
    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final int mWidth;
    private final int mHeight;
    /**
     * Starts at 0, which draws square corners until setCornerRadius is called.
     */
    private float mCornerRadius;

    public RoundedDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
    }

    /**
     * Returns this so the radius can be set in the same expression that creates the drawable.
     */
    public RoundedDrawable setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidateSelf();
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRect.set(bounds);
        mMatrix.reset();
        // A zero-size bitmap leaves the identity matrix in place and avoids dividing by zero.
        if (mWidth > 0 && mHeight > 0) {
            // Width and height scale separately, so the aspect ratio is not kept: a 100×50 bitmap
            // in 200×200 bounds at (10,10) scales by 2 and 4, then moves by 10,10.
            mMatrix.setScale(bounds.width() / (float) mWidth, bounds.height() / (float) mHeight);
            mMatrix.postTranslate(bounds.left, bounds.top);
        }
        mShader.setLocalMatrix(mMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent because the cut corners are transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

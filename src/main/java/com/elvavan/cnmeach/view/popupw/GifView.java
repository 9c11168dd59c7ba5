/*
 * Loops a Movie decoded from a raw resource. setMovieResource decodes it and resets the clock.
 * onMeasure sizes the view to the movie's frame. Each onDraw picks the frame from the time elapsed
 * and queues the next draw.
 */
package com.elvavan.cnmeach.view.popupw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a GIF resource in a loop.
 */
public class GifView extends View {

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMovieResource(int resId) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        InputStream is = getResources().openRawResource(resId);
        movie = Movie.decodeStream(is);
        // Zero marks "not started": the next onDraw takes its own time as the start, so a new
        // resource plays from its first frame.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            // resolveSize keeps the movie size unless the spec limits it. A 120 px wide movie gets
            // 100 under AT_MOST 100 and 200 under EXACTLY 200.
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // A zero duration would make the modulo below divide by zero. With the 1000 fallback, 2500
        // ms elapsed selects time 500.
        if (duration <= 0) {
            duration = 1000;
        }
        movie.setTime((int) ((now - movieStart) % duration));
        movie.draw(canvas, 0, 0);
        if (getVisibility() == View.VISIBLE) {
            // About 20 frames a second. Once the view is hidden no draw is queued, so the loop
            // resumes only when something invalidates the view.
            postInvalidateDelayed(50);
        }
    }
}

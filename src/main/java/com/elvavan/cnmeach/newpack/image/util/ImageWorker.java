package com.elvavan.cnmeach.newpack.image.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads bitmaps into ImageViews off the main thread through an ImageCache; a subclass says how a
 * bitmap is made (processBitmap). A new load for a view cancels the one still running for it.
 */
public abstract class ImageWorker {

    /**
     * Keyed by view, one running load per view; the map is shared by every worker and locked on
     * itself.
     */
    private static final Map<ImageView, BitmapWorkerTask> tasks = new WeakHashMap<ImageView, BitmapWorkerTask>();
    private ImageCache mImageCache;

    public void setImageCache(ImageCache imageCache) {
        mImageCache = imageCache;
    }

    public void loadImage(Object data, ImageView imageView) {
        if (data == null || imageView == null) {
            return;
        }
        // The key is String.valueOf(data), the same key doInBackground stores under, so equal data
        // must give equal text for a hit.
        Bitmap cached = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(String.valueOf(data));
        if (cached != null) {
            // A hit still cancels the running load, so an earlier, slower load cannot overwrite
            // this bitmap.
            cancelWork(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        cancelWork(imageView);
        BitmapWorkerTask task = new BitmapWorkerTask(imageView);
        synchronized (tasks) {
            tasks.put(imageView, task);
        }
        task.execute(data);
    }

    /** Stops the load still running for the view, if any. */
    public static void cancelWork(ImageView imageView) {
        BitmapWorkerTask task;
        synchronized (tasks) {
            task = tasks.remove(imageView);
        }
        if (task != null) {
            // With true the worker thread is interrupted; a cancelled task's result does not reach
            // onPostExecute.
            task.cancel(true);
        }
    }

    /** Makes the bitmap for the data (download, decode ...); runs off the main thread. */
    protected abstract Bitmap processBitmap(Object data);

    private class BitmapWorkerTask extends AsyncTask<Object, Void, Bitmap> {
        private final ImageView imageView;

        BitmapWorkerTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            Object data = params[0];
            // A load cancelled before it starts skips processBitmap.
            Bitmap bitmap = isCancelled() ? null : processBitmap(data);
            if (bitmap != null && mImageCache != null) {
                // Stored with no tag, so trimMemory by tag never drops it.
                mImageCache.addBitmapToCache(String.valueOf(data), bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            synchronized (tasks) {
                // A newer load for the same view may have replaced this entry, so only this task's
                // own entry is removed.
                if (tasks.get(imageView) == this) {
                    tasks.remove(imageView);
                }
            }
            // A failed load leaves the view as it was.
            if (!isCancelled() && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}

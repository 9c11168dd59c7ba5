/*
 * Contract for pluggable image loaders. Overloads load a URL into an ImageView, optionally with an
 * ILType, an int error value, a progress listener or a context. Further methods clear the disk and
 * memory caches, trim memory and report the cache size. GlideStrategy implements it.
 */
package com.elvavan.cnmeach.util.loadimg;

import android.content.Context;
import android.widget.ImageView;

import com.elvavan.cnmeach.util.loadimg.listener.ProgressLoadListener;

public interface BaseImageLoaderStrategy {

    void loadImage(String url, ImageView imageView);

    void loadImage(String url, ImageView imageView, ILType imageType);

    void loadImageWithProgress(String url, ImageView imageView, ProgressLoadListener loadListener);

    void loadImage(String url, ImageView imageView, int error);

    void loadImageWithProgress(String url, ImageView imageView, int error, ProgressLoadListener loadListener);

    void loadImage(String url, ImageView imageView,int error, Context context);

    void loadImageWithProgress(String url, ImageView imageView, int error, ProgressLoadListener loadListener, Context context);

    void clearImageDiskCache(Context context);

    void clearImageMemoryCache(Context context);

    void trimMemory(Context context, int level);

    String getCacheSize(Context context);

}

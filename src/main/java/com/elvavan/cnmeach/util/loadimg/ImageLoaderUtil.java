package com.elvavan.cnmeach.util.loadimg;

import android.widget.ImageView;

/**
 * Entry point for loading media-server images into views. A bare file id gets the media server
 * prefix (props for gifts, photo otherwise); a full URL is used as it is. Loading is done by the
 * strategy, Glide by default.
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil instance;
    private BaseImageLoaderStrategy mStrategy;

    private ImageLoaderUtil() {
        mStrategy = new GlideStrategy();
    }

    /**
     * Synchronized so that two threads calling at the same time still share one instance.
     */
    public static synchronized ImageLoaderUtil getInstance() {
        if (instance == null) {
            instance = new ImageLoaderUtil();
        }
        return instance;
    }

    /**
     * The instance is shared, so this replaces the loader for every later call in the app.
     */
    public void setLoadImgStrategy(BaseImageLoaderStrategy strategy) {
        mStrategy = strategy;
    }

    public void loadImage(String url, ImageView imageView) {
        mStrategy.loadImage(toUrl(url, false), imageView, ILType.IMAGE_TYPE_HUMAN);
    }

    public void loadImage(String url, ImageView imageView, boolean isGift) {
        mStrategy.loadImage(toUrl(url, isGift), imageView,
                isGift ? ILType.IMAGE_TYPE_GIFT : ILType.IMAGE_TYPE_HUMAN);
    }

    public void loadImage(String url, ImageView imageView, ILType imageType) {
        // Only IMAGE_TYPE_GIFT picks the gift prefix. Every other type gets the non-gift prefix.
        mStrategy.loadImage(toUrl(url, imageType == ILType.IMAGE_TYPE_GIFT), imageView, imageType);
    }

    /**
     * Null, empty, http/https, "file:" and absolute paths pass through unchanged. Anything else is
     * a file id, and "abc" becomes prefix + "abc".
     */
    private static String toUrl(String url, boolean isGift) {
        if (url == null || url.length() == 0 || url.startsWith("http") || url.startsWith("file:")
                || url.startsWith("/")) {
            return url;
        }
        return ImageDirUtil.getPicDownloadUrl(isGift) + url;
    }
}

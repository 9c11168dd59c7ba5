/*
 * Glide wrappers that load a URL, a resource or a file into an ImageView, using a disk cache
 * strategy the caller chooses. The type-based overloads map ILType to a default drawable.
 * loadImage uses that drawable only as the error image and loadImagePlaceHold only as the
 * placeholder, so neither sets both.
 */
package com.elvavan.cnmeach.util.loadimg;

import android.content.Context;
import android.widget.ImageView;

import com.elvavan.xiaolianai.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class ImageUtil {
    public static void loadImage(Context context, String url, ImageView imageView, ILType imageType, DiskCacheStrategy diskCacheStrategy) {
        int defaultImg = 0;
        // imageType must be non-null, because a switch on a null enum throws NullPointerException;
        // here IMAGE_TYPE_TIME gets time_buffer_page.
        switch (imageType) {
            case IMAGE_TYPE_GIFT:
                defaultImg = R.drawable.gift_default;
                break;
            case IMAGE_TYPE_TIME:
                defaultImg = R.drawable.time_buffer_page;
                break;
            case IMAGE_TYPE_HUMAN:
                defaultImg = R.drawable.default_avatar_square;
                break;
            case IMAGE_TYPE_HUMAN_CIRCLE:
                defaultImg = R.drawable.default_avatar_circular;
                break;
            default:
                defaultImg = R.drawable.default_avatar_square;
                break;
        }
        // defaultImg appears only when the load fails; no placeholder is configured, so no default
        // image is set while loading.
        Glide.with(context).load(url).error(defaultImg).diskCacheStrategy(diskCacheStrategy).into(imageView);
    }

    public static void loadImagePlaceHold(Context context, String url, ImageView imageView, ILType imageType, DiskCacheStrategy diskCacheStrategy) {
        int defaultImg = 0;
        switch (imageType) {
            case IMAGE_TYPE_GIFT:
                defaultImg = R.drawable.gift_default;
                break;
            case IMAGE_TYPE_TIME:
                defaultImg = R.drawable.time_buffer_page;
                break;
            case IMAGE_TYPE_HUMAN:
                defaultImg = R.drawable.default_avatar_square;
                break;
            case IMAGE_TYPE_HUMAN_CIRCLE:
                defaultImg = R.drawable.default_avatar_circular;
                break;
            default:
                defaultImg = R.drawable.default_avatar_square;
                break;
        }
        // defaultImg is set as the placeholder shown while the request loads; no separate error
        // drawable is configured.
        Glide.with(context).load(url).placeholder(defaultImg).diskCacheStrategy(diskCacheStrategy).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int error, DiskCacheStrategy diskCacheStrategy, boolean hasSize) {
        Glide.with(context).load(url).error(error).diskCacheStrategy(diskCacheStrategy).into(imageView);
    }

    /**
     * asGif requires the resource to decode as a GIF, or the load fails. The else branch loads the
     * resource as a generic drawable into a target limited to one loop.
     */
    public static void loadActiveImage(Context context, int resId, ImageView imageView, boolean repeat) {
        if (repeat) {
            Glide.with(context).load(resId).asGif().into(imageView);
        } else {
            // plays the animation only once
            Glide.with(context).load(resId).into(new GlideDrawableImageViewTarget(imageView, 1));
        }
    }

    public static void loadActiveImageFile(Context context, String filePath, ImageView imageView) {
        // The file is loaded with asGif, so a file that does not decode as a GIF fails to load.
        Glide.with(context).load(filePath).asGif().into(imageView);
    }
}

/*
 * Implements the image-loader interface on Glide. The two loadImage overloads both go through
 * imageLoaderLoad, which picks a placeholder and an error drawable from the ILType and then starts
 * a Glide request.
 */
package com.elvavan.cnmeach.util.loadimg;

import android.content.Context;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.loadimg.listener.ProgressLoadListener;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.Glide;

public class GlideStrategy implements BaseImageLoaderStrategy{
    @Override
    public void loadImage(String url, ImageView imageView) {
        // Without a type, the image is treated as IMAGE_TYPE_HUMAN and gets the square avatar
        // drawables.
        imageLoaderLoad(url, imageView, ILType.IMAGE_TYPE_HUMAN);
    }

    @Override
    public void loadImage(String url, ImageView imageView, ILType imageType) {
        imageLoaderLoad(url, imageView, imageType);
    }

    @Override
    public void loadImageWithProgress(String url, ImageView imageView, ProgressLoadListener loadListener) {

    }

    @Override
    public void loadImage(String url, ImageView imageView, int error) {

    }

    @Override
    public void loadImageWithProgress(String url, ImageView imageView, int error, ProgressLoadListener loadListener) {

    }

    @Override
    public void loadImage(String url, ImageView imageView, int error, Context context) {

    }

    @Override
    public void loadImageWithProgress(String url, ImageView imageView, int error, ProgressLoadListener loadListener, Context context) {

    }

    @Override
    public void clearImageDiskCache(Context context) {

    }

    @Override
    public void clearImageMemoryCache(Context context) {

    }

    @Override
    public void trimMemory(Context context, int level) {

    }

    @Override
    public String getCacheSize(Context context) {
        return null;
    }

    /**
     * imageType must be non-null, because a switch on a null enum throws NullPointerException.
     * Each case uses one drawable for both loading and failure, and unlike ImageUtil,
     * IMAGE_TYPE_TIME uses gift_default here.
     */
    private void imageLoaderLoad(String url, ImageView imageView, ILType imageType) {
        int onLoadingRes,onFailRes;
        switch (imageType) {
            case IMAGE_TYPE_GIFT:
                onLoadingRes = R.drawable.gift_default;
                onFailRes = R.drawable.gift_default;
                break;
            case IMAGE_TYPE_TIME:
                onLoadingRes = R.drawable.gift_default;
                onFailRes = R.drawable.gift_default;
                break;
            case IMAGE_TYPE_HUMAN:
                onLoadingRes = R.drawable.default_avatar_square;
                onFailRes = R.drawable.default_avatar_square;
                break;
            case IMAGE_TYPE_HUMAN_CIRCLE:
                onLoadingRes = R.drawable.default_avatar_circular;
                onFailRes = R.drawable.default_avatar_circular;
                break;
            default:
                onLoadingRes = R.drawable.default_avatar_square;
                onFailRes = R.drawable.default_avatar_square;
                break;
        }
        // Glide.with receives App.ctx rather than a caller's context, so the request follows that
        // context's lifecycle and not the calling screen's.
        Glide.with(App.ctx).load(url).placeholder(onLoadingRes).error(onFailRes).into(imageView);
    }

}

/*
 * Shows one image, fetched by URL, in an ImageView wrapped by a MagicImageViewAttacher, with a
 * progress bar while it loads. The factory methods put the URL and a caching flag into the
 * fragment arguments. onCreate reads them and builds the loader options, and onCreateView inflates
 * the layout and forwards taps on the image to the optional PhotoTapListener. onActivityCreated
 * then starts the load, so it relies on the fields set by both earlier callbacks.
 */
package com.elvavan.cnmeach.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elvavan.cnmeach.newpack.view.magicimageview.MagicImageViewAttacher;
import com.elvavan.xiaolianai.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 每一个图片的详细View
 */
public class PhotoDetailFragment extends Fragment {
    private String mImageUrl;
    private PhotoTapListener mPhotoTapListener;
    private ImageView mImageView;
    private MagicImageViewAttacher mAttacher;
    private ProgressBar progressBar;
    /**
     * Keeps true only when the fragment has no arguments at all; otherwise onCreate overwrites it
     * from the arguments.
     */
    private boolean cacheEnable = true;
    DisplayImageOptions options;
    ImageLoader imageLoader;

    /**
     * No cache_enable key is stored here. Bundle.getBoolean then returns false in onCreate, so a
     * fragment built this way loads without memory or disk caching.
     */
    public static PhotoDetailFragment newInstance(String imageUrl) {
        final PhotoDetailFragment f = new PhotoDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    public static PhotoDetailFragment newInstance(String imageUrl, boolean cacheEnable) {
        final PhotoDetailFragment f = new PhotoDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putBoolean("cache_enable", cacheEnable);
        f.setArguments(args);

        return f;
    }

    /**
     * The listener is held only in the field, not in the arguments, so it is not part of what the
     * arguments bundle carries.
     */
    public static PhotoDetailFragment newInstance(String imageUrl, boolean cacheEnable, PhotoTapListener listener) {
        final PhotoDetailFragment f = new PhotoDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putBoolean("cache_enable", cacheEnable);
        f.setArguments(args);
        f.setPhotoTapListener(listener);
        return f;
    }

    /**
     * Empty constructor as per the Fragment documentation
     */
    public PhotoDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the URL stays null and caching falls back to enabled.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        cacheEnable = getArguments() != null ? getArguments().getBoolean("cache_enable") : true;
        imageLoader = ImageLoader.getInstance();
        // The two option sets differ only in the memory and disk cache flags. Both decode with
        // power-of-two subsampling and RGB_565, which uses 2 bytes per pixel instead of 4 for
        // ARGB_8888.
        if (cacheEnable) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        } else {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisc(false)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.photo_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);

        // The attacher is created before the image is loaded; onLoadingComplete later calls update
        // on this same instance.
        mAttacher = new MagicImageViewAttacher(mImageView);
        // Set the OnPhotoTapListener here so that we know when the user has tapped anywhere.
        mAttacher.setOnPhotoTapListener(new MagicImageViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A tap anywhere on the photo is forwarded with the coordinates dropped. Nothing
                // happens when no listener was set.
                if (mPhotoTapListener != null) {
                    mPhotoTapListener.onPhotoTapListener();
                }
            }
        });

        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The progress bar becomes visible when loading starts and is hidden on either failure or
        // completion.
        imageLoader.displayImage(mImageUrl, mImageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The switch has only a default branch, so every failure type just hides the
                // progress bar and leaves the image view as the loader left it.
                switch (failReason.getType()) {
                    default:
                        progressBar.setVisibility(View.GONE);
                        return;
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                // Called after the bitmap is set, so the attacher refreshes against the image now
                // shown.
                mAttacher.update();
            }
        });
    }

    public void setPhotoTapListener(PhotoTapListener listener) {
        this.mPhotoTapListener = listener;
    }

    public interface PhotoTapListener {
        void onPhotoTapListener();
    }
}

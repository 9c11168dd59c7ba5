/*
 * Image-loader listener that, when loading completes, starts a SaveThread with the loaded bitmap
 * and returns at once. The cancel, failure and start callbacks are empty, so a load that does not
 * complete saves nothing.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image-load listener whose only real work is on completion: it hands the bitmap to a background
 * thread.
 */
class MyHomePageActivity$AvatarSaveListener
        implements ImageLoadingListener {
    final MyHomePageActivity activity;

    MyHomePageActivity$AvatarSaveListener(final MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }

    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // Saving runs off the callback thread so file writing does not block it.
        new MyHomePageActivity$AvatarSaveListener$SaveThread(this, loadedImage).start();
    }

    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
    }

    public void onLoadingStarted(String imageUri, View view) {
    }

}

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

    public void onLoadingCancelled(String paramString, View paramView) {
    }

    public void onLoadingComplete(String paramString, View paramView,
                                  Bitmap paramBitmap) {
        // Saving runs off the callback thread so file writing does not block it.
        new MyHomePageActivity$AvatarSaveListener$SaveThread(this, paramBitmap).start();
    }

    public void onLoadingFailed(String paramString, View paramView,
                                FailReason paramFailReason) {
    }

    public void onLoadingStarted(String paramString, View paramView) {
    }

}

/*
 * Image-loader listener that, when loading completes, blurs the loaded bitmap with BlurUtil and
 * sets the result as the drawable of the activity's avatarBackground view. Loads that fail or are
 * cancelled leave the background unchanged.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.elvavan.cnmeach.util.BlurUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Listener that blurs the loaded image and uses it as the page background.
 */
class MyHomePageActivity$BlurBackgroundListener
        implements ImageLoadingListener {
    final MyHomePageActivity activity;

    MyHomePageActivity$BlurBackgroundListener(final MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }

    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // Runs on the listener's callback thread and assumes loadedImage is non-null, since no
        // check precedes the blur.
        Drawable blurred = BlurUtil
                .blur(loadedImage);
        // setImageDrawable changes a view, so this callback must arrive on the UI thread.
        this.activity.avatarBackground.setImageDrawable(blurred);
    }

    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
    }

    public void onLoadingStarted(String imageUri, View view) {
    }

}

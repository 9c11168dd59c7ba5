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

    public void onLoadingCancelled(String paramString, View paramView) {
    }

    public void onLoadingComplete(String paramString, View paramView,
                                  Bitmap paramBitmap) {
        // Runs on the listener's callback thread and assumes paramBitmap is non-null, since no
        // check precedes the blur.
        Drawable localDrawable = BlurUtil
                .blur(paramBitmap);
        this.activity.avatarBackground.setImageDrawable(localDrawable);
    }

    public void onLoadingFailed(String paramString, View paramView,
                                FailReason paramFailReason) {
    }

    public void onLoadingStarted(String paramString, View paramView) {
    }

}

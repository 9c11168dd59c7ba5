/*
 * Wraps View.postOnAnimation, which runs a Runnable on the next animation frame and exists only
 * from API level 16, so callers must check the SDK version first.
 */
package com.elvavan.cnmeach.newpack.view.magicimageview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view,
            Runnable r) {
        view.postOnAnimation(r);
    }
}

/*
 * Makes the animation container visible and plays the love_throw animation on three heart images
 * at the same time.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elvavan.xiaolianai.R;

public class LoveUtil {
    public static void showLoveAnim(Context context, View ivAnim, ImageView ivLove, ImageView ivLove1, ImageView ivLove2) {
        showView(ivAnim);
        // One Animation instance is shared by all three views so they run in step; the three image
        // views must not be null, while ivAnim may be.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.love_throw);
        ivLove.startAnimation(animation);
        ivLove1.startAnimation(animation);
        ivLove2.startAnimation(animation);
    }

    private static void showView(View view) {
        if (null != view) {
            view.setVisibility(View.VISIBLE);
        }
    }
}

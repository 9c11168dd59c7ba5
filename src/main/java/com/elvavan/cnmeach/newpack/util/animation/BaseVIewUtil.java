/*
 * Stops the running animation only when the activity is not stopped, data has arrived and a user
 * is present.
 */
package com.elvavan.cnmeach.newpack.util.animation;

import android.content.Context;

import net.dalrira.User;

/**
 * 封装动画效果
 */
@SuppressWarnings("ALL")
public class BaseVIewUtil {

    public void showEffects(boolean isDataReceive, boolean isActivityStop, Context context, User u) {
        if (!isActivityStop) {
            if (isDataReceive && u != null) {
                AnimationUtils.stopAnimation();
            }
        }

    }

}

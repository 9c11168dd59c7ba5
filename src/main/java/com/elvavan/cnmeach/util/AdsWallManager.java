/*
 * Single shared instance, created the first time getInstance is called. gotoSpecAdsWall acts only
 * when given a non-empty wall type.
 */
package com.elvavan.cnmeach.util;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.image.util.ActivityManager;

public class AdsWallManager {
    private static AdsWallManager instance;

    public static AdsWallManager getInstance() {
        if (instance == null) {
            instance = new AdsWallManager();
        }

        return instance;
    }

    public void gotoSpecAdsWall(String wall_type) {
        // TextUtils.isEmpty treats null and "" alike, so both skip the activity lookup.
        if (!TextUtils.isEmpty(wall_type)) {
            ActivityManager.getActivityManager().getCurrentActivity();
        }
    }
}

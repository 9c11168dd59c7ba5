/*
 * Save callback for a captured share image. However the save ends, it releases the capture helper
 * and recycles the bitmap, then reports the outcome to the activity's share handler as message 1
 * for success or 2 for failure.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.newpack.util.Picture_Util;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil$SaveImageCallback;

class MyHomePageActivity$25$1 implements WeiboShareUtil$SaveImageCallback {
    final MyHomePageActivity$25 task;
    final Picture_Util pictureUtil;
    final Bitmap bitmap;

    MyHomePageActivity$25$1(final MyHomePageActivity$25 task, final Picture_Util pictureUtil, final Bitmap bitmap) {
        this.task = task;

        this.pictureUtil = pictureUtil;

        this.bitmap = bitmap;
    }

    public void onSaveFailed() {
        this.pictureUtil.release();
        // The bitmap cannot be drawn or reused after recycling, so nothing else may hold on to it.
        this.bitmap.recycle();
        this.task.activity.shareHandler.sendEmptyMessage(2);
    }

    /**
     * The saved path is not used here, since only the message code matters to the share handler.
     */
    public void onSaveSuccess(String paramString) {
        this.pictureUtil.release();
        this.bitmap.recycle();
        this.task.activity.shareHandler.sendEmptyMessage(1);
    }
}

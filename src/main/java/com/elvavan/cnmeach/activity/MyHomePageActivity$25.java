/*
 * Runnable that captures the view with id resize_layout into a bitmap and saves it to App's share
 * picture path. The helper and bitmap are handed to the callback so they are freed once the save
 * finishes either way.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.Bitmap;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.Picture_Util;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.elvavan.xiaolianai.R;

class MyHomePageActivity$25 implements Runnable {
    final MyHomePageActivity activity;

    MyHomePageActivity$25(final MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Picture_Util localPicture_Util = new Picture_Util();
        Bitmap localBitmap = localPicture_Util.captureView(this.activity, R.id.resize_layout);
        WeiboShareUtil.saveImage(App.sharePicturePath, localBitmap,
                new MyHomePageActivity$25$1(this, localPicture_Util, localBitmap));
    }

}

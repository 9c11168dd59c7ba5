/*
 * Handler for the share outcome, which the image save callback feeds with code 1 or 2.
 */
package com.elvavan.cnmeach.activity;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;

class MyHomePageActivity$26 extends Handler {
    final MyHomePageActivity activity;

    MyHomePageActivity$26(MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message paramMessage) {
        // Every message, whatever its code, first ends the sharing state and hides the progress
        // indicator.
        this.activity.isSharing = false;
        this.activity.hideProgress();
        switch (paramMessage.what) {
            default:
                return;
            case 1:
                this.activity.onShareSuccess();
                return;
            // Code 2 falls through to the failure toast, while unknown codes return without one.
            case 2:
        }
        MyToastUtil.getInstance().show(this.activity.getString(R.string.operation_failed));
    }
}

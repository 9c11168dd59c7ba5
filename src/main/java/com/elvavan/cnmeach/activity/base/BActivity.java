package com.elvavan.cnmeach.activity.base;

import android.support.v4.app.FragmentActivity;

import com.elvavan.cnmeach.newpack.view.ALProgressDialog;

/**
 * Root of the app's activities. App keeps the open ones in App.myActivities and finds them by name.
 */
public class BActivity extends FragmentActivity {

    /**
     * The name under which App.registerActivity records this activity; the simple class name until then.
     */
    public String name = getClass().getSimpleName();

    private ALProgressDialog loadingProgress;

    /**
     * Shows the centred loading dialog.
     */
    public void showLoadingProgress() {
        // Built once on first use and then reused, so repeated calls show the same dialog.
        if (loadingProgress == null) {
            loadingProgress = new ALProgressDialog(this, false, null);
        }
        loadingProgress.showProgress();
    }

    /**
     * Whether the back key may close the loading dialog.
     */
    public void setLoadingProgressCancelAble(boolean cancelAble) {
        // Creates the dialog as well, so the setting holds before it is first shown.
        if (loadingProgress == null) {
            loadingProgress = new ALProgressDialog(this, false, null);
        }
        loadingProgress.setDialogCancelable(cancelAble);
    }

    public void dismissLoadingProgress() {
        // Before any show this does nothing.
        if (loadingProgress != null) {
            loadingProgress.dismissProgress();
        }
    }

    /**
     * Share hooks; a screen that rewards or reports a share overrides them.
     */
    public void onShareStart() {
    }

    public void onShareSuccess() {
    }

    public void onShareFail() {
    }
}

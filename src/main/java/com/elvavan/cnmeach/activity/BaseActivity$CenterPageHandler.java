/*
 * Handler bound to a BaseActivity that turns message codes into either showing the center page or
 * broadcasting a request to show an alert dialog.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.dalrira.Events;

class BaseActivity$CenterPageHandler extends Handler {

	/**
	 * Dispatches on msg.what; unknown codes are ignored.
	 */
	BaseActivity$CenterPageHandler(BaseActivity activity) {
		this.activity = activity;
    }

	@Override
    public void handleMessage(Message msg) {
		// Code 20000 calls showCenterPage and code 0 sends the broadcast; each case breaks, so
		// neither runs the other's work.
		switch (msg.what) {
            case 20000:
            	activity.showCenterPage();
                break;
            case 0:
    			// Broadcasts with uiDialogDismiss false so receivers keep their dialog open.
    			Intent intent = new Intent(Events.NOTIFY_SERVICE_NEED_SHOW_ALERT_DIALOG);
    			intent.putExtra("uiDialogDismiss", false);
    			activity.sendBroadcast(intent);
            	
            	break;
		}
	}

	/**
	 * The activity both cases act on; assigned once in the constructor.
	 */
	final BaseActivity activity;
}

/*
 * Handler whose messages act only while their what value still equals the activity's requestId.
 */
package com.elvavan.cnmeach.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Load timeout posted by the props tasks (what = requestId, arg2 = the tab): stops the spinner,
 * and on the my-props tab shows the empty view if no list came.
 */
class AllMallMainActivity$TimeoutHandler extends Handler {
	final AllMallMainActivity activity;

	AllMallMainActivity$TimeoutHandler(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A timeout left over after requestId has moved on is dropped, so it cannot stop a newer
		// request's spinner.
		if (msg.what != this.activity.requestId) {
			return;
		}
		this.activity.hideProgress();
		if (msg.arg2 == this.activity.TAB_INDEX_3 && !this.activity.propsLoaded) {
			this.activity.showMyProps();
		}
	}
}

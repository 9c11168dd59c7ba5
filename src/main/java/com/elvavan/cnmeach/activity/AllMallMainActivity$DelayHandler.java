/*
 * Handler subclass that keeps the activity but overrides no method, so plain messages sent to it
 * reach Handler's empty default handleMessage.
 */
package com.elvavan.cnmeach.activity;

import android.os.Handler;

/**
 * Plain handler of the screen; nothing posts to it.
 */
class AllMallMainActivity$DelayHandler extends Handler {
	final AllMallMainActivity activity;

	AllMallMainActivity$DelayHandler(AllMallMainActivity activity) {
		this.activity = activity;
	}
}

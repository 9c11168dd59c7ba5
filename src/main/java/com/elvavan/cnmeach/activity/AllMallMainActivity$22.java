package com.elvavan.cnmeach.activity;

import android.os.Handler;

/**
 * Plain handler of the screen; nothing posts to it.
 */
class AllMallMainActivity$22 extends Handler {
	/**
	 * Overrides nothing, so the base Handler discards any message.
	 */
	final AllMallMainActivity activity;

	AllMallMainActivity$22(AllMallMainActivity activity) {
		this.activity = activity;
	}
}

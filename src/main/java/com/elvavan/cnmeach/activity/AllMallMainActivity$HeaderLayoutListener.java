/*
 * Global-layout listener that unregisters itself from backImageView's tree observer on its first
 * callback, so it runs once and changes no layout.
 */
package com.elvavan.cnmeach.activity;

import android.view.ViewTreeObserver;

class AllMallMainActivity$HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$HeaderLayoutListener(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		this.activity.backImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}

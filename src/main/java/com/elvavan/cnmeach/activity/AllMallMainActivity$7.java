package com.elvavan.cnmeach.activity;

import android.view.ViewTreeObserver;

class AllMallMainActivity$7 implements ViewTreeObserver.OnGlobalLayoutListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$7(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Removes itself on the first layout pass, so this runs only once.
		this.activity.backImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}

package com.elvavan.cnmeach.activity;

import android.view.animation.Animation;
import com.elvavan.cnmeach.listener.AnimationEndListener;

class AllMallMainActivity$28 extends AnimationEndListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$28(AllMallMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Animation end changes no state; AllMallMainActivity$29 inherits this empty body.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
	}
}

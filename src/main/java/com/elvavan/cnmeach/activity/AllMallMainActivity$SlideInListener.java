/*
 * Animation-end listener with an empty onAnimationEnd; it stores the activity but reacts to no
 * animation event.
 */
package com.elvavan.cnmeach.activity;

import android.view.animation.Animation;
import com.elvavan.cnmeach.listener.AnimationEndListener;

class AllMallMainActivity$SlideInListener extends AnimationEndListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$SlideInListener(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}

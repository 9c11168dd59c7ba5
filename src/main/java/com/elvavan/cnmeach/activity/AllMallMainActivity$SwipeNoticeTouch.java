/*
 * Stores where a touch starts in touchStartX and touchStartY, then measures each later event of
 * the gesture against that point.
 */
package com.elvavan.cnmeach.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A leftward, mostly horizontal swipe at the top of the gift list opens the category notice.
 */
class AllMallMainActivity$SwipeNoticeTouch implements View.OnTouchListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$SwipeNoticeTouch(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.touchStartX = event.getX();
			this.activity.touchStartY = event.getY();
			return false;
		}
		// dx is positive for a leftward move: a start of 100 and a current x of 90 give 10.
		float dx = this.activity.touchStartX - event.getX();
		float dy = this.activity.touchStartY - event.getY();
		// With dx 10 and dy 3 the notice opens; dx 4 is under the threshold, and dy 12 makes the
		// move vertical.
		if (Math.abs(dy) < Math.abs(dx) && dx > 5.0F && this.activity.showMenu
				&& this.activity.propsListView.getFirstVisiblePosition() == 0) {
			this.activity.showNotice();
		}
		// Returning false leaves the touch to the list, so the list still scrolls.
		return false;
	}
}

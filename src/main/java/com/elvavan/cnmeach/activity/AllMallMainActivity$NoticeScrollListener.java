/*
 * Compares each first visible row with the one from the previous callback to infer scroll
 * direction; nothing changes while showMenu is false.
 */
package com.elvavan.cnmeach.activity;

import android.widget.AbsListView;

/**
 * Scrolling up shows the category notice, scrolling down hides it.
 */
class AllMallMainActivity$NoticeScrollListener implements AbsListView.OnScrollListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$NoticeScrollListener(AllMallMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Starts at 0, so the first onScroll can never count as an upward scroll.
	 */
	private int lastVisiblePosition = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Moving from row 5 to row 3 shows the notice; staying at 5 or moving from 5 to 7 hides
		// it.
		if (firstVisibleItem < this.lastVisiblePosition) {
			if (this.activity.showMenu) {
				this.activity.showNotice();
			}
		} else if (this.activity.showMenu) {
			this.activity.hideNotice();
		}
		this.lastVisiblePosition = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			this.lastVisiblePosition = view.getFirstVisiblePosition();
		}
		// A finger drag hides the notice at once, before any direction is known.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && this.activity.showMenu) {
			this.activity.hideNotice();
		}
	}
}

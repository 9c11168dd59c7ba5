/*
 * Runnable that asks giftCategoryAdapter to redraw; it does nothing while the activity is
 * finishing or the adapter is still null.
 */
package com.elvavan.cnmeach.activity;

class AllMallMainActivity$RefreshGiftList implements Runnable {
	final AllMallMainActivity activity;

	AllMallMainActivity$RefreshGiftList(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.isFinishing()) {
			return;
		}
		if (this.activity.giftCategoryAdapter != null) {
			this.activity.giftCategoryAdapter.notifyDataSetChanged();
		}
	}
}

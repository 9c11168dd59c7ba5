/*
 * Runnable that reads every gift category from App.dbUtil and hands the result to
 * onGiftCategoriesLoaded.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.App;

/**
 * First load of the gift categories, posted from initData.
 */
class AllMallMainActivity$LoadGiftCategories implements Runnable {
	final AllMallMainActivity activity;

	AllMallMainActivity$LoadGiftCategories(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A finishing activity gets no database read and no callback.
		if (this.activity.isFinishing()) {
			return;
		}
		this.activity.onGiftCategoriesLoaded(App.dbUtil.getAllGiftCategory());
	}
}

/*
 * Click listener that asks switchSortOrder for SORT_PRICE_UP; it ignores the clicked view, so one
 * instance can serve several buttons.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$SortPriceClick implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$SortPriceClick(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.switchSortOrder(this.activity.SORT_PRICE_UP);
	}
}

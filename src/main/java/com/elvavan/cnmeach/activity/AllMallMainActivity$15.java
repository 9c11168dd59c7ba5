package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$15 implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$15(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each sort button passes its own constant; this one sorts by rising price.
		this.activity.switchSortOrder(this.activity.SORT_PRICE_UP);
	}
}

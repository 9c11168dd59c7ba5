package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$14 implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$14(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each sort button passes its own constant; this one sorts by sales.
		this.activity.switchSortOrder(this.activity.SORT_SELL);
	}
}

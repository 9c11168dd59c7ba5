package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$13 implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$13(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each sort button passes its own constant; this one resets to default.
		this.activity.switchSortOrder(this.activity.SORT_DEFAULT);
	}
}

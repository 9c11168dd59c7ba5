package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$5 implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$5(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click flips multi-select; the state lives in the activity.
		this.activity.toggleMultiSelect();
	}
}

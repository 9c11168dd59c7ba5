package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$1 implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$1(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any view given this listener closes the mall screen.
		this.activity.finish();
	}
}

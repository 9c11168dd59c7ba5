package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$3 implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$3(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The mode is set before applyModeLayout, which lays the screen out for it.
		this.activity.mode = this.activity.MODE_NORMAL;
		this.activity.applyModeLayout();
	}
}

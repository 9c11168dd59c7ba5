package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$2 implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$2(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The mode is set before applyModeLayout, which lays the screen out for it.
		this.activity.mode = this.activity.MODE_USER_CENTER;
		this.activity.applyModeLayout();
	}
}

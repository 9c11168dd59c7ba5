/*
 * Click listener that sets mode to MODE_USER_CENTER and only then calls applyModeLayout, so the
 * layout call sees the new mode.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$UserCenterTabClick implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$UserCenterTabClick(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.mode = this.activity.MODE_USER_CENTER;
		this.activity.applyModeLayout();
	}
}

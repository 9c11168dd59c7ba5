/*
 * Click listener that sets mode to MODE_NORMAL and only then calls applyModeLayout, so the layout
 * call already sees the new mode.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$NormalTabClick implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$NormalTabClick(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.mode = this.activity.MODE_NORMAL;
		this.activity.applyModeLayout();
	}
}

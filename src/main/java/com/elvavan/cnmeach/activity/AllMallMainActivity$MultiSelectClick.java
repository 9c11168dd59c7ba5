/*
 * Click listener that calls toggleMultiSelect on the activity every time, whichever view was
 * clicked.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$MultiSelectClick implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$MultiSelectClick(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.toggleMultiSelect();
	}
}

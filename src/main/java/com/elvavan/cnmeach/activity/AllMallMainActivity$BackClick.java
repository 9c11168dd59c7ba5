/*
 * Click listener that finishes the mall activity it holds, whichever view it is set on.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$BackClick implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$BackClick(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}

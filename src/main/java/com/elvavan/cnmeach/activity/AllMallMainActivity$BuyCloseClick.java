/*
 * Click listener that calls refreshCounters on the mall activity it holds; it does not look at the
 * clicked view.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$BuyCloseClick implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$BuyCloseClick(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.refreshCounters();
	}
}

package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$26 implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$26(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every click calls refreshCounters again; this listener keeps no state.
		this.activity.refreshCounters();
	}
}

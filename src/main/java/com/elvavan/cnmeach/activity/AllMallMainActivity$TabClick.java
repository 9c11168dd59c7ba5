/*
 * One listener serves both tab containers and tells them apart by reference.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

/**
 * Tab bar of the pager: the my-props tab or the props-mall tab.
 */
class AllMallMainActivity$TabClick implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$TabClick(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == this.activity.myPropsTabContainer) {
			this.activity.selectTab(this.activity.TAB_MY_PROPS);
		} else {
			this.activity.selectTab(this.activity.TAB_PROPS_MALL);
		}
	}
}

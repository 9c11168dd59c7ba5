/*
 * Click listener that passes SORT_DEFAULT to switchSortOrder on the activity it holds, whichever
 * view fired the click.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

class AllMallMainActivity$SortDefaultClick implements View.OnClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$SortDefaultClick(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.switchSortOrder(this.activity.SORT_DEFAULT);
	}
}

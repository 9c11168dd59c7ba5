/*
 * Item-click listener whose switch has a single case, so only one row reacts.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import android.widget.AdapterView;
import net.dalrira.GiftCategory;

/**
 * Only position 0 of the gift list is handled; it selects the first category.
 */
class AllMallMainActivity$FirstCategoryItemClick implements AdapterView.OnItemClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$FirstCategoryItemClick(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every position other than 0 falls out of the switch untouched, so clicking row 1 or row
		// 5 does nothing.
		switch (position) {
		case 0:
			// For position 0, this only requires a categoryList that is non-null and not empty.
			if (this.activity.categoryList != null && this.activity.categoryList.size() > position) {
				this.activity.onCategorySelected((GiftCategory) this.activity.categoryList.get(position));
			}
			return;
		}
	}
}

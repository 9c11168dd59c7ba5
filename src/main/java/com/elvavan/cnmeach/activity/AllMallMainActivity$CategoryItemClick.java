/*
 * Maps a clicked row position to the matching entry of the activity's categoryList and hands that
 * entry to onCategorySelected.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import android.widget.AdapterView;
import net.dalrira.GiftCategory;

class AllMallMainActivity$CategoryItemClick implements AdapterView.OnItemClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$CategoryItemClick(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null list, or a position at or past its size, is ignored rather than throwing.
		if (this.activity.categoryList != null && this.activity.categoryList.size() > position) {
			this.activity.onCategorySelected((GiftCategory) this.activity.categoryList.get(position));
		}
	}
}

/*
 * Shows one GiftCategoryItem per entry of the category list it is given. getItem returns null and
 * getItemId returns 0, so rows are told apart only by position.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.adapter.ViewAdapter;
import com.elvavan.cnmeach.newpack.view.gift.GiftCategoryItem;

import java.util.ArrayList;

import net.dalrira.GiftCategory;

class AllMallMainActivity$NewGiftCategoryAdapter extends
		ViewAdapter {
	final AllMallMainActivity activity;
	private BaseActivity context;
	private ArrayList<GiftCategory> categories;
	private boolean smallScreen = false;

	public AllMallMainActivity$NewGiftCategoryAdapter(AllMallMainActivity activity,
			BaseActivity context, ArrayList<GiftCategory> categories) {
		this.activity = activity;
		this.context = context;
		this.categories = categories;
		// Marks screens narrower than 480 pixels as small; a width of 320 sets the flag, and 480
		// leaves it false.
		if (App.screen_width < 480) {
			this.smallScreen = true;
		}

	}

	@Override
	public int getCount() {
		return this.categories.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item;
		// A recycled view is cast straight to GiftCategoryItem, so the list must only hand back
		// rows this adapter created.
		if (convertView == null) {
			item = new GiftCategoryItem(this.context);
		} else {
			item = (GiftCategoryItem) convertView;
		}

		// A position at or past the list's size binds null, which leaves that row without a
		// category.
		if (position < this.categories.size()) {
			GiftCategory category = this.categories.get(position);
			if (position == 0) {
				// Clears the icon on the first category itself, not on a copy, so the change
				// persists in the list.
				category.setFileid((String) null);
			}

			((GiftCategoryItem) item).bind(category);
		} else {
			((GiftCategoryItem) item).bind(null);
		}

		return (View) item;
	}
}

package com.elvavan.cnmeach.activity;

import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.adapter.ViewAdapter;
import com.elvavan.cnmeach.newpack.view.gift.GiftCategoryItem;

import java.util.ArrayList;

import net.dalrira.GiftCategory;

/**
 * Grid of gift categories shown in the notice area; the first entry is the "newest" category.
 */
class GiftCategoryActivity$NewGiftCategoryAdapter extends
		ViewAdapter {
	final GiftCategoryActivity activity;
	private BaseActivity context;
	private ArrayList<GiftCategory> categories;
	private boolean smallScreen = false;

	public GiftCategoryActivity$NewGiftCategoryAdapter(GiftCategoryActivity activity,
			BaseActivity context, ArrayList<GiftCategory> categories) {
		this.activity = activity;
		this.context = context;
		this.categories = categories;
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
		GiftCategoryItem item;
		if (convertView == null) {
			item = new GiftCategoryItem(this.context);
		} else {
			item = (GiftCategoryItem) convertView;
		}

		if (position < this.categories.size()) {
			GiftCategory category = this.categories.get(position);
			if (position == 0) {
				// the "newest" entry has no icon and shows the bundled one
				category.setFileid((String) null);
			}
			item.bind(category);
		} else {
			item.bind((GiftCategory) null);
		}
		return item;
	}
}

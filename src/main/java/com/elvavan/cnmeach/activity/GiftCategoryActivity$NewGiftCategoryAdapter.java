package com.elvavan.cnmeach.activity;

import java.util.ArrayList;

import net.dalrira.GiftCategory;

/**
 * Grid of gift categories shown in the notice area; the first entry is the "newest" category.
 * The same grid as the mall's, which reads nothing of its outer activity.
 */
class GiftCategoryActivity$NewGiftCategoryAdapter extends
		AllMallMainActivity$NewGiftCategoryAdapter {

	/**
	 * The activity argument is not passed on; the grid is built from context and categories alone.
	 */
	public GiftCategoryActivity$NewGiftCategoryAdapter(GiftCategoryActivity activity,
			BaseActivity context, ArrayList<GiftCategory> categories) {
		super(null, context, categories);
	}
}

/*
 * Click listener that finishes the GiftCategoryActivity it was built with; initViews attaches it
 * to the title's close button.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

class GiftCategoryActivity$CloseListener
	implements View.OnClickListener
{
	final GiftCategoryActivity activity;

	GiftCategoryActivity$CloseListener(GiftCategoryActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View paramView)
	{
		activity.finish();
	}
}

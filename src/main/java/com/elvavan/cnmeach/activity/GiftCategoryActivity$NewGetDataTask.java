/*
 * Queries one category's gifts off the UI thread through queryCategoryGifts. Back on the UI
 * thread, it rebuilds the lists from activity.sortedGifts, resets the adapter's appended gifts,
 * scrolls to the top and trims the bitmap cache.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.image.util.AsyncTask;

/**
 * Loads the gifts of the current category into sortedGifts in the order given by the sort key
 * and shows them.
 */
class GiftCategoryActivity$NewGetDataTask extends
		AsyncTask<String, Void, String> {
	final GiftCategoryActivity activity;

	GiftCategoryActivity$NewGetDataTask(GiftCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String[] params) {
		return this.activity.queryCategoryGifts(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// sortedGifts is passed as both arguments, so both lists are built from the same data.
		this.activity.updateGiftLists(this.activity.sortedGifts,
				this.activity.sortedGifts);
		// 这个地方需要刷新列表所以把内容设置为空，刷新页面
		this.activity.giftAdapter.appendGifts(null);
		// Selecting position 0 shows the rebuilt list from its first row.
		this.activity.giftListView.setSelection(0);
		App.getApplication(this.activity).getBitmapCache()
				.trimMemory(false, "GiftCategoryActivity");
	}
}

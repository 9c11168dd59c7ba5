/*
 * Loads gifts for one key off the UI thread through loadGiftsFor. Back on the UI thread, it passes
 * the list to refreshGiftList, empties the list, resets the adapter's appended gifts, scrolls to
 * the top and trims the bitmap cache.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.image.util.AsyncTask;

import java.util.ArrayList;

/**
 * Loads the newest gifts in the order given by the sort key and shows them.
 */
class GiftCategoryActivity$GetNewDataTask extends
		AsyncTask<String, Void, ArrayList> {
	final GiftCategoryActivity activity;

	GiftCategoryActivity$GetNewDataTask(GiftCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList doInBackground(String[] params) {
		// Only the first argument is used; executing the task with no arguments throws
		// ArrayIndexOutOfBoundsException.
		return this.activity.loadGiftsFor(params[0]);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		super.onPostExecute(result);
		// 刷新礼品列表
		this.activity.refreshGiftList(result);
		// The list is emptied after refreshGiftList returns, so that method must not keep this
		// list object for later use.
		result.clear();
		// 这个地方需要刷新列表所以把内容设置为空，刷新页面
		if (this.activity.giftAdapter != null)
			this.activity.giftAdapter.appendGifts(null);
		// The list scrolls back to the first row so the refreshed gifts are seen from the top.
		this.activity.giftListView.setSelection(0);
		App.getApplication(this.activity).getBitmapCache().trimMemory(false, "GiftCategoryActivity");
	}
}

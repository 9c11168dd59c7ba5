/*
 * Runs queryCategoryGifts with the first argument in the background and ignores the returned
 * string. On the UI thread, it rebuilds the gift list from the activity's filteredGifts, passing
 * it as both arguments, then scrolls to the top and trims the bitmap cache.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.image.util.AsyncTask;

class AllMallMainActivity$NewGetDataTask extends
		AsyncTask<String, Void, String> {
	final AllMallMainActivity activity;

	AllMallMainActivity$NewGetDataTask(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String[] params) {
		return this.activity.queryCategoryGifts(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		this.activity.updateGiftListWithCategories(this.activity.filteredGifts,
				this.activity.filteredGifts);
		// 这个地方需要刷新列表所以把内容设置为空，刷新页面
		this.activity.giftCategoryAdapter.appendGifts(null);
		this.activity.propsListView.setSelection(0);
		App.getApplication(this.activity).getBitmapCache()
				.trimMemory(false, "AllMallMainActivity");
	}
}

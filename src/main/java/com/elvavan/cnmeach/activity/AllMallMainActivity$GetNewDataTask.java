package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.image.util.AsyncTask;

import java.util.ArrayList;

class AllMallMainActivity$GetNewDataTask extends
		AsyncTask<String, Void, ArrayList> {
	final AllMallMainActivity activity;

	AllMallMainActivity$GetNewDataTask(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList doInBackground(String[] params) {
		// Assumes the caller passed at least one argument; an empty params array throws here on
		// the background thread.
		return this.activity.queryGiftsOrdered(params[0]);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		super.onPostExecute(result);
		// 刷新礼品列表
		this.activity.updateGiftList(result);
		// Runs after updateGiftList consumed the list, so the refresh must come first; a null result
		// would throw here.
		result.clear();
		// 这个地方需要刷新列表所以把内容设置为空，刷新页面
		if (this.activity.giftCategoryAdapter != null) {
			this.activity.giftCategoryAdapter.appendGifts(null);
		}
		this.activity.propsListView.setSelection(0);
		App.getApplication(this.activity).getBitmapCache().trimMemory(false, "AllMallMainActivity");
	}
}

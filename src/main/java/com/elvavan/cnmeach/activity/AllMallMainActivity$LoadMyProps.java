/*
 * Off the UI thread, records a page-view event and resets the activity's propsLoaded flag. Back on
 * the UI thread, it requests the props mall list and queues a delayed message on the activity's
 * uiHandler, tagged for the third tab.
 */
package com.elvavan.cnmeach.activity;

import android.os.Message;

import com.elvavan.cnmeach.newpack.image.util.AsyncTask;
import com.elvavan.cnmeach.util.UmengUtils;

class AllMallMainActivity$LoadMyProps extends
		AsyncTask<Void, Void, Void> {
	final AllMallMainActivity activity;

	AllMallMainActivity$LoadMyProps(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// 页面点击量统计
		UmengUtils.markEvent(this.activity, "VIEW_MY_PROPS_PAGE", null,
				null);
		// Cleared again in onPostExecute, so the flag stays false when requestPropsMallList runs.
		this.activity.propsLoaded = false;
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		this.activity.propsLoaded = false;
		this.activity.requestPropsMallList();
		// The message carries requestId in what and TAB_INDEX_3 in arg2, and is delivered only
		// after requestTimeout milliseconds.
		Message message = this.activity.uiHandler.obtainMessage();
		message.arg2 = this.activity.TAB_INDEX_3;
		message.what = this.activity.requestId;
		this.activity.uiHandler.sendMessageDelayed(message,
				this.activity.requestTimeout);
	}
}

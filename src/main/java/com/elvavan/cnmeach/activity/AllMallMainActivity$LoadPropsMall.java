/*
 * Reads every props group from the local database in the background and records a page-view event.
 * On the UI thread it replaces the activity's propGroups and empties propsContainer. If groups
 * came back, it queues a delayed second-tab message and builds the rows; otherwise it hides
 * propsContainer and shows the secondary container.
 */
package com.elvavan.cnmeach.activity;

import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.image.util.AsyncTask;
import com.elvavan.cnmeach.util.UmengUtils;

import java.util.ArrayList;

class AllMallMainActivity$LoadPropsMall extends
		AsyncTask<Void, Void, ArrayList> {
	final AllMallMainActivity activity;

	AllMallMainActivity$LoadPropsMall(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList doInBackground(Void... params) {
		// 获取所有道具
		ArrayList groups = App.dbUtil.getAllPropsList();
		UmengUtils.markEvent(this.activity, "VIEW_PROPS_MALL_PAGE",
				null, null);
		return groups;
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		super.onPostExecute(result);
		this.activity.hideProgress();
		// 刷新礼品列表
		this.activity.propGroups.clear();
		this.activity.propsContainer.removeAllViews();
		this.activity.propGroups.addAll(result);
		if (this.activity.propGroups != null
				&& this.activity.propGroups.size() > 0) {
			// Exactly one of the two containers shows.
			this.activity.propsSecondContainer.setVisibility(View.GONE);
			Message message = this.activity.uiHandler.obtainMessage();
			message.arg2 = this.activity.TAB_INDEX_2;
			message.what = this.activity.requestId;
			this.activity.uiHandler.sendMessageDelayed(message,
					this.activity.requestTimeout);
			// Rows are built from propGroups, which was just refilled.
			this.activity.addPropRows();
		} else {
			this.activity.hideProgress();
			this.activity.propsContainer.setVisibility(View.GONE);
			this.activity.propsSecondContainer.setVisibility(View.VISIBLE);
		}
	}
}

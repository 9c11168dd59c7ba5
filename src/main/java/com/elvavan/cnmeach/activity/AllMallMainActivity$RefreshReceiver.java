/*
 * Checks the intent action against each case in order; every branch except the last first hides
 * the activity's progress indicator.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import net.dalrira.Events;

/**
 * Results for the mall: the props mall list reloads the mall page, the my-props list fills the
 * my-props page, a buy result with a balance code (601 coins, 602 momo coins) offers a recharge,
 * and the gift and recharge lists redraw the gift list.
 */
class AllMallMainActivity$RefreshReceiver extends BroadcastReceiver {
	final AllMallMainActivity activity;

	AllMallMainActivity$RefreshReceiver(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent, or one without an action, is dropped before any comparison.
		String action = intent == null ? null : intent.getAction();
		if (action == null) {
			return;
		}
		if (action.equals(Events.NOTIFY_UI_GET_PROPS_MALL_LIST)) {
			this.activity.hideProgress();
			// Off the props-mall tab, the result only stops the spinner and starts no reload task.
			if (this.activity.currentTab == this.activity.TAB_PROPS_MALL) {
				new AllMallMainActivity$LoadPropsMall(this.activity).execute(new Void[0]);
			}
		} else if (action.equals(Events.NOTIFY_UI_GET_MY_PROPS_LIST)) {
			this.activity.hideProgress();
			// Clearing first replaces the old contents; without a "list" extra, propTypes stays
			// empty and showMyProps still runs.
			this.activity.propTypes.clear();
			ArrayList list = (ArrayList) intent.getSerializableExtra("list");
			if (list != null) {
				this.activity.propTypes.addAll(list);
			}
			this.activity.showMyProps();
		} else if (action.equals(Events.ACTION_MALL_BUY_RESULT)) {
			this.activity.hideProgress();
			int code = intent.getIntExtra("code", 0);
			// Any other code only stops the spinner.
			if (code == this.activity.CODE_601 || code == this.activity.CODE_602) {
				this.activity.showRechargeDialog(code);
			}
		} else if (this.activity.giftCategoryAdapter != null) {
			this.activity.giftCategoryAdapter.notifyDataSetChanged();
		}
	}
}

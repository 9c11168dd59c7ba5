/*
 * Prop-click listener that starts PropsBuyPropActivity for the tapped Prop.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import com.elvavan.cnmeach.newpack.view.NewPropItem;
import net.dalrira.Prop;

/**
 * A prop in the mall opens the buy screen.
 */
class AllMallMainActivity$MallPropClick implements NewPropItem.OnPropItemClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$MallPropClick(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(Prop p) {
		Intent intent = new Intent(this.activity, PropsBuyPropActivity.class);
		// The buy screen must read the Prop under this same "prop" key, and this putExtra call
		// needs Prop to be Serializable or Parcelable.
		intent.putExtra("prop", p);
		this.activity.startActivity(intent);
	}
}

/*
 * Prop-click listener that opens PropsMyPropInfoDetailActivity for the tapped Prop.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import com.elvavan.cnmeach.newpack.view.NewPropItem;
import net.dalrira.Prop;

/**
 * A prop on the my-props page opens its detail.
 */
class AllMallMainActivity$MyPropClick implements NewPropItem.OnPropItemClickListener {
	final AllMallMainActivity activity;

	AllMallMainActivity$MyPropClick(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(Prop p) {
		Intent intent = new Intent(this.activity, PropsMyPropInfoDetailActivity.class);
		// Uses the same "prop" key as MallPropClick, so both target screens read the Prop under
		// one name.
		intent.putExtra("prop", p);
		this.activity.startActivity(intent);
	}
}

/*
 * Click listener for AlertDialogUtil dialogs; it ignores the clicked view.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Recharge button of the balance dialog: closes it and opens the wallet.
 */
class AllMallMainActivity$RechargeClick implements View.OnClickListener {
	final AllMallMainActivity activity;
	final AlertDialogUtil dialog;

	AllMallMainActivity$RechargeClick(AllMallMainActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismisses before starting MyWallet, with the activity as the Intent's context, so the
		// dialog does not stay open behind the wallet.
		this.dialog.dismissDialog();
		this.activity.startActivity(new Intent(this.activity, MyWallet.class));
	}
}

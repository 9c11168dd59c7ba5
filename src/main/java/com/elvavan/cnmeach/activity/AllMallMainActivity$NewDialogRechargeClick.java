/*
 * Counterpart of RechargeClick for dialogs built with AlertDialogCreator; its callback takes no
 * view, so it acts only on the stored dialog and activity.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;

/**
 * Recharge button of the balance dialog: closes it and opens the wallet.
 */
class AllMallMainActivity$NewDialogRechargeClick implements AlOnClickListener {
	final AllMallMainActivity activity;
	final AlertDialogCreator dialog;

	AllMallMainActivity$NewDialogRechargeClick(AllMallMainActivity activity, AlertDialogCreator dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		// The dialog is dismissed before the wallet starts, so it is not left open behind
		// MyWallet.
		this.dialog.dismissDialog();
		this.activity.startActivity(new Intent(this.activity, MyWallet.class));
	}
}

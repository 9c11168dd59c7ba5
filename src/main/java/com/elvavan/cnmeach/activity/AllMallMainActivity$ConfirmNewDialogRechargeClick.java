/*
 * Declares only a constructor, so the inherited no-argument onClick dismisses the
 * AlertDialogCreator first and then starts MyWallet from the stored activity.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;

/**
 * Recharge button of the balance dialog: closes it and opens the wallet, as AllMallMainActivity$NewDialogRechargeClick.
 */
class AllMallMainActivity$ConfirmNewDialogRechargeClick extends AllMallMainActivity$NewDialogRechargeClick {

	AllMallMainActivity$ConfirmNewDialogRechargeClick(AllMallMainActivity activity, AlertDialogCreator dialog) {
		super(activity, dialog);
	}
}

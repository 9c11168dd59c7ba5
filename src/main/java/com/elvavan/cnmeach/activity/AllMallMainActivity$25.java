package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;

/**
 * Recharge button of the balance dialog: closes it and opens the wallet, as AllMallMainActivity$18.
 */
class AllMallMainActivity$25 extends AllMallMainActivity$18 {

	AllMallMainActivity$25(AllMallMainActivity activity, AlertDialogCreator dialog) {
		// Dismissing and starting the wallet are both done by the superclass.
		super(activity, dialog);
	}
}

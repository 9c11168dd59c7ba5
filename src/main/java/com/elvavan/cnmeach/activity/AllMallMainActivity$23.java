package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Recharge button of the balance dialog: closes it and opens the wallet, as AllMallMainActivity$16.
 */
class AllMallMainActivity$23 extends AllMallMainActivity$16 {

	AllMallMainActivity$23(AllMallMainActivity activity, AlertDialogUtil dialog) {
		// Dismissing and starting the wallet are both done by the superclass.
		super(activity, dialog);
	}
}

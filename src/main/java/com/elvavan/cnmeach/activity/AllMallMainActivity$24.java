package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Cancel button of the balance dialog: closes it, as AllMallMainActivity$17.
 */
class AllMallMainActivity$24 extends AllMallMainActivity$17 {

	AllMallMainActivity$24(AllMallMainActivity activity, AlertDialogUtil dialog) {
		// Dismissing is done by the superclass; nothing else happens.
		super(activity, dialog);
	}
}

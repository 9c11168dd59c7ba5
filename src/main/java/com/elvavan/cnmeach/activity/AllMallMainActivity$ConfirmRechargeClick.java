/*
 * Declares only a constructor, which forwards the activity and AlertDialogUtil unchanged to
 * RechargeClick; RechargeClick's onClick does all the work.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Recharge button of the balance dialog: closes it and opens the wallet, as AllMallMainActivity$RechargeClick.
 */
class AllMallMainActivity$ConfirmRechargeClick extends AllMallMainActivity$RechargeClick {

	AllMallMainActivity$ConfirmRechargeClick(AllMallMainActivity activity, AlertDialogUtil dialog) {
		super(activity, dialog);
	}
}

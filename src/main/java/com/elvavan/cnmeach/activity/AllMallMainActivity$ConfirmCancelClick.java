/*
 * Declares only a constructor, so onClick is inherited and dismisses the AlertDialogUtil passed to
 * super without touching the activity.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Cancel button of the balance dialog: closes it, as AllMallMainActivity$CancelClick.
 */
class AllMallMainActivity$ConfirmCancelClick extends AllMallMainActivity$CancelClick {

	AllMallMainActivity$ConfirmCancelClick(AllMallMainActivity activity, AlertDialogUtil dialog) {
		super(activity, dialog);
	}
}

/*
 * Click listener that dismisses the AlertDialogUtil passed at construction; onClick never reads
 * the stored activity or the clicked view, so it can sit on any button.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import com.elvavan.cnmeach.util.AlertDialogUtil;

class AllMallMainActivity$CancelClick implements View.OnClickListener {
	final AllMallMainActivity activity;
	final AlertDialogUtil dialog;

	AllMallMainActivity$CancelClick(AllMallMainActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismissDialog();
	}
}

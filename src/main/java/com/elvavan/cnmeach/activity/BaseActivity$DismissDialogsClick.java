/*
 * Dialog click listener that calls the activity's dismissDialogs instead of dismissing the
 * DialogInterface it receives.
 */
package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

class BaseActivity$DismissDialogsClick implements android.content.DialogInterface.OnClickListener {

	BaseActivity$DismissDialogsClick(BaseActivity activity) {
        super();
        this.activity = activity;
    }

	final BaseActivity activity;

	
	/**
	 * Any button closes the dialogs; which button was pressed is ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialogs();
    }
}

package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

class BaseActivity$8 implements android.content.DialogInterface.OnClickListener {

	BaseActivity$8(BaseActivity baseactivity) {
        super();
        activity = baseactivity;
    }

	final BaseActivity activity;

	
	/**
	 * Any button closes the dialogs; which button was pressed is ignored.
	 */
	public void onClick(DialogInterface dialog, int appWhich) {
		activity.dismissDialogs();
    }
}

/*
 * Base class for the dialog that offers to install a downloaded update. Subclasses build it in
 * create and call sendUserCancel when the user declines, which notifies the check callback if one
 * was set.
 */
package com.talrera.lib.appupdate.creator;

import android.app.Activity;
import android.app.Dialog;

import com.talrera.lib.appupdate.callback.UpdateCheckCB;
import com.talrera.lib.appupdate.model.Update;

public abstract class InstallCreator {
	private UpdateCheckCB checkCB;
	public void setCheckCB(UpdateCheckCB checkCB) {
		this.checkCB = checkCB;
	}
	public abstract Dialog create(Update update, String filePath, Activity act);

	public void sendUserCancel(){
		if(checkCB!=null){
			checkCB.onUserCancel();
		}
	}


}

package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Builds the update dialog, using AlertDialogUtil when App.isUseNewDialog is false and AlertDialogCreator when
 * it is true.
 */
class ExitDialogRunnable implements Runnable {

   final BaseActivity activity;

   ExitDialogRunnable(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (!App.isUseNewDialog) {
         // The message is send_share_item2 followed by App.serverInfo.getLatestVer(), and the dialog body is
         // App.serverInfo.getWhatsNew().
         activity.alertDialogUtil = new AlertDialogUtil(activity, true, false, activity.getString(R.string.send_share_item2) + App.serverInfo.getLatestVer(), App.serverInfo.getWhatsNew(), null);
         activity.alertDialogUtil.setPostiveButtonName(activity.getString(R.string.lbl_btn_confirm));
         activity.alertDialogUtil.setPostiveButtonListener(new ExitDialogOkListener(this));
         // When App.serverInfo.isForceUpdate() is true, there is no second button and setCancelable(false) is set, so the user has
         // to take the confirm path.
         if (!App.serverInfo.isForceUpdate()) {
            activity.alertDialogUtil.setNegativeButtonListener(new ExitDialogCancelListener(this));
            activity.alertDialogUtil.setNegativeButtonName(activity.getString(R.string.nextversion_title));
                                   
         }
         // setCancelable(false) is applied only in the App.serverInfo.isForceUpdate() case, where there is no second button.
         if (App.serverInfo.isForceUpdate()) {
            activity.alertDialogUtil.setCancelable(false);
         }
         activity.alertDialogUtil.showDialog();
      } else {
         // When App.serverInfo.isForceUpdate() is true, the creator comes from createOneButtonNormalDialog with only a confirm
         // action; otherwise it comes from createTwoButtonNormalDialog with confirm and "next version".
         if (App.serverInfo.isForceUpdate()) {
            activity.alertDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(activity, false);
            activity.alertDialogCreator.setCentralButtonName(activity.getString(R.string.lbl_btn_confirm));
            if (App.serverInfo.isForceUpdate()) {
               activity.alertDialogCreator.setCancelable(false);
            }
            activity.alertDialogCreator.setCenterKeyListener(new ExitDialogOkCallback(this));
            
         } else {
            activity.alertDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(activity,
                  false);
            activity.alertDialogCreator
            .setLeftButtonName(activity.getString(R.string.lbl_btn_confirm));
            activity.alertDialogCreator
            .setLeftKeyListener(new ExitDialogCancelCallback(this));
            activity.alertDialogCreator
            .setRightKeyListener(new ExitDialogNegativeCallback(this));
            activity.alertDialogCreator
            .setRightButtonName(activity.getString(R.string.nextversion_title));
         }

         // Both branches share this message and body, so both builders show the same text.
         activity.alertDialogCreator.setTitle(activity
               .getString(R.string.send_share_item2) + App.serverInfo.getLatestVer());
         activity.alertDialogCreator.setMessage(App.serverInfo.getWhatsNew());
         activity.alertDialogCreator.showDialog();
      }

   }
}

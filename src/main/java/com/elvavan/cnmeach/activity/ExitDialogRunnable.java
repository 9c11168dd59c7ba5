package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Builds the update dialog, using AlertDialogUtil when App.aI is false and AlertDialogCreator when
 * it is true.
 */
class ExitDialogRunnable implements Runnable {

   final BaseActivity activity;

   ExitDialogRunnable(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (!App.aI) {
         // The message is send_share_item2 followed by App.l.p(), and the dialog body is
         // App.l.o().
         activity.alertDialogUtil = new AlertDialogUtil(activity, true, false, activity.getString(R.string.send_share_item2) + App.l.p(), App.l.o(), null);
         activity.alertDialogUtil.a(activity.getString(R.string.lbl_btn_confirm));
         activity.alertDialogUtil.a(new ExitDialogOkListener(this));
         // When App.l.v() is true, there is no second button and a(false) is set, so the user has
         // to take the confirm path.
         if (!App.l.v()) {
            activity.alertDialogUtil.b(new ExitDialogCancelListener(this));
            activity.alertDialogUtil.b(activity.getString(R.string.nextversion_title));
                                   
         }
         // a(false) is applied only in the App.l.v() case, where there is no second button.
         if (App.l.v()) {
            activity.alertDialogUtil.a(false);
         }
         activity.alertDialogUtil.a();
      } else {
         // When App.l.v() is true, the creator comes from the b() factory with only a confirm
         // action; otherwise it comes from a() with confirm and "next version".
         if (App.l.v()) {
            activity.alertDialogCreator = AlertDialogCreator.b(activity, false);
            activity.alertDialogCreator.a(activity.getString(R.string.lbl_btn_confirm));
            if (App.l.v()) {
               activity.alertDialogCreator.a(false);
            }
            activity.alertDialogCreator.c(new ExitDialogOkCallback(this));
            
         } else {
            activity.alertDialogCreator = AlertDialogCreator.a(activity,
                  false);
            activity.alertDialogCreator
            .d(activity.getString(R.string.lbl_btn_confirm));
            activity.alertDialogCreator
            .a(new ExitDialogCancelCallback(this));
            activity.alertDialogCreator
            .b(new ExitDialogNegativeCallback(this));
            activity.alertDialogCreator
            .e(activity.getString(R.string.nextversion_title));
         }

         // Both branches share this message and body, so both builders show the same text.
         activity.alertDialogCreator.b(activity
               .getString(R.string.send_share_item2) + App.l.p());
         activity.alertDialogCreator.c(App.l.o());
         activity.alertDialogCreator.a();
      }

   }
}

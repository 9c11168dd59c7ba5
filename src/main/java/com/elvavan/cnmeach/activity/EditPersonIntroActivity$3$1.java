package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

import com.elvavan.cnmeach.App;

class EditPersonIntroActivity$3$1
  implements DialogInterface.OnDismissListener
{
  final EditPersonIntroActivity$3 clickListener;

  EditPersonIntroActivity$3$1(EditPersonIntroActivity$3 clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface)
  {
    // Resets both panel flags and the global popup state, so the next click opens the panel again.
    this.clickListener.activity.panelOpen = false;
    this.clickListener.activity.panelClosed = true;
    App.isUIDialogShowing = false;
    App.notifyServiceUIdialogDismiss();
  }
}

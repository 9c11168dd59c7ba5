package com.elvavan.cnmeach.activity;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

class EditPersonIntroActivity$1 extends Handler
{
  final EditPersonIntroActivity activity;

  EditPersonIntroActivity$1(EditPersonIntroActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    // Focuses the intro field and toggles the soft keyboard for its window.
    this.activity.introEdit.requestFocus();
    App.imm.toggleSoftInputFromWindow(this.activity.introEdit.getWindowToken(), 1, 1);
  }
}

package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.util.MyToastUtil;

import net.dalrira.Events;
import com.elvavan.xiaolianai.R;

class EditPersonIntroActivity$4 extends BroadcastReceiver
{
  final EditPersonIntroActivity activity;

  EditPersonIntroActivity$4(EditPersonIntroActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ((action != null) && (action.equals(Events.NOTIFY_UI_EDIT_PERSON_INTRO_RESULT)))
    {
      this.activity.hideProgress();
      // A code of 0, which is also the default when the extra is missing, counts as success: the
      // screen closes and a toast shows. Other codes only hide the progress.
      if (intent.getIntExtra("code", 0) == 0)
      {
        this.activity.finish();
        MyToastUtil.getInstance().showToastOnCenter(this.activity.getString(R.string.intro_too_long));
      }
    }
  }
}

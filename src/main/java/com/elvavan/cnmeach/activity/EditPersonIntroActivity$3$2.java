package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.callback.SmileCallBack;

class EditPersonIntroActivity$3$2
  extends SmileCallBack
{
  final EditPersonIntroActivity$3 clickListener;

  EditPersonIntroActivity$3$2(EditPersonIntroActivity$3 clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public void getSmileID(int index)
  {
    // Only mode 2 inserts the chosen smiley into the intro, and other modes ignore it.
    switch (this.pagetype)
    {
    case 2:
      EditPersonIntroActivity.accessShareChannelName(this.clickListener.activity, index);
      break;
    default:
      break;
    }
  }
}

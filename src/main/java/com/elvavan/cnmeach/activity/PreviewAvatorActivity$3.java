package com.elvavan.cnmeach.activity;

import android.view.View;

class PreviewAvatorActivity$3
  implements View.OnClickListener
{
  final PreviewAvatorActivity activity;
  
  PreviewAvatorActivity$3(PreviewAvatorActivity paramPreviewAvatorActivity)
  {
    this.activity = paramPreviewAvatorActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Tapping the background closes the preview.
    this.activity.finishActivity();
  }
}

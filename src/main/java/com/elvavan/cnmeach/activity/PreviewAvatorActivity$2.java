package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.view.View;

class PreviewAvatorActivity$2
  implements View.OnClickListener
{
  final PreviewAvatorActivity activity;
  
  PreviewAvatorActivity$2(PreviewAvatorActivity paramPreviewAvatorActivity)
  {
    this.activity = paramPreviewAvatorActivity;
  }
  
  /**
   * Opens the photo picker. Its result comes back as request 1234 in onActivityResult, which
   * starts the crop step.
   */
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, PhotoActivity.class);
    localIntent.putExtra("isFromSettingAvator", true);
    this.activity.startActivityForResult(localIntent, 1234);
  }
}

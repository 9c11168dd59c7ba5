package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles UPLOAD_AVATAR_FINISHED while the activity is registered, passing the uploaded file ids
 * on with the current picIndex.
 */
class PreviewAvatorActivity$5
  extends BroadcastReceiver
{
  final PreviewAvatorActivity activity;
  
  PreviewAvatorActivity$5(PreviewAvatorActivity paramPreviewAvatorActivity)
  {
    this.activity = paramPreviewAvatorActivity;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent == null) {
      return;
    }
    // Hides the progress shown by uploadAvatar. Missing file-id extras are passed on as null.
    this.activity.hideProgress();
    paramIntent.getStringExtra("path");
    String largeFileId = paramIntent.getStringExtra("lFileid");
    String smallFileId = paramIntent.getStringExtra("sFileid");
    PreviewAvatorActivity.access$1100(this.activity, largeFileId, smallFileId, String.valueOf(this.activity.picIndex));
  }
}

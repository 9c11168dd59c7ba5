package com.elvavan.cnmeach.activity;

import android.view.View;

import com.elvavan.cnmeach.newpack.view.magicimageview.MagicImageViewAttacher;

class PreviewAvatorActivity$4
  implements MagicImageViewAttacher.OnViewTapListener
{
  final PreviewAvatorActivity activity;
  
  PreviewAvatorActivity$4(PreviewAvatorActivity paramPreviewAvatorActivity)
  {
    this.activity = paramPreviewAvatorActivity;
  }
  
  @Override
  public void onViewTap(View paramView, float paramFloat1, float paramFloat2)
  {
    // Tapping the image itself also closes the preview, the same as the background.
    this.activity.finishActivity();
  }
}

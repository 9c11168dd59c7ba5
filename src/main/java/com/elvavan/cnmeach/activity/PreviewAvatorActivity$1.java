package com.elvavan.cnmeach.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elvavan.xiaolianai.R;

/**
 * Load listener for the preview. Success shows the bitmap with a grow-and-fade-in, and failure
 * shows a fallback image.
 */
class PreviewAvatorActivity$1
  implements ImageLoadingListener
{
  final PreviewAvatorActivity activity;
  
  PreviewAvatorActivity$1(PreviewAvatorActivity paramPreviewAvatorActivity)
  {
    this.activity = paramPreviewAvatorActivity;
  }
  
  @Override
  public void onLoadingStarted(String paramString, View paramView) {}
  
  @Override
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    this.activity.imageView.setImageBitmap(paramBitmap);
    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(this.activity.imageView, "scaleX", new float[] { 0.5F, 1.0F });
    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(this.activity.imageView, "scaleY", new float[] { 0.5F, 1.0F });
    ObjectAnimator localObjectAnimator3 = ObjectAnimator.ofFloat(this.activity.imageView, "alpha", new float[] { 0.5F, 1.0F });
    AnimatorSet localAnimatorSet = new AnimatorSet();
    // Chaining with() through scaleY starts all three animators together. Over 400 ms they go from
    // half size and half opacity to full.
    localAnimatorSet.play(localObjectAnimator1).with(localObjectAnimator2);
    localAnimatorSet.play(localObjectAnimator2).with(localObjectAnimator3);
    localAnimatorSet.setDuration(400L);
    localAnimatorSet.setInterpolator(new LinearInterpolator());
    localAnimatorSet.start();
  }
  
  @Override
  public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
    this.activity.imageView.setImageResource(R.drawable.avatar_loading_image);
    // The toast appears only when no image url was passed in. Other failures show just the
    // fallback image.
    if (StringUtil.isEmpty(this.activity.imageBigUrl)) {
      MyToastUtil.getInstance().showToastOnCenter(this.activity.getString(R.string.avatar_save_failed));
    }
  }
  
  @Override
  public void onLoadingCancelled(String paramString, View paramView) {}
}

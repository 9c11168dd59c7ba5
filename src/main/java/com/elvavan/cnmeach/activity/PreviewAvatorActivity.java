/*
 * Shows an avatar image full screen and, when it is the viewer's own avatar, lets them replace it.
 * The set-avatar button opens PhotoActivity (request 1234). The picked photo goes to CropImage
 * (request 7), and the cropped file's path is broadcast as an upload request. When the
 * upload-success broadcast arrives, AvatarUploadReceiver re-broadcasts the file ids. On a zero
 * response code, onAvatarUploaded returns the result and closes. picIndex is set at pick time and
 * carried to both outputs; tapping the image or the background closes the screen.
 */
package com.elvavan.cnmeach.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.magicimageview.MagicImageView;
import com.elvavan.cnmeach.newpack.view.magicimageview.MagicImageViewAttacher;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import net.dalrira.Events;
import net.dalrira.Photo;
import net.calnovan.ALXmppEvent;
import com.elvavan.xiaolianai.R;

public class PreviewAvatorActivity
  extends BaseActivity
{
  /**
   * Set in onCreate and read by the loading listener to show and animate the bitmap.
   */
  MagicImageView imageView;
  /**
   * Server-relative path appended to buildServerUrl(false); the failure listener also checks it
   * for emptiness.
   */
  String imageBigUrl;
  /**
   * Position returned by the photo picker, default 0; it is sent in the upload broadcast and in
   * the activity result.
   */
  int picIndex = 0;
  private boolean isMyAvatar = false;
  private String tag = "PreviewAvatorActivity";
  /**
   * Created with the instance, registered in onCreate and unregistered in onDestroy, so the two
   * must stay paired.
   */
  private BroadcastReceiver avatarUploadReceiver = new AvatarUploadReceiver(this);
  private Button setAvatarButton;
  private RelativeLayout rootLayout;
  /**
   * Picked photo whose file id names both the crop save file and the download URL.
   */
  private Photo selectedPhoto;
  
  /**
   * Accessor that lets AvatarUploadReceiver reach the private broadcast method.
   */
  static void access$1100(PreviewAvatorActivity activity, String largeFileId, String smallFileId, String picIndex)
  {
    activity.sendAvatarUploadedBroadcast(largeFileId, smallFileId, picIndex);
  }
  
  private void sendAvatarUploadedBroadcast(String largeFileId, String smallFileId, String picIndex)
  {
    // Forwards both file ids plus picIndex as a string to other listeners.
    Intent localIntent = new Intent("talrera_molove_cn_notify_ui_upload_avatar_success");
    localIntent.putExtra("largeAvatar", largeFileId);
    localIntent.putExtra("smallAvatar", smallFileId);
    localIntent.putExtra("picIndex", picIndex);
    sendBroadcast(localIntent);
  }
  
  private void uploadAvatar(String path)
  {
    // With a null path, a missing file or no connection nothing happens: no request is sent and no
    // progress is shown.
    if ((path != null) && (new File(path).exists()) && (App.isConnected()))
    {
      Intent localIntent = new Intent(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
      localIntent.putExtra("path", path);
      // The upload name is the text after the last '/', e.g. "/sdcard/icons/abc.jpg" gives
      // "abc.jpg"; a path without '/' gives lastIndexOf -1, so the whole path is used.
      localIntent.putExtra("name", path.substring(path.lastIndexOf("/") + 1, path.length()));
      sendBroadcast(localIntent);
      Photo localPhoto = new Photo();
      localPhoto.setPicPath(path);
      localPhoto.setThumbnailPath(path);
      // Progress stays visible until AvatarUploadReceiver hides it.
      showProgress();
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks and crops do nothing.
    if (resultCode == RESULT_OK)
    {
      // Result of the picker started by SetAvatarClickListener.
      if (requestCode == 1234)
      {
        Intent localIntent = new Intent(this, CropImage.class);
        // Requests a square 1:1 crop scaled to 640x640.
        localIntent.putExtra("aspectX", 1);
        localIntent.putExtra("aspectY", 1);
        localIntent.putExtra("outputX", 640);
        localIntent.putExtra("outputY", 640);
        localIntent.putExtra("return-data", false);
        this.selectedPhoto = ((Photo)data.getSerializableExtra("photo"));
        this.picIndex = data.getIntExtra("position", 0);
        // The crop is saved as App.ICON_PATH + "/" + the photo's file id.
        localIntent.putExtra("save_path", new File(App.ICON_PATH + "/" + this.selectedPhoto.getPicFileid()).getPath());
        localIntent.putExtra("image-path", "");
        localIntent.putExtra("scale", true);
        // The crop screen is given the photo's server URL to download ("isBitmapFromNet" true)
        // instead of a local image path, which is left empty.
        String downloadUrl = buildServerUrl(false) + this.selectedPhoto.getPicFileid();
        localIntent.putExtra("isBitmapFromNet", true);
        localIntent.putExtra("imageDownloadUrl", downloadUrl);
        ALlog.logDebug("照片--下载--" + downloadUrl);
        startActivityForResult(localIntent, 7);
      }
      // The crop result's file path is read from the returned intent's action string.
      if (requestCode == 7) {
        uploadAvatar(data.getAction());
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    App.registerActivity(this, this.tag);
    setContentView(R.layout.preview_avator_activity);
    this.imageBigUrl = getIntent().getStringExtra("imageBigUrl");
    this.isMyAvatar = getIntent().getBooleanExtra("isMyAvatar", false);
    this.imageView = ((MagicImageView)findViewById(R.id.image_view));
    // Images are cached on disk but not in memory, decoded as RGB_565 with power-of-two
    // downsampling, and faded in over 100 ms.
    DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.avatar_loading_image).resetViewBeforeLoading(true).cacheOnDisc(true).cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnLoading(R.drawable.avatar_failed_image).showImageForEmptyUri(R.drawable.avatar_failed_image).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(100, false, true, false)).build();
    this.imageView.setBackgroundResource(0);
    ImageLoader.getInstance().displayImage(buildServerUrl(false) + this.imageBigUrl, this.imageView, localDisplayImageOptions, new PreviewLoadingListener(this));
    this.setAvatarButton = ((Button)findViewById(R.id.set_avatar_button));
    this.setAvatarButton.setOnClickListener(new SetAvatarClickListener(this));
    // The button to replace the avatar is shown only when isMyAvatar was passed as true.
    if (this.isMyAvatar) {
      this.setAvatarButton.setVisibility(View.VISIBLE);
    } else {
      this.setAvatarButton.setVisibility(View.GONE);
    }
    this.rootLayout = ((RelativeLayout)findViewById(R.id.root_layout_2));
    this.rootLayout.setOnClickListener(new BackgroundClickListener(this));
    this.imageView.setOnViewTapListener(new ImageTapListener(this));
    IntentFilter localIntentFilter = new IntentFilter(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
    // On API 33 and above the receiver is registered as not exported, so it does not receive
    // broadcasts from other apps.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(this.avatarUploadReceiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(this.avatarUploadReceiver, localIntentFilter);
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(this.avatarUploadReceiver);
  }
  
  @Override
  public void onAvatarUploaded(ALXmppEvent event)
  {
    super.onAvatarUploaded(event);
    // A non-zero response code leaves the screen open with no result set.
    if (event.getResponseCode() != 0) {
      return;
    }
    ALlog.logDebug("头像设置成功");
    // picIndex is stored as a string, e.g. 2 becomes "2".
    App.myVcard.setPicindex("" + this.picIndex);
    Intent localIntent = new Intent();
    localIntent.putExtra("is_ok", true);
    localIntent.putExtra("picIndex", this.picIndex);
    // The caller gets is_ok=true and picIndex as an int.
    setResult(RESULT_OK, localIntent);
    finish();
  }

  static class PreviewLoadingListener
    implements ImageLoadingListener
  {
    final PreviewAvatorActivity activity;

    PreviewLoadingListener(PreviewAvatorActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {}

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
      // Scale and opacity each rise from 0.5 to 1.0 over 400 ms with a linear interpolator.
      this.activity.imageView.setImageBitmap(loadedImage);
      ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.activity.imageView, "scaleX", new float[] { 0.5F, 1.0F });
      ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.activity.imageView, "scaleY", new float[] { 0.5F, 1.0F });
      ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.activity.imageView, "alpha", new float[] { 0.5F, 1.0F });
      AnimatorSet animatorSet = new AnimatorSet();
      // Chaining scaleX with scaleY and scaleY with alpha makes all three animators start
      // together.
      animatorSet.play(scaleXAnimator).with(scaleYAnimator);
      animatorSet.play(scaleYAnimator).with(alphaAnimator);
      animatorSet.setDuration(400L);
      animatorSet.setInterpolator(new LinearInterpolator());
      animatorSet.start();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
      this.activity.imageView.setImageResource(R.drawable.avatar_loading_image);
      // The toast appears only when imageBigUrl is empty; a failed load of a non-empty URL shows
      // just the fallback drawable.
      if (StringUtil.isEmpty(this.activity.imageBigUrl)) {
        MyToastUtil.getInstance().showToastOnCenter(this.activity.getString(R.string.avatar_save_failed));
      }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {}
  }

  static class SetAvatarClickListener
    implements View.OnClickListener
  {
    final PreviewAvatorActivity activity;

    SetAvatarClickListener(PreviewAvatorActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
      Intent localIntent = new Intent();
      localIntent.setClass(this.activity, PhotoActivity.class);
      localIntent.putExtra("isFromSettingAvator", true);
      // Request code 1234 is handled in onActivityResult, which then starts the crop step.
      this.activity.startActivityForResult(localIntent, 1234);
    }
  }

  static class BackgroundClickListener
    implements View.OnClickListener
  {
    final PreviewAvatorActivity activity;

    BackgroundClickListener(PreviewAvatorActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
      // A tap on the background closes the preview.
      this.activity.finishActivity();
    }
  }

  static class ImageTapListener
    implements MagicImageViewAttacher.OnViewTapListener
  {
    final PreviewAvatorActivity activity;

    ImageTapListener(PreviewAvatorActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y)
    {
      // A tap on the image itself also closes the preview.
      this.activity.finishActivity();
    }
  }

  static class AvatarUploadReceiver
    extends BroadcastReceiver
  {
    final PreviewAvatorActivity activity;

    AvatarUploadReceiver(PreviewAvatorActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      if (intent == null) {
        return;
      }
      // Hides the progress shown by uploadAvatar once the upload-success broadcast arrives.
      this.activity.hideProgress();
      intent.getStringExtra("path");
      String largeFileId = intent.getStringExtra("lFileid");
      String smallFileId = intent.getStringExtra("sFileid");
      // picIndex is converted to a string here, e.g. 0 becomes "0".
      PreviewAvatorActivity.access$1100(this.activity, largeFileId, smallFileId, String.valueOf(this.activity.picIndex));
    }
  }
}

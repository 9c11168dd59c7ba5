/*
 * Shows the current user's large avatar in a zoomable view and lets the user replace it.
 * setVauthedState shows a verification banner from the user's vcard, and setAvatar loads the
 * image. Tapping the title-bar button opens a single-image picker with cropping. The chosen file
 * is uploaded, its key is put at the front of App.myVcard's photo list, and a broadcast asks for
 * the photos to be uploaded. onMessageEvent then reacts to later events: it broadcasts the new
 * avatar key and finally returns RESULT_OK to the caller. fileKeyQiniu and picIndex carry state
 * from the upload callback to those event handlers.
 */
package com.elvavan.cnmeach.fragment.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.love.LoveRequest;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.lib.utils.ALLog;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import net.calnovan.TalreraService;
import net.dalrira.Events;
import net.dalrira.Photo;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AvatarActivity extends BasicActivity {


    @Bind(R.id.bt_back)
    ImageView btBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.right_iv)
    ImageView rightIv;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.icon_mark_view)
    ImageView iconMarkView;
    @Bind(R.id.warting_text_view)
    TextView wartingTextView;
    @Bind(R.id.alert_view)
    LinearLayout alertView;

    /**
     * Full image URL: the ICON picture directory URL followed by the bare file id of the vcard's
     * large avatar.
     */
    private String avatarUrl;

    private int avatarIndex;
    private int vauthedState;
    private int vauthedIndex;
    /**
     * Index of the new avatar within the vcard photo list. onComplete sets it to "0" and the
     * success broadcast sends it.
     */
    private String picIndex;
    /**
     * Key returned by the upload, set in onComplete. The UPLOAD_PHOTO_TO_PHOTOS handler reads it,
     * so it stays null if that event arrives before any upload has finished.
     */
    private String fileKeyQiniu;

    @Override
    public void initWork(View parent) {
        rightTv.setText("更换");
        rightTv.setTextColor(getResources().getColor(R.color.common_fe6c90));
        tvTitle.setText("个人头像");
        setVauthedState();
        setAvatar();

    }

    private void setAvatar() {
        avatarUrl = App.myVcard.getLarge_avatar();
        avatarUrl = App.getBareFileId(avatarUrl);

        avatarUrl = ImageDirUtil.getPicUrl(FileType.ICON) + avatarUrl;
        // One attacher is shared by the load callback and the tap listener, so zoom state and tap
        // handling belong to the same view.
        final PhotoViewAttacher mAttacher = new PhotoViewAttacher(ivAvatar);
        // The SimpleTarget asks Glide for a bitmap sized to at most 480x800.
        // DiskCacheStrategy.RESULT caches that transformed result rather than the source.
        Glide.with(this).load(avatarUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>(480, 800) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ivAvatar.setImageBitmap(resource);
                // PhotoViewAttacher must recompute its matrix after the drawable changes, or the
                // new bitmap keeps the bounds of the old one.
                mAttacher.update();
            }
        });
        // A single tap anywhere on the image closes the screen, since the layout has no other
        // close action wired here.
        mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }

    private void setVauthedState() {

        // NumericUtils.parseInt falls back to 0 when picindex is not a valid number, so a missing
        // index counts as the first photo.
        avatarIndex = NumericUtils.parseInt(App.myVcard.getPicindex(), 0);
        vauthedState = App.myVcard.getVauthed();
        vauthedIndex = NumericUtils.parseInt(App.myVcard.getPicindex(), 0);
        // The banner appears only for a nonzero verification state. Any state other than 1 or 2
        // makes alertView visible but leaves the icon and text as the layout defines them.
        if (vauthedState != 0 && vauthedIndex == avatarIndex) {
            alertView.setVisibility(View.VISIBLE);
            switch (vauthedState) {
                case 1:
                    iconMarkView.setBackgroundResource(R.drawable.photo_tip1);
                    wartingTextView.setText(R.string.string_new_view_large_pic_authed);
                    break;
                case 2:
                    iconMarkView.setBackgroundResource(R.drawable.photo_tip2);
                    wartingTextView.setText(R.string.string_new_view_large_pic_not_authed);
                    break;
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_avatar;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean registEvent() {
        return true;
    }



    /**
     * The base class handles the event first. Only the two upload types below are acted on; other
     * types fall through untouched.
     */
    @Override
    public void onMessageEvent(EventData t) {
        super.onMessageEvent(t);
        switch (t.getType()) {
            case UPLOAD_PHOTO_TO_PHOTOS:
                // Records the new key as a small_avatar change in LoveRequest's static fields
                // before the broadcast, so receivers of that broadcast can read it.
                LoveRequest.changeDetail = fileKeyQiniu;
                LoveRequest.changeType = "small_avatar";
                Intent intent = new Intent("talrera_molove_cn_notify_ui_upload_avatar_success");
                intent.putExtra("largeAvatar", fileKeyQiniu);
                // The same uploaded key is sent as both the large and the small avatar, because
                // only one file is uploaded.
                intent.putExtra("smallAvatar", fileKeyQiniu);
                intent.putExtra("picIndex", picIndex);
                sendBroadcast(intent);
                break;
            case UPLOAD_AVATAR_TO_CARD:
                // Closes the progress dialog opened in onSelectSuccess. This is the success end of
                // the upload flow.
                dismissLoadingProgress();
                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.modify_avatar_success));
                // RESULT_OK reaches whichever caller used openActivity or openOpenActivity.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus after the base teardown, so no further events
        // reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.right_tv)
    public void onViewClicked() {
        // Sets up a single-image picker with the camera shown, cropping to a 640x640 square and
        // compressing the result. PictureConfig.init stores this config for the openPhoto call
        // that follows.
        FunctionConfig config = new FunctionConfig();
        config.setType(FunctionConfig.TYPE_IMAGE);
        config.setEnableCrop(true);
        config.setCompress(true);
        config.setSelectMode(FunctionConfig.MODE_SINGLE);
        config.setCropH(640);
        config.setCropW(640);
        config.setShowCamera(true);
        config.setPreviewVideo(false);
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);

    }

    /**
     * Receives the picker's result. It starts the upload and then updates the vcard in memory once
     * the upload completes.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // A cancelled or empty selection returns before any progress dialog is shown, so
            // nothing needs dismissing.
            if (resultList == null || resultList.size() <= 0) {
                return;
            }
            LocalMedia localMedia = resultList.get(0);
            // The cropped file is preferred. For example, if cropping produced no path, getCutPath
            // is empty and the original picked path is uploaded instead.
            String filePath = localMedia.getCutPath();
            if (TextUtils.isEmpty(filePath)) {
                filePath = localMedia.getPath();
            }
            ALLog.e("filepath" + localMedia.getPath());
            // The progress dialog is dismissed on UPLOAD_AVATAR_TO_CARD or when the upload fails.
            showLoadingProgress();
            Type type = new Type("photo", "jpg", "img-example-bucket");
            // The upload goes to the media server host and port held by TalreraService.adapter. A
            // null first argument is passed to upload alongside the local file path.
            TalreraUploadManager.createQiniuUpload(TalreraService.adapter.getMediaServerIp(), TalreraService.adapter.getMediaServerPort(), type).upload(null, filePath, new IUploadCallback() {
                @Override
                public void onUploadFail(int what) {
                    // The failure path must dismiss the dialog itself, because no
                    // UPLOAD_AVATAR_TO_CARD event follows a failed upload.
                    dismissLoadingProgress();
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.photo_upload_failed));
                }

                @Override
                public void onComplete(String fileKey) {
                    ALLog.e("fileKeyInQiniu    " + fileKey);
                    // The key is stored in a field because the event handlers that run later need
                    // it after this callback has returned.
                    fileKeyQiniu = fileKey;
                    ArrayList<Photo> photos = new ArrayList<>();
                    Photo tempPhoto = new Photo();
                    tempPhoto.setPicFileid(fileKey);
                    tempPhoto.setThumbnailFileid(fileKey);

                    // The new photo is added before the existing photos, which puts it at index 0
                    // and matches picIndex "0" below. For example, existing photos [a, b] become
                    // [new, a, b].
                    photos.add(tempPhoto);
                    photos.addAll(App.myVcard.getPhotos());
                    picIndex = 0 + "";

                    // Marks the photo list as loaded so the replaced list is treated as current.
                    App.myVcard.setGotPhotos(true);
                    App.myVcard.setPhotos(photos);
                    App.myVcard.setPicindex(picIndex);

                    // Asks another component to upload the updated photo list. The event handlers
                    // above take over from there.
                    sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_PHOTOS));
                }

            });

        }
    };

    /**
     * Starts the screen from a fragment, so onActivityResult is delivered to that fragment rather
     * than to its host activity.
     */
    public static void openOpenActivity(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), AvatarActivity.class), requestCode);
    }



    /**
     * Activity variant: the result goes to the given activity's onActivityResult.
     */
    public static void openActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AvatarActivity.class), requestCode);
    }

    /**
     * Binds each view field by id. findRequiredView fails at bind time if the layout lacks any of
     * these ids.
     */
    public static class $ViewBinder<T extends AvatarActivity> implements ButterKnife.ViewBinder<T> {

        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack'");
            target.btBack = (ImageView) finder.castView(view, R.id.bt_back, "field 'btBack'");
            view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
            view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
            target.rightTv = (TextView) finder.castView(view, R.id.right_tv, "field 'rightTv'");
            // The debouncing listener drops rapid repeat taps, so a double tap opens the picker
            // only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'");
            target.rightIv = (ImageView) finder.castView(view, R.id.right_iv, "field 'rightIv'");
            view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
            target.ivAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
            view = finder.findRequiredView(source, R.id.icon_mark_view, "field 'iconMarkView'");
            target.iconMarkView = (ImageView) finder.castView(view, R.id.icon_mark_view, "field 'iconMarkView'");
            view = finder.findRequiredView(source, R.id.warting_text_view, "field 'wartingTextView'");
            target.wartingTextView = (TextView) finder.castView(view, R.id.warting_text_view, "field 'wartingTextView'");
            view = finder.findRequiredView(source, R.id.alert_view, "field 'alertView'");
            target.alertView = (LinearLayout) finder.castView(view, R.id.alert_view, "field 'alertView'");
        }

        @Override
        public void unbind(T target) {
            target.btBack = null;
            target.tvTitle = null;
            target.rightTv = null;
            target.rightIv = null;
            target.ivAvatar = null;
            target.iconMarkView = null;
            target.wartingTextView = null;
            target.alertView = null;
        }
    }
}

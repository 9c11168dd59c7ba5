/*
 * Stand-in for com.luck.picture.lib (1.x): starts the picker, the camera or the preview with the settings given
 * to init(), and hands the picked media to the caller's callback.
 */
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.ui.PicturePreviewActivity;
import com.luck.picture.lib.ui.PictureSelectorActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureConfig {

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    private static PictureConfig sInstance = new PictureConfig();

    private FunctionConfig mConfig = new FunctionConfig();
    private OnSelectResultCallback mResultCallback;

    public static void init(FunctionConfig config) {
        sInstance.mConfig = config == null ? new FunctionConfig() : config;
    }

    public static PictureConfig getPictureConfig() {
        return sInstance;
    }

    public FunctionConfig getFunctionConfig() {
        return mConfig;
    }

    public OnSelectResultCallback getResultCallback() {
        return mResultCallback;
    }

    /** Opens the album; the callback gets the picked media. */
    public void openPhoto(Context context, OnSelectResultCallback resultCall) {
        mResultCallback = resultCall;
        Intent intent = new Intent(context, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_CONFIG, mConfig);
        start(context, intent);
    }

    /** Takes a photo with the camera app; the callback gets it. */
    public void startOpenCamera(Context context, OnSelectResultCallback resultCall) {
        mResultCallback = resultCall;
        Intent intent = new Intent(context, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_CONFIG, mConfig);
        intent.putExtra(PictureSelectorActivity.EXTRA_CAMERA, true);
        start(context, intent);
    }

    /** Shows the given media full screen, starting at position; nothing is picked. */
    public void externalPicturePreview(Context context, int position, List<LocalMedia> medias) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putExtra(PicturePreviewActivity.EXTRA_PREVIEW_LIST, (Serializable) new ArrayList<LocalMedia>(medias));
        intent.putExtra(PicturePreviewActivity.EXTRA_POSITION, position);
        intent.putExtra(PicturePreviewActivity.EXTRA_EXTERNAL, true);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

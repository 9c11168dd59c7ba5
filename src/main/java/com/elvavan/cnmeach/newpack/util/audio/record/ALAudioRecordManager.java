/*
 * Keeps the user's recorded voice-introduction data in the app's shared preferences and builds
 * configured record tasks. Each setter writes one key and calls commit, which writes
 * synchronously. Each loader reads the same key and falls back to an empty string, false or zero
 * when nothing was saved.
 */
package com.elvavan.cnmeach.newpack.util.audio.record;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;

public class ALAudioRecordManager {
    public static void savePersonInfoAudioPath(String value) {
        App.settings.edit().putString("personInfoAudioPath", value).commit();
    }

    public static String loadPersonInfoAudioPath() {
        return App.settings.getString("personInfoAudioPath", "");
    }

    public static void saveAudioPath(String value) {
        App.settings.edit().putString("myAudioPath", value).commit();
    }

    public static String loadAudioPath() {
        return App.settings.getString("myAudioPath", "");
    }

    public static void setUploadAudioState(boolean isOK) {
        App.settings.edit().putBoolean("myAudio_upload_state", isOK).commit();
    }

    public static boolean isUploadAudioFailed() {
        return App.settings.getBoolean("myAudio_upload_state", false);
    }

    public static void setAudioLen(int len) {
        App.settings.edit().putInt("myAudio_len", len).commit();
    }

    public static int getAudioLen() {
        return App.settings.getInt("myAudio_len", 0);
    }

    /**
     * Checks only that a path string is stored under myAudioPath, not that the file is still on
     * disk.
     */
    public static boolean isLocalAudioExsit() {
        return !TextUtils.isEmpty(App.settings.getString("myAudioPath", ""));
    }

    /**
     * With a null config the task gets no callback and keeps its own defaults, including
     * auto-processing on. Otherwise each non-empty text is copied, and the auto-process flag is
     * always copied, so a config that never set it turns auto-processing off.
     */
    public static ALAudioRecordTask createAudioRecordTask(BaseActivity context, ALAudioRecordConfig config) {
        ALAudioRecordTask result = null;

        if (config != null) {
            result = new ALAudioRecordTask(context, config.getCallback());
            if (!TextUtils.isEmpty(config.getInfo())) {
                result.setSecondInfo(config.getInfo());
            }

            if (!TextUtils.isEmpty(config.getNegativeButtonName())) {
                result.setNegativeButtonName(config.getNegativeButtonName());
            }

            if (!TextUtils.isEmpty(config.getPostiveButtonName())) {
                result.setPostiveButtonName(config.getPostiveButtonName());
            }

            result.setAutoProccess(config.isAutoProccess());
        } else {
            result = new ALAudioRecordTask(context, null);
        }
        return result;
    }

}

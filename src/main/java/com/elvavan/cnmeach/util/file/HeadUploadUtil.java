/*
 * Downloads an image into App.ICON_PATH and, once the download finishes, requests an upload by
 * broadcasting an upload-icon intent. uploadHead can also be called directly with a local file. It
 * does nothing unless the path is non-null, the file exists and App reports that a network is
 * available.
 */
package com.elvavan.cnmeach.util.file;

import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.utils.ALLog;

import java.io.File;

import net.dalrira.Events;
import net.dalrira.Photo;

public class HeadUploadUtil {

    public static void downLoadImg(String downUrl, String fileName, final Context context, DownLoadType type) {

        TalreraHttp.createHttp().download(downUrl, App.ICON_PATH, fileName, true, true, new CommonDownloadListener() {
            @Override
            public void onDownloadError(Exception errorInfo) {
                ALLog.e("filePath" + errorInfo.toString());
            }

            @Override
            public void onFinish(String filePath) {
                ALLog.e("filePath" + filePath);
                // The upload starts only from the finish callback, after the file has been
                // written; a download error is only logged.
                uploadHead(context, filePath);

            }
        });
    }

    public static void uploadHead(Context context, String filePath) {
        if (filePath != null) {
            File newFile = new File(filePath);
            if (newFile.exists()) {
                Photo photo = new Photo();
                photo.setPicPath(newFile.getAbsolutePath());
                photo.setThumbnailPath(newFile.getAbsolutePath());
                if (App.isNetAviable()) {
                    String absolutePath = newFile.getAbsolutePath();
                    Intent upIntent = new Intent(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
                    upIntent.putExtra("path", absolutePath);
                    // The name extra is the text after the last "/", so "/data/head.jpg" gives
                    // "head.jpg".
                    upIntent.putExtra("name", absolutePath.substring(absolutePath.lastIndexOf("/") + 1,
                            absolutePath.length()));
                    context.sendBroadcast(upIntent);
                }
            }
        }
    }

    public static enum DownLoadType {
        HEAD_DOWNLOAD
    }

}

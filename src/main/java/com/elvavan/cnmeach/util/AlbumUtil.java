/*
 * Broadcasts an upload-request intent for a local image. This happens only when the path is
 * non-null, the file exists and App.isSendDataEnable() allows sending. The intent carries the full
 * path and the bare file name.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;

import java.io.File;

import net.dalrira.Events;
import net.dalrira.Photo;

public class AlbumUtil {

    public static void uploadPhoto(Context context, String path) {
        if (path != null) {
            File f = new File(path);
            if (f.exists()) {
                if (App.isSendDataEnable()) {
                    Intent upIntent = new Intent(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
                    upIntent.putExtra("path", path);
                    // The name is the text after the last '/', so "/sdcard/a/b.jpg" gives "b.jpg".
                    // A path with no '/' gives index -1 + 1 = 0, so the whole path is used.
                    upIntent.putExtra("name", path.substring(path.lastIndexOf("/") + 1, path.length()));
                    context.sendBroadcast(upIntent);

                    Photo photo = new Photo();
                    photo.setThumbnailPath(path);
                    photo.setPicPath(path);
                }
            }
        }
    }

}

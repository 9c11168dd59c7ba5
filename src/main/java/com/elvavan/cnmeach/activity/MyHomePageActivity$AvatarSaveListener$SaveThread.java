/*
 * Runs on its own thread. It compresses the bitmap into a file under App.IMAGE_PATH named by the
 * current time, then broadcasts ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER with that file's path
 * and name. It sets the activity's newPhoto to a Photo whose thumbnail and picture paths both
 * point to the file, and recycles the bitmap last. An exception is printed and ends the run early,
 * skipping every step after the one that threw.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.BitmapUtil;

import java.io.File;

import net.dalrira.Events;
import net.dalrira.Photo;

/**
 * Worker thread that writes the loaded bitmap to the image cache, announces it by broadcast and
 * stages it as the activity's pending photo.
 */
class MyHomePageActivity$AvatarSaveListener$SaveThread extends Thread {
    final MyHomePageActivity$AvatarSaveListener listener;
    final Bitmap bitmap;

    MyHomePageActivity$AvatarSaveListener$SaveThread(final MyHomePageActivity$AvatarSaveListener listener, final Bitmap bitmap) {
        this.listener = listener;

        this.bitmap = bitmap;
    }

    public void run() {
        try {
            // The current time in milliseconds is both the file name and the "name" extra, so two
            // saves in the same millisecond would share one file.
            String fileName = "" + System.currentTimeMillis();
            File localFile = new File(App.IMAGE_PATH + "/"
                    + fileName);
            Uri localUri = Uri.fromFile(localFile);
            // The broadcast and newPhoto come after this call, so they are reached only if it
            // returns normally.
            BitmapUtil.compressBitmap(this.listener.activity.getApplicationContext(), this.bitmap, localUri);
            Intent localIntent = new Intent(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
            localIntent.putExtra("path", localFile.getAbsolutePath());
            localIntent.putExtra("name", fileName);
            this.listener.activity.sendBroadcast(localIntent);
            Photo localPhoto = new Photo();
            localPhoto.setThumbnailPath(localFile.getAbsolutePath());
            localPhoto.setPicPath(localFile.getAbsolutePath());
            // Stored before the bitmap is recycled; the photo refers only to the file path, never
            // to the bitmap.
            this.listener.activity.newPhoto = localPhoto;

            // Recycling happens last because saveBitmap still reads the pixels above.
            if ((this.bitmap == null) || (this.bitmap.isRecycled()))
                return;
            this.bitmap.recycle();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}

/*
 * Receiver for an upload result that completes the activity's pending photo. It matches the
 * intent's path against the pending photo's local path, stores the returned large and small file
 * ids, and moves the local file into the image cache under the small id's cached name. It then
 * calls the activity with the cached file, a target under the large id's name and true. Finally it
 * either sets the current user's avatar or appends the photo to the user's list, and broadcasts
 * the matching UI event.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.StringUtil;

import java.io.File;

import net.dalrira.Events;

class MyHomePageActivity$6 extends BroadcastReceiver {
    final MyHomePageActivity activity;

    MyHomePageActivity$6(MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent == null)
            return;
        // The progress indicator is hidden for any non-null intent, even one that turns out not to
        // match.
        this.activity.hideProgress();
        String path = paramIntent.getStringExtra("path");
        String largeFileId = paramIntent.getStringExtra("lFileid");
        String smallFileId = paramIntent.getStringExtra("sFileid");
        // An empty path, no pending photo or a different path returns early and leaves the pending
        // photo in place for a later broadcast.
        if ((StringUtil.isEmpty(path)) || (this.activity.pendingPhoto == null)
                || (!this.activity.pendingPhoto.getLocalPath().equals(path)))
            return;
        this.activity.pendingPhoto.setLargeFileId(largeFileId);
        this.activity.pendingPhoto.setSmallFileId(smallFileId);
        File localFile1 = new File(path);
        // If the file is missing, the ids stay set but nothing is moved, added or broadcast, and
        // the pending photo is still cleared below.
        if (localFile1.exists()) {
            localFile1.renameTo(new File(App.imageCacheDir + "/"
                    + App.getCachedFileName(smallFileId)));
            this.activity.pendingPhoto.setSmallPath(App.imageCacheDir + "/"
                    + App.getCachedFileName(smallFileId));
            // The local path follows the renamed file, so the large copy below is made from the
            // cached path.
            this.activity.pendingPhoto.setLocalPath(App.imageCacheDir + "/"
                    + App.getCachedFileName(smallFileId));
            MyHomePageActivity.access$2600(this.activity, new File(
                    this.activity.pendingPhoto.getLocalPath()), new File(App.imageCacheDir + "/"
                    + App.getCachedFileName(largeFileId)), Boolean.valueOf(true));
            // The avatar flag is single-use and is cleared here, so the next matching upload goes
            // to the photo list instead.
            if (this.activity.isSettingAvatar) {
                this.activity.isSettingAvatar = false;
                App.currentUser.setAvatar(largeFileId);
                this.activity.sendBroadcast(new Intent(Events.NOTIFY_UI_UPLOAD_AVATAR_SUCCESS));
            } else {
                App.currentUser.getPhotos().add(this.activity.pendingPhoto);
                MyHomePageActivity.access$3200(this.activity, false);
                this.activity.sendBroadcast(new Intent(Events.NOTIFY_UI_TO_UPLOAD_PHOTO));
            }
        }
        // Reached only for a matching path, so each pending photo is consumed by at most one
        // broadcast.
        this.activity.pendingPhoto = null;
    }
}

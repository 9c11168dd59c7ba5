/*
 * Shows the download progress of an app update in a system notification. onUpdateStart calls
 * initNotificatin, which creates the manager and builder that onUpdateProgress and
 * onUpdateComplete then reuse, so start has to come first: before it both fields are null. Every
 * post uses NOTIFICATION_ID, so each update replaces the same notification. On completion the
 * finished text is posted and the notification is then cancelled.
 */
package com.talrera.lib.appupdate.callback;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.talrera.lib.appupdate.UpdateConfig;

import java.io.File;

public class NotifycationUpdatedownloadCB extends EmptyDownloadCB {
    /**
     * One fixed id lets each notify replace the earlier notification and lets cancel remove it.
     */
    public static final int NOTIFICATION_ID = 10;
    /**
     * Zero means no icon was given. initNotificatin then resolves an icon from the app's
     * resources.
     */
    int drawableID;
    NotificationManager mNotifyManager;
    NotificationCompat.Builder mBuilder;

    public NotifycationUpdatedownloadCB(int drawableID) {
        this.drawableID = drawableID;
    }

    public NotifycationUpdatedownloadCB() {

    }

    private void initNotificatin() {
        // Fall back to the app launcher icon when no icon was given
        if (drawableID == 0) {
            // getIdentifier returns 0 when no such resource exists, so the mipmap folder is tried
            // next. If neither is found, the icon stays 0.
            drawableID = UpdateConfig.getConfig().getContext().getResources().getIdentifier("ic_launcher", "drawable", UpdateConfig.getConfig().getContext().getPackageName());
            if (drawableID == 0) {
                drawableID = UpdateConfig.getConfig().getContext().getResources().getIdentifier("ic_launcher", "mipmap", UpdateConfig.getConfig().getContext().getPackageName());
            }
        }
        mNotifyManager = (NotificationManager) UpdateConfig.getConfig().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(UpdateConfig.getConfig().getContext());
        Notification notification = mBuilder.setContentTitle("新版下载").setTicker("新版下载")
                .setContentText("下载中").setSmallIcon(drawableID)
                .build();
        // Only the notification posted here gets these defaults and flags. Later posts build fresh
        // objects from mBuilder.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        mNotifyManager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    public void onUpdateStart() {
        super.onUpdateStart();
        initNotificatin();
    }

    @Override
    public void onUpdateComplete(File apkFile) {
        super.onUpdateComplete(apkFile);
        // A progress of (0, 0, false) removes the progress bar before the final text is shown.
        mBuilder.setContentText("下载完成").setProgress(0, 0, false);
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
        mNotifyManager.cancel(NOTIFICATION_ID);
    }

    @Override
    public void onUpdateProgress(long current, long total) {
        super.onUpdateProgress(current, total);
        // The progress bar takes ints, so the byte counts are cast. For example, 2500 of 10000
        // draws a bar a quarter full.
        mBuilder.setProgress((int) total, (int) current, false);
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    @Override
    public void onUpdateError(int code, String errorMsg) {
        // The notification is left as it is; only the base class sees the error.
        super.onUpdateError(code, errorMsg);
    }
}

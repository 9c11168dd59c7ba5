/*
 * Wraps a NotificationCompat.Builder. Most setters forward straight to the builder, while the
 * title, text and progress are also kept in fields. build() turns the builder into a Notification.
 * For a progress-type notification when hasJellyBean returns false, it also replaces the content
 * view with a custom layout filled from those kept values, so the setters must run before build().
 * The id and the showing flag are only stored here; the id is what ALNotificationManager posts and
 * cancels under.
 */
package com.elvavan.cnmeach.newpack.android.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.elvavan.cnmeach.newpack.android.AndroidVersionCheckUtils;
import com.elvavan.xiaolianai.R;

import net.calnovan.TalreraService;

/**
 * 统一封装notification，方便管理
 */
public class ALNotification {

	private Context mContext;
	private NotificationCompat.Builder mBuilder;
	private Notification mNotification;
	private int mId;
	private ALNotificationType mType;
	private boolean isShowing;
	private CharSequence mContentText;
	private CharSequence mContentTitle;
	/**
	 * Kept with mProgress only for the custom layout in build(); both stay 0 unless setProgress is
	 * called.
	 */
	private int mProgressMax;
	private int mProgress;

	public static enum ALNotificationType {
		AL_NOTIFICATION_TYPE_NORMAL, AL_NOTIFICATION_TYPE_PROGRESS
	}

	public ALNotification(Context context, ALNotificationType type,
			CharSequence tickerText) {
		this.mContext = context;
		this.mType = type;
		// The ticker is the only builder property set at construction.
		this.mBuilder = new NotificationCompat.Builder(mContext);
		this.setTicker(tickerText);
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public void setShowing(boolean isShowing) {
		this.isShowing = isShowing;
	}

	public boolean isShowing() {
		return isShowing;
	}

	public void setType(ALNotificationType type) {
		this.mType = type;
	}

	public ALNotificationType getType() {
		return this.mType;
	}

	/**
	 * Each call builds a new Notification from the builder's current state and keeps it in
	 * mNotification.
	 */
	public Notification build() {
		this.mNotification = mBuilder.build();
		if(mType == ALNotificationType.AL_NOTIFICATION_TYPE_PROGRESS &&  AndroidVersionCheckUtils.hasJellyBean() == false){
			// The layout takes whatever title, text and progress the setters stored, and a value
			// never set stays null or 0.
			mNotification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.progress_notification_layout);
			mNotification.contentView.setProgressBar(R.id.progressBar1,
					mProgressMax, mProgress, false);
			mNotification.contentView.setTextViewText(R.id.content_text,
					mContentText);
			mNotification.contentView.setTextViewText(R.id.content_title,
					mContentTitle);
		}
		return this.mNotification;
	}
	 
	public void setWhen(long when ){
		mBuilder.setWhen(when);
	}

	public void setSmallIcon(int icon) {
		mBuilder.setSmallIcon(icon);
	}

	public void setSmallIcon(int icon, int level) {
		mBuilder.setSmallIcon(icon, level);
	}

	public void setContentTitle(CharSequence title) {
		mBuilder.setContentTitle(title);
		this.mContentTitle = title;
	}

	public void setContentText(CharSequence text) {
		mBuilder.setContentText(text);
		this.mContentText = text;
	}

	public void setNumber(int number) {
		mBuilder.setNumber(number);
	}

	public void setContentInfo(CharSequence info) {
		mBuilder.setContentInfo(info);
	}

	/**
	 * The indeterminate flag goes only to the builder; the custom layout in build() always draws a
	 * determinate bar.
	 */
	public void setProgress(int max, int progress, boolean indeterminate) {
		this.mProgressMax = max;
		this.mProgress = progress;
		mBuilder.setProgress(max, progress, indeterminate);
	}

	public void setContent(RemoteViews views) {
		mBuilder.setContent(views);
	}

	public void setBigContentView(RemoteViews bigContentViews) {
	}

	public void setTicker(CharSequence tickerText) {
		mBuilder.setTicker(tickerText);
	}

	public void setTicker(CharSequence tickerText, RemoteViews views) {
		mBuilder.setTicker(tickerText, views);
	}

	public void setLargeIcon(Bitmap icon) {
		mBuilder.setLargeIcon(icon);
	}

	public void setSound(Uri sound) {
		mBuilder.setSound(sound);
	}

	public void setSound(Uri sound, int streamType) {
		mBuilder.setSound(sound, streamType);
	}

	public void setVibrate(long[] pattern) {
		mBuilder.setVibrate(pattern);
	}

	public void setLights(int argb, int onMs, int offMs) {
		mBuilder.setLights(argb, onMs, offMs);
	}

	public void setOngoing(boolean ongoing) {
		mBuilder.setOngoing(ongoing);
	}

	public void setOnlyAlertOnce(boolean onlyAlertOnce) {
		mBuilder.setOnlyAlertOnce(onlyAlertOnce);
	}

	public void setAutoCancel(boolean autoCancel) {
		mBuilder.setAutoCancel(autoCancel);
	}

	public void setSubText(CharSequence subtext) {
		mBuilder.setSubText(subtext);
	}

	public void setContentIntent(PendingIntent intent) {
		mBuilder.setContentIntent(intent);
	}

	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT means repeated calls share one PendingIntent, whose
	 * extras are updated to the latest intent.
	 */
	public static PendingIntent backToApp(Context context) {
		// Replaced by TalreraService.getLastActivity below, so only that intent is used.
		Intent notificationIntent = new Intent(context, context.getClass());
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent = TalreraService.getLastActivity();
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}
}

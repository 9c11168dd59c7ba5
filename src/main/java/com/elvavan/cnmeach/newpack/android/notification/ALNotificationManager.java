/*
 * Posts and removes ALNotification objects through the system NotificationManager, keyed by each
 * notification's id.
 */
package com.elvavan.cnmeach.newpack.android.notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知管理器:管理所有的通知
 */
public class ALNotificationManager {

	public static NotificationManager getAndroidNotificationManager(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		return manager;
	}
	
	public static void showNotification(Context context,ALNotification notification){
		NotificationManager manager = getAndroidNotificationManager(context);
		// build() runs on every show, so posting again under the same id replaces the shown
		// notification with the builder's current state.
		manager.notify(notification.getId(),notification.build());
	}
	
	public static void cancelNotification(Context context,ALNotification notification){
		NotificationManager manager = getAndroidNotificationManager(context);
		manager.cancel(notification.getId());
	}
}

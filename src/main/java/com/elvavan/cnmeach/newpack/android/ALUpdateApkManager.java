/*
 * Shows one progress notification while an APK downloads, then turns it into an install prompt or
 * a failure notice. startDownloadApk stores the context in a static field and hands a
 * CommonDownloadListener to TalreraHttp. The listener's callbacks keep App.isDownloadingApk in
 * step with the download and route into three static helpers. showNotification must run first,
 * because the other two helpers reuse the ALNotification it returns and its id.
 * mApkDownloadListener drives the same helpers from ALHttpDownloadTask callbacks.
 */
package com.elvavan.cnmeach.newpack.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadListener;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.newpack.android.notification.ALNotification;
import com.elvavan.cnmeach.newpack.android.notification.ALNotificationManager;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHeaders;
import com.talrera.lib.http.TalreraHttp;

public class ALUpdateApkManager{
	
	private static final String TAG = "ALUpdateApkManager";
	/**
	 * Every helper and both listeners use this for resource strings, and only startDownloadApk
	 * assigns it in this class.
	 */
	private static Context mContext;
	
	public static void startDownloadApk(Context context, String urlStr, String path, final String name) {
		mContext = context;
		// A new anonymous listener is built per call, so its n and progressed fields belong to
		// that one download.
		TalreraHttp.createHttp().download(urlStr, path, name, true, false, new CommonDownloadListener() {
			private ALNotification n = null;
			private int progressed = 0;
			@Override
			public void onStart(boolean isResume, long rangeSize,
					TalreraHeaders responseHeaders, long allCount) {
				super.onStart(isResume, rangeSize, responseHeaders, allCount);
				App.isDownloadingApk = true;
				n = showNotification(mContext, name);
			}

			@Override
			public void onProgress(final int progress, long fileCount) {
				super.onProgress(progress, fileCount);
				// The Handler posts to the looper of the thread that builds it. The progressed
				// check re-posts only when the whole percent changes, so 37, 37, 38 posts twice.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						if (progressed != progress) {
							progressed = progress;
							updateProgressNotification(mContext, n, progress, "","");
						}
					}
				});
				
			}

			@Override
			public void onCancel() {
				super.onCancel();
				 App.isDownloadingApk =false ;
			}

			@Override
			public void onDownloadError(Exception exception) {
				App.isDownloadingApk =false ;
				// An error can arrive before onStart, so a notification is built here, because
				// showDownloadFailNotification needs one to reuse.
				if (n == null) {
					n = showNotification(mContext, name);
				}
				// The code passed is always the no-connection one, so the message comes from the
				// switch's default branch.
				showDownloadFailNotification(mContext, n, ALHttpDownloadTask.ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_NO_INTENET_CONNECTION, name);
			}
			@Override
			public void onFinish(String filePath) {
				App.isDownloadingApk = false ;
				// After the cancel, the same id is posted again at 100 percent, showing the
				// finished state with the install intent.
				ALNotificationManager.cancelNotification(mContext, n );
				updateProgressNotification(mContext, n, 100, filePath, name);
			}
			
		});
		
	}
	/**
	 * Runs the same notification flow from ALHttpDownloadTask callbacks. onPreDownload must come
	 * first, because the other callbacks use the n it sets.
	 */
	private static ALHttpDownloadListener mApkDownloadListener = new ALHttpDownloadListener() {
		private ALNotification n = null;
		private int progressed = 0;
		@Override
		public void onUpdateProcess(final ALHttpDownloadTask info) {
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					if (progressed != info.getDownloadPercent()) {
						progressed = info.getDownloadPercent();
						updateProgressNotification(mContext, n, info.getDownloadPercent(), info.getFilePath(),info.getFileName());
					}
				}
			});
			
		}

		@Override
		public void onDownloadFinish(ALHttpDownloadTask info) {
			App.isDownloadingApk = false ;
			ALNotificationManager.cancelNotification(mContext, n );
			updateProgressNotification(mContext, n, 100, info.getFilePath(),info.getFileName());
		}

		@Override
		public void onPreDownload(String url) {
			App.isDownloadingApk = true ;
			// The url is passed as the fileName argument, so it appears in the title.
			n = showNotification(mContext, url);
		}

		@Override
		public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode, String url, ALHttpDownloadTask info) {
			App.isDownloadingApk = false ;
			showDownloadFailNotification(mContext,n,errorCode,url);
		}

		
	};
	private static ALNotification showNotification(Context context, String fileName) {
		// The prepare text set here is replaced as the title below when fileName is empty.
		ALNotification builder = new ALNotification(context, ALNotification.ALNotificationType.AL_NOTIFICATION_TYPE_PROGRESS, String.format(mContext.getString(R.string.string_download_prepare), fileName));
		
		if(!TextUtils.isEmpty(fileName)){
			builder.setContentTitle(String.format(mContext.getString(R.string.string_download_prepare),fileName));
		}else{
			builder.setContentTitle("正在获取文件名");
		}
	
		builder.setContentText(mContext.getString(R.string.string_downloading_process)+" 0%");
		builder.setSmallIcon(cn.sh.R.drawable.ic_launcher);
		// With a fixed id, each new call replaces the same notification instead of adding another.
		builder.setId(-2073947336);
		builder.setContentIntent(ALNotification.backToApp(context));
		// The bar has a max of 100 and starts at 0, in determinate mode.
		builder.setProgress(100, 0, false);
		ALNotificationManager.getAndroidNotificationManager(context).notify(builder.getId(),builder.build());
		return builder;
	}
	private static void updateProgressNotification(Context context,ALNotification notification, int percent,
			String path,String fileName) {
		// percent is read on the same 0 to 100 scale set in showNotification.
		notification.setProgress(100, percent, false);
	
		notification.setContentTitle(String.format(mContext.getString(R.string.string_downloading_apk),fileName));
		notification.setContentText(mContext.getString(R.string.string_downloading_process)+" "+percent+"%");
		// Only at 100 does the title switch to the complete text. If AndroidUtils.installApk
		// returns an intent, tapping the notification opens it; FLAG_UPDATE_CURRENT replaces the
		// extras of a matching earlier PendingIntent with request code 0.
		if(percent == 100){
			notification.setContentTitle(String.format(mContext.getString(R.string.string_downloading_complete),fileName));
			notification.setTicker(String.format(mContext.getString(R.string.string_downloading_complete),fileName));
			Intent i = AndroidUtils.installApk(context, path);
			if(i != null){
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
						i, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setContentIntent(contentIntent);
			}
		}
		ALNotificationManager.getAndroidNotificationManager(context).notify(notification.getId(), notification.build());
	
	}
	private static void showDownloadFailNotification(Context context, ALNotification notification, ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode, String fileName){
		// The progress notification is cancelled first, then reposted as the normal type under the
		// same id.
		ALNotificationManager.cancelNotification(mContext, notification);
		notification.setType(ALNotification.ALNotificationType.AL_NOTIFICATION_TYPE_NORMAL);
		notification.setTicker(String.format(mContext.getString(R.string.string_downloading_fail),fileName));
		notification.setContentTitle("下载失败");
		// Only the storage-out-of-range code gets the sdcard text, and every other code gets the
		// network text. Either way the title set just above is overwritten.
		switch (errorCode) {
		case AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE:
			notification.setContentTitle(String.format(mContext.getString(R.string.string_downloading_fail_for_sdcard_error),fileName));
			break;

		default:
			notification.setContentTitle(String.format(mContext.getString(R.string.string_downloading_fail_for_net_error),fileName));
			break;
		}
		ALNotificationManager.getAndroidNotificationManager(context).notify(notification.getId(), notification.build());
		 
	}
}

/*
 * Starts single-file uploads as background tasks, one new task per call, built from a context, a
 * target URL and a local file path. Callers either pass a listener or get a shared one that
 * ignores every event.
 */
package com.elvavan.cnmeach.newpack.android.net.upload;

import com.elvavan.cnmeach.activity.base.BaseActivity;

/**
 * 异步上传管理器
 */
public class ALHttpUploadManager {
	private static final String TAG = ALHttpUploadManager.class.getSimpleName();

	/**
	 * This shared default gives a task started without a caller listener a non-null target for
	 * every callback.
	 */
	private static ALHttpUploadListener mListener = new ALHttpUploadListener() {
		
		@Override
		public void onUploadStart(ALHttpUploadTask task) {}
		@Override
		public void onUploadFinish(ALHttpUploadTask task) {}
		@Override
		public void onUpdateProgress(ALHttpUploadTask task) {}
		@Override
		public void onUploadFail(ALHttpUploadTask task,ALHttpUploadTask.ALHttpUploadErrorCode code) {}
	} ;

	public static void startUpload(BaseActivity context, String url,String path) {
		ALHttpUploadTask mTask = new ALHttpUploadTask(context, url, path,mListener);
		mTask.execute();
	}

	/**
	 * 开始上传,使用指定的监听器
	 * 
	 * @param listener
	 */
	public static void startUpload(BaseActivity context, String url,
			String path, ALHttpUploadListener listener) {
		ALHttpUploadTask mTask = new ALHttpUploadTask(context, url, path,listener);
		mTask.execute();
	}

}

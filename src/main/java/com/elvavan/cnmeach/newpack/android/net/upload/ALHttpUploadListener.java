/*
 * Callback contract an upload task uses to report its start, progress updates, successful finish,
 * and a failure with an error code.
 */
package com.elvavan.cnmeach.newpack.android.net.upload;

public interface ALHttpUploadListener {
		public void onUploadStart(ALHttpUploadTask task);
		public void onUploadFinish(ALHttpUploadTask task);
		public void onUpdateProgress(ALHttpUploadTask task);
		public void onUploadFail(ALHttpUploadTask task,ALHttpUploadTask.ALHttpUploadErrorCode code);
	}

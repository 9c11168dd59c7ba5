/*
 * Runs an ALAsyncTaskCallback through AsyncTask: onTaskStart gets the first execute argument on a
 * background thread, its result goes to onTaskFinish on the main thread, and cancelling calls
 * onTaskCancel.
 */
package com.elvavan.cnmeach.newpack.image.util;

import android.os.AsyncTask;

public class ALAsycTask extends AsyncTask<Object, Object, Object> {
	
	private ALAsyncTaskCallback callback;
	public ALAsycTask(ALAsyncTaskCallback callback){
		this.callback = callback;
		if(callback == null){
			throw new IllegalArgumentException("异步任务回调函数不能为空");
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute needs at least one argument; any arguments after the first are ignored.
		Object param = params[0];
		return callback.onTaskStart(param);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		callback.onTaskFinish(result);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		callback.onTaskCancel();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
}

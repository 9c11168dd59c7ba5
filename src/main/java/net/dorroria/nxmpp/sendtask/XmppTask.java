/*
 * Runs an IQCallBack inside an AsyncTask and forwards each stage to it: onPreExecute first,
 * doingBackground on the worker thread, then onComplete or onCancel. doInBackground returns null,
 * so onComplete always receives null.
 */
package net.dorroria.nxmpp.sendtask;

import android.os.AsyncTask;

import net.dorroria.nxmpp.IQCallBack;

/**
 * 异步发送IQ的任务
 * 
 * 
 */
public class XmppTask extends AsyncTask<Object, Integer, String> {

	// 任务回调接口
	IQCallBack callBack;

	public XmppTask(IQCallBack callBack) {
		super();
		this.callBack = callBack;
	}

	@Override
	protected String doInBackground(Object... params) {

		callBack.doingBackground();
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		callBack.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		callBack.onCancel();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		callBack.onComplete(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Only the first published progress value reaches refreshProgress.
		callBack.refreshProgress(values[0]);
	}

}

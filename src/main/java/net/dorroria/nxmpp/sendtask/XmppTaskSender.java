package net.dorroria.nxmpp.sendtask;

import android.os.AsyncTask;

/**
 * IQ发送任务者
 * 
 * 
 */
public class XmppTaskSender {

	/**
	 * 单任务IQ发送，所有任务遵循先进先出，串行
	 * 
	 * @param task
	 *            IQ发送任务
	 */
	public static void singleXmppSend(AsyncTask task) {
		// The serial executor runs tasks one at a time in submission order, across the whole
		// process.
		task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	/**
	 * 多任务并发发送
	 * 
	 * @param task
	 *            IQ发送任务
	 */
	public static void multilXmppSend(AsyncTask task) {
		// The thread pool executor runs tasks concurrently, with no ordering between them.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}

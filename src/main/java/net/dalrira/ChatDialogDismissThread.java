/*
 * Waits COUNT one-second sleeps on its own thread, then posts a DIALOGUNVISIBLE message carrying
 * the dialog view and tdissmiss to mhandler. finish sets tdissmiss to 1, and the message carries
 * whatever value it holds when the wait ends.
 */
package net.dalrira;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

public class ChatDialogDismissThread extends Thread {

	public static final int DIALOGUNVISIBLE = 1;// dialog消失

	private static final int SLEPPTIME = 1000;
	private static final String THIS = "ChatDialogDismissThread";
	private ViewGroup dialogView;
	public int tdissmiss = 0;
	private int COUNT = 5;
	private Handler mhandler = null;

	public ChatDialogDismissThread(ViewGroup dialogView) {
		this.dialogView = dialogView;
	}

	public ChatDialogDismissThread(ViewGroup dialogView, Handler mHander,
			int count) {
		this.dialogView = dialogView;
		this.COUNT = count;
		this.mhandler = mHander;
	}

	@Override
	public void run() {
		// An interrupt only ends the current sleep early and the loop goes on, so count 3 waits
		// about 3 seconds unless interrupted.
		for (int currentSecond = 0; currentSecond < COUNT; currentSecond++) {
			try {
				sleep(SLEPPTIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Message msg = new Message();
		msg.what = DIALOGUNVISIBLE;
		msg.arg1 = tdissmiss;
		msg.obj = dialogView;
		mhandler.sendMessage(msg);
	}

	/* 取消dialog不可见 */
	public void finish() {
		tdissmiss = 1;
	}
}

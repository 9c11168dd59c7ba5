/*
 * Popup window carrying a progress bar that hides itself after a fixed countdown. showProgressBar
 * makes the bar visible and starts a ProgressBarThread that sleeps ten one-second steps, then
 * posts a message whose payload says whether to hide the bar. progressBar and tips are public and
 * set by none of the constructors, so callers assign them.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import net.dalrira.ProgressBarThread;

public class ProgressBarPopupWindow extends PopupWindow {
	public ProgressBar progressBar; // 进行时间限制的抖动
	public ProgressBarThread countThread;

	public LinearLayout tips; // 添加的tips

	public void showProgressBar() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.bringToFront();
			startProgressBarCount();
		}
	}

	public void hiddenProgressBar() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Starting a new countdown calls finish on the previous one, which clears its flag; that
	 * thread keeps sleeping, but its final message carries false and no longer hides the bar the
	 * new countdown now governs.
	 */
	public void startProgressBarCount() {
		if (progressBar != null) {
			if (countThread != null) {
				countThread.finish();
			}
			countThread = new ProgressBarThread() {

				private static final int DIALOGUNVISIBLE = 1;

				private int maxtime = 10;
				public Boolean tdissmiss = true;
				public int SLEEPTIME = 1000;

				// Created on the thread calling startProgressBarCount, which must have a Looper;
				// hiddenProgressBar therefore runs there, not on the counting thread.
				private Handler mHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case (DIALOGUNVISIBLE):
							if ((Boolean) msg.obj) {
								hiddenProgressBar();
							}
							break;
						}
					}
				};

				public void run() {
					for (int currentSecond = 0; currentSecond < maxtime; currentSecond++) {
						try {
							// An interrupted step only ends early and is logged; the loop moves on
							// to the next step.
							sleep(SLEEPTIME);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					Message msg = new Message();
					msg.what = DIALOGUNVISIBLE;
					// tdissmiss is read only after the wait, so a finish call at any point during
					// the countdown suppresses the hide.
					msg.obj = tdissmiss;
					mHandler.sendMessage(msg);
				}

				public void finish() {
					tdissmiss = false;
				}
			};
			countThread.start();
		}
	}

	public ProgressBarPopupWindow() {
		super();
	}

	public ProgressBarPopupWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProgressBarPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressBarPopupWindow(Context context) {
		super(context);
	}

	public ProgressBarPopupWindow(int width, int height) {
		super(width, height);
	}

	public ProgressBarPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}

	public ProgressBarPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	public ProgressBarPopupWindow(View contentView) {
		super(contentView);
	}

}

/*
 * Holds the options that ALPopWindowUtils.getPopWindow reads when framing a view: resource ids for
 * the background and corner label, whether to show the close icon and the default background, the
 * context used for inflation, and an optional dismiss callback.
 */
package com.elvavan.cnmeach.newpack.util.popwindow;

import android.content.Context;

import com.elvavan.cnmeach.newpack.util.popwindow.ALPopWindowUtils.NewPopWindowCallback;

public class BasePopWindowConfig {
	/**
	 * Both resource ids use -1 to mean none: getPopWindow then keeps the layout's background and
	 * hides the label.
	 */
	private int leftLabel = -1;
	private int background = -1;
	private Context mContext;
	/**
	 * Null means nothing is notified on dismiss.
	 */
	private NewPopWindowCallback callback;
	private boolean showClose = true;
	private boolean showBackground=true;
	public BasePopWindowConfig(Context ctx) {
		mContext = ctx;
	}
	

	public int getLeftLabel() {
		return leftLabel;
	}

	public void setLeftLabel(int leftLabel) {
		this.leftLabel = leftLabel;
	}

	public int getBackground() {
		return background;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	public void setCallback(NewPopWindowCallback callback) {
		this.callback = callback;
	}

	public NewPopWindowCallback getCallback() {
		return callback;
	}

	public void setShowClose(boolean showClose) {
		this.showClose = showClose;
	}

	public boolean isShowClose() {
		return showClose;
	}

	
	public void setShowBackground(boolean showBackground) {
		this.showBackground = showBackground;
	}


	public boolean isShowBackground() {
		return showBackground;
	}
}

/*
 * ProgressBarPopupWindow subclass that only forwards its constructors and holds a balance TextView
 * for callers to set.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ChatSendGiftPopupWindow extends ProgressBarPopupWindow {

	/**
	 * Calls the superclass no-argument constructor implicitly.
	 */
	public ChatSendGiftPopupWindow() {
	}

	public ChatSendGiftPopupWindow(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatSendGiftPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatSendGiftPopupWindow(Context context) {
		super(context);
	}

	public ChatSendGiftPopupWindow(int width, int height) {
		super(width, height);
	}

	public ChatSendGiftPopupWindow(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}

	public ChatSendGiftPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	public ChatSendGiftPopupWindow(View contentView) {
		super(contentView);
	}
	
	/**
	 * Never assigned in this class; it stays null until a caller sets it.
	 */
	public TextView view_balance;

}

/*
 * Plain PopupWindow whose constructors each forward to the matching PopupWindow constructor, plus
 * a public TextView field for callers.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ChatServicePopupwindow extends PopupWindow {

	/**
	 * Relies on the implicit call to PopupWindow's no-argument constructor.
	 */
	public ChatServicePopupwindow() {
	}

	public ChatServicePopupwindow(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatServicePopupwindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatServicePopupwindow(Context context) {
		super(context);
	}

	public ChatServicePopupwindow(int width, int height) {
		super(width, height);
	}

	public ChatServicePopupwindow(View contentView, int width, int height,
			boolean focusable) {
		super(contentView, width, height, focusable);
	}

	public ChatServicePopupwindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	public ChatServicePopupwindow(View contentView) {
		super(contentView);
	}

	/**
	 * Starts null; nothing here binds it, so the caller assigns it after setting the content view.
	 */
	public TextView chatservicestextview;
}

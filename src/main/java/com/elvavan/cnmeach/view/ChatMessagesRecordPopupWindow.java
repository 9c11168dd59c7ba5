/*
 * Chat-record popup that adds no behavior of its own: each constructor passes its arguments
 * straight to ProgressBarPopupWindow. The three public view fields are not assigned anywhere in
 * this class, so the code that builds the content view must set them before use.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ChatMessagesRecordPopupWindow extends ProgressBarPopupWindow {

	public ChatMessagesRecordPopupWindow() {
		super();
	}

	public ChatMessagesRecordPopupWindow(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatMessagesRecordPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatMessagesRecordPopupWindow(Context context) {
		super(context);
	}

	public ChatMessagesRecordPopupWindow(int width, int height) {
		super(width, height);
	}

	public ChatMessagesRecordPopupWindow(View contentView, int width,
			int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}

	public ChatMessagesRecordPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	public ChatMessagesRecordPopupWindow(View contentView) {
		super(contentView);
	}
	
	/**
	 * All three start null.
	 */
	public LinearLayout tips_view;
	public ImageButton chat_record_back;
	public ListView chat_record_listview;

}

/*
 * Compound row with left and center text and an optional right icon, built by inflating
 * custom_more_text_view into this RelativeLayout. Every constructor runs init, so the child views
 * are bound before any setter is called, and the setters only write to those views.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.xiaolianai.R;

public class CustomMoreTextView extends RelativeLayout {

	private TextView left_tv;
	private TextView center_tv;
	private ImageView right_iv;
	private LayoutInflater inflater;

	public CustomMoreTextView(Context context) {
		super(context);
		init(context);
	}

	public CustomMoreTextView(Context context, AttributeSet atts) {
		super(context, atts);
		init(context);
	}

	public CustomMoreTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated children, and the returned view is this
		// layout itself.
		View rootView = inflater.inflate(R.layout.custom_more_text_view, this);

		left_tv = (TextView) rootView.findViewById(R.id.left_tv);
		center_tv = (TextView) rootView.findViewById(R.id.center_tv);
		right_iv = (ImageView) rootView.findViewById(R.id.right_iv);

	}

	/**
	 * GONE rather than INVISIBLE, so the hidden icon frees its space.
	 */
	public void setRightIvVisibility(boolean isShow) {
		if (isShow) {
			right_iv.setVisibility(View.VISIBLE);
		} else {
			right_iv.setVisibility(View.GONE);
		}
	}

	public void setLeftTvText(String leftTvText) {
		left_tv.setText(leftTvText);
	}
	
	/**
	 * The int overloads take a string resource id, not a number to display.
	 */
	public void setLeftTvText(int leftTvText) {
		left_tv.setText(leftTvText);
	}

	public void setCenterTvText(String leftTvText) {
		center_tv.setText(leftTvText);
	}
	
	public void setCenterTvText(int leftTvText) {
		center_tv.setText(leftTvText);
	}

}

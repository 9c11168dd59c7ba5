/*
 * Wraps an Android Button, holding a click listener and offering helpers that set its text,
 * background and text color.
 */
package com.elvavan.cnmeach.newpack.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Button;

import com.elvavan.cnmeach.listener.AlOnClickListener;

public class AlButton  {

	public Button mButton;
	private boolean clickAble = true;
	public AlOnClickListener mListener;
	public String color;
	public AlButton(Button bt, AlOnClickListener listener) {
		this.mButton = bt;
		this.mListener = listener;
		
	}
	public AlButton(Button bt, String color) {
		this.mButton = bt;
		
	}
	public void setAlOnClickListener(AlOnClickListener listener){
		this.mListener = listener;
	}
	

	
	public void setButtonName(String s){
		mButton.setText(s);
	}
	
	public void setButtonBackGroundResource(Drawable d){
		mButton.setBackgroundDrawable(d);
	}
	
	/**
	 * A null or empty string leaves the color unchanged; other strings go to Color.parseColor, for
	 * example "#FF0000".
	 */
	public void setTextColor(String color){
		if (!TextUtils.isEmpty(color)) {
			mButton.setTextColor(Color.parseColor(color));
		}
	}
	
}

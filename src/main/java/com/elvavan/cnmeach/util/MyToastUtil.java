/*
 * Shows short toasts from the application context. Plain text messages reuse one shared Toast, so
 * a new message replaces the text of one still showing; view-based toasts get a fresh Toast each
 * time.
 */
package com.elvavan.cnmeach.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

public class MyToastUtil {

	private static Toast mToast = null;
	private static MyToastUtil instance = null;
	
	public static MyToastUtil getInstance()
	{
		if (instance == null)
		{
			// The constructor assigns instance itself, so the result of new does not need to be
			// kept.
			new MyToastUtil();
		}
		
		return instance;
	}
	
	private MyToastUtil()
	{
		mToast = Toast.makeText(App.ctx, "", Toast.LENGTH_SHORT);
		instance = this;
	}
	
	public void showToastOnTop(String msg)
	{
		// Gravity is set on every call because the shared toast keeps whatever the last method
		// chose.
		mToast.setGravity(Gravity.TOP, 0, 0);
		mToast.setText(msg);
		mToast.show();
	}
	
	public void showToastOnCenter(String msg)
	{
		mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		mToast.setText(msg);
		mToast.show();
	}
	
	public void showToastOnButtom(String msg)
	{
		mToast.setGravity(Gravity.BOTTOM, 0, 0);
		mToast.setText(msg);
		mToast.show();
	}
	
	public void showCustomToastOnCenter(View v)
	{
		// A new Toast each time, so a custom view never changes the shared mToast.
		Toast toast = Toast.makeText(App.ctx, "", Toast.LENGTH_SHORT);
		toast.setView(v);
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}
	
	public void showCustomToastOnCenter(String msg)
	{
	    try
        {
	        // Inflates without a parent; any failure, such as a missing text view, is printed and
	        // no toast appears.
	        View v = App.layoutinflater.inflate(R.layout.custom_toast, null);
	        TextView text = (TextView)v.findViewById(cn.sh.R.id.text);
	        text.setText(msg);
	        Toast toast = Toast.makeText(App.ctx, "", Toast.LENGTH_SHORT);
	        toast.setView(v);
	        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);;
	        toast.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	public void showCenterToastOnCenter(String msg)
	{
	    try
        {
	        // Works like the custom toast above but uses the center_toast layout.
	        View v = App.layoutinflater.inflate(R.layout.center_toast, null);
	        TextView text = (TextView)v.findViewById(cn.sh.R.id.text);
	        text.setText(msg);
	        Toast toast = Toast.makeText(App.ctx, "", Toast.LENGTH_SHORT);
	        toast.setView(v);
	        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);;
	        toast.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
	}
}

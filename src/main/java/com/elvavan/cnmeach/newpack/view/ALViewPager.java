/*
 * A ViewPager whose swiping can be turned off. When paging is disabled, both touch hooks return
 * false without calling ViewPager, so no swipe starts. When enabled, an exception thrown by
 * ViewPager's handling is printed and reported as false.
 */
package com.elvavan.cnmeach.newpack.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ALViewPager extends ViewPager {  
    private boolean isPagingEnabled;  
  
    public ALViewPager(Context context) {  
        super(context);  
        this.isPagingEnabled = true;  
    }  
  
    public ALViewPager(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.isPagingEnabled = true;  
    }  
  
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent event) {  
    	// False means "not intercepted", so child views keep receiving touches while paging is
    	// disabled.
    	boolean result = false;
    	try {
    		if (this.isPagingEnabled) {  
                result = super.onInterceptTouchEvent(event);  
            }  
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;  
    }  
  
    @Override  
    public boolean onTouchEvent(MotionEvent ev) {  
    	boolean result = false;
    	try {
    		if (this.isPagingEnabled) {  
                result = super.onTouchEvent(ev);  
            }  
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;  
    }  
  
    public void setPagingEnabled(boolean b) {  
        this.isPagingEnabled = b;  
    }  
}

/*
 * Debounces clicks: a click is forwarded to onALViewClick only if more than 500 ms have passed
 * since the last forwarded one.
 */
package com.elvavan.cnmeach.newpack.util.alutils;

import android.view.View;

public abstract class AlViewClickManager implements View.OnClickListener {

	private long lastInvokeTime;
	private long startTime;
	public abstract void onALViewClick(View v);
	
	@Override
	public void onClick(View v) {
		invokeViewClick(v);
	}
	
	private synchronized void invokeViewClick(View v){
		startTime = System.currentTimeMillis();
		// Zero means no click has been forwarded yet; ignored clicks don't reset the timer.
		if (lastInvokeTime==0) {
			onALViewClick(v);
			lastInvokeTime = startTime;
		}else if (startTime-lastInvokeTime>500) 
		{
			onALViewClick(v);
			lastInvokeTime = startTime;
		}
	}

}

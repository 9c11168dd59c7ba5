/*
 * Callbacks driven by ALAsycTask: background work, then finish or cancel.
 */
package com.elvavan.cnmeach.newpack.image.util;

public interface ALAsyncTaskCallback {
	
	public Object onTaskStart(Object arg);
	public Object onTaskFinish(Object result);
	public Object onTaskCancel();
	
}

/*
 * Extends the dialog listener with callbacks for left, right and center buttons, plus an item
 * click.
 */
package com.elvavan.cnmeach.listener;

public interface AlertDialogEventListener extends DialogEventsListener {
	public void onLeftButtonClick();
	public void onRightButtonClick();
	public void onCenterButtonClick();
	public void onItemClickListener();
}

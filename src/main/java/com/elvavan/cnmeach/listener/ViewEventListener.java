/*
 * Callbacks for a view being shown, dismissed or timing out; DialogEventsListener extends it.
 */
package com.elvavan.cnmeach.listener;

public interface ViewEventListener {

	public void onShow();

	public void onDismiss();

	public void onTimeout();

}

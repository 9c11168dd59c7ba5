/*
 * Adds a back-press callback to the show, dismiss and timeout callbacks it inherits.
 */
package com.elvavan.cnmeach.listener;

public interface DialogEventsListener extends ViewEventListener {
	public void onBackPressed();
}

/*
 * Single no-argument callback for reporting a back press.
 */
package com.elvavan.cnmeach.listener;

public interface OnBackPressListener {

	public void onBackPress();
}

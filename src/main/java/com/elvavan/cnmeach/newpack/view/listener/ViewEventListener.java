/*
 * Callbacks that a view fires when it is dismissed, shown, or times out.
 */
package com.elvavan.cnmeach.newpack.view.listener;

/**
 * 回调接口，做一些操作成功的回调。
 */

public interface ViewEventListener {
	public void onDismiss();

	public void onShow();

	public void onTimeout();
}

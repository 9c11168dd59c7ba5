/*
 * Callback that reports the index of the clicked item as an int.
 */
package com.elvavan.cnmeach.listener;

public interface AlItemOnClickListener {
	public abstract void OnClick(int which);
}

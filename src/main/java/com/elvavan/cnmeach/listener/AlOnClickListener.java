/*
 * Callback for a click that carries no arguments at all.
 */
package com.elvavan.cnmeach.listener;

public interface AlOnClickListener {
	public void onClick();
}

/*
 * Callback receiving a clicked multi-choice item's index and a checked flag.
 */
package com.elvavan.cnmeach.listener;

public interface AlMultiChoiceOnClickListener {
	public abstract void OnClick(int wich, boolean isCheck);
}

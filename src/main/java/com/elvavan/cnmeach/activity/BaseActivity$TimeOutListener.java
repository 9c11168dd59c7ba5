package com.elvavan.cnmeach.activity;

/**
 * Told when a shown loading area times out.
 */
public interface BaseActivity$TimeOutListener {

	public abstract void onTimeOut();
}

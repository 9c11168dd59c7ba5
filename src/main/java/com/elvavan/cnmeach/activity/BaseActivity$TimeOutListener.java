package com.elvavan.cnmeach.activity;

/**
 * Callback implementers supply bindViews for timeout handling.
 */
public interface BaseActivity$TimeOutListener {

	public abstract void bindViews();
}

/*
 * Contract with two actions: start repeated love sending, and cancel it.
 */
package com.elvavan.cnmeach.msg.chat;

public interface ILove {
	/**
	 * 连续撒浪漫
	 */
	void  toLove();

	void cancel();
}

package com.elvavan.cnmeach.view.wheel.widget;

import com.elvavan.cnmeach.view.WheelView;

/**
 * 范围滚动的回调
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
     *
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
     *
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}

package com.elvavan.cnmeach.view.wheel.widget;

import com.elvavan.cnmeach.view.WheelView;

/**
 * 联动菜单变化选项事件
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item in wheel changed.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}

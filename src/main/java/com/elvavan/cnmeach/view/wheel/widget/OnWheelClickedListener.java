package com.elvavan.cnmeach.view.wheel.widget;

import com.elvavan.cnmeach.view.WheelView;

/**
 * Row item clicked interface
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when item clicked
     *
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}

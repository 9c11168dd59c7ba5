/*
 * Wraps a ready-made View as a list row. The view is fixed at construction, and the clickable and
 * needBg flags both default to true.
 */
package com.caltenor.view.tableview;

import android.view.View;

public class ViewItem implements IListItem {
	private boolean mClickable = true;
	private View mView;
	private boolean needBg = true;

	public ViewItem(View view) {
		mView = view;
	}

	public View getView() {
		return mView;
	}

	public void setNeedBg(boolean needBg) {
		this.needBg = needBg;
	}

	public boolean isNeedBg() {
		return needBg;
	}

	@Override
	public boolean isClickable() {
		return mClickable;
	}

	@Override
	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}
}

/*
 * Runnable built with a pager position. It closes the activity's options menu and then clicks the
 * matching tab container, so the tab's own click listener performs the switch.
 */
package com.elvavan.cnmeach.activity;

class AllMallMainActivity$MyOnPageChangeListener$SelectTab implements Runnable {
	final AllMallMainActivity$MyOnPageChangeListener listener;
	final int position;

	AllMallMainActivity$MyOnPageChangeListener$SelectTab(
			AllMallMainActivity$MyOnPageChangeListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void run() {
		this.listener.activity.closeOptionsMenu();
		// Only pages 0 and 1 map to tabs; any other position just closes the options menu.
		if (this.position == 0) {
			// performClick runs the container's OnClickListener just as a user tap would.
			this.listener.activity.propsTabContainer.performClick();
		} else if (this.position == 1) {
			this.listener.activity.myPropsTabContainer.performClick();
		}
	}
}

/*
 * Acts only on page selection; the scroll callbacks do nothing. The selected position goes to a
 * SelectTab runnable posted on a Handler bound to the calling thread's looper, so the tab switch
 * runs after this callback returns.
 */
package com.elvavan.cnmeach.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;

public class AllMallMainActivity$MyOnPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final AllMallMainActivity activity;

	public AllMallMainActivity$MyOnPageChangeListener(AllMallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		(new Handler()).post(
				new AllMallMainActivity$MyOnPageChangeListener$SelectTab(this, position));
	}
}

/*
 * Shows a swipeable set of full-screen guide images and then hands over to MainActivity. The pager
 * adapter builds one ImageView per page when the pager asks for it and removes it when the pager
 * releases it. Both the last page and the skip button lead to goMain, which forwards this screen's
 * extras and closes the guide.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.xiaolianai.R;

/**
 * The guide pages shown on first use; the last page goes on to MainActivity with the extras this
 * screen was given.
 */
public class GuideActivity extends TitleBarActivity {

	/**
	 * Pages appear in this array's order, and only its last entry responds to taps.
	 */
	private static final int[] PAGES = { R.drawable.guide_page_1, R.drawable.guide_page_2,
			R.drawable.guide_page_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_guide);
		hideTitleBar();
		setSligConfig(SligConfig.NON);
		enableSlidFinish(false);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(GuideActivity.this);
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				page.setImageResource(PAGES[position]);
				// Only the final page gets a click listener, so tapping an earlier page does
				// nothing.
				if (position == PAGES.length - 1) {
					page.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							goMain();
						}
					});
				}
				container.addView(page);
				// The view itself is the page key, which is why isViewFromObject compares by
				// identity.
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		findViewById(R.id.btn_guide_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goMain();
			}
		});
	}

	private void goMain() {
		Intent intent = new Intent(this, MainActivity.class);
		// The launching intent's extras are copied first, so the "first" flag set next overrides
		// any "first" value that was passed in.
		intent.putExtras(getIntent());
		intent.putExtra("first", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startMyActivity(intent);
		// Finishing takes the guide off the back stack, so Back from MainActivity does not come
		// back here.
		finish();
	}
}

/*
 * Previews one local image, given as the "file_path" extra, full screen in an ALViewPager holding
 * a single PhotoDetailFragment page, and lets the user cancel or confirm. Confirming broadcasts
 * NOTIFY_UI_TO_UPLOAD_PHOTO with the same path and closes the screen. Tapping the photo calls
 * onPhotoTapListener, which slides the top and bottom bars out or back in; while they are hidden,
 * button clicks are ignored. initData must run before initView, because the page URL is built from
 * filePath and each fragment reads addToCache.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.fragment.PhotoDetailFragment;
import com.elvavan.cnmeach.newpack.view.ALViewPager;
import com.elvavan.xiaolianai.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.dalrira.Events;

public class SendPhotoActivity extends BaseActivity implements View.OnClickListener,
PhotoDetailFragment.PhotoTapListener {
	ImageView btnBack;

	private String filePath;


	public static final String EXTRA_IMAGE_URLS = "image_urls";
	private static final String TAG = "SendPhotoActivity";
	private static final String STATE_POSITION = "STATE_POSITION";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_DES = "image_des";
	public static final int IMAGE_TYPE_COL = 0;
	public static final int IMAGE_TYPE_ESSAY = 1;

	ImageLoader imageLoader;
	DisplayImageOptions options;
	private int pagerPosition;

	private Button btnLeft;
	private Button btnRight;
	private LinearLayout llBottom;
	private RelativeLayout rlTop;
	private ALViewPager mPager;
	private Bitmap bmpPic;
	boolean addToCache = true;
	private boolean isTitleBarHidden = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("test", TAG);
		super.onCreate(savedInstanceState);
		setContentRes(R.layout.activity_send_photo);
		enableSldFinish(false);
		initData();
		initView();

		// Restores the saved page; with a single page this is 0 either way.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		mPager.setCurrentItem(pagerPosition);

	}

	private void initData() {
		filePath = getIntent().getStringExtra("file_path");
		// Forced to false here, so the non-caching options branch below is the one taken and
		// fragments receive false.
		addToCache = false;

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		if (addToCache) {
			options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.build();
		} else {
			options = new DisplayImageOptions.Builder()
			.cacheInMemory(false)
			.cacheOnDisc(false)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.build();
		}


	}

	private void initView() {
		String[] urls = new String[]{"file://"+filePath};
		mPager = (ALViewPager) findViewById(R.id.pager);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
		mPager.setAdapter(mAdapter);
		btnBack = (ImageView) findViewById(R.id.button_left);
		btnLeft = (Button) findViewById(R.id.btn_left);
		btnRight = (Button) findViewById(R.id.btn_right);
		btnBack.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		rlTop = (RelativeLayout) findViewById(R.id.base_title_bar);
		llBottom = (LinearLayout) findViewById(R.id.ll_bottom);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the current page under STATE_POSITION for onCreate to read back.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}



	public void setCacheEnable(boolean value) {
	}


	// Slides the title bar and bottom bar out of view, or back in
	private void updateTitleBarStatus() {
		if (!isTitleBarHidden){
			// Hiding: the top bar moves up by its own height and the bottom bar down by its own
			// height over 300 ms; fillAfter keeps them at the end position.
			TranslateAnimation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, -1);
			TranslateAnimation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 1);
			topAnimation.setInterpolator(new AccelerateInterpolator());
			bottomAnimation.setInterpolator(new AccelerateInterpolator());
			topAnimation.setDuration(300);
			bottomAnimation.setDuration(300);
			topAnimation.setFillAfter(true);
			bottomAnimation.setFillAfter(true);
			rlTop.startAnimation(topAnimation);
			llBottom.startAnimation(bottomAnimation);
			
		} else {
			// Showing: both bars move from one own height off screen back to their layout position
			// over 200 ms.
			TranslateAnimation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, -1,Animation.RELATIVE_TO_SELF, 0);
			TranslateAnimation bottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 0,Animation.RELATIVE_TO_SELF, 1,Animation.RELATIVE_TO_SELF, 0);
			
			topAnimation.setInterpolator(new AccelerateInterpolator());
			bottomAnimation.setInterpolator(new AccelerateInterpolator());
			topAnimation.setDuration(200);
			bottomAnimation.setDuration(200);
			topAnimation.setFillAfter(true);
			bottomAnimation.setFillAfter(true);
			rlTop.startAnimation(topAnimation);
			llBottom.startAnimation(bottomAnimation);
		}
		
		// Flipped after starting the animation, so the next tap runs the opposite direction.
		isTitleBarHidden = !isTitleBarHidden;
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public String[] fileList;

		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// Returns 0 for a null list instead of throwing.
			return fileList == null ? 0 : fileList.length;
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList[position];
			// The activity is passed as the tap listener, which is how photo taps reach
			// onPhotoTapListener.
			return PhotoDetailFragment.newInstance(url, addToCache,SendPhotoActivity.this);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		System.gc();
	}
	
	
	@Override
	public void onClick(View v) {
		// View animation does not move the bars' touch areas, so taps still reach the hidden
		// buttons; this check ignores them.
		if (isTitleBarHidden) {
			return;
		}
		switch(v.getId()){
		// Both back controls close without broadcasting anything.
		case R.id.button_left:
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			// Receivers read the chosen image from the "file_path" extra.
			Intent brocast = new Intent(Events.NOTIFY_UI_TO_UPLOAD_PHOTO);
			brocast.putExtra("file_path", filePath);
			sendBroadcast(brocast);
			finish();
			break;
		}
	}

	@Override
	public void onPhotoTapListener() {
		 updateTitleBarStatus();
	}


}

/*
 * Shows a promotional cover image taken from App.adBitmap with a seconds countdown. When the
 * countdown reaches zero, or the user taps skip, it routes to the next screen according to App
 * state flags and closes itself. The cover bitmap is recycled when the activity is destroyed.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sh.R;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.util.NumericUtils;

/**
 * 品牌推广页面
 */
public class AdvertisementCoverActivity extends BaseActivity implements View.OnClickListener {

	private final int UPDATE_TIME = 1000;
	private ImageView cover;
	private int leftTime;
	private Bitmap adBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentRes(com.elvavan.xiaolianai.R.layout.advertisement_cover_layout);
		// A missing or unparsable extra gives 0, and with 0 no countdown is scheduled, so only the
		// skip button leaves this screen.
		leftTime = NumericUtils.parseInt(getIntent().getStringExtra("left_time"), 0);
		getIntent().getStringExtra("photos");
		adBitmap = App.adBitmap;
		cover = (ImageView) this.findViewById(com.elvavan.xiaolianai.R.id.cover);
		if (adBitmap != null) {
			cover.setBackgroundDrawable(new BitmapDrawable(adBitmap));
		}
		setViewOnclickListener(com.elvavan.xiaolianai.R.id.btnSkip, this);
		startCountDown();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.elvavan.xiaolianai.R.id.btnSkip:// 跳转
			clickGotoActivity();
			break;
		}
	}
	
	private void startCountDown() {
		// Any nonzero value starts the countdown. A negative value shows once and then leaves
		// after one second, because it is already below 1.
		if (leftTime != 0) {
			mHandler.postDelayed(countDownRunnable, UPDATE_TIME);
		}
	}
	
	/**
	 * 倒计时
	 */
	private Runnable countDownRunnable = new Runnable() {

		@Override
		public void run() {
			showText(R.id.time, leftTime + getString(com.elvavan.xiaolianai.R.string.string_seconds));
			// With leftTime = 3 the label shows 3, 2, 1 and 0 at one-second intervals, and the
			// screen leaves on the tick that shows 0, about four seconds after start.
			if (leftTime < 1) {
				clickGotoActivity();
			} else {
				leftTime--;
				mHandler.postDelayed(this, UPDATE_TIME);
			}
		}
	};
	
	/**
	 * The checks run in order: a pending database upgrade, then a logoff, then a missing username
	 * sending the user to login. A first-time user goes to the guide only when
	 * App.isShowGuideActivity is set; every other case opens MainActivity with "first" set to
	 * true.
	 */
	private void clickGotoActivity() {
		Intent i = new Intent();
		if (App.isDatabaseUpdate) {
			i.setClass(this, UpgradeDataActivity.class);
		} else if (App.isUserLogoff) {
			i.setClass(this, PageLogin.class);
			i.putExtra("isLogin", true);
		} else {
			if (App.myAccount.getUsername() != null) {
				if (!App.isFirstUse) {
					i.setClass(this, MainActivity.class);
					i.putExtra("first", true);
				} else {
					if (App.isShowGuideActivity) {
						i.setClass(this, GuideActivity.class);
					} else {
						i.setClass(this, MainActivity.class);
						i.putExtra("first", true);
					}
				}
			} else {
				i.setClass(this, PageLogin.class);
				i.putExtra("isLogin", true);
			}
		}
		startMyActivity(i);
		finish();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Removing the pending tick stops a skip followed by a later tick from calling
		// clickGotoActivity again and starting a second activity.
		mHandler.removeCallbacks(countDownRunnable);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both references hold the same bitmap unless App.adBitmap was replaced after onCreate.
		// The isRecycled checks keep it from being recycled twice, and nulling App.adBitmap stops
		// later code from using a recycled bitmap.
		if (adBitmap != null && !adBitmap.isRecycled()) {
			adBitmap.recycle();
			adBitmap = null;
		}
		if (App.adBitmap != null && !App.adBitmap.isRecycled()) {
			App.adBitmap.recycle();
			App.adBitmap = null;
		}
	}
}

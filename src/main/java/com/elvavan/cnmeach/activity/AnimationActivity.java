/*
 * Plays one of two short animations and closes itself when the animation ends. The int extra
 * "type" picks the animation: 0 shows the "msg" text and animates the receive_system_gold view,
 * while any other value hides that view and animates exchage_icon. A missing extra reads as 0.
 * App.isUIDialogShowing is true from onCreate until finish, and the static instance points at the
 * activity from onCreate until onDestroy.
 */
package com.elvavan.cnmeach.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.listener.AnimationEndListener;
import com.elvavan.cnmeach.newpack.view.RecycleBitmapUtils;
import com.elvavan.xiaolianai.R;

public class AnimationActivity extends BaseActivity{
	private final static String TAG = "AnimationActivity";
	
	/**
	 * Holds -1 only until initUI overwrites it from the intent.
	 */
	private int type = -1;
	private String msg = "";
	private TextView systemGoldText;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null once the activity has been
	 * destroyed.
	 */
	public static  AnimationActivity instance;
	
	Animation an = null;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentRes(R.layout.animation_layout);
		instance = this;
		initUI();
		
		App.isUIDialogShowing = true;
	};
	
	public void finish() 
	{
		super.finish();
	
		App.isUIDialogShowing =false;
	}
	
	public void onBackPressed() {
		finish();
	}

	private void initUI() {
		type = getIntent().getIntExtra("type", 0);
		if (type==0) {
			msg = getIntent().getStringExtra("msg");
			
			systemGoldText = (TextView)findViewById(R.id.system_gold_text);
			systemGoldText.setText(msg);
		}else {
			findViewById(R.id.receive_system_gold).setVisibility(View.GONE);
		}
	}
	
	
	protected void onResume() {
		setupView(findViewById(R.id.system_gold_text));
		
		super.onResume();
        
		// Called after the base onResume, so each resume starts the animation again from the
		// beginning.
		showAnimation();
	}
	
	protected void onDestroy() {
		destroyBitmapDrawable();
		super.onDestroy();
		instance = null;
	}

	public void destroyBitmapDrawable() {
		RecycleBitmapUtils.recycleBitmap(TAG, mDrawable);
	}

	/**
	 * Follows the same split as initUI: type 0 gets the gold animation, and every other value gets
	 * the rotation.
	 */
	private void showAnimation() {
		switch (type) {
		case 0:
			showReceiveSystemGoldAnimation();
			break;

		default:
			showRoateAnimation();
			break;
		}
	}
	
	private void showReceiveSystemGoldAnimation() {
		findViewById(R.id.friend_foot).setVisibility(View.GONE);
		findViewById(R.id.my_foot).setVisibility(View.GONE);
		findViewById(R.id.icon2).setVisibility(View.GONE);
		findViewById(R.id.box).setVisibility(View.GONE);
		findViewById(R.id.exchage_icon).setVisibility(View.GONE);
		an = AnimationUtils.loadAnimation(AnimationActivity.this, R.anim.animation_systen_give_gold);
		// Ending the animation finishes the activity, which also clears App.isUIDialogShowing.
		an.setAnimationListener(new AnimationEndListener() {
			
			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.receive_system_gold).setVisibility(View.GONE);
				finish();
			}
		});
		findViewById(R.id.receive_system_gold).startAnimation(an);
	}
	
	private void showRoateAnimation(){
		findViewById(R.id.friend_foot).setVisibility(View.GONE);
		findViewById(R.id.my_foot).setVisibility(View.GONE);
		findViewById(R.id.icon2).setVisibility(View.GONE);
		findViewById(R.id.box).setVisibility(View.GONE);
		an = AnimationUtils.loadAnimation(AnimationActivity.this, R.anim.kicked_orbit);
		an.setAnimationListener(new AnimationEndListener() {
			
			@Override
			public void onAnimationEnd(Animation animation) {
				finish();
			}
		});
		findViewById(R.id.exchage_icon).startAnimation(an);
	};
	
}

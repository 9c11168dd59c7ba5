/*
 * Offers two loading indicators chosen at construction: an overlay added to an Activity's content,
 * or a separate themed centred dialog held in mTmp. showProgress and dismissProgress switch on
 * isBig to toggle whichever was built. Independently, createDialog and setMessage manage one
 * static dialog shared across all instances.
 */
package com.elvavan.cnmeach.newpack.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.elvavan.xiaolianai.R;

/**
 * {@link ALProgressDialog} 用于显示读取的转动动画，这个动画有两种类型，一种添加到Activity的内容布局中，一种以居中的对话框显示
 */
public class ALProgressDialog extends Dialog {

	private AnimationDrawable mAnimationDrawable;
	/**
	 * In the small form this is the dialog actually shown; the outer instance only forwards to it.
	 */
	private ALProgressDialog mTmp;
	private View mTmpView;
	private Context context = null;
	private boolean isBig = false;
	/**
	 * Shared by every instance; each createDialog call replaces it.
	 */
	private static ALProgressDialog customProgressDialog = null;

	public ALProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Leaves context null; used for the inner dialogs, which never read it.
	 */
	public ALProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 指定{@link ALProgressDialog} 动画类型
	 * @param context 显示模块的活动
	 * @param isBig true为添加到活动内容布局中的加载动画，false为居中显示的加载对话框
	 * @param strMessage 设置读取动画动图下的文字提示，比如：加载中...
	 */
	public ALProgressDialog(Context context, boolean isBig, String strMessage) {
		super(context);
		this.context = context;
		this.isBig = isBig;
		if (isBig) {
			createBigOne(strMessage);
		} else {
			createSmallOne(strMessage);
		}
	}

	/**
	 * 指定{@link ALProgressDialog} 是否可以取消，true表示可以取消
	 * @param flag 的值true、false
	 */
	public void setDialogCancelable(boolean flag) {
		// mTmp is set only by createSmallOne, so this is valid only on an instance built with
		// isBig false.
		mTmp.setCancelable(flag);
	}

	/** 创建对话框类型的加载动画组件  */
	private void createSmallOne(String strMessage) {
		mTmp = new ALProgressDialog(context, R.style.CustomProgressDialog);
		mTmp.setContentView(R.layout.base_waiting_progress_toast);
		mTmp.getWindow().getAttributes().gravity = Gravity.CENTER;
		mTmp.setCanceledOnTouchOutside(false);
		ImageView mImageView = (ImageView) mTmp.findViewById(R.id.loadView);
		// Kept in the field so showProgress can start it and dismissProgress can stop it.
		mAnimationDrawable = (AnimationDrawable) mImageView.getBackground();
		TextView mTextView = (TextView) mTmp.findViewById(R.id.textView1);
		if (null != mTextView && !TextUtils.isEmpty(strMessage)) {
			mTextView.setText(strMessage);
		}
	}

	/** 创建添加到活动内容布局中的加载动画组件  */
	private void createBigOne(String strMessage) {
		mTmpView = LayoutInflater.from(context).inflate(R.layout.base_waiting_load_layout, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		((Activity) context).addContentView(mTmpView, params);
		ImageView mImageView = (ImageView) mTmpView.findViewById(R.id.loadView);
		// This local shadows the field, so the animation starts at once and dismissProgress never
		// stops it; hiding the overlay is the only control.
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) mImageView.getBackground();
		if (mAnimationDrawable != null)
			mAnimationDrawable.start();
		TextView mTextView = (TextView) mTmpView.findViewById(R.id.textView1);
		if (null != mTextView && !TextUtils.isEmpty(strMessage)) {
			mTextView.setText(strMessage);
		}
	}

	/** 动画类型无论是哪一种，创建后可以调用此方法显示出该动画 */
	public void showProgress() {
		if (isBig) {
			if (mTmpView == null)
				mTmpView = LayoutInflater.from(context).inflate(R.layout.base_waiting_load_layout, null);
			mTmpView.findViewById(R.id.loadview_main_layout).setVisibility(View.VISIBLE);
		} else {
			// The Handler uses the calling thread's looper, so this must run on a looper thread.
			// The start runs after the current message finishes, which is after mTmp.show() below.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() { 
					if (mAnimationDrawable != null)
						mAnimationDrawable.start();
				}
			}, 50);
			try {
				mTmp.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 动画类型无论是哪一种，创建后可以调用此方法让该动画消失 */
	public void dismissProgress() {
		try {
			if (isBig) {
				if (mTmpView == null)
					mTmpView = LayoutInflater.from(context).inflate(R.layout.base_waiting_load_layout, null);
				mTmpView.findViewById(R.id.loadview_main_layout).setVisibility(View.GONE);
			} else {
				if (mAnimationDrawable != null)
					mAnimationDrawable.stop();
				mTmp.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 实例化静态加载动画
	public static ALProgressDialog createDialog(Context context) {
		// Each call builds a new dialog, starts its animation immediately and stores it in the
		// static field, replacing any earlier one.
		customProgressDialog = new ALProgressDialog(context, R.style.CustomProgressDialog);
		customProgressDialog.setContentView(R.layout.base_waiting_progress_toast);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		customProgressDialog.setCanceledOnTouchOutside(false);
		ImageView mImageView = (ImageView) customProgressDialog.findViewById(R.id.loadView);
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) mImageView.getBackground();
		if (null != mAnimationDrawable)
			mAnimationDrawable.start();

		return customProgressDialog;
	}
	
	/** 在静态加载动画显示时，可以设置文字提示，比如：加载中... */
	public ALProgressDialog setMessage(String strMessage) {
		// Writes to the static dialog from the latest createDialog, not to this instance, so
		// createDialog must have run first.
		TextView tvMsg = (TextView) customProgressDialog.findViewById(R.id.textView1);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return customProgressDialog;
	}
}

/*
 * Shares through the WeiXin wrapper by handing the content to WeiXinShareDialog. Both share
 * methods fetch the single WeiXin instance from ThirdPartFactory and set the static
 * WeiXin.callback, so the latest caller's callback receives the results. Authorization needs no
 * step and succeeds at once.
 */
package com.elvavan.cnmeach.weiboshare;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.WeiXinShareDialog;
import com.elvavan.cnmeach.util.StringUtil;

import wxapi.WeiXin;

public class WeiXinShare implements IWeiboShare {
	
	private static final String TAG = "WeiXinShare";
	
	private IWeiboShare.Callback mCallback;
	private Activity mActivity;
	private String mImageFile;
	private String mImageUrl;
	private WeiXin mWeiXin;


	@Override
	public void authorize(Activity activity, Callback callback) {
		mActivity = activity;
		mCallback = callback;

		if(callback!=null){
			callback.onSuccess(IWeiboShare.ACTION_AUTHORIZE);
		}
	}

	public WeiXin getWeixinInstance(Callback callback) {
		mWeiXin = ThirdPartFactory.getWeiXinInstance();
		WeiXin.callback = callback;
		return mWeiXin;
	}

	@Override
	public void share(Activity activity, String content, String imageFile, boolean isAddMeach, Callback callback) {
		if (!StringUtil.isEmpty(imageFile)) {
		}
		mWeiXin = ThirdPartFactory.getWeiXinInstance();
		WeiXin.callback = callback;
		WeiXinShareDialog.showDialog(activity, content, imageFile, mWeiXin);
	}
	
	@Override
	public void shareWithImageUrl(Activity activity, String content, String imageUrl, boolean isAddMeach, Callback callback) {
		// A null or empty image URL falls back to WeiboShareUtil.getMeachLogoImageUrl().
		String miliaoLogoUrl = TextUtils.isEmpty(imageUrl) ? WeiboShareUtil
				.getMeachLogoImageUrl() : imageUrl;
		mWeiXin = ThirdPartFactory.getWeiXinInstance();
		WeiXin.callback = callback;
		WeiXinShareDialog.showDialog(activity, content, miliaoLogoUrl, mWeiXin);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}


@Override
	public void getFriends(Activity activity, Callback callback) {
	}
	
	/**
	 * This path leaves WeiXin.callback unchanged, so any callback set by an earlier share call
	 * stays in place.
	 */
	public static void shareToWeixinNormal(final Activity activity, final String desc, final String text) {
		WeiXinShareDialog.shareToWeixinNormal(ThirdPartFactory.getWeiXinInstance(), activity, desc, text);
	}
}

/*
 * Supplies the SDK wrappers: each getTencentInstance call builds a new ITencent for the given
 * activity, while the WeiXin instance is created once on the application context and then shared.
 */
package com.elvavan.cnmeach.weiboshare;

import android.app.Activity;

import com.elvavan.cnmeach.App;

import tencent.ITencent;

import wxapi.WeiXin;

public final class ThirdPartFactory {

	private static ITencent mTencentInstance;

	private static WeiXin mWeiXin;

	public static ITencent getTencentInstance(Activity activity) {
		mTencentInstance = new ITencent(activity, "YOUR_QQ_APP_ID",
				"all");
		return mTencentInstance;
	}

	public static WeiXin getWeiXinInstance() {
		if (mWeiXin == null)
			mWeiXin = new WeiXin(App.ctx, "YOUR_WEIXIN_APP_ID");
		return mWeiXin;
	}

}

package com.elvavan.cnmeach.util.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class IShare {
	PlatformActionListener mListener;
	
	/**
	 * 分享
	 * @param sharePlatform 给第三方平台分享   如： QQ.NAME
	 * @param sharePlatformParams 给第三方平台分享的参数
	 * @param listener 给第三方平台分享的动作
	 */
	public void doShare(String sharePlatform, Platform.ShareParams sharePlatformParams, PlatformActionListener listener) {
		// The listener is kept in a field, so only the latest one is held across calls.
		mListener = listener;
		// Any platform name works despite the variable name; the one passed in decides which
		// platform shares.
		Platform qq = ShareSDK.getPlatform(sharePlatform);
		qq.setPlatformActionListener(mListener);
		qq.share(sharePlatformParams);
    }
}

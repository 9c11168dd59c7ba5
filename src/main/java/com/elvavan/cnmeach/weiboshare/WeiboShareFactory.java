/*
 * Caches one IWeiboShare per share type in a static map and creates it on first request.
 * TENCENT_SHARE, SINA_SHARE and WEIXIN_SHARE build objects, while the other constants yield null
 * and nothing is cached.
 */
package com.elvavan.cnmeach.weiboshare;

import com.elvavan.cnmeach.activity.base.BActivity;

import java.util.HashMap;
import java.util.Map;

import sina.MySinaShare;

public final class WeiboShareFactory {

	public final static int TENCENT_SHARE = 1;	
	public final static int FACEBOOK_SHARE  = 2;
	public final static int TWITTER_SHARE = 3;
	public final static int SINA_SHARE = 4;
	public final static int WEIXIN_SHARE = 5;
	public final static int WEIXIN_PENGYOUQUAN = 6;

	private static Map<Integer, IWeiboShare> mInstanceMap = new HashMap<Integer, IWeiboShare>();

	/**
	 * A cached entry is put back unchanged; ctx is used only when a Sina share is first created,
	 * so later calls get the object bound to the first activity.
	 */
	public static IWeiboShare getInstance(BActivity ctx, int shareType) {
		IWeiboShare instance = mInstanceMap.get(new Integer(shareType));
		if (instance == null) {
			switch (shareType) {
			case TENCENT_SHARE:
				instance = WeiboShareFactory.createTencentShare();
				break;
			case FACEBOOK_SHARE:
				break;
			case TWITTER_SHARE:
				break;
			case SINA_SHARE:
				instance = WeiboShareFactory.createSinaShare(ctx);
				break;
			case WEIXIN_SHARE:
				instance = WeiboShareFactory.createWeiXinShare();
				break;
			default: break;
			}
		}
		if (instance != null) {
			mInstanceMap.put(new Integer(shareType), instance);
		}
		return instance;
	}

	/**
	 * Clearing the map makes the next getInstance build fresh objects.
	 */
	public static void reset() {
		mInstanceMap.clear();
	}

	/** create weixin share */
	private static IWeiboShare createWeiXinShare() {
		return new WeiXinShare();
	}
	/** 创建新浪微博分享对象 */
	private static IWeiboShare createSinaShare(BActivity ctx) {
		return new MySinaShare(ctx);
	}
	
	/** 创建腾讯微博分享对象 */
	private static IWeiboShare createTencentShare() {
		return new TencentShare();
	}
}

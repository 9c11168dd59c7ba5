/*
 * Helpers around ShareSDK for sending one share to a chosen platform. The caller first gets a
 * Platform, either from a dialog position or by name, then passes it to showSingleShare with the
 * content and a listener. That method initialises the SDK, builds the matching ShareParams, copies
 * title, text, image and link, removes any stored account when the platform reports valid, and
 * starts the share; the outcome reaches the caller only through the listener.
 */
package com.elvavan.platform.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareUtil {
	public static void showSingleShare(Context context, Platform platform, boolean showContentEdit, SParams sparams, PlatformActionListener listener) {
		ShareSDK.initSDK(context);
		final Platform.ShareParams sp ;
		// The params class is chosen by comparing the platform name, and any name not matched
		// falls through to Sina Weibo params.
		String platformToShare =platform.getName();
		if(platformToShare.equals(QQ.NAME)){
			sp = new QQ.ShareParams();
		}else if(platformToShare.equals(QZone.NAME)){
			sp = new QZone.ShareParams();
		}else if(platformToShare.equals(Wechat.NAME)){
			sp=new Wechat.ShareParams();
			sp.setShareType(4);
		}else if(platformToShare.equals(WechatMoments.NAME)){
			sp = new WechatMoments.ShareParams();
		}else if(platformToShare.equals(QZone.NAME)){
			sp=new QZone.ShareParams();
		}else{
			sp=new SinaWeibo.ShareParams();
		}
		sp.setTitle(sparams.getTitle());
		sp.setText(sparams.getText());
		sp.setImageUrl(sparams.getImageUrl());
		// TextUtils.isEmpty covers both null and "", so either case gets the fixed default link.
		if(TextUtils.isEmpty(sparams.getUrl())){
			sp.setUrl("http://m.share.example/");
		}else{
			sp.setUrl(sparams.getUrl());
		}
		if ( platform.isValid()) {
			platform.removeAccount();
		}
		platform.setPlatformActionListener(listener);
		platform.share(sp);
	}

	/**
	 * Maps a dialog position to a platform: 0 is Weibo, 1 is QQ, 2 is WeChat, and any other value,
	 * such as -1 or 5, is QQ.
	 */
	public static Platform getPlatformInDialog(int p) {
		Platform plat;
		switch (p) {
		case 0:
			plat = ShareSDK.getPlatform(SinaWeibo.NAME);
			break;
		case 1:
			plat = ShareSDK.getPlatform(QQ.NAME);
			break;
		case 2:
			plat = ShareSDK.getPlatform(Wechat.NAME);
			break;
		default:
			plat = ShareSDK.getPlatform(QQ.NAME);
			break;
		}
		return plat;
	}
	
	public static Platform getPlatformInDialog(String p) {
		
		Platform plat = ShareSDK.getPlatform(p);
		return plat;
	}
}

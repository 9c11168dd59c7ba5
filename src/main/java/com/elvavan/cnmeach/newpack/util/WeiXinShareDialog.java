/*
 * Shares text and an image through the WeiXin wrapper. showDialog offers two targets whose list
 * positions, 0 and 1, go to doItemSelect; shareToWeixinNormal passes 0 directly and skips the
 * dialog. Before sharing, doItemSelect checks that the app's package is installed. If it is not,
 * an install prompt appears, and its confirm button opens the download page in a browser.
 */
package com.elvavan.cnmeach.newpack.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.xiaolianai.R;

import wxapi.WeiXin;

public class WeiXinShareDialog {

	/**
	 * The positive button is labelled cancel and only dismisses the dialog; picking an item
	 * dismisses the dialog first and then shares.
	 */
	public static void showDialog(final Activity context,final String content,final String imagePath,final WeiXin weixin){
		String[] items = new String[]{context.getString(R.string.share_weixin) , context.getString(R.string.share_weixin_friends)};
		final AlertDialogUtil dialog = new AlertDialogUtil(context, true, false, context.getString(R.string.share_to), items);
		dialog.setPostiveButtonName(context.getString(R.string.dialog_cancel));
		dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface d, int which) {
				dialog.dismissDialog();
			}
		});
		
		dialog.setItemListener(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface d, int which) {
				dialog.dismissDialog();
				doItemSelect(which,content,imagePath,weixin, context);
			}
		});
		
		dialog.showDialog();
	}
	
	public static void shareToWeixinNormal(final WeiXin weixin, final Activity activity, String content, String imageFile) {
		doItemSelect(0,content,imageFile,weixin,activity);
	}
	
	/**
	 * 选中分享后进行的动作
	 */
	private static void doItemSelect(int which, String content, String imagePath, WeiXin weixin, Activity context) {
		// Cases 0 and 1 match the order of the items array in showDialog; any other index does
		// nothing.
		switch (which) {
		case 0:
			if (isWeixinInstall()) {
				weixin.sharePersonaHomeWeiXin(content, imagePath, 150, 150);
			} else {
				showInstallWeixin(context);
			}
			break;
			
		case 1:
			if (isWeixinInstall()) {
				weixin.sharePersonaHomeWeiXinFri(content, imagePath, 150, 150);
			} else {
				showInstallWeixin(context);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	   dialog 提示安装
	 */
	private static void showInstallWeixin(final Activity context){
		// The "no" label sits on the positive button and "yes" on the negative one, so the
		// negative listener is the one that starts the download.
		final AlertDialogUtil dialog = new AlertDialogUtil(context, true, false, context.getString(R.string.home_dialog_title), context.getString(R.string.weixin_install));
		dialog.setPostiveButtonName(context.getString(R.string.no));
		dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface d, int which) {
				dialog.dismissDialog();
			}
		});
		
		dialog.setNegativeButtonName(context.getString(R.string.yes));
		dialog.setNegativeButtonListener(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface d, int which) {
				downWeixin(context);
			}
		});
		dialog.showDialog();
	}
	
	public static void downWeixin(Activity context){
		Uri uri = Uri.parse("http://weixin.qq.com");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(it);
	}
	
	/**
	 * 检查是否安装了微信
	 */
	private static boolean isWeixinInstall() {
		// Looks up the fixed package name through App.ctx rather than the calling activity.
		// NameNotFoundException leaves info null, which makes the result false.
		// GET_UNINSTALLED_PACKAGES also matches packages that were removed while their data was
		// kept.
		PackageManager pm = App.ctx.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo("com.tencent.mm", PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null != info;
	}
}

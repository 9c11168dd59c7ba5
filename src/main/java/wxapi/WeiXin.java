package wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elvavan.cnmeach.weiboshare.IWeiboShare;

/**
 * WeChat sharing. No WeChat SDK is part of the app, so a share is handed to the WeChat client as a
 * plain text share (content and link); where the client is missing the share fails. Results go to
 * the static callbacks on the main thread: callback for the profile shares, shareCallback for the
 * friend and timeline shares of ShareUtil.
 */
public class WeiXin {

	private static final String WEIXIN_PACKAGE = "com.tencent.mm";

	public static IWeiboShare.Callback callback;

	public static IWeiboShare.Callback shareCallback;

	/**
	 * Link added to the profile shares; set by BaseActivity before a WeChat share.
	 */
	public static String b;

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public WeiXin(Context context, String appId) {
		// The application context keeps no activity alive; starting WeChat from it then needs
		// FLAG_ACTIVITY_NEW_TASK below.
		mContext = context.getApplicationContext();
	}

	/**
	 * Shares to a WeChat chat. The image and its thumbnail size are not sent, only the text.
	 */
	public void sharePersonaHomeWeiXin(String content, String imagePath, int thumbWidth, int thumbHeight) {
		// Both profile shares report to callback; the friend and timeline shares report to
		// shareCallback.
		send(join(content, b), callback);
	}

	/**
	 * Shares to the WeChat timeline; the client lets the user choose where it goes.
	 */
	public void sharePersonaHomeWeiXinFri(String content, String imagePath, int thumbWidth, int thumbHeight) {
		send(join(content, b), callback);
	}

	public void shareToFriend(String title, String summary, String imageUrl, String targetUrl, int thumbWidth,
			int thumbHeight) {
		send(join(join(title, summary), targetUrl), shareCallback);
	}

	public void shareToTimeline(String title, String summary, String imageUrl, String targetUrl, int thumbWidth,
			int thumbHeight) {
		send(join(join(title, summary), targetUrl), shareCallback);
	}

	private static String join(String first, String second) {
		// join("a", "b") is "a\nb", join("", "b") is "b", join("a", null) is "a", and join(null,
		// null) is "".
		if (TextUtils.isEmpty(first)) {
			return second == null ? "" : second;
		}
		return TextUtils.isEmpty(second) ? first : first + "\n" + second;
	}

	private boolean isWeixinInstalled() {
		try {
			mContext.getPackageManager().getApplicationInfo(WEIXIN_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void send(final String text, final IWeiboShare.Callback cb) {
		// Posted to the main looper, so the callbacks run on the main thread whoever calls.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Checked when the share runs, not when the instance is made.
				if (!isWeixinInstalled()) {
					if (cb != null) {
						cb.onFailed(IWeiboShare.ACTION_SHARE);
					}
					return;
				}
				// onStartShare comes only once the client is found.
				if (cb != null) {
					cb.onStartShare();
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				// The package pins the share to WeChat, with no chooser shown.
				intent.setPackage(WEIXIN_PACKAGE);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, text);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					mContext.startActivity(intent);
					if (cb != null) {
						// Means the client was opened, not that the user finished the share.
						cb.onSuccess(IWeiboShare.ACTION_SHARE);
					}
				} catch (RuntimeException e) {
					if (cb != null) {
						cb.onFailed(IWeiboShare.ACTION_SHARE);
					}
				}
			}
		});
	}
}

package sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.weiboshare.IWeiboShare;
import com.elvavan.cnmeach.weiboshare.WeiboShareUtil;
import com.elvavan.xiaolianai.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

public class MySinaShare implements IWeiboShare {

	/**
	 * Holds the activity given to the constructor, kept as a plain Context and used by getImageObj
	 * to reach resources.
	 */
	private Context mContext;

	public MySinaShare(BActivity activity) {
		mContext = activity;
	}

	@Override
	public void authorize(Activity activity, Callback callback) {

	}

	@Override
	public void share(final Activity activity, final String content, final String imageFile,
			boolean isAddMeach, final Callback callback) {
		// An empty imageFile shows a toast and returns without calling sendMultiMessage or the
		// callback, so onStartShare does not run for that input.
		if (!StringUtil.isEmpty(imageFile)) {

			sendMultiMessage(activity, true, true, content, imageFile);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MyToastUtil.getInstance().showToastOnCenter(
							activity.getString(R.string.string_weibo_sharing));
					if(callback != null){
						callback.onStartShare();
					}
				}
			});
		} else {
			MyToastUtil.getInstance().showCenterToastOnCenter("图片地址为空!");
		}
	}

	@Override
	public void shareWithImageUrl(final Activity activity, String content, String imageUrl,
			boolean isAddMeach, final Callback callback) {
		sendMultiMessage(activity, true, true, content,
				TextUtils.isEmpty(imageUrl) ? WeiboShareUtil.getMeachLogoImageUrl() : imageUrl);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MyToastUtil.getInstance().showToastOnCenter(
						activity.getString(R.string.string_weibo_sharing));
				if(callback != null){
					callback.onStartShare();
				}
			}
		});
	}

	@Override
	public void getFriends(Activity activity, Callback callback) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private TextObject getTextObj(String text) {
		TextObject textObject = new TextObject();
		textObject.text = text;
		return textObject;
	}

	private ImageObject getImageObj(String imageUrl) {
		ImageObject imageObject = new ImageObject();
		Bitmap bitmap = null;
		if (imageUrl != null && imageUrl.startsWith("http://")) {
			bitmap = BitmapFactory.decodeFile(imageUrl);
		} else {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share);
		}
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	private void sendMultiMessage(final Activity activity, boolean hasText, boolean hasImage,
			String content, final String imageUrl) {

		if (hasImage && !TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http://")) {
			ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String s, View view) {

				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {

				}

				// Only a completed load goes on to startShare; a failed or cancelled load ends the
				// flow in the empty methods around this one.
				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					ImageObject imageObject = new ImageObject();
					imageObject.setImageObject(bitmap);
					startShare(activity);
				}

				@Override
				public void onLoadingCancelled(String s, View view) {

				}
			});
		} else {
			startShare(activity);
		}
	}

	private void startShare(Activity activity) {
	}
}

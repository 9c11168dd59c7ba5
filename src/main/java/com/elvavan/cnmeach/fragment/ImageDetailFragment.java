/*
 * Displays one image full screen, with a progress bar while it loads and a failure view that
 * retries when tapped. newInstance puts the relative URL, a flag and a position into the
 * arguments, and onCreate reads the URL and position back. When the host activity is
 * ViewLargerPic, onActivityCreated builds loader options and starts the display with this fragment
 * as the loading listener. The loader callbacks then hide the progress bar or show the failure
 * view. Download progress is forwarded, tagged with this fragment's position, to a listener kept
 * in a static field that all instances share.
 */
package com.elvavan.cnmeach.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.elvavan.cnmeach.activity.ViewLargerPic;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.newpack.view.magicimageview.MagicImageView;
import com.elvavan.cnmeach.newpack.view.magicimageview.MagicImageViewAttacher;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageDetailFragment extends Fragment implements
		NetworkedCacheableImageView.ALImageLoadingListener {
	private final String TAG = "ViewLargerPic";
	private String mImageUrl;
	public MagicImageView mImageView;
	/**
	 * Argument key for the relative image URL. onActivityCreated adds the download base to it.
	 */
	private static final String IMAGE_DATA_EXTRA = "extra_image_data";
	private View fail;
	private ProgressBar dialog_progress_bar;

	/**
	 * Receives download progress together with the position of the fragment that reported it, so
	 * the host can tell which page it belongs to.
	 */
	public static interface ImageDownloadListener {
		public void onDownloadPercentChanged(int percent, int pos);
	}

	public static ImageDetailFragment newInstance(String imageUrl, boolean isV,
			ImageDownloadListener downloadListener, int pos) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString(IMAGE_DATA_EXTRA, imageUrl);
		args.putBoolean("isVauthed", isV);
		args.putInt("pos", pos);
		f.setArguments(args);
		// The listener goes into a static field, so each call replaces the listener for every
		// existing instance, not just the one returned.
		mImageDownloadListener = downloadListener;
		return f;
	}

	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public ImageDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments the URL is null and pos falls back to -1.
		mImageUrl = getArguments() != null ? getArguments().getString(
				IMAGE_DATA_EXTRA) : null;
		pos = getArguments() != null ? getArguments().getInt("pos") : -1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment,
				container, false);
		mImageView = (MagicImageView) v.findViewById(R.id.imageView);
		fail = v.findViewById(R.id.fail);
		// Stays hidden until onLoadingFailed shows it.
		fail.setVisibility(View.GONE);
		dialog_progress_bar = (ProgressBar) v
				.findViewById(R.id.dialog_progress_bar);

		mImageView
				.setOnViewTapListener(new MagicImageViewAttacher.OnViewTapListener() {

					@Override
					public void onViewTap(View view, float x, float y) {
					}
				});
		return v;
	}

	private void registerListener() {
		mImageView.setOnMatrixChangeListener(mMatrixListener);
		mImageView.setOnViewTapListener(mViewTapListener);
	}

	/**
	 * Also nulls the listener fields, so a later registerListener call would install null
	 * listeners.
	 */
	private void unregisterListener() {
		mImageView.setOnMatrixChangeListener(null);
		mImageView.setOnViewTapListener(null);
		mMatrixListener = null;
		mViewTapListener = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Only a ViewLargerPic host starts a load. Under any other host the view shows whatever
		// the layout defines.
		if (ViewLargerPic.class.isInstance(getActivity())) {
			// Images are cached on disk but not in memory and are downsampled by powers of two.
			// RGB_565 takes 2 bytes per pixel instead of 4, so a 1000x1000 decode needs about 2 MB
			// rather than 4 MB.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.albums_failure_picture)
					.resetViewBeforeLoading(true).cacheOnDisc(true)
					.cacheInMemory(false)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.showImageOnLoading(R.drawable.marmot_empty)//设置图片在下载期间显示的图片
					.showImageForEmptyUri(R.drawable.marmot_empty)//设置图片Uri为空或是错误的时候显示的图片
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(
							new FadeInBitmapDisplayer(100, false, true, false))
					.build();

			// This runs each time the view is created, so the full URL is built from the relative
			// one in the arguments, not from the stored URL that already holds the base.
			mImageUrl = ImageDirUtil.getPicDownloadUrl(false)
					+ getArguments().getString(IMAGE_DATA_EXTRA);

			mImageView.setBackgroundResource(0);
		
			// Passing this as the listener routes the onLoading callbacks and download progress
			// below to this fragment.
			ImageLoader.getInstance().displayImage(mImageUrl, mImageView, options, this);
			ALLog.d("mImageUrl--" + mImageUrl);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 清理缓存
		unregisterListener();
		if (mAttacher != null)
			mAttacher.cleanup();
		if (mImageView != null) {
			// Cancelling the pending task keeps the loader from writing into the view after
			// destroy. Clearing the drawable drops the view's reference to the bitmap.
			ImageLoader.getInstance().cancelDisplayTask(mImageView);
			mImageView.setImageDrawable(null);
		}
	}


	@Override
	public void onLoadingStarted(String imageUri, View view) {
		mImageView.setOnClickListener(null);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// getActivity is null once the fragment is detached, and the failure view is only touched
		// on the UI thread.
		if (getActivity() != null)
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					fail.setVisibility(View.VISIBLE);
					fail.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							fail.setVisibility(View.GONE);
							// The retry goes through ImageLoaderUtil with mImageUrl, which already
							// holds the full URL, instead of the options built in
							// onActivityCreated.
							ImageLoaderUtil.getInstance().loadImage(
									mImageUrl, mImageView,
									ILType.IMAGE_TYPE_HUMAN_CIRCLE);
						}
					});
				}
			});
		
	}


	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		mImageView.setOnClickListener(null);
		// The progress bar is hidden only on a successful load.
		dialog_progress_bar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		mImageView.setOnClickListener(null);
	}


	private static ImageDownloadListener mImageDownloadListener;
	private MagicImageViewAttacher mAttacher;
	private MagicImageViewAttacher.OnMatrixChangedListener mMatrixListener;
	private MagicImageViewAttacher.OnViewTapListener mViewTapListener;
	/**
	 * Position read from the arguments, or -1 when there were none.
	 */
	private int pos;

	@Override
	public void onDownloadProccessChanged(long percent) {
		if (mImageDownloadListener != null)
			mImageDownloadListener.onDownloadPercentChanged((int) percent, pos);
	}

}

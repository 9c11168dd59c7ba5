/*
 * Shows the user's gold and silver balances, a help icon that opens a recharge notice dialog, and
 * a swipeable ad banner with a dot indicator. A banner list goes through setupViewpager, which
 * inflates one page view per AdInfo, hands the views to BannerAdapter, sizes the indicator and
 * starts or stops auto-rotation. BannerAdapter loads each page's image through ImageLoader with
 * the options built in initPicDisplayOpt, and tags the page with its AdInfo so bannerClickListener
 * can open its URL. A Handler task advances the pager every three seconds and wraps around using
 * the indicator's dot count.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.util.WebViewManager;
import com.elvavan.cnmeach.newpack.view.GamePropsViewPager;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.xiaolianai.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.AdInfo;

public class MyShowBannerView extends LinearLayout {

	private TextView my_gold_value;
	private TextView my_silver_value;
	private ImageView recharge_introduce;
	public GamePropsViewPager ad_page_view;
	public PageIndicator page_indicator;
	private BannerAdapter bannerAdapter;
	private ArrayList<AdInfo> adInfoList;
	private Context ctx;
	private final String TAG = "MyShowBannerView";
	/**
	 * Runs mUpdateHotVoiceTask on the thread that builds the view; start and stop both remove
	 * pending posts first, so these calls never leave two rotation chains queued.
	 */
	private Handler hotVoiceAutoChangeHandler = new Handler();
	private final int UPDATE_HOT_VOICE_PERIOD = 3000;
	/**
	 * Index of the page the next auto-rotate tick will show, kept below the dot count by the wrap
	 * in mUpdateHotVoiceTask.
	 */
	private int curHotVoice = 0;

	public MyShowBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		ctx = context;
	}

	/**
	 * Builds the banner at once, so initView must run first to supply the pager, indicator and
	 * image options; adInfoList must be non-null, since setupViewpager calls size() on it
	 * unconditionally.
	 */
	public MyShowBannerView(Context context, AttributeSet attrs, ArrayList<AdInfo> adInfoList) {
		super(context, attrs);
		initView(context);
		ctx = context;
		this.adInfoList = adInfoList;
		setupViewpager();
	}

	public MyShowBannerView(Context context) {
		super(context);
		initView(context);
		ctx = context;
	}

	/**
	 * The indicator starts hidden until a list with more than one ad arrives. opts is assigned at
	 * the end here, and because field initializers run before the constructor body, the null in
	 * its declaration does not overwrite it.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.my_show_value_and_banner, this);
		my_gold_value = (TextView) findViewById(R.id.my_gold_value);
		my_silver_value = (TextView) findViewById(R.id.my_silver_value);
		recharge_introduce = (ImageView) findViewById(R.id.recharge_introduce);
		ad_page_view = (GamePropsViewPager) findViewById(R.id.ad_page_view);
		page_indicator = (PageIndicator) findViewById(R.id.page_indicator);
		page_indicator.setDotDrawable(getResources().getDrawable(R.drawable.faxian2_ads_point_selector));
		page_indicator.setVisibility(View.GONE);
		recharge_introduce.setOnClickListener(introduceClick);

		ad_page_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				handleBannerTouchEvent(event.getAction());
				// Returning false leaves the event to the pager, so swiping still works.
				return false;
			}
		});
		initPicDisplayOpt();
	}

	public void setGoldValue(String goldValue) {
		if (my_gold_value != null)
			my_gold_value.setText(goldValue);
	}

	/**
	 * Takes a string resource id, resolved through the constructor's context.
	 */
	public void setGoldValue(int goldValueId) {
		if (my_gold_value != null)
			my_gold_value.setText(ctx.getString(goldValueId));
	}

	public void setSilverValue(String silverValue) {
		if (my_silver_value != null)
			my_silver_value.setText(silverValue);
	}

	public void setSilverValue(int silverValueId) {
		if (my_silver_value != null)
			my_silver_value.setText(ctx.getString(silverValueId));
	}

	private OnClickListener introduceClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			showBalanceHelpDialog();
		}
	};

	private void showBalanceHelpDialog() {
		String message = getResources().getString(R.string.string_yuanbao_notice);
		// The dialog is attached to whichever activity ActivityManager reports as current, not to
		// this view's context.
		AlertDialogCreator dialog = AlertDialogCreator.createRechargeHelpDialog(ActivityManager.instance.getCurrentActivity(), false, false);
		dialog.setMessage(message);
		dialog.showDialog();
	}

	private void setupViewpager() {
		bannerAdapter = new BannerAdapter(initBannerChildList(adInfoList), adInfoList);
		ad_page_view.setAdapter(bannerAdapter);

		// mUpdateHotVoiceTask wraps on this dot count, so it has to match the number of pages.
		page_indicator.setDotCount(adInfoList.size());
		if (adInfoList.size() <= 1) {
			page_indicator.setVisibility(View.GONE);
		} else {
			page_indicator.setVisibility(View.VISIBLE);
		}

		ad_page_view.setOnPageChangeListener(onGalleryPage1SelectListener);

		// Rotation runs only with two or more ads; otherwise any pending tick from an earlier list
		// is cancelled.
		if (null != adInfoList && adInfoList.size() > 1) {
			startAutoChangeHotVoice();
		} else {
			stopAutoChangeHotVoice();
		}
	}

	/**
	 * Replaces the banner with the given list using the same steps as the private overload; the
	 * list is not stored in adInfoList.
	 */
	public void setupViewpager(ArrayList<AdInfo> adInfoList) {
		bannerAdapter = new BannerAdapter(initBannerChildList(adInfoList), adInfoList);
		ad_page_view.setAdapter(bannerAdapter);

		page_indicator.setDotCount(adInfoList.size());
		ad_page_view.setOnPageChangeListener(onGalleryPage1SelectListener);
		if (adInfoList.size() <= 1) {
			page_indicator.setVisibility(View.GONE);
		} else {
			page_indicator.setVisibility(View.VISIBLE);
		}

		if (null != adInfoList && adInfoList.size() > 1) {
			startAutoChangeHotVoice();
		} else {
			stopAutoChangeHotVoice();
		}
	}

	private void handleBannerTouchEvent(int event) {
		switch (event) {
		}
	}

	/**
	 * Restarts rotation from page 0: the pending tick is removed, a new one is posted three
	 * seconds out, and the pager jumps to page 0 at once. The first tick shows page 0 again, so it
	 * stays up about six seconds; with three ads, later ticks show 1, 2, 0 at three-second
	 * intervals.
	 */
	public void startAutoChangeHotVoice() {
		hotVoiceAutoChangeHandler.removeCallbacks(mUpdateHotVoiceTask);
		hotVoiceAutoChangeHandler
				.postDelayed(
						mUpdateHotVoiceTask,
						UPDATE_HOT_VOICE_PERIOD);
		curHotVoice = 0;
		ad_page_view.setCurrentItem(curHotVoice, true);
	}

	public void stopAutoChangeHotVoice() {
		hotVoiceAutoChangeHandler.removeCallbacks(mUpdateHotVoiceTask);
	}

	/**
	 * Each tick shows curHotVoice, advances it, resets it to 0 on reaching the dot count, then
	 * reposts itself, so rotation continues until stopAutoChangeHotVoice removes it.
	 */
	private Runnable mUpdateHotVoiceTask = new Runnable() {
		public void run() {
			ad_page_view.setCurrentItem(curHotVoice, true);
			curHotVoice++;
			if (curHotVoice == page_indicator.getDotCount()) {
				curHotVoice = 0;
			}
			hotVoiceAutoChangeHandler.postDelayed(mUpdateHotVoiceTask, UPDATE_HOT_VOICE_PERIOD);
		}
	};

	/**
	 * Reads the AdInfo that instantiateItem stored as the page's tag and opens its URL in a web
	 * view from the current activity.
	 */
	private OnClickListener bannerClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			AdInfo info = (AdInfo) v.getTag();
			BaseActivity curActivity = ActivityManager.getActivityManager().getCurrentActivity();
			WebViewManager.getInstance().gotoLeftMenuAdBannerWeb(curActivity, info.getUrl());
		}
	};

	/**
	 * Pages are the pre-inflated views from initBannerChildList, indexed in step with adInfos;
	 * each view doubles as its own key object, hence the identity check in isViewFromObject.
	 */
	class BannerAdapter extends PagerAdapter {
		private List<View> mListViews;
		private ArrayList<AdInfo> adInfos;

		public BannerAdapter(List<View> mListViews, ArrayList<AdInfo> adInfos) {
			this.mListViews = mListViews;
			this.adInfos = adInfos;
		}

		@Override
		public int getCount() {
			return mListViews != null ? mListViews.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the cached view so instantiateItem can add it again when this position
			// comes back.
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = mListViews.get(position);
			NetworkedCacheableImageView banner_img = (NetworkedCacheableImageView) v.findViewById(R.id.ad_img);
			AdInfo info = adInfos.get(position);
			String fileId = info.getImageId();
			// The image URL is the download base from ImageDirUtil followed by the bare file id
			// from App.
			fileId = App.getBareFileId(fileId);
			fileId = ImageDirUtil.getPicDownloadUrl(false) + fileId;
			ImageLoader.getInstance().displayImage(fileId, banner_img, opts);
			// Tag and listener are set each time the page is bound, so a click sees this
			// position's AdInfo.
			v.setTag(info);
			v.setOnClickListener(bannerClickListener);
			container.addView(v, 0);
			return v;
		}

	}

	/**
	 * Inflates one parentless banner item per ad up front; the adapter reuses these instead of
	 * inflating on each bind.
	 */
	private ArrayList<View> initBannerChildList(ArrayList<AdInfo> objectList) {
		ArrayList<View> list = new ArrayList<View>();
		for (int i = 0; i < objectList.size(); i++) {
			View v = App.layoutinflater.inflate(R.layout.normal_banner_item, null);
			list.add(v);
		}
		return list;
	}

	private ViewPager.OnPageChangeListener onGalleryPage1SelectListener = new ViewPager.OnPageChangeListener() {
		public void onPageSelected(int position) {
			// Fires for swipes and auto-rotation alike, keeping the indicator in step with the
			// pager.
			page_indicator.setActiveDot(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	private DisplayImageOptions opts = null;

	private void initPicDisplayOpt() {

		// Caches in memory and on disk, downsamples by an integer factor, fades in over 200 ms for
		// network and disk loads, and decodes to RGB_565, which takes 2 bytes per pixel against 4
		// for ARGB_8888.
		opts = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new FadeInBitmapDisplayer(200, true, true, false)).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

}

/*
 * Shows a gold and silver balance, a help icon and a paging ad banner with a dot indicator, all
 * inflated from one layout. Each ad entry gets one pre-inflated page view. A PagerAdapter fills
 * each page when it is needed by loading the entry's image and tagging the view with that entry,
 * so a click can open the entry's URL. With two or more entries, a Handler advances the pager
 * every 3000 ms, and the page-change listener moves the active dot to match. Nothing appears in
 * the banner until the three-argument constructor or setupViewpager(list) has run.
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

public class MyChargeBannerView extends LinearLayout {
	public ViewPager ad_page_view;
	private TextView my_gold_value;
	private TextView my_silver_value;
	private ImageView recharge_introduce;
	public PageIndicator page_indicator;
	private final String TAG = MyChargeBannerView.class.getSimpleName();
	private Context ctx;
	private BannerAdapter bannerAdapter;
	/**
	 * Set only by the three-argument constructor; the public setupViewpager uses its parameter and
	 * leaves this field unchanged.
	 */
	private ArrayList<AdInfo> adInfoList;
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs this
	 * view, so the auto-advance task runs on that thread.
	 */
	private Handler hotVoiceAutoChangeHandler = new Handler();
	private final int UPDATE_HOT_VOICE_PERIOD = 3000;
	/**
	 * Index of the page the next timer tick will show; startAutoChangeHotVoice resets it to 0.
	 */
	private int curHotVoice = 0;

	public MyChargeBannerView(Context context) {
		super(context);
		initView(context);
		// ctx is assigned after initView, so the resource-id setters below work only once
		// construction has finished.
		ctx = context;
	}

	public MyChargeBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		ctx = context;
	}

	public MyChargeBannerView(Context context, AttributeSet attrs,
			ArrayList<AdInfo> adInfoList) {
		super(context, attrs);
		initView(context);
		ctx = context;
		this.adInfoList = adInfoList;
		setupViewpager();
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.my_charge_value_and_banner, this);
		my_gold_value = (TextView) findViewById(R.id.my_gold_value);
		my_silver_value = (TextView) findViewById(R.id.my_silver_value);
		recharge_introduce = (ImageView) findViewById(R.id.recharge_introduce);
		ad_page_view = (ViewPager) findViewById(R.id.ad_page_view);
		page_indicator = (PageIndicator) findViewById(R.id.page_indicator);

		page_indicator.setDotDrawable(getResources().getDrawable(R.drawable.faxian2_ads_point_selector));
		// Stays hidden until a list with more than one entry is supplied.
		page_indicator.setVisibility(View.GONE);

		recharge_introduce.setOnClickListener(introduceClick);

		ad_page_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				handleBannerTouchEvent(event.getAction());
				// Returning false leaves the event unconsumed, so the ViewPager still gets it and
				// handles swipes.
				return false;
			}

		});

		// opts must exist before any page is instantiated, because instantiateItem passes it to
		// the image loader.
		initPicDisplayOpt();
	}

	public void setGoldValue(String goldValue) {
		if (my_gold_value != null) {
			my_gold_value.setText(goldValue);
		}
	}

	/**
	 * The argument is a string resource id, resolved through ctx.
	 */
	public void setGoldValue(int goldValueId) {
		if (my_gold_value != null) {
			my_gold_value.setText(ctx.getString(goldValueId));
		}
	}

	public void setSilverValue(String silverValue) {
		if (my_silver_value != null) {
			my_silver_value.setText(silverValue);
		}
	}

	public void setSilverValue(int silverValueId) {
		if (my_silver_value != null) {
			my_silver_value.setText(ctx.getString(silverValueId));
		}
	}

	private OnClickListener introduceClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showBalanceHelpDialog();
		}
	};

	private void showBalanceHelpDialog() {
		String message = getResources().getString(R.string.string_yuanbao_notice);
		// The dialog is attached to the activity reported as current by ActivityManager, not to
		// this view's own context.
		AlertDialogCreator dialog = AlertDialogCreator.createRechargeHelpDialog(
				ActivityManager.instance.getCurrentActivity(), false, false);
		dialog.setMessage(message);
		dialog.showDialog();
	}

	private void setupViewpager() {
		bannerAdapter = new BannerAdapter(initBannerChildList(adInfoList), adInfoList);
		ad_page_view.setAdapter(bannerAdapter);
		// There is one dot per entry. For example, with 1 entry the indicator is hidden and the
		// timer is stopped; with 3 entries it is shown and the timer starts.
		page_indicator.setDotCount(adInfoList.size());
		if(adInfoList.size() <= 1) {
			page_indicator.setVisibility(View.GONE);
		}else {
			page_indicator.setVisibility(View.VISIBLE);
		}
		ad_page_view.setOnPageChangeListener(onGalleryPage1SelectListener);

		if (adInfoList != null && adInfoList.size() > 1) {
			startAutoChangeHotVoice();
		} else {
			stopAutoChangeHotVoice();
		}
	}

	public void setupViewpager(ArrayList<AdInfo> adInfoList) {
		// Replaces the adapter and rebuilds all page views from the given list.
		bannerAdapter = new BannerAdapter(initBannerChildList(adInfoList), adInfoList);
		ad_page_view.setAdapter(bannerAdapter);
		page_indicator.setDotCount(adInfoList.size());
		ad_page_view.setOnPageChangeListener(onGalleryPage1SelectListener);
		if(adInfoList.size() <= 1) {
			page_indicator.setVisibility(View.GONE);
		}else {
			page_indicator.setVisibility(View.VISIBLE);
		}

		if (adInfoList != null && adInfoList.size() > 1) {
			startAutoChangeHotVoice();
		} else {
			stopAutoChangeHotVoice();
		}
	}

	private void handleBannerTouchEvent(int event) {
		switch (event) {
			case MotionEvent.ACTION_DOWN: {
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			case MotionEvent.ACTION_UP: {
				break;
			}
		}
	}

	private Runnable mUpdateHotVoiceTask = new Runnable() {
		public void run() {
			// With 3 dots, successive ticks select pages 0, 1, 2 and then 0 again, because the
			// counter is reset once it reaches the dot count.
			ad_page_view.setCurrentItem(curHotVoice, true);
			curHotVoice++;
			if (curHotVoice == page_indicator.getDotCount()) {
				curHotVoice = 0;
			}
			// Reposts itself each time, so it keeps running until its callbacks are removed.
			hotVoiceAutoChangeHandler.postDelayed(this, UPDATE_HOT_VOICE_PERIOD);
		}
	};

	public void startAutoChangeHotVoice() {
		// Removing any pending task first means repeated calls never stack two timers.
		hotVoiceAutoChangeHandler.removeCallbacks(mUpdateHotVoiceTask);
		hotVoiceAutoChangeHandler.postDelayed(mUpdateHotVoiceTask, UPDATE_HOT_VOICE_PERIOD);
		curHotVoice = 0;
		ad_page_view.setCurrentItem(curHotVoice, true);
	}

	public void stopAutoChangeHotVoice() {
		// Removing the pending task stops further reposting, so the pager stops advancing.
		hotVoiceAutoChangeHandler.removeCallbacks(mUpdateHotVoiceTask);
	}

	/**
	 * Builds one view per entry, in the same order, so a single adapter position indexes both
	 * lists. Each view is inflated with a null parent, so it gets no layout params from a
	 * container.
	 */
	private ArrayList<View> initBannerChildList(ArrayList<AdInfo> objectList) {
		ArrayList<View> list = new ArrayList<View>();
		for (int i = 0; i < objectList.size(); i++) {
			View v = App.layoutinflater.inflate(R.layout.normal_banner_item, null);
			list.add(v);
		}
		return list;
	}

	class BannerAdapter extends PagerAdapter {
		private List<View> mListViews;
		private ArrayList<AdInfo> adInfos;

		public BannerAdapter(List<View> mListViews, ArrayList<AdInfo> adInfos) {
			this.mListViews = mListViews;
			this.adInfos = adInfos;
		}

		@Override
		public int getCount() {
			// The page count comes from the view list, which initBannerChildList makes the same
			// size as the entry list.
			return mListViews != null ? mListViews.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so comparing identity is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in mListViews and is added back the next time its
			// page is instantiated.
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = mListViews.get(position);
			NetworkedCacheableImageView banner_img = (NetworkedCacheableImageView) v.findViewById(R.id.ad_img);
			AdInfo info = adInfos.get(position);
			String fileId = info.getImageId();
			// The full image URL is built by passing the id through App.getBareFileId and then
			// prefixing the download base from ImageDirUtil.
			fileId = App.getBareFileId(fileId);
			fileId = ImageDirUtil.getPicDownloadUrl(false) + fileId;

			ImageLoader.getInstance().displayImage(fileId, banner_img, opts);
			// The tag carries the entry, so the one shared click listener can tell which URL to
			// open.
			v.setTag(info);
			v.setOnClickListener(bannerClickListener);
			container.addView(v, 0);
			return v;
		}
	}

	private OnClickListener bannerClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			AdInfo info = (AdInfo) v.getTag();
			// The web page opens from whichever activity ActivityManager reports as current.
			final BaseActivity curActivity = ActivityManager.getActivityManager().getCurrentActivity();
			WebViewManager.getInstance().gotoLeftMenuAdBannerWeb(curActivity, info.getUrl());

		}
	};

	private ViewPager.OnPageChangeListener onGalleryPage1SelectListener = new ViewPager.OnPageChangeListener() {
		public void onPageSelected(int position) {
			// Runs for both swipes and timer-driven selections, so the dots stay in sync either
			// way.
			page_indicator.setActiveDot(position);
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageScrollStateChanged(int state) {

		}
	};

	private DisplayImageOptions opts = null;

	private void initPicDisplayOpt() {

		// Images are cached in memory and on disk and downsampled by an integer factor. They are
		// decoded as RGB_565, which uses half the memory of ARGB_8888, and fade in over 200 ms.
		opts = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new FadeInBitmapDisplayer(200, true, true, false))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

	}

}

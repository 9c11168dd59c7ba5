/*
 * Two-level region picker: the same activity is opened once to list provinces and again, through
 * openSelectRegion with LEVEL_CITY and a Province parcel, to list that province's cities. Province
 * data comes from the JSON that GetJsonDataUtil returns for "areas", converted to a CityArea; each
 * entry becomes a LocationItem row added to region_list. Tapping a city stores the province and
 * city on App.myVcard, posts an ADDRESS_CHANGE event with "province-city", saves the card, sends a
 * region broadcast and finishes every instance of this activity.
 */
package com.elvavan.cnmeach.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.bean.City;
import com.elvavan.cnmeach.bean.CityArea;
import com.elvavan.cnmeach.bean.Province;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.util.JsonConvertUtil;
import com.elvavan.cnmeach.util.json.GetJsonDataUtil;
import com.elvavan.cnmeach.view.LocationItem;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.AccountManager;
import net.dalrira.EventBusConstant;
import net.dalrira.Events;

public class SelectRegionActivity extends TitleBarActivity implements
		View.OnClickListener {

	@SuppressWarnings("unused")
	private final String TAG = SelectRegionActivity.class.getSimpleName();
	public static final int LEVEL_PROVINCE = 1;
	public static final int LEVEL_CITY = 2;

	private static final String LEVEL_KEY = "level_key";
	private static final String PROVINCE_KEY = "province_key";

	private LinearLayout mRegionLayout;
	/**
	 * Stays 0 until initData reads the intent, which falls back to LEVEL_PROVINCE when no level
	 * extra is present.
	 */
	private int level = 0;

	/**
	 * from is the level the new screen will show; a province screen passes LEVEL_CITY to open the
	 * city list.
	 */
	public static void openSelectRegion(Context context, int from, Province province) {
		Intent inten = new Intent();
		inten.putExtra(LEVEL_KEY, from);
		inten.putExtra(PROVINCE_KEY, province);
		inten.setClass(context, SelectRegionActivity.class);
		context.startActivity(inten);
	}

	private List<City> cityArray = new ArrayList<City>();
	private List<Province> provinceArray = new ArrayList<Province>();
	private Province mProvince;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupView must run before initData, since every row built by updateUI is added to
		// mRegionLayout found here.
		setupView(null);
		initData();
	}

	@Override
	protected void setupView(View v) {
		super.setupView(v);
		setSligConfig(SligConfig.NON);
		setCenterTextViewMessage(getResources().getString(
				R.string.title_select_region));
		setTitleBarActivityContentView(R.layout.select_region);
		hideRightButton(true);
		mRegionLayout = (LinearLayout) findViewById(R.id.region_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void finish() {
		super.finish();
	}

	private void initData() {
		level = getIntent().getIntExtra(LEVEL_KEY, LEVEL_PROVINCE);

		switch (level) {
		case LEVEL_PROVINCE:

			// The Handler is created on the main thread, so parsing is deferred until after
			// onCreate returns but still runs on the main thread.
			Handler handler = new Handler();

			handler.post(new Runnable() {

				@Override
				public void run() {
					String fileName = GetJsonDataUtil.getJson(
							SelectRegionActivity.this, "areas");

					CityArea cityArea = JsonConvertUtil.jsonToEntity(fileName,
							CityArea.class);
					List<Province> provinces = cityArea.getProvinces();
					provinceArray.addAll(provinces);
					showProvince();
				}

			});

			break;
		case LEVEL_CITY:
			mProvince = getIntent().getParcelableExtra(PROVINCE_KEY);
			if (mProvince != null) {
				// Replaces the empty default list; if no province was passed, cityArray stays
				// empty and no rows are added.
				cityArray = mProvince.getCitys();
			}
			showCity();
			break;
		default:
			break;
		}
	}

	private void showProvince() {

		int length = provinceArray.size();
		for (int i = 0; i < length; i++) {
			updateUI(level, i, provinceArray.get(i).getProvinceName(),
					provinceArray.get(i));
		}
	}

	private void showCity() {
		int length = cityArray.size();
		for (int i = 0; i < length; i++) {
			updateUI(level, i, cityArray.get(i).getCitysName(), null);
		}
	}

	/**
	 * Row background follows position: with 3 rows, index 0 gets the top shape, 1 the center and 2
	 * the bottom; a single row gets the standalone shape.
	 */
	private void updateUI(final int level, int position,
			final String region, final Province province) {
		LocationItem item = new LocationItem(this);
		int countrySize = 0;
		item.setGravity(Gravity.CENTER);

		switch (level) {
		case LEVEL_PROVINCE:
			countrySize = provinceArray.size();
			item.mLocation.setText(region);
			break;
		case LEVEL_CITY:
			countrySize = cityArray.size();
			// City rows hide the jumper because there is no deeper level to open.
			item.mJumper.setVisibility(View.INVISIBLE);
			item.mLocation.setText(region);
			break;
		default:
			break;
		}

		if (countrySize > 1) {
			if (position == 0) {
				item.setBackgroundResource(R.drawable.setting_bg_1up_selector);
			} else if (position == (countrySize - 1)) {
				item.setBackgroundResource(R.drawable.setting_bg_3down_selector);
			} else {
				item.setBackgroundResource(R.drawable.setting_bg_2center_selector);
			}
		} else {
			item.setBackgroundResource(R.drawable.setting_bg_4alone_selector);
		}

		mRegionLayout.addView(item);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (SelectRegionActivity.this.level) {
				case LEVEL_PROVINCE:
					if (province != null) {
						openSelectRegion(SelectRegionActivity.this,
								LEVEL_CITY, province);
					}
					break;
				case LEVEL_CITY:
					// mProvince is only set on the city level, which is the only case that reaches
					// here.
					App.myVcard.setProvince(mProvince
							.getProvinceName());
					App.myVcard.setCity(region);

					setEventBus(EventBusConstant.ADDRESS_CHANGE, mProvince
							.getProvinceName() + "-" + region, null);

					destroyAllSelectRegionActivity();
					break;
				default:
					break;
				}
			}

		});
	}

	private void destroyAllSelectRegionActivity() {
		// The card is saved before the broadcast, so receivers act after the new region is stored.
		AccountManager.saveMyVcard(App.myVcard);

		sendBroadcast(new Intent(Events.ACTION_REQUEST_SET_MY_REGION));

		// Finish every open instance of this activity (province and city levels)
		ArrayList<BActivity> tmpList = new ArrayList<BActivity>();
		// Loops over a copy, so the loop is not affected if finishing an activity changes
		// App.myActivities.
		tmpList.addAll(App.myActivities);
		for (int i = 0; i < tmpList.size(); i++) {
			BActivity act = tmpList.get(i);
			if (act != null && act.name.equals(getClass().getSimpleName())) {
				act.finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}

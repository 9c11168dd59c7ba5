/*
 * Shows a list of country and zone names from a string resource, sorted with Chinese collation and
 * paired with a side index bar, and returns the tapped name to the caller. onCreate sets up the
 * title bar, then init binds the list, adapter and side bar to the shared lists field, and
 * initData fills that list. init must run first, because initData calls notifyDataSetChanged on
 * the adapter that init creates. The chosen name goes back under the extra "country" with result
 * code 20.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.CountryAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.view.SideBar;
import com.elvavan.xiaolianai.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class SelectCountryAndNumActivity extends TitleBarActivity {
	@SuppressWarnings("unused")
	private final String TAG = SelectCountryAndNumActivity.class
			.getSimpleName();
	private String[] citys;
	/**
	 * Backing list handed to the adapter in init; initData later adds to this same instance, so it
	 * must not be replaced.
	 */
	private ArrayList<String> lists = new ArrayList<String>();
	private ListView cityList;
	private SideBar bar;
	private CountryAdapter cityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSligConfig(SligConfig.NON);

		setTitleBarActivityContentView(R.layout.select_country_and_num_layout);

		hideRightButton(true);
		setLeftButtonImageSrc(R.drawable.icon_back_arrow);

		setCenterTextViewMessage(getString(R.string.string_select_country_and_zone));

		init();
		initData();
		enableSlidFinish(true);
	}

	public void init(){
		cityList = (ListView) findViewById(R.id.city_list);
		bar = (SideBar) findViewById(R.id.sideBar);

		cityAdapter = new CountryAdapter(lists, this);
		cityList.setAdapter(cityAdapter);
		bar.setListView(cityList, cityAdapter);

		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ListView listView = (ListView)parent;
				// getItemAtPosition reads through the adapter, so this is the sorted name shown at
				// the tapped row.
				String country = (String) listView.getItemAtPosition(position);
				Intent data = new Intent();
				data.putExtra("country", country);
				// Callers see result code 20 in onActivityResult; the back button finishes without
				// setResult, so that path returns a canceled result.
				setResult(20, data);
				finish();
			}
		});

		setLeftButtonClickListener(onClickListener);

	}

	public void initData() {
		citys = getResources().getStringArray(R.array.all_contry_and_zone);
		// A Chinese-locale Collator orders names by locale rules rather than by raw char values.
		Comparator comp = Collator.getInstance(java.util.Locale.CHINESE);
		
		// Sorts the resource array in place before it is copied into lists.
		Arrays.sort(citys, comp);
		int len = citys.length;
		for (int i = 0; i < len; i++) {
			lists.add(citys[i]);
		}
		
		// Needed because the adapter was attached while lists was still empty.
		cityAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_button_left:
				finish();
				break;
			}
		}
	};
}

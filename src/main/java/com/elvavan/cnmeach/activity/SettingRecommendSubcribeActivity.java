/*
 * Shows the recommended-subscription users in a list fetched through broadcasts. onCreate sets the
 * layout and wires the views, registers mBroadcastReceiver, then sends the list request with a
 * loading spinner if App.isSendDataEnable() allows it. When the list arrives, the receiver
 * replaces rmdSubUserList, marks data as received and rebuilds the adapter, showing the container
 * only for a non-empty list. Tapping a row opens that user's HomepageActivity. The receiver is
 * unregistered in finish, and the bitmap cache is trimmed on stop and on destroy.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.Color;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.SearchResultAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.view.MyListView;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.User;

public class SettingRecommendSubcribeActivity extends TitleBarActivity {

	private static final String TAG = "SettingRecommendSubcribeActivity";

	private ImageButton setting_bar_recommend_subscribe_button;

	private MyListView setting_recommend_listview;
	private RelativeLayout setting_recommend_show;
	
	private ArrayList<User> rmdSubUserList = null;	
	private SearchResultAdapter mAdapter = null;
	
	private final long TIME_OUT = 10 * 1000;
	
	private String ImageType = "ckf33";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleBarActivityContentView(R.layout.activity_setting_recommend_subscribe);
		
		initView();
		
		// The receiver is registered before initData sends the request, so it is already listening
		// when the reply is broadcast.
		initReceiver();
		
		// Starts empty so that cleanData and updateUI have a list to work on before any reply.
		rmdSubUserList = new ArrayList<User>();
		
		initData();	
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Redraws only once a list has arrived and an adapter exists; before the first reply this
		// is a no-op.
		if(isDataReceive && null != mAdapter) {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		setCenterTextViewMessage(R.string.setting_subscribe_recommend_notice_list);
		setting_bar_recommend_subscribe_button = (ImageButton) findViewById(R.id.setting_bar_recommend_subscribe_button);
		setting_recommend_listview = (MyListView) findViewById(R.id.setting_recommend_listview);
		setting_recommend_show = (RelativeLayout) findViewById(R.id.setting_recommend_show);
		
		// A transparent cache color hint keeps the ListView from drawing a solid background behind
		// rows while scrolling.
		setting_recommend_listview.setCacheColorHint(Color.TRANSPARENT);
		setting_recommend_listview.setOnItemClickListener(onItemClickListener);
		
		setting_bar_recommend_subscribe_button.setOnClickListener(onClickListener);
		
		setupView(findViewById(R.id.setting_recommend_listview));
	}
	
	private void initReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(Events.NOTIFY_UI_GET_RECOMMENT_SUBSCRIBE_LIST);
		registerReceiver(mBroadcastReceiver, mFilter);
	}

	private void initData() {
		if(App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_RECOMMEND_SUBSCRIBE_LIST);
			sendBroadcast(intent);
		}
	}
	
	/**
	 * A new SearchResultAdapter is made for each non-empty list; an empty list only hides the
	 * container and leaves any earlier adapter in place.
	 */
	private void updateUI() {
		if(null != rmdSubUserList && rmdSubUserList.size() > 0) {
			setting_recommend_show.setVisibility(View.VISIBLE);			
			mAdapter = new SearchResultAdapter(rmdSubUserList, this);
			mAdapter.setRecyleTag(TAG);
			setting_recommend_listview.setAdapter(mAdapter);
		} else {
			setting_recommend_show.setVisibility(View.INVISIBLE);
		}
	}

	private void addMySubListHeadIcon(String path, String type, String viewid) {
		if (rmdSubUserList != null && rmdSubUserList.size() > 0) {
			for (int i = 0; i < rmdSubUserList.size(); i++) {
				final User user = rmdSubUserList.get(i);
				if (user.getJid().equals(viewid)) {
				}
			}
			
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		setupView(findViewById(R.id.setting_recommend_listview));
		super.onResume();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The spinner goes away for any delivered broadcast, before the action is checked.
			dismissLoadingProgress();
			if (action.equals(Events.NOTIFY_UI_GET_RECOMMENT_SUBSCRIBE_LIST)) {
				// A reply without a "list" extra leaves the current list and adapter as they were.
				if (intent.getSerializableExtra("list") != null) {
					
					// The old list is emptied in place before the reference is swapped for the new
					// one.
					cleanData();
					// 重新加载数据
					rmdSubUserList = (ArrayList<User>) intent.getSerializableExtra("list");
					isDataReceive = true;
					
					updateUI();
				}
			} else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
				String path = intent.getStringExtra("path");
				String type = intent.getStringExtra("type");
				String viewid = intent.getStringExtra("viewid");
				addMySubListHeadIcon(path, type, viewid);
			} else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL)) {

			}
		}
	};

	public void finish() {
		try {
			// Unregistered in finish rather than onDestroy; the catch keeps a second finish, after
			// the receiver is already gone, from crashing on the exception unregisterReceiver
			// throws.
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		App.getApplication(this).getBitmapCache().trimMemory(false,
				"SettingRecommendSubcribeActivity");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getApplication(this).getBitmapCache().trimMemory(true,
				"SettingRecommendSubcribeActivity");
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long itemId) {
			UmengUtils.markEvent(SettingRecommendSubcribeActivity.this,
					"VIEW_HOME_PAGE", new String[]{"界面"}, new String[]{"推荐订阅界面"});
			// position indexes rmdSubUserList directly, so rows must match the order of the list
			// the adapter was built from.
			User user = rmdSubUserList.get(position);
			Intent intent = new Intent(SettingRecommendSubcribeActivity.this,
					HomepageActivity.class);
			// If HomepageActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
			// activities above it instead of stacking another on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("user", user);
			startMyActivity(intent);
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// This title-bar button closes the screen, which also unregisters the receiver through
			// finish.
			case R.id.setting_bar_recommend_subscribe_button:
				SettingRecommendSubcribeActivity.this.finish();
				break;

			default:
				break;
			}

		}
	};
	
	/**
	 * A null or empty list is left untouched.
	 */
	private void cleanData() {		
		if (null != rmdSubUserList && rmdSubUserList.size() > 0) { 
			rmdSubUserList.clear();
		} 
	}
}

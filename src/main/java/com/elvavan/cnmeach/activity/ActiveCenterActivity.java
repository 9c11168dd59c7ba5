/*
 * Shows the activity list fetched from the server and opens the tapped activity's page in
 * WebViewActivity. The request is built on the UI thread from App's version, language, user jid
 * and token, then run on a background thread. Its result is posted back through mHandler, which
 * refills two parallel lists and notifies the adapter.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.calnovan.HttpDataHelper;
import net.dalrira.Activitys;
import net.dalrira.GetActivitysResult;
import net.dalrira.MissionHttpRqWrap;
import net.dalrira.WebPageConfig;

/**
 * The activity hall: the activity list from the server (HttpDataHelper.requestActivityList);
 * an activity opens its page in WebViewActivity.
 */
public class ActiveCenterActivity extends TitleBarActivity {

	/**
	 * Kept in step with names: entry i here is the activity whose name appears in row i, because
	 * both lists are filled in the same loop.
	 */
	private final ArrayList<Activitys> activitys = new ArrayList<Activitys>();
	private final ArrayList<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_active_center);
		setCenterTextViewMessage(R.string.string_active_center);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		adapter = new ArrayAdapter<String>(this, R.layout.item_active_center, R.id.tv_active_name, names);
		ListView listView = (ListView) findViewById(R.id.lv_active_center);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Activitys activity = activitys.get(position);
				WebPageConfig config = new WebPageConfig();
				config.setTitle(activity.getName());
				// The activity's redirect address becomes the page URL and its name becomes the
				// title, passed to WebViewActivity under the "config" extra.
				config.setUrl(activity.getRedirect());
				Intent intent = new Intent(ActiveCenterActivity.this, WebViewActivity.class);
				intent.putExtra("config", config);
				startMyActivity(intent);
			}
		});
		loadActivitys();
	}

	private void loadActivitys() {
		showLoadingProgress();
		// App fields are read here on the UI thread before the worker starts, and the final
		// request is then captured by the Runnable.
		final MissionHttpRqWrap request = new MissionHttpRqWrap();
		request.setVersion(App.curVersion);
		request.setLanguage(App.getCurrentLanguage());
		request.setUsername(App.myVcard.getJid());
		request.setToken(App.myAccount.getToken());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final GetActivitysResult result = HttpDataHelper.requestActivityList(request);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoadingProgress();
						// Both lists are cleared before the null check. A failed request, with a
						// null result or a null list, therefore leaves an empty list instead of
						// the old rows.
						activitys.clear();
						names.clear();
						if (result != null && result.getActivitysList() != null) {
							for (Activitys a : result.getActivitysList()) {
								activitys.add(a);
								names.add(a.getName());
							}
						}
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}
}

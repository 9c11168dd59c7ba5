/*
 * Searches for users by account id through broadcasts. search() sends ACTION_REQUEST_SEARCH_USER
 * with the trimmed key. searchReceiver, registered in onCreate and unregistered in onDestroy,
 * replaces the results with the "list" extra. Only the receiver dismisses the loading dialog that
 * search shows, so the dialog stays up until a result broadcast arrives. Tapping a result opens
 * HomepageActivity with that User.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.SearchResultAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.User;

/**
 * Find a user by account id (jabber:iq:moblove:vcard:search, type "uid"); a result opens the
 * user's home page.
 */
public class FindByAccountActivity extends TitleBarActivity {

	private EditText input;
	private final ArrayList<User> results = new ArrayList<User>();
	private SearchResultAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_find_by_account);
		setCenterTextViewMessage(R.string.string_find_by_account);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		input = (EditText) findViewById(R.id.et_find_account);
		adapter = new SearchResultAdapter(results, this);
		ListView listView = (ListView) findViewById(R.id.lv_find_result);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FindByAccountActivity.this, HomepageActivity.class);
				intent.putExtra("user", results.get(position));
				startMyActivity(intent);
			}
		});
		findViewById(R.id.btn_find_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		// The receiver is registered before the button can be pressed, so the reply to the first
		// search is not missed.
		registerReceiver(searchReceiver, new IntentFilter(Events.NOTIFY_UI_GET_SEARCH_RESULT));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws IllegalArgumentException if the receiver is not
			// registered. That error is only logged here.
			unregisterReceiver(searchReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void search() {
		String key = input.getText().toString().trim();
		// A blank or whitespace-only key sends nothing and shows no progress.
		if (TextUtils.isEmpty(key)) {
			return;
		}
		App.imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		showLoadingProgress();
		Intent intent = new Intent(Events.ACTION_REQUEST_SEARCH_USER);
		intent.putExtra("key", key);
		intent.putExtra("type", "uid");
		// The window bounds 0 and 19 are sent as strings, and no later page is requested from this
		// screen.
		intent.putExtra("start", "0");
		intent.putExtra("end", "19");
		sendBroadcast(intent);
	}

	private final BroadcastReceiver searchReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			dismissLoadingProgress();
			ArrayList<User> list = (ArrayList<User>) intent.getSerializableExtra("list");
			results.clear();
			// A missing list leaves results empty, which then shows the empty-text view.
			if (list != null) {
				results.addAll(list);
			}
			adapter.notifyDataSetChanged();
			findViewById(R.id.tv_find_empty).setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
		}
	};
}

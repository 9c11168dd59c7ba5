/*
 * Lists nearby people and loads more as the list is scrolled to its end. requestPage broadcasts a
 * range that starts at the number of users already held. handleGetNearByList appends the reply,
 * records whether more remain and clears the loading flag. Together the two flags keep at most one
 * request in flight and stop requests once the server reports no more.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.LookOrNearByAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.dalrira.Events;
import net.dalrira.LookUser;

/**
 * People nearby (jabber:iq:search:nearby), a page of PAGE_SIZE at a time; scrolling to the end
 * loads the next page while the server reports more.
 */
public class NearbyPeopleActivity extends TitleBarActivity {

	private static final int PAGE_SIZE = 20;

	private final ArrayList<LookUser> users = new ArrayList<LookUser>();
	private LookOrNearByAdapter adapter;
	/**
	 * Starts true so the first request goes out; after that it holds the server's last answer.
	 */
	private boolean hasMore = true;
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_nearby_people);
		setCenterTextViewMessage(R.string.string_nearby_people);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		adapter = new LookOrNearByAdapter(users, this, true);
		ListView listView = (ListView) findViewById(R.id.lv_nearby);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible. totalItemCount > 0 skips the empty list,
				// which the request made in onCreate already covers.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					requestPage();
				}
			}
		});
		showLoadingProgress();
		requestPage();
	}

	private void requestPage() {
		// onScroll calls this on every scroll step, so without this check the same range would be
		// requested many times.
		if (loading || !hasMore) {
			return;
		}
		loading = true;
		Intent intent = new Intent(Events.ACTION_REQUEST_TO_GET_FAXIAN_NEAR_DATA);
		intent.putExtra("gender", "");
		// The range follows what is already held; for example, with 20 users the request asks for
		// start "20" and end "40".
		intent.putExtra("start", String.valueOf(users.size()));
		intent.putExtra("end", String.valueOf(users.size() + PAGE_SIZE));
		intent.putExtra("time", "");
		sendBroadcast(intent);
	}

	@Override
	public void handleGetNearByList(ALXmppEvent event) {
		super.handleGetNearByList(event);
		dismissLoadingProgress();
		// Cleared before appending so the next scroll to the end can ask for the following page.
		loading = false;
		hasMore = event.getBoolean();
		ArrayList<LookUser> list = (ArrayList<LookUser>) event.getData();
		if (list != null) {
			users.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}
}

/*
 * Lists the ranking boards, each with its top users, and opens a board's full ranking when its row
 * is tapped. onCreate shows a spinner and broadcasts the request. The reply arrives in
 * handleGetRankTop3Data, which replaces the shared boards list and refreshes the adapter. Each row
 * maps to a BOARDS entry by its position.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.RankTop3Adapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.calnovan.ALXmppEvent;
import net.dalrira.Events;

/**
 * The ranking boards with their top three users (jabber:iq:moblove:rankingnew:toplist); a board
 * opens its full list in RankActivity.
 */
public class HotRankActivity extends TitleBarActivity {

	/** Board of each row, in the order RankTop3Adapter draws them. */
	private static final String[] BOARDS = { "nvshen", "fuhao", "shouhu", "meili" };

	/**
	 * The adapter draws this same list, so rows change by changing the list and calling
	 * notifyDataSetChanged.
	 */
	private final List<Map<String, Object>> boards = new ArrayList<Map<String, Object>>();
	private RankTop3Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_hot_rank);
		setCenterTextViewMessage(R.string.str_ranking);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		adapter = new RankTop3Adapter(this, boards);
		ListView listView = (ListView) findViewById(R.id.lv_hot_rank);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows past the four known boards open nothing; for example, row 1 opens
				// RankActivity with "fuhao".
				if (position < BOARDS.length) {
					Intent intent = new Intent(HotRankActivity.this, RankActivity.class);
					intent.putExtra("beforeEnterType", BOARDS[position]);
					startMyActivity(intent);
				}
			}
		});
		showLoadingProgress();
		sendBroadcast(new Intent(Events.ACTION_REQUEST_TO_GET_ALL_RANK_TOP3_DATA));
	}

	@Override
	public void handleGetRankTop3Data(ALXmppEvent event) {
		super.handleGetRankTop3Data(event);
		dismissLoadingProgress();
		List<Map<String, Object>> list = (List<Map<String, Object>>) event.getData();
		// Clearing before adding makes each reply replace the rows instead of appending to them,
		// and a null reply leaves the list empty.
		boards.clear();
		if (list != null) {
			boards.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}
}

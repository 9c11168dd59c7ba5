/*
 * Runs one round of the card screen over broadcasts. onCreate registers cardReceiver for the
 * join-result and choose-result actions, shows the loading dialog and broadcasts the join request.
 * A tap on a grid cell broadcasts the chosen position. Each reply carries a serialized
 * ChooiceCardInfo under "cardInfo", and showCards refills the cardNames list that backs the grid
 * adapter. The choosing flag allows only one pick in flight until a result arrives, and onDestroy
 * unregisters the receiver before broadcasting the exit request.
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
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.ChooiceCardInfo;
import net.dalrira.ChooiceCardInfoItem;
import net.dalrira.Events;

/**
 * The card game: joins (jabber:moblove:turncard:join), shows the cards and the cost, commits the
 * chosen card (turncard:commit) and shows the reward; leaving exits the game (turncard:exit).
 */
public class SwipeCardActivityBefore extends TitleBarActivity {

	/** Cards of a round, as the server deals them. */
	private static final int CARD_COUNT = 3;

	private TextView tvMessage;
	/**
	 * Backing list of cardAdapter; showCards changes it in place, so the grid picks up the change
	 * after notifyDataSetChanged without a new adapter.
	 */
	private final ArrayList<String> cardNames = new ArrayList<String>();
	private ArrayAdapter<String> cardAdapter;
	/**
	 * Set on a tap and cleared only when a choose result arrives; while it is set, further taps
	 * are ignored.
	 */
	private boolean choosing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_swipe_card_before);
		setCenterTextViewMessage(R.string.string_swipe_card);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		tvMessage = (TextView) findViewById(R.id.tv_swipe_card_message);
		cardAdapter = new ArrayAdapter<String>(this, R.layout.item_swipe_card, R.id.tv_swipe_card, cardNames);
		GridView grid = (GridView) findViewById(R.id.gv_swipe_card);
		grid.setAdapter(cardAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!choosing) {
					choosing = true;
					showLoadingProgress();
					Intent intent = new Intent(Events.ACTION_REQUEST_TO_CHOOICE_CARD);
					// The position goes out as a string, e.g. the middle of three cards is sent as
					// "1".
					intent.putExtra("cardIndex", String.valueOf(position));
					sendBroadcast(intent);
				}
			}
		});
		// The receiver is registered before the join broadcast below, so it is already listening
		// when the reply comes back.
		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_CHOOICE_CARD_JOIN_RESULT);
		filter.addAction(Events.NOTIFY_UI_CHOOICE_CARD_RESULT);
		registerReceiver(cardReceiver, filter);
		showLoadingProgress();
		sendBroadcast(new Intent(Events.ACTION_REQUEST_TO_JOIN_CHOOICE_CARD));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered; catching it lets teardown
		// go on so the exit broadcast is still sent.
		try {
			unregisterReceiver(cardReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendBroadcast(new Intent(Events.ACTION_REQUEST_TO_EXIT_CHOOICE_CARD));
	}

	private void showCards(ChooiceCardInfo info) {
		cardNames.clear();
		if (info.getCardInfoItemList() != null) {
			for (ChooiceCardInfoItem item : info.getCardInfoItemList()) {
				// A card shows its reward text, or its number when the reward is empty, e.g. a
				// card with an empty reward and number 5 shows "5".
				cardNames.add(TextUtils.isEmpty(item.getReward()) ? String.valueOf(item.getNumber()) : item.getReward());
			}
		} else {
			// the join reply holds only the cost: the cards lie face down until one is chosen
			for (int i = 0; i < CARD_COUNT; i++) {
				cardNames.add("?");
			}
		}
		cardAdapter.notifyDataSetChanged();
	}

	private final BroadcastReceiver cardReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The dialog is dismissed before the null check, so a reply without cardInfo still
			// clears the spinner and changes nothing else.
			dismissLoadingProgress();
			ChooiceCardInfo info = (ChooiceCardInfo) intent.getSerializableExtra("cardInfo");
			if (info == null) {
				return;
			}
			// Join replies set up the round; the only other action the filter admits is the choose
			// result.
			if (Events.NOTIFY_UI_CHOOICE_CARD_JOIN_RESULT.equals(intent.getAction())) {
				if (info.getErrorCode() != null) {
					// the server refused the round: too few jindou for its cost
					tvMessage.setText(R.string.balance_not_enough_message);
					return;
				}
				// e.g. a spend of 10 shows the spend label, a space, then "10".
				tvMessage.setText(getString(R.string.string_spend) + " " + info.getSpend());
				showCards(info);
			} else {
				// Taps are re-enabled whatever the pick won.
				choosing = false;
				// The reward text is preferred; when it is empty, the server's message is shown
				// instead.
				tvMessage.setText(TextUtils.isEmpty(info.getSelecard_reward()) ? info.getMessage()
						: info.getSelecard_reward());
				// Only a non-empty card list redraws the grid, so a result without cards leaves
				// the face-down cards as they were.
				if (info.getCardInfoItemList() != null && !info.getCardInfoItemList().isEmpty()) {
					showCards(info);
				}
			}
		}
	};
}

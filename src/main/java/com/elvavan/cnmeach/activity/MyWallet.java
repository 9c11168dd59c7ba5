/*
 * Shows the user's gold, yuanbao and points, together with either the recharge offers or the
 * points history. onCreate fills the balances from App.myVcard and registers walletReceiver for
 * the points, points-history and recharge-success notices. It then asks for the points total and
 * for one of the two lists. Recharge offers come back through handleChargeItemsInfo as one row per
 * amount. Each row is tagged with its RechargeItem, so buyClickListener can pass that item to
 * ChargeComfirmActivity. The receiver stays registered until onDestroy.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltenor.view.tableview.AlipayRechrageItem;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.MyPointsListAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;
import net.dalrira.ChargeAmoutItem;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.RechargeItem;

/**
 * My wallet: the gold, yuanbao and points balances, the recharge amounts
 * (jabber:moblove:charge:amount:list, each opens ChargeComfirmActivity) and, with the "toPoint"
 * extra, the points history.
 */
public class MyWallet extends TitleBarActivity {

	private TextView tvGold, tvYuanbao, tvPoints;
	private LinearLayout rechargeLayout;
	private ListView pointsListView;
	private final ArrayList<Gifts> pointsList = new ArrayList<Gifts>();
	private MyPointsListAdapter pointsAdapter;
	/**
	 * Set from the "toPoint" extra; when true, the points history replaces the recharge rows and
	 * is the list that gets requested.
	 */
	private boolean toPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toPoint = getIntent().getBooleanExtra("toPoint", false);
		setTitleBarActivityContentView(R.layout.activity_my_wallet);
		setCenterTextViewMessage(R.string.string_my_wallet);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		tvGold = (TextView) findViewById(R.id.tv_wallet_gold);
		tvYuanbao = (TextView) findViewById(R.id.tv_wallet_yuanbao);
		tvPoints = (TextView) findViewById(R.id.tv_wallet_points);
		rechargeLayout = (LinearLayout) findViewById(R.id.ll_wallet_recharge);
		pointsListView = (ListView) findViewById(R.id.lv_wallet_points);
		pointsAdapter = new MyPointsListAdapter(pointsList, this);
		pointsListView.setAdapter(pointsAdapter);
		if (toPoint) {
			rechargeLayout.setVisibility(View.GONE);
			pointsListView.setVisibility(View.VISIBLE);
		} else {
			pointsListView.setVisibility(View.GONE);
		}
		// Shows the balances held in App.myVcard right away; the points text is replaced when the
		// points notice arrives.
		showBalance();

		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_MY_POINTS);
		filter.addAction(Events.NOTIFY_UI_GET_MY_POINTS_LIST);
		filter.addAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
		// The receiver is registered before the requests below go out, so it is in place when
		// their replies come.
		registerReceiver(walletReceiver, filter);

		sendBroadcast(new Intent(Events.ACTION_REQUEST_MY_POINTS));
		if (toPoint) {
			Intent history = new Intent(Events.ACTION_REQUEST_MY_POINTS_HISTORY);
			history.putExtra("startIndex", 0);
			// Asks for the first slice of history, entries 0 to 20.
			history.putExtra("endIndex", 20);
			sendBroadcast(history);
		} else if (TalreraService.adapter != null) {
			// This line runs only when the service adapter exists; without the adapter no spinner
			// is shown and no recharge rows are requested.
			showLoadingProgress();
			TalreraService.adapter.xmppRequestNewRechargeList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered, and the catch keeps
		// onDestroy from failing in that case.
		try {
			unregisterReceiver(walletReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showBalance() {
		tvGold.setText(getString(R.string.silver_ingots) + ":" + App.myVcard.getMyGold());
		tvYuanbao.setText(getString(R.string.string_yuanbao) + ":" + App.myVcard.getMyYuanbao());
		tvPoints.setText(App.myVcard.getMyPoint());
	}

	/**
	 * Reply to jabber:moblove:charge:amount:list: one row per recharge amount.
	 */
	@Override
	public void handleChargeItemsInfo(ALXmppEvent event) {
		super.handleChargeItemsInfo(event);
		dismissLoadingProgress();
		ChargeAmoutItem amounts = (ChargeAmoutItem) event.getData();
		// A reply without items leaves the current rows as they are.
		if (amounts == null || amounts.getCrgItems() == null) {
			return;
		}
		// Old rows are removed first, so a repeated reply replaces the offers rather than
		// appending to them.
		rechargeLayout.removeAllViews();
		for (RechargeItem item : amounts.getCrgItems()) {
			AlipayRechrageItem row = new AlipayRechrageItem(this);
			row.setGold(item.getGold());
			row.setPrice(item.getRmb());
			// A missing award text is shown as an empty string.
			row.setPrecent(item.getAwarddesc() == null ? "" : item.getAwarddesc());
			// The row's tag carries its RechargeItem, which buyClickListener reads back with
			// getTag.
			row.setBuyClickTag(item);
			row.setBuyClickListener(buyClickListener);
			rechargeLayout.addView(row);
		}
	}

	private final View.OnClickListener buyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyWallet.this, ChargeComfirmActivity.class);
			intent.putExtra("item", (RechargeItem) v.getTag());
			startMyActivity(intent);
		}
	};

	private final BroadcastReceiver walletReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Events.NOTIFY_UI_GET_MY_POINTS.equals(action)) {
				String points = intent.getStringExtra("points");
				// A points notice without a "points" extra leaves the shown value unchanged.
				if (points != null) {
					tvPoints.setText(points);
				}
			} else if (Events.NOTIFY_UI_GET_MY_POINTS_LIST.equals(action)) {
				ArrayList<Gifts> list = (ArrayList<Gifts>) intent.getSerializableExtra("list");
				// Each history notice replaces the list, and a notice without a "list" extra
				// empties it.
				pointsList.clear();
				if (list != null) {
					pointsList.addAll(list);
				}
				pointsAdapter.notifyDataSetChanged();
			} else if (Events.NOTIFY_UI_RECHARGE_SUCCESS.equals(action)) {
				// Redraws all three balances from App.myVcard.
				showBalance();
			}
		}
	};
}

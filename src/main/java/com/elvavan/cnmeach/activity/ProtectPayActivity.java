/*
 * Lets the user pick a VIP package from a price list and buy it. onCreate registers buyReceiver
 * for the success and failure notices and then asks for the prices. handleVipPriceList fills the
 * shared list and selects the first row. The pay button broadcasts the chosen price's id, and
 * buyReceiver ends the flow: success shows a toast, requests the user's VIP data and closes, while
 * failure opens the wallet.
 */
package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.ProtectPriceAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.dalrira.Events;
import net.dalrira.PriceInfo;
import net.dalrira.User;

/**
 * Buys a VIP package (type TYPE_VIP): the VIP prices (jabber:vip:buyitem:list) and the purchase
 * (ACTION_REQUEST_BUY_VIP_PACKAGE); a refused purchase (405) leads to MyWallet.
 */
public class ProtectPayActivity extends TitleBarActivity {

	public static final int TYPE_VIP = 1;

	private final ArrayList<PriceInfo> prices = new ArrayList<PriceInfo>();
	private ProtectPriceAdapter priceAdapter;
	/**
	 * Index into prices of the chosen row, reset to 0 when a new list arrives.
	 */
	private int selected = 0;

	public static void startPay(Context context, int type, User user) {
		Intent intent = new Intent(context, ProtectPayActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("user", user);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_protect_pay);
		setCenterTextViewMessage(R.string.string_buy_vip);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		priceAdapter = new ProtectPriceAdapter(this, prices, this);
		ListView priceList = (ListView) findViewById(R.id.lv_pay_price);
		priceList.setAdapter(priceAdapter);
		priceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected = position;
				priceAdapter.changeSelected(position);
			}
		});
		findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no prices loaded the button does nothing.
				if (selected < prices.size()) {
					showLoadingProgress();
					Intent intent = new Intent(Events.ACTION_REQUEST_BUY_VIP_PACKAGE);
					intent.putExtra("id", prices.get(selected).getId());
					sendBroadcast(intent);
				}
			}
		});
		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_BUY_VIP_PACKAGE_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_BUY_VIP_PACKAGE_FAIL);
		// The receiver stays registered until onDestroy, so a purchase result is heard for as long
		// as the screen exists.
		registerReceiver(buyReceiver, filter);
		showLoadingProgress();
		sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_VIP_PRICE_LIST));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver is not registered, and the catch keeps
			// onDestroy from failing.
			unregisterReceiver(buyReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleVipPriceList(ALXmppEvent event) {
		super.handleVipPriceList(event);
		dismissLoadingProgress();
		ArrayList<PriceInfo> list = (ArrayList<PriceInfo>) event.getData();
		prices.clear();
		if (list != null) {
			prices.addAll(list);
		}
		// The first row is chosen after every reply, so an index left from an older list cannot
		// point past the new list's end.
		selected = 0;
		priceAdapter.changeSelected(0);
	}

	private final BroadcastReceiver buyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both notices end the wait, so the spinner is dismissed before the branch.
			dismissLoadingProgress();
			if (Events.NOTIFY_UI_BUY_VIP_PACKAGE_SUCCESS.equals(intent.getAction())) {
				MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_buy_vip_success));
				sendBroadcast(new Intent(Events.ACTION_REQUEST_TO_GET_MY_VIP));
				finish();
			} else {
				// The receiver listens for only two actions, so this branch handles the failure
				// notice.
				startMyActivity(new Intent(ProtectPayActivity.this, MyWallet.class));
			}
		}
	};
}

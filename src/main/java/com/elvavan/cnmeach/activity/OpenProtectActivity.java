/*
 * Lets the user guard another user by choosing one of the offered prices and bidding with it.
 * onCreate needs a User extra and then asks for the price list and for that user's privilege list.
 * The price reply arrives through onEventMainThread and the privilege reply through
 * handleGetPrivilegeList, and each reply replaces its own list. The button bids the selected price
 * through sendGuardBid. handleProtect then turns the reply code into closing the screen, opening
 * the wallet or showing a toast.
 */
package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.PrivilegeListAdapter;
import com.elvavan.cnmeach.adapter.ProtectPriceAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.calnovan.ALXmlCreator;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.AlXmlTag;
import net.calnovan.XmppDomainConfigure;
import net.dalrira.Events;
import net.dalrira.PriceInfo;
import net.dalrira.ProtectPrivilegeInfo;
import net.dalrira.User;

/**
 * Guard a user: the guard prices (jabber:moblove:loveprotect:price) and privileges
 * (loveprotect:privilege); the chosen price is bid with jabber:iq:moblove:guard:bid. A refused
 * bid for lack of balance (-3) leads to MyWallet.
 */
public class OpenProtectActivity extends TitleBarActivity {

	private User user;
	private final ArrayList<PriceInfo> prices = new ArrayList<PriceInfo>();
	private final ArrayList<ProtectPrivilegeInfo> privileges = new ArrayList<ProtectPrivilegeInfo>();
	private ProtectPriceAdapter priceAdapter;
	private PrivilegeListAdapter privilegeAdapter;
	/**
	 * Index into prices of the chosen row; it is reset to 0 on every price reply.
	 */
	private int selected = 0;

	public static void openingProtect(Context context, User user) {
		Intent intent = new Intent(context, OpenProtectActivity.class);
		intent.putExtra("user", user);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = (User) getIntent().getSerializableExtra("user");
		if (user == null) {
			// Without a target user the screen closes before any view or request is set up.
			finish();
			return;
		}
		setTitleBarActivityContentView(R.layout.activity_open_protect);
		setCenterTextViewMessage(R.string.string_protect);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);

		priceAdapter = new ProtectPriceAdapter(this, prices, this);
		ListView priceList = (ListView) findViewById(R.id.lv_protect_price);
		priceList.setAdapter(priceAdapter);
		priceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Keeps the index here for the bid and tells the adapter which row to mark.
				selected = position;
				priceAdapter.changeSelected(position);
			}
		});
		privilegeAdapter = new PrivilegeListAdapter(privileges, this);
		((ListView) findViewById(R.id.lv_protect_privilege)).setAdapter(privilegeAdapter);
		findViewById(R.id.btn_open_protect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no prices loaded, or an index past the list's end, a tap sends nothing.
				if (selected < prices.size()) {
					sendGuardBid(prices.get(selected));
				}
			}
		});

		// Only the price reply dismisses this spinner; the privilege reply does not touch it.
		showLoadingProgress();
		Intent priceIntent = new Intent(Events.ACTION_REQUEST_PROTECT_PRICE_LIST_NEW);
		priceIntent.putExtra("level", 0);
		sendBroadcast(priceIntent);
		Intent privilegeIntent = new Intent(Events.ACTION_REQUEST_PRIVILEGE_LIST);
		privilegeIntent.putExtra("jid", user.getJid());
		sendBroadcast(privilegeIntent);
	}

	private void sendGuardBid(PriceInfo price) {
		showLoadingProgress();
		ArrayList<AlXmlTag> tags = new ArrayList<AlXmlTag>();
		AlXmlTag target = new AlXmlTag("target");
		target.setText(user.getJid());
		tags.add(target);
		AlXmlTag gold = new AlXmlTag("gold");
		// The string concatenation turns the numbers into text for the request, and the gold tag
		// carries the price's getRmb value.
		gold.setText("" + price.getRmb());
		tags.add(gold);
		AlXmlTag index = new AlXmlTag("goldindex");
		index.setText("" + price.getIndex());
		tags.add(index);
		// The set IQ is addressed to the domain configured for the bid namespace.
		ALXmlCreator.sendXmppRequest(ALXmlCreator.createSetIqXml(tags,
				XmppDomainConfigure.getALXmppDomainConfig().getDomainByNameSpace("jabber:iq:moblove:guard:bid"),
				"jabber:iq:moblove:guard:bid"));
	}

	/** The price list has no hook of its own in BaseActivity. */
	@Override
	public void onEventMainThread(ALXmppEvent event) {
		super.onEventMainThread(event);
		// Every event passes through here after the base handling, but only the new price list is
		// acted on.
		if (event.getType() == ALXmppEventType.GET_PRICE_LIST_NEW) {
			dismissLoadingProgress();
			ArrayList<PriceInfo> list = (ArrayList<PriceInfo>) event.getData();
			prices.clear();
			if (list != null) {
				prices.addAll(list);
			}
			// Each new list starts with its first row chosen.
			selected = 0;
			priceAdapter.changeSelected(0);
		}
	}

	@Override
	public void handleGetPrivilegeList(ALXmppEvent event) {
		super.handleGetPrivilegeList(event);
		ArrayList<ProtectPrivilegeInfo> list = (ArrayList<ProtectPrivilegeInfo>) event.getData();
		// Each reply replaces the privileges, and a null reply empties them.
		privileges.clear();
		if (list != null) {
			privileges.addAll(list);
		}
		privilegeAdapter.notifyDataSetChanged();
	}

	@Override
	public void handleProtect(ALXmppEvent event) {
		super.handleProtect(event);
		dismissLoadingProgress();
		int code = event.getResponseCode();
		// Code 0 shows the success toast and closes the screen with RESULT_OK.
		if (code == 0) {
			MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_protect_success));
			setResult(RESULT_OK);
			finish();
		} else if (code == -3) {
			startMyActivity(new Intent(this, MyWallet.class));
		} else {
			// Any other code shows the text carried by the event.
			MyToastUtil.getInstance().showToastOnCenter(event.getStrData1());
		}
	}
}

/*
 * A balance banner that inflates money_banner, shows the user's gold and yuanbao values from
 * App.myVcard, and opens the MyWallet screen from its charge button. The charge action starts the
 * wallet from whichever activity ActivityManager reports as current and then dismisses the popup
 * in window, if a caller has assigned one.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

public class MoneyBannerView extends RelativeLayout {

	private LayoutInflater inflater;
	private TextView my_gold,my_yinbi;
	/**
	 * Assigned by the code that hosts the banner in a popup; while it is null the charge button
	 * only starts the wallet.
	 */
	public PopupWindow window;
	public MoneyBannerView(Context context) {
		super(context);
		init(context);
	}

	public MoneyBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MoneyBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.money_banner, this);
		findViewById(R.id.charge_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ALLog.e("charge_btncharge_btncharge_btncharge_btncharge_btn");
				BaseActivity curActivity = ActivityManager.getActivityManager().getCurrentActivity();
				// With no current activity the click does nothing, and the popup stays open.
				if (curActivity != null) {
					Intent i = new Intent();
					i.setClass(curActivity, MyWallet.class);
					curActivity.startMyActivity(i);
					if (window!=null) {
						window.dismiss();
					}
				}
			}
		});
		my_gold=(TextView) findViewById(R.id.my_gold);
		my_yinbi=(TextView) findViewById(R.id.my_yinbi);
		// The values are read once here; call updateMoney again after the balance changes.
		updateMoney();
	}
	
	public void setBannerBg(int resId){
		findViewById(R.id.my_balance_layout).setBackgroundResource(resId);
	}
	public void updateMoney() {
		my_gold.setText(App.myVcard.getMyGold());
		my_yinbi.setText(App.myVcard.getMyYuanbao());
	}

	/**
	 * Runs the same charge action as the listener set in init when given the charge_btn view; any
	 * other id is ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.charge_btn:
			ALLog.e("charge_btncharge_btncharge_btncharge_btncharge_btn");
			BaseActivity curActivity1 = ActivityManager.getActivityManager().getCurrentActivity();
			if (curActivity1 != null) {
				Intent i = new Intent();
				i.setClass(curActivity1, MyWallet.class);
				curActivity1.startMyActivity(i);
				if (window!=null) {
					window.dismiss();
				}
			}
			break;
		default:
			break;
		}
	}
	
}

/*
 * A recharge row built in code from a Context. initView inflates alipay_item_layout into this view
 * and looks up the gold text, price button, precent text and two plain views, all public so
 * callers can adjust them directly. The setters only write text, and clicks are handled on the
 * price button.
 */
package com.caltenor.view.tableview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.xiaolianai.R;

public class AlipayRechrageItem extends RelativeLayout {
	private Context context;
	private LayoutInflater inflater;

	public TextView gold;
	public AutoBgButton price;
	public TextView precent;
	public View center;
	public View precent_icon;

	public AlipayRechrageItem(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.alipay_item_layout, this);
		gold = (TextView) findViewById(R.id.tv_love_coin);
		price = (AutoBgButton) findViewById(R.id.price);
		precent = (TextView) findViewById(R.id.precent);
		center = (View) findViewById(com.allen.library.R.id.center);
		precent_icon = (View) findViewById(R.id.precent_icon);
	}

	public void setGold(String gold) {
		this.gold.setText(gold);
	}

	public void setPrice(String price) {
		this.price.setText(price);
	}

	public void setPrecent(String precent) {
		this.precent.setText(precent);
	}

	/**
	 * The tag is stored on the price button. A single listener passed to setBuyClickListener can
	 * therefore call getTag() on the clicked view to tell which row was tapped.
	 */
	public void setBuyClickTag(Object object) {
		price.setTag(object);
	}

	public void setBuyClickListener(OnClickListener clickListener) {
		price.setOnClickListener(clickListener);
	}

}

/*
 * Consumption-record row that inflates its layout into itself and exposes the action text, consume
 * text and divider views for the caller to fill.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

public class ConsumptionItem extends RelativeLayout {

	public TextView viewActionInfo;
	public TextView viewConsumeInfo;
	public View splite;

	public ConsumptionItem(Context context) {
		super(context);
		// App.layoutinflater must be initialized before any row is built.
		App.layoutinflater.inflate(R.layout.consumption_records_item, this);
		viewActionInfo = (TextView) findViewById(R.id.view_action_info);
		viewConsumeInfo = (TextView) findViewById(R.id.view_consume_info);
		splite = findViewById(R.id.splite);
	}

}

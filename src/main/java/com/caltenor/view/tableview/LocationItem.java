/*
 * A location row built in code. init inflates location_item into this view and exposes its jumper
 * image and location text as public fields. There are no setters, so callers fill those fields
 * directly.
 */
package com.caltenor.view.tableview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.xiaolianai.R;

public class LocationItem extends RelativeLayout {
	private LayoutInflater inflater;
	private Context context;
	public ImageView mJumper;
	public TextView mLocation;

	public LocationItem(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.location_item, this);
		mJumper = (ImageView) findViewById(R.id.jumper);
		mLocation = (TextView) findViewById(R.id.location);
	}

}

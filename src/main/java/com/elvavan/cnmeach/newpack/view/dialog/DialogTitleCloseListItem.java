/*
 * A dialog list row holding a title and a checkbox, both public for callers to set.
 */
package com.elvavan.cnmeach.newpack.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

/**
 * 对话框列表项,包含标题和复选框.
 */
public class DialogTitleCloseListItem extends RelativeLayout {

	public TextView titleView;
	public CheckBox closeBox;
	
	public DialogTitleCloseListItem(Context context) {
		super(context);
		// The inflater comes from App.ctx rather than the context argument, which is only passed
		// to the superclass.
		LayoutInflater inflater = (LayoutInflater) App.ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.dialog_title_close_list_item, this);
		
		titleView = (TextView) findViewById(R.id.title_view);
		closeBox = (CheckBox) findViewById(R.id.close_box);
	}
}

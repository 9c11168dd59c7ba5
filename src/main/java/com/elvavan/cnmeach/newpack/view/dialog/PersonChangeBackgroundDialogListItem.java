/*
 * A dialog list row with an icon and a title, inflated into itself and exposed as public fields.
 */
package com.elvavan.cnmeach.newpack.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

public class PersonChangeBackgroundDialogListItem extends RelativeLayout {

	public ImageView iconView;
	public TextView titleView;
	
	public PersonChangeBackgroundDialogListItem(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) App.ctx
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// With this as root and attaching enabled, inflate returns this view, so view.findViewById
		// searches the same children as findViewById.
		View view = inflater.inflate(R.layout.person_change_background_dialog_list_item, this);
		
		iconView = (ImageView)view.findViewById(R.id.icon_view);
		titleView = (TextView) view.findViewById(R.id.title_view);
	}

}

/*
 * A list header row that inflates a title layout into itself on construction and binds its single
 * TextView. setTitle writes the given string, or clears the title for null or empty input.
 */
package com.caltenor.view.tableview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.xiaolianai.R;

public class ALBasicListTitleItem extends RelativeLayout {
	private Context context;
	private LayoutInflater inflater;
	public TextView tv_title;

	public ALBasicListTitleItem(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ALBasicListTitleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.basic_normal_list_title_item,
				this);
		// The id constant is taken from com.yalantis.ucrop.R, and findViewById returns null if the
		// inflated layout has no view with that id.
		tv_title = (TextView) findViewById(com.yalantis.ucrop.R.id.tv_title);
	}

	public void setTitle(String str) {
		// Null and empty input both set "", so an earlier title never lingers.
		if (!TextUtils.isEmpty(str)) {
			tv_title.setText(str);
		} else {
			tv_title.setText("");
		}
	}

}

/*
 * Full-width popup that inflates pop_protect and shows the string given at construction in its
 * text view once setText is called.
 */
package com.elvavan.cnmeach.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

public class ProtectPopwindow extends PopupWindow {
	private TextView textView;
	private String text = "";

	public ProtectPopwindow(String text) {
		this.text = text;
		View contentView = App.layoutinflater.inflate(R.layout.pop_protect, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		// A PopupWindow only dismisses on outside touches when it has a background, hence the
		// empty BitmapDrawable.
		setBackgroundDrawable(new BitmapDrawable());

		textView = (TextView) contentView.findViewById(cn.sh.R.id.text);

	}

	public void setText() {
		textView.setText(text);
	}

}

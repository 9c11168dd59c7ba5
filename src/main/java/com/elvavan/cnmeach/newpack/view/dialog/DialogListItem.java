/*
 * Builds one row of a list dialog by inflating a layout into this RelativeLayout. It keeps public
 * references to the row's label and checkbox, which callers set directly.
 */
package com.elvavan.cnmeach.newpack.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

/**
 * <DialogListItem　是弹出框，ListItem的　内部View，可以根据自己的需要来　修改内部View>
 * 
 */
public class DialogListItem extends RelativeLayout {

	public TextView mItemName;
	public CheckBox mItemBox;

	public DialogListItem(Context context)
    {
        super(context);
        // The inflater comes from the application context App.ctx rather than from the context
        // passed in, so the inflated views are created with that application context.
        LayoutInflater inflater = (LayoutInflater) App.ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's views as children, which lets
        // the findViewById calls below find item_text and item_box.
        inflater.inflate(R.layout.dialog_list_item, this);
        mItemName = (TextView) findViewById(R.id.item_text);
        mItemBox = (CheckBox) findViewById(R.id.item_box);
    }

}

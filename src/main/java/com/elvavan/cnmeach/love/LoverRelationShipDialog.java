/*
 * Dialog subclass that passes the given context and theme to the Dialog constructor and adds no
 * behaviour of its own.
 */
package com.elvavan.cnmeach.love;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class LoverRelationShipDialog extends Dialog {

    private TextView mTvOk, mTvNo;
    private Context mContext;
    private View.OnClickListener mListener;


    public LoverRelationShipDialog(Context context, int theme) {
        super(context, theme);

    }
}

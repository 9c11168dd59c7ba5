/*
 * List row that inflates always_use_word_item into itself through the app-wide inflater and
 * exposes its TextView for the caller to fill.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

public class AlwaysUseWordItem extends RelativeLayout {

    public TextView tvAlwaysUseWord;

    public AlwaysUseWordItem(Context context) {
        super(context);
        App.layoutinflater.inflate(R.layout.always_use_word_item, this);
        tvAlwaysUseWord = (TextView) findViewById(R.id.tv_always_use_word);
    }
}

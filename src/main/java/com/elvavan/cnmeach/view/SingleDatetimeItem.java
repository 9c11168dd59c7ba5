/*
 * Inflates single_datetime_item into this RelativeLayout through the shared App.layoutinflater and
 * exposes its view_datetime TextView for callers to fill.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

public class SingleDatetimeItem extends RelativeLayout {
    
    public TextView viewDatetime;
    
    public SingleDatetimeItem(Context context) {
        super(context);
        
        App.layoutinflater.inflate(R.layout.single_datetime_item, this);
        viewDatetime = (TextView)this.findViewById(R.id.view_datetime);
    }

}

/*
 * Builds one location search row by inflating location_item into itself through the shared
 * App.layoutinflater. The jumper image and the location text are exposed as public fields for
 * callers to fill.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

/**
 * 自定义的地点搜索的item
 *
 */
public class LocationItem extends RelativeLayout {

    public ImageView mJumper;
    public TextView mLocation;

    public LocationItem(Context context) {
        super(context);
        App.layoutinflater.inflate(R.layout.location_item, this);
        mJumper = (ImageView) this.findViewById(R.id.jumper);
        mLocation = (TextView) this.findViewById(R.id.location);
    }

}

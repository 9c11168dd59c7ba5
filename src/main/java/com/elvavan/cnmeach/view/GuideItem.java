/*
 * Builds one guide page by inflating guide_item into itself through the shared App.layoutinflater.
 * The page image and the enter button are exposed as public fields, so callers can set the picture
 * and the button's handling.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

/**
 * 引导页自定义的 View
 *
 */
public class GuideItem extends RelativeLayout {

    public Button btnEnter;
    public ImageView ivGuide;

    public GuideItem(Context context) {
        super(context);
        // Inflating with this as root attaches the layout directly under this RelativeLayout, so
        // the lookups below find its views.
        App.layoutinflater.inflate(R.layout.guide_item, this);

        ivGuide = (ImageView) findViewById(R.id.iv_guide_item);
        btnEnter =  (Button) findViewById(R.id.btn_enter);
        ivGuide.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

}

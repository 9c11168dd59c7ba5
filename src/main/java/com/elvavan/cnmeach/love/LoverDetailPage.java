/*
 * Page transformer that shrinks ViewPager pages as they move away from the centre: scale falls
 * linearly from 1.0 at position 0 to 0.9 at position ±1 and beyond.
 */
package com.elvavan.cnmeach.love;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * viewpage设置动画类
 *
 */

public class LoverDetailPage implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.9f;
    public static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        //放大还是缩小
        float tempScale = position < 0 ? 1 + position : 1 - position;
        final float slope = (MAX_SCALE - MIN_SCALE) / 1.0f;
        final float scaleValue = MIN_SCALE + tempScale * slope;
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);

        // Below KitKat the parent is asked to lay out again after the scale change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            page.getParent().requestLayout();
        }
    }

}

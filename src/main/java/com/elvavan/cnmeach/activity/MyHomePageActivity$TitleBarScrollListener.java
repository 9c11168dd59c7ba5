/*
 * Scroll listener that sets MyHomePageActivity's topLayout background on every scroll change,
 * judged only by the new vertical offset y.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.view.ListenerScrollView;
import com.elvavan.xiaolianai.R;

/**
 * Title bar gets a solid color once scrolled more than 100 pixels, and is transparent otherwise.
 */
class MyHomePageActivity$TitleBarScrollListener implements ListenerScrollView.ScrollViewListener {
    final MyHomePageActivity activity;

    MyHomePageActivity$TitleBarScrollListener(MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void onScrollChanged(ListenerScrollView scrollView,
                                int x, int y, int oldX, int oldY) {
        // Boundary example: y = 100 still clears the background, while y = 101 paints
        // homepage_text_color. The x value and the old offsets are ignored.
        if ((y > 100)) {
            this.activity.topLayout.setBackgroundColor(this.activity.getResources().getColor(
                    R.color.homepage_text_color));
        } else {
            // Passing null removes the background altogether instead of applying a transparent
            // color.
            this.activity.topLayout.setBackgroundDrawable(null);
        }
    }
}

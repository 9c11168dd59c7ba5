/*
 * Callback that receives the built photo grid, its image count and its paths.
 */
package com.elvavan.cnmeach.moment.list;

import android.view.View;

public interface ItemViewListener {
    View getView(View parent, int count, String[] images);
}

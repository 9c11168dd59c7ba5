/*
 * Supplies a plain ListView as the refreshable content and lets a pull start only when the list is
 * empty, or when it shows its first row and that row is not scrolled above the list's top padding.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh wrapper around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        // The list is built from the wrapper's own attributes, id included, so the id is cleared
        // to keep it from duplicating the wrapper's.
        lv.setId(View.NO_ID);
        return lv;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView lv = getRefreshableView();
        if (lv.getCount() == 0) {
            return true;
        }
        if (lv.getFirstVisiblePosition() == 0) {
            View first = lv.getChildAt(0);
            return first == null || first.getTop() >= lv.getPaddingTop();
        }
        return false;
    }
}

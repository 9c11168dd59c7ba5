package com.elvavan.cnmeach.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of the props mall (the mall and my props); a pager over fixed views like RankAdapter.
 */
public class PropsMallMainViewAdapter extends RankAdapter {

    /**
     * Adds nothing to RankAdapter. The list order is the page order.
     */
    public PropsMallMainViewAdapter(List<View> views) {
        super(views);
    }
}

package com.elvavan.cnmeach.adapter;

/**
 * List adapter for the pull-to-refresh-and-load-more lists: getRealCount gives the number of data
 * items loaded so far, from which the next page is requested.
 */
public class NewViewAdapter extends ViewAdapter {

    /**
     * Data items held; the row count unless a subclass shows several items per row.
     */
    public int getSize() {
        return getCount();
    }

    /**
     * Items loaded so far; the next load-more starts at this index.
     */
    public int getRealCount() {
        // This follows getSize, so a subclass that overrides getSize also moves the load-more
        // index.
        return getSize();
    }
}

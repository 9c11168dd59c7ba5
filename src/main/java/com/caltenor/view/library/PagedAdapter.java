package com.caltenor.view.library;

import android.widget.BaseAdapter;

/**
 * Adapter that gives a PagedView its pages: one view per position.
 */
public abstract class PagedAdapter extends BaseAdapter {
}

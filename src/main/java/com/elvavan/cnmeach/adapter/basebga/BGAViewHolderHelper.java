/*
 * Finds child views of one row view by id and remembers each result, so findViewById runs once per
 * id for the life of the row.
 */
package com.elvavan.cnmeach.adapter.basebga;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

/**
 * Finds and caches the child views of one item view by id.
 */
public class BGAViewHolderHelper {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    public BGAViewHolderHelper(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A null lookup is stored too, but get returns null for it, so an id missing from the
        // layout is searched again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: a wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }
}

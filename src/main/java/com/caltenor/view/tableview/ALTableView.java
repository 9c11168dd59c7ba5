package com.caltenor.view.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical table of rows (ViewItem) and separators (segmentations). Rows and separators are
 * queued with addViewItem/addSegmentations and shown by commit. A tap on a clickable row calls the
 * click listener with the row's index, counted over rows only (separators have no index).
 */
public class ALTableView extends LinearLayout {

    public interface ALTableViewClickListener {
        void onClick(int index);
    }

    private final List<IListItem> mItemList = new ArrayList<IListItem>();
    private ALTableViewClickListener mClickListener;

    public ALTableView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public ALTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setClickListener(ALTableViewClickListener listener) {
        mClickListener = listener;
    }

    public void addViewItem(ViewItem itemView) {
        mItemList.add(itemView);
    }

    /**
     * Queues a separator inflated from the given layout.
     */
    public void addSegmentations(int layoutId) {
        mItemList.add(new BasicItem(layoutId));
    }

    /**
     * Drops the queued items and the shown views.
     */
    public void clear() {
        mItemList.clear();
        removeAllViews();
    }

    public void removeAllItems() {
        clear();
    }

    /**
     * Shows the queued items in order, replacing what was shown.
     */
    public void commit() {
        // Shown views are cleared first, so committing twice still shows each item once.
        removeAllViews();
        int index = 0;
        for (IListItem item : mItemList) {
            if (item instanceof BasicItem && ((BasicItem) item).isSegeMentView()) {
                BasicItem segment = (BasicItem) item;
                View view = segment.getSegmentView();
                // A separator with neither a view nor a layout id (-1) is skipped.
                if (view == null && segment.getSegmentLayoutId() != -1) {
                    // The layout is inflated with this as parent, for its layout params, but not
                    // attached; addRow adds it.
                    view = LayoutInflater.from(getContext()).inflate(segment.getSegmentLayoutId(), this, false);
                }
                if (view != null) {
                    addRow(view);
                }
            } else if (item instanceof ViewItem) {
                View view = ((ViewItem) item).getView();
                addRow(view);
                // Every ViewItem takes an index, clickable or not, and the value is captured per
                // row for the listener.
                final int rowIndex = index;
                if (item.isClickable()) {
                    view.setClickable(true);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is read at tap time, so one set after commit still
                            // hears taps.
                            if (mClickListener != null) {
                                mClickListener.onClick(rowIndex);
                            }
                        }
                    });
                }
                index++;
            }
        }
    }

    private void addRow(View view) {
        // A view can have only one parent, so a row still held by another layout is detached
        // first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view);
    }
}

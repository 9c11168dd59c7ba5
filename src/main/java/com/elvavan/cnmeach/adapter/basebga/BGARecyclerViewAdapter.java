/*
 * Keeps a list of models and shows each one as a row inflated from a single layout; the subclass's
 * fillData binds a row and receives the row's view-lookup helper, its position and its model. Each
 * holder is created with a reference back to this adapter and its RecyclerView, so a row click
 * reads the listener field here at click time, and a listener set after the rows exist still
 * applies. setData replaces the whole list, while addMoreData appends and reports only the
 * inserted range.
 */
package com.elvavan.cnmeach.adapter.basebga;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of models: each item is inflated from one layout and bound by
 * fillData; item clicks go to the BGAOnRVItemClickListener.
 */
public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewHolder> {

    /**
     * Every row uses this layout; viewType is ignored in onCreateViewHolder, so there is one row
     * kind.
     */
    protected final int mItemLayoutId;
    protected Context mContext;
    /**
     * Never null, because setData turns null into an empty list, so getItemCount gives 0 instead
     * of failing.
     */
    protected List<M> mData = new ArrayList<M>();
    protected RecyclerView mRecyclerView;
    protected BGAOnRVItemClickListener mOnRVItemClickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mItemLayoutId = itemLayoutId;
    }

    protected abstract void fillData(BGAViewHolderHelper viewHolderHelper, int position, M model);

    public void setOnRVItemClickListener(BGAOnRVItemClickListener listener) {
        mOnRVItemClickListener = listener;
    }

    @Override
    public BGARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's own layout params and leaves
        // attaching the row to the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        return new BGARecyclerViewHolder(this, mRecyclerView, itemView);
    }

    @Override
    public void onBindViewHolder(BGARecyclerViewHolder holder, int position) {
        fillData(holder.getViewHolderHelper(), position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A position outside 0..size-1 throws IndexOutOfBoundsException from the list.
     */
    public M getItem(int position) {
        return mData.get(position);
    }

    /**
     * Replaces the items with a copy of the given list.
     */
    public void setData(List<M> data) {
        // Because the list is copied, later changes to the caller's list do not reach the adapter.
        // A full notifyDataSetChanged is used because any row may now differ.
        mData = data == null ? new ArrayList<M>() : new ArrayList<M>(data);
        notifyDataSetChanged();
    }

    /**
     * Appends items at the end.
     */
    public void addMoreData(List<M> data) {
        if (data != null && !data.isEmpty()) {
            // With 10 items and 5 new ones, start is 10 and rows 10..14 are reported as inserted,
            // so existing rows are not rebound. Null or empty input skips both the append and the
            // notify.
            int start = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }
}

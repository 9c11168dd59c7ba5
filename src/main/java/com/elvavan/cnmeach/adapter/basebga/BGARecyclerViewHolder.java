/*
 * Wraps one row view. It creates the view-lookup helper for the row and makes the whole row its
 * own click target. Clicks go to the owning adapter's listener with the row's current adapter
 * position.
 */
package com.elvavan.cnmeach.adapter.basebga;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item holder of BGARecyclerViewAdapter: passes item clicks to the adapter's listener.
 */
public class BGARecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected final BGAViewHolderHelper mViewHolderHelper;
    private final BGARecyclerViewAdapter mAdapter;
    private final RecyclerView mRecyclerView;

    public BGARecyclerViewHolder(BGARecyclerViewAdapter adapter, RecyclerView recyclerView, View itemView) {
        super(itemView);
        mAdapter = adapter;
        mRecyclerView = recyclerView;
        mViewHolderHelper = new BGAViewHolderHelper(itemView);
        itemView.setOnClickListener(this);
    }

    public BGAViewHolderHelper getViewHolderHelper() {
        return mViewHolderHelper;
    }

    @Override
    public void onClick(View v) {
        BGAOnRVItemClickListener listener = mAdapter.mOnRVItemClickListener;
        // getAdapterPosition is NO_POSITION while a row is being removed or its data has changed
        // but not yet been laid out. Such clicks are dropped rather than passed on with an invalid
        // index.
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onRVItemClick(mRecyclerView, v, getAdapterPosition());
        }
    }
}

/*
 * Click listener for one guard row: it hands the holder's current user to the adapter's listener,
 * if one is set.
 */
package com.elvavan.cnmeach.adapter;

import android.view.View;

class GuardItemRecyclerViewAdapter$1 implements View.OnClickListener
{
    final GuardItemRecyclerViewAdapter outerAdapter;
    final GuardItemRecyclerViewAdapter$ViewHolder holder;

    GuardItemRecyclerViewAdapter$1(GuardItemRecyclerViewAdapter adapter, GuardItemRecyclerViewAdapter$ViewHolder viewholder) {
        outerAdapter = adapter;
        holder = viewholder;
    }

    @Override
    public void onClick(View v) {
        if (null != outerAdapter.listener) {
            outerAdapter.listener.onListFragmentInteraction(holder.user);
        }

    }
}

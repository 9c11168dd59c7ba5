/*
 * Footer load-more click handler; it calls requestMoreGifts, which ignores the click while a rank
 * request is in flight.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

class LoadMoreListener implements View.OnClickListener {
    final RecieveGiftsAcivity activity;

    LoadMoreListener(RecieveGiftsAcivity recieveGiftsAcivity) {
        activity = recieveGiftsAcivity;
    }

    @Override
    public void onClick(View v) {
        activity.requestMoreGifts();
    }
}

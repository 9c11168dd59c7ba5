/*
 * Callback contract for swipe cards: onCardClick for taps, onSwiped for finished swipes,
 * onSwipedClear, and onSwiping for ongoing swipe movement.
 */
package com.elvavan.cnmeach.view.aswipecard;

import android.support.v7.widget.RecyclerView;

public interface OnSwipeListener<T> {
    void onCardClick(T t);
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int i);
    void onSwipedClear();
    void onSwiping(RecyclerView.ViewHolder viewHolder, float f, int i);
}

package com.elvavan.cnmeach.adapter.basebga;

import android.view.MotionEvent;
import android.view.View;

public interface BGAOnRVItemChildTouchListener {
    boolean onRvItemChildTouch(BGARecyclerViewHolder holder, View childView, MotionEvent event);
}

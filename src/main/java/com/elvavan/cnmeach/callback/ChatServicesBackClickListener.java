package com.elvavan.cnmeach.callback;

import android.view.View;

public interface ChatServicesBackClickListener {
    void onclick(View view);
}

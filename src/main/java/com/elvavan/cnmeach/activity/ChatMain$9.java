package com.elvavan.cnmeach.activity;

import android.view.View;

/**
 * Click listener with no action.
 */
class ChatMain$9 implements View.OnClickListener {
    final ChatMain main;

    ChatMain$9(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    public void onClick(View view) {
    }
}

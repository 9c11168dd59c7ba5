/*
 * Click listener whose onClick is empty. Setting it makes a view take clicks without any other
 * effect.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

/**
 * Click listener with no action.
 */
class ChatMain$NoActionClick implements View.OnClickListener {
    final ChatMain main;

    ChatMain$NoActionClick(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    public void onClick(View view) {
    }
}

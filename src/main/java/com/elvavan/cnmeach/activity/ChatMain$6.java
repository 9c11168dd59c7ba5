package com.elvavan.cnmeach.activity;

import android.view.View;

/**
 * Closes the chat screen.
 */
class ChatMain$6 implements View.OnClickListener {
    final ChatMain main;

    ChatMain$6(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        this.main.finish();
    }
}

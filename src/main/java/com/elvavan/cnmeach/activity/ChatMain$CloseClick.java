/*
 * Click listener that finishes the ChatMain it holds, whichever view was clicked.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

/**
 * Closes the chat screen.
 */
class ChatMain$CloseClick implements View.OnClickListener {
    final ChatMain main;

    ChatMain$CloseClick(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        this.main.finish();
    }
}

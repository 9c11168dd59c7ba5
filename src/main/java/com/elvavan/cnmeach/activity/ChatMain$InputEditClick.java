/*
 * Click listener for the text input. It posts 41 to uiHandler and then calls notifyState(true),
 * the same pair KeyboardResizeListener runs when the layout height differs from the visible
 * height.
 */
package com.elvavan.cnmeach.activity;

import android.os.Message;
import android.view.View;

/**
 * Posts 41 to the UI handler and turns the page guide properties on.
 */
class ChatMain$InputEditClick implements View.OnClickListener {
    final ChatMain main;

    ChatMain$InputEditClick(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        Message message = this.main.uiHandler.obtainMessage();
        message.what = 41;
        this.main.uiHandler.sendMessage(message);
        this.main.notifyState(true);
    }
}

/*
 * TextWatcher on the input field that acts only in afterTextChanged. Whenever there is text it
 * shows the send button and sets bar state 102. When the field is empty it restores the mode image
 * and the keyboard button.
 */
package com.elvavan.cnmeach.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elvavan.cnmeach.util.StringUtil;

/**
 * Switches the input bar between send and mode/keyboard controls as the text becomes empty or
 * non-empty.
 */
class ChatMain$InputTextWatcher implements TextWatcher {
    final ChatMain main;

    ChatMain$InputTextWatcher(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(!StringUtil.isEmpty(editable.toString())) {
            this.main.modeImage.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the keyboard button's space in the bar while it is
            // hidden.
            this.main.keyboardButton.setVisibility(View.INVISIBLE);
            this.main.sendButton.setVisibility(View.VISIBLE);
            this.main.setChatBarState(102);
        }
        else {
            this.main.modeImage.setVisibility(View.VISIBLE);
            this.main.keyboardButton.setVisibility(View.VISIBLE);
            this.main.sendButton.setVisibility(View.GONE);
            // Emptying the text only resets input mode 100 while isOnline is false.
            if(!this.main.isOnline) {
                this.main.setChatBarState(100);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}

/*
 * Resize listener that runs whenever the chat layout changes size. It compares the new height with
 * the space below the top of the window's visible frame to decide the keyboard state. It records
 * the result in the activity's isOnline field, which InputTextWatcher reads, and posts either 501
 * or 41 along with a notifyState call.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.Rect;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.view.ResizeLayout;

/**
 * Tells the keyboard-open state apart from the keyboard-closed state by comparing the new layout
 * height with the visible window height.
 */
class ChatMain$KeyboardResizeListener implements ResizeLayout.OnResizeListener {
    final ChatMain main;

    ChatMain$KeyboardResizeListener(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    public void OnResize(int width, int height, int oldWidth, int oldHeight) {
        Rect rect = new Rect();
        // getWindowVisibleDisplayFrame fills rect with the part of the window not covered by
        // system windows.
        this.main.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Visible height is the screen height minus the top of the visible frame.
        int visibleHeight = App.screen_height - rect.top;
        // The scroll is requested before either branch, so the list is scrolled on every resize.
        this.main.msgUtil.scrollToBottomLater();
        // A height equal to the visible area clears isOnline and posts 501. Any other height sets
        // isOnline and posts 41.
        if(height == visibleHeight) {
            this.main.isOnline = false;
            this.main.notifyState(false);
            Message message = this.main.uiHandler.obtainMessage();
            message.what = 501;
            this.main.uiHandler.sendMessage(message);
            return;
        }

        this.main.isOnline = true;
        Message message = this.main.uiHandler.obtainMessage();
        message.what = 41;
        this.main.uiHandler.sendMessage(message);
        this.main.notifyState(true);
    }
}

/*
 * Click listener for an AlertDialogUtil dialog; it does not read the stored ChatMain, so the click
 * leaves the chat screen itself unchanged.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Only dismisses the dialog it was built with.
 */
class ChatMain$DialogDismissClick implements View.OnClickListener {
    final ChatMain main;
    final AlertDialogUtil dialogUtil;

    ChatMain$DialogDismissClick(ChatMain main, AlertDialogUtil dialogUtil) {
        super();
        this.main = main;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View view) {
        this.dialogUtil.dismissDialog();
    }
}

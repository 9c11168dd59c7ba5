/*
 * Item listener for lists built with AlertDialogCreator: it dismisses that dialog and passes the
 * clicked position unchanged to MyHomePageActivity.handleMenuItem, the same method MenuItemClick
 * feeds.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;

/**
 * Same role as the dialog listener above, for the AlertDialogCreator list variant.
 */
class MyHomePageActivity$MenuItemCreatorClick implements AlItemOnClickListener {
    final MyHomePageActivity activity;
    final AlertDialogCreator dialogCreator;

    MyHomePageActivity$MenuItemCreatorClick(final MyHomePageActivity activity, final AlertDialogCreator dialogCreator) {
        this.activity = activity;

        this.dialogCreator = dialogCreator;
    }

    /**
     * Note the capital O: this is AlItemOnClickListener's method, not View's onClick.
     */
    public void OnClick(int position) {
        this.dialogCreator.dismissDialog();
        this.activity.handleMenuItem(position);
    }
}

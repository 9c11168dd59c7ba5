/*
 * Single-key listener for the new-style dialog from showNoMoneyDialog. A click dismisses the
 * dialog first, then opens MyWallet through the activity's startActivityWithTransition; the gift
 * screen is not finished.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;

import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;

class ShortageWalletCreatorListener implements AlOnClickListener {
    final RecieveGiftsAcivity activity;
    final AlertDialogCreator creator;

    ShortageWalletCreatorListener(RecieveGiftsAcivity recieveGiftsAcivity, AlertDialogCreator alertDialogCreator) {
        activity = recieveGiftsAcivity;
        creator = alertDialogCreator;
    }

    @Override
    public void onClick() {
        creator.dismissDialog();
        Intent intent = new Intent(activity, MyWallet.class);
        activity.startActivityWithTransition(intent);
    }
}

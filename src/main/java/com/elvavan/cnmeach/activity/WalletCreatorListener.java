/*
 * Single-key listener for the new-style dialog built in showShortageDialog. A click dismisses the
 * dialog and then starts MyWallet via startActivityWithTransition without finishing the gift
 * screen, just like ShortageWalletCreatorListener.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;

import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;

class WalletCreatorListener implements AlOnClickListener {
    final RecieveGiftsAcivity activity;
    final AlertDialogCreator creator;

    WalletCreatorListener(RecieveGiftsAcivity recieveGiftsAcivity, AlertDialogCreator alertDialogCreator) {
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

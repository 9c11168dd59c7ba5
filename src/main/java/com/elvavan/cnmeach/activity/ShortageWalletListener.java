/*
 * Wallet key of the legacy AlertDialogUtil dialog from showNoMoneyDialog; it dismisses the dialog,
 * then starts MyWallet with the activity's transition, leaving the gift screen open behind it.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.util.AlertDialogUtil;

class ShortageWalletListener implements View.OnClickListener {
    final RecieveGiftsAcivity activity;
    final AlertDialogUtil util;

    ShortageWalletListener(RecieveGiftsAcivity recieveGiftsAcivity, AlertDialogUtil alertDialogUtil) {
        activity = recieveGiftsAcivity;
        util = alertDialogUtil;
    }

    @Override
    public void onClick(View v) {
        util.dismissDialog();
        Intent intent = new Intent(activity, MyWallet.class);
        activity.startActivityWithTransition(intent);
    }
}

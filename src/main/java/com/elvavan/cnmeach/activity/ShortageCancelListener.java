/*
 * Cancel key of the legacy dialog built in showNoMoneyDialog; a click only dismisses that dialog,
 * and the stored activity reference is never read.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

import com.elvavan.cnmeach.util.AlertDialogUtil;

class ShortageCancelListener implements View.OnClickListener {
    final RecieveGiftsAcivity activity;
    final AlertDialogUtil util;

    ShortageCancelListener(RecieveGiftsAcivity recieveGiftsAcivity, AlertDialogUtil alertDialogUtil) {
        activity = recieveGiftsAcivity;
        util = alertDialogUtil;
    }

    @Override
    public void onClick(View v) {
        util.dismissDialog();
    }
}

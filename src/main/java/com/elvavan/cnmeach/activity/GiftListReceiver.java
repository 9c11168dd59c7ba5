/*
 * Receives the gift list and gift-use notifications registered in RecieveGiftsAcivity.onCreate and
 * applies them to the activity's shared giftList, giftAdapter and views. A non-empty list replaces
 * the contents of giftList and, when a jid was supplied, shows the newbie gift tip. An empty list
 * hides the gift list and shows layoutContainer. Whatever action arrives, the adapter is refreshed
 * at the end.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.newpack.android.ALNewBieGuideManager;
import com.elvavan.cnmeach.newpack.view.gift.GiftPopWindow;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Gifts;

class GiftListReceiver extends BroadcastReceiver {
    final RecieveGiftsAcivity activity;

    GiftListReceiver(RecieveGiftsAcivity recieveGiftsAcivity) {
        activity = recieveGiftsAcivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action.equals(Events.NOTIFY_UI_GET_USER_GIFTS_LIST)) {
                activity.hideProgress();
                ArrayList receivedGifts = new ArrayList();
                // The newly created list is thrown away; from here receivedGifts is whatever the
                // "list" extra holds.
                receivedGifts = (ArrayList) intent.getSerializableExtra("list");
                if (receivedGifts.size() > 0) {
                    activity.pendingFlag = true;
                    // Clearing and refilling keeps the same giftList instance that initViews gave
                    // the adapter, so the adapter sees the new rows without being rebuilt.
                    activity.giftList.clear();
                    activity.giftList.addAll(receivedGifts);

                    // jidMissing is set in onCreate when there was no "jid" extra; then no guide
                    // tip is shown.
                    if (!activity.jidMissing) {
                        ALNewBieGuideManager.getManager().showGiftTip(activity,
                                activity.giftList);
                    }
                } else {
                    activity.hideView(activity.giftListView);
                    activity.showView(activity.layoutContainer);
                }
            } else if (action.equals(Events.NOTIFY_UI_USE_GIFT_SUCCESS)) {
                Gifts received = (Gifts) intent.getSerializableExtra("gift");
                if (received != null && GiftPopWindow.new_receiver_data != null) {
                    // Writes to GiftPopWindow's static text view only while it exists; otherwise
                    // the description is dropped.
                    GiftPopWindow.new_receiver_data.setText(received.getDesc());
                }
            } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)) {
                String type = intent.getStringExtra("path");
                String pid = intent.getStringExtra("fileid");
            } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL)) {
            }

            // Runs after every branch, including the picture-download actions, so each broadcast
            // redraws the gift list.
            activity.giftAdapter.notifyDataSetChanged();
        }
    }
}

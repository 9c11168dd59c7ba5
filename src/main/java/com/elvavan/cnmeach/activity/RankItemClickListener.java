/*
 * Handles taps on rank rows. A tap on the signed-in user's own row does nothing. Otherwise, if a
 * NewFriendInfo instance exists, it switches that screen to the tapped user and closes this one;
 * without an instance nothing happens.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.App;

import net.dalrira.User;

class RankItemClickListener implements AdapterView.OnItemClickListener {
    final RecieveGiftsAcivity activity;

    RankItemClickListener(RecieveGiftsAcivity recieveGiftsAcivity) {
        activity = recieveGiftsAcivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        User user = (User) activity.rankList.get(position);
        if (user.getJid().equals(App.myVcard.getJid())) {
            return;
        } else {
            if (NewFriendInfo.instance != null) {
                NewFriendInfo.instance.switchToUser(user);
                activity.finish();
            }
        }
    }
}

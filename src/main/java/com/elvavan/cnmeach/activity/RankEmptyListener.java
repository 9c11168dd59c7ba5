/*
 * Handles the empty-rank button: it opens GiftCategoryActivity with a new User carrying only
 * targetJid as the "user" extra, then finishes this activity so going back skips it.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.view.View;

import net.dalrira.User;

class RankEmptyListener implements View.OnClickListener {
    final RecieveGiftsAcivity activity;

    RankEmptyListener(RecieveGiftsAcivity recieveGiftsAcivity) {
        activity = recieveGiftsAcivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GiftCategoryActivity.class);
        User u = new User();
        u.setJid(activity.targetJid);
        intent.putExtra("user", u);
        activity.startActivityWithTransition(intent);
        activity.finish();
    }
}

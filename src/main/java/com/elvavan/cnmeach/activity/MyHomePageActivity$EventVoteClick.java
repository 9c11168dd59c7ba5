/*
 * Click listener for an event vote button. It takes the User stored as the clicked view's tag and
 * hands that user's activity URL and jid to whatever receives the ACTION_REQUEST_ACTIVITY_VOTE
 * broadcast.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.view.View;

import net.dalrira.Events;
import net.dalrira.User;

class MyHomePageActivity$EventVoteClick
        implements View.OnClickListener {
    final MyHomePageActivity activity;

    MyHomePageActivity$EventVoteClick(final MyHomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * Broadcasts the event URL with the user's jid instead of opening it directly.
     */
    public void onClick(View paramView) {
        User localUser = (User) paramView.getTag();
        // A view without a tag sends nothing.
        if (localUser == null)
            return;
        Intent localIntent = new Intent(Events.ACTION_REQUEST_ACTIVITY_VOTE);
        localIntent.putExtra("eventurl", localUser.getActivityUrl());
        localIntent.putExtra("jid", localUser.getJid());
        this.activity.sendBroadcast(localIntent);
    }
}

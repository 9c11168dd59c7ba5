/*
 * Listens for gift-giving results for the chat screen and turns them into messages, dialogs or
 * toasts. It shares the static ChatMain.pendingGift with the init receiver, which stores an
 * incoming gift there; this receiver consumes it on success or failure and sets it back to null,
 * so a gift is reported at most once. Twelve actions are registered, but onReceive acts on two,
 * give-success and give-failure. After a success it asks the init receiver to broadcast the online
 * notice.
 */
package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.util.MyToastUtil;

import net.dalrira.ChatBroadCast;
import net.dalrira.Events;
import com.elvavan.xiaolianai.R;

final class ChatMain$IndependentBroadCastReceiver extends ChatBroadCast {
    final ChatMain main;

    public ChatMain$IndependentBroadCastReceiver(ChatMain main, Activity activity) {
        super(activity);
        this.main = main;
        this.filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        this.filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
        this.filter.addAction(Events.NOTIFY_UI_GET_GIFTS_LIST);
        this.filter.addAction(Events.NOTIFY_UI_GIVING_GIFTS);
        this.filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR);
        this.filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_AGREE);
        this.filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_REFUSE);
        this.filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_CANCLE);
        this.filter.addAction(Events.NOTIFY_UI_GIFT_EXCHANGE_FOR_GOLD_SUCCESS);
        this.filter.addAction(Events.NOTIFY_UI_GIFT_EXCHANGE_FOR_OBJECT_SUCCESS);
        this.filter.addAction(Events.NOTIFY_UI_GET_MY_GIFTS_LIST);
        this.filter.addAction(Events.NOTIFY_UI_GET_USER_GIFTS_LIST);
    }

    /**
     * Left empty here; the online notice comes from the init receiver's version instead.
     */
    @Override
    public void sendInitBroadCast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action is ignored.
        if(action != null && action.length() > 0) {
            if(action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS)) {
                // The sendGift call runs only when a gift is pending; the online broadcast below
                // runs either way.
                if(ChatMain.pendingGift != null) {
                    String jid = intent.getStringExtra("jid");
                    this.main.sendGift(ChatMain.pendingGift, true, jid);
                    ChatMain.pendingGift = null;
                }

                this.main.initReceiver.sendInitBroadCast();
            }
            else if(action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {
                // A missing code defaults to 0, which shows nothing to the user.
                int code = intent.getIntExtra("code", 0);
                String jid = intent.getStringExtra("jid");
                if(ChatMain.pendingGift != null) {
                    this.main.sendGift(ChatMain.pendingGift, false, jid);
                    ChatMain.pendingGift = null;
                }

                if(code != 0) {
                    // Most codes show a string with the number appended. Code 405 is silent, 601
                    // and 602 open the balance dialog with the code, and 815 shows its string
                    // without the number.
                    if(code == 404) {
                        MyToastUtil.getInstance().showToastOnCenter(this.main.getString(R.string.chat_error_404) + code);
                    }
                    else if(code == 405) {
                    }
                    else if(code == 406) {
                        MyToastUtil.getInstance().showToastOnCenter(this.main.getString(R.string.chat_error_406) + code);
                    }
                    else if(code == 407) {
                        MyToastUtil.getInstance().showToastOnCenter(this.main.getString(R.string.chat_error_407) + code);
                    }
                    else if(code == 821) {
                        MyToastUtil.getInstance().showToastOnCenter(this.main.getString(R.string.chat_error_821) + code);
                    }
                    else if(code == 601) {
                        this.main.showBalanceDialog(code);
                    }
                    else if(code == 602) {
                        this.main.showBalanceDialog(code);
                    }
                    else if(code == 815) {
                        MyToastUtil.getInstance().showToastOnCenter(this.main.getString(R.string.chat_error_815));
                    }
                    else {
                        MyToastUtil.getInstance().showToastOnCenter(this.main.getString(R.string.chat_error_other_code) + code);
                    }
                }
            }
            else if(action.equals(Events.NOTIFY_UI_GET_GIFTS_LIST)) {
            }
        }
    }
}

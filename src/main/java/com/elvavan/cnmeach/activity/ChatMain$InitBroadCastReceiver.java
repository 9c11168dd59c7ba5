/*
 * Receives the chat room's general events and updates the ChatMain screen that owns it. Handled
 * actions include gift requests, background resources, the room user list, tips, presence, gifts
 * given, new messages, kick-outs and date reopening. Several branches read and change state on
 * ChatMain, chiefly currentRecord and its isClosed flag, autoPlay, the background music player and
 * the static pendingGift. The kick-out and reopen events flip isClosed, which in turn decides
 * whether presence updates change the partner status text. Its sendInitBroadCast is also called by
 * the gift receiver after a gift succeeds.
 */
package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;

import net.dalrira.ChatBroadCast;
import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.calnovan.TalreraService;
import com.elvavan.xiaolianai.R;

final class ChatMain$InitBroadCastReceiver extends ChatBroadCast {
    final ChatMain main;

    public ChatMain$InitBroadCastReceiver(ChatMain main, Activity activity) {
        super(activity);
        this.main = main;
        this.filter.addAction(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS);
        this.filter.addAction(Events.NOTIFY_UI_RECEIVE_SCENE_INFOMATION);
        this.filter.addAction(Events.NOTIFY_UI_RECEIVE_SCENE_BACKGROUND_RESOURCE_LIST);
        this.filter.addAction(Events.NOTIFY_UI_RECEIVE_THE_USER_LIST_OF_CHATROOM);
        this.filter.addAction(Events.NOTIFY_UI_RECEIVE_THE_COMMON_TIPS);
        this.filter.addAction(Events.NOTIFY_UI_USER_GIVE_GIFTS);
        this.filter.addAction(Events.NOTIFY_UI_RECEIVE_PRESENCE);
        this.filter.addAction(Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE);
        this.filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_REQUEST);
        this.filter.addAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
        this.filter.addAction(Events.NOTIFY_UI_KICKOUT_BY_USER);
        this.filter.addAction(Events.ACTION_DATE_REOPENED);
    }

    /**
     * Sends the online notice only while the app reports a connection; otherwise it does nothing.
     */
    public void sendInitBroadCast() {
        if(App.isConnected()) {
            this.main.sendBroadcast(new Intent(Events.ACTION_NOTIFY_ONLINE));
        }
    }

    /**
     * Enters the chat room by scene (type 0) when there is no record yet, and by the record's scene
     * and desk (type 3) when the intent asks to sit down.
     */
    public void requestEnterChatRoom() {
        // A record with no sitdown extra, or with it set false, sends no request.
        if(this.main.currentRecord == null) {
            TalreraService.handleUIEnterChatRoomRequest(0, this.main.currentScene.getSceneId(), null, "0");
        }
        else if(this.main.getIntent().getBooleanExtra("sitdown", false)) {
            TalreraService.handleUIEnterChatRoomRequest(3, this.main.currentRecord.getScene(), this.main.currentRecord.getDesk(), null);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(Events.ACTION_NOTIFY_GIFT_RECEIVE_REQUEST)) {
            String jid = intent.getStringExtra("jid");
            // The gift is stored as pending whatever the sender, so the gift receiver can report
            // it later. The animation plays only when the sender matches the current partner.
            ChatMain.pendingGift = (Gifts)intent.getSerializableExtra("gift");
            if(this.main.currentRecord != null && this.main.currentRecord.getJid().equals(jid)) {
                this.main.showGiftAnimation(ChatMain.pendingGift);
            }
        }
        else if(action != null && action.length() > 0) {
            if(action.equals(Events.NOTIFY_UI_RECEIVE_SCENE_BACKGROUND_RESOURCE_LIST)) {
                // Reapplies the current scene once its background resources have arrived.
                this.main.applyScene(this.main.currentScene);
            }
            else if(action.equals(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS)) {
            }
            else if(action.equals(Events.ACTION_DATE_USER)) {
                DateRecords record = (DateRecords)intent.getSerializableExtra("user");
            }
            else if(action.equals(Events.NOTIFY_UI_RECEIVE_THE_USER_LIST_OF_CHATROOM)) {
                // The talker extra decides the mode. Without it, send and background music are
                // allowed: music resumes only if the screen is in the foreground and the static
                // playing flag is set. With it, music pauses and the voice button is disabled.
                if(intent.getStringExtra("str_talker") == null) {
                    this.main.autoPlay = true;
                    if(!this.main.inBackground && this.main.bgmPlayer != null && ChatMain.isBgmPlaying) {
                        this.main.bgmPlayer.start();
                    }

                    this.main.enableSend();
                }
                else {
                    this.main.autoPlay = false;
                    if(this.main.bgmPlayer != null && this.main.bgmPlayer.isPlaying()) {
                        this.main.bgmPlayer.pause();
                    }

                    this.main.voiceButton.setEnabled(false);
                }
            }
            else if(action.equals(Events.NOTIFY_UI_RECEIVE_THE_COMMON_TIPS)) {
                MyToastUtil.getInstance().showToastOnCenter(this.main.getString(R.string.common_tip));
            }
            else if(action.equals(Events.NOTIFY_UI_RECEIVE_PRESENCE)) {
                String jid = intent.getStringExtra("jid");
                // Removes the resource part of the JID before comparing, e.g. "a@host/phone"
                // becomes "a@host".
                if(jid.indexOf("/") != -1) {
                    jid = jid.substring(0, jid.indexOf("/"));
                }

                boolean online = intent.getBooleanExtra("state", false);
                // The status text changes only for the current partner while the date is neither
                // finished nor closed and distance is nonzero.
                if(this.main.currentRecord != null && jid.equals(this.main.currentRecord.getJid()) && !this.main.currentRecord.isFinished && !this.main.currentRecord.isClosed && this.main.distance != 0) {
                    if(online) {
                        this.main.timeText.setText(R.string.chat_partner_online);
                    }
                    else {
                        this.main.timeText.setText(R.string.chat_partner_offline);
                    }
                }

                if(this.main.currentRecord != null && !StringUtil.isEmpty(this.main.currentRecord.getJid()) && this.main.currentRecord.getJid().equals(jid)) {
                }
            }
            else if(action.equals(Events.NOTIFY_UI_USER_GIVE_GIFTS)) {
                Gifts gift = (Gifts)intent.getSerializableExtra("gift");
                // Resource stripping works as for presence, so the comparison below uses the bare
                // JID.
                String fromJid = gift.getJid();
                if(fromJid.indexOf("/") != -1) {
                    fromJid = fromJid.substring(0, fromJid.indexOf("/"));
                }

                if(gift != null && gift.getmsgId() != null && this.main.currentRecord != null && !this.main.currentRecord.getJid().equals("")) {
                    // The stored message is loaded by id and shown only if the current partner
                    // sent it.
                    Message message = App.dbUtil.getRecordMessageByMsgId(gift.getmsgId());
                    if(message != null && this.main.currentRecord.getJid().equals(message.getFrom())) {
                        this.main.addMessageToList(message);
                    }
                }

                if(this.main.currentRecord != null && !this.main.currentRecord.getJid().equals("") && fromJid.equals(this.main.currentRecord.getJid()) || App.dbUtil.getFavoriteForMyByJid(fromJid) == null) {
                }
            }
            else if(action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE)) {
                Message message = (Message)intent.getSerializableExtra("message");
                // New messages are added to the list without checking the sender.
                this.main.addMessageToList(message);
            }
            else if(action.equals(Events.NOTIFY_UI_KICKOUT_BY_USER)) {
                String jid = intent.getStringExtra("jid");
                intent.getStringExtra("code");
                if(jid != null && jid.length() > 0) {
                    if(this.main.currentRecord != null && (jid.equals(this.main.currentRecord.getJid()))) {
                        // Marking the record closed stops later presence events from updating the
                        // status text.
                        this.main.currentRecord.isClosed = true;
                    }
                }
            }
            else if(action.equals(Events.ACTION_DATE_REOPENED)) {
                String jid = intent.getStringExtra("jid");
                if(jid != null && this.main.currentRecord != null) {
                    if(jid.equals(this.main.currentRecord.getJid())) {
                        // Reopening clears isClosed, so presence updates for this partner change
                        // the status text again.
                        this.main.currentRecord.isClosed = false;
                    }
                }
            }
        }
    }
}

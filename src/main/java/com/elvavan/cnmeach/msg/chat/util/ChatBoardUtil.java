/*
 * Sends outgoing chat and gift messages and keeps the local chat records in step with them.
 * sendTextMessage and sendGiftMessage are the public entry points, and both are synchronized on
 * the class. Text goes through sendMessage, which fills the sender and receiver fields, tags the
 * message's realType, broadcasts a send request and then saves the message through App.dbUtil.
 * Gift messages are built here. A received gift, or a successfully sent one, is saved along with
 * the gift, and the dating task list is reordered through ChatHistoryManager. Most paths end in
 * updateChatBubbleView, which marks messages read and posts a chat event.
 */
package com.elvavan.cnmeach.msg.chat.util;

import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.xiaolianai.R;

import java.util.Date;

import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.Message;

public class ChatBoardUtil {

    /**
     * Primary message sending method
     *
     */
    private static void sendMessage(Message message, boolean isFromWaiter, DateRecords user,
                                    Context context) {
        // Addressing is set only for a user with a non-empty jid: jid gets the bare form and to
        // gets the full jid. With a null user, the to field set by the caller stays as it was,
        // such as the waiter address from sendTextMessage.
        if (user != null && user.getJid() != null && user.getJid().length() > 0) {
            message.setJid(App.getBareJid(user.getJid()));
            message.setTo(user.getJid());
            message.setToNick(user.getNick());
        }
        // The sender fields always come from App.myVcard, so it must be loaded before any send.
        // The date is the current time, and the message is marked displayed.
        message.setFrom(App.myVcard.getJid());
        message.setFromNick(App.myVcard.getNick());
        message.setDate(new Date(System.currentTimeMillis()));
        message.setDisplayed(true);
        message.getMsgId();
        message.setFromAvatar(App.myVcard.getSmall_avatar());
        if (!isFromWaiter) {
            // Mark the outgoing message as a leave message when there is no history or the last one was a leave message
            Message last = user == null ? null
                    : App.dbUtil.getLatesedChatHistoryRecordMessageListByJid(user.getJid());
            if (last != null) {
                // A last message counts as a leave message by either its realType string or its
                // LEAVE type.
                if ("leave".equals(last.realType) || last.getType() == Message.LEAVE) {
                    // Audio-face, game-prop and download-face messages get a fixed text body in
                    // place of their payload once they are sent as leave messages.
                    switch (message.getType()) {
                        case Message.AUDIO_FACE_MSG:
                            message.setBody("这是条语音表情消息");
                            break;
                        case Message.GAME_PROP:
                            message.setBody("这是条游戏消息");
                            break;
                        case Message.DOWN_LOAD_FACE:
                            message.setBody("这是条羊小驼消息");
                            break;
                    }
                    message.realType = "leave";
                }
            } else {
                // This is the same body replacement for a user with no stored message, and a null
                // user also lands here.
                switch (message.getType()) {
                    case Message.AUDIO_FACE_MSG:
                        message.setBody("这是条语音表情消息");
                        break;
                    case Message.GAME_PROP:
                        message.setBody("这是条游戏消息");
                        break;
                    case Message.DOWN_LOAD_FACE:
                        message.setBody("这是条羊小驼消息");
                        break;
                }
                message.realType = "leave";
            }

            // These checks run after the leave tagging, so love-chat and location messages end up
            // with realType honey or location even when the leave branch has set it.
            if (message.getType() == Message.LOVE_CHAT_MSG) {
                message.realType = "honey";
            } else if (message.getType() == Message.LOCATION_MSG) {
                message.realType = "location";
            }
        }
        String pluginmsg = null;
        // This counts the saved outgoing messages for this jid, and zero means nothing has been
        // sent yet. pluginmsg stays null otherwise, which later lets the waiter note through.
        if (user != null && App.dbUtil.getSendMessageCountByJid(user.getJid()) == 0) {
            if (user.isFast()) {
                // The first message to a fast-match user gets an appended note
                pluginmsg = context.getString(R.string.string_chat_from_fast);
            }
            if (pluginmsg != null) {
                message.setBody(message.getBody() + pluginmsg);
            }

        }
        // Broadcast the message to be sent
        Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
        // The send itself is left to whatever receives ACTION_REQUEST_SEND_MESSAGE, with the
        // message under the extra key msg. This method does not wait for a result.
        intent.putExtra("msg", message);
        App.ctx.sendBroadcast(intent);

        // This runs after the broadcast call and is skipped when a fast-match note was already
        // added, so the body never carries both notes.
        if (isFromWaiter && pluginmsg == null) {
            message.setBody(message.getBody() + context.getString(R.string.string_message_from_waiter)); // Append the waiter note to the stored copy
        }
        // Every message that reaches this point is saved, whatever the outcome of the send.
        App.dbUtil.saveDateRecordMessage(message);
    }

    /**
     * Send a chat for the client message
     *
     */
    public static synchronized void sendTextMessage(Context context, Message pmessage,
                                                    boolean isFromWaiter, DateRecords user) {

        // Without network nothing is sent or saved. The call returns silently, as it also does for
        // a null message.
        if (!App.isNetAviable()) {
            return;
        }

        if (pmessage != null) {
            // fromHelper mirrors isFromWaiter.
            if (isFromWaiter) {
                pmessage.setFromHelper(true);
            } else {
                pmessage.setFromHelper(false);
            }
        } else {
            return;
        }

        // With no user, or a user with an empty jid, the message is addressed to the waiter
        // account and no bubble update follows.
        if (user != null && !user.getJid().equals("")) {
            pmessage.setTo(user.getJid());
        } else {
            pmessage.setTo("waiter.mk");
        }

        sendMessage(pmessage, isFromWaiter, user, context);

        if (user != null && !user.getJid().equals("")) {
            updateChatBubbleView(pmessage, user);
        }

    }

    /**
     * Builds a gift message. With isReceive set, the gift's own jid is the sender and the message
     * is always recorded. Otherwise it is an outgoing gift to jid and is saved only when isSuccess
     * is set. user is compared with the target to decide the displayed state and whether the
     * bubble view updates.
     */
    public static synchronized void sendGiftMessage(Gifts gift, boolean isSuccess, String jid, DateRecords user,
                                                    boolean isReceive) {
        if (!App.isNetAviable()) {
            return;
        }

        Message pmessage = new Message();
        pmessage.setType(Message.GIFT_MSG);
        pmessage.setGifts(gift);
        pmessage.setDate(new Date(System.currentTimeMillis()));
        if (isReceive) {
            pmessage.setDisplayed(true);
            pmessage.setJid(gift.getJid());
            pmessage.setTo(App.myVcard.getJid());
            pmessage.setToNick(App.myVcard.getNick());
            pmessage.setFrom(gift.getJid());
            pmessage.setFromNick(gift.getNick());
            // A received gift goes into the chat history, reorders the dating tasks, and is saved
            // before the gift. The gift then takes the message's id, which links the two records.
            ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(pmessage, 0, true);
            DateRecords tuser = ChatHistoryManager.getDatingRecordFromTaskList(gift.getJid());
            ChatHistoryManager.reorderDatingTaskByLastMsg(tuser, pmessage);
            App.dbUtil.saveDateRecordMessage(pmessage);
            gift.setMsgId(pmessage.getMsgId());
            App.dbUtil.saveMyLikeGift(gift);
            updateChatBubbleView(pmessage, tuser);
        } else {
            DateRecords tuser = ChatHistoryManager.getDatingRecordFromTaskList(jid);
            // An outgoing gift is displayed when jid has no dating task or when that task is user.
            // For example, with user jid a and a task for jid b, displayed is false.
            if (tuser == null) {
                pmessage.setDisplayed(true);
            } else if (user != null && user.getJid().equals(tuser.getJid())) {
                pmessage.setDisplayed(true);
            } else {
                pmessage.setDisplayed(false);
            }
            if (tuser != null && tuser.getJid() != null && tuser.getJid().length() > 0) {
                pmessage.setJid(tuser.getJid());
                pmessage.setTo(tuser.getJid());
                pmessage.setToNick(tuser.getNick());
            }
            pmessage.setFrom(App.myVcard.getJid());
            pmessage.setFromNick(App.myVcard.getNick());
            // A failed send is built but never saved, and it can still reach the bubble view
            // below.
            if (isSuccess) {
                ChatHistoryManager.reorderDatingTaskByLastMsg(tuser, pmessage);
                App.dbUtil.saveDateRecordMessage(pmessage);
                gift.setMsgId(pmessage.getMsgId());
                App.dbUtil.saveMyLikeGift(gift);
            }

            // The bubble view updates only when the gift went to the user passed in.
            if (jid != null && user != null && user.getJid().equals(jid)) {
                updateChatBubbleView(pmessage, tuser);
            }
        }
    }

    /**
     * Marks this user's image and audio messages read and sets the dating task's unread flag from
     * the returned count: 3 gives true, 0 gives false. It then posts the message as a
     * CHAT_HAND_SEND_MSG event. A null user or jid does nothing.
     */
    private static void updateChatBubbleView(Message message, DateRecords user) {
        if (user != null && user.getJid() != null) {
            int unReadMsg = App.dbUtil.setAllMessageReadedByJidForImageAndAudio(user.getJid());
            boolean unread = false;
            if (unReadMsg > 0) {
                unread = true;
            }
            ChatHistoryManager.setDatingTaskUnreadMsg(user.getJid(), unread);
            EventUtil<Message> eventUtil = new EventUtil<Message>();
            eventUtil.with(message, 200, EventType.CHAT_HAND_SEND_MSG);
        }

    }
}

package com.elvavan.cnmeach.util;

import android.app.Activity;
import android.content.Intent;

import com.elvavan.cnmeach.msg.chat.ChatActivity;

import net.dalrira.DateRecords;
import net.dalrira.User;

/**
 * Opens the chat with a user.
 */
public class ChatUtil {

    /** Opens ChatActivity for the user's chat record (made if there is none yet). */
    public static void goChat(Activity activity, User user, int requestCode) {
        // user must not be null. A new record made here is only passed to the chat; it is not
        // added to the list or stored.
        DateRecords d = ChatHistoryManager.getDatingRecordFromTaskList(user.getJid());
        if (d == null) {
            d = CommonUtil.createDate(user);
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("info", d);
        activity.startActivityForResult(intent, requestCode);
    }
}

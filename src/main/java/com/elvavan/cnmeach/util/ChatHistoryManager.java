/*
 * Keeps the shared chat list App.myDatingTask and the chat history table in step, then tells
 * listeners. Every write to the list goes through moveToTop or an explicit remove, both of which
 * lock the list. The usual order is: update the record's last message and time, move it to index
 * 0, write it to the table if App.dbUtil exists, then post XMPP_REORDER_CHAT_HISTORY. Records are
 * found by bare jid, so one partner maps to one entry.
 */
package com.elvavan.cnmeach.util;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.dalrira.DateRecords;
import net.dalrira.Message;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

/**
 * The chat list: the dating tasks in App.myDatingTask (newest first) and their rows in the chat
 * history table. Every change is stored and announced with XMPP_REORDER_CHAT_HISTORY, on which the
 * chat list reloads.
 */
public class ChatHistoryManager {

    private static ChatHistoryManager instance;

    /**
     * A lazily created single instance. It is synchronized so that two threads calling it for the
     * first time share one object.
     */
    public static synchronized ChatHistoryManager getChatHistoryManager() {
        if (instance == null) {
            instance = new ChatHistoryManager();
        }
        return instance;
    }

    /**
     * Same instance as getChatHistoryManager.
     */
    public static ChatHistoryManager getInstance() {
        return getChatHistoryManager();
    }

    /** The dating task of this jid (a resource is ignored), or null. */
    public static DateRecords getDatingRecordFromTaskList(String jid) {
        if (TextUtils.isEmpty(jid)) {
            return null;
        }
        String bare = App.getBareJid(jid);
        // Locks the list while reading it, because other threads reorder it through moveToTop.
        synchronized (App.myDatingTask) {
            for (DateRecords d : App.myDatingTask) {
                // Both sides go through App.getBareJid, so a jid with a resource and one without
                // match the same record. Null entries are skipped.
                if (d != null && bare.equals(App.getBareJid(d.getJid()))) {
                    return d;
                }
            }
        }
        return null;
    }

    /** The message becomes the task's last message and the task moves to the top. */
    public static void reorderDatingTaskByLastMsg(DateRecords d, Message msg) {
        if (d == null || msg == null) {
            return;
        }
        // A null body or date keeps the record's earlier value instead of clearing it.
        if (msg.getBody() != null) {
            d.setLastMsg(msg.getBody());
        }
        if (msg.getDate() != null) {
            d.setLastMsgTime(msg.getDate().getTime());
        }
        // The record is moved before it is stored and before the event is posted, so a reload
        // started by the event already sees the new order.
        moveToTop(d);
        if (App.dbUtil != null) {
            App.dbUtil.insertChatHistoryItem(d);
        }
        getChatHistoryManager().postChatHistoryEvent();
    }

    public static void reorderDatingTask(DateRecords d, Date date) {
        if (d == null) {
            return;
        }
        if (date != null) {
            d.setLastMsgTime(date.getTime());
            if (App.dbUtil != null) {
                // Only the time is written to the table here, unlike reorderDatingTaskByLastMsg,
                // which stores the whole record.
                App.dbUtil.setChatHistoryMsgTime(d.getJid(), date);
            }
        }
        moveToTop(d);
        getChatHistoryManager().postChatHistoryEvent();
    }

    public static void setDatingTaskUnreadMsg(String jid, boolean unread) {
        DateRecords d = getDatingRecordFromTaskList(jid);
        if (d != null) {
            d.setIsExistUnreadMsg(unread);
        }
        // The event is posted even when no record matches the jid.
        getChatHistoryManager().postChatHistoryEvent();
    }

    /**
     * Puts the message's chat on the list: a new task of createType for an unknown partner,
     * otherwise the existing task, with the message as its last one.
     */
    public void insertNewChatHistory(Message msg, int createType, boolean isGift) {
        if (msg == null) {
            return;
        }
        String myJid = App.myVcard == null ? null : App.getBareJid(App.myVcard.getJid());
        // The message counts as our own when its sender's bare jid equals the bare jid of
        // App.myVcard. With no card loaded, myJid is null and every message counts as received.
        boolean mine = msg.getFrom() != null && App.getBareJid(msg.getFrom()).equals(myJid);
        String jid = msg.getJid();
        if (TextUtils.isEmpty(jid)) {
            // With no jid on the message, the partner is the other side. An own message uses
            // getTo, and a received one uses getFrom.
            jid = mine ? msg.getTo() : msg.getFrom();
        }
        if (TextUtils.isEmpty(jid)) {
            return;
        }
        jid = App.getBareJid(jid);
        DateRecords d = getDatingRecordFromTaskList(jid);
        if (d == null) {
            // A new record takes its nick from the partner's side, and its avatar only when the
            // message was received.
            d = new DateRecords(jid, mine ? msg.getToNick() : msg.getFromNick());
            d.setCreateType(createType);
            if (!mine && !TextUtils.isEmpty(msg.getFromAvatar())) {
                d.setImageFileId(msg.getFromAvatar());
            }
        }
        if (msg.getBody() != null) {
            d.setLastMsg(msg.getBody());
        }
        // A message without a date is timed now, so it always gets a time for sorting.
        d.setLastMsgTime(msg.getDate() != null ? msg.getDate().getTime() : System.currentTimeMillis());
        moveToTop(d);
        if (App.dbUtil != null) {
            App.dbUtil.insertChatHistoryItem(d);
        }
        postChatHistoryEvent();
    }

    public void insertNewChatHistory(DateRecords d) {
        if (d == null || TextUtils.isEmpty(d.getJid())) {
            return;
        }
        DateRecords old = getDatingRecordFromTaskList(d.getJid());
        // A record whose jid is already listed is neither replaced nor moved. The listed instance
        // is what gets stored.
        if (old == null) {
            moveToTop(d);
        }
        if (App.dbUtil != null) {
            App.dbUtil.insertChatHistoryItem(old == null ? d : old);
        }
        postChatHistoryEvent();
    }

    /** Removes the chat from the list; its messages stay. */
    public void deleteChatHistoryItem(DateRecords d) {
        if (d == null) {
            return;
        }
        DateRecords old = getDatingRecordFromTaskList(d.getJid());
        if (old != null) {
            synchronized (App.myDatingTask) {
                // Removes the listed instance found by bare jid, which may be a different object
                // from the argument.
                App.myDatingTask.remove(old);
            }
        }
        if (App.dbUtil != null) {
            App.dbUtil.deleteChatHistoryItem(d, false);
        }
        postChatHistoryEvent();
    }

    /** Unread visitor tips (the "tips" messages). */
    public int getUnReadTipsMsg() {
        return App.dbUtil == null ? 0 : App.dbUtil.loadAllNumberOfUnreadMessageRecord("tips");
    }

    public void postChatHistoryEvent() {
        EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.XMPP_REORDER_CHAT_HISTORY));
    }

    private static void moveToTop(DateRecords d) {
        synchronized (App.myDatingTask) {
            // Removing first, then inserting at 0, moves an entry already on the list instead of
            // listing it twice. List.remove finds it by equals.
            App.myDatingTask.remove(d);
            App.myDatingTask.add(0, d);
        }
    }
}

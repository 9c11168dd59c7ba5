/*
 * Background task that reads a page of chat history for the current record's jid from App.dbUtil
 * and replaces the activity's list with it. onPostExecute then passes the list to msgUtil on the
 * main thread. doInBackground only casts the params and calls loadMessages, and onPostExecute only
 * calls finishLoad, so the work is all in those two methods.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.image.util.AsyncTask;
import com.elvavan.cnmeach.util.ChatHistoryManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the current chat page from the database into sentMessages, then updates the unread state.
 * initialLoad tells a first load apart from a pull-to-refresh.
 */
class ChatMain$LoadMessagesTask extends AsyncTask {
    final ChatMain main;
    /**
     * When true, loadMessages leaves the new-message count at -1 instead of computing it.
     */
    final boolean initialLoad;

    ChatMain$LoadMessagesTask(ChatMain main, boolean initialLoad) {
        super();
        this.main = main;
        this.initialLoad = initialLoad;
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is the Integer returned by loadMessages, which is never null.
        this.finishLoad(((Integer) result));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.loadMessages(((String[]) params));
    }

    protected Integer loadMessages(String... params) {
        boolean unread = false;
        // Stays -1 on the initial load or when there is no record. Otherwise it is the count of
        // messages added, never negative.
        int newCount = -1;
        if(this.main.currentRecord != null && this.main.currentRecord.getJid() != null) {
            // pageIndex is read from the activity, so it must be set before the task runs.
            ArrayList messages = App.dbUtil.loadMessageRecord(this.main.currentRecord.getJid(), this.main.pageIndex);
            if(!this.initialLoad) {
                // For example, 25 loaded and 20 already held gives 5; 18 loaded and 20 held gives
                // 0.
                newCount = (messages.size() - this.main.sentMessages.size() <= 0 ? 0 : messages.size() - this.main.sentMessages.size());
            }

            if(messages.size() == 0) {
                // An empty page clears isFirstEntry. A non-empty page sets hasShownTip when the
                // database holds sent messages for this jid, which stops finishLoad from calling
                // updateTipState.
                this.main.isFirstEntry = false;
            }
            else if(this.main.currentRecord != null && App.dbUtil.getSendMessageCountByJid(this.main.currentRecord.getJid()) > 0) {
                this.main.hasShownTip = true;
            }

            // The list is replaced, not appended to. The database order is reversed so the message
            // list uses the opposite order.
            this.main.sentMessages.clear();
            this.main.sentMessages.addAll(messages);
            Collections.reverse(this.main.sentMessages);
        }

        // The unread flag is only pushed while the screen is in the foreground. It is true only
        // once isStarted is set and unread rows exist.
        if(!this.main.inBackground && this.main.currentRecord != null && this.main.currentRecord.getJid() != null) {
            // isStarted is checked before the unread query, so until it is set the flag is pushed
            // as false even when unread rows exist.
            if(this.main.isStarted && App.dbUtil.getUnreadMessageCountByJid(this.main.currentRecord.getJid()) > 0) {
                unread = true;
            }

            if(this.main.currentRecord != null) {
                ChatHistoryManager.setDatingTaskUnreadMsg(this.main.currentRecord.getJid(), unread);
            }
        }

        return Integer.valueOf(newCount);
    }

    /**
     * Runs after loading: ends the pull-to-refresh spinner, hands the list and new count to
     * msgUtil, and shows the tip if none has been shown yet.
     */
    protected void finishLoad(Integer newCount) {
        this.main.refreshScroll.onRefreshComplete();
        if(this.main.msgUtil != null) {
            this.main.msgUtil.showMessages(this.main.sentMessages, newCount.intValue());
        }

        if(!this.main.hasShownTip) {
            this.main.updateTipState(0);
        }

        // super.onPostExecute is called last, after the views are updated.
        super.onPostExecute(newCount);
    }
}

/*
 * Pull-to-refresh listener for the history list. On each pull it sets the activity's pageIndex
 * from how many messages are already held, then calls loadHistory with false.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.view.PullToRefreshBase;

/**
 * The next page index is the count of loaded messages divided by page size. For example, 40 loaded
 * with a page size of 20 gives page 2.
 */
class ChatMain$LoadHistoryRefresh implements PullToRefreshBase.OnRefreshListener {
    final ChatMain main;

    ChatMain$LoadHistoryRefresh(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    public void onRefresh() {
        this.main.pageIndex = this.main.sentMessages.size() / ChatMain.pageSize;
        this.main.loadHistory(false);
    }
}

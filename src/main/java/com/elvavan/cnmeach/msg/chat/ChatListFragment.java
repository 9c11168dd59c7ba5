/*
 * Keeps one records list that is shared with ChatMsgAdapter. The list is refilled from
 * App.dbUtil.loadAllChatHistory on the first load, on every onResume and whenever refreshAdapter
 * is called, and the empty view shows when it comes back empty. Clicking a row routes by the
 * record's create type to the matching message screen, or to ChatActivity for ordinary chats.
 */
package com.elvavan.cnmeach.msg.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.GuardRelationAct;
import com.elvavan.cnmeach.activity.NoticeMsgActivity;
import com.elvavan.cnmeach.activity.SecretaryActivity;
import com.elvavan.cnmeach.activity.SystemMsgActivity;
import com.elvavan.cnmeach.adapter.ChatMsgAdapter;
import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.cnmeach.listener.OnItemClickListener;
import com.elvavan.cnmeach.love.LoverMessageActivity;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.DateRecords;

/**
 * The conversation list of the chat tab (ChatFriendFragment): the chat history as the database
 * load gives it (newest first, with each row's unread count). A row opens its chat, or the system,
 * secretary, notice, guard or lover message page.
 */
public class ChatListFragment extends BasicFragment implements OnItemClickListener {

    /**
     * Final and handed to the adapter in initView, so refresh must change it in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private final ArrayList<DateRecords> records = new ArrayList<>();
    private ChatMsgAdapter adapter;
    private View emptyView;

    public static ChatListFragment newInstance() {
        return new ChatListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public void initView(View view) {
        RecyclerView rvChatList = (RecyclerView) view.findViewById(R.id.rv_chat_list);
        emptyView = view.findViewById(R.id.ll_chat_list_empty);
        rvChatList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChatMsgAdapter(records, getContext());
        rvChatList.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        refresh();
    }

    @Override
    public void destroyResources() {
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // A full reload each time: rows removed from the database disappear, and the database's
        // order is kept as it is.
        records.clear();
        records.addAll(App.dbUtil.loadAllChatHistory());
        adapter.notifyDataSetChanged();
        // The empty view is set on every refresh, so it hides again once a chat appears.
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Reloads the list; the chat tab calls it whenever the chat history changed. */
    public void refreshAdapter() {
        // Calls made before initView has built the adapter do nothing.
        if (adapter != null) {
            refresh();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Ignores positions outside the list, such as a stale click after a refresh shrank it.
        if (position < 0 || position >= records.size()) {
            return;
        }
        DateRecords record = records.get(position);
        Intent intent = null;
        switch (record.getCreateType()) {
            case DateRecords.CREATE_BY_SYSTEM:
                intent = new Intent(getActivity(), SystemMsgActivity.class);
                break;
            case DateRecords.CREATE_BY_VISIT:
            // Visit records and type 7 open nothing: intent stays null and the click is dropped.
            case 7:
                break;
            case DateRecords.CREATE_BY_SECETARY:
                intent = new Intent(getActivity(), SecretaryActivity.class);
                break;
            case DateRecords.CREATE_BY_NOTICE:
                intent = new Intent(getActivity(), NoticeMsgActivity.class);
                break;
            case DateRecords.CREATE_BY_PROTECT:
                intent = new Intent(getActivity(), GuardRelationAct.class);
                break;
            case DateRecords.CREATE_BY_LOVER:
                intent = new Intent(getActivity(), LoverMessageActivity.class);
                break;
            default:
                intent = new Intent(getActivity(), ChatActivity.class);
                // CLEAR_TOP closes any screens above an existing ChatActivity in the task before
                // it is started; the record itself travels as the "info" extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("info", record);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}

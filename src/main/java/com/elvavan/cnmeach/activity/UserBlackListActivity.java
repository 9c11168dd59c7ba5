/*
 * Shows a blacklist of users as a paged list and lets the user remove an entry or open a profile,
 * talking to the rest of the app only through broadcasts. On resume and on each load-more it
 * broadcasts a request carrying the list view's current start index and a page size. The
 * registered receiver takes the result, clears the list when the start index is zero, appends the
 * page and switches between the list and the empty view. A long press opens a dialog whose first
 * item broadcasts a delete request; the delete result then removes the row remembered at
 * long-press time. The receiver is registered in onCreate and unregistered in onDestroy, so
 * results reach the activity only between those calls.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.UserBlackListAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.view.lv.PullRefreshAndLoadMoreView;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.User;

public class UserBlackListActivity extends TitleBarActivity implements PullRefreshAndLoadMoreView.RankViewLoadStateListener {

    private ImageView view_back;
    private PullRefreshAndLoadMoreView mLoadMoreView;
    /**
     * Type value that makes sendGetUserBlackListBrodcast set the request action and paging extras;
     * with any other type the broadcast goes out with no action.
     */
    public static final int GET_PERSONAL = 100;
    private UserBlackListAdapter mUserBlackListAdapter;
    private ArrayList<User> userblacklist = new ArrayList<User>();
    /**
     * Overwritten in onCreate by the "type" extra, which defaults to 0, so a caller must pass 100
     * for requests to carry the blacklist action.
     */
    private int type = GET_PERSONAL;
    /**
     * Page size, sent as a string in the "count" extra.
     */
    private final String COUNT = "20";
    private RelativeLayout no_black_list_view;
    private TextView tvEmptyTitle;
    private TextView tvEmptyContent;
    private ImageView ivEmpty;
    private final String TAG = "UserBlackListActivity";
    private RelativeLayout user_blacklist_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarActivityContentView(R.layout.userblacklistview);
        type = getIntent().getIntExtra("type", 0);
        initUI();
        initRecever();
    }

    @Override
    protected void onResume() {
        setupView(view_back);
        super.onResume();
        // Every resume re-requests from the list view's current startIndex; the receiver decides
        // whether to replace or append.
        sendGetUserBlackListBrodcast();

    }

    @Override
    protected void onDestroy() {
        App.getApplication(this).getBitmapCache().trimMemory(true, TAG);

        // Pairs with registerReceiver in initRecever, called from onCreate; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        unregisterReceiver(iReceiver);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        default:
            break;
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        App.getApplication(this).getBitmapCache().trimMemory(false, TAG);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initUI() {
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        setCenterTextViewMessage(R.string.string_black_list);
        view_back = (ImageView) findViewById(R.id.iv_back);
        mLoadMoreView = (PullRefreshAndLoadMoreView) findViewById(R.id.user_black_list);
        mLoadMoreView.setDividerHeight(1);
        mLoadMoreView.setDivider(getResources().getDrawable(R.drawable.org_list_line_bg));
        no_black_list_view = (RelativeLayout) findViewById(R.id.no_black_list_view);
        user_blacklist_view = (RelativeLayout) findViewById(R.id.user_blacklist_view);
        tvEmptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        tvEmptyContent = (TextView) findViewById(R.id.tv_empty_content);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        view_back.setOnClickListener(this);
        // The adapter gets the same userblacklist instance, so the receiver's clear, addAll and
        // remove show up after notifyDataSetChanged without passing a new list.
        mUserBlackListAdapter = new UserBlackListAdapter(userblacklist, this);
        mLoadMoreView.setAdapter(mUserBlackListAdapter);
        mLoadMoreView.setLoadStateListener(this);
        mLoadMoreView.setItemClickListener(onItemClickListener);
        mLoadMoreView.setOnItemLongClickListener(onItemLongClickListener);

    }

    /**
     * Registers for the three actions that iReceiver tells apart by action string.
     */
    private void initRecever() {
        IntentFilter inf = new IntentFilter();
        inf.addAction(Events.NOTIFY_UI_THE_GET_USER_BLACK_LIST_RESULT);
        inf.addAction(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);
        inf.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
        registerReceiver(iReceiver, inf);

    }

    /**
     * Sends nothing and shows no progress when App.isSendDataEnable() is false. The start index
     * belongs to the list view; with startIndex 0 the extras are start "0" and count "20".
     */
    public void sendGetUserBlackListBrodcast() {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent();
            if (type == GET_PERSONAL) {
                intent.setAction(Events.ACTION_REQUEST_GET_USER_BLACK_LIST);
                intent.putExtra("start", "" + mLoadMoreView.startIndex);
                intent.putExtra("count", COUNT);
            }
            sendBroadcast(intent);
            showLoadingProgress();
        }
    }

    /**
     * True shows the list container and hides the empty one; false first fills the empty view's
     * title, text and image, then swaps visibility.
     */
    public void showlistview(boolean isshow) {
        if (isshow) {
            user_blacklist_view.setVisibility(View.VISIBLE);
            no_black_list_view.setVisibility(View.GONE);
        } else {
            tvEmptyTitle.setText(getString(R.string.no_black_list_title));
            tvEmptyContent.setText(getString(R.string.no_black_list_content));
            ivEmpty.setImageResource(R.drawable.blank_page_blacklist);
            user_blacklist_view.setVisibility(View.GONE);
            no_black_list_view.setVisibility(View.VISIBLE);
        }
    }

    boolean isDelete = false;

    /**
     * Positions at or beyond the size of userblacklist return false, leaving the long press
     * unconsumed.
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (userblacklist.size() <= position) {
                return false;
            }
            // Remembered index that the delete-result branch of iReceiver later removes from the
            // list.
            posotion = position;
            sendaddBlackListorReport(userblacklist.get(position));
            return true;
        }

    };

    /**
     * 删除黑名单 或者 查看主页
     * 
     * @param user
     */
    private void sendaddBlackListorReport(final User user) {
        // Item order matters: indices 0, 1 and 2 in OnClick mean delete, view homepage and cancel.
        String[] items = new String[] { getString(R.string.string_del_black_list_dalog_title), getString(R.string.string_look_user_info), getString(R.string.dialog_cancel) };
        mDialogCreator = AlertDialogCreator.createNoButtonWithListItemDialog(this, false, user.getNick(), items);
        mDialogCreator.showDialog();
        mDialogCreator.setItemClickListener(new AlItemOnClickListener() {

            @Override
            public void OnClick(int position) {
                // The dialog is dismissed before acting, so cancel (index 2) falls to default and
                // only closes it.
                mDialogCreator.dismissDialog();
                switch (position) {
                case 0:
                    sendDelBlackListBrocast(user);
                    break;
                case 1:
                    // Analytics event recorded before opening the homepage from this screen.
                    UmengUtils.markEvent(UserBlackListActivity.this, "VIEW_HOME_PAGE", new String[] { "界面" }, new String[] { "黑名单界面" });
                    Intent i = new Intent(UserBlackListActivity.this, HomepageActivity.class);
                    i.putExtra("user", user);
                    startMyActivity(i);
                    break;
                default:
                    break;
                }

            }

        });

    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same bounds check as the long-click listener; a valid row opens that user's
            // homepage.
            if (userblacklist.size() <= position) {
                return;
            }
            Intent i = new Intent(UserBlackListActivity.this, HomepageActivity.class);
            i.putExtra("user", userblacklist.get(position));
            startMyActivity(i);
        }

    };

    private int posotion = 0;

    /**
     * Only the jid is sent; the local list is left unchanged until the delete result arrives.
     */
    private void sendDelBlackListBrocast(User mUser) {
        Intent i = new Intent(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
        i.putExtra("jid", mUser.getJid());
        sendBroadcast(i);

    }

    /**
     * Compared with the "type" extra of icon-download broadcasts.
     */
    public static String IMAGE_TYPE = "457188";

    private BroadcastReceiver iReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The loading progress is dismissed for every handled action, icon downloads included.
            dismissLoadingProgress();
            String action = intent.getAction();
            if (action.equals(Events.NOTIFY_UI_THE_GET_USER_BLACK_LIST_RESULT)) {
                mLoadMoreView.onLoadCompleted();
                // The page arrives under "list"; hasMore tells the view whether to offer further
                // loads.
                ArrayList<User> list = (ArrayList<User>) intent.getSerializableExtra("list");
                boolean hasMore = intent.getBooleanExtra("hasMore", false);
                mLoadMoreView.updateLoadMoreState(hasMore);
                // A start index of 0 marks the first page, so old rows are dropped before adding.
                // For example, with 5 rows shown, a resume at startIndex 0 clears them and adds
                // the fresh 5, so nothing is duplicated.
                if (mLoadMoreView.startIndex == 0) {
                    userblacklist.clear();
                }
                // An empty or missing page shows the empty view only when no earlier rows remain
                // in the list.
                if (list != null && list.size() > 0) {
                    isDataReceive = true;
                    userblacklist.addAll(list);
                    showlistview(true);
                } else {
                    showlistview(userblacklist.size() > 0);
                }

                if (mUserBlackListAdapter != null) {
                    mUserBlackListAdapter.notifyDataSetChanged();
                }

            } else if (action.equals(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT)) {
                String jid = intent.getStringExtra("jid");
                // A non-empty jid counts as success; the row removed is the one at posotion, not
                // one looked up by jid.
                if (jid != null && jid.length() > 0) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_del_black_list_success_text));
                    userblacklist.remove(posotion);
                    if (mUserBlackListAdapter != null) {
                        mUserBlackListAdapter.notifyDataSetChanged();
                    }
                    // If the last row was removed, for example 1 row down to 0, the empty view is
                    // shown.
                    if (userblacklist != null && userblacklist.size() > 0) {
                        showlistview(true);
                    } else {
                        showlistview(false);
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
                String path = intent.getStringExtra("path");
                String viewid = intent.getStringExtra("viewid");
                String type = intent.getStringExtra("type");
                if (type.equals(IMAGE_TYPE)) {
                }
            }

        }
    };

    @Override
    public void onLoadMore(PullRefreshAndLoadMoreView rv) {
        // When sending is disabled, onLoadCompleted ends the view's loading state so load-more can
        // fire again.
        if (App.isSendDataEnable()) {
            sendGetUserBlackListBrodcast();
        } else {
            mLoadMoreView.onLoadCompleted();
        }
    }

    /**
     * Pull-to-refresh takes no action here.
     */
    @Override
    public void onRefresh(PullRefreshAndLoadMoreView rv) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses any open dialog, finishes and consumes the key; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null) {
                dialog.dismissDialog();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

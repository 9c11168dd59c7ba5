package com.elvavan.cnmeach.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.fragment.friend.FriendFragment;
import com.elvavan.cnmeach.msg.chat.ChatListFragment;
import com.elvavan.cnmeach.newpack.util.android.keyboard.ALKeyBoardManager;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.view.RadioTitleBar;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;

import net.calnovan.ALXmppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatFriendFragment extends BaseFragment implements RadioTitleBar.RadioTitleTabChangeListener {

    private final String TAG = ChatFriendFragment.class.getSimpleName();

    private RadioTitleBar titleBar;
    private ChatListFragment chatFragment;
    FriendFragment friendFragment;
    FragmentTransaction fragmentTransaction;

    private final int CHAT_TAB = 0;
    private final int FRIEND_TAB = 1;
    public int currentTab = CHAT_TAB;
    private boolean leftNewMsg = false;
    private boolean rightNewMsg = false;
    private boolean rightMsg;

    public ChatFriendFragment() {
        super();
        EventBus.getDefault().register(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.chat_friend_layout, container, false);
        mActivity = (TitleBarActivity) getActivity();
        mainActivity = (MainActivity) getActivity();
        initUI();
        init();
        return mView;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (titleBar != null) {
            mActivity.refreshLeftNewNum(titleBar.menu_num);
        }
        loadUnReadNewFansCount();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadUnReadNewFansCount() {
        if (titleBar != null) {
            if (titleBar.title_fans_num != null && getFriendCount() > 0) {
                titleBar.title_fans_num.setVisibility(View.VISIBLE);
            }
            if (titleBar.title_left_num != null) {
                {
                    int allCount = App.dbUtil.getAllUnreadMessageCount();

                    int fouces = App.dbUtil.getCountOfUnreadSystemMsg();
                    allCount += fouces;

                    fouces = App.dbUtil.loadAllNumberOfUnreadMessageRecord("visit");
                    allCount += fouces;

                    fouces = App.dbUtil.getSecretaryChatHistoryUnreadMessageCount();
                    allCount += fouces;

                    fouces = App.dbUtil.loadAllNumberOfUnreadMessageRecord("protect");
                    allCount += fouces;

                    fouces = App.dbUtil.loadAllNumberOfUnreadMessageRecord("Lovers_msg");
                    allCount += fouces;

                    fouces = App.dbUtil.loadAllNumberOfUnreadMessageRecord("task");
                    allCount += fouces;


                    if (allCount > 0) {
                        leftNewMsg = true;
                        if (currentTab == FRIEND_TAB) {
                            titleBar.title_left_num.setVisibility(View.VISIBLE);
                        }
                    } else {
                        leftNewMsg = false;
                    }
                }
            }
        }

    }

    private int getFriendCount() {
        int newFans = App.dbUtil.getFavotiteHistoryCount();

        int newVisitorCount = ChatHistoryManager.getChatHistoryManager().getUnReadTipsMsg();
        int allCount = newFans + newVisitorCount;
        rightNewMsg = allCount > 0 ? true : false;
        return allCount;
    }

    @Override
    public String getFragmentTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onUpdateRequest() {
        if (chatFragment != null) {
            synchronized (chatFragment) {
                chatFragment.refreshAdapter();
            }
        }
        loadUnReadNewFansCount();
    }

    @Override
    public void init() {
        mActivity.hideTitleBar();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initUI() {
        mActivity.hideTitleBar();
        titleBar = (RadioTitleBar) findViewById(R.id.radio_titles);
        titleBar.mTabChangeListener = this;
        titleBar.view_back.setOnClickListener(this);
        mActivity.initRefreshNewNum(titleBar.menu_num, null);
        titleBar.setTabNames(getString(R.string.TxtNewChat), getString(R.string.string_new_my_friends));
        titleBar.view_back.setImageResource(R.drawable.toolbar_icon_list_button_selector);
        titleBar.hideLeftButton(true);
        onTabChanged(CHAT_TAB);
    }

    @Override
    public void onTabChanged(int pos) {
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        currentTab = pos;
        switch (pos) {
            case CHAT_TAB:
                if (friendFragment != null) {
                    fragmentTransaction.hide(friendFragment);
                }
                if (chatFragment == null) {
                    chatFragment = ChatListFragment.newInstance();
                    fragmentTransaction.add(R.id.container_friend_fragment, chatFragment);
                } else {
                    fragmentTransaction.show(chatFragment);
                }
                ALKeyBoardManager.dismissKeyBoard(mActivity);
                titleBar.title_left_num.setVisibility(View.GONE);
                if (getFriendCount() > 0) {
                    titleBar.title_fans_num.setVisibility(View.VISIBLE);
                } else {
                    titleBar.title_fans_num.setVisibility(View.GONE);
                }
                break;
            case FRIEND_TAB:
                if (chatFragment != null) {
                    fragmentTransaction.hide(chatFragment);
                }
                if (friendFragment == null) {
                    friendFragment = new FriendFragment();
                    fragmentTransaction.add(R.id.container_friend_fragment, friendFragment);
                } else {
                    fragmentTransaction.show(friendFragment);
                }
                titleBar.title_fans_num.setVisibility(View.GONE);
                if (leftNewMsg) {
                    titleBar.title_left_num.setVisibility(View.VISIBLE);
                } else {
                    titleBar.title_left_num.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * xmpp事件监听
     */
    @Subscribe
    public void onEventMainThread(ALXmppEvent event) {
        switch (event.getType()) {
            case XMPP_REORDER_CHAT_HISTORY:
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (chatFragment != null) {
                            chatFragment.refreshAdapter();
                            loadUnReadNewFansCount();
                        }
                    }
                });
                break;
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(EventData t) {
        switch (t.getType()) {
        }
    }
}

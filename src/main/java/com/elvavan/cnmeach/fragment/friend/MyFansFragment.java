/*
 * Shows the users who follow the current account, loading them page by page through TalreraService
 * and keeping them in sync through broadcasts. setListener builds the shared list, the adapter and
 * the swipe menu, then registers the receiver. initData asks for the next page, and every result
 * or change comes back as a broadcast intent that the receiver applies to myFansList before
 * refreshing the adapter. Swiping a row offers follow or unfollow based on the user's isfriend
 * flag; the click sends a request broadcast with the jid, and the matching result broadcast
 * updates that flag. Tapping a row opens that user's homepage.
 */
package com.elvavan.cnmeach.fragment.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.adapter.FansAdapter;
import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.cnmeach.listener.OnItemClickListener;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.view.FriendTitleBar;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.Events;
import net.dalrira.Message;
import net.dalrira.User;
import net.calnovan.TalreraService;

/**
 * description：我的粉丝
 */

public class MyFansFragment extends BasicFragment implements SwipeItemClickListener {
    @Bind(R.id.rv_my_focous)
    SwipeMenuRecyclerView rvMyFans;
    private FansAdapter adapter;
    /**
     * Added to the current list size to form the end of each page request, so the first request
     * covers 0 to 19.
     */
    private static int REQUESTCOUNT = 19;
    private ArrayList<User> myFansList;
    private int favorite_to_count = 0;
    @Bind(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.ll_empty_my_fans)
    RelativeLayout rlEmptyMyFans;
    private SwipeMenuCreator creator;
    private int width;
    private SwipeMenuItemClickListener menuItemClickListener;
    private List<String> listfriend = new ArrayList<>();
    /**
     * Row waiting for an add-follow result, or -1 when none is pending; the swipe click sets it
     * and the success result resets it after marking that row.
     */
    private int addFocousIndex = -1;
    private String isFriend;
    OnItemClickListener itemClickListener;
    /**
     * Gets the running total, with 1 as the first argument, and new-fan notices; it is set from
     * outside through setFragmentCallback.
     */
    FriendTitleBar.IFragmentCallback fragmentCallback;

    /**
     * Stores from in the arguments under "from"; nothing in this class reads it back.
     */
    public static MyFansFragment newInstance(int from) {
        Bundle args = new Bundle();
        MyFansFragment fragment = new MyFansFragment();
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFragmentCallback(FriendTitleBar.IFragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_fans;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Uses rvMyFans, so the views must already be bound by initView. The list created here is the
     * single instance that the adapter, the swipe click and the receiver all share and change.
     * initMenuCreator must run before creator and menuItemClickListener are handed to rvMyFans, or
     * both would still be null.
     */
    @Override
    public void setListener() {
        myFansList = new ArrayList<>();
        rvMyFans.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FansAdapter(myFansList, getContext());
        initMenuCreator();
        rvMyFans.setSwipeMenuCreator(creator);
        rvMyFans.setSwipeMenuItemClickListener(menuItemClickListener);

        rvMyFans.setAdapter(adapter);
        IntentFilter filter = new IntentFilter();

        filter.addAction(Events.NOTIFY_UI_THE_GET_TO_ME_FAVORITE_LIST);

        filter.addAction(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE);
        filter.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);

        // Paired with unregisterReceiver in onDestroyView, so updates are only applied while the
        // view exists.
        getContext().registerReceiver(receiver, filter);
    }


    /**
     * Gives each row at most one right-side button, chosen by the adapter's view type:
     * VIEW_TYPE_MENU_FOCOUS gets a follow button and VIEW_TYPE_MENU_CANCEL an unfollow button. Any
     * other view type gets no menu. The row itself is also made tappable here through onItemClick.
     */
    private void initMenuCreator() {
        rvMyFans.setSwipeItemClickListener(this);
        // The button width comes from item_delete_width; the height fills the row.
        width = getResources().getDimensionPixelSize(R.dimen.item_delete_width);
        creator = new SwipeMenuCreator() {
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                ALLog.e(">>>>>>>>>>>>>>>>>>>onCreateMenu");
                switch (viewType) {
                    case FansAdapter.VIEW_TYPE_MENU_FOCOUS:
                        SwipeMenuItem focous = new SwipeMenuItem(getContext())
                                .setBackgroundColor(getContext().getResources().getColor(R.color.common_f35f5f))
                                .setTextColor(getContext().getResources().getColor(com.allen.library.R.color.white))
                                .setTextSize(15)
                                .setWidth(width)
                                .setHeight(height).setText("关注");
                        swipeRightMenu.addMenuItem(focous);// 添加一个按钮到右侧菜单。
                        break;
                    case FansAdapter.VIEW_TYPE_MENU_CANCEL:
                        SwipeMenuItem cancel = new SwipeMenuItem(getContext())
                                .setBackgroundColor(getContext().getResources().getColor(R.color.common_f35f5f))
                                .setTextColor(getContext().getResources().getColor(com.allen.library.R.color.white))
                                .setTextSize(15)
                                .setWidth(width)
                                .setHeight(height).setText("取消关注");
                        swipeRightMenu.addMenuItem(cancel);// 添加一个按钮到右侧菜单。
                        break;
                }

            }
        };
        menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                ALLog.e(">>>>>>>>>>>>>>>>>>>OnSwipeMenuItemClickListener");
                // The menu is closed before the request is sent, so the row shows its normal state
                // while the result is pending.
                menuBridge.closeMenu();

                Intent i;
                // The request type depends on the row's isfriend value. Only the exact string
                // "true" sends a delete; anything else, null included, sends an add. Only the add
                // path saves the position, because its result broadcast is matched back to the row
                // through addFocousIndex.
                if (TextUtils.equals(myFansList.get(menuBridge.getAdapterPosition()).getIsfriend(), "true")) {
                    i = new Intent(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
                } else {
                    addFocousIndex = menuBridge.getAdapterPosition();
                    i = new Intent(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
                }

                // Both requests carry only the jid; the delete result finds its row again by that
                // jid.
                i.putExtra("jid", myFansList.get(menuBridge.getAdapterPosition()).getJid());
                getContext().sendBroadcast(i);

            }
        };
    }


    @Override
    public void initData() {
        if (!App.isSendDataEnable()) {

        }
        if (TalreraService.instance != null && TalreraService.adapter != null) {
            // Asks for the next page starting where the list ends. With 20 users loaded, it passes
            // 20 and 39.
            TalreraService.adapter.xmppGetToMeFavoiteList(myFansList.size(), myFansList.size() + REQUESTCOUNT);
        }
    }

    @Override
    public void destroyResources() {

    }

    /**
     * Fills the placeholder with the fans image and texts, then makes it visible.
     */
    private void showEmptyView() {
        rlEmptyMyFans.setVisibility(View.VISIBLE);
        ivEmpty.setImageResource(R.drawable.blank_page_fans);
        tvEmptyTitle.setText(getString(R.string.empty_fans_title));
        tvEmptyContent.setText(getString(R.string.empty_fans_content));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                // Page result: the new users are appended in order, the new total is reported, and
                // each user's isfriend value is recorded in listfriend. The empty view appears
                // only when the list is still empty after this broadcast, for example when the
                // first page brings no data.
                if (action.equals(Events.NOTIFY_UI_THE_GET_TO_ME_FAVORITE_LIST)) {
                    boolean more = intent.getBooleanExtra("more", false);
                    ArrayList<User> user = ((ArrayList<User>) intent.getSerializableExtra("data"));
                    if (user != null && user.size() > 0) {
                        myFansList.addAll(user);
                        fragmentCallback.allCount(1, myFansList.size());
                        adapter.notifyDataSetChanged();

                        for (User mUser : user) {
                            isFriend = mUser.getIsfriend();
                            listfriend.add(isFriend);
                        }
                        Log.e("TAG", "数组长度" + listfriend.size());
                    }
                    if (myFansList.size() < 1) {
                        showEmptyView();
                    }

                } else if (action.equals(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS)) {
                    // The success toast only appears when the broadcast carries no msg.
                    Message msg = (Message) intent.getSerializableExtra("msg");
                    if (msg == null) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.delete_favourite_success));
                    }
                    favorite_to_count = App.dbUtil.getFavotiteToMyCount2();

                    // Builds a probe User with only the jid set. contains and remove go through
                    // User.equals, so the row is removed only if equality holds between the stored
                    // user and this probe.
                    String jid = intent.getStringExtra("jid");
                    if (jid != null) {
                        User user = new User();
                        user.setJid(jid);
                        if (myFansList.contains(user)) {
                            boolean wen = myFansList.remove(user);
                            System.err.println("###wen=" + wen);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (action.equals(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE)) {
                    // A new fan is inserted at index 0 so it shows first. The total and a FANS_NEW
                    // count of 1 are then sent to the callback, but only when one is set.
                    Message msg = (Message) intent.getSerializableExtra("msg");
                    favorite_to_count = App.dbUtil.getFavotiteToMyCount2();

                    if (msg != null && msg.getUser() != null) {
                        myFansList.add(0, msg.getUser());
                        if (fragmentCallback != null) {
                            fragmentCallback.allCount(1, myFansList.size());
                        }
                        adapter.notifyDataSetChanged();

                        if (fragmentCallback != null) {
                            fragmentCallback.onNewMsg(FriendTitleBar.FANS_NEW, 1);
                        }
                    }
                } else if (action.equals(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT)) {
                    Message msg = (Message) intent.getSerializableExtra("msg");
                    // A missing code defaults to 100, so only an explicit 0 counts as success.
                    int code = intent.getIntExtra("code", 100);
                    String jid = intent.getStringExtra("jid");
                    if (code == 0) {
                        MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.cancel_fav_success));

                        int index = -1;
                        // There is no break, so with duplicate jids the last matching row is the
                        // one updated. The row stays in the list with isfriend set to "false", so
                        // the next swipe click on it takes the add path.
                        for (int i = 0; i < myFansList.size(); i++) {
                            if (myFansList.get(i).getJid().equals(jid)) {
                                index = i;
                            }
                        }
                        if (index != -1) {
                            myFansList.get(index).setIsfriend("false");
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.delete_favourite_fail));

                    }
                } else if (action.equals(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT)) {
                    // Success is applied to the row saved in addFocousIndex, not looked up through
                    // the user extra. When no index is pending, the result is ignored. Resetting
                    // the index keeps a later result from marking the same row again.
                    int code = intent.getIntExtra("code", 100);
                    User user = (User) intent.getSerializableExtra("user");
                    if (code == 0) {
                        if (addFocousIndex != -1) {
                            MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.collect_success));
                            myFansList.get(addFocousIndex).setIsfriend("true");
                            adapter.notifyDataSetChanged();
                            addFocousIndex = -1;
                        }
                    }
                }
            }

        }
    };


    /**
     * Unregisters the receiver added in setListener, then clears the bound view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(receiver);
        ButterKnife.unbind(this);
    }


    /**
     * Passes the tapped User as the serializable extra "user" to HomepageActivity.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(getContext(), HomepageActivity.class);
        intent.putExtra("user", myFansList.get(position));
        getContext().startActivity(intent);
    }

    public static class $ViewBinder<T extends com.elvavan.cnmeach.fragment.friend.MyFansFragment> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.rv_my_focous, "field 'rvMyFans'");
            target.rvMyFans = finder.castView(view, R.id.rv_my_focous, "field 'rvMyFans'");
            view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'tvEmptyTitle'");
            target.tvEmptyTitle = finder.castView(view, R.id.tv_empty_title, "field 'tvEmptyTitle'");
            view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
            target.tvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
            view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
            target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
            view = finder.findRequiredView(source, R.id.ll_empty_my_fans, "field 'rlEmptyMyFans'");
            target.rlEmptyMyFans = finder.castView(view, R.id.ll_empty_my_fans, "field 'rlEmptyMyFans'");
        }

        @Override
        public void unbind(T target) {
            target.rvMyFans = null;
            target.tvEmptyTitle = null;
            target.tvEmptyContent = null;
            target.ivEmpty = null;
            target.rlEmptyMyFans = null;
        }
    }
}

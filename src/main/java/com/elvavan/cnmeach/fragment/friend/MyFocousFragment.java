/*
 * Shows a swipeable list of users fetched as the favorite list, below a fixed secretary row, and
 * keeps that list in step with broadcast events. setListener builds myFocousList, hands that same
 * list to the adapter and registers one receiver. initData asks TalreraService.adapter for the
 * next page, and the reply comes back as a broadcast that appends to the list. Swiping a row and
 * tapping its menu item broadcasts a removal request and drops the row at once, while add, delete
 * and blacklist results arriving later edit the list by jid. After most list changes,
 * refreshFocousNum passes the new size to fragmentCallback.
 */
package com.elvavan.cnmeach.fragment.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.SecretaryActivity;
import com.elvavan.cnmeach.adapter.FocousAdapter;
import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.view.FriendTitleBar;
import com.elvavan.xiaolianai.R;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Message;
import net.dalrira.User;
import net.calnovan.TalreraService;

/**
 * Implementing SwipeItemClickListener lets plain row taps reach onItemClick once initMenuCreator
 * registers this fragment.
 */
public class MyFocousFragment extends BasicFragment implements SwipeItemClickListener{

    public static final int IS_FOCOUS = 10;

    /**
     * Set in initView to true only when the "from" argument is 0 or absent, since 0 is the default
     * passed to getInt.
     */
    private boolean isFavorite;
    private ArrayList<User> myFocousList;
    private int offset = 0;
    /**
     * Added to the current list size to form the end of each page request; with 5 users loaded,
     * initData asks for 5 to 24.
     */
    private static int REQUESTCOUNT = 19;
    /**
     * Reloaded from App.dbUtil whenever a delete or add result arrives; the title count itself
     * comes from the list size, not from this field.
     */
    private int favorite_my_count = 0;

    /**
     * Receives the list size through refreshFocousNum; it has no null check, so
     * setFragmentCallback must run before the first list broadcast arrives.
     */
    FriendTitleBar.IFragmentCallback fragmentCallback;

    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_sig)
    TextView tvSig;
    @Bind(R.id.tv_official)
    TextView tvOfficial;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.rv_my_focous)
    SwipeMenuRecyclerView rvMyFocous;
    @Bind(R.id.rl_xla_server)
    RelativeLayout rlXlaServer;
    private FocousAdapter adapter;
    private SwipeMenuItemClickListener menuItemClickListener;
    private SwipeMenuCreator creator;
    /**
     * Pixel width of the swipe delete button, read in initMenuCreator before the creator that uses
     * it is built.
     */
    private int width;

    public MyFocousFragment() {

    }

    /**
     * Stores the caller's value under "from"; initView reads these arguments back and needs them
     * to be present.
     */
    public static MyFocousFragment newInstance(int from) {
        Bundle args = new Bundle();
        MyFocousFragment fragment = new MyFocousFragment();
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
        return R.layout.fragment_my_focous;
    }

    @Override
    public void initView(View view) {
        isFavorite = (getArguments().getInt("from", 0) == 0);
        // Binding has to happen before setListener, which writes to the bound header views and the
        // recycler view.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void setListener() {
        // The same list instance goes to the adapter below, so every later add or remove on
        // myFocousList shows up once the adapter is notified.
        myFocousList = new ArrayList<>();
        // These four calls fill the fixed secretary row above the list; tapping that row opens
        // SecretaryActivity through onClick.
        ivHead.setImageResource(R.drawable.news_service_icon);
        tvNick.setText(getContext().getString(R.string.string_secretary));
        tvSig.setText(getContext().getString(R.string.xla_server_sig));
        tvOfficial.setVisibility(View.VISIBLE);
        rvMyFocous.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FocousAdapter(myFocousList, getContext());
        // Must run before the two setters below, because creator and menuItemClickListener stay
        // null until it builds them.
        initMenuCreator();
        rvMyFocous.setSwipeMenuCreator(creator);
        rvMyFocous.setSwipeMenuItemClickListener(menuItemClickListener);
        rvMyFocous.setAdapter(adapter);
        // One receiver handles four actions: page results, delete results, add results and
        // blacklist results.
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_MY_FAVORITE_LIST);
        filter.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
        filter.addAction(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT);
        // The receiver is registered on the context, and onDestroyView unregisters it.
        getContext().registerReceiver(receiver, filter);
    }

    private void initMenuCreator() {
        // Registers this fragment for plain row taps, which land in onItemClick.
        rvMyFocous.setSwipeItemClickListener(this);
        width = getResources().getDimensionPixelSize(R.dimen.item_delete_width);
        creator = new SwipeMenuCreator() {

            private int height = ViewGroup.LayoutParams.MATCH_PARENT;

            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Only rows whose view type is 2 get a right-side swipe menu; any other view type
                // gets no menu item.
                switch (viewType) {
                    default:
                        break;

                    case 2:
                        // A single red button as wide as item_delete_width and as tall as the row,
                        // since height is MATCH_PARENT.
                        SwipeMenuItem delete = new SwipeMenuItem(getContext())
                                .setBackgroundColor(getContext().getResources().getColor(R.color.common_f35f5f))
                                .setText("取消关注")
                                .setTextColor(getContext().getResources().getColor(com.allen.library.R.color.white))
                                .setTextSize(15)
                                .setWidth(width)
                                .setHeight(height);
                        swipeRightMenu.addMenuItem(delete);
                        break;
                }
            }
        };

        menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                Intent i = new Intent(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
                // The user is read before removal while the position still matches the list; the
                // broadcast carries that user's jid as the request, and the row is dropped locally
                // without waiting for the result.
                if (myFocousList.size() > 0) {
                    User user = myFocousList.get(menuBridge.getAdapterPosition());
                    i.putExtra("jid", user.getJid());
                    getContext().sendBroadcast(i);
                    myFocousList.remove(user);
                    adapter.notifyItemRemoved(menuBridge.getAdapterPosition());
                }
            }
        };
    }

    @Override
    public void initData() {
        // Skips the request when the service adapter is not ready; the range starts at the current
        // size, so a repeat call continues after the rows already loaded.
        if (TalreraService.adapter != null) {
            TalreraService.adapter.xmppGetMyFavoriteList(myFocousList.size(), myFocousList.size() + REQUESTCOUNT);
        }
    }

    @Override
    public void destroyResources() {

    }

    /**
     * Each branch ends by returning, so one intent is handled by at most one branch.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Appends the page to the end of the list; a missing "data" extra leaves the list
                // and the count untouched.
                if (action.equals(Events.NOTIFY_UI_GET_MY_FAVORITE_LIST)) {
                    intent.getBooleanExtra("more", false);
                    ArrayList<User> user = (ArrayList< User>) intent.getSerializableExtra("data");
                    if (user != null) {
                        myFocousList.addAll(user);
                        adapter.notifyDataSetChanged();
                        refreshFocousNum();
                    }
                    return;
                }


                if (action.equals(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT)) {
                    Message serializableExtra = (Message) intent.getSerializableExtra("msg");
                    // A missing code defaults to 100, which is treated like any nonzero code and
                    // shows the failure toast.
                    int code = intent.getIntExtra("code", 100);
                    String jid = intent.getStringExtra("jid");
                    favorite_my_count = App.dbUtil.getFavotiteForMyCount();
                    if (code == 0) {
                        int index = -1;

                        // The loop has no break, so when a jid appears twice the last match is
                        // removed; a jid already dropped by the swipe menu leaves index at -1 and
                        // the list as it is.
                        for (int i = 0; i < myFocousList.size(); i++) {
                            if (myFocousList.get(i).getJid().equals(jid)) {
                                index = i;
                            }
                        }
                        if (index != -1) {
                            // The adapter is notified after this removal, and the count shown
                            // in the title is refreshed.
                            myFocousList.remove(index);
                            adapter.notifyDataSetChanged();
                            if (myFocousList.size() == 0) {
                            }
                            refreshFocousNum();
                        }
                    } else {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.delete_favourite_fail));
                    }
                    return;
                }

                if (action.equals(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT)) {
                    int code = intent.getIntExtra("code", 100);
                    User user = (User) intent.getSerializableExtra("user");
                    favorite_my_count = App.dbUtil.getFavotiteForMyCount();
                    if (code == 0) {
                        MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.collect_success));
                        // A successful add is put at position 0, so it appears at the top; a
                        // failed add changes nothing and shows no toast.
                        myFocousList.add(0, user);
                        adapter.notifyDataSetChanged();
                        refreshFocousNum();
                    }
                    return;
                }

                //拉黑结果成功时将该用户移出关注列表
                if (action.equals(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT)) {
                    String code = intent.getStringExtra("code");
                    String jid = intent.getStringExtra("jid");
                    // Here code is a string: null, "500" and "501" end handling with no change,
                    // and any other value removes the user by jid.
                    if (code == null || code.equals("500") || code.equals("501")) {
                        return;
                    } else {
                        deleteMyFavouriteItem(jid);
                    }
                }
            }

        }
    };


    /**
     * Passes 0 and the current list size to the callback; for a list of 12 users it calls
     * allCount(0, 12).
     */
    private void refreshFocousNum() {
        fragmentCallback.allCount(0, myFocousList.size());
    }

    /**
     * Finds the user through List.contains and remove, which compare with User.equals; a probe
     * holding only the jid matches only if that equality is based on the jid.
     */
    private void deleteMyFavouriteItem(String jid) {
        if (myFocousList.size() > 0) {
            User tem = new User();
            tem.setJid(jid);
            if (myFocousList.contains(tem)) {
                myFocousList.remove(tem);
                adapter.notifyDataSetChanged();
                refreshFocousNum();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // If this runs without a prior registration in setListener, unregisterReceiver throws
        // IllegalArgumentException.
        getContext().unregisterReceiver(receiver);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.rl_xla_server)
    public void onClick(View view) {
        Intent i = new Intent(getContext(), SecretaryActivity.class);
        startActivity(i);
    }

    /**
     * position indexes myFocousList directly, matching the adapter built on the same list; the
     * chosen User is passed to HomepageActivity under "user".
     */
    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(getContext(), HomepageActivity.class);
        intent.putExtra("user",myFocousList.get(position));
        getContext().startActivity(intent);
    }

    /**
     * Looks up each bound view by id, requiring it to exist, casts it to the field type and stores
     * it on the fragment; unbind clears the same seven fields.
     */
    public static class $ViewBinder<T extends MyFocousFragment> implements ButterKnife.ViewBinder<T> {
      @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_my_focous, "field 'rvMyFocous'");
        target.rvMyFocous = finder.castView(view, R.id.rv_my_focous, "field 'rvMyFocous'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
        target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
        view = finder.findRequiredView(source, R.id.tv_sig, "field 'tvSig'");
        target.tvSig = finder.castView(view, R.id.tv_sig, "field 'tvSig'");
        view = finder.findRequiredView(source, R.id.tv_official, "field 'tvOfficial'");
        target.tvOfficial = finder.castView(view, R.id.tv_official, "field 'tvOfficial'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.rl_xla_server, "field 'rlXlaServer' and method 'onClick'");
        target.rlXlaServer = finder.castView(view, R.id.rl_xla_server, "field 'rlXlaServer'");
        // The header row's click goes through a debouncing listener, which drops taps that follow
        // too quickly, before reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
      }

      @Override public void unbind(T target) {
        target.rvMyFocous = null;
        target.ivHead = null;
        target.tvNick = null;
        target.tvSig = null;
        target.tvOfficial = null;
        target.tvAge = null;
        target.rlXlaServer = null;
      }
    }
}

/*
 * Lets the user pick one recipient for a gift, or for a rose when a rose payload arrives in the
 * intent, and then sends it. Two tabbed lists feed the choice. The left list comes from local
 * database queries. The right list grows from server replies that arrive as broadcasts. Typing
 * filters both lists locally, and the find button asks the server for a paged search. A row tap
 * reaches selectHandler, which stores selectUser, clears checks left in the other lists and
 * enables the send button. Sending goes out as a broadcast request. The shared receiver handles
 * success, failure and balance replies, writes a local gift message into chat history and finishes
 * the screen; rose sends finish from the event-bus callback instead.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.adapter.RankAdapter;
import com.elvavan.cnmeach.adapter.SendgiftSelectUserAdapter;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.listener.FriendsDataProcesser;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.newpack.util.ACache;
import com.elvavan.cnmeach.newpack.util.MyBalanceUtils;
import com.elvavan.cnmeach.newpack.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.rose.RoseGardenRequest;
import com.elvavan.cnmeach.rose.RoseMyFlowerResp;
import com.elvavan.cnmeach.rose.RoseSendRoseResp;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.SpConfig;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.view.CustomEditText;
import com.elvavan.cnmeach.view.PullToRefreshListView;
import com.elvavan.event.EventData;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.dalrira.AccountManager;
import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.User;
import net.calnovan.TalreraService;

import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps its state in many mutable fields that the UI thread, the broadcast receiver, selectHandler
 * and one AsyncTask all touch. The receiver must stay registered from onCreate until either finish
 * path runs.
 */
public class SendGiftChooiceUserActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Width of one server page for the right-hand list: a request asks for positions size through
     * size + 19.
     */
    private static int REQUESTCOUNT = 19;
    private ViewPager vPager;
    private RankAdapter selectUserAdapter;
    /**
     * The two pages handed to the ViewPager. Index 0 is the left tab's view and index 1 is the
     * right tab's view, matching the order in which initUI adds them.
     */
    private List<View> listViews = new ArrayList<View>();
    private TextView tab_right_tv, tab_left_tv, no_my_lasted_record_text;
    public static final int GIFT_MONEY = 1;
    private ImageView tab_right_line, tab_left_line, iv_no_favourite_record;
    private LinearLayout nodata_tv, data_ll, search_result_ll;
    private RelativeLayout tab_left_rl, tab_right_rl, no_my_collect_record,
            no_my_lasted_record;
    private LinearLayout clear_ll;
    private TextView title;
    private TextView plaza_progress_string;
    private LinearLayout plaza_progressBar_ll;
    private RelativeLayout my_collection_more_layout, my_shoucang_more_layout;
    private CustomEditText search_input;
    private Button find_btn, my_collection_get_more_btn,
            my_shoucang_get_more_btn;
    private PullToRefreshListView pull_refresh_listview;
    private ListView mListView, my_collectionList, my_lastedList,
            search_result_list;
    private TextView my_no_favourite_record_text;
    private IntentFilter filter = null;

    /**
     * Backs the left tab and is replaced wholesale on every database reload rather than appended
     * to.
     */
    private ArrayList<User> cList = new ArrayList<User>();//收藏
    /**
     * Backs the right tab and only grows, since each server reply is appended to it.
     */
    private ArrayList<User> lastedList = new ArrayList<User>();//最近
    /**
     * What the search page shows. It is rebuilt from the local filter in getSearchList or copied
     * from tempSearchList after a server reply.
     */
    private ArrayList<User> searchList = new ArrayList<User>();
    /**
     * Accumulates every user returned by server searches until the search box is cleared.
     */
    private ArrayList<User> tempSearchList = new ArrayList<User>();

    private SendgiftSelectUserAdapter my_collect_adapter, my_lasted_adapter,
            my_search_adapter;

    /**
     * Set by the find button and reset whenever the search text is cleared.
     */
    private boolean isNetSearch = false;
    /**
     * Start and end positions sent with the next server search. The search reply advances them,
     * and clearing the text resets them to 0 and 19.
     */
    private int startIndex = 0;// 请求的开始位置
    private int endIndex = 19;// 请求的结束位置

    private View my_footview, myShouCang_footview;
    /**
     * Total count reported by the database. getMyFavoriteData compares it with the loaded list
     * size to decide whether the left footer's load-more row is shown.
     */
    private int favorite_my_count = 0;

    /**
     * Passed to the database query for the left list. The load-more footer increments it before
     * reloading.
     */
    private int myoffset = 0;
    private ImageButton view_back, view_select;
    /**
     * MY_FRIEND selects the left tab (ViewPager page 0) and MY_SHOUCANG selects the right tab
     * (page 1). flushView and selectHandler branch on PAGE_TYPE using these values.
     */
    private final int MY_FRIEND = 1;
    private final int MY_SHOUCANG = 2;
    private int PAGE_TYPE = MY_FRIEND;
    /**
     * SEARCH_TYPE uses the same numbers as flushContentView's argument: 1 shows the tab pager and
     * 2 shows the search result area.
     */
    private final int SEARCH_PAGE = 2;
    private final int NOT_SEARCH_PAGE = 1;
    private int SEARCH_TYPE = NOT_SEARCH_PAGE;
    private String key;

    private static final String TAG = "SendGiftChooiceUserActivity";

    private Gifts sendGift;
    /**
     * Starts as an empty User and is overwritten by selectHandler. The clear paths set it back to
     * null while disabling the send button.
     */
    private User selectUser = new User();

    /**
     * Server result codes for a failed give, compared against the code extra of the failure
     * broadcast. The two balance codes are also produced locally by sendGift before anything is
     * sent.
     */
    private final int SEND_GIFT_FAILED_CAUSE_NO_YUANBAO = 602;// 钱不够
    private final int SEND_GIFT_FAILED_CAUSE_NO_COIN = 601;// 充值余额不足
    private final int SEND_GIFT_FAILED_CAUSE_YOU_ARE_NO_MEMBER_OF_FAME = 608;// 您不是名人堂成员
    private final int SEND_GIFT_FAILED_CAUSE_ORG_MEMBER_ONLY = 611;// 只有家族成员才能赠送
    private final int SEND_GIFT_FAILED_CAUSE_ORG_MASTER_ONLY = 612;// 只有家族族长才能赠送
    /**
     * Request code for the custom-gift editor. onActivityResult acts only on this code.
     */
    private final int ACTIVITY_REQUEST_EDIT_GIFT = 100;

    private ACache mAcache;

    private ALIapJumpUtils mJumpUtil;

    private LinearLayout lastplaza_progressBar_ll;

    /**
     * Both stay -1 until a recharge-package broadcast brings a digit-only value.
     */
    private long myBalance = -1;

    private long myYuanbao = -1;

    /**
     * Price of the last gift that sendGift tried to send, kept as a string. The shortfall dialogs
     * parse it back to compute how much is missing.
     */
    private String giftprice = "0";

    private boolean isGiftChecked = false;

    /**
     * When the intent carries this payload, the send button gives a rose instead of sendGift, and
     * the success broadcast triggers the HTTP rose request.
     */
    private RoseMyFlowerResp.RosePickMsgResult roseFlowerData;//送玫瑰

    public static final String GIVE_SUCCESS = "give_success";
    public static final String SEND_ROSE_TO = "send_rose_to";

    /**
     * The gift, the notice flag and the optional rose payload are read from the intent before any
     * view is built. initUI must run before initData, because the data callbacks write into views
     * that initUI creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isGiftChecked = this.getIntent().getBooleanExtra("checked", false);
        sendGift = (Gifts) this.getIntent().getSerializableExtra("gift");
        mAcache = ACache.get(this);
        // Non-null only when the screen was opened to give a rose; everything else is null-checked
        // against it.
        roseFlowerData = (RoseMyFlowerResp.RosePickMsgResult) getIntent().getSerializableExtra(SEND_ROSE_TO);
        setContentRes(R.layout.send_gift_select_user);
        // Registers the receiver before any request goes out, so replies to the request sent from
        // initData are not missed.
        registerBroadcaset();
        initUI();
        initData();
        // 控制滑动关闭界面，如果不需要，设置为false
        this.enableSldFinish(false);
        // Runs a second database load on top of the one started in initData. Each load replaces
        // cList entirely, so running both leaves the same final list.
        getMyFavoriteData();
    }

    /**
     * Subscribes the receiver to every reply this screen reacts to: the right-list page, search
     * results, give success and failure, the balance package list, the timed-gift result and the
     * gift-receive error. The receiver acts only on some of these.
     */
    @Override
    protected void registerBroadcaset() {
        super.registerBroadcaset();
        filter = new IntentFilter(
                Events.NOTIFY_UI_GET_MY_FAVORITE_LIST);//获取我的最近消息
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        filter.addAction(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT);
        filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR);
        filter.addAction(Events.NOTIFY_UI_GET_SEARCH_RESULT);

        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Trims the shared bitmap cache for this screen's tag, with false here and true in
        // onDestroy.
        App.getApplication(this).getBitmapCache()
                .trimMemory(false, TAG);
    }

    /**
     * Both finish paths unregister the receiver. The try/catch absorbs the
     * IllegalArgumentException Android throws when a receiver is unregistered twice, for example
     * after finish and myNoTranstionFinish both run.
     */
    @Override
    public void finish() {
        super.finish();
        App.unregisterActivity(this);
        try{
            unregisterReceiver(receiver);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        App.unregisterActivity(this);
        try{
            unregisterReceiver(receiver);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApplication(this).getBitmapCache()
                .trimMemory(true, TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获得收藏列表的数据
     */
    private void getMyFavoriteData() {
        // The two database reads run off the UI thread. Every view update waits for onPostExecute,
        // which runs back on the UI thread.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                favorite_my_count = App.dbUtil.getFavotiteForMyCount();//收藏
                ArrayList<User> list = App.dbUtil
                        .getAllFavoriteForMyListByHot(myoffset);
                // Replaces the list object itself, so the adapter must be handed cList again
                // afterwards, as onPostExecute does.
                cList = list;
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // When the local list comes back empty and the account check flag is false, a
                // refresh of the other data is requested. handleRefreshXianghu performs the same
                // reload without going through this method.
                if (cList.size() == 0 && !AccountManager.isCheckUserFriends()) {
                    FriendsDataProcesser.getDefault().requestXianghu();
                }
                // The progress bar is hidden first, so the GONE check that follows always passes
                // and an empty list always shows the empty-state view.
                plaza_progressBar_ll.setVisibility(View.GONE);
                if (cList != null && cList.size() > 0) {
                    my_collectionList.setVisibility(View.VISIBLE);
                    no_my_collect_record.setVisibility(View.GONE);
                } else {
                    if (plaza_progressBar_ll.getVisibility() == View.GONE) {
                        my_collectionList.setVisibility(View.GONE);
                        no_my_collect_record.setVisibility(View.VISIBLE);
                    }
                }
                my_collect_adapter.setDataSet(cList);
                // Shows the load-more footer only while fewer rows are loaded than the database
                // count. For example, 20 loaded of 35 shows it, and 35 of 35 hides it.
                if (cList.size() >= favorite_my_count) {
                    my_collection_more_layout.setVisibility(View.GONE);
                } else {
                    my_no_favourite_record_text
                            .setText(getString(R.string.string_favorite_no_data));
                    my_collection_more_layout.setVisibility(View.VISIBLE);
                }

                my_collect_adapter.notifyDataSetChanged();
            }

        }.execute("");
    }

    /*
     * 初始化UI
     */
    private void initUI() {
        // Looks up every view this screen uses and builds both tab pages. It wires the tabs, the
        // search box and the buttons, and leaves the send button disabled until a row is chosen.
        view_back = (ImageButton) findViewById(R.id.iv_back);
        view_select = (ImageButton) findViewById(R.id.view_select);
        search_input = (CustomEditText) findViewById(R.id.search_input);
        tab_left_rl = (RelativeLayout) findViewById(R.id.tab_left_rl);
        tab_right_rl = (RelativeLayout) findViewById(R.id.tab_right_rl);
        tab_left_tv = (TextView) findViewById(R.id.tab_left_tv);
        tab_right_tv = (TextView) findViewById(R.id.tab_right_tv);
        tab_left_line = (ImageView) findViewById(R.id.tab_left_line);
        tab_right_line = (ImageView) findViewById(R.id.tab_right_line);
        data_ll = (LinearLayout) findViewById(R.id.data_ll);
        search_result_ll = (LinearLayout) findViewById(R.id.search_result_ll);

        search_result_list = (ListView) findViewById(R.id.search_result_list);
        title = (TextView) findViewById(cn.sh.R.id.title);
        pull_refresh_listview = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        mListView = pull_refresh_listview.getRefreshableView();
        find_btn = (Button) findViewById(R.id.find_btn);
        nodata_tv = (LinearLayout) findViewById(R.id.nodata_tv);
        plaza_progress_string = (TextView) findViewById(R.id.plaza_progress_string);
        clear_ll = (LinearLayout) findViewById(R.id.clear_ll);
        // The search adapter is created up front but attached to search_result_list only when
        // flushContentView shows results.
        my_search_adapter = new SendgiftSelectUserAdapter(
                SendGiftChooiceUserActivity.this, selectHandler);
        my_search_adapter.setRecyleTag(TAG);
        vPager = (ViewPager) findViewById(R.id.vPager);
        listViews.add(getMyCollectionView());
        listViews.add(getLastedUser());
        selectUserAdapter = new RankAdapter(listViews);
        vPager.setAdapter(selectUserAdapter);
        // Turns a swipe into a click on the matching tab, so swiping and tapping go through the
        // same onClick path that updates PAGE_TYPE and the tab styling.
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tab_left_rl.performClick();
                } else {
                    tab_right_rl.performClick();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        view_back.setOnClickListener(this);
        view_select.setOnClickListener(this);
        tab_left_rl.setOnClickListener(this);
        tab_right_rl.setOnClickListener(this);
        find_btn.setOnClickListener(this);
        clear_ll.setOnClickListener(this);

        // Runs when the edit text's clear control is used. It repeats the reset done for empty
        // text and by the clear_ll button.
        search_input.setmClearInputDataCallBack(new CustomEditText.ClearInputDataCallBack() {

            @Override
            public void clearCallBack() {
                if (my_search_adapter != null) {
                    // Only a selection made from the search list triggers the wide reset. All
                    // three lists lose their check marks, the selected user is dropped and the
                    // send button is disabled, so no stale recipient can be sent to.
                    if (my_search_adapter.isClicked) {
                        selectUser = null;
                        my_search_adapter.isClicked = false;
                        view_select.setEnabled(false);
                        view_select
                                .setImageResource(R.drawable.toolbar_icon_ok_unopen);//不可赠送
                        if (searchList != null && searchList.size() > 0) {
                            for (int i = 0; i < searchList.size(); i++) {
                                searchList.get(i).isSendGiftCheck = false;
                            }
                        }
                        if (my_collect_adapter != null && cList != null && cList.size() > 0) {
                            for (int i = 0; i < cList.size(); i++) {
                                cList.get(i).isSendGiftCheck = false;
                            }
                            my_collect_adapter.isClicked = false;
                            my_collect_adapter.notifyDataSetChanged();
                        }
                        if (my_lasted_adapter != null && lastedList != null && lastedList.size() > 0) {
                            for (int i = 0; i < lastedList.size(); i++) {
                                lastedList.get(i).isSendGiftCheck = false;
                            }
                            my_lasted_adapter.isClicked = false;
                            my_lasted_adapter.notifyDataSetChanged();
                        }
                    }

                    my_search_adapter.notifyDataSetChanged();
                }
                // Returns to the tab pager and drops both search lists. The next search therefore
                // starts from empty accumulations.
                SEARCH_TYPE = NOT_SEARCH_PAGE;
                flushContentView(SEARCH_TYPE);
                isNetSearch = false;
                searchList.clear();
                tempSearchList.clear();
                search_input.setCompoundDrawables(null, null, null, null);

            }
        });

        // 为关键字添加事件
        search_input.addTextChangedListener(new TextWatcher() {
            // Every edit first hides the left progress bar and takes the trimmed text as the key.
            // Non-empty text filters locally and switches to the search page; empty text resets
            // paging and selection.
            @Override
            public void afterTextChanged(Editable s) {
                plaza_progressBar_ll.setVisibility(View.GONE);
                key = search_input.getText().toString().trim();
                int length = key.length();
                if (length > 0) {
                    // Shows a delete icon on the right edge of the input only while it holds text.
                    // setBounds is required because setCompoundDrawables, unlike the
                    // intrinsic-bounds variant, draws nothing without bounds.
                    Drawable rightDrawable = getResources().getDrawable(
                            R.drawable.ssetting_search_delete);
                    rightDrawable.setBounds(0, 0,
                            rightDrawable.getMinimumWidth(),
                            rightDrawable.getMinimumHeight());
                    search_input.setCompoundDrawables(null, null, rightDrawable, null);
                    // Fills searchList from local data before flushContentView reads it, so this
                    // order must stay.
                    getSearchList(key);
                    SEARCH_TYPE = SEARCH_PAGE;
                    flushContentView(SEARCH_TYPE);
                } else {
                    // Resets the server search window to its first page, so a later find starts
                    // again at 0 through 19.
                    startIndex = 0;// 请求的开始位置
                    endIndex = 19;// 请求的结束位置

                    // Same deselection as the clear callback: a pick made from search results
                    // would otherwise survive after the results disappear.
                    if (my_search_adapter != null) {
                        if (my_search_adapter.isClicked) {
                            selectUser = null;
                            my_search_adapter.isClicked = false;
                            //不可赠送
                            view_select.setEnabled(false);
                            view_select.setImageResource(R.drawable.toolbar_icon_ok_unopen);
                            if (searchList != null && searchList.size() > 0) {
                                for (int i = 0; i < searchList.size(); i++) {
                                    searchList.get(i).isSendGiftCheck = false;
                                }
                            }
                            if (my_collect_adapter != null && cList != null && cList.size() > 0) {
                                for (int i = 0; i < cList.size(); i++) {
                                    cList.get(i).isSendGiftCheck = false;
                                }
                                my_collect_adapter.isClicked = false;
                                my_collect_adapter.notifyDataSetChanged();
                            }
                            if (my_lasted_adapter != null && lastedList != null && lastedList.size() > 0) {
                                for (int i = 0; i < lastedList.size(); i++) {
                                    lastedList.get(i).isSendGiftCheck = false;
                                }
                                my_lasted_adapter.isClicked = false;
                                my_lasted_adapter.notifyDataSetChanged();
                            }
                        }

                        my_search_adapter.notifyDataSetChanged();
                    }
                    SEARCH_TYPE = NOT_SEARCH_PAGE;
                    flushContentView(SEARCH_TYPE);
                    isNetSearch = false;
                    searchList.clear();
                    tempSearchList.clear();
                    search_input.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        //不可赠送
        view_select.setEnabled(false);
        // Starts disabled. Only selectHandler enables the button, when a row is picked.
        view_select.setImageResource(R.drawable.toolbar_icon_ok_unopen);
    }

    /*
     * 初始化数据
     */
    private void initData() {
        // 获得收藏列表的数据
        getMyFavoriteData();
        // 发包去服务器请求数据——最近数据
        sendGetMyFavouriteDataBrocast();
    }

    // 搜索匹配的用户
    private void getSearchList(String key) {
        // Matches by case-insensitive substring on the nickname. It walks the right list first and
        // then the left one, and skips users already collected as judged by User.equals, so a user
        // present in both lists appears once. For example, key "An" matches "anna" and "Brian".
        // The result is sorted by nickname and copied into searchList.
        ArrayList<User> tList = new ArrayList<User>();
        if (lastedList.size() > 0) {
            for (int i = 0; i < lastedList.size(); i++) {
                User user = lastedList.get(i);
                if (!tList.contains(user)) {
                    if (user.getNick().toLowerCase()
                            .contains(key.toLowerCase())) {
                        tList.add(lastedList.get(i));
                    }
                }
            }
        }
        if (cList.size() > 0) {
            for (int i = 0; i < cList.size(); i++) {
                User user = cList.get(i);
                if (!tList.contains(user)) {
                    if (user.getNick().toLowerCase()
                            .contains(key.toLowerCase())) {
                        tList.add(cList.get(i));
                    }
                }
            }
        }
        sortList(tList);
        searchList.clear();
        searchList.addAll(tList);
        tList.clear();
    }

    /*
     * 更新下边tab的分页显示(我的收藏或最近)
     */
    private void flushView(int tab) {
        // Tab 1 selects ViewPager page 0 and the left list, and tab 2 selects page 1 and the right
        // list. The left empty state appears only after the progress bar has been hidden, while
        // the right empty state is shown as soon as the list is empty.
        if (tab == 1) {
            flushTab(1);
            vPager.setCurrentItem(0);
            if (cList != null && cList.size() > 0) {
                my_collectionList.setVisibility(View.VISIBLE);
                no_my_collect_record.setVisibility(View.GONE);
                my_collect_adapter.setDataSet(cList);
            } else {
                if (plaza_progressBar_ll.getVisibility() == View.GONE) {
                    my_collectionList.setVisibility(View.GONE);
                    no_my_collect_record.setVisibility(View.VISIBLE);
                }
            }
        } else if (tab == 2) {
            flushTab(2);
            vPager.setCurrentItem(1);
            if (lastedList != null && lastedList.size() > 0) {
                my_lastedList.setVisibility(View.VISIBLE);
                no_my_lasted_record.setVisibility(View.GONE);
                my_lasted_adapter.setDataSet(lastedList);
            } else {
                my_lastedList.setVisibility(View.GONE);
                no_my_lasted_record.setVisibility(View.VISIBLE);

            }

        }
    }

    /*
     * 更新内容视图
     */
    private void flushContentView(int type) {
        // Type 1 shows the tabbed lists. Type 2 first hides every search-area view and then shows
        // either the result list or the no-data view, so there is never a state where both are
        // visible.
        if (type == 1) {
            data_ll.setVisibility(View.VISIBLE);
            search_result_ll.setVisibility(View.GONE);
        } else if (type == 2) {
            data_ll.setVisibility(View.GONE);
            search_result_ll.setVisibility(View.VISIBLE);
            dismissLoadingProgress();
            plaza_progress_string.setVisibility(View.GONE);
            nodata_tv.setVisibility(View.GONE);
            find_btn.setVisibility(View.GONE);
            search_result_list.setVisibility(View.GONE);
            pull_refresh_listview.setVisibility(View.GONE);
            if (searchList.size() > 0) {
                search_result_list.setVisibility(View.VISIBLE);
                // Re-attaches the adapter on each refresh and hands it the current searchList
                // contents.
                search_result_list.setAdapter(my_search_adapter);
                my_search_adapter.setDataSet(searchList);
            } else {
                nodata_tv.setVisibility(View.VISIBLE);
            }
        }

    }

    /*
     * 更新标签样式
     */
    private void flushTab(int tab) {
        // Resets both labels before applying the chosen tab's highlight. The active tab gets the
        // accent color on text and underline, and the inactive one gets grey text and a grey
        // underline.
        tab_left_tv.setTextColor(getResources().getColor(R.color.common_ff7573));
        tab_right_tv.setTextColor(getResources().getColor(R.color.common_c5c5c5));
        if (tab == 1) {
            tab_left_tv.setTextColor(getResources().getColor(
                    R.color.common_ff7573));
            tab_right_tv.setTextColor(Color.parseColor("#7f7f7f"));
            tab_left_line.setBackgroundColor(getResources().getColor(
                    R.color.common_ff7573));
            tab_right_line.setBackgroundColor(getResources().getColor(
                    R.color.common_c5c5c5));
        } else if (tab == 2) {
            tab_right_tv.setTextColor(getResources().getColor(
                    R.color.common_ff7573));
            tab_left_tv.setTextColor(Color.parseColor("#7f7f7f"));
            tab_right_line.setBackgroundColor(getResources().getColor(
                    R.color.common_ff7573));
            tab_left_line.setBackgroundColor(getResources().getColor(
                    R.color.common_c5c5c5));
        }

    }

    /**
     * Requests the next page of the right list starting at its current size. With 40 users loaded
     * it asks for 40 through 59. Nothing happens, not even the spinner, when the service or its
     * adapter is not up.
     */
    private void sendGetMyFavouriteDataBrocast() {
        if (TalreraService.instance != null && TalreraService.adapter != null) {
            no_my_lasted_record.setVisibility(View.GONE);
            showLoadingProgress();
            TalreraService.adapter.xmppGetMyFavoriteList(lastedList.size(),
                    lastedList.size() + REQUESTCOUNT);
        }
    }

    /*
     * 获得最近
     */
    private View getLastedUser() {
        // Builds the right tab page from the same layout as the left tab, hiding its search row
        // and referrer block. The empty state is link text built from four in-app jump tags.
        View view = LayoutInflater.from(SendGiftChooiceUserActivity.this)
                .inflate(R.layout.my_collection_page, null);
        RelativeLayout search_layout = (RelativeLayout) view
                .findViewById(R.id.search_rl);
        search_layout.setVisibility(View.GONE);
        lastplaza_progressBar_ll = (LinearLayout) view
                .findViewById(R.id.plaza_progressBar_ll);
        no_my_lasted_record = (RelativeLayout) view
                .findViewById(R.id.no_favourite_record);
        no_my_lasted_record_text = (TextView) view
                .findViewById(R.id.no_favourite_record_text);
        no_my_lasted_record.setVisibility(View.GONE);
        my_lastedList = (ListView) view.findViewById(R.id.my_collectionList);
        my_lasted_adapter = new SendgiftSelectUserAdapter(
                SendGiftChooiceUserActivity.this, selectHandler);
        my_lasted_adapter.setRecyleTag(TAG);
        // The footer is added before setAdapter, because older Android ListView versions reject
        // addFooterView after an adapter is set.
        my_lastedList.addFooterView(initMyCollectionFootView());
        my_lastedList.setAdapter(my_lasted_adapter);

        mJumpUtil = new ALIapJumpUtils(SendGiftChooiceUserActivity.this);
        // Each jump tag pairs an in-app scheme with a localized label. The four tags fill the
        // placeholders of none_favourite_records in order.
        String toLookAround = ALIapJumpUtils
                .getHrefTag("app://looklook",
                        getString(R.string.string_casual_look_activity_title));
        String toRanking = ALIapJumpUtils.getHrefTag("app://ranking",
                getString(R.string.txt_rank_per_week));
        String toMingren = ALIapJumpUtils
                .getHrefTag("app://halloffame",
                        getString(R.string.string_left_menu_hall_of_fame));
        String toPlaza = ALIapJumpUtils.getHrefTag("app://squaremessage",
                getString(R.string.string_plaza));
        String result = String.format(
                getString(R.string.none_favourite_records), toLookAround,
                toRanking, toMingren, toPlaza);
        mJumpUtil.setJumpText(no_my_lasted_record_text, result);
        view.findViewById(R.id.referrer_layout).setVisibility(View.GONE);
        return view;
    }

    /*
     * 获得我的收藏
     */
    private View getMyCollectionView() {
        // Builds the left tab page. Its progress bar starts visible and stays until the first
        // database load or refresh hides it, which is what the empty-state checks test for.
        View view = LayoutInflater.from(SendGiftChooiceUserActivity.this)
                .inflate(R.layout.my_collection_page, null);
        RelativeLayout search_layout = (RelativeLayout) view
                .findViewById(R.id.search_rl);
        search_layout.setVisibility(View.GONE);
        no_my_collect_record = (RelativeLayout) view
                .findViewById(R.id.no_favourite_record);
        my_no_favourite_record_text = (TextView) view
                .findViewById(R.id.no_favourite_record_text);
        iv_no_favourite_record = (ImageView) view
                .findViewById(R.id.iv_no_favourite_record);
        iv_no_favourite_record.setImageResource(R.drawable.gap_qinmi);
        no_my_collect_record.setVisibility(View.GONE);
        my_collectionList = (ListView) view
                .findViewById(R.id.my_collectionList);
        plaza_progressBar_ll = (LinearLayout) view
                .findViewById(R.id.plaza_progressBar_ll);
        plaza_progressBar_ll.setVisibility(View.VISIBLE);

        // Added before setAdapter for the same ListView reason as the right page's footer.
        my_collectionList.addFooterView(initMyFriendFootView());
        my_collect_adapter = new SendgiftSelectUserAdapter(
                SendGiftChooiceUserActivity.this, selectHandler);
        my_collect_adapter.setRecyleTag(TAG);
        my_collectionList.setAdapter(my_collect_adapter);
        showText(my_no_favourite_record_text, R.string.string_no_intimage_friend);

        view.findViewById(R.id.referrer_layout).setVisibility(View.GONE);
        return view;
    }

    /*
     * 我的收藏的列表底部显示
     */
    private View initMyFriendFootView() {
        // The left footer's load-more button advances myoffset and reloads from the database. It
        // is hidden until a load finds fewer rows than the stored count.
        my_footview = LayoutInflater.from(SendGiftChooiceUserActivity.this)
                .inflate(R.layout.settings_button_morebg_layout, null);
        my_collection_get_more_btn = (Button) my_footview
                .findViewById(R.id.get_more_btn);
        my_collection_more_layout = (RelativeLayout) my_footview
                .findViewById(R.id.more_layout);
        my_collection_more_layout.setVisibility(View.GONE);
        my_collection_get_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myoffset++;
                getMyFavoriteData();
            }
        });
        return my_footview;

    }

    /*
     * 我的最近的列表底部显示
     */
    private View initMyCollectionFootView() {
        // The right footer's button requests the next server page. It is shown only when a server
        // reply sets its more flag.
        myShouCang_footview = LayoutInflater.from(
                SendGiftChooiceUserActivity.this).inflate(
                R.layout.settings_button_morebg_layout, null);
        my_shoucang_get_more_btn = (Button) myShouCang_footview
                .findViewById(R.id.get_more_btn);
        my_shoucang_more_layout = (RelativeLayout) myShouCang_footview
                .findViewById(R.id.more_layout);
        my_shoucang_more_layout.setVisibility(View.GONE);
        my_shoucang_get_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGetMyFavouriteDataBrocast();
            }
        });
        return myShouCang_footview;
    }

    /**
     * Central dispatcher for the registered actions. Every delivered intent first dismisses the
     * loading spinner, then the action string picks one branch; actions with no branch do nothing
     * more.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            dismissLoadingProgress();
            String action = intent.getAction();
            if (action.equals(Events.NOTIFY_UI_GET_MY_FAVORITE_LIST)) {
                plaza_progressBar_ll.setVisibility(View.GONE);
                // The more flag from the reply decides whether the right footer's load-more row
                // stays visible, and it defaults to hidden.
                boolean more = intent.getBooleanExtra("more", false);

                ArrayList<User> user = (ArrayList<User>) intent
                        .getSerializableExtra("data");
                if (user != null) {
                    // Appends rather than replaces, so each page extends the list. Requests start
                    // at the current size to line up with this.
                    lastedList.addAll(user);
                }

                if (lastedList != null && lastedList.size() > 0) {
                    my_lastedList.setVisibility(View.VISIBLE);
                    no_my_lasted_record.setVisibility(View.GONE);
                    my_lasted_adapter.setDataSet(lastedList);
                } else {
                    my_lastedList.setVisibility(View.GONE);
                    no_my_lasted_record.setVisibility(View.VISIBLE);
                }
                if (!more) {
                    my_shoucang_more_layout.setVisibility(View.GONE);
                } else {
                    my_shoucang_more_layout.setVisibility(View.VISIBLE);
                }
            } else if (action.equals(Events.NOTIFY_UI_GET_SEARCH_RESULT)) {
                // A search reply appends to tempSearchList and moves the window forward. For
                // example, a first reply of 20 users sets startIndex to 21 and endIndex from 19 to
                // 39. The accumulated list is then sorted and copied into searchList for display.
                pull_refresh_listview.onRefreshComplete();
                ArrayList<User> tempList = (ArrayList<User>) intent
                        .getSerializableExtra("list");

                if (tempList != null && tempList.size() > 0) {
                    tempSearchList.addAll(tempList);
                    startIndex = tempSearchList.size() + 1;// 请求的开始位置
                    endIndex += 20;// 请求的结束位置
                    sortList(tempSearchList);
                }
                // Runs even when the reply is empty, so the search page is redrawn and shows the
                // no-data view if nothing has accumulated.
                searchList.clear();
                searchList.addAll(tempSearchList);
                SEARCH_TYPE = SEARCH_PAGE;
                flushContentView(SEARCH_TYPE);
            } else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS)) {
                // In rose mode the gift broadcast only charges for the rose. The HTTP rose request
                // sent here leads to roseGiveDetails, which closes the screen, so this branch does
                // not finish.
                if (roseFlowerData != null) {
                    sendRoseHttp(selectUser, roseFlowerData);
                } else {
                    Gifts gift = (Gifts) intent.getSerializableExtra("gift");
                    String moneyType = intent.getStringExtra("moneytype");
                    // goldType is picked from the money type extra but is not read later in this
                    // branch.
                    String goldType = getString(R.string.silver_ingots);
                    if (Gifts.MONEY_TYPE_YUANBAO.equals(moneyType)) {
                        goldType = getString(R.string.string_yuanbao);
                    }

                    if (gift != null) {
                        String jid = selectUser.getJid();
                        // With an existing dating record, a local gift message is written only
                        // while no chat screen is open. When ChatActivity is open, nothing is
                        // written here.
                        if (ChatHistoryManager.getDatingRecordFromTaskList(jid) != null) {
                            if (ChatActivity.getInstance() == null) {
                                DateRecords d = ChatHistoryManager.getDatingRecordFromTaskList(jid);
                                net.dalrira.Message pmessage = new net.dalrira.Message();
                                pmessage.setType(net.dalrira.Message.GIFT_MSG);
                                pmessage.setGifts(gift);
                                if (jid != null) {
                                    pmessage.setJid(jid);
                                    pmessage.setTo(jid);
                                    pmessage.setToNick(d.getNick());
                                }
                                pmessage.setFrom(App.myVcard.getJid());
                                pmessage.setFromNick(App.myVcard.getNick());

                                pmessage.setDate(new Date(System
                                        .currentTimeMillis()));
                                pmessage.setDisplayed(true);
                                // The task list is reordered by this message both before and after
                                // it is saved and the last-message time is set.
                                ChatHistoryManager
                                        .reorderDatingTaskByLastMsg(
                                                ChatHistoryManager
                                                        .getDatingRecordFromTaskList(jid),
                                                pmessage);
                                App.dbUtil.saveDateRecordMessage(pmessage);
                                gift.setMsgId(pmessage.getMsgId());
                                App.dbUtil.saveMyLikeGift(gift);
                                d.setLastMsgTime(pmessage.getTime().getTime());
                                ChatHistoryManager
                                        .reorderDatingTaskByLastMsg(d, pmessage);
                            }
                        } else {
                            // With no dating record yet, a new chat history entry is created. This
                            // needs a selected user with both nickname and sex; otherwise the
                            // method returns without setting a result or finishing.
                            if (selectUser != null) {
                                String nick = selectUser.getNick();
                                String sex = selectUser.getSex();
                                if (!TextUtils.isEmpty(nick)
                                        && !TextUtils.isEmpty(sex)) {
                                    net.dalrira.Message pmessage = new net.dalrira.Message();
                                    pmessage.setType(net.dalrira.Message.GIFT_MSG);
                                    pmessage.setGifts(gift);
                                    if (jid != null) {
                                        pmessage.setJid(jid);
                                        pmessage.setTo(jid);
                                        pmessage.setToNick(selectUser.getNick());
                                    }
                                    pmessage.setFrom(App.myVcard.getJid());
                                    pmessage.setFromNick(App.myVcard.getNick());

                                    pmessage.setDate(new Date(System
                                            .currentTimeMillis()));
                                    pmessage.setDisplayed(true);
                                    pmessage.setFromAvatar(App.myVcard
                                            .getAvatar());

                                    App.dbUtil
                                            .saveDateRecordMessage(pmessage);
                                    gift.setMsgId(pmessage.getMsgId());
                                    App.dbUtil.saveMyLikeGift(gift);
                                    // Inserts a chat history entry for the new message and then
                                    // marks it read. The record lookup that follows is
                                    // null-checked because the record may still be missing after
                                    // the insert.
                                    ChatHistoryManager.getChatHistoryManager()
                                            .insertNewChatHistory(pmessage, 0,
                                                    true);
                                    ChatHistoryManager.setDatingTaskUnreadMsg(
                                            jid, false);

                                    DateRecords d = ChatHistoryManager
                                            .getDatingRecordFromTaskList(jid);
                                    if (d != null) {
                                        d.setLastMsgTime(pmessage.getTime()
                                                .getTime());
                                        ChatHistoryManager
                                                .reorderDatingTaskByLastMsg(d,
                                                        pmessage);
                                    }
                                } else {
                                    return;
                                }

                            } else {
                                return;
                            }
                        }
                    }

                    // 发送完成以后finish本界面
                    SendGiftChooiceUserActivity.this.setResult(1);
                    finish();

                }

            } else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {
                // A missing code reads as 0 and is ignored. Each handled code shows a toast with
                // the code appended, except 405, 601 and 602, which open the top-up dialog
                // instead.
                int code = intent.getIntExtra("code", 0);
                if (code != 0) {
                    if (code == 404) {// 用户没在线付款失败，请用户登录
                        MyToastUtil.getInstance().showToastOnCenter(
                                getString(R.string.chat_main_sendgift_fail_noline_tips)
                                        + code);
                    } else if (code == 405) {
                        // The no-argument dialog computes the shortfall against myBalance. The 601
                        // and 602 cases use the overload that asks MyBalanceUtils.
                        showsendgiftfailnomoneyDialog();
                    } else if (code == 406) {
                        MyToastUtil.getInstance().showToastOnCenter(
                                getString(R.string.string_send_gift_fail_406)
                                        + code);
                    } else if (code == 407) {
                        MyToastUtil.getInstance().showToastOnCenter(
                                getString(R.string.string_send_gift_fail_407)
                                        + code);
                    } else if (code == SEND_GIFT_FAILED_CAUSE_NO_COIN) {
                        showsendgiftfailnomoneyDialog(code);
                    } else if (code == SEND_GIFT_FAILED_CAUSE_NO_YUANBAO) {
                        showsendgiftfailnomoneyDialog(code);
                    } else if (code == 821) {
                        MyToastUtil.getInstance().showToastOnCenter(
                                getString(R.string.string_gifttimer_receiver_error_821)
                                        + code);
                    } else if (code == SEND_GIFT_FAILED_CAUSE_YOU_ARE_NO_MEMBER_OF_FAME) {
                        MyToastUtil
                                .getInstance()
                                .showCenterToastOnCenter(
                                        getString(R.string.string_buy_mingren_gift_fail)
                                                + code);
                    } else if (code == SEND_GIFT_FAILED_CAUSE_ORG_MEMBER_ONLY) {
                        MyToastUtil
                                .getInstance()
                                .showCenterToastOnCenter(
                                        getString(R.string.string_send_gift_fail_cause_org_member_only)
                                                + code);
                    } else if (code == SEND_GIFT_FAILED_CAUSE_ORG_MASTER_ONLY) {
                        MyToastUtil
                                .getInstance()
                                .showCenterToastOnCenter(
                                        getString(R.string.string_send_gift_fail_cause_org_master_only)
                                                + code);
                    } else {
                        MyToastUtil.getInstance().showCenterToastOnCenter(
                                getString(R.string.string_send_gift_fail)
                                        + code);
                    }

                }
            } else if (action
                    .equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
                // Each balance is stored only when it is a non-empty digit string; otherwise the
                // previous value, initially -1, is kept. The formatted strings built from them are
                // not passed to any view here.
                String balance = intent.getStringExtra("gold");
                String yuanbao = intent.getStringExtra("yuanbao");
                if (!StringUtil.isEmpty(balance) && isNumeric(balance)) {
                    myBalance = Integer.parseInt(balance);
                    String goldAndyuanbaoResult = SendGiftChooiceUserActivity.this
                            .getString(R.string.string_flowerball_ranking_gold_info);
                    String result = String.format(goldAndyuanbaoResult,
                            myBalance);
                }

                if (!StringUtil.isEmpty(yuanbao)) {
                    if (isNumeric(yuanbao)) {
                        myYuanbao = Integer.parseInt(yuanbao);
                    }
                    String goldAndyuanbaoResult = SendGiftChooiceUserActivity.this
                            .getString(R.string.string_my_gold_and_yuanbao);
                    String result = String.format(goldAndyuanbaoResult,
                            myBalance, myYuanbao);
                }

            }
        }

    };


    // handler
    private Handler selectHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    selectUser = (User) msg.obj;
                    // On the tab pager, the check left at each other list's old position is
                    // cleared. On the left tab the right list and search list are cleared, and on
                    // the right tab the left list and search list. On the search page both tab
                    // lists are cleared. Every clear first checks that oldPosition is still inside
                    // its list.
                    if (SEARCH_TYPE == 1) {
                        switch (PAGE_TYPE) {
                            case MY_FRIEND:
                                if (my_lasted_adapter != null && lastedList != null && lastedList.size() > 0
                                        && my_lasted_adapter.oldPosition <= lastedList.size() - 1) {
                                    lastedList.get(my_lasted_adapter.oldPosition).isSendGiftCheck = false;
                                    my_lasted_adapter.isClicked = false;
                                    my_lasted_adapter.notifyDataSetChanged();
                                }
                                if (my_search_adapter != null
                                        && searchList != null &&
                                        searchList.size() > 0
                                        && my_search_adapter.oldPosition <= searchList.size() - 1) {
                                    searchList.get(my_search_adapter.oldPosition).isSendGiftCheck = false;
                                    my_search_adapter.isClicked = false;
                                    my_search_adapter.notifyDataSetChanged();
                                }

                                break;
                            case MY_SHOUCANG:
                                if (my_collect_adapter != null && cList != null && cList.size() > 0
                                        && my_collect_adapter.oldPosition <= cList.size() - 1) {
                                    cList.get(my_collect_adapter.oldPosition).isSendGiftCheck = false;
                                    my_collect_adapter.isClicked = false;
                                    my_collect_adapter.notifyDataSetChanged();
                                }
                                if (my_search_adapter != null
                                        && searchList != null &&
                                        searchList.size() > 0
                                        && my_search_adapter.oldPosition <= searchList.size() - 1) {
                                    searchList.get(my_search_adapter.oldPosition).isSendGiftCheck = false;
                                    my_search_adapter.isClicked = false;
                                    my_search_adapter.notifyDataSetChanged();
                                }

                                break;

                            default:
                                break;
                        }
                    } else {
                        if (my_lasted_adapter != null && lastedList != null && lastedList.size() > 0
                                && my_lasted_adapter.oldPosition <= lastedList.size() - 1) {
                            lastedList.get(my_lasted_adapter.oldPosition).isSendGiftCheck = false;
                            my_lasted_adapter.isClicked = false;
                            my_lasted_adapter.notifyDataSetChanged();
                        }
                        if (my_collect_adapter != null && cList != null && cList.size() > 0
                                && my_collect_adapter.oldPosition <= cList.size() - 1) {
                            cList.get(my_collect_adapter.oldPosition).isSendGiftCheck = false;
                            my_collect_adapter.isClicked = false;
                            my_collect_adapter.notifyDataSetChanged();
                        }
                    }
                    //可赠送
                    view_select.setEnabled(true);
                    view_select
                            .setImageResource(R.drawable.toolbar_icon_ok_button_selector);//赠送
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Accepts only the characters '0' through '9', scanning from the end. An empty string returns
     * true, so callers check for emptiness first; signs and spaces are rejected.
     */
    private boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            int chr = str.charAt(i);
            if (chr < 48 || chr > 57)
                return false;
        }
        return true;
    }

    /**
     * Formats the shortfall from getGoiddifference() into the tip text. App.isUseNewDialog chooses
     * between two dialog styles; both open MyWallet from the left button, and only the older one
     * sets a cancel button.
     */
    private void showsendgiftfailnomoneyDialog() {
        String msg = getResources().getString(
                R.string.chat_main_sendgift_fail_nomoney_tips);
        msg = String.format(msg, getGoiddifference());
        if (!App.isUseNewDialog) {
            final AlertDialogUtil dialog = new AlertDialogUtil(
                    SendGiftChooiceUserActivity.this, false,
                    false, getResources().getString(
                    R.string.chat_main_sendgift_fiall_dilog_title),
                    msg, null);
            dialog.setRightButtonName(getString(R.string.dialog_cancel));
            dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            dialog.setRightKeyListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            dialog.setLeftKeyListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                    Intent intent = new Intent(SendGiftChooiceUserActivity.this,
                            MyWallet.class);
                    startMyActivity(intent);
                }
            });
            dialog.showDialog();
        } else {
            final AlertDialogCreator mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(SendGiftChooiceUserActivity.this, false);
            mDialogCreator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
            mDialogCreator.setMessage(msg);
            mDialogCreator.setLeftKeyListener(new AlOnClickListener() {
                @Override
                public void onClick() {
                    mDialogCreator.dismissDialog();
                    Intent intent = new Intent(SendGiftChooiceUserActivity.this,
                            MyWallet.class);
                    startMyActivity(intent);
                }
            });
            mDialogCreator.showDialog();
        }

    }

    /**
     * Shortfall as price minus myBalance, or the whole price while myBalance is 0. For example,
     * price 100 and balance 30 give 70, while an unset balance of -1 gives 101. It returns 0 when
     * giftprice is empty or not all digits.
     */
    public int getGoiddifference() {
        int difference = 0;
        if (giftprice != null && giftprice.length() > 0
                && giftprice.matches("\\d*")) {
            int price = Integer.parseInt(giftprice);
            if (myBalance != 0) {
                difference = (int) (price - myBalance);
            } else {
                difference = price;
            }
        }

        return difference;
    }

    /*
     * 对数据做排序
     */
    private void sortList(List list) {
        // Orders users by nickname using Chinese collation, with a null nickname treated as empty.
        // Any exception from the sort is swallowed and leaves the list as it was before the call.
        try {
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    User user1 = (User) o1;
                    User user2 = (User) o2;
                    String nick1 = "";
                    String nick2 = "";
                    nick1 = user1.getNick() == null ? "" : user1.getNick();
                    nick2 = user2.getNick() == null ? "" : user2.getNick();
                    Comparator cmp = Collator.getInstance(Locale.CHINA);
                    return cmp.compare(nick1, nick2);
                }
            });
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Back is taken over so that it goes through goBack and reports RESULT_CANCELED. Other keys
     * get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /*
     * 返回
     */
    private void goBack() {
        // An empty result intent is returned, so callers must not expect extras on cancel.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the custom-gift editor's result is acted on, and only when it returns RESULT_OK.
        switch (requestCode) {
            case ACTIVITY_REQUEST_EDIT_GIFT:
                if (resultCode == RESULT_OK) {
                    doSendEditGift(data);
                }
                break;
        }

    }

    /**
     * Sends the edited custom gift. The recipient and notice flag come from the gift object, since
     * sendGift set them before opening the editor. The editor's file id, text and the gift's voice
     * length go into the same give request broadcast used for plain gifts. Nothing is sent when
     * App.isSendDataEnable() is false.
     */
    private void doSendEditGift(Intent intent) {
        String fileid = intent.getStringExtra("fileid");
        String txt = intent.getStringExtra("txt");
        Gifts gift = (Gifts) intent.getSerializableExtra("gift");
        ALLog.e("fileid " + fileid);
        ALLog.e("txt " + txt);
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent giveIntent = new Intent();
            giveIntent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
            giveIntent.putExtra("id", gift.getId());
            giveIntent.putExtra("jid", gift.getJid());
            giveIntent.putExtra("notice", gift.isNotice());
            giveIntent.putExtra("fileid", fileid);
            giveIntent.putExtra("txt", txt);
            giveIntent.putExtra("voclen", gift.getVoclen());

            sendBroadcast(giveIntent);
        }
    }

    /**
     * 发送礼物请求
     *
     * @param gift
     * @param mSendToUser
     * @param checked
     */
    private void sendGift(Gifts gift, User mSendToUser,
                               boolean checked) {
        // Returns silently without a gift or a recipient. Otherwise it logs an analytics event and
        // then, if sending is enabled, checks blocks, price and balance. A custom gift goes to the
        // editor, and any other gift goes out as a broadcast.
        if (gift == null || mSendToUser == null)
            return;
        UmengUtils.markEvent(SendGiftChooiceUserActivity.this, "SEND_GIFT", new String[]{"礼物ID", "是否免费", "是否全站通告"}, new String[]{gift.getId(), "free".equals(gift.getType()) ? "是" : "否", checked ? "是" : "否"});
        if (App.isSendDataEnable() && mSendToUser != null) {
            try {
                if (!TextUtils.isEmpty(mSendToUser.getJid())) {
                    if (mSendToUser != null) {
                        // The two block checks return with a toast before any balance check or
                        // request.
                        if (mSendToUser.blackme) {
                            MyToastUtil.getInstance().showToastOnCenter(
                                    getString(R.string.TxtBlockChat));
                            return;
                        }

                        if (mSendToUser.isInblacklist()) {
                            MyToastUtil.getInstance().showToastOnCenter(
                                    getString(R.string.TxtBlockChat2));
                            return;
                        }
                    }
                    int price;
                    try {
                        // Uses the price for the current account when it parses, and falls back to
                        // the list price otherwise. A fallback that fails to parse is caught by
                        // the outer NumberFormatException handler, which stops the send.
                        price = Integer.parseInt(gift.getPriceOf(App.myVcard));

                    } catch (NumberFormatException e) {
                        price = Integer.parseInt(gift.getPrice());
                    }
                    // Stored so the shortfall dialogs can compute the missing amount later,
                    // including from a failure broadcast.
                    giftprice = "" + price;
                    // 判断用户余额是否足够赠送
                    int error = SEND_GIFT_FAILED_CAUSE_NO_COIN;
                    boolean isMoneyEnough = false;
                    if (gift.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO)) {
                        error = SEND_GIFT_FAILED_CAUSE_NO_YUANBAO;
                        isMoneyEnough = MyBalanceUtils.myJindouEnough(price);
                    } else {
                        isMoneyEnough = MyBalanceUtils.myGoldEnough(price);
                        // Only gold-priced gifts write this marker into the cache.
                        mAcache.put(SpConfig.ROSE_SEND_GIFT, "rose_send_message");
                    }
                    if (isMoneyEnough) {
                        if (gift.isCustomGift()) {
                            Intent intent = new Intent(this,
                                    EditGiftAcitivty.class);
                            // 设置全站通告
                            gift.setNotice(checked);
                            // 设置收礼人对象
                            gift.setJid(mSendToUser.getJid());
                            gift.setNotice(checked);
                            intent.putExtra("gift", gift);
                            startMyActivityForResult(intent,
                                    ACTIVITY_REQUEST_EDIT_GIFT);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
                            intent.putExtra("id", gift.getId());
                            intent.putExtra("jid", mSendToUser.getJid());
                            intent.putExtra("notice", checked);
                            sendBroadcast(intent);
                            // Asks for the balance package list right after the give request. The
                            // receiver's balance branch then updates myBalance and myYuanbao.
                            sendBroadcast(new Intent(
                                    Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
                            showLoadingProgress();
                        }

                    } else {
                        // 弹框提示用户金币不足
                        showsendgiftfailnomoneyDialog(error);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Picks the yuanbao tip only for code 602; every other code uses the general tip. The
     * shortfall from the boolean overload fills its placeholder, and the two dialog styles match
     * the no-argument version.
     */
    private void showsendgiftfailnomoneyDialog(int code) {
        boolean isYuanbao = false;
        String msg = getResources().getString(
                R.string.chat_main_sendgift_fail_nomoney_tips);
        if (code == SEND_GIFT_FAILED_CAUSE_NO_YUANBAO) {
            msg = getResources().getString(
                    R.string.chat_main_sendgift_fail_no_yuanbao_tips);
            isYuanbao = true;
        }
        msg = String.format(msg, getGoiddifference(isYuanbao));
        if (!App.isUseNewDialog) {
            final AlertDialogUtil dialog = new AlertDialogUtil(
                    SendGiftChooiceUserActivity.this, false,
                    false, getResources().getString(
                    R.string.chat_main_sendgift_fiall_dilog_title),
                    msg, null);
            dialog.setRightButtonName(getString(R.string.dialog_cancel));
            dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            dialog.setRightKeyListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            dialog.setLeftKeyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                    Intent intent = new Intent(SendGiftChooiceUserActivity.this,
                            MyWallet.class);
                    startMyActivity(intent);
                }
            });
            dialog.showDialog();
        } else {
            final AlertDialogCreator mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(SendGiftChooiceUserActivity.this, false);
            mDialogCreator.setMessage(msg);
            mDialogCreator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
            mDialogCreator.setLeftKeyListener(new AlOnClickListener() {
                @Override
                public void onClick() {
                    mDialogCreator.dismissDialog();
                    Intent intent = new Intent(SendGiftChooiceUserActivity.this,
                            MyWallet.class);
                    startMyActivity(intent);
                }
            });
            mDialogCreator.showDialog();
        }
    }

    /**
     * Asks MyBalanceUtils for the gold or yuanbao shortfall of the stored price and returns its
     * absolute value. It returns 0 when giftprice is empty or not all digits.
     */
    public long getGoiddifference(boolean isYuanbao) {
        long difference = 0;
        if (giftprice != null && giftprice.length() > 0
                && giftprice.matches("\\d*")) {
            int price = Integer.parseInt(giftprice);
            if (!isYuanbao) {
                difference = MyBalanceUtils.getDiference(price);
            } else {
                difference = MyBalanceUtils.myJindouDiference(price);
            }
        }
        return Math.abs(difference);
    }

    /**
     * Event-bus entry point. After the base class handles the event, only rose-give results are
     * acted on here.
     */
    @Override
    @Subscribe
    public void onMessageEvent(EventData event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            case ROSEGARDEN_TYPE_GIVE_ROSE:
                roseGiveDetails(event);
                break;
        }
    }

    /**
     * 赠送玫瑰花回调
     */
    private void roseGiveDetails(EventData event) {
        // Code 200 with data shows success, posts GIVE_SUCCESS for other listeners and closes the
        // screen. Code 201 only shows a retry toast, leaving the screen open; any other code does
        // nothing.
        RoseSendRoseResp giveData = (RoseSendRoseResp) event.getData();
        if (giveData != null && event.getCode() == 200) {
            MyToastUtil.getInstance().showToastOnCenter("赠送成功！");
            new EventUtil().with(GIVE_SUCCESS, 200, EventType.GIVE_SUCCESS);
            //关闭送他人的窗口
            finish();
        } else if (event.getCode() == 201) {
            MyToastUtil.getInstance().showToastOnCenter("赠送失败，请重试！");
        }
    }

    /**
     * 送他/她玫瑰花
     */
    private void sendRoseHttp(User selectUser, RoseMyFlowerResp.RosePickMsgResult roseFlowerData) {
        // Sends the selected user's jid, after StringUtils.getJidNoMk, together with the rose id
        // and type from the payload.
        RoseGardenRequest.sendGiveRosePage(StringUtils.getJidNoMk(selectUser.getJid()), roseFlowerData.roseId, roseFlowerData.roseType);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.view_select://赠送
                // In rose mode the rose type is mapped to a fixed gift id and a give request with
                // notice set is broadcast. An unknown type leaves the id null. The success
                // broadcast then leads to sendRoseHttp.
                if (roseFlowerData != null) {//从赠送玫瑰花页面进入
                    String roseId = null;
                    switch (roseFlowerData.roseType) {
                        case "red":
                            roseId = "195";//红玫瑰
                            break;
                        case "pink":
                            roseId = "193";//粉玫瑰
                            break;
                        case "purple":
                            roseId = "194";//紫玫瑰
                            break;
                        case "seven":
                            roseId = "196";//星座玫瑰
                            break;
                        case "gold":
                            roseId = "197";//金玫瑰
                            break;
                        default:
                            break;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
                    intent.putExtra("id", roseId);
                    intent.putExtra("jid", selectUser.getJid());
                    intent.putExtra("notice", true);
                    sendBroadcast(intent);
                } else {
                    // Otherwise the gift from the intent goes to the chosen user, with the notice
                    // flag read in onCreate.
                    sendGift(sendGift, selectUser, isGiftChecked);
                }
                break;
            case R.id.clear_ll:
                // Same reset as the search box's clear callback: drop a search-based pick
                // everywhere, then return to the tab pager with empty search lists.
                if (my_search_adapter != null) {
                    if (my_search_adapter.isClicked) {
                        selectUser = null;
                        my_search_adapter.isClicked = false;
                        view_select.setEnabled(false);//不可赠送
                        view_select
                                .setImageResource(R.drawable.toolbar_icon_ok_unopen);
                        if (searchList != null && searchList.size() > 0) {
                            for (int i = 0; i < searchList.size(); i++) {
                                searchList.get(i).isSendGiftCheck = false;
                            }
                        }
                        if (my_collect_adapter != null && cList != null && cList.size() > 0) {
                            for (int i = 0; i < cList.size(); i++) {
                                cList.get(i).isSendGiftCheck = false;
                            }
                            my_collect_adapter.isClicked = false;
                            my_collect_adapter.notifyDataSetChanged();
                        }
                        if (my_lasted_adapter != null && lastedList != null && lastedList.size() > 0) {
                            for (int i = 0; i < lastedList.size(); i++) {
                                lastedList.get(i).isSendGiftCheck = false;
                            }
                            my_lasted_adapter.isClicked = false;
                            my_lasted_adapter.notifyDataSetChanged();
                        }
                    }

                    my_search_adapter.notifyDataSetChanged();
                }
                SEARCH_TYPE = NOT_SEARCH_PAGE;
                flushContentView(SEARCH_TYPE);
                isNetSearch = false;
                searchList.clear();
                tempSearchList.clear();
                search_input.setCompoundDrawables(null, null, null, null);
                break;
            // Tab clicks, including those forwarded from swipes, set PAGE_TYPE before flushView,
            // because selectHandler reads PAGE_TYPE on the next pick.
            case R.id.tab_left_rl:
                PAGE_TYPE = MY_FRIEND;
                flushView(PAGE_TYPE);
                break;
            case R.id.tab_right_rl:
                PAGE_TYPE = MY_SHOUCANG;
                flushView(PAGE_TYPE);
                break;
            case R.id.find_btn:
                // Server search uses the raw, untrimmed text and the current paging window. The
                // spinner and progress text stay up until the search reply reaches the receiver.
                isNetSearch = true;
                String key = search_input.getText().toString();
                sendSearchReq(key);
                showLoadingProgress();// 等待网络响应中
                plaza_progress_string.setVisibility(View.VISIBLE);
                find_btn.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /*
     * 发送搜索请求
     */
    private boolean sendSearchReq(String key) {
        // Returns true only when the request broadcast was sent. The window start and end go out
        // as strings, and the soft keyboard is hidden first.
        boolean sent = false;
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_SEARCH_USER);
            intent.putExtra("key", key);
            intent.putExtra("type", "uid");
            intent.putExtra("start", startIndex + "");// 请求的开始位置
            intent.putExtra("end", endIndex + "");// 请求的结束位置
            App.imm.hideSoftInputFromWindow(search_input.getWindowToken(), 0);
            sendBroadcast(intent);
            sent = true;
        }
        return sent;
    }

    /**
     * 刷新收藏列表
     */
    @Override
    public void handleRefreshXianghu() {
        // Does the same reload as getMyFavoriteData but runs the database reads on the calling
        // thread, and never triggers the extra refresh request for an empty list.
        super.handleRefreshXianghu();
        favorite_my_count = App.dbUtil.getFavotiteForMyCount();//收藏
        ArrayList<User> list = App.dbUtil.getAllFavoriteForMyListByHot(myoffset);
        cList = list;
        plaza_progressBar_ll.setVisibility(View.GONE);
        if (cList != null && cList.size() > 0) {
            my_collectionList.setVisibility(View.VISIBLE);
            no_my_collect_record.setVisibility(View.GONE);
        } else {
            if (plaza_progressBar_ll.getVisibility() == View.GONE) {
                my_collectionList.setVisibility(View.GONE);
                no_my_collect_record.setVisibility(View.VISIBLE);
            }
        }
        my_collect_adapter.setDataSet(cList);
        if (cList.size() >= favorite_my_count) {
            my_collection_more_layout.setVisibility(View.GONE);
        } else {
            my_no_favourite_record_text.setText(getString(R.string.string_favorite_no_data));
            my_collection_more_layout.setVisibility(View.VISIBLE);
        }

        my_collect_adapter.notifyDataSetChanged();
    }
}

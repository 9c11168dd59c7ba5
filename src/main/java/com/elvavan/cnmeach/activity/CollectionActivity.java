/*
 * Shows two lists of users: the ones the current user follows as favorites, and the ones who have
 * favorited the current user. Loading is asynchronous: the load methods ask TalreraService.adapter
 * for a range that starts at the current list size, and the replies come back as broadcasts to
 * collectionReceiver. The receiver appends or removes users, rebinds the adapters, recomputes
 * empty views and tab counts, and re-runs an active search. Deletes and follow requests go out as
 * broadcast intents and return as result broadcasts. When a list is empty, a recommendation
 * request fills up to four user cards through uiHandler. Typing in a search box switches the shown
 * list to a database search result, and click positions then index that result list.
 */
package com.elvavan.cnmeach.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.adapter.CollectAdapter;
import com.elvavan.cnmeach.adapter.RankAdapter;
import com.elvavan.cnmeach.adapter.toCollectAdapter;
import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.image.util.AsyncTask;
import com.elvavan.cnmeach.newpack.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.FileUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.view.CustomEditText;
import com.elvavan.cnmeach.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dalrira.Events;
import net.dalrira.Message;
import net.dalrira.User;
import net.calnovan.TalreraService;

/**
 * Progress dialogs, showView/hideView, startActivityWithTransition and the flagO flag are
 * inherited from TitleBarActivity. This class adds the two list pages, their search boxes and
 * dialogs, and the broadcast handling that feeds them.
 */
public class CollectionActivity extends TitleBarActivity {

    /**
     * Page width for list requests: each load asks for the range from the current list size to
     * size plus this value, e.g. 0 to 19 for the first page. It also seeds favoritedPageCount and
     * favoritedRequestCount.
     */
    private static int defaultLoadCount = 19;
    public static int pageSize = 20;

    private ImageView favoriteTabIndicator, favoritedTabIndicator;
    /**
     * Shows the number of favorite-history records from the database; refreshUnreadBadge hides it
     * when the count is zero.
     */
    TextView unreadBadge;

    RelativeLayout favoriteTabButton, favoritedTabButton;
    private TextView favoriteTabLabel, favoritedTabLabel;

    ListView favoriteListView;
    /**
     * Users loaded for the first tab, in arrival order, except that successful adds are inserted
     * at index 0. favoriteAdapter is constructed over this same list and is rebound with setData
     * after each change.
     */
    ArrayList favoriteList = new ArrayList();
    CollectAdapter favoriteAdapter = null;
    /**
     * Holds the second argument of updateTabs, so it is true while the "who favorited me" tab is
     * selected. The HIDE_SOFT_INPUT branch uses it to pick which search box loses the keyboard.
     */
    boolean favoriteTabActive = false;

    RelativeLayout favoriteEmptyView;
    TextView favoriteEmptyText;
    private LinearLayout favoriteSearchBar, favoriteSearchClearLayout;

    private View favoriteHeaderView, favoritedHeaderView;

    RelativeLayout favoriteFooterProgress;
    /**
     * Set true by both load methods when a request is sent, and cleared when a first-tab list
     * reply arrives. While true, refreshFavoriteEmptyState leaves the first tab's list and empty
     * view as they are.
     */
    boolean favoriteLoading = false;

    CustomEditText favoriteSearchInput;
    AlertDialogCreator favoriteItemDialog, favoriteRemarkDialog;

    ListView favoritedListView;

    ArrayList favoritedList = new ArrayList();

    toCollectAdapter favoritedAdapter = null;
    RelativeLayout favoritedFooterProgress;
    /**
     * Cleared when a second-tab list reply arrives; refreshFavoriteEmptyState skips the second
     * tab's empty check while it is true.
     */
    boolean favoritedLoading = false;
    TextView favoritedEmptyText;
    RelativeLayout favoritedEmptyView;
    /**
     * Search results replace these lists wholesale from a background database query. While a
     * search box holds non-blank text, click, long-click and dialog positions index these lists
     * instead of the main ones, because the adapter is showing them.
     */
    ArrayList favoriteSearchResults = new ArrayList();
    ArrayList favoritedSearchResults = new ArrayList();

    private LinearLayout favoritedSearchBar, favoritedSearchClearLayout;
    CustomEditText favoritedSearchInput;
    AlertDialogCreator favoritedItemDialog, favoritedRemarkDialog;
    private String TAG = "CollectionActivity";
    /**
     * Row positions stored on long-click and read later by the item dialog and the confirm dialog
     * to find which user the action targets.
     */
    int selectedFavoritePosition, selectedFavoritedPosition;
    private ViewPager pager;
    /**
     * Pages handed to the ViewPager through RankAdapter; initViews adds exactly one page, chosen
     * by the "fans" extra.
     */
    private List pagerViews = new ArrayList();
    private RankAdapter pagerAdapter;
    private LinearLayout favoriteCard1Layout, favoriteCard2Layout, favoriteCard3Layout, favoriteCard4Layout;
    private NetworkedCacheableImageView favoriteCard1Image, favoriteCard2Image, favoriteCard3Image, favoriteCard4Image;
    private TextView favoriteCard1Name, favoriteCard2Name, favoriteCard3Name, favoriteCard4Name;
    private View favoriteFooterView, favoritedFooterView;
    private Button favoriteLoadMoreButton, favoriteMoreButton1, favoriteMoreButton2, favoritedLoadMoreButton, favoritedPeopleMoreButton;

    /**
     * Value compared against the "type" extra of icon-download success broadcasts; only a match
     * refreshes an image row in favoritedListView.
     */
    public static String FAVOURITE_TYPE_KEY = "to_favourite_type";

    private ALIapJumpUtils jumpUtils;

    private LinearLayout favoritedCard1Layout, favoritedCard2Layout, favoritedCard3Layout, favoritedCard4Layout;
    private NetworkedCacheableImageView favoritedCard1Image, favoritedCard2Image, favoritedCard3Image, favoritedCard4Image;
    private TextView favoritedCard1Name, favoritedCard2Name, favoritedCard3Name, favoritedCard4Name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TAG also labels this screen's bitmap-cache trimming and image loads, so the same string
        // is used throughout.
        App.registerActivity(this, TAG);

        addCustomLeftView(R.layout.fragment_main_title_left_switch);

        // When the "first" extra is true, back does not finish the screen, and initViews leaves
        // the right title-bar view in its default mode.
        flagO = getIntent().getBooleanExtra("first", false);

        setRightHidden(true);

        if (!flagO) {
            setFinishOnBack(true);
        } else {
            setFinishOnBack(false);
        }

        // Page counters are reset before initViews, which already issues the first list request.
        favoriteLoadPage = 0;
        favoritedLoadPage = 0;
        // Registered before initViews, because initViews sends the first list request and the
        // result is handled by this receiver.
        this.registerCollectionReceiver();
        initViews();
        initPlaceholder();

        jumpUtils = new ALIapJumpUtils(this);
        // Needs both jumpUtils and favoriteEmptyText, so it must run after initViews and after
        // jumpUtils is constructed.
        setEmptyTipLinks();

        showMyFavorite = getIntent().getBooleanExtra("showMyFavorite", true);

        // Each performClick goes through onClick into showFavoriteTab or showFavoritedTab, which
        // clear the search text, recolour the tabs and move the pager. The first click always
        // selects the first tab. The second click either selects it again or, when showMyFavorite
        // is false, switches to the second tab.
        favoriteTabButton.performClick();
        if (showMyFavorite) {
            favoriteTabButton.performClick();
        } else {
            favoritedTabButton.performClick();
        }

        // Clears the favorite-history records on a worker thread so the database call stays off
        // the UI thread; refreshUnreadBadge later counts what remains.
        Thread t = new Thread() {
            public void run() {
                App.dbUtil.delFavotiteHistory();
            }
        };
        t.start();

    }

    /**
     * Every action added here is routed by the else-if chain in collectionReceiver's onReceive,
     * where the first matching branch handles the intent.
     */
    private void registerCollectionReceiver() {
        IntentFilter intentFilter = new IntentFilter(Events.NOTIFY_UI_GET_MY_FAVORITE_LIST); // 查询收藏联系人成功
        intentFilter.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT); // 申请或者停止关注联系人成功
        intentFilter.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT); // 增加关注用户是否成功
        intentFilter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
        intentFilter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL);

        intentFilter.addAction(Events.NOTIFY_UI_THE_GET_TO_ME_FAVORITE_LIST);

        intentFilter.addAction(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS);
        intentFilter.addAction(Events.FAVORITE_DELETED);
        intentFilter.addAction(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE);
        intentFilter.addAction(Events.REQUEST_FAILED);

        intentFilter.addAction(Events.HIDE_SOFT_INPUT);

        intentFilter.addAction(Events.NOTIFY_UI_GET_RECOMMEND_DATE_USER_LIST);

        intentFilter.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);

        registerReceiver(collectionReceiver, intentFilter);
    }

    /**
     * Builds four link tags for in-app targets and fills them, in order, into the format slots of
     * the str_follow_tips template. jumpUtils then renders the text into favoriteEmptyText so that
     * tapping a link opens the matching screen.
     */
    private void setEmptyTipLinks() {
        String lookhref = ALIapJumpUtils.getHrefTag("app://looklook",
                getString(R.string.mainactivity_new_lookable_list));
        String rankhref = ALIapJumpUtils.getHrefTag("app://ranking",
                getString(R.string.str_ranking));
        String weekrankhref = ALIapJumpUtils.getHrefTag("app://halloffame",
                getString(R.string.all_week_glamours_rank));
        String squarehref = ALIapJumpUtils.getHrefTag("app://squaremessage",
                getString(R.string.diy_square));
        String contentTemplate = getString(R.string.str_follow_tips);
        String content = String.format(contentTemplate, lookhref, rankhref, weekrankhref, squarehref);
        jumpUtils.setJumpText(favoriteEmptyText, content);
    }

    @Override
    protected void onResume() {
        // The left action-bar listener and the unread badge are refreshed on every resume, so a
        // count changed elsewhere shows when the user returns.
        setClickListener(findViewById(R.id.actionbar_left), this);
        this.refreshUnreadBadge();
        super.onResume();
        // setOnPageChangeListener replaces any earlier listener, so setting it on each resume
        // still leaves a single active listener.
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared while the screen is started; the first-tab delete-result branch only shows
        // toasts while this is false.
        paused = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        paused = true;
        // Asks the shared bitmap cache to trim, passing this screen's TAG; onDestroy makes the
        // same call with true.
        App.getApplication(CollectionActivity.this).getBitmapCache().trimMemory(false, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish and finishActivity also unregister this receiver. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is no longer registered, so the call is
        // wrapped.
        try {
            this.unregisterReceiver(collectionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        App.getApplication(CollectionActivity.this).getBitmapCache().trimMemory(true, TAG);
    }

    /**
     * Recomputes the empty state first, then rebinds the adapter only when the list has users. The
     * more flag from the reply controls the footer: true shows the footer progress and puts the
     * loading text into the empty message, false hides the footer.
     */
    private void refreshFavoriteList(boolean more) {
        refreshFavoriteEmptyState();
                if (favoriteList != null && !favoriteList.isEmpty()) {
                    favoriteAdapter.setData(favoriteList);
                }
        if (more == false) {
            // 更新foot text
            favoriteFooterProgress.setVisibility(View.GONE);
        } else {
            favoriteEmptyText.setText(getString(R.string.str_dialog_message_loading_people));
            favoriteFooterProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs searchFavorites on the AsyncTask's background thread and stores the result in the
     * shared field, then swaps the list or the empty view on the UI thread. The "" argument to
     * execute is ignored, because the search text is captured by the closure.
     */
    private void searchFavorite(final String search) {
        AsyncTask<String, Void, String> runner = new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                CollectionActivity.this.showLoadingProgress();
                CollectionActivity.this.favoriteFooterProgress.setVisibility(View.GONE);
            }

            @Override
            protected String doInBackground(String... params) {
                // Assigned on the background thread and read in onPostExecute on the UI thread,
                // which runs after doInBackground returns.
                favoriteSearchResults = App.dbUtil.searchFavorites(search);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                CollectionActivity.this.dismissLoadingProgress();

                // At least one hit shows the list; zero hits hide it and show the empty view with
                // the not-found text. The adapter is rebound either way, so an empty result clears
                // the rows.
                if (favoriteSearchResults.size() > 0) {
                    favoriteListView.setVisibility(View.VISIBLE);
                    favoriteEmptyView.setVisibility(View.GONE);
                } else {
                    favoriteListView.setVisibility(View.GONE);
                    favoriteEmptyView.setVisibility(View.VISIBLE);
                    favoriteEmptyText.setText(getString(R.string.str_dialog_message_not_found_people));
                }

            favoriteAdapter.setData(favoriteSearchResults);
            }
        };
        runner.execute("");
    }

    /**
     * Same flow as searchFavorite, using the second tab's views and the searchFans query, with
     * results stored in favoritedSearchResults.
     */
    private void searchFavorited(final String search) {

        AsyncTask<String, Void, String> runner = new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                CollectionActivity.this.showLoadingProgress();
                CollectionActivity.this.favoritedFooterProgress.setVisibility(View.GONE);
            }

            @Override
            protected String doInBackground(String... params) {
                favoritedSearchResults = App.dbUtil.searchFans(search);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                CollectionActivity.this.dismissLoadingProgress();

                if (favoritedSearchResults.size() > 0) {
                    favoritedListView.setVisibility(View.VISIBLE);
                    favoritedEmptyView.setVisibility(View.GONE);
                } else {
                    favoritedListView.setVisibility(View.GONE);
                    favoritedEmptyView.setVisibility(View.VISIBLE);
                    favoritedEmptyText.setText(getString(R.string.str_dialog_message_not_found_people));
                }
                favoritedAdapter.setData(favoritedSearchResults);
            }
        };
        runner.execute("");
    }

    /**
     * The footer is first set from the total-count comparison and then set again from more, so
     * more alone decides the final state. For example, 20 of 50 users with more false ends with
     * the footer hidden. refreshFavoriteEmptyState runs first and checks whichever tab is active.
     */
    private void refreshFavoritedList(boolean more) {
        refreshFavoriteEmptyState();
        favoritedAdapter.setData(favoritedList);

        if (favoritedList.size() >= favoritedTotalCount) {
            favoritedFooterProgress.setVisibility(View.GONE);
        } else {
            favoritedFooterProgress.setVisibility(View.VISIBLE);
        }
        if (more == false) {
            favoritedFooterProgress.setVisibility(View.GONE);
        } else {
            favoritedFooterProgress.setVisibility(View.VISIBLE);
        }

    }

    /**
     * createFavoriteView and createFavoritedView each inflate a new layout and reassign every
     * field of their tab. Calling both first ensures both sets of fields exist. The branch below
     * then calls one of them again, so that tab's fields point at the page actually placed in the
     * pager.
     */
    private void initViews() {

        if (!flagO) {
            setRightUsesImage(false);
        }
        findViewById(R.id.actionbar_left).setOnClickListener(this);

        favoriteTabIndicator = (ImageView) findViewById(R.id.dingdang_collection_favorite_indicator);
        favoritedTabIndicator = (ImageView) findViewById(R.id.dingdang_collection_favorited_indicator);
        unreadBadge = (TextView) findViewById(R.id.dingdang_collection_favorite_unread);
        favoriteTabButton = (RelativeLayout) findViewById(R.id.dingdang_collection_favorite);
        favoriteTabLabel = (TextView) findViewById(R.id.dingdang_collection_favorite_label);

        favoritedTabButton = (RelativeLayout) findViewById(R.id.dingdang_collection_favorited);
        favoritedTabLabel = (TextView) findViewById(R.id.dingdang_collection_favorited_label);

        favoriteTabButton.setOnClickListener(this);
        favoritedTabButton.setOnClickListener(this);

        createFavoriteView();

        createFavoritedView();

        pager = (ViewPager) findViewById(R.id.vPager);
        // Without the "fans" extra, the page shows who favorited the current user and starts that
        // load. With it, the page shows the user's own favorites. In the first case both tab flags
        // end up true.
        boolean isFans = getIntent().getBooleanExtra("fans", false);
        if (!isFans) {
            pagerViews.add(createFavoritedView());
            setTitleRes(R.string.who_favorited_me);
            favoritedTabActive = true;
            // Only the request is sent here; the users arrive later through collectionReceiver and
            // are appended to favoritedList.
            loadMoreFavorited();
            favoriteTabActive = true;
        } else {
            pagerViews.add(createFavoriteView());
            setTitleRes(R.string.my_favorite);
            favoritedTabActive = false;
            loadMoreFavorites();
        }
        // RankAdapter wraps the single chosen page; the pager is given its adapter only after the
        // page view has been built.
        pagerAdapter = new RankAdapter(pagerViews);
        pager.setAdapter(pagerAdapter);
    }

    /**
     * Posts to a Handler created on the calling thread's Looper, so the database count and badge
     * update run after the current message. For example, a count of 3 shows "3", and 0 hides the
     * badge.
     */
    public void refreshUnreadBadge() {
        new Handler().post(new Runnable() {
            public void run() {
                int nCount = App.dbUtil.getFavotiteHistoryCount();
                if (nCount > 0) {
                    unreadBadge.setVisibility(View.VISIBLE);
                    unreadBadge.setText("" + nCount);
                } else
                    unreadBadge.setVisibility(View.GONE);
                CollectionActivity.this.hideHint(null);
            }
        });
    }

    /**
     * Inflates the first tab's page and wires its list, search box, two dialogs and the four
     * recommendation cards. The footer is added before setAdapter because older ListView versions
     * only accept footers added before the adapter is set.
     */
    private View createFavoriteView() {
        View fl = App.layoutinflater.inflate(R.layout.collection_favorite, null);

        favoriteHeaderView = fl.findViewById(R.id.dingdang_collection_header);
        favoriteEmptyView = (RelativeLayout) fl.findViewById(R.id.dingdang_collection_empty);
        favoriteListView = (ListView) fl.findViewById(R.id.dingdang_collection_list);
        favoriteEmptyText = (TextView) fl.findViewById(R.id.dingdang_collection_empty_message);

        favoriteListView.addFooterView(createFavoriteFooter());

        SideBar sidebar = (SideBar) fl.findViewById(R.id.sidebar);

        // 隐藏了右侧的sideBar
        sidebar.setVisibility(View.GONE);

        // The adapter receives favoriteList itself, and later setData calls pass either that list
        // or the search results.
        favoriteAdapter = new CollectAdapter(favoriteList, CollectionActivity.this);
        favoriteAdapter.editMode = false;

        favoriteSearchBar = (LinearLayout) fl.findViewById(R.id.dingdang_collection_search_bar);
        favoriteListView.setAdapter(favoriteAdapter);
        sidebar.setListView(favoriteListView, favoriteAdapter);
        favoriteAdapter.setActivityTag(TAG);

        favoriteSearchInput = (CustomEditText) fl.findViewById(R.id.dingdang_collection_search_input);
        favoriteSearchClearLayout = (LinearLayout) fl.findViewById(R.id.iv_search_clear_layout);
        // Clearing the input through the custom edit text also hides the keyboard.
        favoriteSearchInput.setmClearInputDataCallBack(new CustomEditText.ClearInputDataCallBack() {
            public void clearCallBack() {
                hideFavoriteKeyboard();
            }
        });
        favoriteSearchInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });

        favoriteSearchInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every change that leaves non-blank text shows the right-side icon and starts a new
            // database search. A blank box only removes the icon.
            public void afterTextChanged(Editable s) {
                String tempSearch = favoriteSearchInput.getText().toString();
                if (tempSearch.trim().length() != 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.chatroom_setting_right_arrow_icon);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        favoriteSearchInput.setCompoundDrawables(null,null,drawable,null);
                    searchFavorite(tempSearch);
                } else {
                    favoriteSearchInput.setCompoundDrawables(null,null,null,null);
                }
            }
        });

        // Setting the text to empty fires afterTextChanged with blank text, which removes the
        // icon; the keyboard is then hidden.
        favoriteSearchClearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                favoriteSearchInput.setText("");
                hideFavoriteKeyboard();
            }
        });
        // Two-entry item dialog shown on long-click. Entry 0 fills and shows the confirm dialog
        // with the user's nick; entry 1 only closes the dialog.
        favoriteItemDialog = AlertDialogCreator.createNoButtonWithListItemDialog(CollectionActivity.this, false, new String[] { getString(R.string.dialog_modify_remark),
                getString(R.string.dialog_remove_contact) });
        favoriteItemDialog.setItemClickListener(new AlItemOnClickListener() {
            @Override
            public void OnClick(int position) {
                switch (position) {
                case 0:
                    // Picks the source list the same way the adapter does: non-blank search text
                    // means the row came from favoriteSearchResults.
                    if (favoriteSearchInput.getText().toString().trim().length() != 0){
                        favoriteRemarkDialog.setMessage(getString(R.string.confirm_delete) + ((User) favoriteSearchResults.get(selectedFavoritePosition)).getNick());
                    }else{
                        favoriteRemarkDialog.setMessage(getString(R.string.confirm_delete) + ((User) favoriteList.get(selectedFavoritePosition)).getNick());
                    }
                    favoriteRemarkDialog.showDialog();
                    break;
                case 1:
                    break;
                }
                favoriteItemDialog.dismissDialog();
            }
        });

        // On the left key it sends a delete request carrying the user's jid; the outcome returns
        // as NOTIFY_UI_GET_DELETE_FAVORITE_RESULT.
        favoriteRemarkDialog = AlertDialogCreator.createTwoButtonNormalDialog(CollectionActivity.this, false);
        favoriteRemarkDialog.setMessage(getString(R.string.confirm_delete));
        favoriteRemarkDialog.setLeftKeyListener(new AlOnClickListener() {
            @Override
            public void onClick() {
                // When sending is disabled, nothing is sent and no progress is shown; the dialog
                // still closes.
                if (App.isSendDataEnable()) {
                    CollectionActivity.this.showLoadingProgress();
                    UmengUtils.markEvent(CollectionActivity.this, "DELETE_FAVORITE", new String[] { "动作" },
                            new String[] { "我的收藏界面" });
                    Intent intent = new Intent(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
                    if (favoriteSearchInput.getText().toString().trim().length() != 0){
                        intent.putExtra("jid", ((User) favoriteSearchResults.get(selectedFavoritePosition)).getJid());
                    } else {
                        intent.putExtra("jid", ((User) favoriteList.get(selectedFavoritePosition)).getJid());
                    }
                    sendBroadcast(intent);
                }
                favoriteRemarkDialog.dismissDialog();
            }
        });

        // Opens NewFriendInfo with the tapped User passed as a Serializable extra, taken from the
        // same list the adapter is showing.
        favoriteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                UmengUtils.markEvent(CollectionActivity.this, "VIEW_HOME_PAGE", new String[] { "界面" },
                        new String[] { "我的收藏界面" });
                Intent intent = new Intent(CollectionActivity.this, NewFriendInfo.class);
                if (favoriteSearchInput.getText().toString().trim().length() != 0){
                    intent.putExtra("user", (Serializable) favoriteSearchResults.get(position));
                } else {
                    intent.putExtra("user", (Serializable) favoriteList.get(position));
                }
                startActivityWithTransition(intent);
            }
        });

        // Returning true consumes the long press, so the normal item click does not also open the
        // profile.
        favoriteListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
                selectedFavoritePosition = position;
                favoriteItemDialog.showDialog();
                return true;
            }
        });
        favoriteMoreButton1 = (Button)fl.findViewById(R.id.favorite_people_more_button1);
        favoriteMoreButton2 = (Button)fl.findViewById(R.id.favorite_people_more_button2);

        favoriteCard1Image = (NetworkedCacheableImageView)fl.findViewById(R.id.favorite_card1_image);
        favoriteCard1Name = (TextView)fl.findViewById(R.id.favorite_card1_name);
        favoriteCard1Layout = (LinearLayout)fl.findViewById(R.id.favorite_card1_layout);

        favoriteCard2Image = (NetworkedCacheableImageView)fl.findViewById(R.id.favorite_card2_image);
        favoriteCard2Name = (TextView)fl.findViewById(R.id.favorite_card2_name);
        favoriteCard2Layout = (LinearLayout)fl.findViewById(R.id.favorite_card2_layout);

        favoriteCard3Image = (NetworkedCacheableImageView)fl.findViewById(R.id.favorite_card3_image);
        favoriteCard3Name = (TextView)fl.findViewById(R.id.favorite_card3_name);
        favoriteCard3Layout = (LinearLayout)fl.findViewById(R.id.favorite_card3_layout);

        favoriteCard4Image = (NetworkedCacheableImageView)fl.findViewById(R.id.favorite_card4_image);
        favoriteCard4Name = (TextView)fl.findViewById(R.id.favorite_card4_name);
        favoriteCard4Layout = (LinearLayout)fl.findViewById(R.id.favorite_card4_layout);

        // Sends follow requests for up to the first four recommended users. Each reply returns as
        // an add-favorite result broadcast.
        favoriteMoreButton1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                sendJidBroadcasts(newPeopleFavoriteList);
            }
        });
        // Requests a fresh recommendation batch for the range 0 to 3; the reply is routed by
        // newPeopleForFavorite.
        favoriteMoreButton2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                sendFetchRange(0,3);
            }
        });
      // Each card opens the recommended user at its index; bindFavoriteCards hides the cards
      // beyond the list size.
      favoriteCard1Layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (newPeopleFavoriteList != null && !newPeopleFavoriteList.isEmpty()){
                    openUserInfo((User)newPeopleFavoriteList.get(0));
                }
            }
        });
     favoriteCard2Layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (newPeopleFavoriteList != null && !newPeopleFavoriteList.isEmpty()){
                    openUserInfo((User)newPeopleFavoriteList.get(1));
                }
            }
        });
       favoriteCard3Layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (newPeopleFavoriteList != null && !newPeopleFavoriteList.isEmpty()){
                    openUserInfo((User)newPeopleFavoriteList.get(2));
                }
            }
        });
      favoriteCard4Layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (newPeopleFavoriteList != null && !newPeopleFavoriteList.isEmpty()){
                    openUserInfo((User)newPeopleFavoriteList.get(3));
                }
            }
        });

        return fl;
    }

    /**
     * The footer's button bumps favoriteLoadPage and loads the next range. The range offset comes
     * from the list size, not the page counter; with 19 users loaded the request is 19 to 38.
     */
    private View createFavoriteFooter() {
        favoriteFooterView = LayoutInflater.from(this).inflate(R.layout.collection_favorite_footer, null);
        favoriteLoadMoreButton = (Button) favoriteFooterView.findViewById(R.id.favorite_load_more_button);
        favoriteFooterProgress = (RelativeLayout) favoriteFooterView.findViewById(R.id.favorite_footer_progress);
        favoriteFooterProgress.setVisibility(View.GONE);
        favoriteLoadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteLoadPage++;
                loadMoreFavorites();
            }
        });
        return favoriteFooterView;
    }

    /**
     * Posted through a Handler so the keyboard is hidden after the current event finishes; the
     * input's window token identifies the window.
     */
    final void hideFavoriteKeyboard() {
        new Handler().post(new Runnable() {
            public void run() {
                App.imm.hideSoftInputFromWindow(favoriteSearchInput.getApplicationWindowToken(), 0);
            }
        });
    }

    final void hideFavoritedKeyboard() {
        new Handler().post(new Runnable() {
            public void run() {
                App.imm.hideSoftInputFromWindow(favoritedSearchInput.getApplicationWindowToken(), 0);
            }
        });
    }

    /**
     * Builds the second tab's page like createFavoriteView, but with collection_favorite_frame,
     * toCollectAdapter and no sidebar. The empty view starts hidden, and one recommendation button
     * is wired.
     */
    private View createFavoritedView() {
        View fl = App.layoutinflater.inflate(R.layout.collection_favorite_frame, null);

        favoritedHeaderView = fl.findViewById(R.id.dingdang_collection_header);
        favoritedEmptyView = (RelativeLayout) fl.findViewById(R.id.dingdang_collection_empty);
        favoritedEmptyView.setVisibility(View.GONE);
        favoritedListView = (ListView) fl.findViewById(R.id.favorited_list_view);
        favoritedEmptyText = (TextView) fl.findViewById(R.id.dingdang_collection_empty_message);

        favoritedListView.addFooterView(createFavoritedFooter());

        favoritedSearchBar = (LinearLayout) fl.findViewById(R.id.dingdang_collection_search_bar);
        favoritedAdapter = new toCollectAdapter(favoritedList, CollectionActivity.this);
        favoritedListView.setAdapter(favoritedAdapter);
        // setActivityTag passes the same TAG this screen uses for its bitmap-cache calls.
        favoritedAdapter.setActivityTag(TAG);

        favoritedSearchInput = (CustomEditText) fl.findViewById(R.id.dingdang_collection_search_input);
        favoritedSearchClearLayout = (LinearLayout) fl.findViewById(R.id.iv_search_clear_layout);
        favoritedSearchInput.setmClearInputDataCallBack(new CustomEditText.ClearInputDataCallBack() {
            public void clearCallBack() {
                hideFavoritedKeyboard();
            }
        });
        favoritedSearchInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });

        favoritedSearchInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                String tempSearch = favoritedSearchInput.getText().toString();
                // Same rule as the first tab: non-blank text shows the icon and runs
                // searchFavorited on each change; blank text removes the icon.
                if (tempSearch.trim().length() != 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.chatroom_setting_right_arrow_icon);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    favoritedSearchInput.setCompoundDrawables(null,null,drawable,null);
                    searchFavorited(tempSearch);
                } else {
                    favoritedSearchInput.setCompoundDrawables(null,null,null,null);
                }
            }
        });

        favoritedSearchClearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                favoritedSearchInput.setText("");
                hideFavoritedKeyboard();
            }
        });
        favoritedItemDialog = AlertDialogCreator.createNoButtonWithListItemDialog(CollectionActivity.this, false, new String[] { getString(R.string.dialog_modify_remark),
                getString(R.string.dialog_remove_contact) });
        favoritedItemDialog.setItemClickListener(new AlItemOnClickListener() {
            @Override
            public void OnClick(int position) {
                switch (position) {
                case 0:
                    String name;
                    // Builds the name defensively: a null row or a null nick yields "", so the
                    // message then shows only the confirm prefix.
                    if (favoritedSearchInput.getText().toString().trim().length() != 0){
                        if (favoritedSearchResults.get(selectedFavoritedPosition) != null && ((User) favoritedSearchResults
                                .get(selectedFavoritedPosition)).getNick() != null)
                            name = ((User) favoritedSearchResults.get(selectedFavoritedPosition)).getNick();
                        else
                            name = "";
                    }else{
                        if (favoritedList.get(selectedFavoritedPosition) != null && ((User) favoritedList.get(selectedFavoritedPosition))
                                .getNick() != null)
                            name = ((User) favoritedList.get(selectedFavoritedPosition)).getNick();
                        else
                            name = "";
                    }
                    favoritedRemarkDialog.setMessage(getString(R.string.confirm_delete) + name);
                    favoritedRemarkDialog.showDialog();
                    break;
                default:
                    break;
                }
                favoritedItemDialog.dismissDialog();
            }
        });

        // Unlike the first tab's confirm dialog, no default message is set here; the item dialog
        // sets it just before showing.
        favoritedRemarkDialog = AlertDialogCreator.createTwoButtonNormalDialog(CollectionActivity.this, false);
        favoritedRemarkDialog.setLeftKeyListener(new AlOnClickListener() {
            @Override
            public void onClick() {
                if (App.isSendDataEnable()) {
                    CollectionActivity.this.showLoadingProgress();
                    UmengUtils.markEvent(CollectionActivity.this, "DELETE_FAVORITED", new String[] { "动作" },
                            new String[] { "我的收藏界面" });
                    if (favoritedSearchInput.getText().toString().trim().length() != 0) {
                        // The request is sent only when the selected user and its id are present,
                        // and it carries both id and jid. The outcome returns as
                        // NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS.
                        if (favoritedSearchResults.get(selectedFavoritedPosition) != null && ((User) favoritedSearchResults.get(selectedFavoritedPosition)).getId() != null) {
                            Intent intent = new Intent(Events.ACTION_REQUEST_DELETE_TO_ME_FAVORITE);
                            intent.putExtra("id", ((User) favoritedSearchResults.get(selectedFavoritedPosition)).getId());
                            intent.putExtra("jid", ((User) favoritedSearchResults.get(selectedFavoritedPosition)).getJid());
                            sendBroadcast(intent);
                        }
                    } else if (favoritedList.get(selectedFavoritedPosition) != null && ((User) favoritedList.get(selectedFavoritedPosition)).getId() != null) {
                        Intent intent = new Intent(Events.ACTION_REQUEST_DELETE_TO_ME_FAVORITE);
                        intent.putExtra("id", ((User) favoritedList.get(selectedFavoritedPosition)).getId());
                        intent.putExtra("jid", ((User) favoritedList.get(selectedFavoritedPosition)).getJid());
                        sendBroadcast(intent);
                    }
                }
                favoritedRemarkDialog.dismissDialog();
            }
        });

        // Opens the tapped user's profile from the search results or favoritedList, matching what
        // the adapter currently shows.
        favoritedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                UmengUtils.markEvent(CollectionActivity.this, "VIEW_HOME_PAGE", new String[] { "界面" },
                        new String[] { "谁收藏我界面" });
                Intent intent = new Intent(CollectionActivity.this, NewFriendInfo.class);
                if (favoritedSearchInput.getText().toString().trim().length() != 0){
                    intent.putExtra("user", (Serializable) favoritedSearchResults.get(position));
                } else {
                    intent.putExtra("user", (Serializable) favoritedList.get(position));
                }
                startActivityWithTransition(intent);
            }
        });

        favoritedListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
                selectedFavoritedPosition = position;
                favoritedItemDialog.showDialog();
                return true;
            }
        });
        // In this layout the recommendation button has the favorite_people_more_button2 id, so
        // only the fetch action is wired for this tab.
        favoritedPeopleMoreButton = (Button)fl.findViewById(R.id.favorite_people_more_button2);

        favoritedCard1Image = (NetworkedCacheableImageView)fl.findViewById(R.id.favorite_card1_image);
        favoritedCard1Name = (TextView)fl.findViewById(R.id.favorite_card1_name);
        favoritedCard1Layout = (LinearLayout)fl.findViewById(R.id.favorite_card1_layout);

        favoritedCard2Image = (NetworkedCacheableImageView)fl.findViewById(R.id.favorite_card2_image);
        favoritedCard2Name = (TextView)fl.findViewById(R.id.favorite_card2_name);
        favoritedCard2Layout = (LinearLayout)fl.findViewById(R.id.favorite_card2_layout);

        favoritedCard3Image = (NetworkedCacheableImageView)fl.findViewById(R.id.favorite_card3_image);
        favoritedCard3Name = (TextView)fl.findViewById(R.id.favorite_card3_name);
        favoritedCard3Layout = (LinearLayout)fl.findViewById(R.id.favorite_card3_layout);

        favoritedCard4Image = (NetworkedCacheableImageView)fl.findViewById(R.id.favorite_card4_image);
        favoritedCard4Name = (TextView)fl.findViewById(R.id.favorite_card4_name);
        favoritedCard4Layout = (LinearLayout)fl.findViewById(R.id.favorite_card4_layout);

        favoritedPeopleMoreButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                sendFetchRange(0, 3);
            }
        });
        // Each card opens the recommended user at its index in newPeopleFavoritedList;
        // bindFavoritedCards hides cards beyond the list size.
        favoritedCard1Layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (newPeopleFavoritedList != null && !newPeopleFavoritedList.isEmpty()){
                    openUserInfo((User)newPeopleFavoritedList.get(0));
                }
            }
        });
        favoritedCard2Layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (newPeopleFavoritedList != null && !newPeopleFavoritedList.isEmpty()){
                    openUserInfo((User)newPeopleFavoritedList.get(1));
                }
            }
        });
        favoritedCard3Layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (newPeopleFavoritedList != null && !newPeopleFavoritedList.isEmpty()){
                    openUserInfo((User)newPeopleFavoritedList.get(2));
                }
            }
        });
        favoritedCard4Layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (newPeopleFavoritedList != null && !newPeopleFavoritedList.isEmpty()){
                    openUserInfo((User)newPeopleFavoritedList.get(3));
                }
            }
        });

        return fl;
    }

    /**
     * Same footer layout as the first tab. The button bumps favoritedLoadPage and then loads from
     * the current size of favoritedList.
     */
    private View createFavoritedFooter() {
        favoritedFooterView = LayoutInflater.from(this).inflate(R.layout.collection_favorite_footer, null);
        favoritedLoadMoreButton = (Button) favoritedFooterView.findViewById(R.id.favorite_load_more_button);
        favoritedFooterProgress = (RelativeLayout) favoritedFooterView.findViewById(R.id.favorite_footer_progress);
        favoritedFooterProgress.setVisibility(View.GONE);
        favoritedLoadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoritedLoadPage++;
                loadMoreFavorited();
            }
        });
        return favoritedFooterView;
    }

    private boolean receiverRegistered = false;

    /**
     * Registered without a Handler, so onReceive runs on the main thread and can touch views and
     * adapters directly. Each action has its own branch in one else-if chain.
     */
    private BroadcastReceiver collectionReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();

            // A first-tab page reply: progress is dismissed and favoriteLoading is cleared before
            // the empty-state check, so that check is not skipped.
            if (action.equals(Events.NOTIFY_UI_GET_MY_FAVORITE_LIST)) {// 查询收藏联系人成功
                dismissLoadingProgress();
                stateFlag = true;
                favoriteLoading = false;

                // A missing "more" extra counts as false. Users are appended rather than replacing
                // the list, so pages accumulate in arrival order.
                boolean more = intent.getBooleanExtra("more", false);
                ArrayList datas = (ArrayList) intent.getSerializableExtra("data");
                if (datas != null) {
                    favoriteList.addAll(datas);
                }

                refreshFavoriteList(more);

            } else if (action.equals(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT)) {
                dismissLoadingProgress();
                Message msg = (Message) intent.getSerializableExtra("msg");
                // A missing code defaults to 100 and is handled as a failure; only 0 means the
                // delete succeeded.
                int code = intent.getIntExtra("code", 100);
                String jid = intent.getStringExtra("jid");

                // The total is re-read from the database before updateTabCounts puts it into the
                // tab label.
                favoriteTotalCount = App.dbUtil.getFavotiteForMyCount();
                if (code == 0) {
                    int index = -1;
                    // The scan keeps the last matching index. It calls equals on each user's jid,
                    // so every listed user needs a non-null jid.
                    for (int i = 0; i < favoriteList.size(); i++) {
                        if (((User) favoriteList.get(i)).getJid().equals(jid)) {
                            index = i;
                        }
                    }
                    if (index != -1) {
                        favoriteList.remove(index);
                        // Toasts appear only while the screen is started and the broadcast carries
                        // no msg extra.
                        if (!paused && msg == null) {
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.remove_from_favorite_success));
                        }

                        if (favoriteList.size() == 0) {
                        }
                    } else {
                        if (!paused && msg == null) {
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.remove_from_favorite_fail));
                        }
                    }
                } else {
                    if (!paused && msg == null) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.remove_from_favorite_fail));
                    }
                }

                // With non-blank search text the search is rerun so the removed user leaves the
                // results; otherwise the empty state is recomputed and the full list is rebound.
                String tempSearch = favoriteSearchInput.getText().toString();
                if (tempSearch.trim().length() != 0){
                    searchFavorite(tempSearch);
                }else{
                    refreshFavoriteEmptyState();
                    favoriteAdapter.setData(favoriteList);
                }

                updateTabCounts();

            } else if (action.equals(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT)) {
                dismissLoadingProgress();
                // A missing code defaults to 100, and only code 0 inserts the returned user at the
                // top of favoriteList.
                int code = intent.getIntExtra("code", 100);
                User user = (User) intent.getSerializableExtra("user");
                favoriteTotalCount = App.dbUtil.getFavotiteForMyCount();
                if (code == 0) {
                    //  加入成功才添加至List
                    favoriteList.add(0, user);
                    favoriteAdapter.setData(favoriteList);
                }
                updateTabCounts();

                refreshFavoriteEmptyState();

            } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
                dismissLoadingProgress();
                String path = intent.getStringExtra("path");
                String viewid = intent.getStringExtra("viewid");
                String type = intent.getStringExtra("type");
                // Only downloads tagged with FAVOURITE_TYPE_KEY update the row identified by
                // viewid in favoritedListView.
                if (type != null && type.equals(FAVOURITE_TYPE_KEY)) {
                    FileUtil.showDownloadImageView(favoritedListView, viewid, path);
                }

            } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL)) {
                dismissLoadingProgress();
            }

            else if (action.equals(Events.NOTIFY_UI_THE_GET_TO_ME_FAVORITE_LIST)) {// 查询收藏我的联系人成功

                dismissLoadingProgress();
                favoritedLoading = false;
                // A second-tab page reply: progress is dismissed, the loading flag cleared and the
                // users appended before refreshFavoritedList decides the footer from more.
                boolean more = intent.getBooleanExtra("more", false);
                ArrayList datas = (ArrayList) intent.getSerializableExtra("data");
                if (datas != null) {
                    favoritedList.addAll(datas);
                }

                refreshFavoritedList(more);

            } else if (action.equals(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS)) {
                dismissLoadingProgress();

                Message msg = (Message) intent.getSerializableExtra("msg");

                // Unlike the first-tab delete branch, this success toast does not check paused.
                if (msg == null) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.remove_from_favorite_success));
                }

                favoritedTotalCount = App.dbUtil.getFavotiteToMyCount2();

                String jid = intent.getStringExtra("jid");

                // contains and remove use User.equals, so this probe holding only the jid matches
                // a listed user only if equals compares by jid.
                if (jid != null) {
                    User user = new User();
                    user.setJid(jid);
                    if (favoritedList.contains(user)) {
                        boolean temp = favoritedList.remove(user);
                        System.err.println("###wen=" + temp);
                    }
                }

                // With non-blank search text the search is rerun so the results reflect the
                // removal; otherwise the full list is rebound and the empty state recomputed.
                String tempSearch = favoritedSearchInput.getText().toString();
                if (tempSearch.trim().length() != 0)
                    searchFavorited(tempSearch);
                else {
                    favoritedAdapter.setData(favoritedList);
                    refreshFavoriteEmptyState();
                }
                updateTabCounts();

            } else if (action.equals(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE)) {// 将用户加为关注联系人
                dismissLoadingProgress();

                Message msg = (Message) intent.getSerializableExtra("msg");

                // A new favoriter's user, when present in the msg, is put at the top of
                // favoritedList. The tab count and the unread badge are then refreshed.
                favoritedTotalCount = App.dbUtil.getFavotiteToMyCount2();
                if (msg != null && msg.getUser() != null) {
                    favoritedList.add(0, msg.getUser());
                    favoritedAdapter.setData(favoritedList);
                }

                updateTabCounts();
                refreshUnreadBadge();

            } else if (action.equals(Events.FAVORITE_DELETED)) {
                dismissLoadingProgress();
                String code = intent.getStringExtra("code");
                String jid = intent.getStringExtra("jid");
                // A null code, "500" or "501" leaves the list alone; any other code removes the
                // user with this jid from favoriteList.
                if (code != null && !code.equals("500") && !code.equals("501")) {
                    removeFavoriteByJid(jid);
                }
            } else if (action.equals(Events.REQUEST_FAILED)) {
                dismissLoadingProgress();

            } else if (action.equals(Events.HIDE_SOFT_INPUT)) {
                dismissLoadingProgress();
                // favoriteTabActive is true while the second tab is selected, so that tab's
                // keyboard is hidden; otherwise the first tab's keyboard is.
                if (CollectionActivity.this.favoriteTabActive)
                    hideFavoritedKeyboard();
                else
                    hideFavoriteKeyboard();
            } else if (action.equals(Events.NOTIFY_UI_GET_RECOMMEND_DATE_USER_LIST)) {
                // newPeopleForFavorite, set by refreshFavoriteEmptyState, decides which tab
                // receives the batch. A non-empty batch binds cards only while that tab's total
                // count is zero or less. A null or empty batch just shows the empty view.
                if(CollectionActivity.this.newPeopleForFavorite) {
                    newPeopleFavoriteList = (ArrayList)intent.getSerializableExtra("newPeopleList");
                    if(newPeopleFavoriteList != null && newPeopleFavoriteList.size() > 0) {
                        if (favoriteTotalCount <= 0) {
                            // Binding is queued on uiHandler as a separate message. For example,
                            // four users with favoriteTotalCount 0 lead to MSG_BIND_FAVORITE_NEW
                            // and four visible cards.
                            uiHandler.sendEmptyMessage(MSG_BIND_FAVORITE_NEW);
                        }
                    } else {
                        uiHandler.sendEmptyMessage(MSG_SHOW_FAVORITE_EMPTY);
                    }
                } else {
                    newPeopleFavoritedList = (ArrayList)intent.getSerializableExtra("newPeopleList");
                    if(newPeopleFavoritedList != null && newPeopleFavoritedList.size() > 0) {
                        if (favoritedTotalCount <= 0) {
                            uiHandler.sendEmptyMessage(MSG_BIND_FAVORITED_NEW);
                        }
                    } else {
                        uiHandler.sendEmptyMessage(MSG_SHOW_FAVORITED_EMPTY);
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT)) {
                int code = intent.getIntExtra("code", 0);
                User user = (User) intent.getSerializableExtra("user");

                if (!favoriteTabActive && !favoritedLoading) {
                    if (code == 0) {
                        user.setIsFavorite(true);
                        user.setCollectingnum("" + (Integer.parseInt(user.getCollectingnum()) + 1));
                        App.dbUtil.updateFavoriteUser(user);
                        pendingRequestCount++;
                        if (pendingRequestCount == 4) {
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.str_follow_push));
                            dismissLoadingProgress();
                            pendingRequestCount = 0;

                        }
                    } else if (code == 803) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.str_follow_push_again));
                        dismissLoadingProgress();
                    }
                } else if (favoriteTabActive && !favoritedLoading) {
                    if (code == 0) {
                        user.setIsFavorite(true);
                        user.setCollectingnum("" + (Integer.parseInt(user.getCollectingnum()) + 1));
                        App.dbUtil.updateFavoriteUser(user);
                        pendingRequestCount++;
                        if (pendingRequestCount == 3) {
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.str_follow_push));
                            dismissLoadingProgress();
                            pendingRequestCount = 0;
                        }
                    } else if (code == 803) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.str_follow_push_again));
                        dismissLoadingProgress();
                    }
                }
            }
        }
    };
    /**
     * Starts false and is toggled by onStart and onStop.
     */
    boolean paused = false;
    private boolean favoriteFirstLoad = true;
    private boolean favoritedFirstLoad = false;
    private int favoriteOffset = 0;
    private int favoritedPageCount = defaultLoadCount;
    private int favoriteRequestOffset = 0;
    private int favoritedRequestCount = defaultLoadCount;
    private boolean favoritedTabActive = false;
    /**
     * Both totals are read from the database inside receiver branches. updateTabCounts shows them,
     * and the recommendation branch binds cards only while they are zero or less.
     */
    int favoriteTotalCount = 0;
    int favoritedTotalCount = 0;
    /**
     * Incremented by the footer buttons and reset in onCreate. The request ranges themselves are
     * computed from list sizes.
     */
    int favoriteLoadPage = 0;
    private boolean favoritedSearchMode = false;
    int favoritedLoadPage = 0;
    /**
     * Set true when page 0 is selected and false for page 1; finish and finishActivity set it back
     * to true.
     */
    boolean favoriteVisible = true;

    /**
     * Called once from onCreate after initViews and has no body.
     */
    private void initPlaceholder() {
    }
    /**
     * Clearing the search text first fires afterTextChanged with blank text. Tab colours are then
     * updated and the pager moved to page 0.
     */
    public void showFavoriteTab() {
        favoriteSearchInput.setText("");
        updateTabs(true, false);
        pager.setCurrentItem(0);
    }
    /**
     * After a 300 ms delay on the UI thread, the favorite-history records are cleared and the
     * badge recounted, so the badge drops once this tab has been shown.
     */
    public void showFavoritedTab() {
        favoritedSearchInput.setText("");
        updateTabs(false, true);
        pager.setCurrentItem(1);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                App.dbUtil.delFavotiteHistory();
                refreshUnreadBadge();
            }
        }, 300);
    }

   /**
    * Read from the "showMyFavorite" extra in onCreate, defaulting to true; it decides which tab
    * the second startup click selects.
    */
   private boolean showMyFavorite = true;

    /** 加载更多我的收藏 */
    final void loadMoreFavorites() {
        // With sending disabled, only the progress is dismissed. With the service or its adapter
        // not ready, the method returns without any UI change. Otherwise the empty view is hidden,
        // progress shown, and the range from size to size plus defaultLoadCount requested, e.g. 40
        // to 59.
        if (!App.isSendDataEnable()) {
            dismissLoadingProgress();
        } else {
            if (TalreraService.instance == null || TalreraService.adapter == null) {
                return;
            }
            favoriteEmptyView.setVisibility(View.GONE);
            this.showLoadingProgress();
            favoriteLoading = true;
            TalreraService.adapter.xmppGetMyFavoriteList(favoriteList.size(), favoriteList.size() + defaultLoadCount);
        }
    }
    /**
     * Probes with a User holding only the jid, so the removal depends on User.equals matching by
     * jid. The adapter is rebound only when a user was removed, and an empty list skips the probe.
     */
    private void removeFavoriteByJid(String jid) {
        if (favoriteList.size() > 0) {
            User friend = new User();
            friend.setJid(jid);
            if (CollectionActivity.this.favoriteList.contains(friend)) {

                CollectionActivity.this.favoriteList.remove(friend);
                CollectionActivity.this.favoriteAdapter.setData(favoriteList);
            }
        }
    }

    /**
     * Same gating as loadMoreFavorites, but it requests the second tab's range from
     * favoritedList.size(); with 19 users loaded the request is 19 to 38.
     */
    final void loadMoreFavorited() {

        if (!App.isSendDataEnable()) {
            dismissLoadingProgress();
            dismissLoadingProgress();
        } else {
            if (TalreraService.instance == null || TalreraService.adapter == null) {
                return;
            }
            this.showLoadingProgress();

            favoritedEmptyView.setVisibility(View.GONE);

            favoriteLoading = true;

            TalreraService.adapter.xmppGetToMeFavoiteList(favoritedList.size(), favoritedList.size() + defaultLoadCount);
        }
    }

    /** 更新空View状态 */
    final void refreshFavoriteEmptyState() {
        if (this.favoritedTabActive) {
            if (!this.favoritedLoading) {
                if (favoritedList.size() > 0) {
                    favoritedListView.setVisibility(View.VISIBLE);
                    favoritedEmptyView.setVisibility(View.GONE);
                } else {
                    favoritedListView.setVisibility(View.GONE);
                    favoritedEmptyView.setVisibility(View.VISIBLE);
                    favoritedEmptyText.setText(getString(R.string.favorite_friend_list_is_empty));

                    // favoritedEmptyShown is a one-shot flag that is cleared here and set again
                    // only in finish and finishActivity. This limits automatic recommendation
                    // requests to one per tab.
                    if (favoritedEmptyShown == true) {
                        favoritedEmptyShown = false;
                        newPeopleForFavorite = false;
                        sendFetchRange(0, 3);
                    }
                }
            }
        } else {
            if (!this.favoriteLoading) {
                if (favoriteList.size() > 0) {
                    favoriteListView.setVisibility(View.VISIBLE);
                    favoriteEmptyView.setVisibility(View.GONE);
                } else {
                    favoriteListView.setVisibility(View.GONE);
                    favoriteEmptyView.setVisibility(View.VISIBLE);

                    if (favoriteEmptyShown == true) {
                        favoriteEmptyShown = false;
                        newPeopleForFavorite = true;
                        sendFetchRange(0, 3);
                    }
                }
            }
        }
    }

    /** 更新Tab信息 */
    public void updateTabs(boolean favoriteSelected, boolean favoritedSelected) {
        favoriteTabActive = favoritedSelected;
        favoritedTabLabel.setTextColor(getResources().getColor(R.color.dingdang_top_tab_combine_color));
        favoriteTabLabel.setTextColor(getResources().getColor(R.color.dingdang_top_tab_combine_color));
        if (favoriteSelected) {
            favoriteTabLabel.setTextColor(getResources().getColor(R.color.dingdang_top_tab_active_color));
            favoritedTabIndicator.setBackgroundColor(getResources().getColor(R.color.dingdang_top_tab_combine));
            favoriteTabIndicator.setBackgroundColor(getResources().getColor(R.color.dingdang_top_tab_active_color));

        } else if (favoritedSelected) {
            favoritedTabLabel.setTextColor(getResources().getColor(R.color.dingdang_top_tab_active_color));
            favoriteTabIndicator.setBackgroundColor(getResources().getColor(R.color.dingdang_top_tab_combine));
            favoritedTabIndicator.setBackgroundColor(getResources().getColor(R.color.dingdang_top_tab_active_color));
        }
    }

    /**
     * super.onClick runs first; then the left button finishes the screen, and each tab button logs
     * an event and switches tabs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        case R.id.actionbar_left:
            finish();
            break;
        case R.id.dingdang_collection_favorite:
            UmengUtils.markEvent(CollectionActivity.this, "VIEW_FAVORITE", null, null);
            showFavoriteTab();
            break;
        case R.id.dingdang_collection_favorited:
            UmengUtils.markEvent(CollectionActivity.this, "VIEW_FAVORITED", null, null);
            showFavoritedTab();
            break;
        default:
            break;
        }
    }
    /**
     * Message codes handled by uiHandler; the receiver's recommendation branch sends them.
     */
    private final int MSG_SHOW_FAVORITE_EMPTY = 1;
    private final int MSG_SHOW_FAVORITED_EMPTY = 2;
    private final int MSG_BIND_FAVORITE_NEW = 3;
    private final int MSG_BIND_FAVORITED_NEW = 4;
    /**
     * True routes the next recommendation reply to the first tab's cards, false to the second
     * tab's; refreshFavoriteEmptyState sets it before each automatic request.
     */
    boolean newPeopleForFavorite = true;
    ArrayList newPeopleFavoriteList = new ArrayList();
    ArrayList newPeopleFavoritedList = new ArrayList();
    /**
     * Reset to 0 by sendJidBroadcasts before each batch of follow requests.
     */
    int pendingRequestCount = 0;
    /**
     * A null user is ignored; otherwise the user's profile screen opens with the user as an extra.
     */
    private void openUserInfo(User user){
        if (user != null){
            Intent intent = new Intent(CollectionActivity.this, NewFriendInfo.class);
            intent.putExtra("user",user);
            startActivityWithTransition(intent);
        }
       }
    /**
     * Created during field initialization on the main thread, so it is bound to the main Looper.
     * The BIND cases show the tab's empty view before filling the cards.
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case MSG_SHOW_FAVORITE_EMPTY:
                CollectionActivity.this.showView(favoriteEmptyView);
                break;
            case MSG_SHOW_FAVORITED_EMPTY:
                CollectionActivity.this.showView(favoritedEmptyView);
                break;
            case MSG_BIND_FAVORITE_NEW:
                CollectionActivity.this.showView(favoriteEmptyView);
                CollectionActivity.this.bindFavoriteCards(newPeopleFavoriteList);
                break;
            case MSG_BIND_FAVORITED_NEW:
                CollectionActivity.this.showView(favoritedEmptyView);
                CollectionActivity.this.bindFavoritedCards(newPeopleFavoritedList);
                break;
            default:
                break;
            }
        }
    };
    /**
     * list.get(0) is read unconditionally, so callers must pass a non-empty list; the receiver
     * only sends the bind message for a batch with users. Sizes 1 to 3 show that many cards and
     * hide the rest, and larger sizes show the first four. For example, size 2 shows cards 1 and
     * 2.
     */
    private void bindFavoriteCards(ArrayList list){
        int size = list.size();
        showView(favoriteCard1Layout);
        favoriteCard1Name.setText("");
        favoriteCard1Name.setText(((User)list.get(0)).getNick());
        // The placeholder is set before loadImage so a card does not keep an earlier avatar while
        // the new one loads.
        favoriteCard1Image.setImageResource(R.drawable.default_jiazai_picture_bg);
        favoriteCard1Image.loadImage(App.getImageUrl(((User)list.get(0)).getAvatar()),false,10.0f,TAG);
        switch (size) {
        case 1:
            hideView(favoriteCard2Layout);
            hideView(favoriteCard3Layout);
            hideView(favoriteCard4Layout);
            break;
        case 2:
            showView(favoriteCard2Layout);
            favoriteCard2Name.setText("");
            favoriteCard2Name.setText(((User)list.get(1)).getNick());
            favoriteCard2Image.setImageResource(R.drawable.default_jiazai_picture_bg);
            favoriteCard2Image.loadImage(App.getImageUrl(((User)list.get(1)).getAvatar()),false,10.0f,TAG);
            hideView(favoriteCard3Layout);
            hideView(favoriteCard4Layout);
            break;
        case 3:
            showView(favoriteCard2Layout);
            showView(favoriteCard3Layout);
            favoriteCard2Name.setText("");
            favoriteCard3Name.setText("");
            favoriteCard2Name.setText(((User)list.get(1)).getNick());
            favoriteCard3Name.setText(((User)list.get(2)).getNick());
            favoriteCard2Image.setImageResource(R.drawable.default_jiazai_picture_bg);
            favoriteCard2Image.loadImage(App.getImageUrl(((User)list.get(1)).getAvatar()),false,10.0f,TAG);
            favoriteCard3Image.setImageResource(R.drawable.default_jiazai_picture_bg);
            favoriteCard3Image.loadImage(App.getImageUrl(((User)list.get(2)).getAvatar()),false,10.0f,TAG);
            hideView(favoriteCard4Layout);
            break;
        default:
            showView(favoriteCard2Layout);
            showView(favoriteCard3Layout);
            showView(favoriteCard4Layout);
            favoriteCard2Name.setText("");
            favoriteCard3Name.setText("");
            favoriteCard4Name.setText("");
            favoriteCard2Name.setText(((User)list.get(1)).getNick());
            favoriteCard3Name.setText(((User)list.get(2)).getNick());
            favoriteCard4Name.setText(((User)list.get(3)).getNick());
            favoriteCard2Image.setImageResource(R.drawable.default_jiazai_picture_bg);
            favoriteCard2Image.loadImage(App.getImageUrl(((User)list.get(1)).getAvatar()),false,10.0f,TAG);
            favoriteCard3Image.setImageResource(R.drawable.default_jiazai_picture_bg);
            favoriteCard3Image.loadImage(App.getImageUrl(((User)list.get(2)).getAvatar()),false,10.0f,TAG);
            favoriteCard4Image.setImageResource(R.drawable.default_jiazai_picture_bg);
            favoriteCard4Image.loadImage(App.getImageUrl(((User)list.get(3)).getAvatar()),false,10.0f,TAG);
            break;
        }
    }
    /**
     * Same layout rules as bindFavoriteCards, applied to the second tab's cards; the list must
     * hold at least one user.
     */
    private void bindFavoritedCards(ArrayList list){
        int size = list.size();
        showView(favoritedCard1Layout);
        favoritedCard1Name.setText("");
        favoritedCard1Name.setText(((User)list.get(0)).getNick());
        favoritedCard1Image.setImageResource(R.drawable.default_jiazai_picture_bg);
        favoritedCard1Image.loadImage(App.getImageUrl(((User)list.get(0)).getAvatar()),false,10.0f,TAG);
        switch (size) {
        case 1:
            hideView(favoritedCard2Layout);
            hideView(favoritedCard3Layout);
            hideView(favoritedCard4Layout);
            break;
        case 2:
            showView(favoritedCard2Layout);
            favoritedCard2Name.setText("");
            favoritedCard2Name.setText(((User)list.get(1)).getNick());
            favoritedCard2Image.setImageResource(R.drawable.default_jiazai_picture_bg);
            favoritedCard2Image.loadImage(App.getImageUrl(((User)list.get(1)).getAvatar()),false,10.0f,TAG);
            hideView(favoritedCard3Layout);
            hideView(favoritedCard4Layout);
            break;
        case 3:
            showView(favoritedCard2Layout);
            showView(favoritedCard3Layout);
            favoritedCard2Name.setText("");
            favoritedCard3Name.setText("");
            favoritedCard2Name.setText(((User)list.get(1)).getNick());
            favoritedCard3Name.setText(((User)list.get(2)).getNick());
            favoritedCard2Image.setImageResource(R.drawable.default_jiazai_picture_bg);
            favoritedCard2Image.loadImage(App.getImageUrl(((User)list.get(1)).getAvatar()),false,10.0f,TAG);
            favoritedCard3Image.setImageResource(R.drawable.default_jiazai_picture_bg);
            favoritedCard3Image.loadImage(App.getImageUrl(((User)list.get(2)).getAvatar()),false,10.0f,TAG);
            hideView(favoritedCard4Layout);
            break;
        default:
            showView(favoritedCard2Layout);
            showView(favoritedCard3Layout);
            showView(favoritedCard4Layout);
            favoritedCard2Name.setText("");
            favoritedCard3Name.setText("");
            favoritedCard4Name.setText("");
            favoritedCard2Name.setText(((User)list.get(1)).getNick());
            favoritedCard3Name.setText(((User)list.get(2)).getNick());
            favoritedCard4Name.setText(((User)list.get(3)).getNick());
            favoritedCard2Image.setImageResource(R.drawable.default_jiazai_picture_bg);
            favoritedCard2Image.loadImage(App.getImageUrl(((User)list.get(1)).getAvatar()),false,10.0f,TAG);
            favoritedCard3Image.setImageResource(R.drawable.default_jiazai_picture_bg);
            favoritedCard3Image.loadImage(App.getImageUrl(((User)list.get(2)).getAvatar()),false,10.0f,TAG);
            favoritedCard4Image.setImageResource(R.drawable.default_jiazai_picture_bg);
            favoritedCard4Image.loadImage(App.getImageUrl(((User)list.get(3)).getAvatar()),false,10.0f,TAG);
            break;
        }
    }
    /**
     * 更新Tab个数
     */
    final void updateTabCounts(){
        if (favoriteTotalCount > 0) {
            favoriteTabLabel.setText(getString(R.string.my_favorite_left) + "(" + favoriteTotalCount + ")");
        } else
            favoriteTabLabel.setText(getString(R.string.my_favorite_left));

        if (favoritedTotalCount > 0) {
            favoritedTabLabel.setText(getString(R.string.who_favorited_me) + "(" + favoritedTotalCount + ")");
        } else
            favoritedTabLabel.setText(getString(R.string.who_favorited_me));

    }

    @Override
    public void finish() {
        super.finish();
        try {
            this.unregisterReceiver(collectionReceiver);
            favoriteVisible = true;
            favoriteEmptyShown = true;
            favoritedEmptyShown = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
        try {
            this.unregisterReceiver(collectionReceiver);
            favoriteVisible = true;
            favoriteEmptyShown = true;
            favoritedEmptyShown = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResumeData() {
        super.onResumeData();

    }
    /**
     * Asks for the opposite sex of App.myVcard: "male" maps to "female" and the reverse; any other
     * value sends "". Start and end are sent as strings, so (0, 3) sends "0" and "3". Nothing is
     * sent while sending is disabled.
     */
    private void sendFetchRange(int start, int end){
        String sex = "";
        if (App.myVcard.getSex().equals("male")) {
            sex = "female";
        } else if (App.myVcard.getSex().equals("female")) {
            sex = "male";
        }
        if (App.isSendDataEnable() == true){
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_GET_RECOMMEND_DATE_USER_LIST);
            intent.putExtra("start", start + "");
            intent.putExtra("end", end + "");
            intent.putExtra("sex",sex);
                sendBroadcast(intent);
        }
    }
    /**
     * Sends at most four follow requests, one per user jid; six users yield four requests and two
     * users yield two. Nothing is sent for a null or empty list or while sending is disabled.
     */
    private void sendJidBroadcasts(ArrayList jidList){
        if (jidList != null && jidList.size() > 0){
            if (App.isSendDataEnable()){
                pendingRequestCount = 0;
                for (int i = 0; i < 4 && i < jidList.size();i++){
                    Intent intent = new Intent(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
                    intent.putExtra("jid",((User)jidList.get(i)).getJid());
                    sendBroadcast(intent);
                }
            }
        }
    }
    /**
     * Keeps the tab header in step with swipes by clicking the matching tab button, which runs the
     * same onClick path as a tap.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            if (position == 0) {
                favoriteVisible = true;
                favoriteTabButton.performClick();
            } else if (position == 1) {
                favoriteVisible = false;
                favoritedTabButton.performClick();
            }
        }
    }
    /**
     * One-shot flags that allow a single automatic recommendation request per tab; finish and
     * finishActivity set them back to true.
     */
    private boolean favoriteEmptyShown = true;
    private boolean favoritedEmptyShown = true;
}

/*
 * An Android activity for a mall screen. It shows a two-page pager: one page holds rows of
 * purchasable props grouped by type, and the other holds the user's own props. It also shows a
 * gift list read from the local database, which can be filtered by category and sorted. onCreate
 * reads the intent extras and loads the slide animations. It then builds the title bar, pager and
 * tabs, schedules the gift category load and registers one broadcast receiver for mall, gift,
 * props and recharge notifications. Requests go out as broadcasts and background tasks, and
 * results are applied through methods such as addPropRows, showMyProps, onGiftCategoriesLoaded and
 * updateGiftList. The mode field (11 normal, 22 user centre) and currentTab decide which header
 * panel and pager page are visible, and currentInstance holds the live activity statically until
 * finish clears it.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.adapter.GiftCategoryAdapter;
import com.elvavan.cnmeach.adapter.PropsMallMainViewAdapter;
import com.elvavan.cnmeach.adapter.PropsMallTypeItemGridAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AnimationEndListener;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.MyBalanceUtils;
import com.elvavan.cnmeach.newpack.util.alutils.color.ALColorUtils;
import com.elvavan.cnmeach.newpack.util.popwindow.ALPopWindowUtils;
import com.elvavan.cnmeach.newpack.view.NewPropItem;
import com.elvavan.cnmeach.newpack.view.NewPropItem.OnPropItemClickListener;
import com.elvavan.cnmeach.newpack.view.RecycleBitmapUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.newpack.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.AlertDialogUtil;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.Events;
import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.Prop;
import net.dalrira.Props;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

/**
 * The gift adapter and the notice helpers call back into this screen through the implemented
 * interfaces. onGiftCategoriesLoaded registers this activity as both the adapter's send-gift
 * callback and the notice listener, and onShow and onDismiss keep inMultiSelect in step with the
 * popup.
 */
public class AllMallMainActivity extends TitleBarActivity implements BaseActivity$NoticeAreaEventListener, ALPopWindowUtils.NewPopWindowCallback, GiftPopWindow.OnSendGiftButtonClickCallback {
    private boolean closeOnFinish;
    User user;
    ListView propsListView;
    private AutoBgButton bgButton;
    boolean showMenu;
    private boolean isThrowBall;
    private ImageView rightImageView;
    private GridView categoryGridView;
    private TextView categoryTitleView;
    ImageView backImageView;
    /**
     * Static handle to the running screen. onCreate sets it, and finish and finishActivity set it
     * back to null.
     */
    public static AllMallMainActivity currentInstance = null;
    public static String EXTRA_FROM_MYINFO = "isfrom_myinfo";
    private boolean isFromMyInfo;
    GiftCategoryAdapter giftCategoryAdapter;
    private ArrayList gifts;
    ArrayList pendingCategories;
    private AllMallMainActivity$NewGiftCategoryAdapter newGiftCategoryAdapter;
    ArrayList categoryList;
    private boolean dataRequested;
    ArrayList filteredGifts;
    private RelativeLayout tabLeftContainer;
    private TextView tabLeftText;
    private TextView tabRightText;
    private ImageView noticeImageView;
    /**
     * Request code that onActivityResult compares against. The constructor sets it to 100.
     */
    private final int REQUEST_SEND_GIFT;
    /**
     * applyModeLayout switches on the literals 11 and 22 rather than on these fields, so their
     * values must stay 11 and 22.
     */
    final int MODE_NORMAL;
    final int MODE_USER_CENTER;
    /**
     * Starts as MODE_NORMAL. readIntentExtras or onCreate may change it to MODE_USER_CENTER before
     * applyModeLayout runs.
     */
    int mode;
    private LayoutInflater inflater;
    private ViewPager viewPager;
    private List<View> pageViews;
    private PropsMallMainViewAdapter pagerAdapter;
    String currentCategoryId;
    private IntentFilter intentFilter;
    private BitmapDrawable backgroundDrawable2;
    private Bitmap placeholderBitmap;
    ArrayList<Props> propGroups;
    private ArrayList<NewPropItem> propItems;
    LinearLayout propsContainer;
    LinearLayout propsSecondContainer;
    RelativeLayout propsTabContainer;
    private ImageView propsTabIndicator;
    private TextView propsTabText;
    private ProgressBar myPropsProgressBar;
    private RelativeLayout myPropsContainer;
    private LinearLayout myPropsEmptyView;
    private ListView myPropsList;
    ArrayList propTypes;
    private PropsMallTypeItemGridAdapter propTypeAdapter;
    boolean propsLoaded;
    int currentTab;
    /**
     * Tab constants double as pager page indices: page 0 is the mall page and page 1 is the
     * my-props page, because initViews adds the pages in that order.
     */
    int TAB_PROPS_MALL;
    int TAB_MY_PROPS;
    int TAB_INDEX_2;
    int TAB_INDEX_3;
    RelativeLayout myPropsTabContainer;
    private ImageView myPropsTabIndicator;
    private TextView myPropsTabText;
    private RelativeLayout topContainer;
    int requestId;
    int requestTimeout;
    int retryCount;
    protected boolean hasPendingRefresh;
    private boolean fromUserCenter;
    private int initialTab;
    private boolean inMultiSelect;
    private Animation slideInLeftAnim;
    private Animation slideInRightAnim;
    private Animation slideOutLeftAnim;
    private Animation slideOutRightAnim;
    private View.OnClickListener tabClickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * The case labels in switchSortOrder are the literals 0, 1 and 2, so these sort values must
     * keep those numbers.
     */
    final int SORT_DEFAULT;
    final int SORT_SELL;
    final int SORT_PRICE_UP;
    private final int SORT_PRICE_DOWN;
    private int sortState;
    View headerView;
    View footerView;
    boolean sortAscending;
    /**
     * Hex colour strings passed to setTextColorById. The selected sort header gets COLOR_SELECTED,
     * and the other headers get COLOR_NORMAL.
     */
    private final String COLOR_SELECTED;
    private final String COLOR_NORMAL;
    final int CODE_602;
    final int CODE_601;
    private final int CODE_608;
    private final int CODE_611;
    private final int CODE_612;
    /**
     * Both start at -1. refreshCounters prints them as they are, and getCoinsGained subtracts
     * startCoins from the parsed balance unless startCoins is zero.
     */
    long startCoins;
    long endCoins;
    /**
     * Balance as text, starting at "0". getBalanceValue and getCoinsGained parse it only when it
     * is non-empty and made up of decimal digits alone.
     */
    private String balanceText;
    private BroadcastReceiver refreshReceiver;
    Handler uiHandler;
    private NewPropItem.OnPropItemClickListener propItemClickListener;
    Handler delayHandler2;
    float touchStartX;
    float touchStartY;
    private AnimationEndListener slideInListener;
    private AnimationEndListener slideOutListener;
    /**
     * Order keys passed to the data tasks and queries. The empty ORDER_NONE selects the unsorted
     * query.
     */
    private final String ORDER_NONE;
    private final String ORDER_BY_SELL;
    private final String ORDER_BY_PRICE_UP;
    private final String ORDER_BY_PRICE_DOWN;
    private final String ORDER_BY_PRICE;
    String currentOrder;
    private NewPropItem.OnPropItemClickListener propClickListener;

    /**
     * Java requires every blank final field above (request code, modes, sort values, colours,
     * codes, order keys) to be assigned exactly once, and this constructor does it. The listeners,
     * handlers and receiver are also created here, bound to this instance, so they exist before
     * onCreate uses them.
     */
    public AllMallMainActivity() {
        closeOnFinish = false;
        showMenu = true;
        isThrowBall = false;
        gifts = new ArrayList();
        pendingCategories = new ArrayList();
        categoryList = new ArrayList();
        dataRequested = false;
        filteredGifts = new ArrayList();
        REQUEST_SEND_GIFT = 100;
        MODE_NORMAL = 11;
        MODE_USER_CENTER = 22;
        mode = MODE_NORMAL;
        pageViews = new ArrayList();
        pagerAdapter = null;
        intentFilter = new IntentFilter();
        placeholderBitmap = null;
        propGroups = new ArrayList<Props>();
        propItems = new ArrayList<NewPropItem>();
        propTypes = new ArrayList();
        propTypeAdapter = null;
        propsLoaded = false;
        TAB_PROPS_MALL = 0;
        TAB_MY_PROPS = 1;
        // -1 means no tab chosen yet. selectTab sets the real value during initViews.
        currentTab = -1;
        TAB_INDEX_2 = 1;
        TAB_INDEX_3 = 2;
        requestId = 0x3039;
        requestTimeout = 5000;
        retryCount = 0;
        hasPendingRefresh = false;
        fromUserCenter = false;
        initialTab = 0;
        inMultiSelect = false;
        tabClickListener = new AllMallMainActivity$TabClick(this);
        itemClickListener = new AllMallMainActivity$FirstCategoryItemClick(this);
        SORT_DEFAULT = 0;
        SORT_SELL = 1;
        SORT_PRICE_UP = 2;
        SORT_PRICE_DOWN = 3;
        sortState = SORT_DEFAULT;
        sortAscending = true;
        COLOR_SELECTED = "#5759b5";
        COLOR_NORMAL = "#ffffff";
        CODE_602 = 602;
        CODE_601 = 601;
        CODE_608 = 608;
        CODE_611 = 611;
        CODE_612 = 612;
        startCoins = -1;
        endCoins = -1;
        balanceText = "0";
        refreshReceiver = new AllMallMainActivity$RefreshReceiver(this);
        uiHandler = new AllMallMainActivity$TimeoutHandler(this);
        propItemClickListener = new AllMallMainActivity$MyPropClick(this);
        delayHandler2 = new AllMallMainActivity$DelayHandler(this);
        touchStartX = 0.0F;
        touchStartY = 0.0F;
        slideInListener = new AllMallMainActivity$SlideInListener(this);
        slideOutListener = new AllMallMainActivity$SlideOutListener(this);
        ORDER_NONE = "";
        ORDER_BY_SELL = "ORDER_BY_SELL";
        ORDER_BY_PRICE_UP = "ORDER_BY_PRICE_UP";
        ORDER_BY_PRICE_DOWN = "ORDER_BY_PRICE_DOWN";
        ORDER_BY_PRICE = "ORDER_BY_PRICE";
        currentOrder = "";
        propClickListener = new AllMallMainActivity$MallPropClick(this);
    }

    /**
     * The order of steps matters. findHeaderViews loads the animations before initViews builds the
     * views. initViews calls selectTab, which starts the first tab's data load. initData then
     * schedules the gift categories and registers the receiver.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "AllMallMainActivity");
        addCustomLeftView(R.layout.activity_mall);
        fromUserCenter = getIntent().getBooleanExtra("isFromUserCenter",
                false);
        // An integer tab index: 0 selects the props mall and 1 selects my props. initViews
        // replaces it with TAB_MY_PROPS when the my-info extra is set.
        initialTab = getIntent().getIntExtra("isShowMyProps", 0);
        currentInstance = this;
        readIntentExtras();
        findHeaderViews();
        onPreload();
        initViews();
        initData();
        // initViews has already run applyModeLayout with the earlier mode. The switch to the
        // user-centre mode happens after it, so the call below is needed for the header to reflect
        // it.
        if (fromUserCenter) {
            mode = MODE_USER_CENTER;
        }
        applyModeLayout();
    }

    protected void onResume() {
        super.onResume();
        sendBroadcast(new Intent(Events.ACTION_ENTER_MALL));
        // The page-change listener is set again on every resume and replaces the earlier one, so
        // only one listener is active.
        viewPager.setOnPageChangeListener(new AllMallMainActivity$MyOnPageChangeListener(this));

    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
        // Trims bitmap cache entries kept under this screen's tag, the same tag set on prop rows
        // and adapters. onDestroy makes the same call with true.
        App.getApplication(this).getBitmapCache().trimMemory(false, "AllMallMainActivity");
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * That happens when finish and finishActivity both run, and the catch absorbs it.
     */
    public void finish() {
        super.finish();
        currentInstance = null;
        App.unregisterActivity(this);
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishActivity() {
        super.finishActivity();
        currentInstance = null;
        App.unregisterActivity(this);
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the gift adapter's bitmaps and drops the reference, with onPostLoad recycling the
     * background drawables around it. It then trims the bitmap cache entries under this screen's
     * tag.
     */
    protected void onDestroy() {
        super.onDestroy();
        onPostLoad();
        if (giftCategoryAdapter != null) {
            giftCategoryAdapter.recycle();
            giftCategoryAdapter = null;
        }
        onPostLoad();
        App.getApplication(this).getBitmapCache().trimMemory(true, "AllMallMainActivity");
    }

    /**
     * The "user" extra may be absent, in which case user stays null. The my-info flag sets the
     * user-centre mode here and, later in initViews, forces the initial tab to my props.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        user = (User) intent.getSerializableExtra("user");
        closeOnFinish = intent.getBooleanExtra("close", false);
        showMenu = intent.getBooleanExtra("showMenu", true);
        isThrowBall = intent.getBooleanExtra("isThrowBall", false);
        isFromMyInfo = intent.getBooleanExtra(EXTRA_FROM_MYINFO, false);
        if (isFromMyInfo) {
            mode = MODE_USER_CENTER;
        }
    }

    /**
     * Builds the custom title bar and the pager. Page 0 is the mall and page 1 is the user's
     * props, so indices match TAB_PROPS_MALL and TAB_MY_PROPS. The pager must have its adapter
     * before selectTab moves it to the first tab.
     */
    private void initViews() {
        setSlideMode(SligConfig.NON);
        setRightHidden(true);
        // The header is inflated with no parent and handed to addTitleView, so all header views
        // are found in it rather than in the activity layout.
        View headerView = App.layoutinflater.inflate(R.layout.activity_mall_header, null);
        backImageView = (ImageView) headerView
                .findViewById(R.id.title_bar_back_arrow);
        setClickListener(backImageView, new AllMallMainActivity$BackClick(this));
        tabRightText = (TextView) headerView
                .findViewById(R.id.tab_right_text);

        setClickListener(tabRightText, new AllMallMainActivity$UserCenterTabClick(this));
        tabLeftContainer = (RelativeLayout) headerView
                .findViewById(R.id.tab_left_text_container);
        setClickListener(tabLeftContainer, new AllMallMainActivity$NormalTabClick(this));
        bgButton = (AutoBgButton) headerView.findViewById(R.id.btn_close);
        setClickListener(bgButton, new AllMallMainActivity$CloseClick(this));
        rightImageView = (ImageView) headerView
                .findViewById(R.id.img_right);
        setClickListener(rightImageView, new AllMallMainActivity$MultiSelectClick(this));

        tabLeftText = (TextView) headerView
                .findViewById(R.id.tab_left_text);
        addTitleView(headerView);
        noticeImageView = (ImageView) findViewById(R.id.notice_icon);
        propsListView = (ListView) findViewById(R.id.malllistview);
        propsListView.setCacheColorHint(Color.TRANSPARENT);
        propsListView.setOnItemClickListener(itemClickListener);
        propsListView.setVisibility(View.VISIBLE);
        // The gift list gets its own touch listener in addition to the item click and scroll
        // listeners set up here.
        propsListView.setOnTouchListener(new AllMallMainActivity$SwipeNoticeTouch(this));
        setupScrollListener();

        bindCloseButton();
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new AllMallMainActivity$HeaderLayoutListener(this));
        inflater = LayoutInflater.from(this);
        propsTabContainer = (RelativeLayout) findViewById(R.id.tab_mall);
        propsTabIndicator = (ImageView) findViewById(R.id.tabIndicatorImage);
        propsTabText = (TextView) findViewById(R.id.tabText);
        propsTabContainer.setOnClickListener(tabClickListener);
        myPropsTabContainer = (RelativeLayout) findViewById(R.id.tab_right);
        myPropsTabIndicator = (ImageView) findViewById(R.id.tabIndicatorRight);
        myPropsTabText = (TextView) findViewById(R.id.tabTextRight);
        myPropsTabContainer.setOnClickListener(tabClickListener);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews.add(createMallPage());
        pageViews.add(createMyPropsPage());
        pagerAdapter = new PropsMallMainViewAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // The my-info flag takes priority over the "isShowMyProps" index read in onCreate.
        if (isFromMyInfo) {
            initialTab = TAB_MY_PROPS;
        }
        selectTab(initialTab);
        applyModeLayout();
    }

    /**
     * Keeps references to the page's containers. addPropRows later fills propsContainer with rows.
     */
    private View createMallPage() {
        View mallView = inflater.inflate(R.layout.activity_mall_props, null);
        topContainer = (RelativeLayout) mallView.findViewById(R.id.top_container);
        propsContainer = (LinearLayout) mallView.findViewById(R.id.props_container);
        propsSecondContainer = (LinearLayout) mallView.findViewById(R.id.user_props_container);
        return mallView;
    }

    /**
     * Keeps the list, the empty view and the progress bar that showMyProps switches between.
     */
    private View createMyPropsPage() {
        View myPropsPageView = inflater.inflate(R.layout.activity_props_mall_main, null);
        myPropsList = (ListView) myPropsPageView.findViewById(R.id.share_rewards_list);
        myPropsContainer = (RelativeLayout) myPropsPageView.findViewById(R.id.my_props_container);
        myPropsEmptyView = (LinearLayout) myPropsPageView.findViewById(R.id.my_props_empty);
        myPropsProgressBar = (ProgressBar) myPropsPageView.findViewById(R.id.props_progress);
        return myPropsPageView;
    }

    /**
     * currentTab must be set first, because updateTabColors and loadCurrentTabData both read it.
     * Every call starts a new load task, even when the tab is already selected.
     */
    void selectTab(int tab) {
        currentTab = tab;
        if (viewPager != null) {
            viewPager.setCurrentItem(tab);
        }
        updateTabColors();
        loadCurrentTabData();
    }

    /**
     * A tab value other than the two known tabs loads nothing.
     */
    private void loadCurrentTabData() {
        // 如果是道具商城tab，加载道具数据
        if (currentTab == TAB_PROPS_MALL) {
            try {
                new AllMallMainActivity$LoadPropsMall(this).execute(new Void[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currentTab == TAB_MY_PROPS) {
            new AllMallMainActivity$LoadMyProps(this).execute(new Void[0]);
        }
    }

    /**
     * When offline, neither the progress indicator nor the request broadcast is sent. The reply
     * arrives as NOTIFY_UI_GET_PROPS_MALL_LIST, which registerReceivers includes in its filter.
     */
    final void requestPropsMallList() {
        if (App.isConnected()) {
            showProgress();
            sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_PROPS_MALL_LIST));
        }
    }

    /**
     * Turns propGroups into NewPropItem rows and appends them after whatever propsContainer
     * already holds. Groups with a null or empty prop list add no rows and no title.
     */
    public void addPropRows() {
        propItems.clear();
        int groupIndex = 0;
        int viewCount = 0;
        int size = propGroups.size();
        while (groupIndex < size) {
            Props group = propGroups.get(groupIndex);
            String typeName = group.getPropsName();
            ArrayList<Prop> props = group.getPropitems();
            if (props == null || props.isEmpty()) {
                groupIndex++;
                continue;
            }
            // four props per row
            int rowCount = (props.size() - 1) / 4 + 1;
            // Example: a group of 6 props gives (6 - 1) / 4 + 1 = 2 rows. Row 0 holds props 0 to
            // 3, and row 1 holds props 4 and 5 with the last two slots null. A group of 4 gives
            // exactly 1 row.
            int rowIndex = 0;
            while (rowIndex < rowCount) {
                NewPropItem item = new NewPropItem(this, 1);
                int baseIndex = rowIndex * 4;
                Prop prop1 = props.size() > baseIndex ? props.get(baseIndex) : null;
                Prop prop2 = props.size() > baseIndex + 1 ? props.get(baseIndex + 1) : null;
                Prop prop3 = props.size() > baseIndex + 2 ? props.get(baseIndex + 2) : null;
                Prop prop4 = props.size() > baseIndex + 3 ? props.get(baseIndex + 3) : null;
                item.setProp(prop1, prop2, prop3, prop4);
                item.setRecycleTag("AllMallMainActivity");
                item.setOnItemClickListener(propClickListener);
                // Only the first row of a group carries the type name, so each group shows a
                // single heading.
                if (rowIndex == 0) {
                    item.setTitle(typeName);
                } else {
                    item.setTitle(null);
                }
                propsContainer.addView(item);
                viewCount++;
                rowIndex++;
            }
            groupIndex++;
        }
        // fill up with empty rows
        while (viewCount < 5) {
            // Pads the page to at least five rows with empty items. Example: one group of 6 props
            // makes 2 rows, so 3 empty rows follow. With 5 or more real rows, none are added.
            NewPropItem emptyItem = new NewPropItem(this, 1);
            emptyItem.setProp(null, null, null, null);
            propsContainer.addView(emptyItem);
            viewCount++;
        }
        hideProgress();
        propsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Any value other than TAB_MY_PROPS, including the initial -1, highlights the mall tab.
     */
    private void updateTabColors() {
        if (currentTab == TAB_PROPS_MALL) {
            setTabColors(true, false, false);
        } else {
            if (currentTab == TAB_MY_PROPS) {
                setTabColors(false, true, false);
            } else {
                setTabColors(true, false, false);
            }
        }
    }

    /**
     * The first flag styles the mall tab and the second styles the my-props tab. A selected tab
     * gets the tab_text_selected text colour and the tab_line indicator colour, and an unselected
     * one gets the purple text and the unpressed indicator colour.
     */
    private void setTabColors(boolean selected1, boolean selected2, boolean selected3) {
        if (selected1) {
            propsTabText.setTextColor(getResources().getColor(R.color.tab_text_selected));
            propsTabIndicator.setBackgroundColor(getResources().getColor(R.color.tab_line));
        } else {
            propsTabText.setTextColor(getResources().getColor(R.color.new_purple_color));
            propsTabIndicator.setBackgroundColor(getResources().getColor(R.color.view_pager_nav_state_un_press));
        }
        if (selected2) {
            myPropsTabText.setTextColor(getResources().getColor(R.color.tab_text_selected));
            myPropsTabIndicator.setBackgroundColor(getResources().getColor(R.color.tab_line));
        } else {
            myPropsTabText.setTextColor(getResources().getColor(R.color.new_purple_color));
            myPropsTabIndicator.setBackgroundColor(getResources().getColor(R.color.view_pager_nav_state_un_press));
        }
    }

    /**
     * dataRequested makes sure the category load is scheduled only once per instance. The load is
     * posted with a 500 ms delay on the thread that calls this.
     */
    private void initData() {
        if (!dataRequested) {
            dataRequested = true;
            new Handler().postDelayed(new AllMallMainActivity$LoadGiftCategories(this), 500);
        }
        registerReceivers();
        attachScrollListener(propsListView);
    }

    @Override
    public void onPreload() {
        super.onPreload();
    }

    /**
     * Recycles both background drawables. onDestroy calls this before and after it recycles the
     * gift adapter.
     */
    @Override
    public void onPostLoad() {
        super.onPostLoad();
        RecycleBitmapUtils.recycle(backgroundDrawable);
        RecycleBitmapUtils.recycle(backgroundDrawable2);
    }

    void onGiftCategoriesLoaded(ArrayList list) {
        categoryList.clear();
        if (list != null) {
            categoryList.addAll(list);
        }
        propsListView.setVisibility(View.VISIBLE);
        if (pendingCategories.size() > 0) {
            gifts.clear();
            gifts.addAll(pendingCategories);
            pendingCategories.clear();
            pendingCategories = null;
            // The adapter receives the gifts list itself, so updateGiftList refreshes it by
            // changing that list's contents rather than assigning a new list.
            giftCategoryAdapter = new GiftCategoryAdapter(gifts,
                    AllMallMainActivity.this, this);
            giftCategoryAdapter.setSendGiftCallback(this);
            giftCategoryAdapter.setSelectable(isThrowBall);
            giftCategoryAdapter.setRecyleTag("AllMallMainActivity");
            propsListView.setAdapter(giftCategoryAdapter);
            giftCategoryAdapter.notifyDataSetChanged();
            setSortColorsDefault();
        }
        hideProgress();
        setupGiftCategoryGrid();
        setNoticeListener(this);
        newGiftCategoryAdapter.notifyDataSetChanged();
        runOnUiThread(new AllMallMainActivity$RefreshGiftList(this));
    }

    /**
     * Each branch sets every view it affects, so calling this again gives the same result. In
     * normal mode, the left panel and the multi-select image are shown and the close button is
     * hidden. In user-centre mode, the right panel and close button are shown, and the notice and
     * image are hidden. Any other mode changes nothing.
     */
    final void applyModeLayout() {
        switch (mode) {
            case 11:
                showViewById(R.id.tab_left_panel);
                hideViewById(R.id.tab_right_panel);
                setBackgroundRes(tabLeftContainer,
                        R.drawable.new_purple_button_normal);
                setBackgroundRes(tabRightText,
                        R.drawable.new_red_button_normal);
                tabLeftText.setTextColor(ALColorUtils.getColor(
                        AllMallMainActivity.this, R.color.new_purple_color));
                tabRightText.setTextColor(ALColorUtils.getColor(
                        AllMallMainActivity.this, R.color.new_white));
                hideView(bgButton);
                showView(rightImageView);
                break;
            case 22:
                hideViewById(R.id.tab_left_panel);
                showViewById(R.id.tab_right_panel);
                setBackgroundRes(tabRightText,
                        R.drawable.new_red_button_press);
                setBackgroundRes(tabLeftContainer,
                        R.drawable.new_purple_button_press);
                tabRightText.setTextColor(ALColorUtils.getColor(
                        AllMallMainActivity.this, R.color.new_purple_color));
                tabLeftText.setTextColor(ALColorUtils.getColor(
                        AllMallMainActivity.this, R.color.new_white));
                showView(bgButton);
                hideNotice();
                makeInvisible(rightImageView);
                break;
            default:
        }
    }

    /**
     * Only a successful REQUEST_SEND_GIFT (100) result is handled. data must then carry the "gift"
     * extra that giveGiftFromResult reads.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEND_GIFT) {
            if (resultCode == RESULT_OK) {
                giveGiftFromResult(data);
            }
        }
    }

    /**
     * inMultiSelect is not changed here. onShow and onDismiss update it, so this shows the notice
     * popup when it is hidden and hides it when it is showing.
     */
    final void toggleMultiSelect() {
        if (inMultiSelect) {
            hideNotice();
        } else {
            showNotice();
        }

    }

    /**
     * Inserts a synthetic "all categories" entry at index 0 of categoryList, given only a name.
     * onCategorySelected routes a category whose id is null or empty to its show-all branch. The
     * inflated grid becomes the notice view, and the sort headers get their click listeners.
     */
    private void setupGiftCategoryGrid() {
        LayoutInflater reusableInflater = LayoutInflater.from(this);
        View categoryView = reusableInflater.inflate(R.layout.new_layout_more_dialog_content, null);
        categoryGridView = (GridView) categoryView.findViewById(R.id.grid);
        GiftCategory allCategory = new GiftCategory();
        allCategory.setName(getString(R.string.string_gift_all_categories));
        categoryList.add(0, allCategory);
        newGiftCategoryAdapter = new AllMallMainActivity$NewGiftCategoryAdapter(this, this, categoryList);
        categoryGridView.setAdapter(newGiftCategoryAdapter);
        setNoticeAutoHide(false);
        categoryGridView.setOnItemClickListener(new AllMallMainActivity$CategoryItemClick(this));
        setNoticeView(categoryView);
        bindCategoryTabs();
    }

    /**
     * The body runs only when there is no current category or the id differs, so tapping the
     * selected category again does nothing. A real id resets the sort headers to the default look
     * and runs an unsorted query for that category.
     */
    void onCategorySelected(GiftCategory category) {
        if (TextUtils.isEmpty(currentCategoryId) || !currentCategoryId.equals(category.getId())) {
            currentCategoryId = category.getId();
            setTitle2(category.getName());
            setTextSafe(categoryTitleView, category.getName());
            if (!TextUtils.isEmpty(currentCategoryId)) {
                // 重置tag颜色
                resetSortColors();
                this.setTextColorById(R.id.prop_normal_text, COLOR_SELECTED);
                this.setTextColorById(R.id.prop_sell_text, COLOR_NORMAL);
                this.setTextColorById(R.id.prop_price_up, COLOR_NORMAL);
                // 查询数据
                currentOrder = ORDER_NONE;
                new AllMallMainActivity$NewGetDataTask(this).execute(new String[]{currentOrder});
                // Leaves sortState at 3, which differs from 0, 1 and 2. The next switchSortOrder
                // call with any of those values therefore passes its sortState check and runs a
                // query.
                sortState = SORT_PRICE_DOWN;
            } else {
                // Show-all path: the filter is cleared and the default sort is requested. If
                // sortState is already 0, switchSortOrder does nothing, so no new query runs.
                filteredGifts.clear();
                currentCategoryId = null;
                switchSortOrder(SORT_DEFAULT);
                showViewById(R.id.malllv_footer);
            }
        }
    }

    /**
     * The parameter is an order key compared against the ORDER_BY constants, and currentCategoryId
     * must already be set. The result goes into filteredGifts, which is replaced by the list from
     * the database. An unknown key leaves it cleared and empty. The return value is always "".
     */
    String queryCategoryGifts(String category) {
        filteredGifts.clear();
        if (TextUtils.isEmpty(category)) {
            filteredGifts = App.dbUtil.loadCurGiftsByCategoryId(currentCategoryId);
        } else {
            if (category.equals(ORDER_BY_SELL)) {
                filteredGifts = App.dbUtil.loadCurGiftsByCategoryIdOrderBySell(currentCategoryId);
            } else if (category.equals(ORDER_BY_PRICE_UP)) {
                filteredGifts = App.dbUtil.loadCurGiftsByCategoryIdOrderByPrice(currentCategoryId, true);
            } else if (category.equals(ORDER_BY_PRICE_DOWN)) {
                filteredGifts = App.dbUtil.loadCurGiftsByCategoryIdOrderByPrice(currentCategoryId, false);
            }
        }
        return "";
    }

    /**
     * Attaches click listeners to the three sort headers: default, sell and price.
     */
    private void bindCategoryTabs() {
        setClickListenerById(R.id.prop_normal, new AllMallMainActivity$SortDefaultClick(this));
        setClickListenerById(R.id.prop_sell, new AllMallMainActivity$SortSellClick(this));
        setClickListenerById(R.id.prop_price, new AllMallMainActivity$SortPriceClick(this));
    }

    /**
     * Sets all three sort header texts to the normal colour. onCategorySelected calls it before
     * highlighting the default header.
     */
    private void resetSortColors() {
        setTextColorById(R.id.prop_normal_text, COLOR_NORMAL);
        setTextColorById(R.id.prop_sell_text, COLOR_NORMAL);
        setTextColorById(R.id.prop_price_up, COLOR_NORMAL);
    }

    /**
     * Same colours and backgrounds as the default case of switchSortOrder. onGiftCategoriesLoaded
     * uses it after creating the gift adapter.
     */
    private void setSortColorsDefault() {
        setTextColorById(R.id.prop_normal_text, COLOR_SELECTED);
        setTextColorById(R.id.prop_sell_text, COLOR_NORMAL);
        setTextColorById(R.id.prop_price_up, COLOR_NORMAL);
        setBackgroundResById(R.id.prop_normal, R.drawable.new_bg_filter_no_arrow);
        setBackgroundResById(R.id.prop_sell, R.drawable.new_bg_filter_up_arrow);
        setBackgroundResById(R.id.prop_price, R.drawable.new_bg_filter_down_arrow);
    }

    /**
     * Picking the sort that is already active does nothing, except for price, which flips
     * direction on each tap. Example: sortAscending starts true, so the first price tap queries
     * ORDER_BY_PRICE_UP and the second queries ORDER_BY_PRICE_DOWN. The default and sell sorts
     * reset sortAscending to true, so the next price tap after them starts ascending.
     */
    void switchSortOrder(int mode) {
        if (sortState != mode || mode == SORT_PRICE_UP) {
            switch (mode) {
                case 0: // SORT_DEFAULT:
                    sortAscending = true;
                    new AllMallMainActivity$GetNewDataTask(this).execute(new String[]{""});
                    setTextColorById(R.id.prop_normal_text, COLOR_SELECTED);
                    setTextColorById(R.id.prop_sell_text, COLOR_NORMAL);
                    setTextColorById(R.id.prop_price_up, COLOR_NORMAL);
                    setBackgroundResById(R.id.prop_normal, R.drawable.new_bg_filter_no_arrow);
                    setBackgroundResById(R.id.prop_sell, R.drawable.new_bg_filter_up_arrow);
                    setBackgroundResById(R.id.prop_price, R.drawable.new_bg_filter_down_arrow);
                    break;
                case 1: // SORT_SELL:
                    sortAscending = true;
                    new AllMallMainActivity$GetNewDataTask(this).execute(new String[]{ORDER_BY_SELL});
                    // Drops the adapter's category filter so the sorted query covers all gifts.
                    // Skipped while the gift adapter does not exist; onGiftCategoriesLoaded creates
                    // it only when pending categories arrived.
                    if (giftCategoryAdapter != null) {
                        giftCategoryAdapter.appendGifts(null);
                    }
                    setTextColorById(R.id.prop_normal_text, COLOR_NORMAL);
                    setTextColorById(R.id.prop_sell_text, COLOR_SELECTED);
                    setTextColorById(R.id.prop_price_up, COLOR_NORMAL);
                    setBackgroundResById(R.id.prop_normal, R.drawable.new_bg_filter_no_arrow_selected);
                    setBackgroundResById(R.id.prop_sell, R.drawable.new_bg_filter_up_arrow_down_selected);
                    setBackgroundResById(R.id.prop_price, R.drawable.new_bg_filter_down_arrow);
                    break;
                case 2: // SORT_PRICE_UP:
                    if (sortAscending) {
                        new AllMallMainActivity$GetNewDataTask(this).execute(new String[]{ORDER_BY_PRICE_UP});
                    } else {
                        new AllMallMainActivity$GetNewDataTask(this).execute(new String[]{ORDER_BY_PRICE_DOWN});
                    }
                    if (giftCategoryAdapter != null) {
                        giftCategoryAdapter.appendGifts(null);
                    }
                    setTextColorById(R.id.prop_normal_text, COLOR_NORMAL);
                    setTextColorById(R.id.prop_sell_text, COLOR_NORMAL);
                    setTextColorById(R.id.prop_price_up, COLOR_SELECTED);
                    setBackgroundResById(R.id.prop_normal, R.drawable.new_bg_filter_no_arrow_selected);
                    setBackgroundResById(R.id.prop_sell, R.drawable.new_bg_filter_up_arrow);
                    setBackgroundResById(R.id.prop_price, R.drawable.new_bg_filter_down_arrow_selected);
                    // The flip comes after the query, so the direction just queried is stored as
                    // its opposite for the next tap.
                    sortAscending = !sortAscending;
                    break;
            }
            // The new mode is recorded and the list is scrolled to the top even when the mode
            // value matched no case.
            sortState = mode;
            propsListView.setSelection(0);
        }
    }

    /**
     * The list is changed in place with clear and addAll because the adapter holds this same list
     * object. A null argument throws NullPointerException in addAll.
     */
    void updateGiftList(ArrayList gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
        if (giftCategoryAdapter != null) {
            giftCategoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike updateGiftList, this has no null check on giftCategoryAdapter, so it needs the
     * adapter that onGiftCategoriesLoaded creates.
     */
    void updateGiftListWithCategories(ArrayList gifts, ArrayList categories) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
        giftCategoryAdapter.setGifts(categories);
        giftCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Unfiltered counterpart of queryCategoryGifts. An unrecognised order returns null.
     */
    ArrayList queryGiftsOrdered(String orderBy) {
        ArrayList result = null;
        if (TextUtils.isEmpty(orderBy)) {
            result = App.dbUtil.loadCurGiftsListByCategory();
        } else {
            if (orderBy.equals(ORDER_BY_SELL)) {
                result = App.dbUtil.loadCurGiftsListOrderBySell();
            } else if (orderBy.equals(ORDER_BY_PRICE_UP)) {
                result = App.dbUtil.loadCurGiftsListOrderByPrice(true);
            } else if (orderBy.equals(ORDER_BY_PRICE_DOWN)) {
                result = App.dbUtil.loadCurGiftsListOrderByPrice(false);
            }
        }
        return result;
    }

    /**
     * Returns 0 for empty text or text containing a non-digit, such as "1,200" or "-5". Digit
     * strings beyond int range, such as "2147483648", throw NumberFormatException, which is not
     * caught here. The flag picks myJindouDiference when true and myGoldDiference otherwise, and
     * Math.abs makes the result non-negative.
     */
    public long getBalanceValue(boolean momoCoins) {
        long result = 0;
        int balance = 0;
        if (balanceText != null && balanceText.length() > 0 && balanceText.matches("\\d*")) {
            balance = Integer.parseInt(balanceText);
            result = !momoCoins ? MyBalanceUtils.myGoldDiference(balance) : MyBalanceUtils.myJindouDiference(balance);
        }

        return Math.abs(result);
    }

    /**
     * Example: a balance of "150" with startCoins 50 gives 100. With the initial startCoins of -1
     * it gives 151, and with startCoins 0 it gives 150. The long result is narrowed back to int by
     * the compound assignment.
     */
    public int getCoinsGained() {
        int coins = 0;
        if (balanceText != null && balanceText.length() > 0 && balanceText.matches("\\d*")) {
            coins = Integer.parseInt(balanceText);
            if (startCoins != 0) {
                coins -= startCoins;
            }
        }
        return coins;
    }

    @Override
    public void onSendGiftButtonClickCallback(Gifts gift, boolean isGift) {
        if (gift != null) {
            Intent intent = new Intent(AllMallMainActivity.this,
                    SendGiftChooiceUserActivity.class);
            intent.putExtra("checked", isGift);
            intent.putExtra("gift", gift);
            startActivityWithTransition(intent);
        }
    }

    /**
     * CODE_602 selects the momo message and balance. Any other code uses the default message with
     * the other balance. The format fills in getBalanceValue as a Long, for example 0 when
     * balanceText is not numeric.
     */
    void showRechargeDialog(int type) {
        String messageFormat = getResources().getString(R.string.toast_sending_msg);
        boolean isMomoCoin = false;
        if (type == CODE_602) {
            messageFormat = getResources().getString(R.string.left_momo_sending_msg);
            isMomoCoin = true;
        }
        String message = String.format(messageFormat, (Object[]) new Long[]{Long.valueOf(getBalanceValue(isMomoCoin))});
        // App.isUseNewDialog picks which of the two dialog implementations is shown. Both show
        // the same title and message.
        if (!App.isUseNewDialog) {
            AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, getResources().getString(R.string.toast_sending_msg_hint), message, null);
            dialogUtil.setLeftButtonName(getString(R.string.recharge));
            dialogUtil.setLeftKeySelector(R.drawable.new_button_selector_purple);
            dialogUtil.setLeftKeyListener(new AllMallMainActivity$RechargeClick(this, dialogUtil));
            dialogUtil.setRightKeyListener(new AllMallMainActivity$CancelClick(this, dialogUtil));
            dialogUtil.showDialog();
        } else {
            AlertDialogCreator dialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            dialogCreator.setMessage(message);
            dialogCreator.setTitle(getString(R.string.toast_sending_msg_hint));
            dialogCreator.setLeftKeyListener(new AllMallMainActivity$NewDialogRechargeClick(this, dialogCreator));
            dialogCreator.showDialog();
        }
    }

    /**
     * Registers one receiver for the five mall notifications. The same refreshReceiver object is
     * unregistered in finish and finishActivity.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.ACTION_MALL_BUY_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_GIFTS_LIST);
        filter.addAction(Events.NOTIFY_UI_GET_PROPS_MALL_LIST);
        filter.addAction(Events.NOTIFY_UI_GET_MY_PROPS_LIST);
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * Sets propsLoaded even when nothing was found. The adapter is built on the first non-empty
     * call, and later calls only notify it. An empty or null propTypes shows the empty view
     * instead of the list.
     */
    public void showMyProps() {
        propsLoaded = true;
        if (propTypes != null && propTypes.size() > 0) {
            myPropsList.setVisibility(View.VISIBLE);
            myPropsEmptyView.setVisibility(View.GONE);
            if (propTypeAdapter == null) {
                propTypeAdapter = new PropsMallTypeItemGridAdapter(this, propTypes, propItemClickListener);
                propTypeAdapter.setRecyleTag("AllMallMainActivity");
                myPropsList.setAdapter(propTypeAdapter);
            }
            propTypeAdapter.notifyDataSetChanged();
        } else {
            myPropsList.setVisibility(View.GONE);
            myPropsEmptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Scans from the last character to the first and returns false at the first character outside
     * '0' to '9'. An empty string returns true, and a null string throws.
     */
    private boolean isNumeric(String str) {
        int i = str.length();
        do {
            if (--i >= 0) {
                char c = str.charAt(i);
                if (c < '0' || c > '9') {
                    return false;
                }
            } else {
                return true;
            }
        } while (true);
    }

    /**
     * Shows the coins gained since startCoins, as computed by getCoinsGained, formatted
     * into the sending message.
     */
    final void showConfirmDialog() {
        int coins = getCoinsGained();
        String message = String.format(getResources().getString(R.string.toast_sending_msg), Integer.valueOf(coins));
        // The same choice between the two dialog implementations as in showRechargeDialog, but
        // with the confirm variants of the button listeners.
        if (!App.isUseNewDialog) {
            AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, getResources().getString(R.string.toast_sending_msg_hint), message, null);
            dialogUtil.setLeftButtonName(getString(R.string.recharge));
            dialogUtil.setLeftKeySelector(R.drawable.new_button_selector_purple);
            dialogUtil.setLeftKeyListener(new AllMallMainActivity$ConfirmRechargeClick(this, dialogUtil));
            dialogUtil.setRightKeyListener(new AllMallMainActivity$ConfirmCancelClick(this, dialogUtil));
            dialogUtil.showDialog();
        } else {
            AlertDialogCreator dialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            dialogCreator.setTitle(getString(R.string.toast_sending_msg_hint));
            dialogCreator.setMessage(message);
            dialogCreator.setLeftKeyListener(new AllMallMainActivity$ConfirmNewDialogRechargeClick(this, dialogCreator));
            dialogCreator.showDialog();
        }
    }

    /**
     * Popup callbacks that keep inMultiSelect true while the notice popup is showing, which
     * toggleMultiSelect reads.
     */
    @Override
    public void onShow() {
        inMultiSelect = true;
    }

    @Override
    public void onDismiss() {
        inMultiSelect = false;
    }

    private void bindCloseButton() {
        setClickListenerById(R.id.buy_close, new AllMallMainActivity$BuyCloseClick(this));
    }

    /**
     * Shows both counters as raw numbers, so -1 appears until they are set.
     */
    final void refreshCounters() {
        setTextById(R.id.tab_total_coins, "" + startCoins);
        setTextById(R.id.tab_left, "" + endCoins);
    }

    private void setupScrollListener() {
        propsListView.setOnScrollListener(new AllMallMainActivity$NoticeScrollListener(this));
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onPopWindowClosed() {
    }

    /**
     * data must carry a "gift" extra, because its getters are called without a null check. When
     * offline nothing is sent. The photo id, text, gift id, jid, notice flag and voice length all
     * go out in one give-gift broadcast.
     */
    private void giveGiftFromResult(Intent data) {
        final String photoId = data.getStringExtra("fileid");
        String content = data.getStringExtra("txt");
        final Gifts gift = (Gifts) data.getSerializableExtra("gift");
        ALlog.logDebug("fileid " + photoId);
        ALlog.logDebug("txt " + content);
        if (App.isConnected()) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
            intent.putExtra("id", gift.getId());
            intent.putExtra("jid", gift.getJid());
            intent.putExtra("notice", gift.isNotice());
            intent.putExtra("fileid", photoId);
            intent.putExtra("txt", content);
            intent.putExtra("voclen", gift.getVoclen());
            sendBroadcast(intent);
            // When the "close" extra was set, this screen and any open NewFriendInfo screen are
            // finished after sending. Otherwise progress is shown on this screen.
            if (closeOnFinish) {
                finish();
                if (AllMallMainActivity.currentInstance != null) {
                    AllMallMainActivity.currentInstance.finish();
                }
                if (NewFriendInfo.instance != null) {
                    NewFriendInfo.instance.finish();
                }
            } else {
                showProgress();
            }
        }
    }

    /**
     * The two slide listeners were created in the constructor, so they can be attached here. Only
     * the slide-in-left and slide-out-right animations get a listener.
     */
    private void findHeaderViews() {
        headerView = findViewById(R.id.buy_headerview);
        footerView = findViewById(R.id.malllv_footer);
        slideInLeftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        slideInRightAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideOutLeftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideOutRightAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        slideInLeftAnim.setAnimationListener(slideInListener);
        slideOutRightAnim.setAnimationListener(slideOutListener);
    }

    /**
     * Sets the sort header colours for an order key without running a query. The price keys also
     * show the arrow indicator in the matching direction. Only "" and the sell key reset
     * sortAscending, and an unknown key changes nothing.
     */
    private void updateSortTabs(String order) {
        if ("".equals(order)) {
            sortAscending = true;
            setTextColorById(R.id.prop_normal_text, COLOR_SELECTED);
            setTextColorById(R.id.prop_sell_text, COLOR_NORMAL);
            setTextColorById(R.id.prop_price_up, COLOR_NORMAL);
        } else {
            if (ORDER_BY_SELL.equals(order)) {
                sortAscending = true;
                setTextColorById(R.id.prop_normal_text, COLOR_NORMAL);
                setTextColorById(R.id.prop_sell_text, COLOR_SELECTED);
                setTextColorById(R.id.prop_price_up, COLOR_NORMAL);
            } else {
                if (ORDER_BY_PRICE_UP.equals(order)) {
                    setBackgroundResById(R.id.img_filter_indicator, R.drawable.filter_indicator_up);
                    showViewById(R.id.img_filter_indicator);
                    setTextColorById(R.id.prop_normal_text, COLOR_NORMAL);
                    setTextColorById(R.id.prop_sell_text, COLOR_NORMAL);
                    setTextColorById(R.id.prop_price_up, COLOR_SELECTED);
                } else {
                    if (ORDER_BY_PRICE_DOWN.equals(order)) {
                        setBackgroundResById(R.id.img_filter_indicator, R.drawable.filter_indicator_down);
                        showViewById(R.id.img_filter_indicator);
                        setTextColorById(R.id.prop_normal_text, COLOR_NORMAL);
                        setTextColorById(R.id.prop_sell_text, COLOR_NORMAL);
                        setTextColorById(R.id.prop_price_up, COLOR_SELECTED);
                    }
                }
            }
        }
    }

    @Override
    public void onNewMessageHint(ALXmppEvent xmppEvent) {
        super.onNewMessageHint(xmppEvent);
        if (xmppEvent.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.showNewMessageHint(this, noticeImageView);
        }
    }
}

/*
 * Shows a two-column grid of nearby users filtered by gender, with an auto-sliding ad banner above
 * it. Each page request goes out as a broadcast from requestLookList. The answer arrives in
 * onXmppEvent as a GET_LOOK_LIST event that carries both the user page and the ad list. Pull-down,
 * pull-up, scrolling and the gender dialog only set the refreshing, loadingMore and genderChanged
 * flags and then request a page. Those flags decide the requested range and whether the result
 * replaces or extends the users list, which MainPageAdapter shares. The banner slideshow runs on
 * slideHandler; onPause and touches stop it, and onResume and touch release restart it.
 */
package com.elvavan.cnmeach.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.activity.FindByAccountActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.TitleBarActivity;
import com.elvavan.cnmeach.activity.WebViewActivity;
import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.view.PageIndicator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.AdInfo;
import net.dalrira.Events;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class FaxianFragment extends BaseFragment {

    PullToRefreshGridView refreshGridView;

    /**
     * Set from each successful GET_LOOK_LIST result; while false, pull-up ends at once and the
     * scroll listener requests no further page.
     */
    boolean hasMore = true;
    private GridView gridView;
    private LayoutInflater inflater;
    /**
     * firstVisibleItem and visibleItemCount are cached by onScroll so that onScrollStateChanged,
     * which receives no positions, can test how far the grid has been scrolled.
     */
    int firstVisibleItem;
    private Button findAccountButton;
    private TextView headerText;
    private TextView genderButton;// 男女或者全部

    private final String tag = FaxianFragment.class.getSimpleName();
    MainPageAdapter listAdapter;
    /**
     * Filter index: 0 requests female, 1 male and 2 all (see requestLookList); the gender dialog
     * saves it under the "lookGender" setting.
     */
    int genderIndex = 0;
    ImageButton closeButton;
    /**
     * refreshing and genderChanged mark the next successful result as a replacement: onXmppEvent
     * clears users before appending and then resets both flags.
     */
    boolean refreshing;
    boolean loadingMore;
    boolean genderChanged;

    /**
     * The same list instance is handed to MainPageAdapter, so clearing or appending here changes
     * what the grid shows once notifyDataSetChanged is called.
     */
    private ArrayList users = new ArrayList();
    int visibleItemCount;

    ViewPager adPager;
    /**
     * Holds one inflated banner page per entry in adInfos, in the same order; AdsAdapter pairs the
     * two lists by index.
     */
    List adViews;
    PageIndicator pageIndicator;
    private RelativeLayout adLayout;
    private AdsAdapter adsAdapter;
    List adInfos = new ArrayList();

    /**
     * Next page the slide runnable will show; startSlideshow resets it to 0 and the runnable wraps
     * it at the indicator's page count.
     */
    int currentAdIndex = 0;
    private final int pausedState = 0;
    private final int playingState = 1;
    private final int idleState = 2;
    private final int slideDelayMillis = 3000;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only once an ad list has given the pager an adapter; before the first result
        // there is nothing to slide.
        if (adPager != null && adPager.getAdapter() != null) {
            startSlideshow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes any pending slide callback so the pager isn't advanced while the fragment is not
        // in front.
        stopSlideshow();
    }

    public FaxianFragment() {
        adViews = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.faxian_fragment, container, false);
        titleActivity = (TitleBarActivity) getActivity();
        this.inflater = LayoutInflater.from(titleActivity);
        main = (MainActivity) getActivity();
        // Views and listAdapter must exist before bindClickListeners uses the buttons and before
        // the delayed first request reads genderIndex and listAdapter.
        initViews();
        scheduleInitialLoad();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the find-by-account case starts an activity; the gender case opens a dialog and the
        // close case just hides the banner, so intent stays null for both.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.find_by_account_button:
                intent = new Intent(titleActivity, FindByAccountActivity.class);
                break;
            case R.id.gender_set_button:
                showGenderDialog();
                break;
            case R.id.ad_close:
                intent = null;
                adLayout.setVisibility(View.GONE);
                break;
        }
        if (intent != null) {
            startActivityWithTransition(intent);
        }
    }

    public void bindClickListeners() {
        findAccountButton.setOnClickListener(this);
        genderButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void initViews() {

        // Reads the stored filter first so that updateGenderButton further down shows the matching
        // icon.
        loadGenderPreference();

        titleActivity.hideTitleBar();

        refreshGridView = (PullToRefreshGridView) findView(R.id.gv_contact_list_main_page);
        findAccountButton = (Button) findView(R.id.find_by_account_button);
        headerText = (TextView) findView(R.id.contacts_header_layout);
        genderButton = (TextView) findView(R.id.gender_set_button);
        closeButton = (ImageButton) findView(R.id.ad_close);
        adPager = (ViewPager) findView(R.id.vp_char_top_ad);
        adLayout = (RelativeLayout) findView(R.id.rl_char_top_ad);
        hideView(adLayout);
        pageIndicator = (PageIndicator) findView(R.id.pi_indicator);
        pageIndicator.setIndicatorDrawable(getResources().getDrawable(R.drawable.indicator_bg_style1));

        //解决touch事件冲突,用该控件来停止自动响应滚动事件
        adPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleTouchAction(event.getAction());
                // Returning false leaves the event to the pager, so swiping still works while the
                // slideshow is paused.
                return false;
            }
        });

        findAccountButton.setBackgroundResource(R.drawable.find_account);
        headerText.setText(R.string.btn_look);

        updateGenderButton(genderIndex);

        ((GridView) refreshGridView.getRefreshableView()).setNumColumns(2);
        gridView = (GridView) refreshGridView.getRefreshableView();
        gridView.setHorizontalSpacing(4);
        gridView.setVerticalSpacing(4);
        refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase arg0) {
                // When offline the pull gesture ends at once; otherwise the refresh indicator
                // stays until onXmppEvent calls onRefreshComplete.
                if (App.isConnected()) {
                    Message msg = loadHandler.obtainMessage();
                    // 21 marks a refresh for loadHandler; refreshing makes the result replace the
                    // list, and clearing loadingMore makes the request start at 0.
                    msg.arg1 = 21;
                    refreshing = true;
                    loadingMore = false;
                    loadHandler.sendMessage(msg);
                } else {
                    refreshGridView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase arg0) {
                if (hasMore && App.isConnected()) {
                    Message msg = loadHandler.obtainMessage();
                    // 19 marks load-more; loadingMore makes requestLookList ask for the range
                    // after the current count.
                    msg.arg1 = 19;
                    loadingMore = true;
                    loadHandler.sendMessage(msg);
                } else {
                    refreshGridView.onRefreshComplete();
                }
            }

        });

        listAdapter = new MainPageAdapter(users, titleActivity);
        gridView.setAdapter(listAdapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                    case SCROLL_STATE_TOUCH_SCROLL:
                    case SCROLL_STATE_FLING:
                        // Loads the next page once the last visible cell reaches half the loaded
                        // count. With 20 users, this fires when first + visible >= 10. While a
                        // load-more request is pending, no further page is requested.
                        boolean flag = firstVisibleItem + visibleItemCount >= listAdapter.getCount() / 2;
                        if (flag && hasMore && !loadingMore && App.isConnected()) {
                            Message msg = loadHandler.obtainMessage();
                            msg.arg1 = 19;
                            loadingMore = true;
                            loadHandler.sendMessage(msg);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                FaxianFragment.this.firstVisibleItem = firstVisibleItem;
                FaxianFragment.this.visibleItemCount = visibleItemCount;
            }

        });
    }

    private void loadGenderPreference() {
        // Maps the user's own gender to the default filter. For "male" this is index 0, which
        // requestLookList sends as "female", so by default users are shown the opposite gender.
        // getSex() must not be null here.
        int defaultGender = App.myVcard.getSex().equals("male") ? 0 : 1;
        // A choice saved by the gender dialog overrides the default.
        genderIndex = App.settings.getInt("lookGender", defaultGender);
    }

    /**
     * Down and move pause the slideshow, while up and cancel restart it. startSlideshow also
     * resets the index, so after a manual swipe the next tick goes back to page 0.
     */
    private void handleTouchAction(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopSlideshow();
                break;
            case MotionEvent.ACTION_MOVE:
                stopSlideshow();
                break;
            case MotionEvent.ACTION_UP:
                startSlideshow();
                break;
            case MotionEvent.ACTION_CANCEL:
                startSlideshow();
                break;
        }
    }

    private Runnable slideRunnable = new Runnable() {

        @Override
        public void run() {
            adPager.setCurrentItem(currentAdIndex, true);
            ++currentAdIndex;
            if (currentAdIndex == pageIndicator.getPageCount()) {
                currentAdIndex = 0;
            }
            slideHandler.postDelayed(slideRunnable, slideDelayMillis);
        }
    };

    Handler slideHandler = new Handler();

    public void stopSlideshow() {
        slideHandler.removeCallbacks(slideRunnable);
    }

    public void startSlideshow() {
        // Removing first keeps a single pending callback even when this is called repeatedly: on
        // resume, on touch release and on each ad update.
        slideHandler.removeCallbacks(slideRunnable);
        slideHandler.postDelayed(slideRunnable, slideDelayMillis);

        // The reset takes effect before the posted runnable reads the index, since that runs only
        // after the delay.
        currentAdIndex = 0;
    }

    /**
     * 稍作延时后请求第一页数据
     */
    private void scheduleInitialLoad() {
        // The Handler posts to the looper of the calling thread. After 300 ms the first page
        // (start 0, end 20) is requested, because loadingMore is still false.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                requestLookList();
            }
        }, 300);
    }

    final void requestLookList() {
        if (App.isConnected()) {
            // An index outside 0–2 sends an empty gender string.
            String genderString = "";
            switch (genderIndex) {
                case 0:
                    genderString = "female";
                    break;
                case 1:
                    genderString = "male";
                    break;
                case 2:
                    genderString = "all";
                    break;

                default:
                    break;
            }
            Intent intent = new Intent(Events.ACTION_REQUEST_TO_GET_FAXIAN_NEAR_DATA);
            intent.putExtra("gender", genderString);
            String start = "0";
            String end = "20";
            // loadingMore is set by the load-more triggers and cleared when a look-list result
            // arrives or a pull-down refresh or gender change starts.
            if (loadingMore) {
                // The next page starts at the loaded count: with 40 users loaded, the request asks
                // for start "40" and end "60".
                start = "" + listAdapter.getCount();
                end = "" + (listAdapter.getCount() + 20);
            }
            intent.putExtra("start", start);
            intent.putExtra("end", end);
            // The reply comes back asynchronously as a GET_LOOK_LIST event handled in onXmppEvent,
            // which hides this progress indicator.
            titleActivity.sendBroadcast(intent);
            titleActivity.showProgress();
        }
    }

    @Override
    public void onXmppEvent(ALXmppEvent event) {
        super.onXmppEvent(event);
        // Progress is hidden for every event type, not only for look-list replies.
        titleActivity.hideProgress();
        if (event.getType().equals(ALXmppEventType.GET_LOOK_LIST)) {
            // Cleared before the result is checked, so a failed reply still lets the scroll
            // listener ask again.
            loadingMore = false;
            if (event.getResult() == 0) {
                hasMore = event.getBoolean();
                refreshGridView.onRefreshComplete();
                ArrayList l = (ArrayList) event.getData();
                ArrayList adInfoList = (ArrayList) event.getExtraData();
                // Ads are replaced, not appended, on every successful page, load-more pages
                // included.
                if (adInfos != null && !adInfos.isEmpty()) {
                    adInfos.clear();
                }
                adInfos.addAll(adInfoList);
                updateAdViews();
                if (refreshing || genderChanged) {
                    users.clear();
                    refreshing = false;
                    genderChanged = false;
                }
                users.addAll(l);
                listAdapter.notifyDataSetChanged();

            }
        }
    }

    private void updateAdViews() {
        if (adInfos != null && !adInfos.isEmpty()) {
            // Views are rebuilt for the new ad list. adsAdapter keeps the same adViews reference,
            // so creating it once is enough, and setAdapter makes the pager reload its pages.
            adViews.clear();
            showView(adLayout);
            for (int i = 0; i < adInfos.size(); i++) {
                View viewpagerItem = inflater.inflate(R.layout.char_ad_pager_item, null);
                adViews.add(viewpagerItem);
            }

            if (null == adsAdapter)
                adsAdapter = new AdsAdapter(adViews);
            adPager.setAdapter(adsAdapter);

            // The indicator count also bounds currentAdIndex in the slide runnable.
            pageIndicator.setPageCount(adViews.size());
            adPager.setOnPageChangeListener(pageChangeListener);

            if (adViews != null && adViews.size() > 0) {
                startSlideshow();
            } else {
                stopSlideshow();
            }

            // This sets MyOnPageChangeListener, which replaces the pageChangeListener set just
            // above, because ViewPager's setOnPageChangeListener keeps a single listener.
            bindAdPageListener();

        } else {
            // An empty ad list hides the banner; the slideshow is left as it is here.
            adLayout.setVisibility(View.GONE);
        }

    }

    private void bindAdPageListener() {
        adPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            pageIndicator.setCurrentPage(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    public void onEmpty() {

    }

    private void showGenderDialog() {
        final String[] items = getResources().getStringArray(R.array.array_gender);
        final AlertDialogCreator dialogCreator = AlertDialogCreator.createItemDialog(titleActivity, false, items);
        dialogCreator.setCancelText(getString(R.string.view_cancel));
        dialogCreator.setOnItemClickListener(new AlItemOnClickListener() {

            @Override
            public void onItemClick(int which) {
                // Tapping the cancel entry, or being offline, leaves the filter unchanged.
                if (getString(R.string.view_cancel).equals(items[which])
                        || !App.isConnected()) {
                    return;
                }
                titleActivity.showProgress();
                genderIndex = which;
                // Saved so that loadGenderPreference restores the choice next time.
                App.settings.edit().putInt("lookGender", genderIndex).commit();
                // genderChanged makes the result replace the list, and clearing loadingMore makes
                // this request start at 0 even if a load-more was pending.
                genderChanged = true;
                loadingMore = false;
                updateGenderButton(genderIndex);
                requestLookList();
            }
        });
        dialogCreator.show();
    }

    final void updateGenderButton(int index) {
        // -1 means no matching drawable, and the button background is then left as it was.
        int drawableId = -1;
        switch (index) {
            case 0:
                drawableId = R.drawable.look_gender_female;
                break;
            case 1:
                drawableId = R.drawable.look_gender_male;
                break;
            case 2:
                drawableId = R.drawable.look_gender_all;
                break;

            default:
                break;
        }
        if (drawableId != -1) {
            genderButton.setBackgroundResource(drawableId);
        }
    }

    /**
     * Both message kinds just call requestLookList; the difference between refresh and load-more
     * lies in the flags the sender sets before sending.
     */
    Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int id = msg.arg1;
            switch (id) {
                case 21:
                    if (App.isConnected()) {
                        requestLookList();
                    }
                    break;
                case 19:
                    if (App.isConnected()) {
                        System.out.println("----------GreetHandler---->LOADMORE_LOOK");
                        requestLookList();
                    }
                    break;
            }
        }
    };
    View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the AdInfo set in AdsAdapter.instantiateItem; an ad with an empty URL
            // does nothing.
            AdInfo adInfo = (AdInfo) v.getTag();
            String goToUrl = adInfo.getUrl();
            if (TextUtils.isEmpty(goToUrl)) return;

            // Type "1" opens the URL inside WebViewActivity; any other type hands it to the system
            // with ACTION_VIEW.
            if ("1".equals(adInfo.getType())) {
                WebPageConfig webPageConfig = new WebPageConfig();
                webPageConfig.setTitle((String) null);
                webPageConfig.setUrl(goToUrl);
                Intent intent = new Intent();
                intent.setClass(titleActivity, WebViewActivity.class);
                intent.putExtra("config", webPageConfig);
                startActivityWithTransition(intent);
            } else {
                Uri uri = Uri.parse(goToUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    };

    /**
     * Pages are the views in adViews, and each page is its own key object, so isViewFromObject
     * compares identity.
     */
    class AdsAdapter extends PagerAdapter {

        private List ads;

        public AdsAdapter(List ads) {
            this.ads = ads;
        }

        @Override
        public int getCount() {
            return ((ads != null) ? ads.size() : 0);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // ads is the same list as adViews, so position indexes the view previously added for
            // it.
            container.removeView((View) ads.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reads adViews and adInfos at the same position; updateAdViews keeps the two lists
            // equal in length.
            final View rootView = (View) adViews.get(position);
            final NetworkedCacheableImageView ncimageview = (NetworkedCacheableImageView) rootView
                    .findViewById(R.id.char_ad_pager_item_pic);

            AdInfo aid = (AdInfo) adInfos.get(position);
            ncimageview.loadImage(App.getImageUrl(aid.getImage()), false, 1, tag);
            // The tag carries the ad to adClickListener.
            rootView.setTag(aid);
            rootView.setOnClickListener(adClickListener);
            container.addView(rootView, 0);
            return rootView;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            adPager.setCurrentItem(arg0);
            pageIndicator.setCurrentPage(arg0);
            // App.isFirstVPager is true only while the first ad page is selected.
            App.isFirstVPager = arg0 == 0 ? true : false;
        }

    }
}

/*
 * Shows a two-column staggered grid of users for a gender filter, with a rotating ad banner inside
 * the pull-to-refresh header. onCreateView finds the views and wires the refresh layout and
 * adapter, then initData fires the first requestLookData after 300 ms. Each response refreshes the
 * banner from its ad list and either replaces or appends the user list, depending on the shared
 * isLoadMore flag that pull-down and pull-up set before calling requestLookData. hasMore from the
 * last response gates further load-more, and the filter chosen in a dialog is saved under
 * "lookGender" and read back by initGenderArgs. The banner rotates through a Handler chain that
 * touch events, new data and onDestroyView start or stop.
 */
package com.elvavan.cnmeach.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.FindByAccountActivity;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.WebViewActivity;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.HomePageAdapter;
import com.elvavan.cnmeach.adapter.basebga.BGAOnRVItemClickListener;
import com.elvavan.cnmeach.adapter.basebga.BGAOnRVItemLongClickListener;
import com.elvavan.cnmeach.fragment.first.FirstPageUser;
import com.elvavan.cnmeach.fragment.first.FirstRequest;
import com.elvavan.cnmeach.fragment.first.OnlineUserResponse;
import com.elvavan.cnmeach.fragment.my.MyFragmentRequest;
import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.love.LoveRequest;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.IListener;
import com.elvavan.cnmeach.util.ListenerManager;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.cnmeach.view.PageIndicator;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.AdInfo;
import net.dalrira.User;
import net.dalrira.WebPageConfig;
import net.calnovan.IQSender;
import net.calnovan.TalreraService;
import net.jalvovia.api.ScenesRequest;

/**
 * Implements the refresh-layout delegate and the item click callbacks itself, so initUI passes
 * this fragment straight to the layout and the adapter.
 */
public class FirstFragment extends BaseFragment implements IListener, BGARefreshLayout.BGARefreshLayoutDelegate,
        BGAOnRVItemClickListener, BGAOnRVItemLongClickListener {

    private RecyclerView lv_look;

    private final int GENDER_FEMALE = 0; //女
    private final int GENDER_MALE = 1; //男
    private final int GENDER_ALL = 2; //所有

    private BGARefreshLayout refreshRayout;

    /**
     * Index of the current filter, matching the GENDER_ constants. initUI replaces this default
     * with the stored or sex-based value, and the filter dialog replaces it with the chosen item
     * index.
     */
    private int lookGender = GENDER_FEMALE;
    private TextView tv_title;

    private ImageView ivTitleBack, rightIv;

    private HomePageAdapter mAdapter;

    /**
     * ------以下是Banner相关变量-------
     */
    private final int AUTO_SWITCH_TIME = 3000;
    /**
     * Next page the rotation task will select. It wraps to 0 at the dot count and is reset to 0
     * each time rotation restarts.
     */
    private int curPostion = 0;
    // banner 每个广告对应的视图
    private List<View> pagerViews = new ArrayList<View>();
    private AdsAdapter mAdsAdapter;
    /**
     * True while the pending request is a pull-up append. It decides both the request offset and
     * which refresh indicator endRefreshState closes.
     */
    private boolean isLoadMore;
    /**
     * Running copy of every user shown: cleared on refresh and appended on load-more.
     */
    private ArrayList<FirstPageUser> lookUsers = new ArrayList<FirstPageUser>();
    private View view_tops;
    private RelativeLayout rl_top_ads_layout;
    private ViewPager adsViewPager;
    /**
     * Ads from the latest response. instantiateItem reads it by position alongside pagerViews, so
     * both lists must hold one entry per ad in the same order.
     */
    private List<AdInfo> adInfos = new ArrayList<>();
    /**
     * Taken from the last response. When false, pull-up shows a toast instead of requesting.
     */
    private boolean hasMore = true;
    ImageButton ib_cancl_ad;
    private PageIndicator mPageIndicator;
    private LayoutInflater mInflater;

    public FirstFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ListenerManager.getInstance().sendBroadCast("lover_netty_notice");
    }


    @Override
    public void onStart() {
        super.onStart();
        // The vcard request is sent only when sending is enabled and TalreraService.adapter exists.
        if (App.isSendDataEnable()) {
            if (TalreraService.adapter != null) {
                IQSender.requestBaseVcarUserData(App.myVcard.getJid());
            }
        }
    }


    /**
     * The host activity is cast to both TitleBarActivity and MainActivity, so it must be both.
     * Three requests go out before the views are built. initUI must run before setListener,
     * because setListener uses the views that initUI looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.faxian_fragment_layout, container,
                false);
        mActivity = (TitleBarActivity) getActivity();
        mInflater = LayoutInflater.from(mActivity);
        mainActivity = (MainActivity) getActivity();
        LoveRequest.isLoverTo(getContext(), StringUtils.getJidNoMk(App.myVcard.getJid()), 0);
        ScenesRequest.getUserScenes(getContext());
        sendMyPageInfoMethods(App.myVcard.getIdFromJid(), App.myVcard.getIdFromJid());
        initUI();
        initData();
        setListener();
        return mView;
    }

    /**
     * onCreateView passes the same id as both arguments, so this asks for the user's own homepage.
     */
    private void sendMyPageInfoMethods(final String toUsername, String userName) {
        MyFragmentRequest.getPersonalHomepage(toUsername, userName);
    }

    /**
     * The search icon opens account search and the filter icon opens the gender dialog. The close
     * button hides the banner only until showBannar runs again after a load that returns ads.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_title_back:
                intent = new Intent(mActivity, FindByAccountActivity.class);
                break;
            case R.id.right_iv:
                showChoiceItemDialog();
                break;
            case R.id.ib_cancl_ad:
                rl_top_ads_layout.setVisibility(View.GONE);
                break;
        }
        if (intent != null) {
            startMyActivity(intent);
        }
    }


    @Override
    public void init() {
        mActivity.hideTitleBar();
    }

    @Override
    public void setListener() {
        ivTitleBack.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        ib_cancl_ad.setOnClickListener(this);
    }

    @Override
    public void initUI() {
        initGenderArgs();
        mActivity.hideTitleBar();
        refreshRayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        lv_look = (RecyclerView) findViewById(R.id.lv_look);
        ivTitleBack = (ImageView) findViewById(R.id.iv_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rightIv = (ImageView) findViewById(R.id.right_iv);
        view_tops = View.inflate(getContext(), R.layout.faxian_top_layout1, null);
        // The banner layout is the refresh layout's custom header, so it scrolls with the
        // pull-down area rather than living inside the grid.
        refreshRayout.setCustomHeaderView(view_tops, true);
        ib_cancl_ad = (ImageButton) view_tops.findViewById(R.id.ib_cancl_ad);
        rl_top_ads_layout = (RelativeLayout) view_tops.findViewById(R.id.rl_top_ads_layout);
        adsViewPager = (ViewPager) view_tops.findViewById(R.id.ads_viewpager); //banner
        // The banner stays hidden until showBannar receives at least one ad.
        goneView(rl_top_ads_layout);
        mPageIndicator = (PageIndicator) view_tops.findViewById(R.id.page_indicator);
        mPageIndicator.setDotDrawable(getResources().getDrawable(R.drawable.faxian2_ads_point_selector));
        // 触摸banner时暂停自动轮播，松开后恢复
        adsViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleBannerTouchEvent(event.getAction());
                // Returning false leaves the event to the ViewPager, so swiping still works while
                // rotation is paused.
                return false;
            }
        });
        ivTitleBack.setImageResource(R.drawable.top_sousuo_icon);
        tv_title.setText(R.string.main_page);
        rightIv.setImageResource(R.drawable.xla_top_shaixuan_icon);

        // 设置代理
        refreshRayout.setDelegate(this);
        // 设置下拉刷新以及上拉刷新控件
        BGAMeiTuanRefreshViewHolder meiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(App.ctx, true);
        meiTuanRefreshViewHolder.setPullDownImageResource(R.drawable.drop_down_refresh_01);
        meiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.butter_fly_refreshing);
        meiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.butter_fly_refreshing);
        refreshRayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        // Two columns with vertical scrolling.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        lv_look.setLayoutManager(layoutManager);
        mAdapter = new HomePageAdapter(lv_look);
        lv_look.setAdapter(mAdapter);
        mAdapter.setOnRVItemClickListener(this);
    }

    /**
     * The default is the opposite sex: a male user gets 0 (female) and anyone else gets 1 (male).
     * A filter saved earlier under "lookGender" takes precedence over this default.
     */
    private void initGenderArgs() {
        int sex = 0;

        if (App.myVcard.getSex().equals("male")) {
            sex = 0;
        } else {
            sex = 1;
        }
        lookGender = App.settings.getInt("lookGender", sex);
    }

    /**
     * 处理不同的触摸事件
     *
     * @param action
     */
    private void handleBannerTouchEvent(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                stopAutoChangeHotVoice();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoChangeHotVoice();
                break;
        }
    }

    /**
     * Removing the pending task ends the chain, because each run of the task posts the next one.
     */
    public void stopAutoChangeHotVoice() {
        autoChangeHandler.removeCallbacks(mUpdateHotVoiceTask);
    }

    /**
     * Removing first keeps a single chain running when this is called repeatedly, for example on
     * every touch release. Resetting curPostion makes the next tick, 3000 ms later, select page 0.
     */
    public void startAutoChangeHotVoice() {
        autoChangeHandler.removeCallbacks(mUpdateHotVoiceTask);
        autoChangeHandler.postDelayed(mUpdateHotVoiceTask, AUTO_SWITCH_TIME);
        curPostion = 0;
    }

    private Handler autoChangeHandler = new Handler();

    /**
     * Selects curPostion, advances it and posts itself again after 3000 ms. With 3 dots the pages
     * go 0, 1, 2, 0 and so on, one every 3 seconds, and the first tick lands on page 0.
     */
    private Runnable mUpdateHotVoiceTask = new Runnable() {
        @Override
        public void run() {
            adsViewPager.setCurrentItem(curPostion, true);
            curPostion++;
            if (curPostion == mPageIndicator.getDotCount()) {
                curPostion = 0;
            }
            autoChangeHandler.postDelayed(this, AUTO_SWITCH_TIME);
        }
    };
    /**
     * The first load waits 300 ms after the view is created.
     */
    private void initData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestLookData();
            }
        }, 300);
    }

    /**
     * Does nothing when App.isSendDataEnable() is false. Otherwise the lookGender index is turned
     * into the gender string sent to the server.
     */
    private void requestLookData() {
        if (App.isSendDataEnable()) {
            String gender = "";
            switch (lookGender) {
                case GENDER_FEMALE:
                    gender = "female";
                    break;
                case GENDER_MALE:
                    gender = "male";
                    break;
                case GENDER_ALL:
                    gender = "all";
                    break;
            }

            // A refresh asks from offset 0. Load-more asks from the number of items already shown,
            // so 20 items give start 20.
            int start = 0;
            if (isLoadMore) {
                start = mAdapter.getItemCount();
            }
            mActivity.showLoadingProgress();
            FirstRequest.getAllMomentFaces(getContext());
            FirstRequest.getUserForHomes(gender, start, new CommonResponseListenner<OnlineUserResponse>() {
                @Override
                public void onSucceed(TalreraResponse<OnlineUserResponse> response) {
                    OnlineUserResponse mResult = response.get();
                    // Ends whichever refresh indicator is active before the result is examined, so
                    // it stops even when the result is empty.
                    endRefreshState();
                    if (mResult != null) {
                        mActivity.dismissLoadingProgress();
                        if (mResult.getCode() == 200) {
                            OnlineUserResponse.ResultHomePageBean bean = mResult.getResultHomePage();
                            if (bean != null) {
                                hasMore = bean.isHasMore();
                                // banner
                                List<AdInfo> adInfos = bean.getAdList();
                                // A null ad list leaves the current banner untouched. A non-null
                                // one, even if empty, replaces adInfos, and showBannar then hides
                                // the banner when it is empty.
                                if (adInfos != null) {
                                    FirstFragment.this.adInfos.clear();
                                    FirstFragment.this.adInfos.addAll(adInfos);
                                    showBannar();
                                }
                                List<FirstPageUser> lookUsers = bean.getHomePageList();
                                // A missing or empty user list changes nothing, so a refresh that
                                // returns no users keeps the old grid.
                                if (lookUsers != null && lookUsers.size() > 0) {
                                    // A refresh replaces both the list and the adapter data, while
                                    // load-more appends to both.
                                    if (!isLoadMore) {
                                        refreshRayout.endRefreshing();
                                        FirstFragment.this.lookUsers.clear();
                                        FirstFragment.this.lookUsers.addAll(lookUsers);
                                        mAdapter.setData(lookUsers);
                                    } else {
                                        FirstFragment.this.lookUsers.addAll(lookUsers);
                                        mAdapter.addMoreData(lookUsers);
                                        refreshRayout.endLoadingMore();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(Exception exception, int responseCode) {
                    mActivity.dismissLoadingProgress();
                    endRefreshState();
                }
            });
        }
    }

    /**
     * Relies on isLoadMore still holding the value the request was made with. Pull-down, pull-up
     * and the filter dialog set it right before requesting.
     */
    private void endRefreshState() {
        if (isLoadMore) {
            refreshRayout.endLoadingMore();
        } else {
            refreshRayout.endRefreshing();
        }
    }

    /**
     * The banner height is a quarter of the screen width, so a 1080 px wide screen gives 270 px.
     * One page view is inflated per ad. The adapter is built once and keeps the pagerViews list
     * object, so clearing and refilling that list feeds it the new pages, and setAdapter makes the
     * pager rebuild them.
     */
    private void showBannar() {
        if (adInfos != null && !adInfos.isEmpty()) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_top_ads_layout.getLayoutParams();
            linearParams.height = App.screen_width / 4;
            rl_top_ads_layout.setLayoutParams(linearParams);
            pagerViews.clear();
            showView(rl_top_ads_layout);
            for (int i = 0; i < adInfos.size(); i++) {
                View view = mInflater.inflate(R.layout.viewpager_item, null);
                pagerViews.add(view);
            }
            // 实例化适配器
            if (mAdsAdapter == null) {
                mAdsAdapter = new AdsAdapter(pagerViews);
            }
            adsViewPager.setAdapter(mAdsAdapter);
            // The dot count also bounds the rotation task's page index.
            mPageIndicator.setDotCount(pagerViews.size());
            // setAdsViewListener replaces this listener right after, because
            // setOnPageChangeListener keeps only one listener. MyOnPageChangeListener updates the
            // dots as well.
            adsViewPager.setOnPageChangeListener(onGalleryPage1SelectListener);
            if (pagerViews != null && pagerViews.size() > 0) {
                startAutoChangeHotVoice();
            } else {
                stopAutoChangeHotVoice();
            }
            setAdsViewListener();
        } else {
            rl_top_ads_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-down clears isLoadMore so the next response replaces the grid. When sending is
     * disabled, the header closes at once.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (App.isSendDataEnable()) {
            isLoadMore = false;
            requestLookData();
        } else {
            refreshLayout.endRefreshing();
        }
    }

    /**
     * Returns true only when a request was started. It returns false when no more users are
     * available, with a toast, or when sending is disabled.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean ret = true;
        if (hasMore) {
            if (App.isSendDataEnable()) {
                isLoadMore = true;
                requestLookData();
            } else {
                ret = false;
            }
        } else {
            ret = false;
            MyToastUtil.getInstance().showCenterToastOnCenter(getString(R.string.no_more_online_user));
        }
        return ret;
    }

    /**
     * Opens the tapped user's homepage unless the username equals the own jid. Tapping oneself
     * does nothing.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        FirstPageUser user = mAdapter.getItem(position);
        Intent i = new Intent();
        if (!user.getUsername().equals(App.myVcard.getJid())) {
            User u = new User();
            u.setJid(user.getUsername());
            i.setClass(getContext(), HomepageActivity.class);
            i.putExtra("user", u);
            getContext().startActivity(i);
        }
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        return false;
    }

    @Override
    public void notifyAllActivity(String action) {
    }

    private void setAdsViewListener() {
        adsViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Each banner page carries its AdInfo as its tag, set in instantiateItem. Inner ads open in
     * WebViewActivity with the URL and no title. Other ads go to whatever app handles ACTION_VIEW
     * for the URI. An empty URL makes the tap do nothing.
     */
    private View.OnClickListener viewPagerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdInfo ad = (AdInfo) v.getTag();

            String path = ad.getUrl();
            if (!TextUtils.isEmpty(path)) {
                if (ad.isInner()) {
                    WebPageConfig config = new WebPageConfig();
                    config.setTitle(null);
                    config.setUrl(path);
                    Intent intent = new Intent();
                    intent.setClass(mActivity, WebViewActivity.class);
                    intent.putExtra("config", config);
                    startMyActivity(intent);
                } else {
                    Uri uri = Uri.parse(path);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Serves the prebuilt views from the shared list. isViewFromObject works because
     * instantiateItem returns the page view itself.
     */
    class AdsAdapter extends PagerAdapter {
        private List<View> mListViews;

        public AdsAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public int getCount() {
            return mListViews != null ? mListViews.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        /**
         * Reads pagerViews and adInfos at the same position and loads the ad image from the
         * download URL plus the bare file id. It tags the view with its ad for the click listener
         * and inserts the view into the container. The image load repeats each time the pager
         * instantiates the page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View v = pagerViews.get(position);

            NetworkedCacheableImageView imageView = (NetworkedCacheableImageView) v.findViewById(R.id.image);

            AdInfo ad = adInfos.get(position);

            String fileId = ad.getImageId();
            fileId = App.getBareFileId(fileId);

            ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + fileId, imageView, ILType.IMAGE_TYPE_HUMAN);
            v.setTag(ad);
            v.setOnClickListener(viewPagerClickListener);
            container.addView(v, 0);
            return v;
        }
    }

    /**
     * Only keeps the dots in step with the selected page.
     */
    private ViewPager.OnPageChangeListener onGalleryPage1SelectListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            mPageIndicator.setActiveDot(index);
        }
    };

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Besides syncing the dots, records in App.isFirstVPager whether the first page is
         * showing.
         */
        @Override
        public void onPageSelected(int position) {
            adsViewPager.setCurrentItem(position);
            mPageIndicator.setActiveDot(position);
            App.isFirstVPager = (position == 0) ? true : false;
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Stops rotation so the posted task no longer runs against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        stopAutoChangeHotVoice();
        super.onDestroyView();
    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onUpdateRequest() {
    }

    /**
     * The selected index is stored directly as lookGender, so the nearbyfilter array order must
     * match the constants: 0 female, 1 male, 2 all. Picking the cancel label, or having sending
     * disabled, changes nothing. Otherwise the choice is saved with commit() and the grid reloads
     * from offset 0.
     */
    private void showChoiceItemDialog() {
        final String[] choiceItem = getResources().getStringArray(R.array.nearbyfilter);
        final AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(mActivity, false, choiceItem);
        dialog.setCentralButtonName(getString(R.string.dialog_cancel));
        dialog.setItemClickListener(new AlItemOnClickListener() {
            @Override
            public void OnClick(int which) {
                if (!getString(R.string.dialog_cancel).equals(choiceItem[which]) && App.isSendDataEnable()) {
                    mActivity.showLoadingProgress();
                    lookGender = which;
                    App.settings.edit().putInt("lookGender", lookGender).commit();
                    isLoadMore = false;
                    requestLookData();
                }
            }
        });
        dialog.showDialog();
    }

}

/*
 * Builds the user's own profile page: a collapsing header (avatar, nickname, verification badge,
 * wealth icon) above a table of menu rows that open other screens. initUI finds the views, wires
 * the header listeners and sends two requests: a self-center request through
 * TalreraService.adapter and a page-info request through MyFragmentRequest. XMPP events rebuild
 * the table and fill wallet values from App.myVcard, while a MY_TYPE_DATA_FRAGMENT message fills
 * the header and wallet from the server reply and is cached so later rebuilds reapply it. Table
 * clicks are resolved through the clickEvent list, which holds one action code per row in the
 * order the rows were added. Badge state for the task row is read from the static
 * MainActivity.mTaskNewMsg.
 */
package com.elvavan.cnmeach.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltenor.view.tableview.ALBasicListItem;
import com.caltenor.view.tableview.ALTableView;
import com.caltenor.view.tableview.ViewItem;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.GuardRelationAct;
import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.MallActivity;
import com.elvavan.cnmeach.activity.MedalActivity;
import com.elvavan.cnmeach.activity.MyPropsActivity;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.activity.ReceiveGiftsAcivity;
import com.elvavan.cnmeach.activity.SettingActivity;
import com.elvavan.cnmeach.activity.TaskActivity;
import com.elvavan.cnmeach.activity.VipCenterActivity;
import com.elvavan.cnmeach.activity.WebViewActivity;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.fragment.gengduo.GengduoBehavior;
import com.elvavan.cnmeach.fragment.my.MyEditActivity;
import com.elvavan.cnmeach.fragment.my.MyFragmentRequest;
import com.elvavan.cnmeach.fragment.my.MyFragmentResp;
import com.elvavan.cnmeach.moment.home.AllMomentActivity;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.WebViewManager;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.util.WealthUtils;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.cnmeach.view.popupw.GifView;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrera.lib.utils.ALLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import net.dalrira.GoldLevels;
import net.dalrira.TaskAndMedalNewMsg;
import net.dalrira.User;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmlCreator;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.AlXmlTag;
import net.calnovan.TalreraService;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ALTableViewClickListener, so onClick(int) receives table row indexes, while
 * onClick(View) handles taps on the header views registered in setListener.
 */
public class MyFragment extends BaseFragment implements ALTableView.ALTableViewClickListener {
    private static final int REQUEST_VIEW_AVATAR = 19;
    AppBarLayout appBarLayout;
    private ALTableView tableView;
    /**
     * Action codes stored in clickEvent and switched on in onClick(int); they are not row
     * positions and must stay distinct, and a code is only reachable from the table if
     * showMyContent adds it.
     */
    private final int NORMAL_TASK = 0;
    private final int POINT_MALL = 3;
    private final int SETTING = 7;
    private final int MY_GOD_LEVEL = 9;
    private final int PROP_MALL = 10;
    private final int MY_GIFTS = 12;
    private final int MY_JIFEN_SHOP = 13;
    private final int MY_WALLET = 14;
    private final int MY_MEDAL = 15;
    private final int VIP_POINT = 16;
    private final int PROP_ITEM = 17;
    private final int MY_MOMENT = 18;
    /**
     * Reassigned twice in showMyContent, so after a build it refers to the normal-task row, which
     * is the row updateTaskAndMedalNewMsgUI badges.
     */
    private ALBasicListItem userTask;
    private ALBasicListItem vipState;
    private ALBasicListItem vipPoint;
    private ALBasicListItem myWallet;
    private ALBasicListItem myMedal;
    private ALBasicListItem giftItem;
    private ALBasicListItem systemSettings;
    private ALBasicListItem propItem;
    private ALBasicListItem loveShopCity;
    /**
     * Parallel to the table rows: entry n is the action for the n-th row added with addViewItem;
     * segmentations add no entry, so this relies on the table counting only those rows in the
     * index it reports.
     */
    private ArrayList<Integer> clickEvent = new ArrayList<Integer>();
    private LinearLayout ll_my_protect, ll_protect_me;
    private CircleImageView my_icon;
    private ImageView my_authentication_state;
    private String iconUrl = null;
    private TextView my_nick;
    private ImageView ivWealth;
    private ImageView iv_me_edit;
    private Toolbar toolbar;
    private GifView gif;
    private String fileId;
    private DisplayImageOptions options;
    /**
     * Only the first self-center request that actually gets sent shows the loading spinner.
     */
    private boolean isFirstLoad = true;
    /**
     * Set once the new-message IQ is sent and never cleared here, so requestNewMsgNotice sends at
     * most once per fragment instance.
     */
    private boolean isNewMsgLoad = false;
    /**
     * Last successful page-info event; rebuilding the table creates new row objects, so
     * updateDataRequest reapplies this to restore the VIP badge and server wallet values.
     */
    private EventData lastPageInfo;
    GengduoBehavior behavior;
    RelativeLayout rlData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity, because both casts below run on the same activity and
        // throw ClassCastException otherwise.
        mView = inflater.inflate(R.layout.gengduo_fragment_layout, container, false);
        mActivity = (TitleBarActivity) getActivity();
        mainActivity = (MainActivity) getActivity();
        // init runs first so the title bar is already hidden before the views are wired.
        init();
        initUI();
        return mView;
    }

    @Override
    public void init() {
        // 隐藏标题；
        mActivity.hideTitleBar();
        // "请求"刷新头部图标的显示和内容
        mActivity.initRefreshNewNum(null, null);
    }

    @Override
    public void initUI() {
        tableView = (ALTableView) findViewById(R.id.aLTableView1);
        my_icon = (CircleImageView) findViewById(R.id.my_icon);
        ivWealth = (ImageView) findViewById(R.id.iv_wealth);
        iv_me_edit = (ImageView) findViewById(R.id.iv_me_edit);
        ll_my_protect = (LinearLayout) findViewById(R.id.ll_my_protect);
        ll_protect_me = (LinearLayout) findViewById(R.id.ll_protect_me);
        my_authentication_state = (ImageView) findViewById(R.id.my_authentication_state);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // Assumes the app bar's layout params declare a GengduoBehavior; any other behavior makes
        // this cast fail.
        behavior = (GengduoBehavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        my_nick = (TextView) findViewById(R.id.my_nick);
        gif = (GifView) findViewById(R.id.gif);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rlData = (RelativeLayout) findViewById(R.id.rl_data);
        gif.setMovieResource(R.drawable.anim);
        initHeadUI();
        setListener();
        // showMyContent creates the vipState and myWallet rows that MyDetails and showMyInfo write
        // to, so it runs before the page-info request is sent.
        requestUserCenterInfo();
        showMyContent();
        sendMyPageInfoMethods();
    }

    /**
     * Shows a spinner that MyDetails or updateXmppEvent dismisses when a reply arrives.
     */
    private void sendMyPageInfoMethods() {
        mActivity.showLoadingProgress();
        MyFragmentRequest.getMyPageInfo(App.myVcard.getIdFromJid());
    }

    private void initHeadUI() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Hides the data strip when the bar is within 10 px of full collapse: with a range
                // of 300 and offset -295, |300-295| = 5 hides it; at offset -200 the difference is
                // 100 and it shows.
                if (Math.abs(appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) < 10){
                    rlData.setVisibility(View.GONE);
                }else {
                    rlData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void setListener() {
        // Each header view routes to onClick(View), which switches on the view id.
        iv_me_edit.setOnClickListener(this);
        ll_my_protect.setOnClickListener(this);
        ll_protect_me.setOnClickListener(this);
        my_icon.setOnClickListener(this);
        my_authentication_state.setOnClickListener(this);
    }

    /**
     * Codes 100 and 101 sit above the other action codes so they cannot clash in the onClick
     * switch.
     */
    private final int MY_GUARD = 100;
    private final int LOVE_SHOP_CITY = 101;

    private void showMyContent() {
        // Both are cleared together so rows and codes stay aligned on each rebuild; clearing only
        // one would leave stale or duplicate codes behind.
        tableView.clear();
        clickEvent.clear();

        tableView.setClickListener(this);

        tableView.addSegmentations(R.layout.user_center_segmentation);
        // 我的时刻
        userTask = new ALBasicListItem(mActivity);
        userTask.image.setBackgroundResource(R.drawable.me_time_icon);
        userTask.title.setText(R.string.string_my_moment_task);
        userTask.setChevronImg(R.drawable.duim_jinru_new);

        ViewItem i = new ViewItem(userTask);
        tableView.addViewItem(i);
        // Resulting order: 0 MY_MOMENT, 1 MY_WALLET, 2 PROP_MALL, 3 VIP_POINT, 4 MY_GIFTS, 5
        // PROP_ITEM, 6 LOVE_SHOP_CITY, 7 NORMAL_TASK, 8 SETTING; a click at index 3 therefore
        // opens the exchange page.
        clickEvent.add(MY_MOMENT);

        tableView.addSegmentations(R.layout.user_center_segmentation);

        // 我的钱包
        myWallet = new ALBasicListItem(mActivity);
        myWallet.image.setBackgroundResource(R.drawable.me_wallet_icon);
        myWallet.title.setText(getString(R.string.string_my_wallet));
        myWallet.setChevronImg(R.drawable.duim_jinru_new);
        myWallet.valuetitle.setTextColor(getResources().getColor(R.color.common_99a3af));
        myWallet.valuetitle1.setTextColor(getResources().getColor(R.color.common_99a3af));
        myWallet.itemCount.setText(getString(R.string.string_discount));
        myWallet.itemCount.setTextColor(Color.WHITE);
        myWallet.itemCount.setBackgroundResource(R.drawable.oneself_icon_privilege);
        // The discount badge appears only for privilege 1; for any other value the badge is hidden
        // and the wallet details align right to fill the space.
        if (App.myVcard.privilege == 1) {
            myWallet.itemCount.setVisibility(View.VISIBLE);
        } else {
            myWallet.ll_details.setGravity(Gravity.RIGHT);
            myWallet.itemCount.setVisibility(View.GONE);
        }

        i = new ViewItem(myWallet);
        tableView.addViewItem(i);
        clickEvent.add(MY_WALLET);

        // 会员中心
        vipState = new ALBasicListItem(mActivity);
        vipState.title.setText(R.string.string_new_vip_center);
        vipState.image.setImageResource(R.drawable.me_vip_icon);
        vipState.setChevronImg(R.drawable.duim_jinru_new);

        i = new ViewItem(vipState);
        tableView.addViewItem(i);
        // The VIP center row stores PROP_MALL, which onClick maps to VipCenterActivity.
        clickEvent.add(PROP_MALL);

        // 我要兑换
        vipPoint = new ALBasicListItem(mActivity);
        vipPoint.title.setText(R.string.string_Integral_mall);
        vipPoint.image.setImageResource(R.drawable.me_integral_icon);
        vipPoint.setChevronImg(R.drawable.duim_jinru_new);

        i = new ViewItem(vipPoint);
        tableView.addViewItem(i);
        clickEvent.add(VIP_POINT);

        tableView.addSegmentations(R.layout.user_center_segmentation);

        // 我的礼物
        giftItem = new ALBasicListItem(mActivity);
        giftItem.title.setText(R.string.tab_item_my_gift);
        giftItem.image.setImageResource(R.drawable.me_gift_icon);
        giftItem.setChevronImg(R.drawable.duim_jinru_new);

        i = new ViewItem(giftItem);
        tableView.addViewItem(i);
        clickEvent.add(MY_GIFTS);

        // 我的道具
        propItem = new ALBasicListItem(mActivity);
        propItem.title.setText(R.string.string_my_props);
        propItem.image.setImageResource(R.drawable.me_prop_icon);
        propItem.setChevronImg(R.drawable.duim_jinru_new);

        i = new ViewItem(propItem);
        tableView.addViewItem(i);
        clickEvent.add(PROP_ITEM);

        // 闪聊城
        loveShopCity = new ALBasicListItem(mActivity);
        loveShopCity.image.setBackgroundResource(R.drawable.me_shop_icon);
        loveShopCity.title.setText(R.string.love_shop_city);
        loveShopCity.setChevronImg(R.drawable.duim_jinru_new);

        i = new ViewItem(loveShopCity);
        tableView.addViewItem(i);
        clickEvent.add(LOVE_SHOP_CITY);

        tableView.addSegmentations(R.layout.user_center_segmentation);

        // 普通任务
        userTask = new ALBasicListItem(mActivity);
        userTask.image.setBackgroundResource(R.drawable.me_task_icon);
        userTask.title.setText(R.string.string_my_mormal_task);
        userTask.setChevronImg(R.drawable.duim_jinru_new);

        i = new ViewItem(userTask);
        tableView.addViewItem(i);
        clickEvent.add(NORMAL_TASK);

        tableView.addSegmentations(R.layout.user_center_segmentation);

        systemSettings = new ALBasicListItem(mActivity);
        systemSettings.image.setBackgroundResource(R.drawable.me_setting_icon);
        systemSettings.title.setText(R.string.setting);
        systemSettings.setChevronImg(R.drawable.duim_jinru_new);

        i = new ViewItem(systemSettings);
        tableView.addViewItem(i);
        clickEvent.add(SETTING);

        tableView.addSegmentations(R.layout.user_center_segmentation);

        // Applies the current badge state to the freshly built task row; the medal argument is
        // passed along unchanged.
        updateTaskAndMedalNewMsgUI(MainActivity.mTaskNewMsg, MainActivity.mMedalNewMsg);

        // Commit runs once, after every row and segmentation has been added.
        tableView.commit();
    }

    private void showMyInfo() {
        // Draws the wealth level first; if gold levels exist it redraws with the flag set, using
        // the parsed gold level: "0" becomes 100, "5" stays 5, and an unparsable value becomes -1.
        WealthUtils.showWitchView(getContext(), false, App.myVcard.isMale(), App.myVcard.getWealthLevel(), 3, ivWealth);
        if (App.myVcard.getWealthExprience() != null) {
            GoldLevels exp = App.myVcard.getGoldLevels();
            if (exp != null) {

                int level = NumericUtils.parseInt(exp.getGoldLevel(), -1);
                if (level == 0)
                    WealthUtils.showWitchView(getContext(), true, App.myVcard.isMale(), 100, 3, ivWealth);
                else
                    WealthUtils.showWitchView(getContext(), true, App.myVcard.isMale(), level, 3, ivWealth);
            }
        }
        // Shows vcard values; when a cached page reply exists, updateDataRequest overwrites these
        // with the server values right after.
        myWallet.valuetitle.setText(getString(R.string.silver_ingots) + ":" + App.myVcard.getMyGold());
        myWallet.valuetitle1.setText(getString(R.string.string_yuanbao) + ":" + App.myVcard.getMyYuanbao());
    }

    /**
     * Order matters: rebuild the rows, fill them from the vcard, then reapply the cached reply so
     * server values win.
     */
    private synchronized void updateDataRequest() {
        showMyContent();
        showMyInfo();
        if (lastPageInfo != null)
            MyDetails(lastPageInfo);
    }

    @Override
    @Subscribe
    public void updateXmppEvent(ALXmppEvent event) {
        // Dismisses the spinner for every event, including types this fragment ignores.
        mActivity.dismissLoadingProgress();
        super.updateXmppEvent(event);
        if (event.getType() == ALXmppEventType.XMPP_GET_USER_CENTER) {
            updateDataRequest();
        } else if (event.getType() == ALXmppEventType.GET_USER_BASE_INFO) {
            mActivity.dismissLoadingProgress();
            User user = (User) event.getData();
            // Refreshes only when the base info belongs to the current user.
            if (App.myVcard.isSame(user)) {
                updateDataRequest();
            }
        } else if (event.getType() == ALXmppEventType.MAIN_MY) {
            updateDataRequest();
        }
    }

    @Override
    public void onMessageEvent(EventData t) {
        super.onMessageEvent(t);
        switch (t.getType()) {
            case MY_TYPE_DATA_FRAGMENT:
                MyDetails(t);
                break;
            default:
                break;
        }
    }

    /**
     * Requires showMyContent to have run, because it writes to vipState and myWallet. The event is
     * cached only when the data is non-null and the code is 200; any other code, including 201,
     * leaves the header and cache unchanged.
     */
    private void MyDetails(EventData t) {
        mActivity.dismissLoadingProgress();
        final MyFragmentResp myData = (MyFragmentResp) t.getData();
        if (myData != null && t.getCode() == 200) {
            lastPageInfo = t;
            // The avatar URL is the icon directory base with small_avatar appended directly.
            String url = ImageDirUtil.getPicUrl(FileType.ICON)
                    + myData.myPageRresult.small_avatar;
            ImageUtil.loadImage(getActivity(), url, my_icon, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
            DataUtils.setMyHeadVerification(my_authentication_state, myData.myPageRresult.isvrecognize);
            my_nick.setText(myData.myPageRresult.nick);
            // The badge is always shown after a successful reply; only its image depends on isvip.
            vipState.iv_notice_get.setVisibility(View.VISIBLE);
            if (myData.myPageRresult.isvip) {
                vipState.iv_notice_get.setImageResource(R.drawable.vip_grade_vip);
            } else {
                vipState.iv_notice_get.setImageResource(R.drawable.vip_grade_v0_past_due);
            }
            myWallet.valuetitle.setText(getString(R.string.silver_ingots) + ":" + myData.myPageRresult.gold);
            myWallet.valuetitle1.setText(getString(R.string.string_yuanbao) + ":" + myData.myPageRresult.jindou);
        } else if (t.getCode() == 201) {
            //数据为空
        }
    }

    public void requestNewMsgNotice() {
        if (!isNewMsgLoad) {
            // Builds a get IQ with a single jid child carrying the user's jid and sends it once.
            ArrayList<AlXmlTag> tags = new ArrayList<AlXmlTag>();
            AlXmlTag tag = new AlXmlTag("jid");
            tag.setText(App.myVcard.getJid());
            tags.add(tag);
            String xml = ALXmlCreator.createGetIqXml(tags, "taskhonor",
                    "jabber:iq:moblove:taskhonor:newmsg");
            ALXmlCreator.sendXmppRequest(xml);
            isNewMsgLoad = true;
        }
    }

    /**
     * The grant count takes precedence over the new count: isGrant 2 with isNew 3 shows only the
     * "get" badge, and isGrant 0 with isNew 3 shows only the "new" badge. A null task message
     * hides both badges.
     */
    public void updateTaskAndMedalNewMsgUI(TaskAndMedalNewMsg taskNewMsg, TaskAndMedalNewMsg medalNewMsg) {
        if (taskNewMsg != null) {
            int newCount = taskNewMsg.getIsNew();
            int getCount = taskNewMsg.getIsGrant();
            if (getCount > 0) {
                userTask.iv_notice_get.setVisibility(View.VISIBLE);
                userTask.iv_notice_new.setVisibility(View.GONE);
            } else if (newCount > 0) {
                userTask.iv_notice_get.setVisibility(View.GONE);
                userTask.iv_notice_new.setVisibility(View.VISIBLE);
            } else {
                userTask.iv_notice_get.setVisibility(View.GONE);
                userTask.iv_notice_new.setVisibility(View.GONE);
            }
        } else {
            userTask.iv_notice_get.setVisibility(View.GONE);
            userTask.iv_notice_new.setVisibility(View.GONE);
        }
    }

    private void requestUserCenterInfo() {
        // Sends only when data sending is enabled and the adapter exists; otherwise isFirstLoad
        // stays true, so the next call that does send still shows the spinner.
        if (App.isSendDataEnable() && TalreraService.adapter != null) {
            TalreraService.adapter.xmppRequestSelfCenter();
            if (isFirstLoad)
                mActivity.showLoadingProgress();
            isFirstLoad = false;
        }
    }

    @Override
    public void onUpdateRequest() {
        // Only dismisses the spinner; the data itself arrives through the event handlers.
        mActivity.dismissLoadingProgress();
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getFragmentTag() {
        // The tag is the simple class name, "MyFragment".
        return this.getClass().getSimpleName();
    }

    @Override
    public void onClick(int index) {
        // Stays null for branches that open their own screen (MY_GOD_LEVEL, MY_MOMENT) and for
        // VIP_POINT when no market URL is set, so nothing is started for them.
        Intent intent = null;
        // Throws IndexOutOfBoundsException if the index exceeds the number of rows added to
        // clickEvent.
        int i = clickEvent.get(index);
        switch (i) {
            case NORMAL_TASK: {// 唤唤任务
                intent = new Intent(mActivity, TaskActivity.class);
                UmengUtils.markEvent(mActivity, "GOTO_NEW_MISSION_ACTIVITY", null, null);
                // Clearing the grant count first means the refresh falls back to the "new" badge:
                // isGrant 1 with isNew 2 ends up showing the "new" badge.
                if (MainActivity.mTaskNewMsg != null)
                    MainActivity.mTaskNewMsg.setIsGrant(0);
                updateTaskAndMedalNewMsgUI(MainActivity.mTaskNewMsg, MainActivity.mMedalNewMsg);
                break;
            }
            case POINT_MALL: {
                intent = new Intent(mActivity, MyWallet.class);
                intent.putExtra("toPoint", true);
                break;
            }
            case MY_GOD_LEVEL:
                WebViewManager.getInstance().gotoPlayMeachActivity(mActivity, "a5", "level");
                break;

            case MY_WALLET: {// 我的钱包
                intent = new Intent(mActivity, MyWallet.class);
                break;
            }
            case VIP_POINT: {// 兑换中心
                if (!StringUtil.isEmpty(App.serverInfo.getPointMarketUrl())) {
                    WebPageConfig config = new WebPageConfig();
                    // Removes every "V" from the version, so "V3.2" becomes "3.2".
                    String ver = App.curVersion.replace("V", "");
                    // Builds the URL as base/index/userId/token/android/version.
                    Uri uri = Uri.parse(App.serverInfo.getPointMarketUrl() + "/index/"
                            + StringUtil.getUserId(App.myVcard.getJid()) + "/"
                            + App.myAccount.getToken() + "/" + "android" + "/" + ver);
                    // the full url carries the login token, so only the base is logged
                    ALLog.e("兑换礼物的url " + App.serverInfo.getPointMarketUrl());
                    config.setTitle(getString(R.string.string_Integral_mall));
                    config.setUrl(uri.toString());
                    intent = new Intent();
                    intent.setClass(getContext(), WebViewActivity.class);
                    intent.putExtra("config", config);
                    break;
                }

                break;
            }
            case PROP_MALL: {// 会员中心
                intent = new Intent(mActivity, VipCenterActivity.class);
                break;
            }
            case MY_GUARD: {// 我的守护
                intent = new Intent(mActivity, GuardRelationAct.class);
                break;
            }
            case LOVE_SHOP_CITY: {// 闪聊城
                intent = new Intent(mActivity, MallActivity.class);
                break;
            }
            case PROP_ITEM:
                intent = new Intent(mActivity, MyPropsActivity.class);
                break;
            case MY_MOMENT:
                // Opens the moment list directly with the user's id rather than through an intent.
                AllMomentActivity.openComment(getContext(), App.myVcard.getIdFromJid());
                break;
            case SETTING: {// 系统设置
                // The break follows the block, so this case still exits the switch.
                intent = new Intent(mActivity, SettingActivity.class);
            }
            break;

            case MY_GIFTS: {// 我的礼物
                intent = new Intent(mActivity, ReceiveGiftsAcivity.class);
                // Passes the user's own jid so the gift screen shows this user's gifts.
                intent.putExtra("jid", App.myVcard.getJid());
                break;
            }
            case MY_JIFEN_SHOP: {// 我的积分商城
                intent = new Intent(mActivity, MyWallet.class);
                intent.putExtra("toPoint", true);
                break;
            }
            case MY_MEDAL: {// 我的勋章
                intent = new Intent(mActivity, MedalActivity.class);
                // Passes the whole vcard and clears the medal grant count before refreshing the
                // badges.
                intent.putExtra("user", App.myVcard);
                if (MainActivity.mMedalNewMsg != null)
                    MainActivity.mMedalNewMsg.setIsGrant(0);
                updateTaskAndMedalNewMsgUI(MainActivity.mTaskNewMsg, MainActivity.mMedalNewMsg);
                break;
            }
        }
        if (intent != null) {
            startMyActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_me_edit:
                intent = new Intent(mActivity, MyEditActivity.class);
                break;
            case R.id.ll_my_protect:
                intent = new Intent(mActivity, GuardRelationAct.class);
                // The "my protect" entry passes 2 and the "protect me" entry passes 1 to the same
                // activity.
                intent.putExtra("isProtectMe", 2);
                break;
            case R.id.ll_protect_me:
                intent = new Intent(mActivity, GuardRelationAct.class);
                intent.putExtra("isProtectMe", 1);
                break;
            case R.id.my_icon:
                // Avatar taps return early and start nothing.
                return;
        }
        if (intent != null) {
            startMyActivity(intent);
        }
    }


    @Override
    public void onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy();
    }
}

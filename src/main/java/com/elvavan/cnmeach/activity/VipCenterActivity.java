/*
 * Shows the signed-in user's VIP membership screen: nickname, avatar, level badge, an expiry or
 * "not yet a member" line, a pay button, and a swipeable carousel of five promo pages with a dot
 * indicator. onCreate first creates an empty UserVip in initData, then setupView inflates the
 * layout and runs initUI, which binds views, builds the carousel and renders through showContent.
 * It then broadcasts a request for the real VIP data. The reply reaches handleMyVip, which
 * replaces mUserVip and calls showContent again. The carousel adapter and onPageSelected share
 * vpLists and previousPosition to keep the highlighted dot in step with the visible page.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltenor.view.image.AutoBgButton;
import com.caltenor.view.tableview.ALTableView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.WebViewManager;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.UserVip;
import net.dalrira.VipShow;
import net.calnovan.ALXmppEvent;

public class VipCenterActivity extends TitleBarActivity implements
        ViewPager.OnPageChangeListener, ALTableView.ALTableViewClickListener, View.OnClickListener {

    /**
     * True when the cached vCard's VIP level is above zero; set once in initData.
     */
    private boolean mIsVip;
    private UserVip mUserVip;
    /**
     * Rows looked up by onClick(int); starts empty in initData.
     */
    private ArrayList<VipShow> mClickVipShows;
    private CircleImageView iv_avatar;
    private TextView tvName;
    private AutoBgButton btn_get_vip_2;
    private ImageView iv_vip_level;
    private TextView tv_vip_past_date;
    private TextView tv_img_desc;
    private ImageView iv_vip_bg;
    private ImageView iv_not_vip_bg;
    private ViewPager vp;
    private LinearLayout ll_dot_group;
    private ArrayList<View> vpLists;
    /**
     * Set to true in onDestroy.
     */
    private boolean isSwitchPager = false;
    private ImageView bt_title_left;
    /**
     * Index 0 to 4 of the dot currently enabled; onPageSelected disables it and stores the new
     * one.
     */
    private int previousPosition=0;
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupView, because showContent inside setupView reads mUserVip.
        initData();
        setupView(null);
        enableSlidFinish(true);
        // Shows the loading spinner and broadcasts the VIP request; the answer arrives later in
        // handleMyVip.
        requestActivityData();
    }

    private void initView(){
        initViewPagerData();
        vp.setAdapter(new ViewpagerAdapter());
        // Starts near the middle of the endless range, on a multiple of the page count, so page 0
        // shows first and the user can swipe either way. With five pages: 2147483647 / 2 =
        // 1073741823, and 1073741823 % 5 = 3, so item = 1073741820, which maps to page 0.
        int item = (Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2 % vpLists.size());
        vp.setCurrentItem(item);
        // Enables dot 0 by hand to match that starting item. The listener is only added on the
        // next line, so the jump itself does not pass through onPageSelected.
        ll_dot_group.getChildAt(previousPosition).setEnabled(true);
        vp.addOnPageChangeListener(this);

    }

    /**
     * Inflates the five pages once and adds one matching dot per page to ll_dot_group.
     * ll_dot_group must already be bound. Each call appends five more dots, while vpLists is
     * replaced.
     */
    private void initViewPagerData(){
        vpLists = new ArrayList<>();
        int[] imgIds = new int[]{R.layout.vip_page_one,R.layout.vip_page_two,
                R.layout.vip_page_three,R.layout.vip_page_four,R.layout.vip_page_five};

        for (int i = 0 ; i< imgIds.length ;i++){
            // One view instance per layout; instantiateItem reattaches these same instances
            // instead of inflating new ones.
            vpLists.add(getLayoutInflater().inflate(imgIds[i],null));
            View dotView = new View(getApplicationContext());

            dotView.setBackgroundResource(R.drawable.selector_dot);
            // 20 by 20 pixels; the 35-pixel left margin spaces every dot after the first.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,20);
            if (i!=0){
                params.leftMargin = 35;
            }
            dotView.setLayoutParams(params);
            // Dots start disabled; the enabled flag marks the dot of the current page.
            dotView.setEnabled(false);
            ll_dot_group.addView(dotView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        // Folds the huge adapter position back to a page index, e.g. 1073741821 % 5 = 1, so dot 1
        // is lit.
        int newposition = position % vpLists.size();
        ll_dot_group.getChildAt(newposition).setEnabled(true);
        ll_dot_group.getChildAt(previousPosition).setEnabled(false);
        previousPosition = newposition;
    }

    @Override
    protected void onDestroy() {
        isSwitchPager = true;
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    /**
     * Reports Integer.MAX_VALUE pages so swiping never reaches an end, and maps each position onto
     * one of the five shared views by modulo.
     */
    private class ViewpagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //将页面布局添加到容器中
            int newposition = position % vpLists.size();
            View iv = vpLists.get(newposition);
            // A shared view can only have one parent. ViewPager keeps one neighbour on each side
            // by default, so at most three positions are attached at once. destroyItem detaches a
            // view before its modulo twin is added again.
            container.addView(iv);
            return iv;    //返回页面本身
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

    }


    @Override
        protected void onStart() {
            super.onStart();
        }

        @Override
        protected void setupView(View v) {
            super.setupView(v);
            // Content view and UI binding happen here rather than in onCreate; initUI needs this
            // layout.
            setContentView(R.layout.vip_center);
            hideTitleBar();
            hideRightButton(true);
            setLeftButtonClickListener(this);
            initUI();
        }

        private void initUI() {
            vp = (ViewPager) findViewById(R.id.vp_vip);
            ll_dot_group = (LinearLayout) findViewById(R.id.ll_dot_group);
            iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
            iv_vip_level = (ImageView) findViewById(R.id.iv_vip_level);
            iv_vip_bg = (ImageView) findViewById(R.id.iv_vip_bg);
            iv_not_vip_bg = (ImageView) findViewById(R.id.iv_not_vip_bg);
            btn_get_vip_2 = (AutoBgButton) findViewById(R.id.btn_get_vip_2);
            /*name*/
            tvName = (TextView) findViewById(R.id.tv_vip_nick);
            // An em-dash placeholder stands in when the vCard has no nickname.
            tvName.setText(App.myVcard.getNick() == null ? "——" : App.myVcard.getNick());
            /*avatar*/
            String fileid = App.myVcard.getLarge_avatar();
            fileid = App.getBareFileId(fileid);
            // Builds the avatar URL from the download base of ImageDirUtil plus the bare file id
            // of the large avatar.
            fileid = ImageDirUtil.getPicDownloadUrl(false) + App.getBareFileId(fileid);
            ImageLoaderUtil.getInstance().loadImage(fileid, iv_avatar);
            tv_vip_past_date = (TextView) findViewById(R.id.tv_vip_past_date);
            bt_title_left = (ImageView) findViewById(R.id.bt_title_left);
            btn_get_vip_2.setOnClickListener(this);
            bt_title_left.setOnClickListener(this);
            // initView needs vp and ll_dot_group, which are bound above.
            initView();
            showContent();
        }

        /**
         * Renders mUserVip and does nothing while it is null, for example when an event carries no
         * data. A level of zero or below gets the "open privilege" texts; a positive level gets
         * the renewal texts and a formatted expiry date.
         */
        private void showContent() {
            if (null != mUserVip) {
                if (mUserVip.getLevel() <= 0) {// 非VIP状态
                    btn_get_vip_2.setText(getString(R.string.string_open_privilege));
                    tv_vip_past_date.setText("你还没有开通会员。开通会员，享受更多特权");
                } else {// VIP状态
                    // The end time is passed as a string to DateUtils.timesTamp with format style
                    // 1.
                    String time = DateUtils.timesTamp(String.valueOf(mUserVip.getEndTime()), 1);
                    tv_vip_past_date.setText(Html.fromHtml("<font color=#FFFFFF>你已经是尊贵的VIP会员, " + " <strong><big>" + time + "</strong></big> " + " 到期</font>"));
                    btn_get_vip_2.setText(getString(R.string.string_continue_pay));
                    int nextLevel;
                    if (mUserVip.getLevel() > 0) {
                        nextLevel = mUserVip.getLevel() + 1;
                    } else {
                        nextLevel = -mUserVip.getLevel() + 1;
                    }
                }
                // vip level
                DataUtils.setVip2(iv_vip_level, mUserVip.getLevel());
                ArrayList<VipShow> shows = mUserVip.getShows();
                if (shows != null && shows.size() == 0) {
                }
            }
        }

        private void initData() {
            mClickVipShows = new ArrayList<VipShow>();
            if (App.myVcard.getViplevel() > 0) {
                mIsVip = true;
            } else {
                mIsVip = false;
            }
            mUserVip = new UserVip();
        }


        @Override
        protected void requestActivityData() {
            super.requestActivityData();

            showLoadingProgress();
            getMyVip();
        }

        /**
         * Row click from a table view. Looks up the VipShow at index and opens the VIP web page
         * keyed by that show's own index, so index must lie within mClickVipShows.
         */
        @Override
        public void onClick(int index) {
            if (null != mClickVipShows && mClickVipShows.get(index) != null) {
                WebViewManager.getInstance().gotoVipWeb(this, "" + mClickVipShows.get(index).getIndex());
            }
        }

        @Override
        public void onClick(View v) {
            // Calls the base class first so title-bar ids it handles still work.
            super.onClick(v);
            switch (v.getId()) {
                case R.id.bt_title_left:
                    finish();
                    break;

                // Both buttons start ProtectPayActivity.startPay with the same arguments.
                case R.id.btn_get_vip:
                case R.id.btn_get_vip_2:
                    ProtectPayActivity.startPay(this, 1, null);
                    break;
            }
        }

        /**
         * 请求 VIP 数据
         */
        private void getMyVip() {
            // The request goes out as a broadcast intent; the reply comes back as an ALXmppEvent
            // in handleMyVip.
            Intent i = new Intent(Events.ACTION_REQUEST_TO_GET_MY_VIP);
            sendBroadcast(i);

        }

        @Override
        public void handleMyVip(ALXmppEvent event) {
            super.handleMyVip(event);
            dismissLoadingProgress();
            mUserVip = (UserVip) event.getData();

            showContent();

        }

    }

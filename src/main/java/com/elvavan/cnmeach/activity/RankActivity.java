/*
 * Shows one weekly ranking list across all areas, picked by the "beforeEnterType" intent extra, in
 * a list that supports pull-to-refresh and load-more. onCreate reads the extra. setupView maps it
 * to a ranking key, a title and rankType, and calls initUI to wire the list and adapter, and only
 * then does initData send the first request. Each request is a broadcast that carries the shared
 * RankData and the list view's start and end indices. Replies arrive in handleGetRankData, which
 * either replaces or extends rankingUsers and then notifies the adapter. Pull and load-more
 * gestures go through GreetHandler, so both paths end in requestRankList.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.RankListAdapter;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.view.lv.PullRefreshAndLoadMoreNewView;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.RankData;
import net.dalrira.RankingUser;
import net.dalrira.User;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class RankActivity extends TitleBarActivity {
    private final String TAG = RankActivity.class.getSimpleName();

    public static final int GODDESS_LIST_TYPE = 0; // 女神排行榜
    public static final int NABOB_LIST_TYPE = 1; // 富豪排行榜
    public static final int GLAMOUR_LIST_TYPE = 2; // 魅力排行榜
    public static final int NEW_PEOPLE_LIST_TYPE = 3; // 新人榜
    public static final int SHOUHU_LIST_TYPE = 4; // 守护排行榜

    private PullRefreshAndLoadMoreNewView lv_rank;

    /**
     * Null when the intent lacks the extra; setupView compares with "literal".equals(...), so a
     * null value simply matches none of the five keys.
     */
    private String beforeEnterType = ""; //从哪个按钮点击进入排行榜

    private RankListAdapter userAdapter;
    private AlertDialogCreator mRankTipDialogCreator;

    /**
     * Shared request parameters: setupView fills area, scope and ranking once, and the first
     * request and every later refresh or load-more reuse this same object.
     */
    private RankData data = new RankData();

    /**
     * Stays 0 (GODDESS_LIST_TYPE) when beforeEnterType matches no key; in that case no ranking is
     * set on data and the title is left unchanged.
     */
    private int rankType = 0; //排行榜的类型，共五种

    /**
     * Rows shown by the list; it is handed to the adapter, and handleGetRankData clears or extends
     * it in place before calling notifyDataSetChanged.
     */
    private ArrayList<RankingUser> rankingUsers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        beforeEnterType = getIntent().getStringExtra("beforeEnterType");
        // setupView must run before initData, because requestRankList uses lv_rank, which initUI
        // assigns inside setupView.
        setupView(null);
        initData();
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);
        // Area and scope are fixed for this screen; only the ranking key differs between the five
        // entry points.
        data.setArea("all");
        data.setScope("week");

        // Stays 0 for an unknown entry key, and the check below then skips setting the title.
        int resid = 0;
        if ("fuhao".equals(beforeEnterType)) {
            rankType = NABOB_LIST_TYPE;
            data.setRanking("fuhao");
            resid = R.string.string_wealth_rank_list;
        } else if ("nvshen".equals(beforeEnterType)) {
            rankType = GODDESS_LIST_TYPE;
            data.setRanking("nvshen");
            resid = R.string.string_beauty_rank_list;
        } else if ("meili".equals(beforeEnterType)) {
            rankType = GLAMOUR_LIST_TYPE;
            data.setRanking("meili");
            resid = R.string.string_popular_rank_list;
        } else if ("xinren".equals(beforeEnterType)) {
            rankType = NEW_PEOPLE_LIST_TYPE;
            data.setRanking("xinren");
            resid = R.string.string_new_people_rank_list;
        } else if ("shouhu".equals(beforeEnterType)) {
            rankType = SHOUHU_LIST_TYPE;
            data.setRanking("shouhu");
            resid = R.string.string_social_status_rank_list;
        }

        if (0 != resid) {
            setCenterTextViewMessage(getResources().getString(resid));
        }

        setTitleBarActivityContentView(R.layout.activity_rank);
        // The right button is hidden by default; initUI shows it again only for SHOUHU_LIST_TYPE,
        // and onClick opens the tip dialog when it is tapped.
        hideRightButton(true);
        initUI();
    }

    private void initUI() {
        if (rankType == SHOUHU_LIST_TYPE) {
            hideRightButton(false);
            setRightButtonImageSrc(R.drawable.info_white_title);
        }

        lv_rank = (PullRefreshAndLoadMoreNewView) findViewById(R.id.lv_rank);
        lv_rank.setLoadStateListener(loadStateListener);
        // The adapter is built over rankingUsers and the chosen rankType, so it must be created
        // after setupView has settled rankType.
        userAdapter = new RankListAdapter(RankActivity.this, rankingUsers, rankType);
        lv_rank.setAdapter(userAdapter);

        lv_rank.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts 1 because the pull-refresh view puts a header row at position 0. A tap
                // on the header itself gives position 0 and is ignored.
                if (position < 1) {
                    return;
                }
                RankingUser user = (RankingUser) userAdapter.getItem(position - 1);
                jumpToUser(user);
            }
        });

    }

    private void initData() {
        requestRankList(data, true);
    }

    /**
     * Both branches send the view's current indices as strings; a refresh first resets startIndex
     * to 0. For example, a refresh after several load-mores sends start "0" with the view's
     * current endIndex. When App.isSendDataEnable() is false, nothing is sent and no progress is
     * shown.
     */
    private void requestRankList(RankData data, boolean isRefresh) {
        if (App.isSendDataEnable()) {
            Intent i = new Intent(Events.ACTIONI_REQUEST_RANK_DATA);
            i.putExtra("data", data);
            if (isRefresh) {
                lv_rank.startIndex = 0;
                i.putExtra("start", "" + lv_rank.startIndex);
                i.putExtra("end", "" + lv_rank.endIndex);
            } else {
                i.putExtra("start", "" + lv_rank.startIndex);
                i.putExtra("end", "" + lv_rank.endIndex);
            }
            sendBroadcast(i);
            // Progress appears only when a request was actually sent; handleGetRankData dismisses
            // it.
            showLoadingProgress();
        }
    }

    @Override
    public void handleGetRankData(ALXmppEvent event) {
        super.handleGetRankData(event);
        // Dismissed before the event type is checked, so any event routed here hides the progress.
        dismissLoadingProgress();
        if (event.getType() == ALXmppEventType.GET_RANK_DATA) {
            // Ends the view's pull or load-more state before the rows change.
            lv_rank.onLoadCompleted();
            RankData data = (RankData) event.getData();
            ArrayList<RankingUser> list = (ArrayList<RankingUser>) event.getData1();
            boolean hasMore = event.getBoolean();
            event.getIntData();
            event.getStrData1();

            // hasMore from the reply tells the view whether another load-more may be triggered.
            lv_rank.updateLoadMoreState(hasMore);
            // Chooses replace or append: a start index of 0 or an active refresh drops the old
            // rows, so a refresh shows only the new page, while a load-more appends to what is
            // already listed.
            if (0 == lv_rank.getStartIndex() || lv_rank.isRefreshing()) {
                rankingUsers.clear();
            }
            rankingUsers.addAll(list);
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the jid is copied into a fresh User, which is the sole data HomepageActivity receives
     * from this screen.
     */
    private void jumpToUser(final RankingUser user) {
        Intent i = new Intent();
        User u = new User();
        i.setClass(RankActivity.this, HomepageActivity.class);
        u.setJid(user.getJid());
        i.putExtra("user", u);
        startMyActivity(i);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All three ids open the same tip dialog; the right button is visible only on the
        // SHOUHU_LIST_TYPE list.
        switch (v.getId()) {
            case R.id.btn_edit_or_save:
            case R.id.button_right:
            case R.id.img_button_right:
                showRankTipDialog();
                break;
        }
    }

    /**
     * Builds a new view and dialog on every call. The close and message listeners read
     * mRankTipDialogCreator, which is assigned below before the dialog is shown, so it is already
     * set by the time either can be tapped.
     */
    private void showRankTipDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rank_tip_with_title_close_list_item, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRankTipDialogCreator.dismissDialog();
            }
        });

        TextView message = (TextView) view.findViewById(R.id.dialog_message_2);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRankTipDialogCreator.dismissDialog();
                // Tapping the message closes the dialog and opens WebViewActivity on the URL held
                // in App.mVersionConfig.MEACH_SHOUHU_INFO.
                WebPageConfig config_blog = new WebPageConfig();
                Intent intent = new Intent(RankActivity.this, WebViewActivity.class);
                config_blog.setTitle(getString(R.string.txt_play_meach));
                config_blog.setUrl(App.mVersionConfig.MEACH_SHOUHU_INFO);
                intent.putExtra("config", config_blog);
                startMyActivity(intent);
            }
        });

        mRankTipDialogCreator = AlertDialogCreator.createOnlyViewWithDialog(this, view);
        mRankTipDialogCreator.showDialog();
    }


    /**
     * Neither callback requests directly; each posts a REFRESH or LOADMORE message to
     * GreetHandler. When sending is disabled, each ends the view's loading state at once instead.
     */
    private PullRefreshAndLoadMoreNewView.RankViewLoadStateListener loadStateListener = new PullRefreshAndLoadMoreNewView.RankViewLoadStateListener() {
        @Override
        public void onRefresh(PullRefreshAndLoadMoreNewView view) {
            if (App.isSendDataEnable()) {
                Message msg = GreetHandler.obtainMessage();
                msg.arg1 = REFRESH;
                GreetHandler.sendMessage(msg);
            } else {
                lv_rank.onLoadCompleted();
            }
        }

        @Override
        public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
            if (App.isSendDataEnable()) {
                Message msg = GreetHandler.obtainMessage();
                msg.arg1 = LOADMORE;
                GreetHandler.sendMessage(msg);
            } else {
                lv_rank.onLoadCompleted();
            }
        }
    };

    private Handler GreetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the REFRESH or LOADMORE code. isSendDataEnable is checked again because
            // the message is handled later than it was posted.
            switch (msg.arg1) {
                case LOADMORE:
                    if (App.isSendDataEnable()) {
                        requestRankList(data, false);
                    }
                    break;
                case REFRESH:
                    if (App.isSendDataEnable()) {
                        requestRankList(data, true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * REFRESH and LOADMORE are only message codes compared in GreetHandler; they need only differ
     * from each other.
     */
    private static final int REFRESH = 20;

    private static final int LOADMORE = 19;

}

/*
 * Shows the rose leaderboard for the garden whose Rose object arrives in the ROSE_ALL_RANK intent
 * extra. Results are paged by an item offset: each request sends the owner's username with
 * pageNum. The reply comes back as an event of type ROSEGARDEN_TYPE_RANK, which onMessageEvent
 * routes to roseRankDetails. That method appends rankings and the user's own rank into lists the
 * adapter shares by reference, then notifies the adapter. Pulling down clears the list and
 * restarts at offset 0, pulling up asks for the next slice, and tapping a row opens that user's
 * garden.
 */
package com.elvavan.cnmeach.rose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RoseAllRankActivity extends BasicActivity {
    public static final String ROSE_ALL_RANK = "rose_all_rank";
    public static final String ROSE_ALL_RANK_JID = "rose_all_rank_jid";
    private RoseGardenHomeResp.RoseResult.Rose roseData;
    private RoseAllRankAdapter rankAdapter;
    private List<RoseAllRankResp.RoseRankRseult.RoseAllRanking> allRankingList;
    /**
     * Offset for the next request, advanced by the number of rankings received rather than by one
     * per page.
     */
    private int pageNum = 0;
    /**
     * Holds the last reply's hasMore flag. It starts true so the first reply is shown; once it is
     * false, later replies only trigger a toast.
     */
    private boolean isRefresh = true;
    /**
     * Holds at most one entry, the user's own rank, which the adapter draws as row 0.
     */
    private List<RoseAllRankResp.RoseRankRseult.MyRoseRank> myRoseRanks;

    @Bind(R.id.button_left)
    ImageView buttonLeft;
    @Bind(R.id.new_num_left)
    TextView newNumLeft;
    @Bind(R.id.button_view)
    FrameLayout buttonView;
    @Bind(R.id.button_right)
    Button buttonRight;
    @Bind(R.id.img_button_right)
    ImageButton imgButtonRight;
    @Bind(com.yalantis.ucrop.R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.base_title_bar)
    RelativeLayout baseTitleBar;
    @Bind(R.id.plv_rose_rank)
    PullToRefreshListView plvRoseRank;

    @Override
    public void initWork(View view) {
        ButterKnife.bind(this);
        // When the extra is missing, roseData stays null and no request is ever sent, leaving only
        // the placeholder own-rank row.
        roseData = (RoseGardenHomeResp.RoseResult.Rose)getIntent().getSerializableExtra(ROSE_ALL_RANK);
        tvTitle.setText("排行榜");
        allRankingList = new ArrayList<>();
        myRoseRanks = new ArrayList<>();
        // Both lists are handed to the adapter and later changed in place, so they must not be
        // swapped for new instances or the adapter would keep drawing the old ones.
        rankAdapter = new RoseAllRankAdapter(this, myRoseRanks, allRankingList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each row's username as the tag of the clicked view; it is
                // read back here and passed on to RoseGardenActivity.
                String jid = (String)v.getTag();
                Intent intent = new Intent();
                intent.setClass(RoseAllRankActivity.this, RoseGardenActivity.class);
                intent.putExtra(ROSE_ALL_RANK_JID, jid);
                startActivity(intent);

            }
        });
        plvRoseRank.setAdapter(rankAdapter);
        // BOTH enables pull-down and pull-up, and RefreshListener handles each.
        plvRoseRank.setMode(PullToRefreshBase.Mode.BOTH);
        plvRoseRank.setOnRefreshListener(new RefreshListener());
        if (roseData != null) {
            sendRankData(roseData);
        }
    }

    private void sendRankData(RoseGardenHomeResp.RoseResult.Rose roseData) {
        RoseGardenRequest.sendRoseRankPage(roseData.username, pageNum);
    }

    private void roseRankDetails(EventData event) {
        // Stops the refresh indicator first so it ends even when the reply is an error.
        plvRoseRank.onRefreshComplete();
        RoseAllRankResp rankData = (RoseAllRankResp)event.getData();
        if (rankData != null && event.getCode() == 200) {
            // When the previous reply said there was no more data, this reply's rankings are
            // dropped and only a toast is shown.
            if (!isRefresh) {
                rankAdapter.notifyDataSetChanged();
                MyToastUtil.getInstance().showToastOnButtom("没有更多数据了!");
            } else {
                if (rankData.roseRankRseult.myRoseRank != null) {
                    // Clearing before adding keeps the own-rank list at one entry across
                    // refreshes.
                    myRoseRanks.clear();
                    myRoseRanks.add(rankData.roseRankRseult.myRoseRank);
                }
                if (rankData.roseRankRseult.roseAllRanking != null) {
                    // With pageNum at 20 and 20 new rankings, the next pull-up asks from offset
                    // 40.
                    pageNum += rankData.roseRankRseult.roseAllRanking.size();
                    allRankingList.addAll(rankData.roseRankRseult.roseAllRanking);
                    rankAdapter.notifyDataSetChanged();
                }
            }
            // Updated after every successful reply, including one whose rankings were dropped.
            isRefresh = rankData.roseRankRseult.hasMore;

        } else if (event.getCode() == 201) {

        }
    }

    @Override
    public void onMessageEvent(EventData eventData) {
        super.onMessageEvent(eventData);
        switch (eventData.getType()) {
            case ROSEGARDEN_TYPE_RANK:
                roseRankDetails(eventData);
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.rose_all_rank;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public boolean registEvent() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The title bar's button_view acts as a back button and closes the screen.
     */
    @OnClick({R.id.button_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_view:
                finish();
                break;
        }
    }

    public class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Resets the offset and hasMore state and empties the ranking list before asking
            // again; the own-rank entry stays until the reply replaces it.
            pageNum = 0;
            isRefresh = true;
            allRankingList.clear();
            rankAdapter.notifyDataSetChanged();
            if (roseData != null) {
                sendRankData(roseData);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            // Sends the current offset unchanged; if hasMore was false, the reply only produces a
            // toast.
            if (roseData != null) {
                sendRankData(roseData);
            }
        }
    }

    /**
     * Looks up each annotated view by id, failing if any view is absent, and casts it into the
     * matching field. It wires button_view to onViewClicked through a debouncing listener that
     * drops rapid repeated taps.
     */
    public static class $ViewBinder<T extends RoseAllRankActivity> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.button_left, "field 'buttonLeft'");
            target.buttonLeft = finder.castView(view, R.id.button_left, "field 'buttonLeft'");
            view = finder.findRequiredView(source, R.id.new_num_left, "field 'newNumLeft'");
            target.newNumLeft = finder.castView(view, R.id.new_num_left, "field 'newNumLeft'");
            view = finder.findRequiredView(source, R.id.button_view, "field 'buttonView' and method 'onViewClicked'");
            target.buttonView = finder.castView(view, R.id.button_view, "field 'buttonView'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.button_right, "field 'buttonRight'");
            target.buttonRight = finder.castView(view, R.id.button_right, "field 'buttonRight'");
            view = finder.findRequiredView(source, R.id.img_button_right, "field 'imgButtonRight'");
            target.imgButtonRight = finder.castView(view, R.id.img_button_right, "field 'imgButtonRight'");
            view = finder.findRequiredView(source, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = finder.castView(view, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            view = finder.findRequiredView(source, R.id.base_title_bar, "field 'baseTitleBar'");
            target.baseTitleBar = finder.castView(view, R.id.base_title_bar, "field 'baseTitleBar'");
            view = finder.findRequiredView(source, R.id.plv_rose_rank, "field 'plvRoseRank'");
            target.plvRoseRank = finder.castView(view, R.id.plv_rose_rank, "field 'plvRoseRank'");
        }

        @Override
        public void unbind(T target) {
            // Clears every bound view so the activity drops its view references on unbind.
            target.buttonLeft = null;
            target.newNumLeft = null;
            target.buttonView = null;
            target.buttonRight = null;
            target.imgButtonRight = null;
            target.tvTitle = null;
            target.baseTitleBar = null;
            target.plvRoseRank = null;
        }
    }
}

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
    private int pageNum = 0;
    private boolean isRefresh = true;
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
        roseData = (RoseGardenHomeResp.RoseResult.Rose)getIntent().getSerializableExtra(ROSE_ALL_RANK);
        tvTitle.setText("排行榜");
        allRankingList = new ArrayList<>();
        myRoseRanks = new ArrayList<>();
        rankAdapter = new RoseAllRankAdapter(this, myRoseRanks, allRankingList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jid = (String)v.getTag();
                Intent intent = new Intent();
                intent.setClass(RoseAllRankActivity.this, RoseGardenActivity.class);
                intent.putExtra(ROSE_ALL_RANK_JID, jid);
                startActivity(intent);

            }
        });
        plvRoseRank.setAdapter(rankAdapter);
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
        plvRoseRank.onRefreshComplete();
        RoseAllRankResp rankData = (RoseAllRankResp)event.getData();
        if (rankData != null && event.getCode() == 200) {
            if (!isRefresh) {
                rankAdapter.notifyDataSetChanged();
                MyToastUtil.getInstance().showToastOnButtom("没有更多数据了!");
            } else {
                if (rankData.roseRankRseult.myRoseRank != null) {
                    myRoseRanks.clear();
                    myRoseRanks.add(rankData.roseRankRseult.myRoseRank);
                }
                if (rankData.roseRankRseult.roseAllRanking != null) {
                    pageNum += rankData.roseRankRseult.roseAllRanking.size();
                    allRankingList.addAll(rankData.roseRankRseult.roseAllRanking);
                    rankAdapter.notifyDataSetChanged();
                }
            }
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

            if (roseData != null) {
                sendRankData(roseData);
            }
        }
    }
}

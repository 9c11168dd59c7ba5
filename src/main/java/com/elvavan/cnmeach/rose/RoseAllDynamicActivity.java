/*
 * Shows a rose's records in an expandable list grouped by day, loading them page by page from the
 * server. Requests go out through RoseGardenRequest.sendRoseDynamicPage with the running offset,
 * and replies come back as ROSEGARDEN_TYPE_DYNAMIC events through onMessageEvent into
 * roseDynamicDetails. The adapter is built over the same timeHeads list and mapDynamic map that
 * the reply handler refills, so those objects are changed in place and never replaced. Pulling
 * down starts over from offset zero; pulling up asks for the next page.
 */
package com.elvavan.cnmeach.rose;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * All steal and watering records of a rose, grouped by day (get_roseDynamicByTypeStolen); opened
 * from the garden's "more" with the rose under "rose_dynamic_type".
 */
public class RoseAllDynamicActivity extends BasicActivity {

    public static final String ROSE_DYNAMIC_TYPE = "rose_dynamic_type";

    private PullToRefreshExpandableListView lvRoseDynamic;
    private RoseAllDynamicAdapter dynamicAdapter;
    private RoseGardenHomeResp.RoseResult.Rose roseData;
    /** Offset sent to the server: grows by the number of records received. */
    private int pageNum = 0;
    /** The last hasMore flag. */
    private boolean isRefresh = true;
    /**
     * Every record received since the last pull-down, in arrival order; the day groups are rebuilt
     * from it on every page.
     */
    private List<RoseAllDynamicResp.StolenResult.DynamicStolenlist> dynamicList;
    private Map<String, List<RoseAllDynamicResp.StolenResult.DynamicStolenlist>> mapDynamic;
    private List<String> timeHeads;

    @Override
    public void initWork(View view) {
        // Stays null when the extra is missing, and then no request is ever sent.
        roseData = (RoseGardenHomeResp.RoseResult.Rose) getIntent().getSerializableExtra(ROSE_DYNAMIC_TYPE);
        ((TextView) findViewById(R.id.tv_title)).setText("玫瑰动态");
        findViewById(R.id.button_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvRoseDynamic = (PullToRefreshExpandableListView) findViewById(R.id.lv_rose_all_dynamic);
        dynamicList = new ArrayList<>();
        mapDynamic = new HashMap<>();
        timeHeads = new ArrayList<>();
        dynamicAdapter = new RoseAllDynamicAdapter(this, lvRoseDynamic, timeHeads, mapDynamic);
        lvRoseDynamic.getRefreshableView().setAdapter(dynamicAdapter);
        lvRoseDynamic.getRefreshableView().setGroupIndicator(null);
        // BOTH enables pull-down (restart) and pull-up (next page); a 201 reply narrows it to
        // pull-down only, and the next pull-down widens it again.
        lvRoseDynamic.setMode(PullToRefreshBase.Mode.BOTH);
        lvRoseDynamic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                pageNum = 0;
                isRefresh = true;
                dynamicList.clear();
                mapDynamic.clear();
                timeHeads.clear();
                // Cleared before the request goes out, so the old groups vanish at once.
                dynamicAdapter.notifyDataSetChanged();
                lvRoseDynamic.setMode(PullToRefreshBase.Mode.BOTH);
                sendDynamicData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                sendDynamicData();
            }
        });
        sendDynamicData();
    }

    private void sendDynamicData() {
        if (roseData != null) {
            RoseGardenRequest.sendRoseDynamicPage(roseData.username, roseData.id, pageNum);
        }
    }

    private void roseDynamicDetails(EventData event) {
        // Ends the spinner first, whatever the reply holds, so the list leaves its refreshing
        // state even on errors.
        lvRoseDynamic.onRefreshComplete();
        RoseAllDynamicResp resp = (RoseAllDynamicResp) event.getData();
        if (resp != null && event.getCode() == 200 && resp.stolenResult != null) {
            // isRefresh still holds the hasMore of the previous reply: once that said no more,
            // this reply's records are dropped, only a toast is shown, and pageNum stays put.
            if (!isRefresh) {
                dynamicAdapter.notifyDataSetChanged();
                MyToastUtil.getInstance().showToastOnButtom("没有更多数据了!");
            } else if (resp.stolenResult.dynamicStolenlist != null) {
                pageNum += resp.stolenResult.dynamicStolenlist.size();
                dynamicList.addAll(resp.stolenResult.dynamicStolenlist);
                // Day headers, newest first; each record goes under its own day.
                mapDynamic.clear();
                for (RoseAllDynamicResp.StolenResult.DynamicStolenlist d : dynamicList) {
                    // timeHeads may still hold the days of earlier pages; the TreeSet below
                    // removes those duplicates as well as the ones within this page.
                    timeHeads.add(DateUtils.roseDynamicTime(d.createtime));
                }
                TreeSet<String> timeSet = new TreeSet<>(timeHeads);
                timeHeads.clear();
                timeHeads.addAll(timeSet);
                // The TreeSet sorts the day strings in ascending string order, so reversing puts
                // the greatest first. Example: days A, B, A with B greater give [B, A], and the
                // map gets B → [second record] and A → [first, third], each group keeping arrival
                // order.
                Collections.reverse(timeHeads);
                for (String timeHead : timeHeads) {
                    for (RoseAllDynamicResp.StolenResult.DynamicStolenlist d : dynamicList) {
                        if (TextUtils.equals(timeHead, DateUtils.roseDynamicTime(d.createtime))) {
                            List<RoseAllDynamicResp.StolenResult.DynamicStolenlist> group = mapDynamic.get(timeHead);
                            if (group == null) {
                                group = new ArrayList<>();
                                mapDynamic.put(timeHead, group);
                            }
                            group.add(d);
                        }
                    }
                }
                dynamicAdapter.notifyDataSetChanged();
            }
            // Read by the next reply, not by this one.
            isRefresh = resp.stolenResult.hasMore;
        } else if (event.getCode() == 201) {
            lvRoseDynamic.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onMessageEvent(EventData event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            case ROSEGARDEN_TYPE_DYNAMIC:
                roseDynamicDetails(event);
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.rose_all_dynamic_activity;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public boolean registEvent() {
        return true;
    }
}

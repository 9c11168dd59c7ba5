/*
 * Shows a rose's growth record. The header shows the owner's nickname and avatar and an experience
 * bar built from intent extras, and the list below groups record entries under day headers.
 * initWork reads the extras, hands the shared header list and day-to-entries map to
 * RosePersonalAdapter, and sends the first page request. The reply arrives as an event through
 * onMessageEvent, which passes it to rosePersonalDetails; that method appends the rows, rebuilds
 * the headers and map in place and notifies the adapter. Pull-down clears everything and restarts
 * from offset zero, while pull-up requests the next offset.
 */
package com.elvavan.cnmeach.rose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class RosePersonalActivity extends BasicActivity {

    @Bind(com.yalantis.ucrop.R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_rose_personal)
    PullToRefreshExpandableListView lvRosePersonal;
    @Bind(R.id.civ_rose_personal_heard)
    CircleImageView civHead;
    @Bind(R.id.pb_personal_rose)
    ProgressBar personalPb;
    @Bind(R.id.tv_personal_progress_num)
    TextView tvExpNum;
    @Bind(R.id.tv_rose_personal_name)
    TextView tvName;
    private RosePersonalAdapter personalRoseAdapter;
    /**
     * The rose whose record is shown. Its id goes with every page request, and when this extra is
     * absent no request is sent at all.
     */
    private RoseGardenHomeResp.RoseResult.Rose roseData;
    private int allExp;
    private int nowExp;
    /**
     * Offset for the next request. It advances by the number of rows received rather than by one
     * per page, so after a first reply of 20 rows the next pull-up sends 20.
     */
    private int pageNum = 0;
    private RoseGardenHomeResp.RoseResult.RoseUserBase roseUser;
    /**
     * Every row received since the last pull-down, in arrival order. The headers and the map are
     * rebuilt from this whole list on each reply.
     */
    private List<RosePersonalResp.GrowUpList.GrowUpResult> growUpList;
    /**
     * Maps a header string to the rows whose createtime formats to that header.
     */
    private Map<String, List<RosePersonalResp.GrowUpList.GrowUpResult>> mapGrowUp;
    public static final String ROSE_PERSONAL_GROW = "rose_personal_grow";
    public static final String ROSE_PERSONAL_USER = "rose_personal_user";
    public static final String ROSE_ALL_EXP = "rose_all_exp";
    public static final String ROSE_NOW_EXP = "rose_now_exp";
    /**
     * Holds hasMore from the previous reply. When it is false, the rows of the next reply are not
     * added and a toast is shown instead. It starts true so that the first reply is always taken.
     */
    private boolean isRefresh = true;
    /**
     * Distinct day headers, shared with the adapter as its group list.
     */
    private List<String> timeHeads;

    @Override
    public void initWork(View view) {
        ButterKnife.bind(this);
        roseData = (RoseGardenHomeResp.RoseResult.Rose) getIntent().getSerializableExtra(ROSE_PERSONAL_GROW);
        roseUser = (RoseGardenHomeResp.RoseResult.RoseUserBase) getIntent().getSerializableExtra(ROSE_PERSONAL_USER);
        // Both experience values default to 0 when the extra is missing, which gives an empty bar
        // and the text 0g/0g.
        allExp = getIntent().getIntExtra(ROSE_ALL_EXP, 0);
        nowExp = getIntent().getIntExtra(ROSE_NOW_EXP, 0);
        tvTitle.setText("玫瑰养成记录");

        if (roseUser != null) {
            tvName.setText(roseUser.nick == null ? "——" : roseUser.nick);
            String url = ImageDirUtil.getPicUrl(FileType.ICON) + roseUser.small_avatar;
            ImageUtil.loadImage(this, url, civHead,
                    ILType.IMAGE_TYPE_HUMAN_CIRCLE,
                    DiskCacheStrategy.RESULT);
        }
        personalPb.setMax(allExp);
        personalPb.setProgress(nowExp);
        tvExpNum.setText(nowExp + "g" + "/" + allExp + "g");
        growUpList = new ArrayList<>();
        mapGrowUp = new HashMap<>();
        timeHeads = new ArrayList<>();
        // The adapter keeps these exact list and map objects. That is why later code clears and
        // refills them instead of assigning new ones.
        personalRoseAdapter = new RosePersonalAdapter(this, lvRosePersonal, timeHeads, mapGrowUp);
        lvRosePersonal.getRefreshableView().setAdapter(personalRoseAdapter);
        // BOTH enables pull-down to reload and pull-up to fetch the next offset. A 201 reply
        // narrows this to pull-down only.
        lvRosePersonal.setMode(PullToRefreshBase.Mode.BOTH);
        lvRosePersonal.setOnRefreshListener(new RefreshListener());
        // Null removes the default expand arrow; the adapter expands groups itself.
        lvRosePersonal.getRefreshableView().setGroupIndicator(null);
        if (roseData != null) {
            sendPersonalData(roseData);
        }
    }

    private void sendPersonalData(RoseGardenHomeResp.RoseResult.Rose roseData) {
        RoseGardenRequest.sendRosePersonalPage(roseData.id, pageNum);
    }

    private void rosePersonalDetails(EventData event) {
        // Stops the refresh spinner first, whatever the outcome, so a failed or 201 reply does not
        // leave the list stuck refreshing.
        lvRosePersonal.onRefreshComplete();
        RosePersonalResp personalRespData = (RosePersonalResp) event.getData();
        if (personalRespData != null && event.getCode() == 200) {
            if (!isRefresh) {
                personalRoseAdapter.notifyDataSetChanged();
                MyToastUtil.getInstance().showToastOnButtom("没有更多数据了!");
            } else {
                if (personalRespData.growUpList.growUpResult != null) {
                    pageNum += personalRespData.growUpList.growUpResult.size();
                    growUpList.addAll(personalRespData.growUpList.growUpResult);
                    mapGrowUp.clear();
                    // Adds a header for every accumulated row, not only the new ones. timeHeads
                    // therefore holds duplicates, including the earlier headers, until the TreeSet
                    // pass below collapses them.
                    for (int i = 0; i < growUpList.size(); i++) {
                        timeHeads.add(DateUtils.roseDynamicTime(growUpList.get(i).createtime));
                    }
                    // Deduplicate the day headers and show the newest day first
                    TreeSet timeSet = new TreeSet(timeHeads);
                    timeHeads.clear();
                    timeHeads.addAll(timeSet);
                    Collections.reverse(timeHeads);

                    // Regroups the whole list. For each header, the rows whose formatted
                    // createtime matches are appended in list order, so each group keeps arrival
                    // order and every header gets a non-empty entry, which the adapter's
                    // getChildrenCount relies on.
                    for (String timeHead : timeHeads) {
                        for (RosePersonalResp.GrowUpList.GrowUpResult growUp : growUpList) {
                            String timeItem = DateUtils.roseDynamicTime(growUp.createtime);
                            if (TextUtils.equals(timeHead, timeItem)) {
                                if (mapGrowUp.containsKey(timeHead)) {
                                    mapGrowUp.get(timeHead).add(growUp);
                                } else {
                                    List<RosePersonalResp.GrowUpList.GrowUpResult> groupPersonalList = new ArrayList<>();
                                    groupPersonalList.add(growUp);
                                    mapGrowUp.put(timeHead, groupPersonalList);
                                }
                            }
                        }
                    }

                    personalRoseAdapter.notifyDataSetChanged();
                }
            }
            // hasMore is stored after handling, so it governs the next reply, not this one.
            isRefresh = personalRespData.growUpList.hasMore;
        } else if (event.getCode() == 201) {
            lvRosePersonal.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onMessageEvent(EventData event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            case ROSEGARDEN_TYPE_PERSONAL:
                rosePersonalDetails(event);
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.rose_personal_activity;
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

    public class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
            // Resets the offset and the hasMore flag, empties all three collections and notifies
            // the adapter, so the list is blank before the fresh first page arrives.
            pageNum = 0;
            isRefresh = true;
            mapGrowUp.clear();
            growUpList.clear();
            timeHeads.clear();
            personalRoseAdapter.notifyDataSetChanged();
            lvRosePersonal.setMode(PullToRefreshBase.Mode.BOTH);
            if (roseData != null) {
                sendPersonalData(roseData);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
            if (roseData != null) {
                sendPersonalData(roseData);
            }
        }
    }

    public static class $ViewBinder<T extends RosePersonalActivity> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // tv_title resolves through ucrop's R class, while the other ids use the application
            // R class.
            view = finder.findRequiredView(source, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = finder.castView(view, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.lv_rose_personal, "field 'lvRosePersonal'");
            target.lvRosePersonal = finder.castView(view, com.elvavan.xiaolianai.R.id.lv_rose_personal, "field 'lvRosePersonal'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.civ_rose_personal_heard, "field 'civHead'");
            target.civHead = finder.castView(view, com.elvavan.xiaolianai.R.id.civ_rose_personal_heard, "field 'civHead'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.pb_personal_rose, "field 'personalPb'");
            target.personalPb = finder.castView(view, com.elvavan.xiaolianai.R.id.pb_personal_rose, "field 'personalPb'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_personal_progress_num, "field 'tvExpNum'");
            target.tvExpNum = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_personal_progress_num, "field 'tvExpNum'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_rose_personal_name, "field 'tvName'");
            target.tvName = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_rose_personal_name, "field 'tvName'");
            // findRequiredView fails the binding when the view is absent from the layout. The back
            // button's click goes through a debouncing listener, which drops rapid repeat taps.
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_view, "method 'onViewClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        /**
         * Only the view fields are cleared; the click listener set in bind stays on the button.
         */
        @Override public void unbind(T target) {
            target.tvTitle = null;
            target.lvRosePersonal = null;
            target.civHead = null;
            target.personalPb = null;
            target.tvExpNum = null;
            target.tvName = null;
        }
    }
}

/*
 * Shows a list of discover channels fetched through FindFragmentRequest and opens the matching
 * screen when one is tapped. findView creates an empty list, gives it to FindChannelAdapter,
 * registers an item listener and then calls FindFragmentRequest.eachChannelRequest. The reply
 * comes back as an EventData through onMessageEvent. Events of type FIND_TYPE_CHANNEL go to
 * findChannelDetails, which adds the channels to that same list and refreshes the adapter. Tapping
 * an item passes its name to gochannelMethods, which picks the target activity and statistics
 * code, sends the statistics request and starts the activity.
 */
package com.elvavan.cnmeach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvavan.cnmeach.activity.ActiveCenterActivity;
import com.elvavan.cnmeach.activity.HotRankActivity;
import com.elvavan.cnmeach.activity.NearbyPeopleActivity;
import com.elvavan.cnmeach.activity.SwipeCardActivityBefore;
import com.elvavan.cnmeach.activity.WebViewActivity;
import com.elvavan.cnmeach.fragment.find.FindChannelAdapter;
import com.elvavan.cnmeach.fragment.find.FindChannelResp;
import com.elvavan.cnmeach.fragment.find.FindFragmentRequest;
import com.elvavan.cnmeach.lover.channel.LoveChannelActivity;
import com.elvavan.cnmeach.rose.RoseGardenActivity;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.WebPageConfig;

public class FindFragment extends BaseFragment {

    private ListView lvFindChannel;
    private List<FindChannelResp.ResultDiscover> findDiscoverList;
    private FindChannelAdapter findChannelAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        findView(view);
        return view;
    }

    private void findView(View view) {
        lvFindChannel = (ListView) view.findViewById(R.id.lv_find_fragment);
        // The same list object goes to the adapter here and is filled later by findChannelDetails
        // before notifyDataSetChanged is called.
        findDiscoverList = new ArrayList<>();
        findChannelAdapter = new FindChannelAdapter(getActivity(), findDiscoverList);
        lvFindChannel.setAdapter(findChannelAdapter);
        findChannelAdapter.setOnItemClickListener(new FindChannelAdapter.onItemListener() {
            @Override
            public void onClick(View v, FindChannelResp.ResultDiscover s) {
                // A switch on a null String throws NullPointerException, so items without a name
                // are ignored here.
                if (s.name != null)
                    gochannelMethods(s.name);
            }
        });
        // Sent after the adapter and item listener are set up, so the reply handled in
        // findChannelDetails has a list to fill.
        FindFragmentRequest.eachChannelRequest();

    }

    @Override
    public void init() {

    }

    @Override
    public void setListener() {

    }

    /**
     * 跳转到相应的频道
     *
     * @param s 频道名称
     */
    private void gochannelMethods(String s) {
        // Matching is by the exact channel name text carried in the item. A name that matches none
        // of the cases leaves both values null, so nothing is started and no statistic is sent.
        // For example, the game center name opens WebViewActivity with a titled WebPageConfig and
        // reports code "4007".
        String statisticsCode = null;
        Intent intent = null;
        switch (s) {
            case "玫瑰花园":
                intent = new Intent(getActivity(), RoseGardenActivity.class);
                statisticsCode = "4001";
                break;
            case "一见钟情":
                intent = new Intent(getActivity(), SwipeCardActivityBefore.class);
                statisticsCode = "4002";
                break;
            case "附近的人":
                intent = new Intent(getActivity(), NearbyPeopleActivity.class);
                statisticsCode = "4003";
                break;
            case "热榜":
                intent = new Intent(getActivity(), HotRankActivity.class);
                statisticsCode = "4004";
                break;
            case "恋爱频道":
                intent = new Intent(getActivity(), LoveChannelActivity.class);
                statisticsCode = "4005";
                break;
            case "活动大厅":
                intent = new Intent(getActivity(), ActiveCenterActivity.class);
                statisticsCode = "4006";
                break;
            case "游戏中心":
                intent = new Intent(getActivity(), WebViewActivity.class);
                WebPageConfig config = new WebPageConfig();
                config.setTitle(getString(R.string.game_center));
                config.setUrl("http://m.app.example/client/game_list");
                intent.putExtra("config", config);
                statisticsCode = "4007";
                break;
        }
        if (intent != null) {
            if (statisticsCode != null)
                FindFragmentRequest.channelStatisticsRequest(statisticsCode);
            startActivity(intent);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onUpdateRequest() {

    }

    @Override
    public void initUI() {

    }

    /**
     * 处理频道列表的返回数据
     *
     * @param t 数据实体
     */
    private void findChannelDetails(EventData t) {
        FindChannelResp findChannelResp = (FindChannelResp) t.getData();
        // Items are added only when data is present and the code is 200; code 201 and any other
        // code leave the list unchanged. New items are appended after any already in the list
        // rather than replacing them.
        if (findChannelResp != null && t.getCode() == 200) {
            if (findChannelResp.resultDiscover != null) {
                findDiscoverList.addAll(findChannelResp.resultDiscover);
                findChannelAdapter.notifyDataSetChanged();
            }
        } else if (t.getCode() == 201) {
        }
    }

    @Override
    public void onMessageEvent(EventData t) {
        // The base class handles the event first; this fragment then reacts only to
        // FIND_TYPE_CHANNEL.
        super.onMessageEvent(t);
        switch (t.getType()) {
            case FIND_TYPE_CHANNEL:
                findChannelDetails(t);
                break;
            default:
                break;
        }
    }

    /**
     * Channel taps are handled by the adapter's item listener, so this view click callback is
     * empty.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public String getFragmentTag() {
        return null;
    }
}

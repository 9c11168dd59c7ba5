/*
 * Shows the discover screen, a fixed set of entry views, and opens a different screen for each one
 * tapped. onCreateView inflates the layout, and findView looks up seven views and then calls
 * setListener, which makes this fragment the click listener for all of them. onClick maps the
 * tapped view's id to an Intent. Five entries open activities directly, while the two web entries
 * open WebViewActivity with a WebPageConfig stored under the "config" extra. The remaining
 * lifecycle hooks required by BaseFragment are left empty.
 */
package com.elvavan.cnmeach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.activity.ActiveCenterActivity;
import com.elvavan.cnmeach.activity.HotRankActivity;
import com.elvavan.cnmeach.activity.NearbyPeopleActivity;
import com.elvavan.cnmeach.activity.SwipeCardActivityBefore;
import com.elvavan.cnmeach.activity.WebViewActivity;
import com.elvavan.cnmeach.rose.RoseGardenActivity;
import com.elvavan.xiaolianai.R;

import net.dalrira.WebPageConfig;

public class DiscoverFragment extends BaseFragment implements View.OnClickListener {

    private View ivLive;
    private View IvRoseGarden;
    private View hot_rank_view;
    private View near_people_view;
    private View first_see_love_view;
    private View activity_hall_view;
    private View game_center_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to a parent. findView runs before the view is returned, so
        // the listeners are in place by the time it is shown.
        View view = inflater.inflate(R.layout.fragment_discover, null, false);
        findView(view);
        return view;
    }

    private void findView(View view) {
        ivLive = view.findViewById(R.id.iv_live);
        IvRoseGarden = view.findViewById(R.id.iv_rose_garden);

        hot_rank_view = view.findViewById(R.id.hot_rank_view);
        near_people_view = view.findViewById(R.id.near_people_view);
        first_see_love_view = view.findViewById(R.id.first_see_love_view);
        activity_hall_view = view.findViewById(R.id.activity_hall_view);
        game_center_view = view.findViewById(R.id.game_center_view);

        // setListener dereferences every field, so it has to run after all seven lookups above;
        // calling it earlier would hit null fields.
        setListener();
    }

    /**
     * Nothing to set up here; all view wiring happens in onCreateView through findView.
     */
    @Override
    public void init() {

    }

    @Override
    public void setListener() {
        ivLive.setOnClickListener(this);
        IvRoseGarden.setOnClickListener(this);
        hot_rank_view.setOnClickListener(this);
        near_people_view.setOnClickListener(this);
        first_see_love_view.setOnClickListener(this);
        activity_hall_view.setOnClickListener(this);
        game_center_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id not handled below, in which case no activity is started.
        Intent intent=null;
        switch (v.getId()) {
            case R.id.iv_live:
                intent = new Intent(getActivity(), WebViewActivity.class);
                // The live entry sets only a URL, so unlike the game center entry its config
                // carries no title.
                WebPageConfig liveConfig = new WebPageConfig();
                liveConfig.setUrl("http://m.v.6.cn/?src=ummeda5514&cooper=hotlive");
                intent.putExtra("config", liveConfig);
                break;
            case R.id.iv_rose_garden:
                intent = new Intent(getActivity(), RoseGardenActivity.class);
                break;
            case R.id.first_see_love_view:
                intent = new Intent(getActivity(), SwipeCardActivityBefore.class);
                break;
            case R.id.near_people_view:
                intent = new Intent(getActivity(), NearbyPeopleActivity.class);
                break;
            case R.id.hot_rank_view:
                intent = new Intent(getActivity(), HotRankActivity.class);
                break;
            case R.id.activity_hall_view:
                intent = new Intent(getActivity(), ActiveCenterActivity.class);
                break;
            case R.id.game_center_view:
                intent = new Intent(getActivity(), WebViewActivity.class);
                // The title comes from the game_center string resource, and the config goes under
                // the same "config" extra key as the live entry.
                WebPageConfig config = new WebPageConfig();
                config.setTitle(getString(R.string.game_center));
                config.setUrl("http://m.app.example/client/game_list");
                intent.putExtra("config", config);
                break;
        }
        if(intent!=null){
            startActivity(intent);
        }
    }

    @Override
    public void initUI() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onUpdateRequest() {

    }

    @Override
    public String getFragmentTag() {
        return null;
    }
}

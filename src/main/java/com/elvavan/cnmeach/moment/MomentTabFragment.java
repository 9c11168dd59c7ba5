/*
 * Hosts two moment lists in a pager that only the radio title bar can switch, and shows or hides a
 * badge on that bar in response to sticky events. ButterKnife binds the title bar, divider and
 * pager into fields when the view is created and clears them when it is destroyed, which is why
 * the event handler checks for null. The adapter gets a two-element array, so tab positions 0 and
 * 1 map directly to pages 0 and 1.
 */
package com.elvavan.cnmeach.moment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.cnmeach.newpack.view.ALViewPager;
import com.elvavan.cnmeach.view.RadioTitleBar;
import com.elvavan.event.EventData;
import com.elvavan.event.EventType;
import com.elvavan.xiaolianai.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//时光
public class MomentTabFragment extends BasicFragment implements RadioTitleBar.RadioTitleTabChangeListener {


    @Bind(R.id.radio_titles_time)
    RadioTitleBar radioTitlesTime;
    @Bind(R.id.v_divide_title_time)
    View vDivideTitleTime;
    @Bind(R.id.alv_time_container)
    ALViewPager alvTimeContainer;

    MomentListFragmentAdapter fragmentAdapter;


    public static MomentTabFragment newInstance() {
        // The arguments bundle is empty because newInstance takes no parameters.
        Bundle args = new Bundle();
        MomentTabFragment fragment = new MomentTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time_tab;
    }

    @Override
    public void initView(View v) {

        radioTitlesTime.setTabNames(getString(R.string.moment_last), getString(R.string.moment_selected));
        radioTitlesTime.hideLeftButton(true);
        // Assigning the public field directly replaces any listener set earlier.
        radioTitlesTime.mTabChangeListener = this;
    }

    @Override
    public void setListener() {
        // Only the array's length is used by the adapter, which gives two pages.
        fragmentAdapter = new MomentListFragmentAdapter(getChildFragmentManager(),new int[] {0,1});
        // Swiping is turned off, so page changes come through onTabChanged.
        alvTimeContainer.setPagingEnabled(false);
        alvTimeContainer.setAdapter(fragmentAdapter);
    }

    @Override
    public void initData() {

    }

    /**
     * Sticky delivery means the last event of this kind posted before registration is still
     * received. Main-thread mode keeps the view changes on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEventSticky(EventData message){
        EventType type = message.getType();
        if (type == EventType.EVENT_NOTICE_NEW_MOMENT){
            // The badge is shown only while page 1 is current. On page 0 a new-moment notice is
            // ignored.
            if (radioTitlesTime!=null&&radioTitlesTime.title_left_num!=null&&alvTimeContainer.getCurrentItem()==1){
                radioTitlesTime.title_left_num.setVisibility(View.VISIBLE);
            }
        }else if (type == EventType.EVENT_CLEAR_NOTICE_NEW_MOMENT){
            // Hides the badge only if it is currently visible. The null checks cover events that
            // arrive after the views have been unbound.
            if (radioTitlesTime!=null&&radioTitlesTime.title_left_num!=null&&radioTitlesTime.title_left_num.getVisibility()==View.VISIBLE){
                radioTitlesTime.title_left_num.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void destroyResources() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is used after super returns, so binding must come after this call.
        super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the event handler's null checks rely on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onTabChanged(int pos) {
        // Any position other than 0 or 1 leaves the current page unchanged.
        switch (pos) {
            case 0:
                alvTimeContainer.setCurrentItem(0);
                break;
            case 1:
                alvTimeContainer.setCurrentItem(1);
                break;
        }
    }

    /**
     * Looks up each required view by id and casts it where the field type needs it. The
     * description string names the field if a view cannot be found.
     */
    public static class $ViewBinder<T extends MomentTabFragment> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.radio_titles_time, "field 'radioTitlesTime'");
            target.radioTitlesTime = (RadioTitleBar) finder.castView(view, R.id.radio_titles_time, "field 'radioTitlesTime'");
            view = finder.findRequiredView(source, R.id.v_divide_title_time, "field 'vDivideTitleTime'");
            target.vDivideTitleTime = view;
            view = finder.findRequiredView(source, R.id.alv_time_container, "field 'alvTimeContainer'");
            target.alvTimeContainer = (ALViewPager) finder.castView(view, R.id.alv_time_container, "field 'alvTimeContainer'");
        }

        @Override public void unbind(T target) {
            // Clearing all three fields prevents the destroyed view hierarchy from being
            // referenced after onDestroyView.
            target.radioTitlesTime = null;
            target.vDivideTitleTime = null;
            target.alvTimeContainer = null;
        }
    }
}

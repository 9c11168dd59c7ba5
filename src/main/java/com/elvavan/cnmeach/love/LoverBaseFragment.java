/*
 * Base fragment that turns visibility hints into onFragmentShow and onFragmentHide callbacks.
 * onActivityCreated marks the view as created and fires onFragmentShow if the fragment is already
 * visible; after that, each setUserVisibleHint call fires show or hide. Hints that arrive before
 * onActivityCreated trigger nothing, so that initial check covers them. It also carries lover
 * details data for subclasses.
 */
package com.elvavan.cnmeach.love;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elvavan.event.EventData;

import org.greenrobot.eventbus.Subscribe;

public abstract class LoverBaseFragment extends Fragment {

    private int i;
    public LoverDetailsResp.ResultDetails loverDetailsData;

    public LoverDetailsResp.ResultDetails getLoverDetailsData() {
        return loverDetailsData;
    }

    public void setLoverDetailsData(LoverDetailsResp.ResultDetails loverDetailsData) {
        this.loverDetailsData = loverDetailsData;
    }

    private boolean m_bIsViewCreated = false;

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        m_bIsViewCreated = true;
        if (getUserVisibleHint()) {
            onFragmentShow();//刚加载这个页面且可见 直接刷新
        }
    }

    /**
     * The created flag guards the callbacks so subclasses never refresh views before
     * onActivityCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (m_bIsViewCreated) {
            if (isVisibleToUser) { //页面可以显示了
                onFragmentShow();//刷新
            } else { //页面隐藏
                onFragmentHide();
            }
        }
    }

    @Subscribe
    public void onMessageEvent(EventData t) {

    }

    public abstract void onFragmentShow();//页面显示执行逻辑

    public abstract void onFragmentHide();//页面隐藏

}

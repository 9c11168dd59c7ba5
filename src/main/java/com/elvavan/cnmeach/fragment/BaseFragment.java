package com.elvavan.cnmeach.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.MainActivity;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.listener.OnBackPressListener;
import com.elvavan.event.EventData;

import net.calnovan.ALXmppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, OnBackPressListener {

    protected View mView;
    public TitleBarActivity mActivity;
    public MainActivity mainActivity;

    protected TextView menu_num, plaza_num;
    protected Handler mHandler = new Handler();
    protected boolean isDataReceive;

    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    public void startMyActivity(Intent it) {
        mActivity.startMyActivity(it);
    }

    protected void showView(View v) {
        if (v != null)
            v.setVisibility(View.VISIBLE);
    }

    protected void hideView(View v) {
        if (v != null)
            v.setVisibility(View.INVISIBLE);
    }

    protected void goneView(View v) {
        if (v != null)
            v.setVisibility(View.GONE);
    }

    protected void goneView(int res) {
        if (findViewById(res) != null)
            findViewById(res).setVisibility(View.GONE);
    }

    protected void showView(int res) {
        if (findViewById(res) != null)
            findViewById(res).setVisibility(View.VISIBLE);
    }

    protected void hideView(int res) {
        if (findViewById(res) != null)
            findViewById(res).setVisibility(View.GONE);
    }

    public void setBackgroundRes(int id, int resId) {
        if (findViewById(id) != null)
            findViewById(id).setBackgroundResource(resId);
    }

    public void setBackgroundRes(View v, int resId) {
        if (v != null)
            v.setBackgroundResource(resId);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 数据更新通知
     */
    @Subscribe
    public void onMessageEvent(EventData t) {

    }

    public void updateXmppEvent(ALXmppEvent event) {

    }

    @Override
    public void onBackPress() {
        if (mainActivity == null)
            return;
    }
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        destroy();
        super.onDestroy();
    }

    /**
     * 初始化
     */
    public abstract void init();

    public abstract void destroy();

    public abstract String getFragmentTag();

    /**
     * 设置监听器
     */
    public abstract void setListener();

    /**
     * 初始化界面
     */
    public abstract void initUI();

    public abstract void onUpdateRequest();
}

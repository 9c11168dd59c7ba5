package com.elvavan.cnmeach.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.fragment.IFragment;
import com.elvavan.event.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the newer fragments: the subclass gives its layout (getLayoutId), which is inflated into
 * rootView; then initView, setListener and initData run in that order, and destroyResources when
 * the view goes. The fragment is on the event bus while its view exists.
 */
public abstract class BasicFragment extends Fragment {

    protected View rootView;

    protected IFragment iFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setListener();
        initData();
        // Registration comes after initView, setListener and initData, so events only arrive once
        // the views are set up. The check matters because onViewCreated runs again each time the
        // view is recreated, and registering twice throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before destroyResources means no event is delivered to released resources.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        destroyResources();
    }

    public void setCallBack(IFragment f) {
        iFragment = f;
    }

    protected abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void setListener();

    public abstract void initData();

    public abstract void destroyResources();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventData event) {
    }
}

package com.elvavan.cnmeach.activity.base;

import android.os.Bundle;
import android.view.View;

import com.elvavan.event.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the newer screens: the subclass gives its layout (getContentViewId), builds its views in
 * initWork and, when registEvent answers true, receives EventData from the bus in onMessageEvent.
 */
public abstract class BasicActivity extends BActivity {

    protected View rootView;

    private boolean registered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(getContentViewId(), null);
        setContentView(rootView);
        // Bound after setContentView, because the views are looked up in the content just set.
        ButterKnife.bind(this);
        if (registEvent()) {
            // EventBus refuses to register a class with no @Subscribe method; onMessageEvent here
            // provides one for every subclass.
            EventBus.getDefault().register(this);
            registered = true;
        }
        // Runs last, with the views bound and the subscription in place.
        initWork(rootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    protected abstract int getContentViewId();

    /**
     * Id of the container that holds this screen's fragments, 0 when it has none.
     */
    protected abstract int getFragmentContentId();

    public abstract void initWork(View view);

    public abstract boolean registEvent();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventData event) {
    }
}

/*
 * Base for dialog fragments whose layout comes from getLayoutId and whose setup happens in
 * initView. Once the view exists, initView runs first, and then the fragment registers with the
 * default EventBus if canRegister returns true. onDestroy unregisters under the same check, so
 * canRegister has to give the same answer both times. Subclasses handle EventData by overriding
 * onMessageEvent, and showView maps a ViewState to the matching View visibility.
 */
package com.elvavan.cnmeach.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.moment.IViewPresenter;
import com.elvavan.event.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BasicDialogFragment extends DialogFragment implements IViewPresenter {

    IViewPresenter iViewPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With null as the parent, the root's XML layout params are not resolved against any
        // container.
        rootView = inflater.inflate(getLayoutId(), null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        iViewPresenter = this;
        if (iViewPresenter.canRegister()) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract int getLayoutId();

    @Subscribe
    public void onMessageEvent(EventData event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This depends on iViewPresenter, which is only assigned in onViewCreated.
        if (iViewPresenter.canRegister()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract void initView(View view);

    /**
     *  @param view       需要设置的View
     * @param viewState 设置View的状态
     */
    public void showView(View view, ViewState viewState){
        if(view!=null){
            switch (viewState) {

                case GONE:
                    view.setVisibility(View.GONE);
                    break;

                case VISIBLE:
                    view.setVisibility(View.VISIBLE);
                    break;

                case INVISIBLE:
                    view.setVisibility(View.INVISIBLE);
                    break;
            }

        }
    }

    enum ViewState{
        VISIBLE,INVISIBLE,GONE
    }

}

package com.elvavan.cnmeach.newpack.util;

import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;

/**
 * 控制类，通知窗的
 */
public class NoticeItemShowController implements ActivityManager.ActivityLifeCycleListener{
    private final String TAG = "NoticeItemShowController";
    private BaseActivity curActvity;
    private boolean isActivityOn = false;
    @Override
    public void onActivityCreate(BaseActivity actvity) {
        this.curActvity = actvity;
    }

    @Override
    public void onActivityStart(BaseActivity actvity) {

    }

    @Override
    public void onActivityResume(BaseActivity actvity) {
        isActivityOn = true;
        // The current activity is refreshed on resume, so it follows whichever activity returned
        // to the front most recently.
        this.curActvity = actvity;
    }

    @Override
    public void onActivityPause(BaseActivity actvity) {
        // The activity reference is kept after pause, so curActvity can point at an activity that
        // is no longer visible.
        isActivityOn = false;
    }

    @Override
    public void onActivityStop(BaseActivity actvity) {

    }

    @Override
    public void onActivityFinish(BaseActivity actvity) {

    }

    @Override
    public void onActivityDestroy(BaseActivity actvity) {

    }

}

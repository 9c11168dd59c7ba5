/*
 * Keeps track of the current BActivity and whether it is in the foreground, using lifecycle
 * callbacks from ActivityManager.ActivityLifeCycleListener.
 */
package com.elvavan.cnmeach.newpack.util;

import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;

/**
 * 控制类，通知窗的
 */
public class NoticeItemShowController implements ActivityManager.ActivityLifeCycleListener{
    private final String TAG = "NoticeItemShowController";
    private BActivity curActvity;
    /**
     * True from a resume until the next pause. Create sets curActvity but leaves this flag alone,
     * so a newly created activity is current but not yet on.
     */
    private boolean isActivityOn = false;
    @Override
    public void onActivityCreate(BActivity actvity) {
        this.curActvity = actvity;
    }

    @Override
    public void onActivityStart(BActivity actvity) {

    }

    @Override
    public void onActivityResume(BActivity actvity) {
        isActivityOn = true;
        this.curActvity = actvity;
    }

    @Override
    public void onActivityPause(BActivity actvity) {
        isActivityOn = false;
    }

    @Override
    public void onActivityStop(BActivity actvity) {

    }

    @Override
    public void onActivityFinish(BActivity actvity) {

    }

    @Override
    public void onActivityDestroy(BActivity actvity) {

    }

}

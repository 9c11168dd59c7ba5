/*
 * One end listener serves both notice animations. The activity's exitAnimating flag tells them
 * apart, so the flag must hold the right value when the animation ends.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.listener.AnimationEndListener;

/**
 * Ends both notice-area animations: exit animation notifies the listener and may arm the timeout;
 * the other one hides the content layout.
 */
class BaseActivity$NoticeAnimationEnd extends AnimationEndListener {

	BaseActivity$NoticeAnimationEnd(BaseActivity activity) {
		this.activity = activity;
    }

	@Override
    public void onAnimationEnd(Animation animation) {
		if (activity.exitAnimating) {
			if (activity.noticeListener != null) {
				activity.noticeListener.onShow();
			}
			// If the activity is not active, no message 10010 is queued, though noticeListener has
			// already been told.
			if (activity.active) {
				// post the timeout message once the default delay has passed
				activity.timeoutHandler.sendEmptyMessageDelayed(10010, activity.defaultTimeout);
			}
		} else {
			// Hide the layout before onNoticeHidden so the callback sees it gone.
			activity.contentLayout.setVisibility(View.GONE);
			// noticeListener is optional; without it, the layout still hides.
			if (activity.noticeListener != null) {
				activity.noticeListener.onDismiss();
			}
		}
	}
	
	final BaseActivity activity;
}

/* Stand-in for com.handmark.pulltorefresh.library: the header or footer row that shows the pull state, built in code. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only text rows are shown here; the library's loading layout also holds an indicator image and a
 * progress spinner that change with the pull.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final TextView mLabel;
    private final TextView mSubLabel;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;

    LoadingLayout(Context context, boolean start) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        mSubLabel = new TextView(context);
        mSubLabel.setGravity(Gravity.CENTER);
        mSubLabel.setVisibility(View.GONE);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mSubLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // These default texts are fixed here, while the library reads them from its string
        // resources, so there they follow the device language.
        mPullLabel = start ? "下拉刷新" : "上拉加载更多";
        mReleaseLabel = start ? "松开刷新" : "松开加载";
        mRefreshingLabel = "正在加载…";
    }

    void show(PullToRefreshBase.State state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                mLabel.setText(mReleaseLabel);
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                mLabel.setText(mRefreshingLabel);
                break;
            default:
                mLabel.setText(mPullLabel);
                break;
        }
    }

    CharSequence getLabel() {
        return mLabel.getText();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }
}

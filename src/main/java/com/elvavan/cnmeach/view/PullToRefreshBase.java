/*
 * Implements pull-down-to-refresh as a vertical LinearLayout holding a header row (spinner and
 * status text) above a view that the subclass builds. The header sits in the negative top padding,
 * and a pull reveals it by scrolling the layout to a negative y. onInterceptTouchEvent takes over
 * a gesture once the child is at its top and the finger has moved down past the touch slop;
 * onTouchEvent then moves the header and steps the state through pulling and release-to-refresh to
 * refreshing. While refreshing, touches go to the child until onRefreshComplete scrolls back.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a scrolling view (the refreshable view) under a header. Pulling down while the view is at
 * its top and releasing past the header height starts a refresh: the header stays shown and the
 * OnRefreshListener is called; onRefreshComplete hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The header moves half the distance the finger travels.
     */
    private static final float FRICTION = 2.0f;

    /**
     * state goes from RESET to PULLING, back and forth with RELEASE_TO_REFRESH, then to REFRESHING
     * and back to RESET; updateHeader picks the text from it.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    protected T refreshableView;
    private LinearLayout headerLayout;
    private TextView headerText;
    private int headerHeight;
    private int state = STATE_RESET;
    private boolean isChatView;
    private boolean isBeingDragged;
    private float initialY;
    private float lastY;
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 the header is 100 px, so a pull needs 200 px of finger travel to reach
        // release-to-refresh.
        headerHeight = (int) (50 * density);
        headerLayout = new LinearLayout(context);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        ProgressBar progress = new ProgressBar(context);
        int size = (int) (24 * density);
        headerLayout.addView(progress, new LinearLayout.LayoutParams(size, size));
        headerText = new TextView(context);
        headerText.setPadding((int) (8 * density), 0, 0, 0);
        headerLayout.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // super.addView bypasses the override below, which would forward children into the
        // refreshable view.
        super.addView(headerLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

        refreshableView = createRefreshableView(context, attrs);
        // Weight 1 with zero height gives the refreshable view all the height left under the
        // header. It is added through super too, because the override would try to add it into
        // itself.
        super.addView(refreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        // A top padding of minus the header height pushes the header above the visible area; any
        // top padding given in attrs is replaced.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
        updateHeader();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its first content at the top, so a pull can start.
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * In a chat the pull loads older messages; the header then shows only the spinner.
     */
    public void setChatView(boolean isChatView) {
        this.isChatView = isChatView;
        updateHeader();
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    public void setRefreshing() {
        state = STATE_REFRESHING;
        updateHeader();
        // Scrolling to minus the header height shows exactly the whole header. When called from
        // code, this shows the refreshing header without calling the listener.
        setHeaderScroll(-headerHeight);
    }

    public void onRefreshComplete() {
        // Does nothing unless a pull or a refresh is in progress.
        if (state != STATE_RESET) {
            state = STATE_RESET;
            updateHeader();
            setHeaderScroll(0);
        }
    }

    /**
     * Children declared inside this view in a layout go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    private void updateHeader() {
        if (headerText == null) {
            return;
        }
        // In chat mode the text is hidden whatever the state, so only the spinner shows.
        if (isChatView) {
            headerText.setVisibility(View.GONE);
            return;
        }
        headerText.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                headerText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                headerText.setText("加载中...");
                break;
            default:
                headerText.setText("下拉刷新");
                break;
        }
    }

    private void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, every touch goes to the child view.
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = initialY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While the child is not at its top, lastY follows the finger; once it is, lastY
                // stays still, so dy adds up the downward travel since then until it passes the
                // slop.
                if (isReadyForPull()) {
                    float dy = event.getY() - lastY;
                    if (dy > touchSlop) {
                        // initialY takes the point before the slop was crossed, so that travel
                        // counts toward the pull.
                        initialY = lastY;
                        lastY = event.getY();
                        isBeingDragged = true;
                    }
                } else {
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastY = initialY = event.getY();
                    // Claiming the down event is what lets the later moves reach this method when
                    // no child took them.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged || isReadyForPull()) {
                    isBeingDragged = true;
                    lastY = event.getY();
                    // Upward travel past initialY is clamped to 0, so the header never scrolls
                    // beyond its hidden place. Example: initialY 300 and the finger at 520 give
                    // (300 − 520) / 2 = −110; with a 100 px header, 110 ≥ 100 selects
                    // release-to-refresh.
                    int scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
                    setHeaderScroll(scroll);
                    int newState = -scroll >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
                    // The text is rewritten only when the state changes, not on every move.
                    if (newState != state) {
                        state = newState;
                        updateHeader();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        // The header stays shown and touches stay ignored until onRefreshComplete.
                        setRefreshing();
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        // Released short of the header height: the header is hidden without a
                        // refresh.
                        state = STATE_RESET;
                        updateHeader();
                        setHeaderScroll(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}

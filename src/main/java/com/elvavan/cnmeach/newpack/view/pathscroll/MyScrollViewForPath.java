/*
 * Stretches a background view while the user drags down inside this scroll view and springs it
 * back when the finger lifts. The three-view setParams must run before any touch, since
 * dispatchTouchEvent and computeScroll use headView, bgView, mainView and ll_params without null
 * checks. On ACTION_DOWN it records the background's size and position and builds a TouchTool. On
 * ACTION_MOVE it resizes bgView and shifts mainView's top margin. On ACTION_UP it starts
 * mScroller, and computeScroll replays that animation frame by frame.
 */
package com.elvavan.cnmeach.newpack.view.pathscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.elvavan.cnmeach.util.app.APPUtils;

public class MyScrollViewForPath extends ScrollView {

	private Context mContext;
	private Scroller mScroller;

	private ScrollChangeCallback mCallback;
	
	public MyScrollViewForPath(Context context) {
		super(context);
		mContext = context;
		mScroller = new Scroller(mContext);
	}

	public interface ScrollChangeCallback {
		public void onMove(int movementY);
		public void onScrollUp();
	}
	
	public void setScrollChangeCallback(ScrollChangeCallback callback) {
		this.mCallback = callback;
	}

	View headView;
	View bgView;
	View mainView; // save h, w and margin info
	FrameLayout.LayoutParams ll_params;
	TouchTool tool; // manage the calculation of top margin and scroll view height

	int bgViewH;
	int left, top;
	int rootW, rootH;

	/**
	 * Every constructor creates mScroller, which dispatchTouchEvent and computeScroll rely on.
	 */
	public MyScrollViewForPath(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mScroller = new Scroller(mContext);
	}
	
	public MyScrollViewForPath(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mScroller = new Scroller(mContext);
	}
	
	/**
	 * Reads mainView's layout params, so it only works after the three-view setParams has set
	 * mainView.
	 */
	public void setParams(View view) {
		headView = view;
		ll_params = (FrameLayout.LayoutParams) mainView.getLayoutParams();
	}

	public void setParams(View headview, View bgView, View mainview) {
		this.headView = headview;
		this.bgView = bgView;
		this.mainView = mainview;
		ll_params = (FrameLayout.LayoutParams) mainview.getLayoutParams();
	}
	
	/**
	 * Sets bgView back to the height bgViewH that was recorded on the last ACTION_DOWN.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					bgViewH);
			bgView.setLayoutParams(params);
		};
	};
	float lastY = 0;
	float curY = 0;
	float startY;
	float startX;
	float currentY;
	float currentX;


	boolean scrollerType;///手势抬起，点击屏幕。true为抬起

	/**
	 * Serves both as the extra stretch in pixels, in the TouchTool range and the upper bound
	 * checked on move, and as the spring-back duration in milliseconds.
	 */
	static final int len = 200;

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// While the spring-back animation runs, events go to onTouchEvent and skip the stretch
		// logic below, so a new drag cannot fight the animation.
		if (!mScroller.isFinished()) {
			return super.onTouchEvent(e);
		}

		currentX = e.getX();
		currentY = e.getY();
		headView.getTop();

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Snapshot of the resting geometry, taken before any stretch; computeScroll uses rootW
			// and the ACTION_UP scroll uses bgViewH as the target height.
			left = bgView.getLeft();
			top = bgView.getBottom();
			rootW = getWidth();
			rootH = getHeight();
			bgViewH = bgView.getHeight();
	
			startX = currentX;
			startY = currentY;
			// Built again on every ACTION_DOWN from the background's current bottom and that
			// bottom plus len.
			tool = new TouchTool(bgView.getLeft(), bgView.getBottom(),
					bgView.getLeft(), bgView.getBottom() + len);
			break;
		case MotionEvent.ACTION_UP:
			if (mCallback != null) {
				// Reports a fixed upward movement of 140 dp, converted to pixels, on every finger
				// lift.
				mCallback.onMove(APPUtils.dip2px(mContext, (float)-140));
			}
			scrollerType = true;
			// Animates the y value from the current bottom back to bgViewH over len ms; for
			// example, a bottom of 500 with bgViewH 400 gives dy = -100, so y runs 500 to 400.
			mScroller.startScroll(bgView.getLeft(), bgView.getBottom(), 0
					- bgView.getLeft(), bgViewH - bgView.getBottom(), len);
			
			invalidate();
			
			break;
		case MotionEvent.ACTION_MOVE:

			// lastY holds the Y of the previous event of any type, so dif is the per-event delta
			// and not the distance from startY.
			int dif = (int) (currentY - lastY);
			
			if (mCallback != null) {
				mCallback.onMove(APPUtils.dip2px(mContext, dif));
			}
			
			// only stretch while the head view is fully visible
			if (headView.isShown() && headView.getTop() >= 0) {
				if (tool != null) {
					int t = tool.getScrollY(currentY - startY);
					// Heights below the resting bottom or more than len past the head view's
					// bottom are ignored, which caps the stretch.
					if (t < top || t > headView.getBottom() + len) {
						
					} else {
						LayoutParams params = new LayoutParams(
								LayoutParams.MATCH_PARENT, t);
						bgView.setLayoutParams(params);
						int top1 = tool.getMarginTop(currentY - startY);
						FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.MATCH_PARENT,
								android.view.ViewGroup.LayoutParams.MATCH_PARENT);
						params1.gravity = Gravity.NO_GRAVITY;
						params1.topMargin = top1;
						mainView.setLayoutParams(params1);
					}
				}
				scrollerType = false;
			}
			break;
		default:
			break;
		}
		// Updated after every event so that the next ACTION_MOVE measures from here.
		lastY = e.getY();
		return super.dispatchTouchEvent(e);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// Each frame lays bgView out at the animated height and puts back mainView's params saved
		// by setParams, undoing the top margin set during the drag.
		if (mScroller.computeScrollOffset()) {
			mScroller.getCurrX();
			int y = mScroller.getCurrY();

			bgView.layout(0, 0, rootW, y);

			mainView.setLayoutParams(ll_params);

			// Only while the animation still runs after a finger lift are bgView's params set to
			// the resting height, so the next layout pass ends there.
			if (!mScroller.isFinished()&&scrollerType) {
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
						bgViewH);
				bgView.setLayoutParams(params);
			}

			invalidate();
		}
	}

}

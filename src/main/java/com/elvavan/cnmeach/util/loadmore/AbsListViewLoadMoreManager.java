/*
 * Adds a load-more footer with a spinner and label to a list, and fires a paging callback when the
 * user scrolls to the bottom. It installs itself as the list's scroll listener and forwards each
 * scroll callback to an optional outer listener before doing its own work. onScrollStateChanged
 * records the state that onScroll later reads, and pauses the shared image loader while the list
 * moves. A load fires at most once until onLoadMoreComplete clears the loading flag, so the caller
 * must call it when its page arrives.
 */
package com.elvavan.cnmeach.util.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.xiaolianai.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AbsListViewLoadMoreManager implements OnScrollListener {
	private Context context;
	private LayoutInflater mInflater;
	private boolean mIsLoadingMore = false;
	private RelativeLayout mFooterView;
	private OnLoadMoreListener mOnLoadMoreListener;
	private int mCurrentScrollState;
	private OnScrollListener mOnScrollListener;
	private ProgressBar mProgressBarLoadMore;
	private TextView tv_loading;

	public AbsListViewLoadMoreManager(AbsListView listview, Context context) {
		this.context = context;
		this.init(context, listview);
	}

	private void init(Context context, AbsListView listview) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = (RelativeLayout) mInflater
				.inflate(R.layout.load_more_footer, null);

		mProgressBarLoadMore = (ProgressBar) mFooterView
				.findViewById(R.id.load_more_progressBar);
		tv_loading = (TextView) mFooterView.findViewById(R.id.tv_loading);
		// This replaces any scroll listener already on the list; register other listeners through
		// setOnScrollListener on this manager instead.
		listview.setOnScrollListener(this);
		// Only ListView takes footers, so for other AbsListView types the footer is inflated but
		// not attached, and getFootView lets the caller place it.
		if (listview instanceof ListView) {
			((ListView) listview).addFooterView(mFooterView);
		}
	}

	public View getFootView() {
		return mFooterView;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		mOnScrollListener = onScrollListener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.mOnLoadMoreListener = onLoadMoreListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		if (mOnLoadMoreListener != null) {
			// When every row fits on screen there is nothing to page in, so the indicators are
			// hidden and no load starts.
			if (visibleItemCount == totalItemCount) {
				mProgressBarLoadMore.setVisibility(View.GONE);
				tv_loading.setVisibility(View.GONE);
				return;
			}

			// True once the last row is visible, e.g. first 10, visible 5, total 15 gives 15 >=
			// 15.
			boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

			// A non-idle state means loads start only from user scrolling, not from onScroll calls
			// made while idle; mIsLoadingMore blocks repeats while the list stays at the bottom.
			if (!mIsLoadingMore && loadMore && mCurrentScrollState != SCROLL_STATE_IDLE) {
				mProgressBarLoadMore.setVisibility(View.VISIBLE);
				tv_loading.setVisibility(View.VISIBLE);
				mIsLoadingMore = true;
				onLoadMore();
			}
		}
	}

	/**
	 * 滚动时暂停图片加载，停止时恢复
	 *
	 * @param view
	 * @param scrollState
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			view.invalidateViews();
		}
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}

		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoader.getInstance().resume();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoader.getInstance().pause();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			ImageLoader.getInstance().pause();
			break;
		}

		// Stored last so the onScroll calls that follow see the new state.
		mCurrentScrollState = scrollState;
	}

	public void onLoadMore() {
		mProgressBarLoadMore.setVisibility(View.VISIBLE);
		tv_loading.setVisibility(View.VISIBLE);
			if (mOnLoadMoreListener != null) {
				mOnLoadMoreListener.onLoadMore();
			}
	}

	/**
	 * Call this after each load, success or failure; until then no further onLoadMore is
	 * dispatched.
	 */
	public void onLoadMoreComplete() {
		mIsLoadingMore = false;
		mProgressBarLoadMore.setVisibility(View.GONE);
		tv_loading.setVisibility(View.GONE);
	}
}

/*
 * A LinearLayout that inflates a pull-to-refresh list and a no-data panel, then connects pull-down
 * refresh and scroll-to-bottom load-more to one external RankViewLoadStateListener. Before each
 * callback it sets the inclusive [startIndex, endIndex] window: refresh resets it to the initial
 * window, and load-more continues from the adapter's real count. Callers must report completion
 * through onLoadCompleted or the split variants, which clear isRefreshing and hide the spinners.
 * Only load-more starts the 20-second timeout, and only onLoadCompleted cancels it; when it fires
 * it ends loading and shows a failure toast.
 */
package com.elvavan.cnmeach.view.lv;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.adapter.NewViewAdapter;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.loadmore.AbsListViewLoadMoreManager;
import com.elvavan.cnmeach.util.loadmore.OnLoadMoreListener;
import com.elvavan.xiaolianai.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.extras.SoundPullEventListener;
import com.talrera.lib.utils.ALLog;

public class PullRefreshAndLoadMoreNewView extends LinearLayout implements
		AdapterView.OnItemClickListener {

	/**
	 * 20 000 ms, the delay startTimer uses before requestTimeoutTask runs.
	 */
	private final int REQUEST_TIME_OUT = 1000 * 20;

	public static final int TYPE_USER_LIST = 0x01;
	/**
	 * While this is false, refresh and load-more end at once unless App.isSendDataEnable() returns
	 * true.
	 */
	private boolean isLocalData = false;
	public static final int TYPE_PROPS_BUY_DETAILS = 0x02;
	private View header;

	public interface RankViewLoadStateListener {
		void onLoadMore(PullRefreshAndLoadMoreNewView rankView);

		void onRefresh(PullRefreshAndLoadMoreNewView rankView);
	}

	/**
	 * The initial window is inclusive: the defaults 0..19 ask for 20 items, matching
	 * initMoreCountPerTime.
	 */
	private int initStartIndex = 0;
	private int initEndIndex = 19;
	private int initMoreCountPerTime = 20;
	public int startIndex = 0;
	public int endIndex = 19;

	private AbsListViewLoadMoreManager loadMoreManager;
	// 正在刷新，忽略第二次下拉动作
	private boolean isRefreshing = false;

	private int requestType = TYPE_USER_LIST;

	private ListView mListView;
	// 下拉刷新
	public PullToRefreshListView mPullRefreshListView;

	// 无数据时候的组件
	private View noDataLayout;
	private ImageView noDataImg;
	private TextView noDataInfo;

	private RankViewLoadStateListener loadStateListener;
	private NewViewAdapter adapter;

	LayoutInflater inflater;

	private boolean enableSoundListener = true;
	private SoundPullEventListener<ListView> soundListener;
	private Handler mHandler = new Handler();
	/**
	 * Runs only if no onLoadCompleted call removed it first; it ends both refresh and load-more,
	 * not just the request that started it.
	 */
	private Runnable requestTimeoutTask = new Runnable() {

		@Override
		public void run() {
			onLoadCompleted();
			MyToastUtil.getInstance().showCenterToastOnCenter(
					App.ctx.getString(R.string.TxtLoadFail));
		}
	};

	public PullRefreshAndLoadMoreNewView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * The adapter is stored before initView because initView hands it to the list.
	 */
	public PullRefreshAndLoadMoreNewView(Context context, NewViewAdapter adapter) {
		super(context);
		this.adapter = adapter;
		initView(context);
	}

	/**
	 * The header is stored before initView so initView adds it before setting the adapter.
	 */
	public PullRefreshAndLoadMoreNewView(Context context, NewViewAdapter adapter, View header) {
		super(context);
		this.adapter = adapter;
		this.header = header;
		initView(context);
	}

	public PullRefreshAndLoadMoreNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * The new values are used only by the next setLoadIndex call; the current startIndex and
	 * endIndex stay as they are.
	 */
	public void setInitLoadCount(int initStartIndex, int initEndIndex,
			int initLoadCountPerTime) {
		this.initStartIndex = initStartIndex;
		this.initEndIndex = initEndIndex;
		this.initMoreCountPerTime = initLoadCountPerTime;
	}

	private void startTimer() {
		mHandler.postDelayed(requestTimeoutTask, REQUEST_TIME_OUT);
	}

	private void stopTimer() {
		mHandler.removeCallbacks(requestTimeoutTask);
	}

	public ListView getListView() {
		return mListView;
	}

	/**
	 * 设置是否启用下拉刷新加载更多的声音
	 * 
	 * @param isEnableRefreshSound
	 */
	public void setEnableRefreshSound(boolean isEnableRefreshSound) {
		enableSoundListener = isEnableRefreshSound;
		setupRefreshSoundListener(isEnableRefreshSound);
	}

	/**
	 * 确定是否启用下拉刷新的声音
	 */
	public boolean isEnableRefreshSound() {
		return enableSoundListener;
	}

	public void setAdapter(NewViewAdapter adapter) {
		this.adapter = adapter;
		mListView.setAdapter(adapter);
	}

	public NewViewAdapter getAdapter() {
		return adapter;
	}

	public void setRequestType(int type) {
		requestType = type;
	}

	public void setLoadStateListener(RankViewLoadStateListener l) {
		loadStateListener = l;
	}

	// 同时结束下拉刷新和加载更多，并取消超时计时
	public void onLoadCompleted() {
		isRefreshing = false;
		loadMoreManager.onLoadMoreComplete();
		mPullRefreshListView.onRefreshComplete();
		stopTimer();
	}

	/**
	 * Ends only the footer loading state; the timeout started by load-more keeps running and can
	 * still fire.
	 */
	public void onLoadMoreCompleted() {
		loadMoreManager.onLoadMoreComplete();
	}

	/**
	 * Ends only the header refresh and clears isRefreshing; it does not cancel the timeout.
	 */
	public void onRefreshCompleted() {
		isRefreshing = false;
		mPullRefreshListView.onRefreshComplete();
	}

	public void disablePullRefresh() {
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	public void enablePullRefresh() {
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	// 更新加载更多的状态
	public void updateLoadMoreState(boolean enable) {
		// With null the manager has no listener, so reaching the bottom sends no onLoadMore; true
		// attaches the same loadMoreListener again.
		if (enable) {
			loadMoreManager.setOnLoadMoreListener(loadMoreListener);
		} else {
			loadMoreManager.setOnLoadMoreListener(null);
		}
	}

	public boolean isRefreshing() {
		return isRefreshing;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void autoRefresh() {
		mPullRefreshListView.setRefreshing();
	}

	public void enbaleItemClickListener(boolean enableItemClickListener) {
		if (enableItemClickListener) {
			mListView.setOnItemClickListener(this);
		} else {
			mListView.setOnItemClickListener(null);
		}
	}

	/**
	 * Hides the whole refresh list in favour of the no-data panel; showRefereshListView swaps them
	 * back.
	 */
	public void showNoDataInfo(int img, String info) {
		mPullRefreshListView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);

		noDataImg.setImageResource(img);
		noDataInfo.setText(info);
	}

	public void showRefereshListView() {
		mPullRefreshListView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * Removes the load-more footer from the list; nothing here adds it back.
	 */
	public void removeFootView() {
		mListView.removeFooterView(loadMoreManager.getFootView());
	}

	public void disableItemClick() {
		setItemClickListener(null);
	}

	public void setItemClickListener(final AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener mOnScrollListener) {
		loadMoreManager.setOnScrollListener(mOnScrollListener);

	}

	private void setupRefreshSoundListener(boolean isEnableRefreshSound) {

		if (isEnableRefreshSound) {
			mPullRefreshListView.setOnPullEventListener(soundListener);
		} else {
			mPullRefreshListView.setOnPullEventListener(null);
		}
	}

	/**
	 * Fires when the load-more manager reports the bottom of the list.
	 */
	private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// The window moves forward before the guard below, so the indices change even when the
			// load is skipped.
			setLoadIndex(false);

			if (!isLocalData && !App.isSendDataEnable()) {
				onLoadCompleted();
				return;
			}

			if (loadStateListener != null) {
				ALLog.d("已到底部，回调通知开始加载更多");
				// The timeout is armed only when a listener exists, so with no listener no timer
				// is left pending.
				startTimer();
				loadStateListener.onLoadMore(PullRefreshAndLoadMoreNewView.this);
			}
		}

	};

	private PullToRefreshBase.OnRefreshListener<ListView> pullRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Same guard as load-more: onLoadCompleted stops the spinner the library started, so
			// the header does not stay stuck.
			if (!isLocalData && !App.isSendDataEnable()) {
				onLoadCompleted();
				return;
			}

			// isRefreshing is cleared by onLoadCompleted or onRefreshCompleted. Until then, every
			// later pull lands here and is ignored.
			if (isRefreshing) {
				ALLog.d("卡住了");
			} else {
				isRefreshing = true;

				// A date and time label for now, shown as the last-updated text in the pull
				// header.
				String label = DateUtils.formatDateTime(App.ctx,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				setLoadIndex(true);
				if (loadStateListener != null) {
					ALLog.d("执行下拉刷新，回调通知开始重新加载");
					loadStateListener
							.onRefresh(PullRefreshAndLoadMoreNewView.this);
				}
			}
		}
	};

	/**
	 * Worked example for load-more: if adapter.getRealCount() is 35 and initMoreCountPerTime is
	 * 20, startIndex becomes 35 and endIndex 54. The adapter must be set before load-more fires.
	 */
	private void setLoadIndex(boolean initLoad) {
		if (initLoad) {
			startIndex = initStartIndex;
			endIndex = initEndIndex;
		} else {
			startIndex = adapter.getRealCount();
			endIndex = startIndex + initMoreCountPerTime - 1;
		}
	}

	/**
	 * Steps run in order: inflate the layout, find the views, set the header labels, create the
	 * load-more manager on the inner ListView, then attach the adapter and the refresh listener.
	 */
	private void initView(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.base_pull_refresh_list_layout_new, this);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);// 可下拉刷新刷新组件
		mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(
				App.ctx.getString(R.string.TxtLoading));// 正在刷新文本， 自定义
		mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(
				context.getString(R.string.TxtPullDownToRefresh));// 下拉刷新中文本
		mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel(
				context.getString(R.string.TxtReleaseToRefresh));// 释放刷新文本

		mListView = mPullRefreshListView.getRefreshableView();// 获取list， 设置了刷新功能
		// The manager owns the footer and bottom detection; removeFootView and setOnScrollListener
		// both go through it.
		loadMoreManager = new AbsListViewLoadMoreManager(mListView, App.ctx);
		loadMoreManager.setOnLoadMoreListener(loadMoreListener);

		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.list_default_selector);

		if (header != null) {
			// The header is added before setAdapter below.
			mListView.addHeaderView(header);
		}

		mListView.setAdapter(adapter);

		mPullRefreshListView.setOnRefreshListener(pullRefreshListener);

		noDataLayout = findViewById(R.id.no_data_layout);
		noDataImg = (ImageView) findViewById(R.id.no_data_img);
		noDataInfo = (TextView) findViewById(R.id.no_data_info);
	}

	/**
	 * Registered by default in initView, so clicks do nothing until setItemClickListener replaces
	 * this listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> list, View view, int listPos,
			long id) {
	}

	public void setListDivider() {
		// A null drawable removes the dividers between rows.
		mListView.setDivider(null);
	}
}

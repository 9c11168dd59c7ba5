/*
 * Wraps an ExpandableListView and a no-data panel, both inflated from one layout, and pages groups
 * through AbsListViewLoadMoreManager. When the manager reports the bottom, loadMoreListener moves
 * the index window past the adapter's current group count. It then either ends at once or starts a
 * 20-second timeout and calls the RankViewLoadStateListener. The caller must call onLoadCompleted
 * when its request returns; that clears the refreshing flag, ends the footer animation and cancels
 * the timeout. If it is never called, the timeout does the same and shows a load-failure toast.
 */
package com.elvavan.cnmeach.view.lv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.loadmore.AbsListViewLoadMoreManager;
import com.elvavan.cnmeach.util.loadmore.OnLoadMoreListener;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

public class ExpandableAndLoadMoreView extends LinearLayout implements AdapterView.OnItemClickListener {

	LayoutInflater inflater;
	//初始化加载的项目索引
	private int initStartIndex = 0;
	/**
	 * With the start of 0, the default first window covers items 0 to 19 inclusive, which is 20
	 * items.
	 */
	private int initEndIndex = 19;

	//每次能加载的最大项目数目
	private int initMoreCountPerTime = 20;
	/**
	 * The current window is inclusive at both ends, and setLoadIndex rewrites it just before each
	 * onLoadMore callback.
	 */
	public int startIndex = 0;
	public int endIndex = 19;
	private ExpandableListView mListView;
	private BaseExpandableListAdapter adapter;
	private View noDataLayout;
	private ImageView noDataImg;
	private TextView noDataInfo;
	private boolean isRefreshing = false;
	private View header;
	
	private int requestType = 1;
	private boolean enableSoundListener = true;
	private final int REQUEST_TIME_OUT = 20 * 1000;
	/**
	 * While this is false, load-more also depends on App.isSendDataEnable().
	 */
	private boolean isLocalData = false;
	private Handler mHandler = new Handler();
	public final static int TYPE_USER_LIST = 1;
	public final static int TYPE_PROPS_BUY_DETAILS = 2;

	public ExpandableAndLoadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * The adapter and header are stored before initView, because initView reads both and must add
	 * the header before setting the adapter.
	 */
	public ExpandableAndLoadMoreView(Context context, BaseExpandableListAdapter adapter2, View header) {
		super(context);
		this.adapter = adapter2;
		this.header = header;
		initView(context);
	}

	public ExpandableAndLoadMoreView(Context context, BaseExpandableListAdapter adapter2) {
		super(context);
		this.adapter = adapter2;
		initView(context);
	}

	public ExpandableAndLoadMoreView(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * 设置首次加载项目的索引信息
	 */
	public void setInitLoadCount(int start, int end, int moreCount) {
		// This only affects later windows computed by setLoadIndex; the current startIndex and
		// endIndex are left as they are.
		this.initStartIndex = start;
		this.initEndIndex = end;
		this.initMoreCountPerTime = moreCount;
	}
	

	/**
	 * Runs only if no completion call cancelled it within REQUEST_TIME_OUT. onLoadCompleted also
	 * removes this task, which does no harm here.
	 */
	private Runnable requestTimeoutTask = new Runnable() {

		@Override
		public void run() {
			onLoadCompleted();
			MyToastUtil.getInstance().showCenterToastOnCenter(App.ctx.getString(R.string.TxtLoadFail));
		}
	};

	private void startTimer() {
		// Every call posts another copy. stopTimer removes all pending copies, because
		// removeCallbacks matches by this runnable.
		mHandler.postDelayed(requestTimeoutTask, REQUEST_TIME_OUT);
	}

	private void stopTimer() {
		mHandler.removeCallbacks(requestTimeoutTask);
	}

	public ExpandableListView getListView() {
		return mListView;
	}

	public boolean isEnableRefreshSound() {
		return enableSoundListener;
	}

	public void setAdapter(BaseExpandableListAdapter adapter) {
		this.adapter = adapter;
		mListView.setAdapter(adapter);
	}

	public BaseExpandableListAdapter getAdapter() {
		return adapter;
	}
	
	public void setRequestType(int reqType) {
		this.requestType = reqType;
	}

	public interface RankViewLoadStateListener {
		void onLoadMore(ExpandableAndLoadMoreView rankView);

		void onRefresh(ExpandableAndLoadMoreView rankView);
	}

	private RankViewLoadStateListener loadStateListener;

	public void setLoadStateListener(RankViewLoadStateListener loadStateListener) {
		this.loadStateListener = loadStateListener;
	}

	/**
	 * 全部刷新往返动作完成，必须手动调用
	 */
	public void onLoadCompleted() {
		// This finishes the whole round trip: clear the flag, stop the footer animation, then drop
		// the pending timeout so no failure toast appears.
		isRefreshing = false;
		loadMoreManager.onLoadMoreComplete();
		stopTimer();
	}
	
	/**
	 * 只设置加载更多动画结束，必须手动调用
	 */
    public void onLoadMoreCompleted(){
    	// Leaves the timeout running and isRefreshing unchanged, so the timeout can still fire
    	// unless onLoadCompleted is called as well.
    	loadMoreManager.onLoadMoreComplete();
    }
	
    public void updateLoadMoreState(boolean enableLoadMore){
    	if(enableLoadMore){
    		// Restores the shared listener; passing null stops the manager from triggering
    		// load-more.
    		loadMoreManager.setOnLoadMoreListener(loadMoreListener);
    	}else{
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

	public void enbaleItemClickListener(boolean enable) {
		if (enable) {
			mListView.setOnItemClickListener(this);
		} else {
			mListView.setOnItemClickListener(null);
		}

	}

	public void showNoDataInfo(int imgId, String info) {
		// Swaps the list for the placeholder panel; showRefereshListView reverses both
		// visibilities.
		mListView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		noDataImg.setImageResource(imgId);
		noDataInfo.setText(info);
	}
	
	public void showRefereshListView(){
		mListView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}
	
	public void removeFootView(){
		// The footer comes from the manager, so this removes the load-more footer it attached.
		mListView.removeFooterView(loadMoreManager.getFootView());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// The window is moved before any branch, so it changes even when no request is sent.
			setLoadIndex(false);
			// Without local data and with sending disabled, the load ends immediately, with no
			// timer and no callback.
			if((isLocalData == false) && (App.isSendDataEnable() == false)){
				onLoadCompleted();
			}else if (loadStateListener != null) {
				ALLog.d("已到底部，回调通知开始加载更多");
				startTimer();
				loadStateListener.onLoadMore(ExpandableAndLoadMoreView.this);
			}
		}
	};

	private void setLoadIndex(boolean reset){
		if(reset){
			startIndex = initStartIndex;
			endIndex = initEndIndex;
		}else{
			// The next window begins at the adapter's group count. For example, 25 groups with 20
			// per load gives start 25 and end 44. The adapter must be non-null here.
			startIndex = adapter.getGroupCount();
			endIndex = startIndex + initMoreCountPerTime - 1;
			
		}
	}

	private AbsListViewLoadMoreManager loadMoreManager;

	private void initView(Context context) {
		// Each constructor reaches this method, so the list, manager and no-data views exist
		// before any public method runs.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.base_expandable_list_layout, this);
		mListView = (ExpandableListView) findViewById(R.id.mListView);
		// The manager is built with the application context and receives the same loadMoreListener
		// that updateLoadMoreState restores.
		loadMoreManager = new AbsListViewLoadMoreManager(mListView,App.ctx );
		loadMoreManager.setOnLoadMoreListener(loadMoreListener);
		mListView.setOnItemClickListener(this);
		mListView.setSelector(com.allen.library.R.color.white);
		// The header is only set by the three-argument constructor, so only that path adds it.
		if(header != null){
			mListView.addHeaderView(header);
		}
		// The adapter may still be null here when a constructor without an adapter was used;
		// setAdapter supplies it later.
		mListView.setAdapter(adapter);
		noDataLayout = findViewById(R.id.no_data_layout);
		noDataImg = (ImageView) findViewById(R.id.no_data_img);
		noDataInfo = (TextView) findViewById(R.id.no_data_info);
	}

	public void disableItemClick() {
		setItemClickListener(null);
	}
	
	public void setItemClickListener(AdapterView.OnItemClickListener l){
		mListView.setOnItemClickListener(l);
	}
	
    public void setDivider(Drawable divider) {
        mListView.setDivider(divider);
    }
    
    public void setDividerHeight(int height) {
        mListView.setDividerHeight(height);
    }
    
    public void setCacheColorHint(int color) {
        mListView.setCacheColorHint(color);
    }

    @Override
    public void setDrawingCacheEnabled(boolean enabled) {
        mListView.setDrawingCacheEnabled(enabled);
    }
    
    public void setGroupIndicator(Drawable groupIndicator) {
        mListView.setGroupIndicator(groupIndicator);
    }
    
    public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener onGroupClickListener) {
    	mListView.setOnGroupClickListener(onGroupClickListener);
    }
    
    public void setOnGroupExpandListener(ExpandableListView.OnGroupExpandListener onGroupExpandListener) {
    	mListView.setOnGroupExpandListener(onGroupExpandListener);
    }
    
    public void collapseGroup(int position) {
    	mListView.collapseGroup(position);
    }
    
    public void setOnScrollListener(AbsListView.OnScrollListener mOnScrollListener){
    	// The scroll listener is handed to the load-more manager and is not set on mListView
    	// directly.
    	loadMoreManager.setOnScrollListener(mOnScrollListener);
    }

}

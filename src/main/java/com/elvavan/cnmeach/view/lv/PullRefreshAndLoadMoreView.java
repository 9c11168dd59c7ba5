/*
 * Wraps a ListView, inflated from a layout into this LinearLayout, and pages it with an
 * AbsListViewLoadMoreManager. When the manager reports the list bottom, loadMoreListener works out
 * the next inclusive index range from the adapter's real count and starts a 20-second timeout. It
 * then asks the RankViewLoadStateListener to fetch that range. The caller reads
 * getStartIndex/getEndIndex and must call onLoadCompleted when done, which resets the manager and
 * cancels the timeout. If the timeout fires first it completes the load itself and shows a failure
 * toast; showNoDataInfo and showRefereshListView swap between the list and an empty-state panel.
 */
package com.elvavan.cnmeach.view.lv;

import android.graphics.Color;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import com.talrera.lib.utils.ALLog;

public class PullRefreshAndLoadMoreView extends LinearLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public static final int TYPE_USER_LIST = 1;

    public static final int TYPE_PROPS_BUY_DETAILS = 2;
    LayoutInflater inflater;

    /**
     * The view passes itself to the listener so it can read the index range prepared just before
     * onLoadMore is called.
     */
    public interface RankViewLoadStateListener {
        void onRefresh(PullRefreshAndLoadMoreView loadView);

        void onLoadMore(PullRefreshAndLoadMoreView loadView);
    }


    private RankViewLoadStateListener loadStateListener;

    private AbsListViewLoadMoreManager loadMoreManager;

    private ListView mListView;

    private NewViewAdapter adapter;

    /**
     * Defaults give rows 0 to 19 inclusive for the first page and 20 rows for each later page;
     * setInitLoadCount can replace them.
     */
    private int initStartIndex = 0;

    private int initEndIndex = 19;

    private int initMoreCountPerTime = 20;

    //mark the load index
    public int startIndex = 0;

    /**
     * endIndex is inclusive, so a range of 0 to 19 covers 20 rows.
     */
    public int endIndex = 19;

    //header view
    private View header;

    private View parents;

    private View noDataLayout;

    private ImageView noDataImg;

    private TextView noDataInfo;

    //loading state
    private boolean isRefreshing = false;

    private int requestType = 1;

    private boolean enableSoundListener = true;

    /**
     * Timeout in milliseconds, used by startTimer.
     */
    private final int REQUEST_TIME_OUT = 20000;

    private boolean isLocalData = false;

    /**
     * Created when the view is constructed, so the timeout runs on that thread's looper, normally
     * the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Completing the load here lets the manager fire again on a later scroll even if the caller
     * never reports back.
     */
    private Runnable requestTimeoutTask = new Runnable() {
        @Override
        public void run() {
            onLoadCompleted();
            MyToastUtil.getInstance().showCenterToastOnCenter(App.ctx.getString(R.string.TxtLoadFail));
        }
    };

    /**
     * Only stores the values; startIndex and endIndex change on the next setLoadIndex call.
     */
    public void setInitLoadCount(int startIndex, int endIndex, int initMoreCountPerTime) {
        this.initStartIndex = startIndex;
        this.initEndIndex = endIndex;
        this.initMoreCountPerTime = initMoreCountPerTime;
    }
    private void startTimer() {
        mHandler.postDelayed(requestTimeoutTask, REQUEST_TIME_OUT);
    }

    /**
     * removeCallbacks drops every pending post of the runnable, so a few startTimer calls are all
     * cancelled together.
     */
    private void stopTimer() {
        mHandler.removeCallbacks(requestTimeoutTask);
    }

    public ListView getListView() {
        return mListView;
    }

    public boolean isEnableRefreshSound() {
        return enableSoundListener;
    }

    public void setAdapter(NewViewAdapter adapter){
        this.adapter = adapter;
        mListView.setAdapter(adapter);
    }

    public NewViewAdapter getAdapter(){
        return adapter;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setLoadStateListener(RankViewLoadStateListener loadStateListener){
        this.loadStateListener = loadStateListener;
    }


    public void onLoadCompleted() {
        isRefreshing = false;
        loadMoreManager.onLoadMoreComplete();
        stopTimer();
    }

    /**
     * Unlike onLoadCompleted, this leaves the timeout pending, so a timer started by a load still
     * fires the failure toast after 20 seconds.
     */
    public void onLoadMoreCompleted(){
        loadMoreManager.onLoadMoreComplete();
    }

    /**
     * Passing false detaches the listener, so reaching the bottom no longer triggers a load; true
     * reattaches the internal one.
     */
    public void updateLoadMoreState(boolean isLoadMore){
        if(isLoadMore){
            loadMoreManager.setOnLoadMoreListener(loadMoreListener);
        }else{
            loadMoreManager.setOnLoadMoreListener(null);
        }
    }

    /**
     * returns true while the current view is refreshing, otherwise false
     * @return
     */
    public boolean isRefreshing(){
        return isRefreshing;
    }

    public int getStartIndex(){
        return startIndex;
    }

    public int getEndIndex(){
        return endIndex;
    }


    public void enbaleItemClickListener(boolean enable){
        if(enable){
            mListView.setOnItemClickListener(this);
        }else{
            mListView.setOnItemClickListener(null);
        }
    }

    /**
     * Hides the list and shows the empty-state panel; showRefereshListView reverses both
     * visibilities.
     */
    public void showNoDataInfo(int imgId,String info){
        mListView.setVisibility(GONE);
        noDataLayout.setVisibility(VISIBLE);
        noDataImg.setImageResource(imgId);
        noDataInfo.setText(info);
    }

    public void showRefereshListView(){
        mListView.setVisibility(VISIBLE);
        noDataLayout.setVisibility(GONE);
    }

    public void removeFootView(){
        mListView.removeFooterView(loadMoreManager.getFootView());
    }

    public void disableItemClick(){
        setItemClickListener(null);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener){
        mListView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener){
        mListView.setOnItemLongClickListener(listener);
    }

    public void setDivider(Drawable divider){
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int height){
        mListView.setDividerHeight(height);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener){
        loadMoreManager.setOnScrollListener(listener);
    }
    public PullRefreshAndLoadMoreView(Context context) {
        super(context);
        initView(context);
    }

    public PullRefreshAndLoadMoreView(Context context,NewViewAdapter adapter){
        super(context);
        this.adapter = adapter;
        initView(context);
    }

    /**
     * initView adds the header and sets the adapter, so both fields must be assigned before it
     * runs.
     */
    public PullRefreshAndLoadMoreView(Context context, NewViewAdapter adapter, View header){
        super(context);
        this.adapter = adapter;
        this.header = header;
        initView(context);
    }

    public PullRefreshAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * For a later page the range starts at the adapter's real count: with 40 rows and 20 per page,
     * startIndex is 40 and endIndex is 59.
     */
    private void setLoadIndex(boolean isFirstLoading){
        if(isFirstLoading){
            this.startIndex = initStartIndex;
            this.endIndex = initEndIndex;
        } else {
            this.startIndex = adapter.getRealCount();
            this.endIndex = this.startIndex + initMoreCountPerTime - 1;
        }
    }

    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout here, so the findViewById calls
        // below search it.
        parents = inflater.inflate(R.layout.base_pull_refresh_list_layout, this);

        mListView = (ListView) findViewById(R.id.pull_refresh_list);

        // Field initializers run before the constructor body, so loadMoreListener is already set
        // when it is handed to the manager here.
        loadMoreManager = new AbsListViewLoadMoreManager(mListView, App.ctx);
        loadMoreManager.setOnLoadMoreListener(loadMoreListener);

        mListView.setOnItemClickListener(this);
        if(header != null){
            mListView.addHeaderView(header);
        }
        // The adapter is still null for the constructors that take no adapter until setAdapter is
        // called.
        mListView.setAdapter(adapter);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataImg = (ImageView) findViewById(R.id.no_data_img);
        noDataInfo = (TextView) findViewById(R.id.no_data_info);
    }
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            //advance to the next page
            setLoadIndex(false);

            //sending is disabled for remote data, stop loading
            if(!isLocalData && !App.isSendDataEnable()){
                // The indices have already been advanced, but the manager is reset so a later
                // scroll can try again.
                onLoadCompleted();
                return;
            }
            if(loadStateListener != null){
                ALLog.d("已到底部，回调通知开始加载更多");
                // The timer starts before the callback, so a listener that calls onLoadCompleted
                // during onLoadMore still cancels it.
                startTimer();
                loadStateListener.onLoadMore(PullRefreshAndLoadMoreView.this);
            }

        }
    };

    /**
     * This handler does nothing, so enbaleItemClickListener(true) takes clicks without any effect;
     * setItemClickListener installs a real handler.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void setListBackgroundNull(){
        // Both the color and the resource are cleared, so neither kind of background is left, and
        // a transparent cache hint stops the list drawing a solid color while it scrolls.
        mListView.setBackgroundColor(0);
        mListView.setBackgroundResource(0);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        parents.setBackgroundColor(0);
        parents.setBackgroundResource(0);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long click unconsumed.
        return false;
    }


    public void setUpdateFootViewBg(int bgRes){
        // The manager is created in initView, so this check fails only if the method runs before
        // construction finishes.
        if(loadMoreManager != null)
            loadMoreManager.getFootView().setBackgroundResource(bgRes);
    }
}

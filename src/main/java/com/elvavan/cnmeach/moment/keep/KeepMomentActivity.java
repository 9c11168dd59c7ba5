/*
 * Shows the user's saved moments in a swipeable list with pull-to-refresh and paging when the list
 * reaches its bottom. Page requests go out through KeepMomentRequest, and replies come back as
 * EVENT_GET_MY_KEEP_MOMENT events to onMessageEvent. That handler fills the one data list the
 * adapter renders. startNo, isRefresh and isLoadingMore carry the paging state from a request to
 * its reply. Swiping a row and tapping delete sends a request and drops the row locally, while
 * tapping a row opens that moment's detail screen.
 */
package com.elvavan.cnmeach.moment.keep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.listener.OnItemClickListener;
import com.elvavan.cnmeach.moment.detail.MomentDetailActivity;
import com.elvavan.cnmeach.moment.keep.keeplist.KeepMomentList;
import com.elvavan.cnmeach.moment.keep.keeplist.KeepMomentMoment;
import com.elvavan.cnmeach.moment.keep.keeplist.KeepMomentRequest;
import com.elvavan.cnmeach.moment.keep.keeplist.KeepMomentResponse;
import com.elvavan.cnmeach.moment.keep.keeplist.KeepMomentResult;
import com.elvavan.cnmeach.moment.keep.keeplist.MomentCollect;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.view.rv.RBaseItemDecoration;
import com.elvavan.event.EventData;
import com.elvavan.event.EventType;
import com.elvavan.xiaolianai.R;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import net.jalvovia.bean.MomentUser;
import net.jalvovia.bean.time.Moment;
import net.jalvovia.bean.time.MomentContent;

/**
 * Serves as the refresh listener for its own SwipeRefreshLayout and as the row tap listener for
 * its own swipe list.
 */
public class KeepMomentActivity extends BasicActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeItemClickListener {
    @Bind(R.id.bt_back)
    ImageView btBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_collect_moment)
    SwipeMenuRecyclerView rvCollectMoment;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @Bind(R.id.rl_empty_common_page)
    RelativeLayout rlEmptyCommonPage;
    private SwipeMenuCreator creator;
    private SwipeMenuItemClickListener menuItemClickListener;
    /**
     * Built in initUi over the same list object as data, so changes to data only show after one of
     * the adapter's notify calls.
     */
    KeepMomentAdapter adapter;
    OnItemClickListener itemClickListener;
    /**
     * Rows in adapter order; positions from taps and swipe menus index straight into this list.
     */
    ArrayList<KeepMomentList> data;//内容
    /**
     * Delete button width in pixels, read in initMenuCreator before the menu creator that uses it
     * is built.
     */
    private int width;

    /**
     * 跳转
     * 收藏的飞吧
     *
     * @param mContext
     */
    public static void OpenCollectMomentActivity(Context mContext) {
        // Explicit intent with no extras; the screen takes everything it shows from its own
        // request.
        Intent intent = new Intent();
        intent.setClass(mContext, KeepMomentActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_moment_collection;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public boolean registEvent() {
        return true;
    }

    @Override
    public void initWork(View v) {
        // Views must be bound before initUi touches them, and initUi must create data and adapter
        // before initData asks for the first page, because the reply writes into both.
        ButterKnife.bind(this);
        initUi();
        initData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks again from offset 0; isRefresh makes the reply replace the list
        // instead of appending to it.
        startNo = 0;
        isRefresh = true;
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.bt_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_title:
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position is used directly as an index into data, so it relies on data and the adapter
        // rows staying in the same order.
        KeepMomentList listbean = data.get(position);
        KeepMomentMoment moment = listbean.getMoment_content();
        // Rows without moment content ignore the tap.
        if (moment != null) {
            // Builds a minimal Moment holding only creation time, id and author username; a
            // creation time that doesn't parse as an int becomes 0.
            MomentContent momentContent = new MomentContent();
            momentContent.setCreatetime(NumericUtils.parseInt(moment.getMomentCreatetime(), 0));
            momentContent.setId(moment.getMomentId());
            MomentUser user = new MomentUser();
            user.setUsername(moment.getMomentUsername());
            Moment m = new Moment();
            m.setUser(user);
            m.setMoment(momentContent);
            MomentDetailActivity.openMomentDetail(this, m, false, 4);
        }
    }

    @Override
    public void onMessageEvent(EventData t) {
        super.onMessageEvent(t);
        // Handles a page reply. With code 200 and a non-empty list, the page replaces data when
        // isRefresh is set and is appended otherwise. A null or empty list leaves data as it was.
        if (t.getType().equals(EventType.EVENT_GET_MY_KEEP_MOMENT)) {
            if (isRefresh) {
                refreshLayout.setRefreshing(false);
            }
            if (t.getCode() == 200) {
                KeepMomentResponse response = (KeepMomentResponse) t.getData();
                if (response.getResult_MomentCollection() != null) {
                    KeepMomentResult result = response.getResult_MomentCollection();
                    if (result != null) {
                        List<KeepMomentList> list = result.getMomentCollectList();
                        if (list != null) {
                            if (list.size() > 0) {
                                if (isRefresh) {
                                    data.clear();
                                }
                                data.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                //检查空数据
                if (data.size() == 0) {
                    showEmpty();
                } else {
                    rlEmptyCommonPage.setVisibility(View.GONE);
                }
            } else if (t.getCode() == 201) {
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                }
            }
            // Both flags are cleared after any reply of this type, whatever its code, so the next
            // scroll to the bottom can ask for another page.
            isRefresh = false;
            isLoadingMore = false;
        } else if (t.getType().equals(EventType.EVENT_ADD_KEEP_MOMENT)) {
            // Adding or removing a saved item reloads with refresh set, starting again from
            // offset 0.
            startNo = 0;
            isRefresh = true;
            getData();
        }
    }

    /**
     * 初始化
     */
    private void initData() {
        getData();
    }

    /**
     * 获取后台数据
     */
    private void getData() {
        // The result is not returned here; it arrives later as an EVENT_GET_MY_KEEP_MOMENT event
        // handled by onMessageEvent.
        KeepMomentRequest.getMyCollectionMoment(null, startNo);
    }

    private void showEmpty() {
        // Makes the shared empty layout visible and fills it with the saved-moments image and
        // texts; onMessageEvent hides it again once data has rows.
        rlEmptyCommonPage.setVisibility(View.VISIBLE);
        ivEmpty.setImageResource(R.drawable.blank_page_collection);
        tvEmptyTitle.setText(getResources().getString(R.string.empty_moment_coolection_title));
        tvEmptyContent.setText(getString(R.string.empty_moment_coolection_content));
    }

    /**
     * 布局初始化
     */
    private void initUi() {
        // data and adapter share this one list, which is why onMessageEvent and the delete
        // handlers change data and then notify the adapter.
        data = new ArrayList<KeepMomentList>();
        adapter = new KeepMomentAdapter(data);
        rvCollectMoment.setLayoutManager(new LinearLayoutManager(this));
        rvCollectMoment.addItemDecoration(new RBaseItemDecoration(APPUtils.dip2px(this, 7), getResources().getColor(R.color.common_love_bg)));
        // Has to run before the two setters below, because it assigns creator and
        // menuItemClickListener, which are null until then.
        initMenuCreator();
        rvCollectMoment.setSwipeMenuCreator(creator);
        rvCollectMoment.setSwipeMenuItemClickListener(menuItemClickListener);
        rvCollectMoment.setAdapter(adapter);
        tvTitle.setText(getString(R.string.my_collect));
        refreshLayout.setOnRefreshListener(this);
        // Connects the paging listener that sets startNo to the current row count and asks for the
        // next page.
        rvCollectMoment.addOnScrollListener(mOnScrollListener);
    }

    /**
     * 初始化滑动删除菜单
     */
    private void initMenuCreator() {
        width = getResources().getDimensionPixelSize(R.dimen.item_delete_width);
        // Delete path handed to the adapter. It sends addKeepMoment with the moment id and the
        // saved entry's creation time, then removes the row at once without waiting for a reply.
        KeepMomentAdapter.IInvalidPrenster presenter = new KeepMomentAdapter.IInvalidPrenster() {
            @Override
            public void onDelete(int position) {
                KeepMomentList bean = data.get(position);
                KeepMomentMoment contentbean = bean.getMoment_content();
                MomentCollect collect = bean.getMomentCollect();
                KeepMomentRequest.addKeepMoment(contentbean.getMomentId(), collect.getMomentcreatetime());
                data.remove(position);
                adapter.notifyItemRemoved(position);
            }
        };
        //点击事件
        rvCollectMoment.setSwipeItemClickListener(this);
        adapter.setInValid(presenter);
        // Called by the list for each view type. It decides which swipe menu buttons a row of that
        // type gets.
        creator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                switch (viewType) {
                    case KeepMomentAdapter.TYPE_NORMAL:
                        // Only the normal view type gets a delete button on the right. Other view types get
                        // no swipe menu.
                        SwipeMenuItem deleteItem = new SwipeMenuItem(NoHttp.getContext())
                                .setBackgroundColor(NoHttp.getContext().getResources().getColor(R.color.common_f35f5f))
                                .setText(getString(R.string.delete))
                                .setTextColor(NoHttp.getContext().getResources().getColor(R.color.white))
                                .setTextSize(15).setWidth(width)
                                .setHeight(height);
                        swipeRightMenu.addMenuItem(deleteItem);
                        break;
                    default:
                        break;
                }
            }

            // Field of the anonymous creator, so it already holds -1 when onCreateMenu passes it
            // to setHeight.
            int height = -1;
        };
        menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Swipe-menu delete. It closes the open menu, skips rows with no moment content,
                // and then sends the same request and does the same local removal as onDelete in
                // the adapter's presenter.
                if (data.size() > 0) {
                    menuBridge.closeMenu();
                    // Reads getAdapterPosition before data.remove, so the lookup, the removal and
                    // the notify below all use the same row.
                    KeepMomentList bean = data.get(menuBridge.getAdapterPosition());
                    KeepMomentMoment contentbean = bean.getMoment_content();
                    if (contentbean == null) {
                        return;
                    }
                    MomentCollect collect = bean.getMomentCollect();
                    KeepMomentRequest.addKeepMoment(contentbean.getMomentId(), collect.getMomentcreatetime());
                    data.remove(menuBridge.getAdapterPosition());
                    adapter.notifyItemRemoved(menuBridge.getAdapterPosition());
                }
            }
        };
    }

    /**
     * Offset of the next requested page. It is 0 for the first load and for each refresh, and
     * equals the adapter row count when loading more.
     */
    private int startNo = 0;
    /**
     * Set by onRefresh and by EVENT_ADD_KEEP_MOMENT, and cleared after a page reply. While set,
     * the reply clears data before adding.
     */
    private boolean isRefresh;
    /**
     * Set by the scroll listener and cleared only when an EVENT_GET_MY_KEEP_MOMENT reply arrives,
     * whatever its code.
     */
    private boolean isLoadingMore;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!recyclerView.canScrollVertically(1) && !isLoadingMore) {// 手指不能向上滑动了
                // The next page starts at the number of rows already shown, so 20 loaded rows
                // request offset 20. Only one page request is sent until its reply arrives.
                isLoadingMore = true;
                startNo = adapter.getItemCount();
                getData();
            }
        }
    };

    /**
     * Looks up each required view by id and casts it into its field. Clicks on bt_back and
     * tv_title go to onViewClicked through debouncing listeners.
     */
    public static class $ViewBinder<T extends KeepMomentActivity> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
            target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
            target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rv_collect_moment, "field 'rvCollectMoment'");
            target.rvCollectMoment = finder.castView(view, R.id.rv_collect_moment, "field 'rvCollectMoment'");
            view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
            target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
            view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
            target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
            view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'tvEmptyTitle'");
            target.tvEmptyTitle = finder.castView(view, R.id.tv_empty_title, "field 'tvEmptyTitle'");
            view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
            target.tvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
            view = finder.findRequiredView(source, R.id.rl_empty_common_page, "field 'rlEmptyCommonPage'");
            target.rlEmptyCommonPage = finder.castView(view, R.id.rl_empty_common_page, "field 'rlEmptyCommonPage'");
        }

        @Override
        public void unbind(T target) {
            target.btBack = null;
            target.tvTitle = null;
            target.rvCollectMoment = null;
            target.refreshLayout = null;
            target.ivEmpty = null;
            target.tvEmptyTitle = null;
            target.tvEmptyContent = null;
            target.rlEmptyCommonPage = null;
        }
    }
}

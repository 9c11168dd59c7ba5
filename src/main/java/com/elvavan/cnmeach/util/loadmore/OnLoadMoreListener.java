/*
 * Callback that AbsListViewLoadMoreManager invokes when another page is needed.
 */
package com.elvavan.cnmeach.util.loadmore;

/**
 * 自定义上拉加载listView  加载更多监听器
 */
public interface OnLoadMoreListener {
    public void onLoadMore();
}

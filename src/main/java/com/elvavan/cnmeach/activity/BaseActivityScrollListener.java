/*
 * Pauses the shared ImageLoader while a list is dragged or flung, and resumes it once scrolling
 * stops. It only reacts to changes in scroll state; onScroll does nothing.
 */
package com.elvavan.cnmeach.activity;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

class BaseActivityScrollListener implements AbsListView.OnScrollListener {

   final BaseActivity activity;

   BaseActivityScrollListener(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem,
         int visibleItemCount, int totalItemCount) {

   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // Any state other than the three listed constants goes to default and leaves the loader as
      // it was.
      switch (scrollState) {
//          0 停止滚动
//          1 正常滚动
//          2 惯性滚动
      case SCROLL_STATE_IDLE:
//      	如果空闲的话,异步加载图片
         ImageLoader.getInstance().resume();
         break;
      case SCROLL_STATE_TOUCH_SCROLL:
//      	滚动的时候,暂停加载图片
         ImageLoader.getInstance().pause();
         break;
      case SCROLL_STATE_FLING:
//      	滚动的时候,暂停加载图片
         ImageLoader.getInstance().pause();
         break;
      default:
         break;
      }
   }
}

/*
 * Receives the next page for the news list; each load-more request gets its own instance, bound to
 * the extras list it should extend.
 */
package unnamed;

import java.util.List;

//加载更多数据回调
class LoadMoreCallback implements DataCallback {
   final NewsListFragment fragment;
   final List items;

   LoadMoreCallback(NewsListFragment fragment, List items) {
      this.fragment = fragment;
      this.items = items;
   }

   @Override
   public void onSuccess(Object data) {
      ListPage moreData = (ListPage) data;
      this.appendData(moreData);
   }

   /**
    * The footer is reset for every reply, but rows are appended only while this is still the
    * fragment's current load-more callback, so a reply to a request superseded by a channel
    * change, clearCallbacks or a newer load is dropped.
    */
   public void appendData(ListPage moreData) {
      if (fragment.listView != null) {
          fragment.listView.onLoadMoreComplete();
      }

      if (fragment.loadMoreCallback == this) {
          this.items.addAll(moreData.extras);
          fragment.adapter.notifyDataSetChanged();
      }

   }

   @Override
   public void onError(RequestError requestErr) {
      // A no-data error ends paging for good; any other error shows the failed state in the footer
      // so the user can try again.
      if (fragment.listView != null) {
         if (requestErr.isNoData()) {
            fragment.listView.setNoMoreData();
         } else {
            fragment.listView.onLoadMoreFailed();
         }
      }

   }
}

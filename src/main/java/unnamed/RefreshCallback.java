/*
 * Receives a channel's first page requested by NewsListFragment.requestData; refresh is true for a
 * reset load (refresh, onShow, retry) and false for a pull-to-refresh.
 */
package unnamed;

import com.zenravio.yule.widget.AutoListView;

class RefreshCallback implements DataCallback {
   final NewsListFragment fragment;
   final boolean refresh;

   RefreshCallback(NewsListFragment fragment, boolean refresh) {
      this.fragment = fragment;
      this.refresh = refresh;
   }

   @Override
   public void onSuccess(Object data) {
      ListPage pageData = (ListPage) data;
      this.applyRefreshData(pageData);
   }

   /**
    * The refresh indicator stops for every reply, but the page is applied only while this is still
    * the fragment's current refresh callback, so replies after a channel change or a newer request
    * are ignored.
    */
   public void applyRefreshData(ListPage pageData) {
      AutoListView listView = fragment.listView;
      if (listView != null) {
         listView.onRefreshComplete();
      }
      if (this.fragment.refreshCallback == this) {
         // A reset load hides the full-page loading view. A pull-to-refresh instead counts rows
         // missing from the old page and shows a toast with the channel's tracking name, or an
         // empty name when there is none, and that count; with no new rows no toast appears.
         if (this.refresh) {
            LoadingUtil.hideLoading(this.fragment.contentView);
         } else {
            int count = fragment.countNewItems(pageData);
            String selectName;
            if (fragment.trackSource == null) {
                selectName = "";
            } else {
                selectName = fragment.trackSource;
            }
            if (count == 0) {
                // no update
            } else if (count != 0) {
                if (count == 0) {
                    selectName = "暂时还没有" + selectName + "新内容，先去看看八卦吧";
                } else {
                    selectName = "为您更新了" + selectName + count + "条内容";
                }
                TipAnimator.showToast(this.fragment.listView, selectName);
            }
         }
         // countNewItems must run before showData, because showData replaces the pageData it
         // compares against.
         fragment.showData(pageData);
         // Clearing the flag lets onSelected start another refresh.
         fragment.isLoading = false;
      }
   }

   @Override
   public void onError(RequestError requestErr) {
      // Stale errors are ignored. A no-data error stores and shows the shared empty page, which
      // shows the empty view and ends paging; other errors show a retry view on a reset load, or
      // only a toast on a pull-to-refresh, leaving the old rows in place.
      if (this.fragment.refreshCallback == this) {
         String errMsg = requestErr.getMessage();
         fragment.listView.setLoading(false);
         if (requestErr.isNoData()) {
            fragment.pageData = NewsListFragment.emptyResult;
            fragment.showData(fragment.pageData);
         } else if (this.refresh) {
            LoadingUtil.showNoData(fragment.contentView, errMsg, new RetryRefreshClickListener(this));
         } else {
            TipAnimator.showToast(this.fragment.listView, "刷新失败，请检查网络连接");
         }
         if (this.fragment.listView != null) {
            this.fragment.listView.onRefreshComplete();
         }
         fragment.isLoading = false;
      }
   }
}

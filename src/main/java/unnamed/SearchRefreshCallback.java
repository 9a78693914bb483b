/*
 * Handles the reply to a search refresh, which reloads page 1. Only the callback still held in the
 * fragment's refreshCallback acts, so replies from older refreshes or from after releaseViews are
 * dropped. With showLoadingOnBg true, results hide the full-page loading view and failures show a
 * full-page message with retry. Otherwise a toast reports the outcome.
 */
package unnamed;

import java.util.List;

//刷新回调
class SearchRefreshCallback implements DataCallback<List<TypedFeedItem>> {
    /**
     * True when the refresh was started with the full-page loading view; it decides how results
     * and errors are shown.
     */
    final boolean showLoadingOnBg;
    final SearchResultFragment fragment;

    SearchRefreshCallback(SearchResultFragment fragment, boolean showLoadingOnBg) {
        this.fragment = fragment;
        this.showLoadingOnBg = showLoadingOnBg;
    }

    @Override
    public void onError(RequestError error) {
        if (fragment.refreshCallback == this) {
            String errorString = error.getMessage();

            fragment.listView.onRefreshComplete();

            // No data shows a fixed message in either mode and marks the list as having no more
            // data, since there is nothing to page through.
            if (error.isNoData()) {
                LoadingUtil.showNoData(fragment.pageRoot, "抱歉，尚未查询到你想了解的资讯哦，请尝试其他关键字。", null);
                fragment.listView.setNoMoreData();
            } else if (showLoadingOnBg) {
                // The retry listener receives this callback.
                LoadingUtil.showNoData(fragment.pageRoot, errorString, new SearchRetryClickListener(this));
            } else {
                TipAnimator.showToast(fragment.listView, "刷新失败，请检查网络连接。");
            }
        }
    }

    @Override
    public void onSuccess(List<TypedFeedItem> data) {
        if (fragment.refreshCallback == this) {
            if (showLoadingOnBg) {
                LoadingUtil.hideLoading(fragment.pageRoot);
            } else {
                TipAnimator.showToast(fragment.listView, "列表已刷新");
            }

            // The reply replaces the old items outright, and later load-more pages are appended to
            // this list.
            fragment.items = data;
            fragment.adapter.setItems(data);
            fragment.adapter.notifyDataSetChanged();

            fragment.listView.onRefreshComplete();
        }
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the result of a first-page load, showing the items or an error; refreshing is true when
 * the load used the full-screen loading view.
 */
class LikedNewsRefreshCallback implements DataCallback<List> {

    final LikedNewsListFragment fragment;

    final boolean refreshing;

    LikedNewsRefreshCallback(LikedNewsListFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void onError(RequestError error) {
        // A callback replaced by a newer loadData, or cleared, changes nothing.
        if (fragment.refreshCallback != this) return;

        String msg = error.getMessage();

        fragment.listView.setLoading(false);
        fragment.listView.onRefreshComplete();

        if (error.isNoData()) {
            // No data is treated as an empty result, which shows the no-data view through
            // showItems.
            fragment.showItems(new ArrayList());
        } else {
            if (refreshing) {
                // A full-screen load that fails offers a retry on the error view; a pull refresh
                // that fails only shows a toast and keeps the list.
                LoadingUtil.showNoData(fragment.rootView, msg, new RetryRefreshListener(this));
            } else {
                TipAnimator.showToast(fragment.listView, "刷新失败，请检查网络连接");
            }
        }
    }

    @Override
    public void onSuccess(List result) {
        // The pull header is reset before the stale check so it never stays stuck.
        if (fragment.listView != null) fragment.listView.onRefreshComplete();
        if (fragment.refreshCallback != this) return;

        if (refreshing) {
            // The full-screen loading view was only shown for a forced load, so only then is it
            // hidden.
            LoadingUtil.hideLoading(fragment.rootView);
        }

        fragment.showItems(result);
    }
}

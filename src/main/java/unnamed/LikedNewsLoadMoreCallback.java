package unnamed;

import java.util.List;

/**
 * Appends the next page of liked news to the list it was created with and updates the end-of-list
 * footer.
 */
class LikedNewsLoadMoreCallback implements DataCallback<List> {

    final LikedNewsListFragment fragment;

    final List list;

    LikedNewsLoadMoreCallback(LikedNewsListFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onError(RequestError error) {
        if (fragment.listView == null) return;

        // A no-data error marks the list as finished; any other error shows a failed load-more so
        // the user can retry.
        if (error.isNoData()) {
            fragment.listView.setNoMoreData();
        } else {
            fragment.listView.onLoadMoreFailed();
        }
    }

    @Override
    public void onSuccess(List result) {
        // The footer is reset before the stale check, so it stops loading even when the result is
        // dropped.
        if (fragment.listView != null) fragment.listView.onLoadMoreComplete();
        if (fragment.loadMoreCallback != this) return;

        list.addAll(result);
        fragment.adapter.notifyDataSetChanged();
    }
}

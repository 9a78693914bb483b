/*
 * Handles the reply to a load-more request by appending a page of results to the fragment's items.
 * A reply counts only while this callback is still the fragment's loadMoreCallback. A newer
 * request or releaseViews replaces or clears that field, and stale replies are then ignored.
 */
package unnamed;

import java.util.List;

class SearchLoadMoreCallback implements DataCallback<List<TypedFeedItem>>{
    final SearchResultFragment fragment;

    SearchLoadMoreCallback(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RequestError error) {
        if (fragment.loadMoreCallback == this) {
            // A no-data error marks the list as having no more pages; any other error reports a
            // failed load.
            if (error.isNoData()) {
                fragment.listView.setNoMoreData();
            } else {
                fragment.listView.onLoadMoreFailed();
            }
        }
    }

    @Override
    public void onSuccess(List<TypedFeedItem> data) {
        // The load-more indicator is stopped even for a stale reply, as long as the list view
        // exists.
        if (fragment.listView != null) {
            fragment.listView.onLoadMoreComplete();
        }

        if (fragment.loadMoreCallback == this) {
            fragment.items.addAll(data);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}

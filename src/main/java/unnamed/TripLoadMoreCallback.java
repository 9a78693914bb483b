/*
 * Handles a next-page result for TripFragment, and acts only while it is still the fragment's
 * loadMoreCallback.
 */
package unnamed;

import java.util.List;

class TripLoadMoreCallback implements DataCallback<List> {

	final TripFragment fragment;

	TripLoadMoreCallback(TripFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(RequestError error) {
		if (fragment.loadMoreCallback != this) {
			return;
		}

		// A no-data error ends paging; other errors call onLoadMoreFailed instead.
		if (error.isNoData()) {
			fragment.listView.setNoMoreData();
		} else {
		    fragment.listView.onLoadMoreFailed();
		}
	}

	@Override
	public void onSuccess(List result) {
		if (fragment.loadMoreCallback != this) {
			return;
		}

		// A page of 20 or more keeps paging open, while fewer items or null ends it. Example: 7
		// results end paging.
		if (result != null && result.size() >= 20) {
			fragment.listView.onLoadMoreComplete();
		} else {
			fragment.listView.setNoMoreData();
		}

		if (result != null) {
			// Appends to the same list the adapter already holds, so notifying is enough to show
			// the new rows.
			fragment.items.addAll(result);
		}
		fragment.adapter.notifyDataSetChanged();
	}
}

/*
 * Applies a first-page result to TripFragment while it is still the fragment's refreshCallback.
 * refresh marks a full load, which showed the loading overlay, as opposed to a pull-to-refresh. On
 * a full load, empty and error states cover the root view, and errors offer a retry. A failed
 * pull-to-refresh ends the refresh animation and shows a toast instead.
 */
package unnamed;

import java.util.List;

class TripRefreshCallback implements DataCallback<List> {

	final TripFragment fragment;

	final boolean refresh;

	TripRefreshCallback(TripFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onError(RequestError error) {

	    if (fragment.refreshCallback != this) {
	        return;
	    }

        // The no-data message is shown for both kinds of load.
        if (error.isNoData()) {
            LoadingUtil.showNoData(fragment.rootView,
                    "没有一个明星的行程值是你想追的吗？", null);
        } else {
            if (refresh) {
                LoadingUtil.showNoData(fragment.rootView, error.getMessage(), new TripRetryClickListener(this));
            } else {
                fragment.listView.onRefreshComplete();
                TipAnimator.showToast(fragment.listView, "刷新失败，请检查网络连接。");
            }
        }
	}

	@Override
	public void onSuccess(List result) {
		if (fragment.refreshCallback != this) {
			return;
		}

		// The refresh animation ends before any branch, so an empty result does not leave it
		// running.
		fragment.listView.onRefreshComplete();

		// An empty full load shows the empty state and keeps the old items. An empty
		// pull-to-refresh still replaces the items and the adapter data.
		if (refresh) {
			if (result == null || result.size() == 0) {
				LoadingUtil.showNoData(fragment.rootView,
						"没有一个明星的行程值是你想追的吗？", null);
				return;
			}
			LoadingUtil.hideLoading(fragment.rootView);
		}
		// The result becomes the shared list that TripLoadMoreCallback appends to.
		fragment.items = result;
		if (fragment.adapter == null) {
			fragment.adapter = new TripListAdapter(result);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
		    fragment.adapter.setItems(result);
		    fragment.adapter.notifyDataSetChanged();
		}
		TipAnimator.showToast(fragment.listView, "我喜欢的行程已刷新");
		// Example: 12 items mean no more pages, while 20 leave load-more enabled.
		if (result == null || result.size() < 20) {
			fragment.listView.setNoMoreData();
		}
	}
}

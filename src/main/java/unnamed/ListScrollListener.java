/*
 * Triggers a PullListView's more-listener once scrolling stops with the last row in view, unless a
 * load is running or no listener is set.
 */
package unnamed;

import android.widget.AbsListView;

import com.zenravio.yule.base.PullListView;

/**
 * Asks a PullListView's more-listener for the next page when the list comes to rest at its end.
 */
public class ListScrollListener implements AbsListView.OnScrollListener {

	final PullListView view;

	public ListScrollListener(PullListView view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView list, int scrollState) {
		// The last position must reach count - 1; an empty list passes too, since -1 >= -1.
		if (scrollState == SCROLL_STATE_IDLE && list.getLastVisiblePosition() >= list.getCount() - 1
				&& !PullListView.getLoadingMore(view) && PullListView.getMoreListener(view) != null) {
			// This listener never sets the loading flag; the more-listener's onLoad is what runs
			// the load.
			PullListView.getMoreListener(view).onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

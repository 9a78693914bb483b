/*
 * Receives the next bottom page, requested by tapping the bottom footer while it is in state 3.
 * Results are appended, because the third handleLoadResult argument is true. A no-data error sets
 * the footer to 2, any other error sets it back to 3, and both queue a redraw.
 */
package unnamed;

import java.util.List;

class BottomRefreshCallback implements DataCallback<List<HotComment>> {
    final TopicDetailFragment fragment;

    BottomRefreshCallback(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RequestError err) {
        // Dropped once releaseViews has cleared the list.
        if (fragment.detailList == null) {
            return;
        }
        if (err.isNoData()) {
            fragment.setFooterState(false, 2);
            fragment.notifyAdapterChanged();
        } else {
            fragment.setFooterState(false, 3);
            fragment.notifyAdapterChanged();
        }
    }

    public void onRepliesLoaded(List<HotComment> replies) {
        if (fragment.detailList == null) {
            return;
        }
        fragment.handleLoadResult(false, replies, true);
    }

    @Override
    public void onSuccess(List<HotComment> obj) {
        onRepliesLoaded(obj);
    }
}

/*
 * Receives the first page of the hot section, which fetchReplies requests, and replaces the hot
 * items through handleLoadResult. A no-data error resets the hot section through resetTopSection.
 * Any other error sets the hot load state to 3 and queues a redraw.
 */
package unnamed;

import java.util.List;

class TopLoadCallback implements DataCallback<List<HotComment>> {
    final TopicDetailFragment fragment;

    TopLoadCallback(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RequestError err) {
        // Dropped after releaseViews.
        if (fragment.detailList == null) {
            return;
        }
        if (err.isNoData()) {
            fragment.resetTopSection();
        } else {
            fragment.setFooterState(true, 3);
            fragment.notifyAdapterChanged();
        }
    }

    public void onRepliesLoaded(List<HotComment> replies) {
        if (fragment.detailList == null) {
            return;
        }
        fragment.handleLoadResult(true, replies, false);
    }

    @Override
    public void onSuccess(List<HotComment> obj) {
        onRepliesLoaded(obj);
    }
}

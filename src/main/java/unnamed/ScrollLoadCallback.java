/*
 * Receives the next bottom page, which TopicScrollListener requests when the list reaches its end.
 * Results are appended through handleLoadResult. A no-data error sets the footer to 2; any other
 * error sets it to 3, which makes a footer tap in onReplyItemClick retry.
 */
package unnamed;

import java.util.List;

class ScrollLoadCallback implements DataCallback<List<HotComment>> {
    final TopicScrollListener parent;

    ScrollLoadCallback(TopicScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(RequestError err) {
        // Dropped if releaseViews already ran.
        if (parent.fragment.detailList == null)
            return;
        if (err.isNoData()) {
            parent.fragment.setFooterState(false, 2);
            parent.fragment.notifyAdapterChanged();
        } else {
            parent.fragment.setFooterState(false, 3);
            parent.fragment.notifyAdapterChanged();
        }
    }

    public void onRepliesLoaded(List<HotComment> replies) {
        if (parent.fragment.detailList == null) return;
        parent.fragment.handleLoadResult(false, replies, true);
    }

    @Override
    public void onSuccess(List<HotComment> obj) {
        onRepliesLoaded(obj);
    }
}

/*
 * Receives the next hot page, requested by tapping the hot footer once every loaded hot item is
 * shown. Results are appended. A no-data error sets the hot load state to 2, and any other error
 * sets it to 3, so a later tap can retry.
 */
package unnamed;

import java.util.List;

class TopRefreshCallback implements DataCallback<List<HotComment>> {
    final TopicDetailFragment fragment;

    TopRefreshCallback(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RequestError err) {
        // Ignored once releaseViews has cleared the list.
        if (fragment.detailList == null) {
            return;
        }
        if (err.isNoData()) {
            fragment.setFooterState(true, 2);
            fragment.notifyAdapterChanged();
        } else {
            fragment.setFooterState(true, 3);
            fragment.notifyAdapterChanged();
        }
    }

    public void onRepliesLoaded(List<HotComment> replies) {
        if (fragment.detailList == null) {
            return;
        }
        fragment.handleLoadResult(true, replies, true);
    }

    @Override
    public void onSuccess(List<HotComment> obj) {
        onRepliesLoaded(obj);
    }
}

/*
 * Receives the first page of the bottom comment section, which fetchReplies requests. An error
 * unlocks the discuss bar. A no-data error clears the section through resetBottomSection, and any
 * other error sets the bottom footer to 3. Results replace the section's items through
 * handleLoadResult.
 */
package unnamed;

import java.util.List;

class BottomLoadCallback implements DataCallback<List<HotComment>> {
    final TopicDetailFragment fragment;

    BottomLoadCallback(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RequestError err) {
        fragment.actionBar.setLocked(false);

        // A null list means releaseViews already ran, so a late response is dropped.
        if (fragment.detailList == null) {
            return;
        }

        if (err.isNoData()) {
            fragment.resetBottomSection();
        } else {
            fragment.setFooterState(false, 3);
            fragment.notifyAdapterChanged();
        }
    }

    public void onRepliesLoaded(List<HotComment> replies) {
        if (fragment.detailList == null) {
            return;
        }
        fragment.handleLoadResult(false, replies, false);
    }

    @Override
    public void onSuccess(List<HotComment> obj) {
        onRepliesLoaded(obj);
    }
}

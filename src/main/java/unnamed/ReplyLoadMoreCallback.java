/*
 * Callback of one load-more request on a BaseReplyList; the list keeps the current request in
 * loadMoreCallback, and every outcome is dropped once a newer request has replaced it.
 */
package unnamed;

import java.util.List;

/**
 * Adds one more page to the current replies when this is still the active load-more request.
 */
class ReplyLoadMoreCallback implements DataCallback<List<ReplyListComment>> {
    final BaseReplyList owner;

    ReplyLoadMoreCallback(BaseReplyList owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestError error) {
        // An identity check: a late reply to a superseded request changes nothing.
        if (owner.loadMoreCallback == this) {
            // No data ends paging; other errors mark the load as failed, leaving more pages
            // possible.
            if (error.isNoData()) {
                owner.listView.setNoMoreData();
            } else {
                owner.listView.onLoadMoreFailed();
            }
        }
    }

    @Override
    public void onSuccess(List result) {
        if (owner.loadMoreCallback == this) {
            // Adds items to the same list the adapter holds, so notifying the adapter is enough.
            owner.replies.addAll(result);
            owner.adapter.notifyDataSetChanged();
            // Compares the whole list with 20, not the size of this page.
            if (owner.replies == null
                    || owner.replies.size() < 20) {
                owner.listView.setNoMoreData();
            } else {
                owner.listView.onLoadMoreComplete();
            }
        }
    }
}

/*
 * Receives the comment page that DiscussScrollListener requested. It appends the page with
 * appendNewItems, sets the non-head footer state and redraws, and drops results once the page root
 * is null.
 */
package unnamed;

import java.util.List;

class ReplyListCallback implements DataCallback<List<Comment>> {
    final DiscussScrollListener owner;

    ReplyListCallback(DiscussScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List list) {
        if (owner.fragment.pageRoot != null) {
            owner.fragment.commentAdapter.appendNewItems(list);
            // Fewer than 20 items sets state 2 and a full page sets state 0; for example, 20 items
            // gives 0. Errors set 2 for no data and 3 otherwise.
            if (list.size() < 20) {
                owner.fragment.setFooterState(false, 2);
            } else {
                owner.fragment.setFooterState(false, 0);
            }
            owner.fragment.refreshAdapter();
        }
    }

    @Override
    public void onError(RequestError error) {
        if (owner.fragment.pageRoot != null) {
            if (error.isNoData()) {
                owner.fragment.setFooterState(false, 2);
                owner.fragment.refreshAdapter();
            } else {
                owner.fragment.setFooterState(false, 3);
                owner.fragment.refreshAdapter();
            }
        }
    }
}

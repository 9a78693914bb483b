/*
 * Appends a further page of non-head comments with appendNewItems and sets the non-head footer
 * state; results are ignored once the page root is null.
 */
package unnamed;

import java.util.List;

class TailRefreshCallback implements DataCallback<List<Comment>> {
    final NewsDetailFragment fragment;

    TailRefreshCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List list) {
        if (fragment.pageRoot != null) {
            fragment.commentAdapter.appendNewItems(list);
            // Under 20 items sets state 2 and otherwise 0. Errors set 2 for no data and 3
            // otherwise, then redraw.
            if (list.size() < 20) {
                fragment.setFooterState(false, 2);
            } else {
                fragment.setFooterState(false, 0);
            }
        }
    }

    @Override
    public void onError(RequestError error) {
        if (fragment.pageRoot != null) {
            if (error.isNoData()) {
                fragment.setFooterState(false, 2);
                fragment.refreshAdapter();
            } else {
                fragment.setFooterState(false, 3);
                fragment.refreshAdapter();
            }
        }
    }
}

/*
 * Appends a further page of head comments to the adapter, then updates the head footer state and
 * redraws; every outcome is ignored once the fragment's page root is null.
 */
package unnamed;

import java.util.List;

class HeadRefreshCallback implements DataCallback<List<Comment>> {
    final NewsDetailFragment fragment;

    HeadRefreshCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List list) {
        if (fragment.pageRoot != null) {
            fragment.commentAdapter.appendItems(list);
            // A page shorter than 20 items sets state 2 and a full page sets state 0; for example,
            // 12 items gives 2.
            if (list.size() < 20) {
                fragment.setFooterState(true, 2);
            } else {
                fragment.setFooterState(true, 0);
            }
            fragment.refreshAdapter();
        }
    }

    @Override
    public void onError(RequestError error) {
        if (fragment.pageRoot != null) {
            if (error.isNoData()) {
                fragment.setFooterState(true, 2);
                fragment.refreshAdapter();
            } else {
                fragment.setFooterState(true, 3);
                fragment.refreshAdapter();
            }
        }
    }
}

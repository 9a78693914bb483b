/*
 * Handles the first load of the non-head comment list. Success passes the list to updateComments
 * with false. Failure sets footer state 2 for a no-data error and 3 otherwise, then redraws.
 * Results are ignored once the page root is null.
 */
package unnamed;

import java.util.List;

class TailLoadCallback implements DataCallback<List<Comment>> {
    final NewsDetailFragment fragment;

    TailLoadCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List data) {
        if (fragment.pageRoot != null) {
            fragment.updateComments(false, data);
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

/*
 * Handles the first load of the head comment list. Success passes the list to updateComments with
 * true. Failure sets head footer state 2 for a no-data error and 3 otherwise, then redraws.
 * Results are ignored once the page root is null.
 */
package unnamed;

import java.util.List;

class HeadLoadCallback implements DataCallback<List<Comment>> {
    final NewsDetailFragment fragment;

    HeadLoadCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List data) {
        if (fragment.pageRoot != null) {
            fragment.updateComments(true, data);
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

package unnamed;

import android.view.View;

/**
 * Retry button of the no-data view; refresh() reloads the first page with the full-screen loading
 * view.
 */
class LikedNewsRetryClickListener implements View.OnClickListener {

    final LikedNewsListFragment fragment;

    LikedNewsRetryClickListener(LikedNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}

/*
 * Reaches the search fragment through the SearchRefreshCallback that holds it; each tap calls
 * refresh with true.
 */
package unnamed;

import android.view.View;

/**
 * Retries the search with the full-screen loading view.
 */
class SearchRetryClickListener implements View.OnClickListener {
    final SearchRefreshCallback callback;

    SearchRetryClickListener(SearchRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.refresh(true);
    }
}

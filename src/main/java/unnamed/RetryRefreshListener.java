/*
 * Click handler for a retry control; it refreshes the fragment that owns the given
 * LikedNewsRefreshCallback.
 */
package unnamed;

import android.view.View;

class RetryRefreshListener implements View.OnClickListener {

    final LikedNewsRefreshCallback callback;

    RetryRefreshListener(LikedNewsRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.refresh();
    }
}

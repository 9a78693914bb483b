/*
 * Retry button handler that restarts a foreground channel load, with the loading view, on the
 * callback's fragment.
 */
package unnamed;

import android.view.View;

class ChannelRetryClickListener implements android.view.View.OnClickListener {

    final ChannelLoadCallback callback;

    ChannelRetryClickListener(ChannelLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.fragment.loadChannels(true);
    }

}

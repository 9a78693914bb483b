/*
 * Sends a retry click to the fragment held by the given ChannelListCallback, which loads the
 * channel list again; the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

/**
 * Retry button on the channel error view.
 */
class ChannelSubscribeRetryClickListener implements View.OnClickListener {

    final ChannelListCallback callback;

    ChannelSubscribeRetryClickListener(ChannelListCallback channellistcallback) {

        callback = channellistcallback;
    }

    @Override
    public void onClick(View view) {
        callback.fragment.loadChannels();
    }
}

package unnamed;

import android.view.View;

/**
 * Retry button on the channel error view.
 */
class RetryClickListener7 implements View.OnClickListener {

    final ChannelListCallback callback;

    RetryClickListener7(ChannelListCallback channellistcallback) {

        callback = channellistcallback;
    }

    @Override
    public void onClick(View view) {
        callback.fragment.loadChannels();
    }
}

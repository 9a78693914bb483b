/*
 * onTabChanged posts this to the channel list view so that loadChannels runs from the UI queue.
 */
package unnamed;

class RefreshChannelRunnable implements Runnable {

    final ChannelSubscribeFragment fragment ;

    RefreshChannelRunnable(ChannelSubscribeFragment channelsubscribefragment) {
        fragment = channelsubscribefragment;
    }

    @Override
    public void run() {
        fragment.loadChannels();
    }
}

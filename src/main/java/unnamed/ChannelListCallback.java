/*
 * Receives the channel list requested by ChannelSubscribeFragment.loadChannels, and acts only
 * while it is still the fragment's loadCallback, so results from a replaced or released request
 * are dropped. Success fills the adapter and rebuilds the search suggestions from channel names.
 * Failure shows a no-data view with a retry listener built from this callback.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class ChannelListCallback implements DataCallback {

    final ChannelSubscribeFragment fragment;

    ChannelListCallback(ChannelSubscribeFragment channelsubscribefragment) {

        fragment = channelsubscribefragment;
    }

    @Override
    public void onError(RequestError requesterror) {
        // ignore results of a superseded request
        if (fragment.loadCallback == this) {
            LoadingUtil.showNoData(fragment.container, requesterror.getMessage(), new ChannelSubscribeRetryClickListener(this));
            // Clearing the field turns any later delivery to this callback into a no-op.
            fragment.loadCallback = null;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        onChannelsLoaded((List) obj);
    }

    public void onChannelsLoaded(List list) {
        if (fragment.loadCallback == this) {
            LoadingUtil.hideLoading(fragment.container);
            fragment.adapter.setChannels(list);
            fragment.adapter.notifyDataSetChanged();
            fragment.suggestions.clear();
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                Channel channel = (Channel) iterator.next();
                fragment.suggestions.add(channel.name);
            }

            // Replaces the history-based suggestions that createView set with the loaded channel
            // names.
            fragment.searchInput.setAdapter(new AutoCompleteAdapter(fragment.suggestions));
            fragment.loadCallback = null;
        }
    }

}

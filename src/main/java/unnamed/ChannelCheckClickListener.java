/*
 * Toggles a channel's subscription when its row is tapped. It then redraws the row's check icon
 * from the state read back after the change, and records a stats event only for a new
 * subscription.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.base.BaseActivity;

class ChannelCheckClickListener implements View.OnClickListener {

    final ChannelSubscribeAdapter adapter;
    /**
     * The adapter rebinds this on every getView, so a tap acts on the channel the recycled row
     * shows now.
     */
    Channel channel;

    ChannelCheckClickListener(ChannelSubscribeAdapter channelsubscribeadapter) {
        adapter = channelsubscribeadapter;
    }

    @Override
    public void onClick(View view) {
        ChannelViewHolder channelviewholder = (ChannelViewHolder) view.getTag();
        ((BaseActivity)view.getContext()).setData(1);
        channel.setEnabled(view.getContext(), !channel.isEnabled());
        adapter.updateCheckIcon(channelviewholder.checkIcon, channel.isEnabled());
        if (channel.isEnabled()) {
            StatsTracker.onEvent(view.getContext(), "subscribe_headline", channel.name);
        }
    }
}

/*
 * Holds one channel row's child views and click listener, kept as the row view's tag so that
 * recycled rows skip repeated lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelViewHolder {

    final ChannelSubscribeAdapter adapter;
    ImageView checkIcon;
    ChannelCheckClickListener clickListener;
    TextView nameView;
    int position;

    ChannelViewHolder(ChannelSubscribeAdapter channelsubscribeadapter) {
        adapter = channelsubscribeadapter;
    }
}

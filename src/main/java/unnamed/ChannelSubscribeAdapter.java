/*
 * Backs the channel list. Each row shows a channel name and a check icon for its enabled state,
 * and tapping the row flips that state through a per-row ChannelCheckClickListener. The list
 * starts null, which counts as zero rows, until setChannels supplies the loaded channels.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;

import java.util.List;

public class ChannelSubscribeAdapter extends BaseAdapter {

    public ChannelSubscribeAdapter(List allChannels) {
        this.allChannels = allChannels;
        // Both fields point to the same list, and setChannels keeps them in step.
        channels = this.allChannels;
    }

    final void updateCheckIcon(ImageView imageview, boolean flag) {
        if (flag) {
            imageview.setImageResource(R.drawable.subscribe_checked);
            return;
        } else {
            imageview.setImageResource(R.drawable.subscribe_unchecked);
            return;
        }
    }

    public void setChannels(List list) {
        allChannels = list;
        channels = allChannels;
    }

    @Override
    public int getCount() {
        if (channels == null) {
            return 0;
        } else {
            return channels.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position rather than the channel object.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ChannelViewHolder channelviewholder;
        Channel channel;
        // A row and its holder are inflated only when no view is recycled. The holder, stored as
        // the view's tag, keeps the child views it found and the one click listener for that row.
        if (view == null) {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_subscribe_channel, null);
            channelviewholder = new ChannelViewHolder(this);
            channelviewholder.checkIcon = (ImageView) view.findViewById(R.id.subscribe_check);
            channelviewholder.clickListener = new ChannelCheckClickListener(this);
            view.setOnClickListener(channelviewholder.clickListener);
            channelviewholder.nameView = (TextView) view.findViewById(R.id.subscribe_name);
            view.setTag(channelviewholder);
        } else {
            channelviewholder = (ChannelViewHolder) view.getTag();
        }
        channel = (Channel) channels.get(i);
        // Everything from here runs for new and recycled rows alike, so each bound field is
        // overwritten for the current position.
        channelviewholder.position = i;
        channelviewholder.nameView.setText(channel.name);
        updateCheckIcon(channelviewholder.checkIcon, channel.isEnabled());
        // Pointing the row's listener at this channel makes a tap toggle the item shown now, not
        // the one the view held before.
        channelviewholder.clickListener.channel = channel;
        return view;
    }

    private List allChannels;
    private List channels;
}

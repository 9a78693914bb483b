/*
 * Sends the channel search box text to the fragment's search when the button is tapped; search
 * rejects blank text.
 */
package unnamed;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final ChannelSubscribeFragment fragment;

    SearchClickListener(ChannelSubscribeFragment channelsubscribefragment) {
        fragment = channelsubscribefragment;
    }

    @Override
    public void onClick(View view) {
        String s = fragment.searchInput.getText().toString();
        fragment.search(s);
    }
}

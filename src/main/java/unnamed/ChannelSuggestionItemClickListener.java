/*
 * Turns a suggestion click into a search on the fragment. The clicked position and id are ignored,
 * and the text is read from the fragment's searchInput at click time, so whatever the input then
 * holds is what gets searched.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Choosing a suggestion searches the full input text, not the item clicked.
 */
class ChannelSuggestionItemClickListener implements AdapterView.OnItemClickListener {

    final ChannelSubscribeFragment fragment;

    ChannelSuggestionItemClickListener(ChannelSubscribeFragment channelsubscribefragment) {
        fragment = channelsubscribefragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        fragment.search(fragment.searchInput.getText().toString());
    }
}

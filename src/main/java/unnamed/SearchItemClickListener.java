/*
 * Handles taps on search result rows: it marks the row read and opens a screen chosen by the
 * item's type. Positions are shifted down by one before they index into the fragment's items.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener{
    final SearchResultFragment fragment;
    final Context context;

    SearchItemClickListener(SearchResultFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions start one row before the first item, so position 1 maps to items index 0,
        // and a tap at position 0 becomes -1 and is dropped below.
        i--;
        // Also drops taps past the end of items, and every tap before the first successful refresh
        // has set items.
        if (fragment.items != null && i >= 0 && i < fragment.items.size()) {
            // The read flag is captured before markRead, so the list is redrawn only when a row
            // changes from unread to read.
            boolean read = fragment.adapter.isRead(i);
            fragment.adapter.markRead(i);
            if (!read) {
                fragment.adapter.notifyDataSetChanged();
            }

            TypedFeedItem item2 = fragment.items.get(i);
            // Type 0 opens a news detail and type 1 a topic detail, both by id. Type 3 dispatches
            // the item's own action with code 7. Any other type is only marked read.
            switch (item2.type) {
                case 0: {
                    fragment.adapter.notifyDataSetChanged();
                    NavigationUtil.openFragment(context, NewsDetailFragment.class, NewsDetailFragment.newInstance(item2.item.id, null, null));
                    break;
                }
                case 1: {
                    NavigationUtil.openFragment(context, TopicDetailFragment.class, TopicDetailFragment.newArguments(item2.item.id));
                    break;
                }
                case 3: {
                    // Type 3 items must hold a FeedItem; anything else throws ClassCastException
                    // here.
                    FeedItem item = (FeedItem) item2.item;
                    ActionDispatcher.dispatchAction(context, 7, item.action, null, null);
                    break;
                }
            }
        }
    }
}

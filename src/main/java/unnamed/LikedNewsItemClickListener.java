/*
 * Opens the feed menu for a tapped row of the liked-news list, with a NewsItemActionHandler to
 * carry out what is chosen there.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class LikedNewsItemClickListener implements AdapterView.OnItemClickListener {

    final LikedNewsListFragment fragment;

    LikedNewsItemClickListener(LikedNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of items, the first row not being an item: position 1 maps
        // to items[0].
        position -= 1;
        if (position < 0 || position >= fragment.items.size()) {
            return;
        }

        CommentMenu.showFeedMenu((Activity) fragment.context, position,
                (TypedFeedItem) fragment.items.get(position),
                view, new NewsItemActionHandler(this));
    }
}

/*
 * Callback for per-item actions and likes in a feed list, given the row position, the item and the
 * view that was clicked.
 */
package unnamed;

import android.view.View;

public interface ItemActionListener {

    public void onAction(int position, TypedFeedItem data, View v);
    public void onLike(int position, TypedFeedItem data, View v);
}

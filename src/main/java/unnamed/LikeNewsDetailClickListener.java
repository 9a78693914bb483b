/*
 * Popup menu action for a feed item. It dismisses the popup, then calls the handler's onAction
 * with the list position, the item and the anchor view captured when the menu was built.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

final class LikeNewsDetailClickListener implements View.OnClickListener {

    final PopupWindow popup;
    final ItemActionListener handler;
    final int position;
    final TypedFeedItem item;
    final View anchor;

    LikeNewsDetailClickListener(PopupWindow popup, ItemActionListener handler, int position, TypedFeedItem item, View anchor) {
        this.popup = popup;
        this.handler = handler;
        this.position = position;
        this.item = item;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        handler.onAction(position, item, anchor);
    }
}

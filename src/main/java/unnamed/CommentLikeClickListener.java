/*
 * Closes a comment popup, then toggles the like on the adapter for the anchor view. The anchor
 * must be an IconButton, or the cast throws.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

final class CommentLikeClickListener implements View.OnClickListener {

    final PopupWindow popup;
    final CommentListAdapter handler;
    final View anchor;

    CommentLikeClickListener(PopupWindow popup, CommentListAdapter handler, View anchor) {
        this.popup = popup;
        this.handler = handler;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        handler.toggleLike((zrc.widget.IconButton) anchor);
    }
}

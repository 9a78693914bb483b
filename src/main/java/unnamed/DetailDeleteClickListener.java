/*
 * Closes a popup and then hands the stored reply item to the handler's onDeleteReply. The
 * dismissal happens first, whatever the handler then does.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

final class DetailDeleteClickListener implements View.OnClickListener {

    final PopupWindow popup;
    final ReplyActionListener handler;
    final ReplyListComment item;

    DetailDeleteClickListener(PopupWindow popup, ReplyActionListener handler, ReplyListComment item) {
        this.popup = popup;
        this.handler = handler;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        popup.dismiss();
        handler.onDeleteReply(item);
    }
}

/*
 * Closes a popup and then hands the stored reply item to the handler's onReplyClick. The popup is
 * already dismissed when the handler runs.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

final class DetailClickListener implements View.OnClickListener {

    final PopupWindow popup;
    final ReplyActionListener handler;
    final ReplyListComment item;

    DetailClickListener(PopupWindow popup, ReplyActionListener handler, ReplyListComment item) {
        this.popup = popup;
        this.handler = handler;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        popup.dismiss();
        handler.onReplyClick(item);
    }
}

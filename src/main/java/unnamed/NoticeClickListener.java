/*
 * Runs the action of the notice's first button when clicked. The buttons array must hold at least
 * one entry, or the index throws.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class NoticeClickListener implements View.OnClickListener {

    final LaunchPopup item;
    final Context context;

    NoticeClickListener(Context context, LaunchPopup noticeItem) {
        this.context = context;
        this.item = noticeItem;
    }

    @Override
    public void onClick(View v) {
        DialogMenus.performAction(context, item.buttons[0]);
    }
}

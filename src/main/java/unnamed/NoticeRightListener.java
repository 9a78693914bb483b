/*
 * Performs the second button's action of the notice on click. The buttons array needs at least two
 * entries, or the index throws.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class NoticeRightListener implements View.OnClickListener {

    final LaunchPopup item;
    final Context context;

    NoticeRightListener(Context context, LaunchPopup noticeItem) {
        this.context = context;
        this.item = noticeItem;
    }

    @Override
    public void onClick(View v) {
        DialogMenus.performAction(context, item.buttons[1]);
    }
}

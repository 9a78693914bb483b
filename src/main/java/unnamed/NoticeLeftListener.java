/*
 * Performs the first button's action of the notice on click. An empty buttons array throws on the
 * index.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class NoticeLeftListener implements View.OnClickListener {

    final LaunchPopup item;
    final Context context;

    NoticeLeftListener(Context context, LaunchPopup noticeItem) {
        this.context = context;
        this.item = noticeItem;
    }

    @Override
    public void onClick(View v) {
        DialogMenus.performAction(context, item.buttons[0]);
    }
}

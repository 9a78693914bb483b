/*
 * Closes a popup, then runs the supplied task on the click thread, so the popup is already gone
 * when the task starts.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

final class CommentReplyClickListener implements View.OnClickListener {

    final PopupWindow popup;
    final Runnable task;

    CommentReplyClickListener(PopupWindow popup, Runnable task) {
        this.popup = popup;
        this.task = task;
    }
    @Override
    public void onClick(View v) {
        popup.dismiss();
        task.run();
    }
}

/*
 * Handles the delete choice in a comment popup. It closes the popup and, when a user is logged in,
 * queues a request through the cache helper with the user id, the holder's sid and the comment id.
 * DeletePostCallback reports the outcome.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.zenravio.yule.base.Yule;

final class CommentDeleteClickListener implements View.OnClickListener {

    final PopupWindow popup;
    final PermissionState profileHolder;
    final Comment deleteTarget;
    final Activity activity;

    CommentDeleteClickListener(PopupWindow popup, PermissionState profileHolder, Comment deleteTarget, Activity activity) {
        this.popup = popup;
        this.profileHolder = profileHolder;
        this.deleteTarget = deleteTarget;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (UserSessionUtils.isLoggedIn()) {
            final String userId = UserSessionUtils.getCurrentUser().uid;
            // A null profileHolder sends sid 0. With no logged-in user, the click only dismisses
            // the popup.
            Yule.getCacheHelper().queueSearchPage(userId, profileHolder != null ? profileHolder.sid : 0, deleteTarget.id, new DeletePostCallback(this));
        }
    }

}

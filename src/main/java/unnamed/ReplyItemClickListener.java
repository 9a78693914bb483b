/*
 * Handles list item clicks: type 0 lists start a reply to the clicked comment, and type 1 lists
 * show the comment menu.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final BaseReplyList owner;

    ReplyItemClickListener(BaseReplyList owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int p,
                            long id) {
        // One is subtracted to map the click position to a replies index: 1 maps to 0, while 0
        // becomes -1 and is ignored.
        int position = p - 1;
        if ((position >= 0) && (position < owner.replies.size())) {
            if (owner.type == 0) {
                owner.replyBar
                        .setReplyTarget((ReplyListComment) owner.replies
                                .get(position));
            } else if (owner.type == 1) {
                CommentMenu.show((Activity) owner.context, view,
                        (ReplyListComment) owner.replies.get(position),
                        owner);
            }
        }
    }
}

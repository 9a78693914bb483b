/*
 * Handles taps on a row's inner layout. Type 1 lists show a comment menu anchored at the row;
 * other types open the reply's target detail.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

class ReplyItemActionHandler implements ReplyItemListener {
    final BaseReplyList owner;

    ReplyItemActionHandler(BaseReplyList owner) {
        this.owner = owner;
    }

    @Override
    public void onItemAction(int position, View rootView) {
        // Positions outside the current replies list are ignored.
        if (position < 0 || position >= owner.replies.size()) {
            return;
        }
        if (owner.type == 1) {
            // 我参与的 弹出菜单列表
            CommentMenu.show((Activity) owner.context, rootView,
                    (ReplyListComment) owner.replies.get(position),
                    owner);
        } else {
            // A zero targetId opens nothing.
            if (((ReplyListComment) owner.replies.get(position)).targetId == 0) {
                return;
            }
            owner.openDetail(((ReplyListComment) owner.replies
                    .get(position)).targetId);
        }
    }
}

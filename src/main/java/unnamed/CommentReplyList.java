/*
 * Reply list page that passes false as isAt, so it opens news detail and uses the comment delete
 * request.
 */
package unnamed;

import android.content.Context;

public class CommentReplyList extends BaseReplyList {

    public CommentReplyList(Context context, final int type) {
        super(context, type, false);
    }
}

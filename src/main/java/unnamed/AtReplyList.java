/*
 * Reply list page that passes true as isAt to the shared base.
 */
package unnamed;

import android.content.Context;

public class AtReplyList extends BaseReplyList {
    public AtReplyList(Context context, final int type) {
        super(context, type, true);
    }
}

/*
 * Caches a reply row's child views, so getView binds a recycled row without looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ReplyViewHolder {
    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    TextView replyNameView;
    TextView replyContentView;
    LinearLayout layout;

    final ReplyAdapter owner;

    ReplyViewHolder(ReplyAdapter owner) {
        this.owner = owner;
    }
}

/*
 * Holds one star row's child views, its follow listener and its bound position; AvatarLoadCallback
 * compares that position to drop late avatars.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class StarViewHolder {

    final StarSubscribeAdapter adapter;
    ImageView avatarView;
    ImageView checkView;
    StarSubscribeFollowClickListener followListener;
    TextView nameView;
    TextView tagView;
    int position;

    StarViewHolder(StarSubscribeAdapter starsubscribeadapter) {
        adapter = starsubscribeadapter;
    }
}

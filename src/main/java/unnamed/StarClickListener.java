/*
 * Opens the detail screen of a star from its row in the star group. It passes the star's id, name,
 * avatar, share URL and current order, so a follow toggled in the row is carried over.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

class StarClickListener implements View.OnClickListener {
    final NewsDetailViewHolder holder;
    final MediaSource star;

    StarClickListener(NewsDetailViewHolder holder, MediaSource star) {
        this.holder = holder;
        this.star = star;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        StarDetailFragment.putArguments(args, star.id, star.name, star.avatar, star.shareUrl, star.order);
        NavigationUtil.openFragment(view.getContext(), StarDetailFragment.class, args);
    }

}

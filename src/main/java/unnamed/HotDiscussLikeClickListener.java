/*
 * Click listener for a hot-discuss row's like button. The cast means it must only be set on
 * IconButton views, or a click throws ClassCastException.
 */
package unnamed;

import android.view.View;

import zrc.widget.IconButton;

/**
 * Forwards a like-button click to the adapter with the button it came from.
 */
class HotDiscussLikeClickListener implements View.OnClickListener {
    final HotDiscussAdapter adapter;

    HotDiscussLikeClickListener(HotDiscussAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.onLikeClicked((IconButton) v);
    }
}

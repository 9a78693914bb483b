package unnamed;

import android.view.View;

import zrc.widget.IconButton;

/**
 * Forwards a like-button click to the adapter with the button it came from.
 */
class LikeClickListener3 implements View.OnClickListener {
    final HotDiscussAdapter adapter;

    LikeClickListener3(HotDiscussAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.onLikeClicked((IconButton) v);
    }
}

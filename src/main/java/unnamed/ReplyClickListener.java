/*
 * On click, opens the fragment's reply layer with the header's first image as its cover; it does
 * nothing if the layer is null.
 */
package unnamed;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final NewsDetailFragment fragment;

    ReplyClickListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.replyLayer != null) {
            fragment.replyLayer.loadWithCover(fragment.headerHolder.firstImageUrl);
        }
    }
}

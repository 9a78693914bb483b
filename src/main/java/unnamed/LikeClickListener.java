/*
 * Click handler for each comment row's like button. The clicked view must be the IconButton whose
 * tag holds the Comment, because toggleLike reads it from there.
 */
package unnamed;

import android.view.View;

import zrc.widget.IconButton;

class LikeClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;

    LikeClickListener(CommentListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        IconButton likeBtn = (IconButton) v;
        adapter.toggleLike(likeBtn);
    }
}

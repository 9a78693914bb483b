/*
 * Bridges a comment list's row click to NewsDetailFragment: the fragment handles the row first,
 * then its data loader, when present, hides the keyboard for the tapped view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a tap on a comment row and then hides the keyboard.
 */
class NewsCommentItemClickListener implements AdapterView.OnItemClickListener {
    final NewsDetailFragment fragment;

    NewsCommentItemClickListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onCommentItemClick(view, position);
        // The data loader may be null, and then only the row click runs.
        if (fragment.dataLoader != null) {
            fragment.dataLoader.hideKeyboard(view, 0);
        }
    }
}

/*
 * Passes a tap on a discussion row to TopicDetailFragment.onReplyItemClick with the list position
 * unchanged. Only afterwards does it ask the reply bar to hide the keyboard, and an uninitialized
 * bar is left alone.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the tap, then hides the keyboard if the bar is initialized.
 */
class TopicDiscussItemClickListener implements AdapterView.OnItemClickListener {
    final TopicDetailFragment fragment;

    TopicDiscussItemClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        fragment.onReplyItemClick(view, pos);

        if (fragment.actionBar.isInitialized()) {
            fragment.actionBar.hideKeyboard(view);
        }
    }
}

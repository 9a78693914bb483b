/*
 * Hides the soft keyboard whenever the list's scroll state changes; per-frame scroll events are
 * ignored.
 */
package unnamed;

import android.widget.AbsListView;

class ReplyScrollListener implements AbsListView.OnScrollListener {
    final BaseReplyList owner;

    ReplyScrollListener(BaseReplyList owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Uses the list's window token; createView has already set replyBar.
        owner.replyBar.hideKeyboard(view);
    }
}

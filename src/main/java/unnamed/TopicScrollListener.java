/*
 * Scroll hooks for the comment list. Reaching the bottom requests the next bottom page only while
 * the footer is in state 0, which handleReplies sets after a page of 20 or more. Other hooks
 * toggle the floating count and the discuss bar, and hide the keyboard during touch scrolling.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

class TopicScrollListener extends ScrollToggleListener {
    final TopicDetailFragment fragment;

    TopicScrollListener(TopicDetailFragment fragment, Context ctx, View view) {
        super(ctx, view);
        this.fragment = fragment;
    }

    @Override
    public void onReachBottom() {
        if (fragment.adapter != null
                && fragment.adapter.getNewFooterState() == 0) {
            final DataPager pager = DataPager
                    .getInstance(fragment.topicId, 0);
            // Moving to state 1 before the request keeps repeated bottom events from starting a
            // second load.
            fragment.setFooterState(false, 1);
            fragment.notifyAdapterChanged();

            pager.loadNext(new ScrollLoadCallback(this));
        }
    }

    @Override
    public void onTopVisibilityChanged(int visibility) {
        fragment.floatNum.setVisibility(visibility);
    }

    @Override
    public void onTouchScroll(AbsListView view) {
        if (fragment.actionBar.isInitialized()) {
            fragment.actionBar.hideKeyboard(view);
        }
    }

    @Override
    public void onBottomVisibilityChanged(int visibility) {
        fragment.actionBar.setBarVisibility(visibility);
    }
}

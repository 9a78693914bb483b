/*
 * Links list scrolling on the news detail page to the fragment. Touch scrolling hides the
 * keyboard, and top and bottom visibility changes toggle the floating count and the discuss bar.
 * Reaching the bottom loads the next comment page.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

class DiscussScrollListener extends ScrollToggleListener {
    final NewsDetailFragment fragment;

    DiscussScrollListener(NewsDetailFragment fragment, Context context, View anchor) {
        super(context, anchor);
        this.fragment = fragment;
    }

    @Override
    public void onTouchScroll(AbsListView view) {
        if (fragment.dataLoader != null) {
            fragment.dataLoader.hideKeyboard(view, 0);
        }
    }

    @Override
    public void onTopVisibilityChanged(int visibility) {
        fragment.floatNum.setVisibility(visibility);
    }

    @Override
    public void onReachBottom() {
        // Loads only when the new footer reports state 0. It sets footer state 1 and redraws
        // before the request; ReplyListCallback later sets 0, 2 or 3.
        if (fragment.commentAdapter != null && fragment.commentAdapter.getNewFooterState() == 0) {
            CommentPageLoader loader = CommentPageLoader.getInstance(fragment.newsId, 0);
            fragment.setFooterState(false, 1);
            fragment.refreshAdapter();
            loader.loadNextPage(new ReplyListCallback(this));
        }
    }

    @Override
    public void onBottomVisibilityChanged(int visibility) {
        fragment.dataLoader.setBarVisibility(visibility);
    }
}

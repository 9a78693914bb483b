/*
 * Logs a click event with the news id, then jumps the list to row 1 only when row 0 is first
 * visible, so it never scrolls back up from further down.
 */
package unnamed;

import android.view.View;

class ScrollToDiscussListener implements View.OnClickListener {
    final NewsDetailFragment fragment;

    ScrollToDiscussListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatsTracker.onEvent(fragment.getActivity(), "click_scroll_to_discuss", "" + fragment.newsId);
        if (fragment.listView.getFirstVisiblePosition() < 1) {
            fragment.listView.setSelection(1);
        }
    }
}

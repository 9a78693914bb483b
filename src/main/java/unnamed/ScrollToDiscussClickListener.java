/*
 * A tap on the floating comment count logs a stats event tagged with the topic id, then scrolls to
 * the first row below the header.
 */
package unnamed;

import android.view.View;

class ScrollToDiscussClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    ScrollToDiscussClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Ignored after releaseViews.
        if (fragment.detailList != null) {
            StatsTracker.trackEvent(fragment.getActivity(), "click_scroll_to_discuss", "" + fragment.topicId);
            fragment.scrollToDiscuss();
        }
    }
}

/*
 * Retry tap on the topic error view; it calls loadTopic(true, true) on the TopicDetailFragment
 * held by the TopicLoadCallback that built it.
 */
package unnamed;

import android.view.View;

/**
 * Retries as a quick load, which shows the loading overlay again and checks the cache first.
 */
class TopicDetailRetryClickListener implements View.OnClickListener {
    final TopicLoadCallback parent;

    TopicDetailRetryClickListener(TopicLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.loadTopic(true, true);
    }
}

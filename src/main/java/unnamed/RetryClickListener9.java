package unnamed;

import android.view.View;

/**
 * Retries as a quick load, which shows the loading overlay again and checks the cache first.
 */
class RetryClickListener9 implements View.OnClickListener {
    final TopicLoadCallback parent;

    RetryClickListener9(TopicLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.loadTopic(true, true);
    }
}

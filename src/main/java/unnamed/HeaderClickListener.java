/*
 * Listener given to the title bar in initViews; it calls load on the page controller unless
 * releaseViews has cleared it.
 */
package unnamed;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    HeaderClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.refreshController != null) {
            fragment.refreshController.load();
        }
    }
}

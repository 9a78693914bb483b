/*
 * Click handler for the empty-list view that reloads the fragment's topics through refresh().
 */
package unnamed;

import android.view.View;

class EmptyRetryListener implements
	View.OnClickListener {

final TopicListFragment fragment;

EmptyRetryListener(final TopicListFragment topicListFragment) {
	fragment = topicListFragment;
}
@Override
public void onClick(View v) {
	fragment.refresh();
}
}

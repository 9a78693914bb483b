/*
 * Passes the list's refresh event to loadTopics(false), which skips the stored list and asks the
 * cache to refresh.
 */
package unnamed;

class ListRefreshAction implements AutoListLoadListener {

	final TopicListFragment fragment;

	ListRefreshAction(final TopicListFragment topicListFragment) {
		fragment = topicListFragment;
	}
	@Override
	public void onRefresh() {
		fragment.loadTopics(false);
	}
}

/*
 * Passes the list's load-more event to loadMoreTopics, which pages on from the last shown item's
 * id.
 */
package unnamed;

class ListLoadMoreAction implements AutoListLoadListener {

	final TopicListFragment fragment;

	ListLoadMoreAction(final TopicListFragment topicListFragment) {
		fragment = topicListFragment;
	}
	@Override
	public void onRefresh() {
		fragment.loadMoreTopics();
	}
}

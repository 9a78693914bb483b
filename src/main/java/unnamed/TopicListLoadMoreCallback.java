/*
 * Receives the next page for TopicListFragment's load more. Success adds the page to the same
 * topics list, hands it to the adapter, redraws and ends the load more state.
 */
package unnamed;

import java.util.List;

/**
 * Appends the page to fragment.topics, which must be non-null at this point.
 */
class TopicListLoadMoreCallback implements DataCallback<List> {

	TopicListLoadMoreCallback(final TopicListFragment topicListFragment) {
		fragment = topicListFragment;
	}
	final TopicListFragment fragment;

	@Override
	public void onSuccess(List result) {
		fragment.topics.addAll(result);
		// setItems gets the same list object, so the adapter and the fragment stay in step.
		fragment.adapter.setItems(fragment.topics);
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.onLoadMoreComplete();
	}

	@Override
	public void onError(RequestError result) {
		// No data ends pagination; other errors let the user retry loading more.
		if (result.isNoData()) {
			fragment.listView.setNoMoreData();
		} else {
			fragment.listView.onLoadMoreFailed();
		}
	}
}

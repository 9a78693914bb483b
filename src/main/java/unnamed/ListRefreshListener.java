/*
 * Turns the adapter's automatic image loading on while the flag is true and off when it is false.
 */
package unnamed;

class ListRefreshListener implements ScrollSettleListener {

	final TopicListFragment fragment;

	ListRefreshListener(final TopicListFragment topicListFragment) {
		fragment = topicListFragment;
	}
	@Override
	public void onStateChanged(boolean isRefreshing) {
		if (isRefreshing) {
			fragment.adapter.autoLoadImages = true;
			// The redraw lets visible rows load their images at once; switching the loading off
			// needs no redraw.
			fragment.adapter.notifyDataSetChanged();
		} else {
			fragment.adapter.autoLoadImages = false;
		}
	}
}

/*
 * Forwards the list's load-more event to loadNextPage.
 */
package unnamed;

class TripLoadMoreAction implements AutoListLoadListener {

	final TripFragment fragment;

	TripLoadMoreAction(TripFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadNextPage();
	}
}

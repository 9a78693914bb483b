/*
 * Pull-to-refresh handler: reloads page 1 without the full-screen loading overlay.
 */
package unnamed;

class TripLoadMoreListener implements AutoListLoadListener {

	final TripFragment fragment;

	TripLoadMoreListener(TripFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadData(false);
	}
}

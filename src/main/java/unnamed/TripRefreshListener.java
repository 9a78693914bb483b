/*
 * Pull-to-refresh hook that reloads page 1 with loadTrip(false), which skips the cache and the
 * loading view.
 */
package unnamed;

class TripRefreshListener implements AutoListLoadListener {

	final StarTripPage page;

	TripRefreshListener(StarTripPage starTripGroup) {
		page = starTripGroup;
	}

	@Override
	public void onRefresh() {
		page.loadTrip(false);
	}
}

package unnamed;

class TripRefreshListener implements RefreshListener5 {

	final StarTripPage page;

	TripRefreshListener(StarTripPage starTripGroup) {
		page = starTripGroup;
	}

	@Override
	public void onRefresh() {
		page.loadTrip(false);
	}
}

package unnamed;

class TripLoadMoreListener2 implements AutoListLoadListener {

	final StarTripPage page;

	TripLoadMoreListener2(StarTripPage starTripGroup) {
		page = starTripGroup;
	}

	@Override
	public void onRefresh() {
		page.loadMore();
	}
}

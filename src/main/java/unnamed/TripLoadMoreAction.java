package unnamed;

class TripLoadMoreAction implements RefreshListener5 {

	final TripFragment fragment;

	TripLoadMoreAction(TripFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadNextPage();
	}
}
